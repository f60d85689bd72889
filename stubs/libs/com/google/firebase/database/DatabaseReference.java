// Stand-in for a Firebase database reference: a node's value is the JSON served at its path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(database, path + "/" + child);
    }

    /** Reads the node's value and hands it to the listener on the main thread, unless removed by then. */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        database.listening.add(listener);
        // A single GET, so the listener hears one value at most, while Firebase calls it again on
        // every later change.
        Request request = new Request.Builder().url(database.url + path + ".json").build();
        database.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                final boolean read = response.isSuccessful();
                final int code = response.code();
                response.close();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!database.listening.contains(listener)) {
                            return;
                        }
                        if (read) {
                            listener.onDataChange(new DataSnapshot(body));
                        } else {
                            listener.onCancelled(new DatabaseError("HTTP " + code + " for " + path));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (database.listening.contains(listener)) {
                            listener.onCancelled(new DatabaseError(String.valueOf(e.getMessage())));
                        }
                    }
                });
            }
        });
        return listener;
    }

    /** Removes a listener: it hears nothing more. */
    public void removeEventListener(ValueEventListener listener) {
        // The set spans the whole database, so this silences the listener on every reference, not
        // only on this one as in Firebase.
        database.listening.remove(listener);
    }
}
