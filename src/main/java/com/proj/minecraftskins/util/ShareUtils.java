/*
 * Captures what the container currently draws into a PNG in the external cache, then offers that
 * file to other apps through a send chooser.
 */
package com.proj.minecraftskins.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtils {

    // Shares an image of what the container shows.
    public static void share(Activity activity, FrameLayout container) {
        // Each side is at least 1 pixel, because a bitmap cannot be 0 wide or high, so an unlaid
        // container still yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(container.getWidth(), 1), Math.max(container.getHeight(), 1), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        File file = new File(activity.getExternalCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // If the file could not be written, no intent is sent.
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
