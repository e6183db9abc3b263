/*
 * Builds strings of random printable ASCII characters from one shared SecureRandom.
 */
package base.stock.tools.data;

import java.security.SecureRandom;

public class RandomStringUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** count random printable ASCII characters (32 to 126). */
    public static String randomAscii(int count) {
        StringBuilder sb = new StringBuilder(count);
        // nextInt(95) yields 0 to 94, so adding 32 covers space (32) through tilde (126).
        for (int i = 0; i < count; i++) sb.append((char) (32 + RANDOM.nextInt(95)));
        return sb.toString();
    }
}
