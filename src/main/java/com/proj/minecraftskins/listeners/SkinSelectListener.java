package com.proj.minecraftskins.listeners;

import com.proj.minecraftskins.models.Section;

/**
 * Callback fired when the catalogue has been loaded.
 */
public interface SkinSelectListener
{
    void onCatalogLoaded(Section catalog);
}
