/*
 * Declares one abstract method taking two throwables; subclasses supply its behaviour.
 */
package unnamed;

public abstract class ThrowableCombiner {

    public abstract void addSuppressed(Throwable throwable, Throwable other);
}
