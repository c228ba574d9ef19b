package com.proj.minecraftskins.listeners;

import com.proj.minecraftskins.models.SkinInfo;

/**
 * Callback reporting the catalogue's version info, and whether it came from the bundled file.
 */
public interface FavoriteChangeListener
{
    void onVersionLoaded(SkinInfo version, boolean fromRaw);
}
