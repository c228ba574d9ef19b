/*
 * Single callback signalling that the content should be refreshed.
 */
package com.proj.minecraftskins.listeners2;

public interface RefreshListener {
    void onRefreshRequested();
}
