/*
 * Wraps Hutool's SM2 elliptic-curve support for public-key encryption, private-key decryption,
 * signing and signature checking, with hex-encoded keys. Each call builds a new SM2 object that
 * holds only the half of the key pair it needs. Encryption output and decryption input are
 * BCD-encoded strings. Signing and verifying work on the hex form of the content, so both sides
 * must pass the same original string.
 */
package com.torteren.lib_common.util;

import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.BCUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.SM2;

import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

public class SmUtils {
    public static final String PRIVATE_KEY = "YOUR_SM2_PRIVATE_KEY_HEX";
    public static final String PUBLIC_KEY = "043246089ce86c711697f177e7c76b5ab432f87511a050472dad667c5b62a7c75d707f87c1196428a95f260011b9542039531ff2ef07321c7f83e29b5db91c3789";
    private static final String SALT = "YOUR_SALT";

    public static class SMKeyPair {
        private String priKey; //私钥
        private String pubKey; //公钥

        /**
         * 构造
         *
         * @param priKey  私钥
         * @param pubKey  公钥
         */
        public SMKeyPair(String priKey, String pubKey) {
            this.priKey = priKey;
            this.pubKey = pubKey;
        }
    }

    // 公钥加密
    public static String encrypt(String publicKey, String text) {
        ECPublicKeyParameters keyParameters;
        // Example: 2 + 64 + 64 = 130, so after substring(2) x is characters 0 to 63 and y is
        // characters 64 to 127.
        if (publicKey.length() == 130) { // 去掉前缀字节，拆出 x、y 坐标
            publicKey = publicKey.substring(2);
            String x = publicKey.substring(0, 64);
            String y = publicKey.substring(64, 128);
            keyParameters = BCUtil.toSm2Params(x, y);
        } else {
            // Any other length is decoded as an encoded point on the sm2p256v1 curve, for example
            // the 66-character compressed form.
            PublicKey publicK = BCUtil
                    .decodeECPoint(publicKey, "sm2p256v1");
            keyParameters = BCUtil.toParams(publicK);
        }
        // With a null private key, this SM2 object can only encrypt or verify.
        final SM2 sm2 = new SM2(null, keyParameters);
        // The result is BCD text. decrypt reverses it with decryptFromBcd and reads the bytes back
        // as UTF-8.
        return sm2.encryptBcd(text, KeyType.PublicKey);
    }

    /**
     * Same steps as the hex overload, but takes a ready Java PublicKey and skips the length-based
     * parsing.
     */
    public static String encrypt(PublicKey publicKey, String text) {
        ECPublicKeyParameters keyParameters = BCUtil.toParams(publicKey);
        final SM2 sm2 = new SM2(null, keyParameters);
        return sm2.encryptBcd(text, KeyType.PublicKey);
    }

    // 私钥解密
    public static String decrypt(String privateKey, String text) {
        // privateKey is the hex private scalar. Unlike public keys, it has no length-based branch.
        ECPrivateKeyParameters keyParameters = BCUtil.toSm2Params(privateKey);
        final SM2 sm2 = new SM2(keyParameters, null);
        byte[] decEcbData = sm2.decryptFromBcd(text, KeyType.PrivateKey);
        return StrUtil.utf8Str(decEcbData);
    }

    public static String decrypt(PrivateKey privateKey, String text) {
        ECPrivateKeyParameters keyParameters = BCUtil.toParams(privateKey);
        final SM2 sm2 = new SM2(keyParameters, null);
        byte[] decEcbData = sm2.decryptFromBcd(text, KeyType.PrivateKey);
        return StrUtil.utf8Str(decEcbData);
    }

    //签名
    public static String sign(String privateKey, String content) {
        ECPrivateKeyParameters keyParameters = BCUtil.toSm2Params(privateKey);
        final SM2 sm2 = new SM2(keyParameters, null);
        // content is hex-encoded before signing, and verify hex-encodes its content the same way,
        // so both calls must get the same original string.
        return sm2.signHex(HexUtil.encodeHexStr(content));
    }

    //验签
    public static boolean verify(String publicKey, String content, String sign) {
        ECPublicKeyParameters keyParameters;
        if (publicKey.length() == 130) { // 去掉前缀字节，拆出 x、y 坐标
            publicKey = publicKey.substring(2);
            String x = publicKey.substring(0, 64);
            String y = publicKey.substring(64, 128);
            keyParameters = BCUtil.toSm2Params(x, y);
        } else {
            PublicKey publicK = BCUtil
                    .decodeECPoint(publicKey, "sm2p256v1");
            keyParameters = BCUtil.toParams(publicK);
        }
        final SM2 sm2 = new SM2(null, keyParameters);
        // sign must be the hex signature that sign returns.
        return sm2.verifyHex(HexUtil.encodeHexStr(content), sign);
    }


}
