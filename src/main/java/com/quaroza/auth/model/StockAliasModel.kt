package com.quaroza.auth.model

import com.quaroza.auth.data.StockAliasItem
import com.quaroza.kernel.data.isSuccess

import java.util.concurrent.ConcurrentHashMap

/**
 * The user's stock aliases, kept in memory by stock key and loaded from the account server.
 */
class StockAliasModel {
    companion object {
        private val aliases = ConcurrentHashMap<String, StockAliasItem>()

        fun getStockAlias(key: String?): StockAliasItem? = key?.let { aliases[it] }

        /**
         * Replaces the cached aliases with the server's list.
         */
        fun loadStockAlias() {
            CustomerSupportModel.getStockAliasList().whenComplete { response, _ ->
                if (response.isSuccess()) {
                    aliases.clear()
                    response.data?.forEach { item -> item.name?.let { aliases[it] = item } }
                }
            }
        }

        fun updateStockAlias(item: StockAliasItem) {
            item.name?.let { aliases[it] = item }
        }

        fun deleteStockAlias(item: StockAliasItem) {
            item.name?.let { aliases.remove(it) }
        }
    }
}
