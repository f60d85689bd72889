// Stand-in for Glide's AppGlideModule: applies the app's options to the builder.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule {

    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
