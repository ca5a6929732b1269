/*
 * Returns a new array holding length bytes from offset, using Arrays.copyOfRange.
 */
package unnamed;

import java.util.Arrays;

public final class ByteRangeCopier implements ByteRangeCopy {
    public ByteRangeCopier() {}

    @Override
    public final byte[] copyRange(byte[] bytes, int offset, int length) {
        // If the end runs past the array, copyOfRange pads with zeros.
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    public ByteRangeCopier(AccessMarker marker) {
        this();
    }
}
