// Stand-in for Glide's GlideException (Glide 4 needs AndroidX, which no registry here serves).
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {

    public GlideException(String message) {
        super(message);
    }
}
