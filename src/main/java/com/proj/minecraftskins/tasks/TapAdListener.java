/*
 * Counts confirmed single taps and calls the Refreshable when the count reaches a threshold set in
 * resources. The counter and the ready flag live on the Application, so taps from every screen
 * using this listener add to one shared count. Double taps are consumed without being counted.
 */
package com.proj.minecraftskins.tasks;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.proj.minecraftcapes.R;
import com.proj.minecraftskins.Application;
import com.proj.minecraftskins.listeners.Refreshable;

public class TapAdListener extends GestureDetector.SimpleOnGestureListener {

    private Context context;
    private Refreshable listener;

    public TapAdListener(Context context, Refreshable listener) {

        this.context = context;
        this.listener = listener;
    }

    /**
     * With first_counter_ad 3 and second_counter_ad 5: while ready is true, the third tap
     * refreshes, resets the count and clears ready, and after that every fifth tap refreshes and
     * resets. The check uses ==, so the count must reach the value exactly.
     */
    private void countTapForAd() {

        // tap counts after which the listener is notified
        int times = context.getResources().getInteger(R.integer.first_counter_ad);
        int more = context.getResources().getInteger(R.integer.second_counter_ad);

        Application application = (Application) context.getApplicationContext();

        application.pendingShows++;

        if (application.ready) {

            if (application.pendingShows == times) {
                listener.refresh();
                application.pendingShows = 0;
                application.ready = false;
            }

        } else {

            if (application.pendingShows == more) {
                listener.refresh();
                application.pendingShows = 0;
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Claiming the double tap means GestureDetector does not confirm either of its taps as a
        // single tap, so double taps never reach the counter.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        countTapForAd();
        return true;
    }

}
