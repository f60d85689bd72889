/*
 * Gives Glide app-wide default request options: decode in ARGB_8888 where the image allows, keep
 * both source data and decoded results in the disk cache, and show R.drawable.ic_no_image as the
 * placeholder while a load is pending.
 */
package com.evvimex.lite.configuration;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.evvimex.lite.R;
import com.evvimex.lite.ui.Logger;

public class GlideConfiguration extends AppGlideModule
{
    @Override
    public void applyOptions(Context context, GlideBuilder builder)
    {
        Logger.info("GlideConfig", "Config");
        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.drawable.ic_no_image);
        builder.setDefaultRequestOptions(options);
    }
}
