// Stand-in for Glide's DataSource (Glide 4 needs AndroidX, which no registry here serves).
package com.bumptech.glide.load;

public enum DataSource {
    LOCAL
}
