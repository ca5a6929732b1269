/*
 * Records each suppressed throwable under its primary in SuppressionRecords, rejecting self
 * suppression and null.
 */
package unnamed;

public final class ThrowableSuppressor extends SuppressionRecorder {
    public final SuppressionRecords suppressionRecords = new SuppressionRecords();

    @Override
    public final void recordSuppressed(Throwable primaryThr, Throwable suppressedThr) {
        // Checked first, so when both arguments are null the call throws IllegalArgumentException,
        // not NullPointerException.
        if (suppressedThr == primaryThr) {
            throw new IllegalArgumentException("Self suppression is not allowed.", suppressedThr);
        } else if (suppressedThr != null) {
            this.suppressionRecords.suppressedFor(primaryThr, true).add(suppressedThr);
        } else {
            throw new NullPointerException("The suppressed exception cannot be null.");
        }
    }
}
