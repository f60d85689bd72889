// Stand-in for Glide under its short name (Glide is the same class under its full name). b(context)
// gives the request manager. The app names its Glide module and its request manager class in the
// manifest's meta-data (values "GlideModule" and "GlideRequestManager"); the module's options are
// the defaults of every load, and the manager is made from the named class.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class d_2 {

    private static d_2 glide;

    final Context context;
    final OkHttpClient client = new OkHttpClient();
    final ExecutorService loader = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });
    com.bumptech.glide.h.d_2 defaultOptions = new com.bumptech.glide.h.d_2();
    private k requestManager;

    d_2(Context context) {
        this.context = context;
    }

    /** The request manager of the application. */
    public static synchronized k b(Context context) {
        Context application = context.getApplicationContext();
        if (glide == null || glide.context != application) {
            glide = new d_2(application);
            glide.requestManager = glide.configure();
        }
        return glide.requestManager;
    }

    private k configure() {
        String managerClass = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String name : metaData.keySet()) {
                    if ("GlideModule".equals(metaData.get(name))) {
                        e_2 builder = new e_2();
                        ((com.bumptech.glide.f.a_2) Class.forName(name).getDeclaredConstructor().newInstance()).a(context, builder);
                        defaultOptions = builder.options;
                    } else if ("GlideRequestManager".equals(metaData.get(name))) {
                        managerClass = name;
                    }
                }
            }
            if (managerClass != null) {
                return (k) Class.forName(managerClass)
                        .getConstructor(d_2.class, com.bumptech.glide.e.h.class, com.bumptech.glide.e.m.class)
                        .newInstance(this, null, null);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Glide configuration in the manifest cannot be used", e);
        }
        return new k(this, null, null);
    }
}
