package com.google.android.gms.maps.model;

/**
 * Stand-in for the map library's position value, which is not served here.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Kept as given; the library clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
