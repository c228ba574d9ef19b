/*
 * Callbacks for search text changes, submission and closing, and for hiding the add-to-favorites
 * control.
 */
package com.proj.minecraftskins.listeners2;

public interface SearchListener {
    void onQueryChanged(String query);
    void hideAddToFavorites();
    void onQuerySubmitted(String query);
    void onSearchClosed();
}
