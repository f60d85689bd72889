// Stand-in for Gson's JsonWriter under its short name: hands on to the real writer.
package com.google.a.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class c_2 {

    private final JsonWriter writer;

    public c_2(JsonWriter writer) {
        this.writer = writer;
    }

    /** Writes a null. */
    public c_2 f() throws IOException {
        writer.nullValue();
        return this;
    }

    /** Writes a boolean. */
    public c_2 a(Boolean value) throws IOException {
        writer.value(value);
        return this;
    }
}
