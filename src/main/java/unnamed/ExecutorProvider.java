/*
 * Acts as a Factory for the single-thread executor from ExecutorUtils; get() and the static
 * provideExecutor() share one path, where a null executor fails in Preconditions.checkNotNull with
 * the given message.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements Factory<Executor> {
  public static final ExecutorProvider INSTANCE = new ExecutorProvider();

  public ExecutorProvider() {}

  @Override
  public Executor get() {
    return provideExecutor();
  }

  public static ExecutorProvider getInstance() {
    return INSTANCE;
  }

  public static Executor provideExecutor() {
    Executor executor = ExecutorUtils.getSingleThreadExecutor();
    Preconditions.checkNotNull(
        executor,
        "Cannot return null from a non-@Nullable @Provides method");
    return executor;
  }
}
