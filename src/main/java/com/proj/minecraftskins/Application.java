/*
 * Holds app-wide state: a cached Section reached through getCache and setCache, plus a
 * pendingShows counter and ready flag that onCreate sets to 0 and true.
 */
package com.proj.minecraftskins;

import com.proj.minecraftskins.models.Section;

public class Application extends android.app.Application {

    public int pendingShows;
    public boolean ready;

    Section cache;

    public Section getCache() {
        return cache;
    }

    public void setCache(Section c) {
        cache = c;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        pendingShows = 0;
        ready = true;
    }
}
