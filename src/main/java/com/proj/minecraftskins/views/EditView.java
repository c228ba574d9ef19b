/*
 * View contract that adds tab selection, an exit dialog, version loading and purchase handling,
 * including restoring owned items from a Bundle.
 */
package com.proj.minecraftskins.views;

import android.os.Bundle;

public interface EditView extends BaseView {
    void selectTab(int position);

    boolean isPurchased();

    void showExitDialog();

    void loadVersion();

    void onPurchased(String sku);

    void restorePurchases(Bundle ownedItems);
}
