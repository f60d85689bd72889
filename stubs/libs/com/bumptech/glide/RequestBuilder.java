// Stand-in for Glide's RequestBuilder: into(view) shows the placeholder, fetches the model (a URL)
// with OkHttp, decodes it and sets the bitmap on the main thread; a failed or empty load keeps the
// placeholder. A later request into the same view wins over an earlier one.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder<T> implements Cloneable {

    private final Glide glide;
    private RequestOptions options;
    private Object model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<T> transcodeClass) {
        this.glide = glide;
        this.options = requestManager.options.clone();
    }

    /** Applies more options. */
    public RequestBuilder<T> apply(RequestOptions more) {
        options = options.clone().apply(more);
        return this;
    }

    /** The model to load. */
    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    /** A copy of this request. */
    @SuppressWarnings("unchecked")
    public RequestBuilder<T> clone() {
        try {
            RequestBuilder<T> copy = (RequestBuilder<T>) super.clone();
            copy.options = options.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Loads into the view. */
    public void into(final ImageView view) {
        final Object token = new Object();
        view.setTag(token);
        final Integer placeholder = (Integer) options.get("placeholder");
        if (placeholder != null) {
            view.setImageResource(placeholder);
        }
        final String url = model == null ? "" : model.toString();
        if (url.isEmpty()) {
            return;
        }
        final BitmapFactory.Options decoding = new BitmapFactory.Options();
        if (options.get("format") == DecodeFormat.PREFER_ARGB_8888) {
            decoding.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        glide.loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (Response response = glide.client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decoding);
                    }
                } catch (Exception e) {
                    // a failed load keeps the placeholder
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && view.getTag() == token) {
                            view.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }
}
