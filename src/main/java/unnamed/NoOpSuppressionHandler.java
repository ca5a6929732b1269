/*
 * Discards suppressed throwables rather than attaching them to the target.
 */
package unnamed;

/**
 * No operation handler.
 */
public final class NoOpSuppressionHandler extends ThrowableCombiner {
    @Override
    public final void addSuppressed(Throwable target, Throwable throwable) {
    }
}
