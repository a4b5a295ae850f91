package com.syratro.syratro.model;

import android.graphics.drawable.Drawable;

/**
 * A row of the order detail option list: its text and icon.
 */
public class OrderDetailOptionItem {

    private String title;
    private Drawable image;

    public Drawable getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "OrderDetailOptionItem{" +
                "title='" + title + '\'' +
                ", image=" + image +
                '}';
    }
}
