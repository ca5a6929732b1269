package unnamed;

import rx.Scheduler;

public class ScheduledRequest<T, K> extends BaseScheduledRequest {
    public ScheduledRequest(final RequestSource<T, K> observable) {
        // The base class receives a null scheduler.
        this(observable, null);
    }

    // The source is not used; only the scheduler is passed on
    public ScheduledRequest(final RequestSource<T, K> observable, final Scheduler scheduler) {
        super(scheduler);
    }
}
