/*
 * Encrypts a string into a JWE token and decrypts such tokens back to UTF-8 text. encrypt turns a
 * Base64 X.509 RSA public key into a PublicKey, then has the JOSE library wrap the caller's AES
 * key with RSA1_5 and seal the data with A256GCM under a fresh random 12-byte IV. decrypt reads
 * the header JSON through Gson and opens the payload with the given AES key, and generateAES makes
 * a 256-bit key for this. A private Base64 codec parses the public key and, through
 * JOSEBase64Utils, serves the library's URL-safe unpadded encoding.
 */
package base.stock.tiger.trade.utils

import base.stock.tools.GsonHelper

import com.google.gson.reflect.TypeToken
import com.garrinia.crypto.jose.common.Base64Utils
import com.garrinia.crypto.jose.common.Header
import com.garrinia.crypto.jose.common.exception.InvalidKeyException
import com.garrinia.crypto.jose.jwe.JWEDecryption
import com.garrinia.crypto.jose.jwe.JWEEncryption
import com.garrinia.crypto.jose.jwe.algorithms.AES256GCMAlg
import com.garrinia.crypto.jose.jwe.algorithms.RSA1_5Alg

import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object JWECrypto {
    /**
     * 12 bytes is the 96-bit IV length used with AES-GCM; generateIV fills this many fresh random
     * bytes for each encrypt call.
     */
    private const val IV_SIZE = 12
    /**
     * Bit length passed to KeyGenerator.init, giving the AES-256 key that the A256GCM content
     * algorithm works with.
     */
    private const val KEY_SIZE = 256
    private const val HEADER_KEY_ALGORITHM = "alg"
    private const val HEADER_KEY_ENCRYPTION = "enc"
    private const val ASYMMETRIC_KEY_ALGORITHM = "RSA"
    private const val SYMMETRIC_KEY_ALGORITHM = "AES"

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun encrypt(publicKeyString: String, aesKey: SecretKey, data: String?): String {
        val publicKey = toPublicKey(publicKeyString)
        val encryption = JWEEncryption(
            RSA1_5Alg(),
            AES256GCMAlg(),
            Header(
                mapOf(
                    HEADER_KEY_ALGORITHM to "RSA1_5",
                    HEADER_KEY_ENCRYPTION to "A256GCM"
                )
            ),
            JOSEBase64Utils()
        )

        // Null data is encrypted as the empty string, and the IV is drawn anew on every call.
        return encryption.encrypt(publicKey, aesKey, (data ?: "").toByteArray(Charsets.UTF_8), generateIV())
    }

    @Throws(InvalidKeyException::class, IOException::class)
    fun decrypt(encryptedPayload: String, key: SecretKey): String {
        // The header is read as a JSON object of string values into a HashMap, and the plain text
        // bytes are turned back into text as UTF-8, matching how encrypt encodes them.
        return String(
            JWEDecryption(
                { it -> GsonHelper.fromJson(it, object : TypeToken<HashMap<String, String>>() {}.type) },
                JOSEBase64Utils()
            ).decrypt(encryptedPayload, null, key).plainText,
            Charsets.UTF_8
        )
    }

    fun generateAES(): SecretKey {
        val keyGen = KeyGenerator.getInstance(SYMMETRIC_KEY_ALGORITHM)
        keyGen.init(KEY_SIZE)
        return keyGen.generateKey()
    }

    private fun generateIV(): ByteArray {
        val iv = ByteArray(IV_SIZE)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(iv)
        return iv
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun toPublicKey(publicKeyString: String): PublicKey {
        val byteKey: ByteArray = Base64Kotlin.decode(publicKeyString)
        val x509publicKey = X509EncodedKeySpec(byteKey)
        val kf = KeyFactory.getInstance(ASYMMETRIC_KEY_ALGORITHM)
        return kf.generatePublic(x509publicKey)
    }

    /**
     * Builds a 256-entry lookup from character code to its position in str, with -1 for absent
     * characters; with a 65-character alphabet '=' lands at 64, which decode treats as padding.
     * Every character of str must have a code below 256.
     */
    private fun toDecodeArray(str: String): IntArray {
        val table = IntArray(256)
        for (n in table.indices) table[n] = -1
        for (n in 0 until str.length) table[str[n].code] = n
        return table
    }

    /**
     * Adapter the JOSE library calls for Base64: it writes URL-safe output without '=' padding and
     * reads input with the URL alphabet.
     */
    private class JOSEBase64Utils : Base64Utils {
        override fun encodeNoPadding(data: ByteArray): String {
            return Base64Kotlin.encode(data, true, false)
        }

        override fun decode(data: String): ByteArray {
            return Base64Kotlin.decode(data, true)
        }
    }

    private object Base64Kotlin {

        /**
         * Standard and URL-safe Base64 alphabets with '=' added as entry 64, so padding decodes to
         * 64 and produces no output byte.
         */
        private val TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
        private val TABLE_URL = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_="
        /**
         * Decoding table used for base64
         */
        private val DECODE = JWECrypto.toDecodeArray(TABLE)

        /**
         * Decoding table used for base64 url compatible
         */
        private val DECODE_URL = JWECrypto.toDecodeArray(TABLE_URL)

        /**
         * Calling the object with a String decodes after dropping spaces, newlines, carriage
         * returns and tabs; calling it with a ByteArray encodes, padded when url is false.
         */
        operator fun invoke(v: String, url: Boolean = false): ByteArray = decodeIgnoringSpaces(v, url)
        operator fun invoke(v: ByteArray, url: Boolean = false): String = encode(v, url)

        fun decode(str: String, url: Boolean = false): ByteArray {
            // Each char is narrowed to its low byte; dst has one byte per input char, which is at
            // least as many as decoding writes, and is then cut to the count decode returns.
            val src = ByteArray(str.length) { str[it].code.toByte() }
            val dst = ByteArray(src.size)
            return dst.copyOf(
                decode(
                    src,
                    dst,
                    url
                )
            )
        }

        fun decodeIgnoringSpaces(str: String, url: Boolean = false): ByteArray {
            val out = str.replace(" ", "").replace("\n", "").replace("\r", "").replace("\t", "")
            return decode(
                out,
                url
            )
        }

        /**
         * Reads src in groups of four symbols and writes up to three bytes per group into dst,
         * returning how many it wrote. Positions past the end of src count as 64, like '=', so a
         * short last group gives fewer bytes.
         */
        fun decode(src: ByteArray, dst: ByteArray, url: Boolean = false): Int {
            var m = 0
            var n = 0
            val bDecode = if (url) DECODE_URL else DECODE

            while (n < src.size) {
                val w = bDecode[src.readU8(n)]
                if (w < 0) {
                    n++
                    continue
                }
                val nn0: Int
                val b0: Int
                if (n < src.size) {
                    b0 = bDecode[src.readU8(n)]
                    nn0 = n + 1
                } else {
                    b0 = 64
                    nn0 = n
                }
                val nn1: Int
                val b1: Int
                if (nn0 < src.size) {
                    b1 = bDecode[src.readU8(nn0)]
                    nn1 = nn0 + 1
                } else {
                    b1 = 64
                    nn1 = nn0
                }
                val nn2: Int
                val b2: Int
                if (nn1 < src.size) {
                    b2 = bDecode[src.readU8(nn1)]
                    nn2 = nn1 + 1
                } else {
                    b2 = 64
                    nn2 = nn1
                }
                val nn3: Int
                val b3: Int
                if (nn2 < src.size) {
                    b3 = bDecode[src.readU8(nn2)]
                    nn3 = nn2 + 1
                } else {
                    b3 = 64
                    nn3 = nn2
                }

                // For "TQ": b0=19, b1=16, b2=b3=64, so one byte (19 shl 2) or (16 ushr 4) = 77 is
                // written and the checks below write nothing more.
                dst[m++] = ((b0 shl 2) or (b1 ushr 4)).toByte()
                if (b2 < 64) {
                    dst[m++] = ((b1 shl 4) or (b2 ushr 2)).toByte()
                    if (b3 < 64) {
                        dst[m++] = ((b2 shl 6) or b3).toByte()
                    }
                }

                n = nn3
            }
            return m
        }

        /**
         * Packs each three bytes into 24 bits and emits four 6-bit symbols; one or two leftover
         * bytes become two or three symbols. The padding test appends '=' unless url is true and
         * doPadding is false, so standard output is always padded.
         */
        fun encode(src: ByteArray, url: Boolean = false, doPadding: Boolean = false): String {
            val out = StringBuilder((src.size * 4) / 3 + 4)
            var ipos = 0
            val extraBytes = (src.size % 3)

            val encodeTable = if (url) TABLE_URL else TABLE


            while (ipos < src.size - 2) {
                val num = src.readU24BE(ipos)
                ipos += 3

                out.append(encodeTable[(num ushr 18) and 0x3f])
                out.append(encodeTable[(num ushr 12) and 0x3f])
                out.append(encodeTable[(num ushr 6) and 0x3f])
                out.append(encodeTable[(num ushr 0) and 0x3f])
            }
            when (extraBytes) {
                2 -> {
                    val tmp = (src.readU8(ipos++) shl 8) or src.readU8(ipos++)
                    out.append(encodeTable[tmp ushr 10])
                    out.append(encodeTable[tmp ushr 4 and 0x3f])
                    out.append(encodeTable[tmp shl 2 and 0x3f])
                    if (!(url && (!url || !doPadding))) out.append('=')
                }
                1 -> {
                    // For the single byte 77: 77 ushr 2 = 19 gives 'T' and (77 shl 4) and 0x3f =
                    // 16 gives 'Q', the reverse of the decode example.
                    val num = src.readU8(ipos++)
                    out.append(encodeTable[num ushr 2])
                    out.append(encodeTable[(num shl 4) and 0x3f])
                    if (!(url && (!url || !doPadding))) {
                        out.append('=')
                        out.append('=')
                    }
                }
            }
            return out.toString()
        }

        /**
         * Masks to 0..255 so that negative bytes still index the lookup tables.
         */
        private fun ByteArray.readU8(index: Int): Int = (this[index].toInt() and 0xFF)

        private fun ByteArray.readU24BE(index: Int): Int {
            return (
                    (readU8(index + 0) shl 16) or
                            (readU8(index + 1) shl 8) or
                            (readU8(index + 2) shl 0)
                    )
        }
    }
}
