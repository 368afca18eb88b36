/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no Maven repository serves here:
 * the command types of requests and responses.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {

    /** A WeChat Pay request/response. */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
