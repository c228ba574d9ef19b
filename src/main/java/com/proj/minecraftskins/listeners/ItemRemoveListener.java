package com.proj.minecraftskins.listeners;

/**
 * Callback for removal of an item, identified only by an int.
 */
public abstract interface ItemRemoveListener
{
    public abstract void onItemRemoved(int paramInt);
}
