package com.braralia.dposagent.widget.edit;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Scales a NumberEditText value to currency precision: rounded half up to the thousandth
 * (li, 0.001), the finest unit that the rates in this app carry.
 */
public class CurrencyZoom {

    private static final int SCALE = 3;

    public double zoom(double value) {
        return new BigDecimal(String.valueOf(value)).setScale(SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
