package com.syratro.syratro.model;

/**
 * Row of the config database's car_group table. isSelect is the screen's own selection state and
 * is not stored.
 */
public class CarGroupItem {

    private String id;
    private String city_id;
    private String desc;
    private String car_group_default;
    private String image_name_selected;
    private String image_name_unselected;
    private boolean isSelect;

    public String getCar_group_default() {
        return car_group_default;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setCar_group_default(String car_group_default) {
        this.car_group_default = car_group_default;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String toString() {
        return "CarGroupItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", desc='" + desc + '\'' +
                ", car_group_default='" + car_group_default + '\'' +
                ", image_name_selected='" + image_name_selected + '\'' +
                ", image_name_unselected='" + image_name_unselected + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
