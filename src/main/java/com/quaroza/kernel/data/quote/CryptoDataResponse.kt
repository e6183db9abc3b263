/*
 * Holds one crypto table of headers, keys and rows from JSON, where rows may arrive under data or
 * items, and splits the header list into display strings.
 */
package com.quaroza.kernel.data.quote

import com.google.gson.annotations.SerializedName

class CryptoDataResponse {

    val leftHeader: String
        get() {
            if (headers.isNullOrEmpty()) {
                return ""
            }
            val subList = headers?.subList(0, 1)
            return subList?.get(0) ?: ""
        }

    /**
     * Joins all headers after the first with " | "; for example, [Name, Price, Change] gives
     * "Price | Change".
     */
    val rightHeader: String
        get() {
            if (headers.isNullOrEmpty() || headers?.size!! < 2) {
                return ""
            }
            val subList = headers?.subList(1, headers?.size!!)
            return subList?.joinToString(" | ") ?: ""

        }

    /**
     * secondHeader, thirdHeader and fourthHeader return the header at index 1, 2 or 3, or empty
     * when the list is too short.
     */
    val secondHeader: String
        get() {
            if (headers.isNullOrEmpty() || headers?.size!! < 2) {
                return ""
            }
            return headers?.get(1) ?: ""

        }

    val thirdHeader: String
        get() {
            if (headers.isNullOrEmpty() || headers?.size!! < 3) {
                return ""
            }
            return headers?.get(2) ?: ""

        }

    val fourthHeader: String
        get() {
            if (headers.isNullOrEmpty() || headers?.size!! < 4) {
                return ""
            }
            return headers?.get(3) ?: ""

        }

    @SerializedName(value = "data", alternate = ["items"])
    var data: List<CryptoBriefData>? = null
    var headers: List<String>? = null
    var id: String? = null
    var keys: List<String>? = null
    var name: String? = null
}
