package com.syratro.syratro.model;

/**
 * Row of the config database's language table.
 */
public class LanguageItem {

    private String id;
    private String language_name;
    private String google_api;
    private String android_key;

    public String getAndroid_key() {
        return android_key;
    }

    public String getId() {
        return id;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setAndroid_key(String android_key) {
        this.android_key = android_key;
    }

    public void setGoogle_api(String google_api) {
        this.google_api = google_api;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }

    @Override
    public String toString() {
        return "LanguageItem{" +
                "id='" + id + '\'' +
                ", language_name='" + language_name + '\'' +
                ", google_api='" + google_api + '\'' +
                ", android_key='" + android_key + '\'' +
                '}';
    }
}
