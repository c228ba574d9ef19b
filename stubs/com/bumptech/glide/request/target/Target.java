// Stand-in for Glide's Target (Glide 4 needs AndroidX, which no registry here serves).
package com.bumptech.glide.request.target;

public interface Target<R> {
}
