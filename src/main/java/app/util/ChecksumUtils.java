/*
 * Computes CRC32 checksums of byte arrays, array ranges or whole files, returned as a long between
 * 0 and 2^32-1.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * 计算CRC32校验和
 */
public final class ChecksumUtils {

    public static long computeCrc32(byte[] data) {
        // Covers the whole array; a null array throws NullPointerException when length is read.
        return computeCrc32Range(data, 0, data.length);
    }

    public static long computeCrc32Range(byte[] data, int off, int length) {
        CRC32 crc = new CRC32();
        // off and length must lie inside the array, or CRC32.update throws
        // ArrayIndexOutOfBoundsException.
        crc.update(data, off, length);
        return crc.getValue();
    }

    public static long computeCrc32File(File file) throws IOException {
        FileInputStream fis = new FileInputStream(file);
        // Reading in 64 KiB chunks keeps memory use fixed whatever the file size.
        byte[] buffer = new byte[65536];
        CRC32 crc = new CRC32();
        try {
            int length = -1;
            // A read error is printed and rethrown, so no value is returned for a partial read.
            while ((length = fis.read(buffer)) != -1) {
                // Only the bytes actually read are added, since a read may fill the buffer only
                // partly.
                crc.update(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            fis.close();
        }
        return crc.getValue();
    }

}
