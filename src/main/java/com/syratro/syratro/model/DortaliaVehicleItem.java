package com.syratro.syratro.model;

/**
 * Vehicle of a world-taxi driver.
 */
public class DortaliaVehicleItem {

    private String colour;
    private String license_plate;
    private String model;

    public String getColour() {
        return colour;
    }

    public String getLicense_plate() {
        return license_plate;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        return "DortaliaVehicleItem{" +
                "colour='" + colour + '\'' +
                ", license_plate='" + license_plate + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}
