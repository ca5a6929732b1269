/*
 * Runs a throwing function repeatedly, with a combiner that turns each input and output into the
 * next input, or stops the loop by returning null.
 */
package unnamed;

public final class RetryUtils {

    public static <
            TInput,
            TOutput,
            TException extends Throwable>
    TOutput retry(
            int maxNumRetries,
            TInput input,
            ThrowingFunction<TInput, TOutput, TException> function,
            Combiner<TInput, TOutput> combiner) throws TException {
        // A zero or negative limit means one call, and the combiner is never consulted.
        if (maxNumRetries < 1) {
            return function.apply(input);
        } else {
            // Run function until retry combiner returns null or we hit max retries.
            TOutput output = null;
            int retry = maxNumRetries;
            // The function runs at most maxNumRetries times: with 3 and a combiner that never
            // returns null, it runs 3 times and returns the third output. An exception from the
            // function or the combiner leaves the loop at once.
            do {
                output = function.apply(input);
                input = combiner.combine(input, output);
            } while (input != null && --retry >= 1);
            return output;
        }
    }
}
