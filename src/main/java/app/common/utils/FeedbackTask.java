package app.common.utils;

import android.os.AsyncTask;

import app.errors.ErrorReporter;

/** Posts a name and a feedback text to the report server in the background. */
public final class FeedbackTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        ErrorReporter.send("name", params[0], "feedback", params[1]);
        return null;
    }
}
