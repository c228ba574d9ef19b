package com.proj.minecraftskins.util;

import android.os.AsyncTask;

public class AsyncTaskRunner {

    // The params reach doInBackground as the String[] that the tasks cast them to.
    public static void executeTask(AsyncTask task, String... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) params);
    }
}
