package com.syratro.syratro.model;

/**
 * Row of the config database's car_type table. isSelect is the screen's own selection state and
 * is not stored.
 */
public class CarTypeItem {

    private String id;
    private String city_id;
    private String car_group_id;
    private String car_type_default;
    private String desc;
    private String enable;
    private String image_name_selected;
    private String image_name_unselected;
    private int minute_backoff;
    private String pay_mode;
    private String type;
    private boolean isSelect;

    public String getCar_group_id() {
        return car_group_id;
    }

    public String getCar_type_default() {
        return car_type_default;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getDesc() {
        return desc;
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

    public String getPay_mode() {
        return pay_mode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCar_group_id(String car_group_id) {
        this.car_group_id = car_group_id;
    }

    public void setCar_type_default(String car_type_default) {
        this.car_type_default = car_type_default;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnable(String enable) {
        this.enable = enable;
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

    public void setMinute_backoff(int minute_backoff) {
        this.minute_backoff = minute_backoff;
    }

    public void setPay_mode(String pay_mode) {
        this.pay_mode = pay_mode;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CarTypeItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", car_group_id='" + car_group_id + '\'' +
                ", car_type_default='" + car_type_default + '\'' +
                ", desc='" + desc + '\'' +
                ", enable='" + enable + '\'' +
                ", image_name_selected='" + image_name_selected + '\'' +
                ", image_name_unselected='" + image_name_unselected + '\'' +
                ", minute_backoff=" + minute_backoff +
                ", pay_mode='" + pay_mode + '\'' +
                ", type='" + type + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
