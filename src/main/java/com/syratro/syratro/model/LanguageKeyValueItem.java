package com.syratro.syratro.model;

/**
 * Row of the config database's language_key_value table: the text (lang_desc) of one key in one
 * language, for car types, options, complaint types and services.
 */
public class LanguageKeyValueItem {

    private String id;
    private String lang;
    private String lang_type;
    private String lang_key;
    private String lang_value;
    private String lang_desc;

    public String getLang_desc() {
        return lang_desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLang_desc(String lang_desc) {
        this.lang_desc = lang_desc;
    }

    public void setLang_key(String lang_key) {
        this.lang_key = lang_key;
    }

    public void setLang_type(String lang_type) {
        this.lang_type = lang_type;
    }

    public void setLang_value(String lang_value) {
        this.lang_value = lang_value;
    }

    @Override
    public String toString() {
        return "LanguageKeyValueItem{" +
                "id='" + id + '\'' +
                ", lang='" + lang + '\'' +
                ", lang_type='" + lang_type + '\'' +
                ", lang_key='" + lang_key + '\'' +
                ", lang_value='" + lang_value + '\'' +
                ", lang_desc='" + lang_desc + '\'' +
                '}';
    }
}
