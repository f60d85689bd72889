/*
 * Narrows Glide's RequestBuilder so that chained calls keep this builder type. Each public method
 * forwards to the matching base method and casts the result back. The casts rely on the base apply
 * and load returning this builder, and on clone returning a copy of the same class.
 */
package com.evvimex.lite.configuration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * The {@link RequestBuilder} implementation created by {@link GlideRequestManager}.
 *
 * @param <TranscodeType> The type of resource the request produces.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType>
{
    /**
     * The constructor is package-private, so only code in this package, such as the request
     * manager's asType, creates these builders.
     */
    @SuppressWarnings("unchecked")
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass)
    {
        super(glide, requestManager, transcodeClass);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<TranscodeType> withOptions(RequestOptions options)
    {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<TranscodeType> withModel(Object model)
    {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<TranscodeType> copyBuilder()
    {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
