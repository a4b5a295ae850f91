package com.syratro.syratro.model;

/**
 * Rating of a world-taxi driver, as given by the provider.
 */
public class DortaliaDriverRatingItem {

    private Double provider;

    public Double getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return "DortaliaDriverRatingItem{" +
                "provider=" + provider +
                '}';
    }
}
