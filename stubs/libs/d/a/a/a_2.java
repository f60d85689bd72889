// Stand-in for the REST client's Gson converter: reads response bodies with the given Gson.
package d.a.a;

import com.google.a.f;

import java.lang.reflect.Type;

public final class a_2 {

    private final f gson;

    private a_2(f gson) {
        this.gson = gson;
    }

    public static a_2 a(f gson) {
        return new a_2(gson);
    }

    public Object convert(String body, Type type) {
        return gson.fromJson(body, type);
    }
}
