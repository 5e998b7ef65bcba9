package unnamed;

import java.nio.charset.Charset;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String hashes used in requests and cache names.
 */
public class HashUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits. */
    public static String md5Utf8(String text) throws UnsupportedEncodingException {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The rotation hash that a password or code goes through before it is sent. Exactly:
     * <pre>
     * int h = 0;
     * for (byte b : text.getBytes("UTF-8")) h = Integer.rotateLeft(h, 5) ^ (b &amp; 0xff);
     * return String.format("%08x", h);
     * </pre>
     * i.e. a 32-bit value, starting at 0, rotated left by 5 bits before each UTF-8 byte (taken as
     * 0..255) is XORed in, written as 8 lowercase hex digits. "123456" gives "61395696".
     */
    public static String rotateHash(String text) {
        int h = 0;
        for (byte b : text.getBytes(UTF_8)) {
            h = Integer.rotateLeft(h, 5) ^ (b & 0xff);
        }
        return String.format("%08x", h);
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
