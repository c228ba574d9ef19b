/*
 * Shows the shop prompt with buy and cancel buttons. Buy calls the CancelListener given at
 * construction, and cancel only closes the dialog.
 */
package com.proj.minecraftskins.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.proj.minecraftcapes.R;

public class ShopDialogBuilder {

    private Context context;
    private CancelListener listener;

    public ShopDialogBuilder(Context context, CancelListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // The buy button hands over to the listener, which starts the purchase.
    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.shop_title)
                .setMessage(R.string.shop_msg)
                .setPositiveButton(R.string.buy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on buy only. The cancel button passes null and reaches no listener.
                        listener.onCancel();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
