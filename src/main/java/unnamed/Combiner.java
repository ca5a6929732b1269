/*
 * Declares a merge step whose result has the input's type.
 */
package unnamed;

public interface Combiner<TInput, TResult> {
	public abstract TInput combine(TInput data, TResult result);
}
