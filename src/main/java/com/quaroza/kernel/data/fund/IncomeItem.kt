/*
 * Income record of one product, whose getIncomeString turns the accumulated interest into signed
 * price text with two decimals.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class IncomeItem(
        val productId:Int = 0,
        val code:String? = null,
        val name:String? = null,
        val symbol:String? = null,
        val currency:String? = null,
        val accumulatedInterest:Double = 0.0
){
   fun getIncomeString(): String = NumberUtil.formatPriceWithSign(accumulatedInterest, 2)
}
