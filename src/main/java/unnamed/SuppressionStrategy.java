/*
 * Records one throwable as suppressed by another, adding it to the list the shared ThrowableCache
 * returns for the outer one. Self-suppression and null are rejected first; duplicates are not
 * checked.
 */
package unnamed;

public final class SuppressionStrategy extends ThrowableCombiner {
  public final ThrowableCache suppressions = new ThrowableCache();

  @Override
  public final void addSuppressed(Throwable paramThrowable1, Throwable paramThrowable2) {
    if (paramThrowable2 == paramThrowable1)
      throw new IllegalArgumentException("Self suppression is not allowed.", paramThrowable2);
    if (paramThrowable2 == null)
      throw new NullPointerException("The suppressed exception cannot be null.");
    this.suppressions.getThrowableList(paramThrowable1, true).add(paramThrowable2);
  }
}
