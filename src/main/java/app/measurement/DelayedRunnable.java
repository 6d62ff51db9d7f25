/*
 * Runs one of two delayed jobs chosen by the kind given at construction. Kind 0 casts the target
 * to r3_2 and passes the current elapsed realtime to it and to the host's upload scheduler. Any
 * other kind casts the target to UploadManager and starts an upload, so a wrong kind and target
 * pairing fails with a ClassCastException.
 */
package app.measurement;

import android.os.SystemClock;

public final class DelayedRunnable extends AbstractTask {

    public final int kind;
    public final Object target;

    @Override
    public final void execute() {
        int n = kind;
        Object obj = target;
        switch (n) {
            case 0:
                com.google.android.gms.internal.ads.r3_2 manager = (com.google.android.gms.internal.ads.r3_2) obj;
                ServiceHost host = (ServiceHost) manager.B;
                host.checkState();
                // getClass() only serves as a null check on the clock.
                timing.ElapsedClock clock = (timing.ElapsedClock) host.getClock();
                clock.getClass();
                long elapsed = SystemClock.elapsedRealtime();
                manager.b(elapsed, false, false);
                UploadScheduler scheduler = ((ServiceBase) ((ServiceHost) manager.B).base).getScheduler();
                timing.ElapsedClock clock2 = (timing.ElapsedClock) ((ServiceHost) manager.B).getClock();
                clock2.getClass();
                // Elapsed realtime is read again here, so the scheduler can receive a slightly
                // later value than the one passed to b above.
                scheduler.updateElapsed(SystemClock.elapsedRealtime());
                break;
            default:
                UploadManager manager2 = (UploadManager) obj;
                // Initialization is ensured before the log and the uploader are touched.
                manager2.ensureInitialized();
                manager2.getLog().verbose.write("Starting upload from DelayedRunnable");
                manager2.uploader.startUpload();
                break;
        }
    }

    public DelayedRunnable(Object obj, ServiceBase session, int n) {
        super(session);
        this.kind = n;
        this.target = obj;
    }
}
