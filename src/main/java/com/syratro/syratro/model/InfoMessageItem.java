package com.syratro.syratro.model;

/**
 * Info message kept in the preferences and shown on the call-taxi screen when is_display is "1".
 */
public class InfoMessageItem {

    private String title;
    private String is_display;
    private String is_button;
    private String button_action;
    private String button_action_data;

    public String getIs_button() {
        return is_button;
    }

    public String getIs_display() {
        return is_display;
    }

    public String getTitle() {
        return title;
    }

    public void setButton_action(String button_action) {
        this.button_action = button_action;
    }

    public void setButton_action_data(String button_action_data) {
        this.button_action_data = button_action_data;
    }

    public void setIs_button(String is_button) {
        this.is_button = is_button;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "InfoMessageItem{" +
                "title='" + title + '\'' +
                ", is_display='" + is_display + '\'' +
                ", is_button='" + is_button + '\'' +
                ", button_action='" + button_action + '\'' +
                ", button_action_data='" + button_action_data + '\'' +
                '}';
    }
}
