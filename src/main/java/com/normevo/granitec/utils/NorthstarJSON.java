package com.normevo.granitec.utils;

import com.google.gson.Gson;

/**
 * Turns a loosely parsed JSON value (e.g. a map Gson made for an Object field) into a model.
 */
public class NorthstarJSON {
    private static final Gson gson = new Gson();

    /**
     * A String is parsed as JSON text; anything else, such as a map, is first turned into a JSON
     * tree. Any failure is logged and gives null, which callers must handle before casting.
     */
    public static Object getJsonEncodedObjectGson(Object source, Class<?> type) {
        try {
            if (source instanceof String) {
                return gson.fromJson((String) source, type);
            }
            return gson.fromJson(gson.toJsonTree(source), type);
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }
    }
}
