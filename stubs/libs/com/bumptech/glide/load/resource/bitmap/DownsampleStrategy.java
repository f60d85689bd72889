// Stand-in for Glide's DownsampleStrategy.
package com.bumptech.glide.d.d.a;

public abstract class l {
}
