/*
 * Stand-in for the Baidu Location SDK (com.baidu.location): base class of the listeners that
 * receive the fixes of a LocationClient.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
