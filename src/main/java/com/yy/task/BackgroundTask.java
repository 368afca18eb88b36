package com.yy.task;

import android.os.AsyncTask;

/**
 * Work on a background thread with its result handed to onPostExecute on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
