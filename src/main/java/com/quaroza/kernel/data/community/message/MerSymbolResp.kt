/*
 * Carries a symbol's ids, news and tweet counts, optional material list and a mutable expand flag,
 * and turns it into a display name or contract.
 */
package com.quaroza.kernel.data.community.message

import com.quaroza.kernel.data.IBContract

data class MerSymbolResp(val dateId: Long,
        val gmtCreate: Long,
        val id: Int,
        val materialList: List<MerMaterial>? = null,
        val optionalSymbol: Boolean,
        val symbol: String? = null,
        val symbolName: String? = null,
        var expand: Boolean = false,
        val newsNumber: Int,
        val tweetNumber: Int,
        val movementInterpretation: Boolean = false,
        val symbolSource: Int) {
    /**
     * Returns only symbolName, or an empty string when it is null; symbol is not included.
     */
    fun getNameAndSymbol(): String {
        return symbolName ?: ""
    }

    /**
     * Passes symbol and symbolName to IBContract unchanged, nulls included.
     */
    fun toContract(): IBContract {
        return IBContract(symbol, symbolName)
    }
}
