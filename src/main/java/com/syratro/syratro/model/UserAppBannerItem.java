package com.syratro.syratro.model;

/**
 * Banner from the login reply. is_display "1" shows it; button_action "web" opens and "tel" dials
 * button_action_data; color_background is hex without '#'.
 */
public class UserAppBannerItem {

    private String is_display;
    private String is_button;
    private String title;
    private String color_background;
    private String button_action;
    private String button_action_data;
    private String display_duration_sec;

    public String getButton_action() {
        return button_action;
    }

    public String getButton_action_data() {
        return button_action_data;
    }

    public String getColor_background() {
        return color_background;
    }

    public String getDisplay_duration_sec() {
        return display_duration_sec;
    }

    public String getIs_button() {
        return is_button;
    }

    public String getIs_display() {
        return is_display;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "UserAppBannerItem{" +
                "is_display='" + is_display + '\'' +
                ", is_button='" + is_button + '\'' +
                ", title='" + title + '\'' +
                ", color_background='" + color_background + '\'' +
                ", button_action='" + button_action + '\'' +
                ", button_action_data='" + button_action_data + '\'' +
                ", display_duration_sec='" + display_duration_sec + '\'' +
                '}';
    }
}
