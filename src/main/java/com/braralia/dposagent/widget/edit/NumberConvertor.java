package com.braralia.dposagent.widget.edit;

/**
 * Turns a NumberEditText value into the text it shows.
 */
public interface NumberConvertor {
    String convert(double value);
}
