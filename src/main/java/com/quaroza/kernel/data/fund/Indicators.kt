/*
 * Group of fund indicator items plus their update time, which updateTimeString formats into a
 * localized resource sentence.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

class Indicators{
    val updateTimeString:String  get():String {
        // English puts the month first, while other languages put the year first.
        val time :String  = if(LanguageUtil.isEnglish()){
            TimeUtil.toString(updatedTime.toLong(),"MM/dd/yyyy",)
        }else{
            TimeUtil.toString(updatedTime.toLong(),"yyyy/MM/dd")
        }
        return ResourceUtil.getString(R.string.mobile_comm_common_fund_indicators_time,time)
    }
    var updatedTime: Long = 0L
    var items: List<IndicatorItem> = emptyList()
}
