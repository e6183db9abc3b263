package com.norvafen.roro.ext

import com.norvafen.roro.MyApplication
import com.norvafen.roro.md5.MD5Util

/**
 * Signature of the ZIM server API: md5(AppId + SignatureNonce + ServerSecret + Timestamp) in hex.
 */
object MD5 {

    /**
     * The server secret of the ZEGO project that MyApplication.zeGoAppId names.
     */
    private const val SERVER_SECRET = "YOUR_ZEGO_SERVER_SECRET"

    fun getSignature(timestamp: Long, signatureNonce: String): String {
        return MD5Util.md5("${MyApplication.zeGoAppId}$signatureNonce$SERVER_SECRET$timestamp")
    }
}
