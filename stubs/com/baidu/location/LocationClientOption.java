// Stand-in for the map SDK's location request options (com.baidu.location.LocationClientOption).
package com.baidu.location;

/**
 * Only needAddress is read by this stub's client; scan span and coordinate type change nothing.
 */
public class LocationClientOption {

    private int scanSpan;
    boolean needAddress;
    private String coorType = "bd09ll";

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }
}
