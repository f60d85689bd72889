// Stand-in for Glide's Lifecycle.
package com.bumptech.glide.e;

public interface h {
}
