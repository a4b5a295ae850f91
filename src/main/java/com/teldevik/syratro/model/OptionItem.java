/*
 * Describes one selectable option as six Strings, id, ct, type, value, lang_zh and lang_en, each
 * with a plain getter and setter. value is a String too, so a numeric option must be parsed by the
 * caller.
 */
package com.teldevik.syratro.model;

public class OptionItem {
    private String id, ct, type, value, lang_zh, lang_en;

    public String getCt() {
        return ct;
    }

    public String getId() {
        return id;
    }

    public String getLang_en() {
        return lang_en;
    }

    public String getLang_zh() {
        return lang_zh;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang_en(String lang_en) {
        this.lang_en = lang_en;
    }

    public void setLang_zh(String lang_zh) {
        this.lang_zh = lang_zh;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Quotes every field, so an unset one appears as, e.g., value='null'.
        return "OptionItem{" +
                "id='" + id + '\'' +
                ", ct='" + ct + '\'' +
                ", type='" + type + '\'' +
                ", value='" + value + '\'' +
                ", lang_zh='" + lang_zh + '\'' +
                ", lang_en='" + lang_en + '\'' +
                '}';
    }
}
