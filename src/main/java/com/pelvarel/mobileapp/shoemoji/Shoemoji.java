/*
 * Holds one shoemoji's bitmap, name, position and new flag, all set by the constructor and only
 * read through getters afterwards.
 */
package com.pelvarel.mobileapp.shoemoji;

import android.graphics.Bitmap;

public class Shoemoji {
    /**
     * There are no setters, so these fields never change after construction.
     */
    private boolean isNew;
    private int position;
    private String name;
    private Bitmap bitmap;

    public Shoemoji(Bitmap bitmap, String name, int position, boolean isNew) {
        this.bitmap = bitmap;
        this.name = name;
        this.position = position;
        this.isNew = isNew;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public boolean isNew() {
        return isNew;
    }
}
