/*
 * A weak reference to a Throwable whose equality and hash use the referent's identity rather than
 * its equals, so it can act as a key in hash-based sets while the referent stays collectable.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class IdentityWeakReference extends WeakReference<Throwable> {

	public final boolean equals(Object o) {
		if (o == null || o.getClass() != IdentityWeakReference.class) return false;
		if (this == o) return true;
		IdentityWeakReference that = (IdentityWeakReference) o;
		return (this.identityHash == that.identityHash && this.get() == that.get());
	}

	public final int hashCode() {
		return identityHash;
	}

	/**
	 * Captured at construction, so hashCode stays the same after the referent is cleared and get()
	 * returns null.
	 */
	public final int identityHash;

	public IdentityWeakReference(Throwable referent, ReferenceQueue<Throwable> refQueue) {
		super(referent, refQueue);
		if (referent == null) throw new NullPointerException("The referent cannot be null");
		this.identityHash = System.identityHashCode(referent);
	}
}
