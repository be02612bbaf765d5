package app.attendance.model;

import java.io.Serializable;

/**
 * A located position: place names, coordinates (Double.MIN_VALUE when there is no fix), the
 * administrative area code and the time of the fix in milliseconds. It travels as an extra and,
 * as JSON, in the "loc" extra of the map refresh broadcast.
 */
public class LocationInfo implements Serializable {
    private String city;
    private String district;
    private String locationDescribe;
    private double latitude;
    private double longitude;
    private String adcode;
    private long time;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
