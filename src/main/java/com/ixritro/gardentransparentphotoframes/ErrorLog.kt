package com.ixritro.gardentransparentphotoframes

import android.content.Context
import app.errors.ErrorReporter

/** Posts a report now; callers run it inside an async block, off the main thread. */
fun logError(tag: String, context: Context, trace: String) {
    ErrorReporter.send("tag", tag, "text", trace)
}
