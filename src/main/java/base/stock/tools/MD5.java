/*
 * Hashes a string's UTF-8 bytes or a file's content with MD5, and hex() renders the 16-byte
 * digest. Both entry points return null instead of throwing: on null input, a missing or
 * non-regular file, or any failure, which is logged.
 */
package base.stock.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 digests as 32 lower-case hex digits. */
public class MD5 {

    public static String getMD5(String text) {
        if (text == null) return null;
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    /** The digest of a file's content, null when it can not be read. */
    public static String calculateMD5(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // The file is fed in 8 KiB chunks so it never has to fit in memory; a read that
            // returns 0 or -1 ends the loop.
            int read;
            while ((read = in.read(buffer)) > 0) digest.update(buffer, 0, read);
            return hex(digest.digest());
        } catch (Exception e) {
            L.exception(e);
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        // %02x keeps leading zeros, so each byte gives two digits; a negative byte such as -1
        // prints as ff.
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
