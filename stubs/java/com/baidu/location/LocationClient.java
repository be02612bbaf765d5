// Stand-in for the Baidu location SDK (com.baidu.location), not served: own code written from the app's
// callers. A location device over Android's LocationManager:
//  - start() begins a request, requestLocation() asks again while started; one request is open at a time
//    and ends in exactly one report to every registered listener, on the main thread.
//  - A request takes the newest last known location of the GPS (when setOpenGnss(true)) and NETWORK
//    providers; with none, it listens for updates on those providers that are enabled and reports the
//    first one, or "no fix" after FIX_TIMEOUT_MS. No enabled provider, or no location permission, reports
//    "no fix" at once. "No fix" is latitude/longitude Double.MIN_VALUE and an empty adCode.
//  - Coordinates are reported as Android gives them (setCoorType is kept, not applied). The address
//    (setIsNeedAddress / setIsNeedLocationDescribe) comes from android.location.Geocoder when one is
//    present and knows the spot, and is "" otherwise. Android has no region codes: adCode is the
//    Geocoder's postal code when it has one, else the 0.01-degree grid cell of the fix,
//    "<round(lat*100)>,<round(lng*100)>"; it is never empty for a fix.
//  - Indoor mode is not available (startIndoorMode/stopIndoorMode do nothing); setScanSpan, the POI list,
//    auto-notify and kill-process options are kept, and each request is one-shot.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    /** How long a request listens for an update before it reports "no fix". */
    public static final long FIX_TIMEOUT_MS = 10000L;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean requesting;
    private boolean listening;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            report(null);
        }
    };

    private final LocationListener updateListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        request();
    }

    public void requestLocation() {
        if (started) {
            request();
        }
    }

    public void stop() {
        started = false;
        endRequest();
    }

    public void startIndoorMode() {
    }

    public void stopIndoorMode() {
    }

    private void request() {
        if (requesting) {
            return;
        }
        requesting = true;
        mainHandler.post(locateTask);
    }

    private void endRequest() {
        mainHandler.removeCallbacks(locateTask);
        mainHandler.removeCallbacks(timeoutTask);
        if (listening) {
            listening = false;
            LocationManager manager = locationManager();
            if (manager != null) {
                manager.removeUpdates(updateListener);
            }
        }
        requesting = false;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<String>();
        if (option.openGnss) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    private void locate() {
        if (!started) {
            requesting = false;
            return;
        }
        LocationManager manager = locationManager();
        if (manager == null) {
            report(null);
            return;
        }
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException ignore) {
            }
        }
        if (newest != null) {
            report(newest);
            return;
        }
        for (String provider : providers()) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0L, 0f, updateListener, Looper.getMainLooper());
                    listening = true;
                }
            } catch (SecurityException | IllegalArgumentException ignore) {
            }
        }
        if (listening) {
            mainHandler.postDelayed(timeoutTask, FIX_TIMEOUT_MS);
        } else {
            report(null);
        }
    }

    private void report(Location fix) {
        boolean wanted = started && requesting;
        endRequest();
        if (!wanted) {
            return;
        }
        BDLocation result = toBDLocation(fix);
        for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
            listener.onReceiveLocation(result);
        }
    }

    private BDLocation toBDLocation(Location fix) {
        BDLocation result = new BDLocation();
        if (fix == null) {
            return result;
        }
        double lat = fix.getLatitude();
        double lng = fix.getLongitude();
        result.latitude = lat;
        result.longitude = lng;
        if (option.needAltitude && fix.hasAltitude()) {
            result.altitude = fix.getAltitude();
        }
        Address address = null;
        if (option.needAddress || option.needLocationDescribe) {
            address = reverseGeocode(lat, lng);
        }
        if (option.needAddress) {
            String postalCode = address != null ? address.getPostalCode() : null;
            result.adCode = postalCode != null && postalCode.length() > 0 ? postalCode
                    : Math.round(lat * 100) + "," + Math.round(lng * 100);
            if (address != null) {
                result.province = orEmpty(address.getAdminArea());
                result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                result.district = orEmpty(address.getSubLocality());
            }
        }
        if (option.needLocationDescribe && address != null) {
            result.locationDescribe = describe(address);
        }
        return result;
    }

    private Address reverseGeocode(double lat, double lng) {
        try {
            if (!Geocoder.isPresent()) {
                return null;
            }
            List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    private static String describe(Address address) {
        if (address.getThoroughfare() != null) {
            return address.getThoroughfare() + orEmpty(address.getSubThoroughfare());
        }
        if (address.getFeatureName() != null) {
            return address.getFeatureName();
        }
        return orEmpty(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }
}
