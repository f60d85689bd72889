// Stand-in for Gson's TypeAdapter under its short name: a real TypeAdapter that writes through
// a(writer, value) and reads through b(reader).
package com.google.a;

import com.google.a.d.a_2;
import com.google.a.d.c_2;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class v<T> extends TypeAdapter<T> {

    public abstract void a(c_2 out, T value) throws IOException;

    public abstract T b(a_2 in);

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        a(new c_2(out), value);
    }

    @Override
    public final T read(JsonReader in) {
        return b(new a_2(in));
    }
}
