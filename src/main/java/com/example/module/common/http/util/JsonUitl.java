/*
 * Converts JSON text into typed objects with one shared Gson instance, either a single object
 * directly or a JSON array element by element into a list.
 */
package com.example.module.common.http.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class JsonUitl {

    private static final Gson gson = new Gson();

    public static <T> T stringToObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> stringToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Throws if the parsed text is not a JSON array; an empty array yields an empty list.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
