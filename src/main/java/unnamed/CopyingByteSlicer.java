/*
 * Copies length bytes from offset into a new array, leaving the source untouched.
 */
package unnamed;

public final class CopyingByteSlicer implements ByteRangeCopy {
	public byte[] copyRange(byte[] bytes, int offset, int length) {
		byte[] result = new byte[length];
		System.arraycopy(bytes, offset, result, 0, length);

		return result;
	}
}
