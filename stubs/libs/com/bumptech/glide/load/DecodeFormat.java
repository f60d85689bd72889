// Stand-in for Glide's DecodeFormat.
package com.bumptech.glide.d;

public enum b_2 {
    PREFER_ARGB_8888
}
