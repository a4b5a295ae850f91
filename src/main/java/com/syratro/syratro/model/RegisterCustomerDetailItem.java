package com.syratro.syratro.model;

import java.util.List;

/**
 * "data" of the register/login reply: the user (user_item), the banners to show and, on its own,
 * the user id, which an error reply also carries.
 */
public class RegisterCustomerDetailItem {

    private String user_id;
    private RegisterCustomerData user_item;
    private List<UserAppBannerItem> user_app_banner;

    public List<UserAppBannerItem> getUser_app_banner() {
        return user_app_banner;
    }

    public String getUser_id() {
        return user_id;
    }

    public RegisterCustomerData getUser_item() {
        return user_item;
    }

    @Override
    public String toString() {
        return "RegisterCustomerDetailItem{" +
                "user_id='" + user_id + '\'' +
                ", user_item=" + user_item +
                ", user_app_banner=" + user_app_banner +
                '}';
    }
}
