/*
 * Static helpers shared across the app for asset images, string checks, screen width, file naming
 * and renaming, the paid check, and whether the app is in front. They hold no state between calls.
 */
package com.proj.minecraftskins.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.proj.minecraftskins.activ.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class AppUtils {

    public static void loadAssetImage(Context context, String path, ImageView imageView) {
        try (InputStream in = context.getAssets().open(path)) {
            imageView.setImageDrawable(Drawable.createFromStream(in, path));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isOtherAppOnTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    // Only the first foreground process in the list decides: any package name
                    // other than this app's means another app is on top.
                    return !process.processName.equals(context.getPackageName());
                }
            }
        }
        // A null list, or one with no foreground process, also counts as another app on top.
        return true;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String toAssetPath(String path) {
        return "file:///android_asset/" + path;
    }

    public static boolean isPaid(Context context) {
        // Any context other than MainActivity, such as the application context, reads as unpaid.
        return context instanceof MainActivity && ((MainActivity) context).isPremium();
    }

    public static String toFileName(String title) {
        // Each run of other characters becomes one underscore, so "My Cape!" gives "My_Cape_".
        return title.replaceAll("[^A-Za-z0-9_-]+", "_");
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
