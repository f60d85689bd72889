// Stand-in for Glide's RequestOptions: each option is kept under a name; a copy keeps the class.
// The loader uses the placeholder and the decode format; the others are kept as set.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.HashMap;

public class RequestOptions implements Cloneable {

    private HashMap<String, Object> values = new HashMap<>();

    /** New default options. */
    public static RequestOptions a() {
        return new RequestOptions();
    }

    public Object get(String name) {
        return values.get(name);
    }

    private RequestOptions set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    public RequestOptions sizeMultiplier(float value) {
        // Glide throws IllegalArgumentException for a multiplier outside 0 to 1; this stub stores
        // any value.
        return set("sizeMultiplier", value);
    }

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        // Glide rejects null here and in priority, signature, decode, format and downsample; this
        // stub stores null as given.
        return set("diskCacheStrategy", strategy);
    }

    public RequestOptions priority(Priority priority) {
        return set("priority", priority);
    }

    public RequestOptions placeholder(int resourceId) {
        return set("placeholder", resourceId);
    }

    public RequestOptions override(int size) {
        return override(size, size);
    }

    public RequestOptions skipMemoryCache(boolean skip) {
        return set("skipMemoryCache", skip);
    }

    public RequestOptions signature(Key signature) {
        return set("signature", signature);
    }

    public RequestOptions override(int width, int height) {
        return set("override", new int[]{width, height});
    }

    /** A copy, of the same class. */
    @SuppressWarnings("unchecked")
    public RequestOptions clone() {
        try {
            RequestOptions copy = (RequestOptions) super.clone();
            copy.values = (HashMap<String, Object>) values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public <T> RequestOptions set(Option<T> option, T value) {
        // Keyed by the instance's default toString, with none of the null checks on option or
        // value that Glide makes.
        return set("option:" + option, value);
    }

    /** Resource class to decode. */
    public RequestOptions decode(Class<?> resourceClass) {
        return set("decode", resourceClass);
    }

    public RequestOptions format(DecodeFormat format) {
        return set("format", format);
    }

    public RequestOptions downsample(DownsampleStrategy strategy) {
        return set("downsample", strategy);
    }

    public RequestOptions f() {
        return set("f", true);
    }

    public RequestOptions g() {
        return set("g", true);
    }

    public RequestOptions h() {
        return set("h", true);
    }

    public RequestOptions i() {
        return set("i", true);
    }

    public RequestOptions j() {
        return set("j", true);
    }

    public RequestOptions k() {
        return set("k", true);
    }

    public RequestOptions transform(Transformation<Bitmap> transformation) {
        return set("transform", transformation);
    }

    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return set("optionalTransform", transformation);
    }

    public <T> RequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        return set("transform:" + resourceClass.getName(), transformation);
    }

    /** Applies the other options over these. */
    public RequestOptions apply(RequestOptions other) {
        values.putAll(other.values);
        return this;
    }
}
