/*
 * Associates each throwable with a shared list, keyed by reference objects registered with
 * referenceQueue, so entries whose throwable has been reclaimed are removed on a later lookup.
 * Every lookup first drains the queue and removes those entries.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableCache {

    public final ConcurrentHashMap<ThrowableWeakReference, List<Throwable>> throwables = new ConcurrentHashMap<>(
            16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<>();

    public final List<Throwable> getThrowableList(Throwable throwable,
            boolean flag) {
        while (true) {
            Reference<? extends Throwable> stale = this.referenceQueue.poll();
            if (stale == null) {
                break;
            }
            this.throwables.remove(stale);
        }
        // The lookup key carries no queue, so only keys actually stored can ever be enqueued.
        List<Throwable> list = this.throwables.get(new ThrowableWeakReference(throwable, null));
        if (list != null) {
            return list;
        }
        Vector<Throwable> vector = new Vector<>(2);
        // putIfAbsent settles races: if another thread stored a list first, that list is returned
        // and the new Vector is discarded.
        List<Throwable> existing = this.throwables
                .putIfAbsent(new ThrowableWeakReference(throwable, this.referenceQueue),
                        vector);
        return existing == null ? vector : existing;
    }
}
