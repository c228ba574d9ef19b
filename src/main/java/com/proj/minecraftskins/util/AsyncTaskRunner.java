package com.proj.minecraftskins.util;

import android.os.AsyncTask;

public class AsyncTaskRunner {

    // The params reach doInBackground as the String[] that the tasks cast them to; with none they get
    // null, which a task typed on Void takes too.
    public static void executeTask(AsyncTask task, String... params) {
        // On the thread pool, tasks run side by side instead of one at a time.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params.length == 0 ? null : (Object[]) params);
    }
}
