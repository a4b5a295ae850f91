/*
 * Holds one option as an id and a value, both strings, set and read without checks. toString
 * prints both quoted, and RegisterCustomerData.toString shows these entries inside its user_option
 * text.
 */
package com.teldevik.syratro.model;

public class UserOptionItem {
    private String option_id;
    private String option_value;

    public String getOption_id() {
        return option_id;
    }

    public String getOption_value() {
        return option_value;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public void setOption_value(String option_value) {
        this.option_value = option_value;
    }

    @Override
    public String toString() {
        return "UserOptionItem{" +
                "option_id='" + option_id + '\'' +
                ", option_value='" + option_value + '\'' +
                '}';
    }
}
