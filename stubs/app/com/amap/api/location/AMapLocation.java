// Stand-in for the AMap location SDK (a location device): one fix, or an error code.
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String address;

    AMapLocation(int errorCode, double latitude, double longitude, String address) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * 0 for a fix; otherwise the reason there is none.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 1: a satellite fix.
     */
    public int getLocationType() {
        return 1;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return 0f;
    }

    public String getAddress() {
        return address;
    }
}
