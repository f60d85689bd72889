// Stand-in for Glide: with(context) gives the request manager. The app names its Glide module and
// its request manager class in the manifest's meta-data (values "GlideModule" and
// "GlideRequestManager"); the module's options are the defaults of every load, and the manager is
// made from the named class.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class Glide {

    private static Glide glide;

    final Context context;
    final OkHttpClient client = new OkHttpClient();
    final ExecutorService loader = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    RequestOptions defaultOptions = new RequestOptions();
    private RequestManager requestManager;

    Glide(Context context) {
        this.context = context;
    }

    /** The request manager of the application. */
    public static synchronized RequestManager with(Context context) {
        // Any context gets the one application-wide request manager, unlike Glide, which ties a
        // manager to the lifecycle of an Activity or Fragment.
        Context application = context.getApplicationContext();
        if (glide == null || glide.context != application) {
            glide = new Glide(application);
            glide.requestManager = glide.configure();
        }
        return glide.requestManager;
    }

    private RequestManager configure() {
        String managerClass = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    if ("GlideModule".equals(metaData.get(name))) {
                        GlideBuilder builder = new GlideBuilder();
                        ((AppGlideModule) Class.forName(name).getDeclaredConstructor().newInstance()).applyOptions(context, builder);
                        defaultOptions = builder.options;
                    } else if ("GlideRequestManager".equals(metaData.get(name))) {
                        managerClass = name;
                    }
                }
            }
            if (managerClass != null) {
                return (RequestManager) Class.forName(managerClass)
                        .getConstructor(Glide.class, Lifecycle.class, RequestManagerTreeNode.class)
                        .newInstance(this, null, null);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Glide configuration in the manifest cannot be used", e);
        }
        return new RequestManager(this, null, null);
    }
}
