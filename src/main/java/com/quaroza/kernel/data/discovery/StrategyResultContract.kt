/*
 * Carries one strategy result row, with prices and option fields mostly as nullable strings, plus
 * lookup of extra values by key.
 */
package com.quaroza.kernel.data.discovery

data class StrategyResultContract(
    val curChangeRate: String,
    val latestPrice: String,
    val name: String,
    val contract: String?,
    val extValues: List<ExtValue>,
    val symbol: Any,
    val peRate: String,
    val tickUp: String?,
    val tradeTimeStamp:String?,
    val expireTimeStamp:String?,
    val optionTag: List<String>?,
    val extraDegree:String?,
    val secType:String?,
    val askPrice:String?,
    val strike:String?,
    val type:String?,
    val amount:String?,
    val bidAsk:String?,
    val bidPrice:String?,
    val market:String?,
    val openInt:String?,
    val impliedVol:String?,
    val optionPrice:String?,
    val expiry:String?
    ){

    /**
     * Scans extValues in order and returns the first entry whose c equals key, or null if none
     * does; later duplicates are ignored.
     */
    fun getExtValue(key:String):ExtValue?{
        return extValues.find { it.c == key}
    }

}
