package com.ixritro.gardentransparentphotoframes;

import android.os.AsyncTask;

import app.errors.ErrorReporter;

/** Posts a report (a tag and a message, or a message alone) in the background. */
public class ErrorLogTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        if (params.length > 1) {
            ErrorReporter.send("tag", params[0], "text", params[1]);
        } else {
            ErrorReporter.send("text", params.length > 0 ? params[0] : null);
        }
        return null;
    }
}
