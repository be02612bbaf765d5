// Stand-in for the Baidu location SDK (com.baidu.location), not served: own code written from the app's
// callers. The options a LocationClient locates with; see LocationClient for which of them act.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** Satellite (when setOpenGnss) and network positioning together. */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    boolean needPoiList;
    boolean openGnss;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    boolean needLocationDescribe;
    boolean autoNotifyMode;
    boolean needAltitude;
    boolean ignoreKillProcess = true;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        this.needPoiList = need;
    }

    public void setOpenGnss(boolean open) {
        this.openGnss = open;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        this.needLocationDescribe = need;
    }

    public void setOpenAutoNotifyMode() {
        this.autoNotifyMode = true;
    }

    public void setIsNeedAltitude(boolean need) {
        this.needAltitude = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        this.ignoreKillProcess = ignore;
    }
}
