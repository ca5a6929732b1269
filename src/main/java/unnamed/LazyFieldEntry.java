/*
 * Map entry view over an entry whose values are zzfp objects; it exposes the same key and routes
 * reads and writes of the value through the wrapped zzfp.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfp;
import com.google.android.gms.internal.measurement.zzgo;

import java.util.Map;

public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
    public Map.Entry<K, zzfp> entry;

    public LazyFieldEntry(Map.Entry<K, zzfp> entry) {
        this.entry = entry;
    }

    public final zzfp getRawValue() {
        return entry.getValue();
    }

    public final K getKey() {
        return entry.getKey();
    }

    /**
     * An entry whose stored value is null reads as null.
     */
    public final Object getValue() {
        if (entry.getValue() != null) {
            zzfp.c();
            throw null;
        }
        return null;
    }

    /**
     * Accepts only zzgo values, rejecting any other with IllegalArgumentException, and returns
     * whatever the stored zzfp's a method yields for the new value.
     */
    public final Object setValue(Object value) {
        if (!(value instanceof zzgo)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        return entry.getValue().a((zzgo) value);
    }
}
