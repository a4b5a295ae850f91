package com.syratro.syratro.model;

/**
 * Car model. A row of the config database's car_model table, or, in an order's driver car model
 * list, the server's entry naming it by car_model_id.
 */
public class DriverCarModelItem {

    private String id;
    private String car_model_id;
    private String city_id;
    private String ct;
    private String brand_name;
    private String model_name;
    private String model_desc;
    private String pic;
    private String seat;
    private String car_option_allow;

    public String getCar_model_id() {
        return car_model_id;
    }

    public String getPic() {
        return pic;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCar_option_allow(String car_option_allow) {
        this.car_option_allow = car_option_allow;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel_desc(String model_desc) {
        this.model_desc = model_desc;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    @Override
    public String toString() {
        return "DriverCarModelItem{" +
                "id='" + id + '\'' +
                ", car_model_id='" + car_model_id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", ct='" + ct + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", model_desc='" + model_desc + '\'' +
                ", pic='" + pic + '\'' +
                ", seat='" + seat + '\'' +
                ", car_option_allow='" + car_option_allow + '\'' +
                '}';
    }
}
