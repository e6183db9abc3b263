/*
 * Declares a static integer set and an error-code check whose body is empty.
 */
package base.stock.tools;

import java.util.HashSet;

public class CheckUtils {

    static HashSet<Integer> checkSet = new HashSet<>();


    public static void checkErrorCode(int code) {
    }
}
