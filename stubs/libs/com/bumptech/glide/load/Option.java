// Stand-in for Glide's Option.
package com.bumptech.glide.d;

public final class i<T> {
}
