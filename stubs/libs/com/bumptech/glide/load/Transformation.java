// Stand-in for Glide's Transformation.
package com.bumptech.glide.d;

public interface m<T> {
}
