/*
 * Parses JSON into one object of the given class by delegating to JsonUitl's shared Gson.
 */
package com.example.module.common.utils;

import com.example.module.common.http.util.JsonUitl;

public class GsonTools {

    public static <T> T changeGsonToBean(String json, Class<T> cls) {
        return JsonUitl.stringToObject(json, cls);
    }
}
