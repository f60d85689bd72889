/*
 * Builds the networking stack and the ApiService proxy from three parts: a Gson instance with a
 * lenient boolean adapter, an OkHttp client that rewrites two headers on each request, and a
 * Retrofit instance whose callbacks are posted to the main looper. The constructor picks the base
 * URL, image URL and cookie domain from string resources for a locale. It then calls setupRetrofit
 * and reads the static retrofit that call assigned. AppContext must already hold a Context,
 * because the constructor reads it first.
 */
package com.evvimex.lite.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.evvimex.lite.R;
import com.evvimex.lite.api.ApiService;
import com.evvimex.lite.ui.Logger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

public class ApiClient {

    /**
     * Static, so the latest construction replaces it for everyone; an ApiService created earlier
     * stays bound to the Retrofit it was created from.
     */
    private static Retrofit retrofit;
    private static ApiClient instance;
    private ApiService apiService;
    private Context context;
    private String cookieDomain;
    private String baseUrl;
    private String imageUrl;

    /**
     * Each call constructs a new ApiClient, so resources are re-read, a new OkHttp client and
     * Retrofit are built, and the static retrofit and instance fields are replaced every time.
     */
    public static ApiClient getInstance() {
        instance = new ApiClient();
        return instance;
    }


    private ApiClient() {
        context = AppContext.getInstance().getContext();
        // Registering for both Boolean and boolean makes the adapter apply to boxed and primitive
        // fields alike.
        Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.class, booleanAdapter).registerTypeAdapter(boolean.class, booleanAdapter).create();

        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.prefs_app),Context.MODE_PRIVATE);
        // The stored country is read, but the app always uses the Indonesian locale.
        prefs.getString(context.getString(R.string.country),"");
        // With the locale fixed, only the "ID" branch runs; each branch assigns the same three
        // fields from its own resources before building Retrofit.
        String locale = "ID";
        Logger.info("Locale App",""+locale);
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
        // Must come after the switch, because retrofit is only assigned inside setupRetrofit.
        apiService = retrofit.create(ApiService.class);

    }

    // Accepts booleans also given as numbers or strings.
    private final static TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        @Override public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }
        // Consumes exactly one JSON value and maps it to a Boolean, passing JSON null through as
        // null.
        @Override public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            Boolean result;
            switch (token) {
                case BOOLEAN:
                    result = in.nextBoolean();
                    break;
                case NULL:
                    in.nextNull();
                    result = null;
                    break;
                case NUMBER:
                    // Any nonzero number is true: 0 gives false, while 1 or 2.5 give true.
                    result = in.nextDouble() != 0;
                    break;
                case STRING:
                    // Only "true" in any letter case gives true; "1", "yes" or "" give false.
                    result = Boolean.parseBoolean(in.nextString());
                    break;
                // Arrays and objects end up here and abort parsing with an exception.
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
            return result;
        }
    };

    private void setupRetrofit(String baseUrl, Gson gson) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // header() replaces any existing value of that name, so these two headers always
                // end up as set here; the method and body are copied unchanged.
                Request newRequest = request.newBuilder()
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .header("Cache-Control", "no-cache")
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(newRequest);
            }
        });

        OkHttpClient client = builder.build();
        Logger.info("UrlBuild", baseUrl);
        // This static field is replaced on every construction; the constructor reads it right
        // after this call returns.
        // Callbacks run on the main thread, as Retrofit runs them on a device.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .callbackExecutor(mainThread::post)
                .build();
    }

    public ApiService getApiService() {
        return apiService;
    }

    /**
     * Holds the image server address chosen with the locale in the constructor.
     */
    public String getImageUrl() {
        return this.imageUrl;
    }
}
