/*
 * Stand-in for the wbtech UMS analytics SDK (com.wbtech.ums): the app calls this (name-mangled)
 * class for a new analytics session id. It makes a random one; nothing is sent.
 */
package com.wbtech.ums.a;

import java.util.UUID;

public class a_2 {

    /** A new session id. */
    public static String a() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
