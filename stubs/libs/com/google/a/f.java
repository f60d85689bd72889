// Stand-in for Gson under its short name: hands on to the real Gson.
package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class f {

    private final Gson gson;

    f(Gson gson) {
        this.gson = gson;
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
