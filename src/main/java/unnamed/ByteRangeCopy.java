package unnamed;

/**
 * Copies part of a byte array into a new array: length bytes from offset. The source array is
 * not changed.
 */
public interface ByteRangeCopy {
    byte[] copyRange(byte[] bytes, int offset, int length);
}
