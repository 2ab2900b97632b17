/*
 * Parses a JSON string into the given class, with a new Gson instance on each call.
 */
package com.ixnetia.hjyGameSs.utils;

import com.google.gson.Gson;

public class GsonUtils {

    public static <T> T GsonToBean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
