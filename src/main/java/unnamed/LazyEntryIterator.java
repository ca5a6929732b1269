/*
 * Wraps a map entry iterator and passes hasNext and remove straight through to it. next wraps any
 * entry whose value is a zzfp in a LazyFieldEntry and returns every other entry unchanged.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfp;

import java.util.Iterator;
import java.util.Map;

public final class LazyEntryIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> iterator;

    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry<K, Object> entry = (Map.Entry<K, Object>)this.iterator.next();
        if (entry.getValue() instanceof zzfp) {
            return new LazyFieldEntry(entry);
        }
        return entry;
    }

    @Override
    public final void remove() {
        this.iterator.remove();
    }
}
