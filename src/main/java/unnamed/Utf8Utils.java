/*
 * UTF-8 helpers. Validation, decoding and encoding go through one processor chosen at class load,
 * while the partial-validity and encoded-length functions are computed here. The partial functions
 * pack the bytes of an unfinished trailing sequence into one int, or return -1 when those bytes
 * are rejected.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfo;

public final class Utf8Utils {
    /**
     * The unsafe processor is chosen only when both unsafe array and byte-buffer operations are
     * reported and native memory is not available. Every other case gets the safe one.
     */
    public static final Utf8Processor UTF_8_VALIDATOR = (DeviceFlags.hasUnsafeArrayOperations() && DeviceFlags.hasUnsafeByteBufferOperations())
            && !PlatformCheck.isNativeMemoryAvailable()
            ? new UnsafeUtf8Processor()
            : new SafeUtf8Processor();

    public static boolean isValidUtf8(byte[] bytes) {
        return UTF_8_VALIDATOR.isValid(bytes, 0, bytes.length);
    }

    public static boolean isValidUtf8Range(byte[] bytes, int index, int limit) {
        return UTF_8_VALIDATOR.isValid(bytes, index, limit);
    }

    public static String decodeUtf8(byte[] bytes, int index, int limit) throws zzfo {
        return UTF_8_VALIDATOR.decodeUtf8(bytes, index, limit);
    }

    public static int partialIsValidUtf8(byte[] bytes, int index, int limit) {
        return partialIsValidUtf8Slow(bytes, index, limit);
    }

    public static int partialIsValidUtf8Slow(byte[] bytes, int index, int limit) {
        // Reads the byte before index as the lead byte, so index must be at least 1. remaining
        // must be 0, 1 or 2, and any other value ends in AssertionError.
        byte byte1 = bytes[index - 1];

        int remaining = limit - index;
        if (remaining == 0) {
            return isOneByteTrail(byte1);
        } else if (remaining == 1) {
            return isTwoByteTrail(byte1, bytes[index]);
        } else if (remaining == 2) {
            return isThreeByteTrail(byte1, bytes[index], bytes[index + 1]);
        } else {
            throw new AssertionError();
        }
    }

    public static int partialIsValidUtf8TwoBytes(int bytePrecedingHead, int byteA) {
        return isTwoByteTrail(bytePrecedingHead, byteA);
    }

    public static int partialIsValidUtf8ThreeBytes(int bytePrecedingHead, int byteA, int byteB) {
        return isThreeByteTrail(bytePrecedingHead, byteA, byteB);
    }

    public static int partialIsValidUtf8OneByte(int bytePrecedingHead) {
        return isOneByteTrail(bytePrecedingHead);
    }

    public static int isOneByteTrail(int byte1) {
        // Returns -1 when the lead byte is above -12, and otherwise the lead byte itself as the
        // state.
        return (byte1 > -12) ? -1 : byte1;
    }

    public static int isTwoByteTrail(int bytePrecedingHead, int byteA) {
        if (bytePrecedingHead > -12 || byteA > -65) {
            return -1;
        } else {
            // XOR with the sign-extended shifted byte cancels its high bits. For example, lead -30
            // and next -100 give 0xFFFFFFE2 ^ 0xFFFF9C00 = 0x9CE2, with the lead in the low byte
            // and the next byte above it.
            return bytePrecedingHead ^ (byteA << 8);
        }
    }

    public static int isThreeByteTrail(int bytePrecedingHead, int byteA, int byteB) {
        if (bytePrecedingHead > -12 || byteA > -65 || byteB > -65) {
            return -1;
        } else {
            return bytePrecedingHead ^ (byteA << 8) ^ (byteB << 16);
        }
    }

    public static int encodedLength(CharSequence sequence) {
        int utf16Length = sequence.length();
        int utf8Length = utf16Length;
        int i = 0;

        // ASCII costs one byte per char, which utf8Length already counts, so the leading ASCII run
        // is just skipped.
        while (i < utf16Length && sequence.charAt(i) < 128) {
            i++;
        }

        for (; i < utf16Length; i++) {
            final char c = sequence.charAt(i);
            if (c < 0x800) {
                // (127 - c) >>> 31 is 1 exactly when c > 127, adding a second byte without a
                // branch. For 'é' (233), 127 - 233 is negative, so it adds 1.
                utf8Length += ((127 - c) >>> 31);
            } else {
                // From the first char at or above 0x800, encodedLengthGeneral counts the rest,
                // starting at that index and returning only extra bytes, so this loop stops. For
                // example, "aé€" gives 3 + 1 + 2 = 6.
                utf8Length += encodedLengthGeneral(sequence, i);
                break;
            }
        }

        // A total below the UTF-16 length can only come from int wrap-around, and the message adds
        // 2^32 to show the real length.
        if (utf8Length < utf16Length) {
            throw new IllegalArgumentException(
                    "UTF-8 length does not fit in int: " + (utf8Length + (1L << 32)));
        }
        return utf8Length;
    }

    private static int encodedLengthGeneral(CharSequence sequence, int start) {
        int utf16Length = sequence.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < 0x800) {
                utf8Length += (127 - c) >>> 31;
            } else {
                // Chars at 0x800 and above add 2 extra bytes, making 3 in all. A surrogate pair
                // adds 2 for its two chars, making 4, and the i++ below skips the low half.
                utf8Length += 2;
                if (0xD800 <= c && c <= 0xDFFF) {
                    final int cp = Character.codePointAt(sequence, i);
                    // A lone surrogate, or a high one not followed by a low one, makes codePointAt
                    // return the char itself, below 0x10000, which is rejected with its index.
                    if (cp < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                        throw new Utf8UnpairedSurrogateException(i, utf16Length);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }

    public static int encodeUtf8(
            CharSequence in, byte[] out, int offset, int length) {
        return UTF_8_VALIDATOR.encodeUtf8(in, out, offset, length);
    }
}
