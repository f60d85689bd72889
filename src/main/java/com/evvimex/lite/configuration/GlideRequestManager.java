package com.evvimex.lite.configuration;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestManager} implementation that creates {@link GlideRequestBuilder} requests
 * and wraps request options in {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends RequestManager
{
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode)
    {
        super(glide, lifecycle, treeNode);
    }

    @SuppressWarnings("method.invocation.invalid")
    @Override
    protected void setRequestOptions(RequestOptions requestOptions)
    {
        // Options are stored as GlideRequestOptions, so the casts in that class hold. Options
        // already of that type pass through unchanged.
        if (requestOptions instanceof GlideRequestOptions)
        {
            super.setRequestOptions(requestOptions);
        }
        else
        {
            super.setRequestOptions(new GlideRequestOptions().withOptions(requestOptions));
        }
    }

    // Requests built through the base class also get the app's builder type
    @Override
    public RequestBuilder as(Class resourceClass)
    {
        return asType(resourceClass);
    }

    @SuppressWarnings("unchecked")
    public <ResourceType> GlideRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass)
    {
        return new GlideRequestBuilder<>(glide, this, resourceClass);
    }

    /**
     * These casts hold only while the base method builds its request through as(Class), which
     * returns a GlideRequestBuilder here.
     */
    @Override
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<Bitmap> asBitmap()
    {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<Drawable> asDrawable()
    {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<Drawable> load(Object model)
    {
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }
}
