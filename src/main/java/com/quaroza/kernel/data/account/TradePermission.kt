/*
 * Turns an account's authorities into permission strings. Each authority marked long is looked up
 * in marketMap by trade market and then product. Non-long or unmatched authorities become empty
 * strings and are filtered out. A SYEP permission is added when the account attributes flag it.
 */
package com.quaroza.kernel.data.account

data class TradePermission(
        val account_attributes: AccountAttributes?,
        val account_capabilities: String,
        val account_id: Int,
        val account_nature: Any,
        val authorities: List<Authority>,
        val category: String,
        val funded: Boolean,
        val is_master: Boolean
){
    companion object{
        /**
         * Keyed by market, then by product. For example, US/OPT yields US_OPTION_TRADE, but HK/OPT
         * finds no entry and is dropped.
         */
        val marketMap = mapOf(
                "HK" to mapOf("STK" to AccountPermission.HK_STOCK_TRADE),
                "AU" to mapOf("STK" to AccountPermission.AU_STOCK_TRADE),
                "NZ" to mapOf("STK" to AccountPermission.NZ_STOCK_TRADE),
                "SG" to mapOf("STK" to AccountPermission.SG_STOCK_TRADE),
                "US" to mapOf(
                        "STK" to AccountPermission.US_STOCK_TRADE,
                        "OPT" to AccountPermission.US_OPTION_TRADE
                )
        )
    }

    fun convert2TradePermission(): List<String> {
        val tradePermissions = this.authorities.map { authority ->
            if (authority.long) {
                marketMap[authority.trade_market]?.get(authority.trade_product)?.let {
                    it.value
                } ?: ""
            } else {
                ""
            }
        }.filter {
            it.isNotEmpty()
        }.toMutableList()

        // A null account_attributes counts as false here. The SYEP value is added after the mapped
        // ones, so it always comes last.
        if (this.account_attributes?.SYEP == true) {
            tradePermissions.add(AccountPermission.SYEP_TRADE.value)
        }

        return tradePermissions
    }

}
