package com.proj.minecraftskins.listeners;

import com.proj.minecraftskins.models.SkinInfo;

/**
 * Callback reporting a SkinInfo and a boolean favorite state.
 */
public abstract interface FavoriteChangeListener
{
    public abstract void onFavoriteChanged(SkinInfo paramSkinInfo, boolean paramBoolean);
}
