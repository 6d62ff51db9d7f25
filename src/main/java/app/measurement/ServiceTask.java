/*
 * Runnable serving two owners, chosen by which constructor built it: kind 0 replays a
 * MeasurementService dispatch, kind 1 forwards two EventData objects to
 * EventController.onTransition. Both paths use the stored timestamp and flag, while first and
 * second hold kind-specific payloads that run casts back.
 */
package app.measurement;

public final class ServiceTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final long timestamp;
    public final boolean flag;
    public final TaskOwner owner;

    public ServiceTask(MeasurementService owner, ServiceEvent first, long timestamp, boolean flag, ServiceEvent second) {
        this.kind = 0;
        this.first = first;
        this.timestamp = timestamp;
        this.flag = flag;
        this.second = second;
        this.owner = owner;
    }

    public ServiceTask(EventController owner, EventData data, EventData result, long timestamp, boolean flag) {
        this.kind = 1;
        this.first = data;
        this.second = result;
        this.timestamp = timestamp;
        this.flag = flag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int k = this.kind;
        Object d = this.second;
        Object p = this.first;
        TaskOwner c = this.owner;
        // kind 0 comes from the MeasurementService constructor, kind 1 from the EventController one.
        switch (k) {
            case 0:
                MeasurementService s = (MeasurementService) c;
                ServiceEvent e = (ServiceEvent) p;
                s.prepare(e);
                // Unlike DeferredTask, this path skips the active-state update, passes the stored
                // timestamp itself and fixes the fourth argument to false.
                MeasurementService.dispatch(s, e, this.timestamp, false, this.flag);
                MeasurementService.complete(s, e, (ServiceEvent) d);
                break;
            default:
                ((EventController) c).onTransition((EventData) p, (EventData) d, this.timestamp, this.flag, null);
                break;
        }
    }
}
