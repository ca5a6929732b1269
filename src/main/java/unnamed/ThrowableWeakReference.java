/*
 * Weakly holds a Throwable while giving it identity-based equality and a hash that stays fixed
 * after the referent is collected.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class ThrowableWeakReference extends WeakReference<Throwable> {

    /**
     * Identity hash of the referent, computed once at construction.
     */
    public final int identityHash;

    public ThrowableWeakReference(Throwable r, ReferenceQueue<Throwable> queue) {
        super(r, queue);
        // The null check has to follow super because the constructor call must come first.
        if (r == null) throw new NullPointerException("The referent cannot be null");
        identityHash = System.identityHashCode(r);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == null || o.getClass() != ThrowableWeakReference.class) {
            return false;
        }
        if (this == o) {
            return true;
        }

        ThrowableWeakReference that = (ThrowableWeakReference) o;
        if (identityHash != that.identityHash) {
            return false;
        }
        Throwable r1 = get();
        Throwable r2 = that.get();
        // Once both referents are cleared, two distinct references with the same stored hash
        // compare equal, since both get() calls return null.
        return r1 == r2;
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }
}
