package com.evvimex.lite.configuration;

import android.graphics.Bitmap;

import com.bumptech.glide.d.b.h;
import com.bumptech.glide.d.d.a.l;
import com.bumptech.glide.d.i;
import com.bumptech.glide.d.m;
import com.bumptech.glide.h.d_2;
import com.bumptech.glide.h_2;

/**
 * The {@link d_2} implementation whose chained calls return this type.
 */
public final class GlideRequestOptions extends d_2
{
    /**
     * Each method here casts the base result to this type. The cast holds only while the base call
     * returns the receiver. A new instance of the base type would throw ClassCastException.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withFloat(float value)
    {
        return (GlideRequestOptions) super.a(value);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withDownsample(h strategy)
    {
        return (GlideRequestOptions) super.b(strategy);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withPriority(h_2 priority)
    {
        return (GlideRequestOptions) super.a(priority);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withIntResource(int resourceId)
    {
        return (GlideRequestOptions) super.b(resourceId);
    }

    /**
     * withInt, withFloat and withBoolean all call a same-named base method. The parameter type
     * alone picks the overload, so an int passed to withFloat is widened and reaches the float
     * one.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withInt(int value)
    {
        return (GlideRequestOptions) super.a(value);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withBoolean(boolean value)
    {
        return (GlideRequestOptions) super.a(value);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withTransform(com.bumptech.glide.d.h transformation)
    {
        return (GlideRequestOptions) super.b(transformation);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withSize(int width, int height)
    {
        return (GlideRequestOptions) super.a(width, height);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions copyOptions()
    {
        return (GlideRequestOptions) super.b();
    }

    @SuppressWarnings("method.invocation.invalid")
    public <T>GlideRequestOptions withOption(i<T> option, T value)
    {
        return (GlideRequestOptions) super.a(option, value);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withResourceClass(Class<?> resourceClass)
    {
        return (GlideRequestOptions) super.b(resourceClass);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withFormat(com.bumptech.glide.d.b_2 format)
    {
        return (GlideRequestOptions) super.a(format);
    }

    /**
     * withTransformation and withBitmapTransform also differ only by parameter type, and each
     * reaches a different base overload.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withTransformation(l transformation)
    {
        return (GlideRequestOptions) super.a(transformation);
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

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withBitmapTransform(m<Bitmap> transformation)
    {
        return (GlideRequestOptions) super.a(transformation);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withBitmapTransformSafe(m<Bitmap> transformation)
    {
        return (GlideRequestOptions) super.b(transformation);
    }

    @SuppressWarnings("method.invocation.invalid")
    public <T>GlideRequestOptions withClassTransform(Class<T> resourceClass,m<T> transformation)
    {
        return (GlideRequestOptions) super.a(resourceClass,transformation);
    }

    /**
     * GlideRequestManager uses this to wrap options of the base type, so everything it stores is
     * of this type.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestOptions withOptions(d_2 options)
    {
        return (GlideRequestOptions) super.a(options);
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
