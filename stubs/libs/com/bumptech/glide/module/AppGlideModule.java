// Stand-in for Glide's AppGlideModule: applies the app's options to the builder.
package com.bumptech.glide.f;

import android.content.Context;

import com.bumptech.glide.e_2;

public abstract class a_2 {

    public void a(Context context, e_2 builder) {
    }
}
