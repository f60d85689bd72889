// Stand-in for Glide's RequestManagerTreeNode.
package com.bumptech.glide.e;

public interface m {
}
