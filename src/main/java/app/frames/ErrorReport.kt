package app.frames

import android.content.Context
import app.errors.ErrorReporter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

/** The async half of a catch block's report: posts the tag and the stack text when run. */
class ErrorReport(val tag: String, val context: Context, val trace: String) : suspend (CoroutineScope) -> Unit {
    constructor(tag: String, context: Context, trace: String, completion: Continuation<*>?) : this(tag, context, trace)

    override suspend fun invoke(scope: CoroutineScope) {
        ErrorReporter.send("tag", tag, "text", trace)
    }
}

/** The launched half of a catch block's report: waits for the pending report. */
open class LaunchedTaskCoroutine(val report: Deferred<*>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        report.await()
    }
}

class ErrorReportJob(report: Deferred<*>, completion: Continuation<*>?) : LaunchedTaskCoroutine(report, completion)
