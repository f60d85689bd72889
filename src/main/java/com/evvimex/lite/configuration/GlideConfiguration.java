package com.evvimex.lite.configuration;

import android.content.Context;

import com.bumptech.glide.d.b.h;
import com.bumptech.glide.e_2;
import com.bumptech.glide.h.d_2;
import com.evvimex.lite.R;
import com.evvimex.lite.ui.Logger;

/**
 * Default options for every Glide load: ARGB_8888 decoding is preferred and ic_no_image is set as
 * a drawable resource.
 */
public class GlideConfiguration extends com.bumptech.glide.f.a_2
{
    @Override
    public void a(Context context, e_2 builder)
    {
        Logger.info("GlideConfig", "Config");
        d_2 options = new d_2();
        options.a(com.bumptech.glide.d.b_2.PREFER_ARGB_8888);
        options.b(h.a);
        options.b(R.drawable.ic_no_image);
        builder.a(options);
    }
}
