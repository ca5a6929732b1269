package unnamed;

import androidx.core.util.ObjectsCompat;

public class Pair<F, S> {

    /**
     * The first field of a {@link Pair}.
     */
    public final F first;

    /**
     * The second field of a {@link Pair}.
     */
    public final S second;

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Checks the two objects for equality using {@link ObjectsCompat#equals}.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered equals
     */
    @Override
    public boolean equals(Object o) {
        // This also returns false for null. Type arguments are erased, so only the elements are
        // compared.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        return ObjectsCompat.equals(p.first, first) && ObjectsCompat.equals(p.second, second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hashcode of the Pair
     */
    @Override
    public int hashCode() {
        // XOR is symmetric, so (a, b) and (b, a) hash alike. A pair of two equal elements always
        // hashes to 0.
        return ((first == null) ? 0 : first.hashCode())
                ^
                ((second == null) ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        // Null elements print as "null", e.g. "Pair{null x}".
        return "Pair{" +
                String.valueOf(first) + " " + second +
                "}";
    }
}
