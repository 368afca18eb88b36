/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no Maven repository serves here.
 * The stand-in map needs no engine, so initializing only records that it happened.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
