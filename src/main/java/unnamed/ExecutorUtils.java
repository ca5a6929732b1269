/*
 * Each call creates a new single-thread executor, whose shutdown the caller owns.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorUtils {

    public static Executor getSingleThreadExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}
