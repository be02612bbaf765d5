// Stand-in for the Baidu location SDK (com.baidu.location), not served: own code written from the app's
// callers. One result of a LocationClient: made by LocationClient from Android's LocationManager (and
// Geocoder for the address). "No fix" is latitude/longitude Double.MIN_VALUE and an empty adCode.
package com.baidu.location;

public class BDLocation {

    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    double altitude = Double.MIN_VALUE;
    String adCode = "";
    String province = "";
    String city = "";
    String district = "";
    String locationDescribe = "";

    BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Metres; Double.MIN_VALUE when the fix has none (or it was not asked for). */
    public double getAltitude() {
        return altitude;
    }

    /** The region code of the fix ("" without a fix); see LocationClient for what it holds. */
    public String getAdCode() {
        return adCode;
    }

    public String getProvince() {
        return province;
    }

    /** May be null when the address has a province but no city (callers then use the province). */
    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }
}
