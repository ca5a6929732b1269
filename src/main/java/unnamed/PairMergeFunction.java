/*
 * Shared stateless Combiner that casts its two arguments to FeatureMerger.State and
 * FeatureMerger.Update and returns FeatureMerger.merge of them; other argument types throw
 * ClassCastException.
 */
package unnamed;

public final class PairMergeFunction implements Combiner {
    public static final PairMergeFunction instance = new PairMergeFunction();

    public static Combiner getInstance() {
        return instance;
    }

    @Override
    public final Object combine(Object state, Object next) {
        return FeatureMerger.merge((FeatureMerger.State) state, (FeatureMerger.Update) next);
    }

}
