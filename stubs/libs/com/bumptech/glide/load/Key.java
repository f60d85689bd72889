// Stand-in for Glide's Key.
package com.bumptech.glide.d;

public interface h {
}
