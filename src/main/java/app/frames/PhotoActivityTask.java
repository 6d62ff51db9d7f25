/*
 * Runs one of two load steps against a PhotoActivity's shared attempts counter: kind 0 starts over
 * at attempt 1, and any other kind counts a retry.
 */
package app.frames;

import com.ixritro.gardentransparentphotoframes.PhotoActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoActivityTask implements Runnable {
    public final int kind;
    public final PhotoActivity activity;

    @Override
    public final void run() {
        PhotoActivity photoActivity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultIndex = PhotoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                photoActivity.attempts = 1;
                photoActivity.attemptLoad();
                return;
            default:
                int defaultIndex2 = PhotoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(photoActivity, "this$0");
                // Starting from 1, retries bring the count to 2, 3 and 4 with a load each, and the
                // run that makes it 5 stops, so one sequence makes at most four attemptLoad calls
                // if nothing else changes attempts.
                int next = photoActivity.attempts + 1;
                photoActivity.attempts = next;
                // Retry at most until the fifth attempt.
                if (next < 5) {
                    photoActivity.attemptLoad();
                    return;
                }
                return;
        }
    }

    public PhotoActivityTask(PhotoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
