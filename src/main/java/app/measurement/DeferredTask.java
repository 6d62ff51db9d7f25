/*
 * Holds the arguments for one deferred handling of a ServiceEvent on a MeasurementService and
 * replays them when run: prepare the target, update the service's active state to false at the
 * stored timestamp unless a config flag says otherwise, dispatch, then complete with the second
 * event.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.g8_2;

public final class DeferredTask implements Runnable {

    public final ServiceEvent target;
    public final long timestamp;
    public final long previousTimestamp;
    public final boolean flag;
    public final ServiceEvent event;

    public DeferredTask(
            MeasurementService service,
            ServiceEvent target,
            long timestamp,
            long previousTimestamp,
            boolean flag,
            ServiceEvent event
    ) {
        this.target = target;
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
        this.flag = flag;
        this.event = event;
        this.owner = service;
    }

    public final MeasurementService owner;

    @Override
    public final void run() {
        MeasurementService service = owner;
        ServiceEvent metadata = target;
        service.prepare(metadata);
        g8_2.a();

        // The active state is only updated here while the flag is off.
        if (!service.getConfig().isEnabled(null, FeatureFlags.deferActiveUpdate)) {
            service.updateActive(false, timestamp);
        }
        // Dispatch receives previousTimestamp rather than timestamp, with the fourth argument
        // fixed to true; ServiceTask's kind 0 path makes the same call with false.
        MeasurementService.dispatch(owner, target, previousTimestamp, true, flag);
        MeasurementService.complete(service, metadata, event);
    }
}
