package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Reads a zip file's End Of Central Directory record and computes a CRC32 over the central
 * directory bytes it describes.
 */
final class ZipUtils {

    /**
     * Computes the CRC of the central directory of a Zip file.
     *
     * @param file the Zip file.
     * @return the CRC.
     * @throws IOException Error reading the zip file.
     */
    static long getCrc(File file) throws IOException {
        // The file is closed in finally, so it is released even when parsing throws.
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            EndOfCentralDirectory eocd = readEndOfCentralDirectory(raf);
            return computeCrc(raf, eocd);
        } finally {
            raf.close();
        }
    }

    /**
     * Computes the CRC of the central directory described by the given record.
     *
     * @param raf the file.
     * @param eocd the End Of Central Directory record of the zip file.
     * @return the CRC of the central directory bytes.
     * @throws IOException Error reading the zip file.
     */
    static long computeCrc(RandomAccessFile raf, EndOfCentralDirectory eocd) throws IOException {
        CRC32 crc = new CRC32();
        // Reads at most 16384 bytes at a time until size bytes are covered. Example: size 40000 is
        // read as 16384, 16384 and 7232.
        long remaining = eocd.size;
        raf.seek(eocd.offset);
        int read = (int) Math.min(16384, remaining);
        byte[] buffer = new byte[16384];
        int length = raf.read(buffer, 0, read);
        // If the file ends early, the CRC covers only the bytes actually read. A size of 0 reads
        // nothing and returns the CRC of no bytes.
        while (length != -1) {
            crc.update(buffer, 0, length);
            remaining -= length;
            if (remaining == 0) break;

            read = (int) Math.min(16384, remaining);
            length = raf.read(buffer, 0, read);
        }
        return crc.getValue();
    }

    /**
     * Locates and reads the End of Central Directory record for the given file.
     *
     * @param raf the file to read the EOCD from.
     * @throws IOException error reading.
     */
    static EndOfCentralDirectory readEndOfCentralDirectory(RandomAccessFile raf) throws IOException {
        // Scan back, looking for the End Of Central Directory field. If the zip file doesn't
        // have an overall comment (unrelated to any per-entry comments), we find the
        // EOECD header on the first try.
        long scanOffset = raf.length() - 22;
        // 22 bytes is the smallest possible EOCD record, with no comment.
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + raf.length());
        }

        // The trailing zip comment can be up to 64 KiB long, so the scan goes back that far at
        // most. Example: a 100-byte file gives scanOffset 78 and stopOffset 0.
        long stopOffset = scanOffset - 65536;

        if (stopOffset < 0) {
            stopOffset = 0;
        }

        // RandomAccessFile reads big-endian while zip fields are little-endian, so the signature
        // is byte-reversed once for comparison.
        final int endSigAsInt = Integer.reverseBytes(101010256);

        while (true) {
            raf.seek(scanOffset);
            if (raf.readInt() == endSigAsInt) {
                break;
            }

            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }
        // The signature bytes have already been read.

        // Pull out the information we need.
        raf.skipBytes(2); // diskNumber
        // These four 2-byte fields follow the 4-byte signature and are not needed.
        raf.skipBytes(2); // diskWithCentralDir
        raf.skipBytes(2); // numEntries
        raf.skipBytes(2); // totalNumEntries
        EndOfCentralDirectory eocd = new EndOfCentralDirectory();
        // The size and offset fields are little-endian unsigned 32-bit values. Masking with
        // 0xFFFFFFFFL keeps values above 2^31 positive.
        eocd.size = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        eocd.offset = Integer.reverseBytes(raf.readInt()) & 0xFFFFFFFFL;
        return eocd;
    }

    /**
     * size is the central directory length in bytes, and offset is its start position from the
     * beginning of the file.
     */
    static class EndOfCentralDirectory {
        long size;
        long offset;
    }
}
