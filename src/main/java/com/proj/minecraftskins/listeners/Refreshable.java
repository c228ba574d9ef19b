package com.proj.minecraftskins.listeners;

/**
 * Anything that can be told to reload its content via refresh.
 */
public abstract interface Refreshable
{
    public abstract void refresh();
}
