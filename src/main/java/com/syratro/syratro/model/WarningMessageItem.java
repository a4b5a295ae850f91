package com.syratro.syratro.model;

/**
 * Banner the server sends with a status reply. The text comes from the caller; this gives the tap
 * action (button_action "1" dial, "3" open a URI, "-1" none) with its data, the colours, the
 * transparency and how many seconds the banner stays ("-1" for always).
 */
public class WarningMessageItem {

    private String button_action;
    private String button_action_data;
    private String color_content;
    private String color_background;
    private String transparency;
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

    public String getColor_content() {
        return color_content;
    }

    public String getDisplay_duration_sec() {
        return display_duration_sec;
    }

    public String getTransparency() {
        return transparency;
    }

    public void setTransparency(String transparency) {
        this.transparency = transparency;
    }

    @Override
    public String toString() {
        return "WarningMessageItem{" +
                "button_action='" + button_action + '\'' +
                ", button_action_data='" + button_action_data + '\'' +
                ", color_content='" + color_content + '\'' +
                ", color_background='" + color_background + '\'' +
                ", transparency='" + transparency + '\'' +
                ", display_duration_sec='" + display_duration_sec + '\'' +
                '}';
    }
}
