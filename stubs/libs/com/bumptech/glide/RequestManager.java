// Stand-in for Glide's RequestManager: starts requests, each with a copy of its options.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class RequestManager {

    protected final Glide glide;
    RequestOptions options;

    public RequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        this.glide = glide;
        setRequestOptions(glide.defaultOptions);
    }

    /** Sets the options of the requests this manager starts. */
    protected void setRequestOptions(RequestOptions options) {
        this.options = options.clone();
    }

    /** A request for this resource class. */
    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new RequestBuilder<>(glide, this, resourceClass);
    }

    /** A request for a bitmap. */
    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    /** A request for a drawable. */
    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    /** A drawable request that loads this model (a URL). */
    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }
}
