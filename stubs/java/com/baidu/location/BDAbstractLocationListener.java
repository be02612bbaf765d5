// Stand-in for the Baidu location SDK (com.baidu.location), not served: own code written from the app's
// callers. The listener a LocationClient reports each fix (or "no fix") to, on the main thread.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
