// Stand-in for Glide's DiskCacheStrategy; a is the strategy that caches everything.
package com.bumptech.glide.d.b;

public final class h {

    public static final h a = new h();

    private h() {
    }
}
