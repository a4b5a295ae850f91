package com.syratro.syratro;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The test device's geocoder (Robolectric's answers nothing unless told per instance, and the app
 * makes a new one per lookup): it knows the addresses a test gave it and names the nearest one
 * within 2 km of a point, as a real geocoder would name the street there.
 */
@Implements(Geocoder.class)
public class WorldGeocoder {

    static final List<Address> KNOWN = new CopyOnWriteArrayList<>();

    /** Adds an address the geocoder knows: its line, locality, country and where it is. */
    public static void know(String line, String locality, String countryCode, String country, double lat, double lng) {
        Address address = new Address(java.util.Locale.US);
        address.setAddressLine(0, line);
        address.setLocality(locality);
        address.setCountryCode(countryCode);
        address.setCountryName(country);
        address.setLatitude(lat);
        address.setLongitude(lng);
        KNOWN.add(address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address nearest = null;
        float best = 2000;
        for (Address address : KNOWN) {
            float[] metres = new float[1];
            android.location.Location.distanceBetween(latitude, longitude, address.getLatitude(), address.getLongitude(), metres);
            if (metres[0] <= best) {
                best = metres[0];
                nearest = address;
            }
        }
        return nearest == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(nearest));
    }
}
