/*
 * Signs data with HMAC-SHA1 under the secret and returns the 20-byte MAC as one-line Base64.
 */
package base.stock.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SHA1 {

    /** Base64 of HmacSHA1(secret, data), for request signatures. */
    public static String computeHmacSha(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // Null data is signed as empty text.
            byte[] result = mac.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are rethrown unchecked, unlike the digest helpers that return null.
            throw new IllegalStateException(e);
        }
    }
}
