/*
 * Thin wrappers draw from one shared java.util.Random instance.
 */
package base.stock.tools.data;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /**
     * 使用 java.util.Random 产生一个随机数
     */
    public static long randomLong() {
        return RANDOM.nextLong();
    }

    /**
     * Both ends are inclusive: randomInt(1, 6) calls nextInt(6) and adds 1, giving 1 to 6. When
     * max is not above min, including max == min, the result is 0. A span too wide for int
     * overflows the bound, and nextInt then throws.
     */
    public static int randomInt(int min, int max) {
        if (max > min) {
            return RANDOM.nextInt(max - min + 1) + min;
        } else {
            return 0;
        }
    }

    public static long randomPositiveLong() {
        // The unsigned shift clears the top three bits, so the result lies between 0 and 2^61 - 1.
        return randomLong() >>> 3;
    }
}
