// Stand-in for GsonBuilder under its short name: hands on to the real GsonBuilder; fields named
// with the short-named annotation com.google.a.a.c_2 take that name.
package com.google.a;

import com.google.a.a.c_2;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public final class g {

    private final GsonBuilder builder = new GsonBuilder();

    /** Registers a type adapter. */
    public g a(Type type, Object adapter) {
        builder.registerTypeAdapter(type, adapter);
        return this;
    }

    /** Creates the Gson. */
    public f a() {
        builder.setFieldNamingStrategy(new FieldNamingStrategy() {
            @Override
            public String translateName(Field field) {
                c_2 name = field.getAnnotation(c_2.class);
                return name != null ? name.a() : field.getName();
            }
        });
        return new f(builder.create());
    }
}
