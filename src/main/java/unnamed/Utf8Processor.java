/*
 * Abstract UTF-8 codec whose subclasses validate, encode and decode byte ranges.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfo;

public abstract class Utf8Processor {

    public abstract int partialValidate(int state, byte[] bytes, int index, int limit);

    public abstract int encodeUtf8(CharSequence sequence, byte[] dst, int offset, int length);

    public abstract String decodeUtf8(byte[] bytes, int offset, int length) throws zzfo;

    /**
     * A range counts as valid when validation starting from state 0 also ends in state 0.
     */
    public final boolean isValid(byte[] bytes, int index, int length) {
        return partialValidate(0, bytes, index, length) == 0;
    }
}
