/*
 * Formats one OTC quote's price, volume and time for display, using the contract's price format
 * and time zone when a contract is given.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.tigerkernel.R

class OtcAskBid(
        val mpid: String, //(string) 报价方
        val price: Double, //(double) 价格
        val priceType: Int, //(int) 价格类型:0=普通;1=OW;2=BW;3=U
        val timestamp: Long, //(long) 时间戳
        val volume: Double, //(double) 数量
) {
    constructor():this("",0.0,0,0L,0.0)

    fun getPriceString(contract:IBContract?): String {
        // Only type 0 shows a number: above 10000 it goes to priceToString with 0, and zero or
        // negative gives the common_22 text.
        return if (priceType == 0) {
            if(price > 10000f) {
                NumberUtil.priceToString(price, 0)
            } else {
                if(price > 0f) {
                    if (contract != null) contract.formatPrice(price) else NumberUtil.formatPrice(price)
                }else{
                    ResourceUtil.getString(R.string.common_22)
                }
            }
        } else when (priceType) {
            1 -> "OW"
            2 -> "BW"
            3 -> "U"
            else  -> ResourceUtil.getString(R.string.common_22)
        }
    }

    fun getVolumeString(): String {
        // The flag is true only below 1000: 999.0 passes true, 1000.0 passes false.
        return NumberUtil.doubleBigToStringWithUnit(volume, volume < 1000)
    }

    fun getTimeString(contract:IBContract?): String {
        return TimeUtil.toString(timestamp, "HH:mm", contract?.timeZone)
    }

    /** Property form of [getVolumeString]. */
    @get:JvmName("volumeStringValue")
    val volumeString: String
        get() = getVolumeString()
}
