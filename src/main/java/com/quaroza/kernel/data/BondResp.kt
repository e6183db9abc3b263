/*
 * Holds bond order interest values read from JSON, with display strings formatted by
 * NumberUtil.formatPrice; each string is null when its number is null.
 */
package com.quaroza.kernel.data

import base.stock.tools.NumberUtil

data class BondResp constructor(
    val faceValue:Int?/* 面值 */,
    /**
     * 每单位面值的息票
     */
    val interestPerFaceValue: Double?,

    /**
     * 剩余数量对应的应计息
     */
    var leavesInterest: Double? = null,

    /*
     * 已成交数量对应的应计息
     */
    var filledInterest: Double? =null

 ){

   // 委托利息
    val commissionedInterest : Double?
        get(){
            // Null unless both parts are present; leaves 1.5 and filled 2.25 give 3.75.
            return leavesInterest?.let { l->
                filledInterest?.let { f -> l+f }
            }
        }

    /**
     * 委托利息
     */
    val commissionedInterestString : String?
        get() = commissionedInterest?.let { NumberUtil.formatPrice(it,2, 2) }

    val leavesInterestString : String? // 剩余应计息 String
        get() = leavesInterest?.let { NumberUtil.formatPrice(it, 2, 2) }

    val filledInterestString : String? // 已成交应计息 String
        get() = filledInterest?.let { NumberUtil.formatPrice(it,2, 2) }
}
