/*
 * Lifecycle contract of start, resume and stop, extended by each of the other view interfaces
 * here.
 */
package com.proj.minecraftskins.views;

public interface BaseView {
    void start();
    void resume();
    void stop();
}
