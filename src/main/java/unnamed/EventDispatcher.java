/*
 * Replays every active transport context loaded from the store into the indexed callback, off the
 * caller's thread. ensureContextsScheduled hands a task to the executor, that task runs
 * scheduleActiveContexts inside the scheduler's runCriticalSection, and each loaded context is
 * passed to onItem with the value 1.
 */
package unnamed;

import java.util.concurrent.Executor;

public class EventDispatcher {

    public final Executor executor;
    public final EventStore listeners;
    public final IndexedCallback dispatcher;
    public final Task scheduler;

    public EventDispatcher(
            Executor executor,
            EventStore store,
            IndexedCallback dispatcher,
            Task scheduler) {
        this.executor = executor;
        this.listeners = store;
        this.dispatcher = dispatcher;
        this.scheduler = scheduler;
    }

    public static Object scheduleActiveContexts(EventDispatcher eventDispatcher) {
        for (TransportContext backendRequest : eventDispatcher.listeners.loadActiveContexts()) {
            eventDispatcher.dispatcher.onItem(backendRequest, 1);
        }
        return null;
    }

    public static void runScheduling(EventDispatcher eventDispatcher) {
        eventDispatcher.scheduler.runCriticalSection(() -> scheduleActiveContexts(eventDispatcher));
    }

    public void ensureContextsScheduled() {
        executor.execute(() -> runScheduling(this));
    }
}
