/*
 * One no-argument callback for asking a listener to refresh itself.
 */
package com.proj.minecraftskins.util;

public interface ResultCallback {
    void refresh();
}
