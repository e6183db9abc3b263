/*
 * Parses the compress_config object from a JSON string and answers maximum recompress sizes per
 * picture type. The fallback is 1 MiB (1024 * 1024). Each key is expected to map to an object
 * holding an integer max_recompress_size.
 */
package com.quaroza.kernel.data

import org.json.JSONObject

class FileUploadConfig {
    var compressConfig: JSONObject? = null

    /**
     * 证件压缩大小
     */
    fun getMaxCompressSize(picType: String?): Int {
        var size: Int?
        size = compressConfig?.opt(picType)?.let { (it as? JSONObject)?.opt("max_recompress_size") as? Int }
        return size ?: MAXIMUM_IMAGE_SIZE_SMALL
    }

    /**
     * 银行卡
     */
    fun getBankCompressSize(isBill: Boolean): Int {
        val picType = if (isBill) "card_pic0:bill" else "card_pic0:card"
        val size: Int?
        size = compressConfig?.opt(picType)?.let { (it as? JSONObject)?.opt("max_recompress_size") as? Int }
        return size ?: MAXIMUM_IMAGE_SIZE_SMALL

    }

    companion object {
        const val MAXIMUM_IMAGE_SIZE_SMALL = 1024 * 1024
        @JvmStatic
        fun fromJson(string: String?): FileUploadConfig {
            val t = FileUploadConfig()
            if (string != null) {
                try {
                    val obj = JSONObject(string)
                    // A missing key throws here, and the exception is swallowed below, leaving
                    // compressConfig null.
                    val config = obj["compress_config"]
                    t.compressConfig = config as? JSONObject
                } catch (e: Exception) {
                }
            }
            return t
        }
    }
}
