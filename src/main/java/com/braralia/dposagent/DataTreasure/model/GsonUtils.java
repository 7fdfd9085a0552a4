package com.braralia.dposagent.DataTreasure.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * Reads the OCR replies into the BaseModel envelope with a typed data payload.
 */
public class GsonUtils {

    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    /** Null when the text is not JSON of that shape. */
    public <T> BaseModel<T> fromJson(String json, Class<T> dataClass) {
        try {
            return gson.fromJson(json, TypeToken.getParameterized(BaseModel.class, dataClass).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
