package com.syratro.syratro.model;

/**
 * A place suggestion from the autocomplete search: its text and place id.
 */
public class AutoCompleteItem {

    private String description;
    private String place_id;
    private boolean isDivider;

    public String getDescription() {
        return description;
    }

    public String getPlace_id() {
        return place_id;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDivider(boolean isDivider) {
        this.isDivider = isDivider;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    @Override
    public String toString() {
        return "AutoCompleteItem{" +
                "description='" + description + '\'' +
                ", place_id='" + place_id + '\'' +
                ", isDivider=" + isDivider +
                '}';
    }
}
