package com.proj.minecraftskins.listeners;

/**
 * Callback reporting a boolean swipe state together with an int.
 */
public abstract interface SwipeListener
{
    public abstract void onSwipeChanged(boolean paramBoolean, int paramInt);
}
