/*
 * Encrypts and decrypts with AES, using the UTF-8 bytes of a string as the key. The string helpers
 * turn text into UTF-8 bytes and Base64-encode the ciphertext, and reverse both steps when
 * decrypting. All four public methods go through cipherOperation, which builds a fresh Cipher on
 * each call.
 */
package base.stock.tools

import android.util.Base64

import java.nio.charset.Charset

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES加密工具类，采用AES+ECB+PKCS5Padding方案
 */
object AESCipher {
    private const val charset = "UTF-8"
    private const val IV_STRING = "A-16-Byte-String"

    fun aesEncryptString(content: String, key: String): String {
        val cBytes = content.toByteArray(Charset.forName(charset))
        var kBytes = key.toByteArray(Charset.forName(charset))
        // Base64.DEFAULT breaks long output into lines, and Base64.decode in aesDecryptString
        // accepts these line breaks.
        return Base64.encodeToString(
            aesEncryptBytes(cBytes, kBytes),
            Base64.DEFAULT
        )
    }

    fun aesDecryptString(content: String, key: String): String {
        val cBytes = Base64.decode(content,Base64.DEFAULT)
        val kBytes = key.toByteArray(Charset.forName(charset))
        return String(aesDecryptBytes(cBytes,kBytes), Charset.forName(charset))
    }

    /**
     * 采用AES+ECB+PKCS5Padding方案
     */
    fun aesEncryptBytes(contentBytes:ByteArray, keyBytes:ByteArray):ByteArray{
        return cipherOperation(contentBytes,keyBytes, Cipher.ENCRYPT_MODE)
    }

    fun aesDecryptBytes(contentBytes:ByteArray, keyBytes:ByteArray):ByteArray{
        return cipherOperation(contentBytes,keyBytes, Cipher.DECRYPT_MODE)
    }

    private fun cipherOperation(contentBytes:ByteArray, keyBytes:ByteArray, mode:Int):ByteArray{
        // The key bytes are used as given, so the key string must encode to 16, 24 or 32 UTF-8
        // bytes, or init throws.
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val initParam = IV_STRING.toByteArray(Charset.forName(charset))
        val ivParameterSpec = IvParameterSpec(initParam)
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(mode, secretKey)
        return cipher.doFinal(contentBytes)
    }
}
