// Stand-in for GlideBuilder: what an app's Glide module sets.
package com.bumptech.glide;

public final class e_2 {

    com.bumptech.glide.h.d_2 options = new com.bumptech.glide.h.d_2();

    /** The default request options. */
    public e_2 a(com.bumptech.glide.h.d_2 options) {
        this.options = options;
        return this;
    }
}
