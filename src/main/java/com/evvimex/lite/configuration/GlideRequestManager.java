package com.evvimex.lite.configuration;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e.h;
import com.bumptech.glide.e.m;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k;

/**
 * The {@link k} implementation that creates {@link GlideRequestBuilder} requests
 * and wraps request options in {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends k
{
    public GlideRequestManager(d_2 glide, h lifecycle, m treeNode)
    {
        super(glide, lifecycle, treeNode);
    }

    @SuppressWarnings("method.invocation.invalid")
    @Override
    protected void a(com.bumptech.glide.h.d_2 requestOptions)
    {
        // Options are stored as GlideRequestOptions, so the casts in that class hold. Options
        // already of that type pass through unchanged.
        if (requestOptions instanceof GlideRequestOptions)
        {
            super.a(requestOptions);
        }
        else
        {
            super.a(new GlideRequestOptions().withOptions(requestOptions));
        }
    }

    // Requests built through the base class also get the app's builder type
    @Override
    public j_2 a(Class resourceClass)
    {
        return asType(resourceClass);
    }

    @SuppressWarnings("unchecked")
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass)
    {
        return new GlideRequestBuilder<>(a, this, resourceClass);
    }

    /**
     * These casts hold only while the base method builds its request through a(Class), which
     * returns a GlideRequestBuilder here.
     */
    @Override
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<Bitmap> f()
    {
        return (GlideRequestBuilder<Bitmap>) super.f();
    }

    @Override
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<Drawable> g()
    {
        return (GlideRequestBuilder<Drawable>) super.g();
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<Drawable> a(Object model)
    {
        return (GlideRequestBuilder<Drawable>) super.a(model);
    }
}
