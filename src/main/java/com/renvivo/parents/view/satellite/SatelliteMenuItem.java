package com.renvivo.parents.view.satellite;

import android.graphics.drawable.Drawable;

/**
 * One entry of the satellite menu: the id reported on click, its label and icon.
 */
public class SatelliteMenuItem {
    private final int id;
    private final String name;
    private final int imgResourceId;
    private Drawable imgDrawable;

    public SatelliteMenuItem(int id, String name, int imgResourceId) {
        this.id = id;
        this.name = name;
        this.imgResourceId = imgResourceId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImgResourceId() {
        return imgResourceId;
    }

    public Drawable getImgDrawable() {
        return imgDrawable;
    }
}
