// Stand-in for Glide's RequestManager: starts requests, each with a copy of its options.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class k {

    protected final d_2 a;
    com.bumptech.glide.h.d_2 options;

    public k(d_2 glide, com.bumptech.glide.e.h lifecycle, com.bumptech.glide.e.m treeNode) {
        this.a = glide;
        a(glide.defaultOptions);
    }

    /** Sets the options of the requests this manager starts. */
    protected void a(com.bumptech.glide.h.d_2 options) {
        this.options = options.b();
    }

    /** A request for this resource class. */
    public <R> j_2<R> a(Class<R> resourceClass) {
        return new j_2<>(a, this, resourceClass);
    }

    /** A request for a bitmap. */
    public j_2<Bitmap> f() {
        return a(Bitmap.class);
    }

    /** A request for a drawable. */
    public j_2<Drawable> g() {
        return a(Drawable.class);
    }

    /** A drawable request that loads this model (a URL). */
    public j_2<Drawable> a(Object model) {
        return g().a(model);
    }
}
