/*
 * Turns text into one-line Base64 DES ciphertext and back. Both directions build the same key
 * through key() on every call, so a value only decrypts when both calls run under the same package
 * name. On any failure each method hands back its input unchanged, and decrypt does not log, so a
 * stored value that was never encrypted is read back as it is.
 */
package base.stock.tools;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import base.stock.Contexts;

/**
 * Keeps personal values (e-mail, phone) unreadable in the preference files: DES with a key derived
 * from the app's package name, Base64 text. decrypt gives back text that was never encrypted.
 */
public class DesUtils {

    private static SecretKey key() throws Exception {
        String seed = Contexts.getContext() != null ? Contexts.getContext().getPackageName() : "base.stock";
        // DESKeySpec takes only the first 8 of the 32 digest bytes as the key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(digest));
    }

    public static String encrypt(String text) {
        if (TextUtils.isEmpty(text)) return text;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            L.exception(e);
            return text;
        }
    }

    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) return text;
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            // The Base64 flag matches the one encrypt writes with, so the text decodes back to the
            // exact cipher bytes.
            return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }
}
