/*
 * Single-method callback interface declaring a no-argument refresh.
 */
package com.proj.minecraftskins.listeners;

public interface Refreshable
{
    void refresh();
}
