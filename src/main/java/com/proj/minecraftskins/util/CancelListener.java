/*
 * Callback that ShopDialogBuilder fires when its buy button is pressed.
 */
package com.proj.minecraftskins.util;

public interface CancelListener {
    void onCancel();
}
