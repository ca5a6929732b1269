/*
 * A Closeable base whose close() closes the EventStore returned by getStore(); subclasses supply
 * the store and its TransportRuntime, and CacheBuilder takes a Context and builds an instance.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

public abstract class Cache2 implements Closeable {
  public void close() throws IOException {
    this.getStore().close();
  }

  public abstract EventStore getStore();

  public abstract TransportRuntime getStoreConfig();

  public interface CacheBuilder {
    Cache2 build();

    CacheBuilder setContext(Context context);
  }
}
