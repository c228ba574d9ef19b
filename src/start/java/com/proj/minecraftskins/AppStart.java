package com.proj.minecraftskins;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.activ.MainActivity;
import com.proj.minecraftskins.activ.StartActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a start, under Robolectric: launches StartActivity as the launcher does, lets
 * the splash finish, follows its intent into MainActivity and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Runs the main looper, and the clock with it, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // Each round moves the looper clock 100 ms and sleeps 20 ms of real time, so 500 rounds
        // give 50 s of looper time. The sleep lets background threads finish work the looper then
        // picks up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // An interrupt ends the wait early, and the caller learns nothing about whether
                // the condition held.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs what the main looper has due in the next second: transactions, dialogs, taps. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs create, start and resume, as the launcher would.
        StartActivity splash = Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        // A one-element array, because a lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // The wait ends once the splash has started its next activity, and that intent is kept.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // MainActivity is built from the splash's own intent, so it gets the same action and
        // extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        // The main screen counts as up once its title view exists.
        waitFor(() -> main.findViewById(R.id.tvTitle) != null);
        return main;
    }

    @Test
    public void start() {
        MainActivity main = launch();
        System.out.println("Title: " + ((TextView) main.findViewById(R.id.tvTitle)).getText());
        System.out.println("Tabs: " + ((LinearLayout) main.findViewById(R.id.linearLayoutTabHost)).getChildCount());
        ListView rows = main.findViewById(R.id.listViewItems);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh row each time, so no layout pass is
            // needed.
            TextView title = rows.getAdapter().getView(i, null, rows).findViewById(R.id.ivText);
            System.out.println("Row: " + title.getText());
        }
    }
}
