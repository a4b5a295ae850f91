/*
 * Bundles the text, an image value and a MenuItem type for one slide menu row. The constructor
 * sets all three, and setters can change them later.
 */
package com.syratro.syratro.model;

import app.resources2.MenuItem;

/**
 * Plain mutable holder for one slide menu row. Unlike the Dortalia models it is not Parcelable.
 */
public class SlideMenuItem {
	
    protected String title;
    /**
     * An int handed in by the caller; this class only stores it, returns it and prints it.
     */
    protected int menuImage;
	protected MenuItem slideMenuType;
	
    public SlideMenuItem(String title, int menuImage,MenuItem slideMenuType) {
        this.title = title;
        this.menuImage = menuImage;
        this.slideMenuType = slideMenuType;
    }

    public int getMenuImage() {
		return menuImage;
	}

	public MenuItem getSlideMenuType() {
		return slideMenuType;
	}

	public String getTitle() {
        return title;
    }

	public void setMenuImage(int menuImage) {
		this.menuImage = menuImage;
	}

	public void setSlideMenuType(MenuItem slideMenuType) {
		this.slideMenuType = slideMenuType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Builds a readable dump of all three fields, printing slideMenuType through its own toString,
	 * or as null.
	 */
	@Override
	public String toString() {
		return "SlideMenuItem{" +
				"title=" + title +
				", menuImage=" + menuImage +
				", slideMenuType=" + slideMenuType +
				'}';
	}
}
