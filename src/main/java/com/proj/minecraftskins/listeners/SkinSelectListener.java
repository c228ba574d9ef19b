package com.proj.minecraftskins.listeners;

import com.proj.minecraftskins.models.Section;

/**
 * Callback fired when a Section is chosen as the selected skin.
 */
public abstract interface SkinSelectListener
{
    public abstract void onSkinSelected(Section paramSection);
}
