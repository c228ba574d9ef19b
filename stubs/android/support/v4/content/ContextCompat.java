// Stand-in for ContextCompat, which support-v4 r7 lacks: the platform's own colour lookup.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    /**
     * Context.getColor needs API 23, while the real ContextCompat also serves older versions.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
