package com.syratro.syratro.model;

/**
 * Row of the config database's car_option table. The fields after is_selected_refresh_ui are the
 * option screen's state: whether the option is chosen, the number entered, the day, hour and minute
 * picked and the message shown with it.
 */
public class CarOptionItem {

    private String id;
    private String car_option_group_name;
    private String ct_list;
    private String option_name;
    private String input_type;
    private String has_value;
    private String option_default;
    private String is_display;
    private String image_name_selected;
    private String image_name_unselected;
    private int is_selected_refresh_ui;
    private boolean isSelect;
    private float inputNumber;
    private int dayPickerNumber;
    private int hourPickerNumber;
    private int minutesPickerNumber;
    private String message;

    public String getCar_option_group_name() {
        return car_option_group_name;
    }

    public String getCt_list() {
        return ct_list;
    }

    public int getDayPickerNumber() {
        return dayPickerNumber;
    }

    public int getHourPickerNumber() {
        return hourPickerNumber;
    }

    public String getId() {
        return id;
    }

    public String getImage_name_selected() {
        return image_name_selected;
    }

    public String getImage_name_unselected() {
        return image_name_unselected;
    }

    public float getInputNumber() {
        return inputNumber;
    }

    public String getInput_type() {
        return input_type;
    }

    public String getIs_display() {
        return is_display;
    }

    public int getIs_selected_refresh_ui() {
        return is_selected_refresh_ui;
    }

    public String getMessage() {
        return message;
    }

    public int getMinutesPickerNumber() {
        return minutesPickerNumber;
    }

    public String getOption_default() {
        return option_default;
    }

    public String getOption_name() {
        return option_name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCar_option_group_name(String car_option_group_name) {
        this.car_option_group_name = car_option_group_name;
    }

    public void setCt_list(String ct_list) {
        this.ct_list = ct_list;
    }

    public void setDayPickerNumber(int dayPickerNumber) {
        this.dayPickerNumber = dayPickerNumber;
    }

    public void setHas_value(String has_value) {
        this.has_value = has_value;
    }

    public void setHourPickerNumber(int hourPickerNumber) {
        this.hourPickerNumber = hourPickerNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_name_selected(String image_name_selected) {
        this.image_name_selected = image_name_selected;
    }

    public void setImage_name_unselected(String image_name_unselected) {
        this.image_name_unselected = image_name_unselected;
    }

    public void setInputNumber(float inputNumber) {
        this.inputNumber = inputNumber;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    public void setIs_selected_refresh_ui(int is_selected_refresh_ui) {
        this.is_selected_refresh_ui = is_selected_refresh_ui;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMinutesPickerNumber(int minutesPickerNumber) {
        this.minutesPickerNumber = minutesPickerNumber;
    }

    public void setOption_default(String option_default) {
        this.option_default = option_default;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "CarOptionItem{" +
                "id='" + id + '\'' +
                ", car_option_group_name='" + car_option_group_name + '\'' +
                ", ct_list='" + ct_list + '\'' +
                ", option_name='" + option_name + '\'' +
                ", input_type='" + input_type + '\'' +
                ", has_value='" + has_value + '\'' +
                ", option_default='" + option_default + '\'' +
                ", is_display='" + is_display + '\'' +
                ", image_name_selected='" + image_name_selected + '\'' +
                ", image_name_unselected='" + image_name_unselected + '\'' +
                ", is_selected_refresh_ui=" + is_selected_refresh_ui +
                ", isSelect=" + isSelect +
                ", inputNumber=" + inputNumber +
                ", dayPickerNumber=" + dayPickerNumber +
                ", hourPickerNumber=" + hourPickerNumber +
                ", minutesPickerNumber=" + minutesPickerNumber +
                ", message='" + message + '\'' +
                '}';
    }
}
