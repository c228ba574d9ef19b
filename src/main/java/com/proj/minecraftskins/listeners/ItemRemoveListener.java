package com.proj.minecraftskins.listeners;

/**
 * Callback for the yes button of a choice dialog, identified only by an int.
 */
public interface ItemRemoveListener
{
    void onChoiceConfirmed(int id);
}
