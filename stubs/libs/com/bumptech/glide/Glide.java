// Stand-in for Glide: the same class as com.bumptech.glide.d_2, under its full name.
package com.bumptech.glide;

public class Glide extends d_2 {

    private Glide() {
        super(null);
    }
}
