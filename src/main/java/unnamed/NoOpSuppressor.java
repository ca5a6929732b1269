package unnamed;

/** An implementation of SuppressionRecorder that does nothing */
public final class NoOpSuppressor extends SuppressionRecorder {
  @Override public final void recordSuppressed(Throwable outer, Throwable inner) {}
}
