/*
 * Wraps one shared Gson instance that turns objects into JSON text and turns JSON text back into
 * objects of a given class.
 */
package com.lanlevio.platfrom.crash.crashutils;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }
}
