package com.syratro.syratro.model;

/**
 * Driver of a world-taxi booking.
 */
public class DortaliaDriverItem {

    private String first_name;
    private String phone_number;
    private String profile_picture;
    private DortaliaDriverRatingItem rating;
    private DortaliaVehicleItem vehicle;

    public String getFirst_name() {
        return first_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public DortaliaDriverRatingItem getRating() {
        return rating;
    }

    public DortaliaVehicleItem getVehicle() {
        return vehicle;
    }

    @Override
    public String toString() {
        return "DortaliaDriverItem{" +
                "first_name='" + first_name + '\'' +
                ", phone_number='" + phone_number + '\'' +
                ", profile_picture='" + profile_picture + '\'' +
                ", rating=" + rating +
                ", vehicle=" + vehicle +
                '}';
    }
}
