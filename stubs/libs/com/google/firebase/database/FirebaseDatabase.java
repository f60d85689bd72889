// Stand-in for the Firebase Realtime Database client: the database is read over HTTP, REST style,
// from the address in the app's firebase_database_url string (the stand-in server on this machine).
package com.google.firebase.database;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import okhttp3.OkHttpClient;

public final class FirebaseDatabase {

    private static FirebaseDatabase instance;
    final String url;
    final OkHttpClient client = new OkHttpClient();
    /** The listeners added and not removed; used on the main thread only. */
    final Set<ValueEventListener> listening = new HashSet<>();

    private FirebaseDatabase(String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    /** The database of the running application. */
    public static synchronized FirebaseDatabase getInstance() {
        Context context = ActivityThread.currentApplication();
        String url = context.getString(context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName()));
        if (instance == null) {
            instance = new FirebaseDatabase(url);
        }
        return instance;
    }

    /** A reference to the node at this path. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
