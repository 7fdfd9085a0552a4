// Stand-in for MPAndroidChart (served only by JitPack): one pie slice, its value, label and data.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        this(value, label, null, null);
    }

    public PieEntry(float value, Object data) {
        this(value, null, null, data);
    }

    /** The icon is not drawn by this stand-in. */
    public PieEntry(float value, String label, Drawable icon, Object data) {
        super(0f, value, data);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
