// Stand-in for Baidu location SDK (not served): holds the options the app sets; only scanSpan is used.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress, openGps, locationNotify, needLocationDescribe, needPoiList, ignoreKillProcess = true, enableSimulateGps;

    public void setLocationMode(LocationMode mode) { this.locationMode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean b) { this.needAddress = b; }
    public void setOpenGps(boolean b) { this.openGps = b; }
    public void setLocationNotify(boolean b) { this.locationNotify = b; }
    public void setIsNeedLocationDescribe(boolean b) { this.needLocationDescribe = b; }
    public void setIsNeedLocationPoiList(boolean b) { this.needPoiList = b; }
    public void setIgnoreKillProcess(boolean b) { this.ignoreKillProcess = b; }
    public void setEnableSimulateGps(boolean b) { this.enableSimulateGps = b; }
}
