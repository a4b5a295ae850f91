package com.syratro.syratro.model;

/**
 * Row of the config database's car_option_group table.
 */
public class CarOptionGroupItem {

    private String id;
    private String car_group_id;
    private String group_name;
    private String is_display;

    public String getCar_group_id() {
        return car_group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getIs_display() {
        return is_display;
    }

    public void setCar_group_id(String car_group_id) {
        this.car_group_id = car_group_id;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }

    @Override
    public String toString() {
        return "CarOptionGroupItem{" +
                "id='" + id + '\'' +
                ", car_group_id='" + car_group_id + '\'' +
                ", group_name='" + group_name + '\'' +
                ", is_display='" + is_display + '\'' +
                '}';
    }
}
