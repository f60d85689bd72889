// Stand-in for Glide's RequestOptions: each option is kept under a name; a copy keeps the class.
// The loader uses the placeholder and the decode format; the others are kept as set.
package com.bumptech.glide.h;

import android.graphics.Bitmap;

import com.bumptech.glide.d.b.h;
import com.bumptech.glide.d.d.a.l;
import com.bumptech.glide.d.i;
import com.bumptech.glide.d.m;
import com.bumptech.glide.h_2;

import java.util.HashMap;

public class d_2 implements Cloneable {

    private HashMap<String, Object> values = new HashMap<>();

    /** New default options. */
    public static d_2 a() {
        return new d_2();
    }

    public Object get(String name) {
        return values.get(name);
    }

    private d_2 set(String name, Object value) {
        values.put(name, value);
        return this;
    }

    /** Size multiplier. */
    public d_2 a(float value) {
        return set("sizeMultiplier", value);
    }

    /** Disk cache strategy. */
    public d_2 b(h strategy) {
        return set("diskCacheStrategy", strategy);
    }

    public d_2 a(h_2 priority) {
        return set("priority", priority);
    }

    /** Placeholder resource. */
    public d_2 b(int resourceId) {
        return set("placeholder", resourceId);
    }

    /** Override size. */
    public d_2 a(int size) {
        return a(size, size);
    }

    /** Skip the memory cache. */
    public d_2 a(boolean skip) {
        return set("skipMemoryCache", skip);
    }

    /** Signature. */
    public d_2 b(com.bumptech.glide.d.h signature) {
        return set("signature", signature);
    }

    /** Override size. */
    public d_2 a(int width, int height) {
        return set("override", new int[]{width, height});
    }

    /** A copy, of the same class. */
    @SuppressWarnings("unchecked")
    public d_2 b() {
        try {
            d_2 copy = (d_2) super.clone();
            copy.values = (HashMap<String, Object>) values.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public <T> d_2 a(i<T> option, T value) {
        return set("option:" + option, value);
    }

    /** Resource class to decode. */
    public d_2 b(Class<?> resourceClass) {
        return set("decode", resourceClass);
    }

    /** Decode format. */
    public d_2 a(com.bumptech.glide.d.b_2 format) {
        return set("format", format);
    }

    /** Downsample strategy. */
    public d_2 a(l strategy) {
        return set("downsample", strategy);
    }

    public d_2 f() {
        return set("f", true);
    }

    public d_2 g() {
        return set("g", true);
    }

    public d_2 h() {
        return set("h", true);
    }

    public d_2 i() {
        return set("i", true);
    }

    public d_2 j() {
        return set("j", true);
    }

    public d_2 k() {
        return set("k", true);
    }

    /** Bitmap transformation. */
    public d_2 a(m<Bitmap> transformation) {
        return set("transform", transformation);
    }

    /** Optional bitmap transformation. */
    public d_2 b(m<Bitmap> transformation) {
        return set("optionalTransform", transformation);
    }

    public <T> d_2 a(Class<T> resourceClass, m<T> transformation) {
        return set("transform:" + resourceClass.getName(), transformation);
    }

    /** Applies the other options over these. */
    public d_2 a(d_2 other) {
        values.putAll(other.values);
        return this;
    }
}
