package com.proj.minecraftskins.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;

public class ShareUtils {

    // Shares an image of what the container shows.
    public static void share(Activity activity, FrameLayout container) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(container.getWidth(), 1), Math.max(container.getHeight(), 1), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(bitmap));
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
        if (path == null)
            return;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
