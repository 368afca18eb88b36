/*
 * Read-only response pairing a success flag with a remaining wait stored as a long.
 */
package com.app.model.response;

/**
 * 距下次可以滑卡的剩余时间
 */
public class GetSurplusTimeResponse {
    private int isSucceed;
    private long surplusTime; // 剩余时间，秒

    public int getIsSucceed() {
        return isSucceed;
    }

    public long getSurplusTime() {
        return surplusTime;
    }
}
