package com.syratro.syratro.model;

/**
 * A provider from the partner ride API's providers list.
 */
public class SplytechProvidersItem {

    private String provider_id;

    public String getProvider_id() {
        return provider_id;
    }

    @Override
    public String toString() {
        return "SplytechProvidersItem{" +
                "provider_id='" + provider_id + '\'' +
                '}';
    }
}
