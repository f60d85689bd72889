// Stand-in for GlideBuilder: what an app's Glide module sets.
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

public final class GlideBuilder {

    RequestOptions options = new RequestOptions();

    public GlideBuilder setDefaultRequestOptions(RequestOptions options) {
        this.options = options;
        return this;
    }
}
