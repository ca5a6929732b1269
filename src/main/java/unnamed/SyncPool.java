package unnamed;

import androidx.core.util.Pools;

/**
 * A Pool that synchronizes methods via monitor on the lock field.
 */
public class SyncPool<T> extends Pools.SimplePool<T> {
  public final Object mLock = new Object();

  public SyncPool(final int size) {
    super(size);
  }

  @Override
  public T acquire() {
    // acquire and release share mLock, so concurrent callers never interleave inside the pool.
    synchronized (mLock) {
      return super.acquire();
    }
  }

  @Override
  public boolean release(T element) {
    synchronized (mLock) {
      return super.release(element);
    }
  }
}
