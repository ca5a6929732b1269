package unnamed;

import java.util.Arrays;

public final class ByteRangeCopier implements ByteRangeCopy {
    public ByteRangeCopier() {}

    // The third argument is the number of bytes to copy from startIndex
    @Override
    public final byte[] copyRange(byte[] bArr, int startIndex, int endIndex) {
        return Arrays.copyOfRange(bArr, startIndex, endIndex + startIndex);
    }

    public ByteRangeCopier(AccessMarker marker) {
        this();
    }
}
