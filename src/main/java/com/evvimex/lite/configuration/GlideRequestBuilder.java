package com.evvimex.lite.configuration;

import com.bumptech.glide.h.d_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k;

/**
 * The {@link j_2} implementation created by {@link GlideRequestManager}.
 *
 * @param <TranscodeType> The type of resource the request produces.
 */
public class GlideRequestBuilder<TranscodeType> extends j_2<TranscodeType>
{
    /**
     * The package-private constructor limits creation to this package. GlideRequestManager.asType
     * is where builders are made.
     */
    @SuppressWarnings("unchecked")
    GlideRequestBuilder(com.bumptech.glide.d_2 glide, k requestManager, Class<TranscodeType> transcodeClass)
    {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * These casts hold only while the base call returns this builder rather than a new base
     * instance.
     */
    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<TranscodeType> withOptions(d_2 options)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(options);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<TranscodeType> withModel(Object model)
    {
        return (GlideRequestBuilder<TranscodeType>) super.a(model);
    }

    @SuppressWarnings("method.invocation.invalid")
    public GlideRequestBuilder<TranscodeType> copyBuilder()
    {
        return (GlideRequestBuilder<TranscodeType>) super.b();
    }
}
