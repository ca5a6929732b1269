package unnamed;

/** An error handler that hands every failure to {@link Futures#rethrow(Throwable)}. */
public final class ThrowingHandler implements Futures.ErrorHandler {
  public static final ThrowingHandler INSTANCE = new ThrowingHandler();

  public static Futures.ErrorHandler getInstance() {
    return INSTANCE;
  }

  /**
   * A non-Throwable argument fails the cast. The throw null ends the method without a return
   * value; if reached, it throws NullPointerException.
   */
  @Override
  public Object apply(Object x) {
    Futures.rethrow((Throwable) x);
    throw null;
  }
}
