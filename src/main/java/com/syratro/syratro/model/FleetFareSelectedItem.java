/*
 * Plain mutable holder for a car type, a car group and a list of FleetFareCarOptionItem entries,
 * read and written through getters and setters, with toString printing all three.
 */
package com.syratro.syratro.model;

import java.util.List;

public class FleetFareSelectedItem {
    private int car_type;
    private int car_group;
    /**
     * Null until setCar_option is called; the setter keeps the caller's list itself, so later
     * changes to that list show through getCar_option.
     */
    private List<FleetFareCarOptionItem> car_option;

    public int getCar_group() {
        return car_group;
    }

    public List<FleetFareCarOptionItem> getCar_option() {
        return car_option;
    }

    public int getCar_type() {
        return car_type;
    }

    public void setCar_group(int car_group) {
        this.car_group = car_group;
    }

    public void setCar_option(List<FleetFareCarOptionItem> car_option) {
        this.car_option = car_option;
    }

    public void setCar_type(int car_type) {
        this.car_type = car_type;
    }

    @Override
    public String toString() {
        return "FleetFareSelectedItem{" +
                "car_type=" + car_type +
                ", car_group=" + car_group +
                ", car_option=" + car_option +
                '}';
    }
}
