/*
 * Pairs a String id with a nested FacebookBusinessAppItem. toString embeds the app through that
 * object's own toString, or prints null when no app is set.
 */
package com.teldevik.syratro.model;

public class FacebookBusinessItem {
    private String id;
    private FacebookBusinessAppItem app;

    public FacebookBusinessAppItem getApp() {
        return app;
    }

    public String getId() {
        return id;
    }

    public void setApp(FacebookBusinessAppItem app) {
        this.app = app;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "FacebookBusinessItem{" +
                "id='" + id + '\'' +
                ", app=" + app +
                '}';
    }
}
