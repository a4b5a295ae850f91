package com.syratro.syratro.model;

/**
 * Row of the config database's city_language table: a language offered in a city, in sequence order.
 */
public class CityLanguageItem {

    private String id;
    private String city_id;
    private String language;
    private String sequence;

    public String getLanguage() {
        return language;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "CityLanguageItem{" +
                "id='" + id + '\'' +
                ", city_id='" + city_id + '\'' +
                ", language='" + language + '\'' +
                ", sequence='" + sequence + '\'' +
                '}';
    }
}
