package com.evvimex.lite.core;

import android.content.Context;
import android.content.SharedPreferences;

import b.aa;
import b.ac;
import b.u;
import b.x;

import com.google.a.d.a_2;
import com.google.a.d.b_2;
import com.google.a.d.c_2;
import com.google.a.f;
import com.google.a.g;
import com.google.a.v;
import com.evvimex.lite.R;
import com.evvimex.lite.api.ApiService;
import com.evvimex.lite.ui.Logger;

import d.m;

import java.io.IOException;

public class ApiClient {

    private static m retrofit;
    private static ApiClient instance;
    private ApiService apiService;
    private Context context;
    private String cookieDomain;
    private String baseUrl;
    private String imageUrl;

    public static ApiClient getInstance() {
        instance = new ApiClient();
        return instance;
    }


    private ApiClient() {
        // AppContext.setContext must already have run; with a null context the preferences lookup
        // below throws.
        context = AppContext.getInstance().getContext();
        // The same adapter is registered for Boolean and boolean, so wrapper and primitive fields
        // parse alike.
        f gson = new g().a(Boolean.class, booleanAdapter).a(boolean.class, booleanAdapter).a();

        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefs_app),Context.MODE_PRIVATE);
        // The stored country is read, but the app always uses the Indonesian locale.
        prefs.getString(context.getString(R.string.country),"");
        String locale = "ID";
        Logger.info("Locale App",""+locale);
        // Each case sets the base, image and cookie values together and must call setupRetrofit,
        // because apiService below is built from the static field it assigns.
        switch (locale) {
            case "ID" :
                baseUrl = context.getString(R.string.server_base_id);
                imageUrl = context.getString(R.string.server_img_id);
                cookieDomain = context.getString(R.string.cookie_domain_id);
                setupRetrofit(baseUrl,gson);
                break;
            case "TH" :
                baseUrl = context.getString(R.string.server_base_th);
                imageUrl = context.getString(R.string.server_img_th);
                cookieDomain = context.getString(R.string.cookie_domain_th);
                setupRetrofit(baseUrl,gson);
                break;
            case "MY" :
                baseUrl = context.getString(R.string.server_base_my);
                imageUrl = context.getString(R.string.server_img_my);
                cookieDomain = context.getString(R.string.cookie_domain_my);
                setupRetrofit(baseUrl,gson);
                break;
            case "VN" :
                baseUrl = context.getString(R.string.server_base_vn);
                imageUrl = context.getString(R.string.server_img_vn);
                cookieDomain = context.getString(R.string.cookie_domain_vn);
                setupRetrofit(baseUrl,gson);
                break;
            case "PH" :
                baseUrl = context.getString(R.string.server_base_ph);
                imageUrl = context.getString(R.string.server_img_ph);
                cookieDomain = context.getString(R.string.cookie_domain_ph);
                setupRetrofit(baseUrl,gson);
                break;
            case "SG" :
                baseUrl = context.getString(R.string.server_base_sg);
                imageUrl = context.getString(R.string.server_img_sg);
                cookieDomain = context.getString(R.string.cookie_domain_sg);
                setupRetrofit(baseUrl,gson);
                break;

        }
        apiService = retrofit.a(ApiService.class);

    }

    // Accepts booleans also given as numbers or strings.
    private final static v<Boolean> booleanAdapter = new v<Boolean>() {
        @Override public void a(c_2 out, Boolean value) throws IOException {
            if (value == null) {
                out.f();
            } else {
                out.a(value);
            }
        }
        @Override public Boolean b(a_2 in) {
            b_2 token = in.f();
            Boolean result;
            switch (token) {
                case BOOLEAN:
                    result = in.i();
                    break;
                case NULL:
                    in.j();
                    result = null;
                    break;
                case NUMBER:
                    // Any nonzero number reads as true, zero as false.
                    result = in.m() != 0;
                    break;
                case STRING:
                    // Only "true", in any case, gives true; every other string, including an empty
                    // one, gives false.
                    result = Boolean.parseBoolean(in.h());
                    break;
                default:
                    // Arrays, objects and names are not converted and throw here.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
            return result;
        }
    };

    private void setupRetrofit(String baseUrl, f gson) {
        x.a_2 builder = new x.a_2();

        builder.a(new u() {
            @Override public ac a(u.a_2 chain) throws IOException {
                aa request = chain.a();

                // Every request through this client is rebuilt with a form-urlencoded Content-Type
                // and a no-cache header.
                aa newRequest = request.e()
                        .a("Content-Type", "application/x-www-form-urlencoded")
                        .a("Cache-Control", "no-cache")
                        .a(request.b(), request.d())
                        .a();
                return chain.a(newRequest);
            }
        });

        x client = builder.a();
        Logger.info("UrlBuild", baseUrl);
        // This static field is replaced on every construction; the constructor reads it right
        // after this call returns.
        retrofit = new m.a_2()
                .a(baseUrl)
                .a(d.a.a.a_2.a(gson))
                .a(client)
                .a();
    }

    public ApiService getApiService() {
        return apiService;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }
}
