/*
 * Holds reward stocks for the HK and US markets, built from JSON, with a market-value total per
 * market. Each Stock maps its marketType to a Region and to an STK contract. The companion parses
 * a whole reward or a bare stock list and falls back to empty lists when parsing yields null.
 */
package com.quaroza.kernel.data.account

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.GsonHelper

import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.ActivityResponseBase
import com.quaroza.kernel.data.IBContract

import java.util.ArrayList

data class DepositReward(val hkData : List<Stock> = emptyList(), val usData : List<Stock> = emptyList()): ActivityResponseBase() {

    data class Stock (
            val count : Int,
            val marketValue : Double,
            val marketType : String,
            val name : String,
            val changeRate : Double,
            val symbol : String,
            val latestPrice : Double,
            val expireTime : String
    ){
        /**
         * Recomputed from marketType on every read.
         */
        val region : Region
            get() = Region.convertRegion(marketType)

        fun toContract() : IBContract {
            return IBContract(symbol, name, marketType, SecType.STK.value)
        }
    }

    companion object {
        fun fromJson (json : String) : DepositReward {
            return GsonHelper.fromJson(json, DepositReward::class.java) ?: DepositReward(ArrayList(), ArrayList())
        }

        fun jsonToStockList(json: String): ArrayList<Stock> {
            // The anonymous TypeToken keeps the generic element type so elements parse as Stock; a
            // null result becomes an empty list.
            return GsonHelper.fromJsonUnderScore(json, object : TypeToken<ArrayList<Stock>>() {}.type) ?: ArrayList<Stock>()
        }
    }

    fun getHkMarketValue() : Double {
        // Empty data sums to 0.0; stocks valued 100.0 and 50.5 give 150.5.
        return hkData.sumOf { it.marketValue }
    }

    fun getUsMarketValue() : Double {
        return usData.sumOf { it.marketValue }
    }
}
