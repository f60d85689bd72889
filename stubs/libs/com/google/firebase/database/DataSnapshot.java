// Stand-in for a Firebase data snapshot: the node's JSON value, read with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;

public final class DataSnapshot {

    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    public <T> T getValue(Class<T> valueType) {
        return new Gson().fromJson(json, valueType);
    }
}
