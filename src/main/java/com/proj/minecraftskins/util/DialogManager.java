/*
 * Builds the app's dialogs on one context. The progress dialog is kept in a field so later calls
 * can update and close it; showProgress comes first, then any number of setProgress calls, then
 * dismissProgress, and the latter two do nothing before the first showProgress. showMessage shows
 * a plain box, and showChoiceDialog shows a yes/no choice that reports back through an
 * ItemRemoveListener. Both record their title for getTitle.
 */
package com.proj.minecraftskins.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.proj.minecraftskins.listeners.ItemRemoveListener;

public class DialogManager {

    private Context context;
    private ItemRemoveListener listener;
    private ProgressDialog progressDialog;
    private String title;

    public DialogManager(Context context) {
        this.context = context;
    }

    public DialogManager(Context context, ItemRemoveListener listener) {
        this.context = context;
        // Only this constructor sets the listener, and showChoiceDialog's yes button calls it, so
        // choice dialogs need an instance built here.
        this.listener = listener;
    }

    // The title of the last dialog shown.
    public String getTitle() {
        return title;
    }

    public void showProgress(String message, int max) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(message);
        progressDialog.setMax(max);
        // Not cancelable, so back or an outside tap cannot close it; only dismissProgress does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void setProgress(int progress) {
        if (progressDialog != null)
            progressDialog.setProgress(progress);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Builds on the context passed in, not on the one this manager holds.
     */
    public void showMessage(String message, String title, Context context) {
        this.title = title;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // yes hands the id to the listener; no only closes the dialog.
    public void showChoiceDialog(final int id, String yes, String no, String title, String message) {
        this.title = title;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onChoiceConfirmed(id);
                    }
                })
                .setNegativeButton(no, null)
                .show();
    }
}
