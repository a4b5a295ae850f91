/*
 * Holds a car option entry made of a name, an id, two values and a modify string, all kept as
 * plain strings with getters and setters, plus a copy constructor that builds a new entry from an
 * existing one.
 */
package com.syratro.syratro.model;

/**
 * Model for fare option item
 */

public class FareOptionItem {
    private String car_option_name;

    private String id;

    private String value1;
    private String modify;
    private String value2;

    public FareOptionItem() {
    }

    /**
     * Copies only car_option_name, value1 and value2, so id and modify stay null in the copy;
     * passing null throws NullPointerException.
     */
    public FareOptionItem(FareOptionItem item) {
        this.car_option_name = item.car_option_name;
        this.value1 = item.value1;
        this.value2 = item.value2;
    }

    public String getCar_option_name() {
        return car_option_name;
    }

    public String getId() {
        return id;
    }

    public String getModify() {
        return modify;
    }

    public String getValue1() {
        return value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setCar_option_name(String car_option_name) {
        this.car_option_name = car_option_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModify(String modify) {
        this.modify = modify;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    @Override
    public String toString() {
        // Lists car_option_name, value1 and modify only.
        return "FareOptionItem{" +
                "car_option_name='" + car_option_name + '\'' +
                ", value1='" + value1 + '\'' +
                ", modify='" + modify + '\'' +
                '}';
    }

}
