// Stand-in for Gson's JsonReader under its short name: hands on to the real reader; a read error
// is thrown as Gson's unchecked JsonIOException.
package com.google.a.d;

import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

public final class a_2 {

    private final JsonReader reader;

    public a_2(JsonReader reader) {
        this.reader = reader;
    }

    /** Peeks the next token. */
    public b_2 f() {
        try {
            return b_2.valueOf(reader.peek().name());
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /** Reads a boolean. */
    public boolean i() {
        try {
            return reader.nextBoolean();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /** Reads a null. */
    public void j() {
        try {
            reader.nextNull();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /** Reads a number. */
    public double m() {
        try {
            return reader.nextDouble();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    /** Reads a string. */
    public String h() {
        try {
            return reader.nextString();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }
}
