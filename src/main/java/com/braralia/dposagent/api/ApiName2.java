package com.braralia.dposagent.api;

/**
 * Slice colours of the statistics charts, used in order.
 */
public class ApiName2 {

    public static final String[] colorsStr = {"#3F8CFF", "#FF9F2E", "#36CFC9", "#F5607A", "#9B6BFF", "#52C41A",
            "#FADB14", "#1F5FBF", "#FF6B3B", "#13A8A8", "#B37FEB", "#8C8C8C"};
}
