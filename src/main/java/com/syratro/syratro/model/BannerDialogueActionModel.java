package com.syratro.syratro.model;

/**
 * goto_data of a banner dialogue push that opens a booking: its booking id.
 */
public class BannerDialogueActionModel {

    private String bid;

    public String getBid() {
        return bid;
    }

    @Override
    public String toString() {
        return "BannerDialogueActionModel{" +
                "bid='" + bid + '\'' +
                '}';
    }
}
