package com.proj.minecraftskins.listeners;

/**
 * Callback reporting whether a download succeeded, together with its request id.
 */
public interface SwipeListener
{
    void onDownloadFinished(boolean success, int requestId);
}
