/*
 * Computes a CRC32 over a zip file's central directory. It scans backwards for the
 * end-of-central-directory record to learn the directory's offset and size, then reads exactly
 * that byte range.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public final class ZipCrc {
    public static long computeZipCrc(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            EndOfCentralDirectory eocd = findEndOfCentralDirectory(raf);
            return computeCrc(raf, eocd);
        } finally {
            raf.close();
        }
    }

    public static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile raf)
            throws IOException, ZipException {
        // 22 bytes is the size of an end record with no comment, so the record can start no later
        // than 22 bytes before the end. For example, a 100-byte file starts the scan at offset 78.
        long length = raf.length() - 22;
        if (length < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        // The search goes back at most 65536 further bytes, the room a maximal trailing comment
        // can take, and never before offset 0.
        final long stopSearching = Math.max(0, length - 65536);
        // Zip fields are little-endian while readInt reads big-endian, so the signature and both
        // size fields are byte-reversed. Masking with 0xFFFFFFFFL then keeps the sizes as unsigned
        // 32-bit values.
        final int eocdSignature = Integer.reverseBytes(0x06054b50);
        do {
            raf.seek(length);
            if (raf.readInt() == eocdSignature) {
                raf.skipBytes(2); // diskNumber
                raf.skipBytes(2); // numberOfCentralDirectoryOnThisDisk
                raf.skipBytes(2); // numberOfCentralDirectory
                raf.skipBytes(2); // index

                EndOfCentralDirectory eocd = new EndOfCentralDirectory();
                eocd.centralDirectorySize = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
                eocd.centralDirectoryOffset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;

                return eocd;
            }
            length--;
        } while (length >= stopSearching);

        throw new ZipException("End Of Central Directory signature not found");
    }

    public static long computeCrc(RandomAccessFile raf, EndOfCentralDirectory eocd) throws IOException {
        CRC32 crc = new CRC32();
        long toRead = eocd.centralDirectorySize;
        raf.seek(eocd.centralDirectoryOffset);
        byte[] buffer = new byte[BUFFER_SIZE];
        int readBytes = raf.read(buffer, 0, (int) Math.min(BUFFER_SIZE, toRead));
        // Each read is capped at the bytes still remaining. The loop ends when that count reaches
        // 0 or the file ends early.
        while (readBytes != -1) {
            crc.update(buffer, 0, readBytes);
            toRead -= readBytes;
            if (toRead == 0) {
                break;
            }
            readBytes = raf.read(buffer, 0, (int) Math.min(BUFFER_SIZE, toRead));
        }
        return crc.getValue();
    }

    private static final int BUFFER_SIZE = 16 * 1024;

    public static class EndOfCentralDirectory {
        public long centralDirectoryOffset;
        public long centralDirectorySize;
    }
}
