/*
 * Abstract hook that receives a rethrown throwable together with one throwable suppressed
 * alongside it.
 */
package unnamed;

public abstract class SuppressionRecorder {
	public abstract void recordSuppressed(Throwable rethrown, Throwable suppressed);
}
