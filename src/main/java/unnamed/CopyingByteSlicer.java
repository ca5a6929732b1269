package unnamed;

/**
 * Returns a new array; the input array is never modified.
 */
public final class CopyingByteSlicer implements ByteRangeCopy {
	public byte[] copyRange(byte[] bytes, int start, int end) {
		byte[] result = new byte[end];
		System.arraycopy(bytes, start, result, 0, end);

		return result;
	}
}
