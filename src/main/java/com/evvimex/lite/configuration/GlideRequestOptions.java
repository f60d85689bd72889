/*
 * Narrows Glide's RequestOptions so that chained setters return GlideRequestOptions instead of the
 * base type. Each method forwards to one base method and casts its result back. The casts hold
 * because the base methods return this instance or a clone of its class. GlideRequestManager wraps
 * any plain RequestOptions it receives in this type through withOptions, so the options that
 * manager stores keep these chained methods.
 */
package com.evvimex.lite.configuration;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestOptions} implementation whose chained calls return this type.
 */
public final class GlideRequestOptions extends RequestOptions
{
    /**
     * Scales the loaded size by value, and Glide rejects values outside 0 to 1. For example, 0.5
     * loads a 400-pixel target at 200 pixels.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withSizeMultiplier(float value)
    {
        return (GlideRequestOptions) super.sizeMultiplier(value);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy)
    {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withPriority(Priority priority)
    {
        return (GlideRequestOptions) super.priority(priority);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withPlaceholder(int resourceId)
    {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    /**
     * Sets a square target, so withSize(200) is the same as withSize(200, 200).
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withSize(int size)
    {
        return (GlideRequestOptions) super.override(size);
    }

    /**
     * Passing true bypasses only the memory cache; disk caching still follows the disk cache
     * strategy.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withSkipMemoryCache(boolean skip)
    {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    /**
     * The key becomes part of the cache key, so a new signature makes earlier cached results miss.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withSignature(Key signature)
    {
        return (GlideRequestOptions) super.signature(signature);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withSize(int width, int height)
    {
        return (GlideRequestOptions) super.override(width, height);
    }

    /**
     * Returns a separate copy, so later changes to the copy leave this instance as it was.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions copyOptions()
    {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * Stores one typed option value, and setting the same option again replaces its earlier value.
     */
    @SuppressWarnings("method.invocation.invalid")
    public <T>GlideRequestOptions withOption(Option<T> option, T value)
    {
        return (GlideRequestOptions) super.set(option, value);
    }

    /**
     * Sets the resource class that the request decodes to.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withResourceClass(Class<?> resourceClass)
    {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withFormat(DecodeFormat format)
    {
        return (GlideRequestOptions) super.format(format);
    }

    /**
     * Chooses how the decoder scales the source image toward the requested size.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withDownsample(DownsampleStrategy strategy)
    {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions applyF()
    {
        return (GlideRequestOptions) super.f();
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions applyG()
    {
        return (GlideRequestOptions) super.g();
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions applyH()
    {
        return (GlideRequestOptions) super.h();
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions applyI()
    {
        return (GlideRequestOptions) super.i();
    }

    /**
     * Marks the transformation as required, while withOptionalBitmapTransform below applies it
     * only where it can and lets other resources load untransformed.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withBitmapTransform(Transformation<Bitmap> transformation)
    {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withOptionalBitmapTransform(Transformation<Bitmap> transformation)
    {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @SuppressWarnings("method.invocation.invalid")
    public <T>GlideRequestOptions withClassTransform(Class<T> resourceClass,Transformation<T> transformation)
    {
        return (GlideRequestOptions) super.transform(resourceClass,transformation);
    }

    /**
     * Copies the values set in options over this instance's values; any value that options leaves
     * unset stays as it was.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withOptions(RequestOptions options)
    {
        return (GlideRequestOptions) super.apply(options);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions applyJ()
    {
        return (GlideRequestOptions) super.j();
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions applyK()
    {
        return (GlideRequestOptions) super.k();
    }
}
