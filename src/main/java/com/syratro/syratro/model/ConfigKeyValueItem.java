package com.syratro.syratro.model;

/**
 * Row of the config database's config_key_value table: one server-tuned value.
 */
public class ConfigKeyValueItem {

    private String id;
    private String app;
    private String city_id;
    private String ct;
    private String config_type;
    private String config_key;
    private String config_value;
    private String remark;

    public String getConfig_value() {
        return config_value;
    }

    public String getId() {
        return id;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setConfig_key(String config_key) {
        this.config_key = config_key;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public void setConfig_value(String config_value) {
        this.config_value = config_value;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        return "ConfigKeyValueItem{" +
                "id='" + id + '\'' +
                ", app='" + app + '\'' +
                ", city_id='" + city_id + '\'' +
                ", ct='" + ct + '\'' +
                ", config_type='" + config_type + '\'' +
                ", config_key='" + config_key + '\'' +
                ", config_value='" + config_value + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
