/*
 * Holds an account's asset history, daily return ratios, a time range and a summary, and turns
 * them into a date-ordered list of return points. getSortedPnlRatio builds points from
 * assetHistory when isOmnibus is true and from the stored pnlRatio list otherwise, padding a
 * single point to two in both cases.
 */
package com.quaroza.kernel.data.trade

import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.PnlRatio

open class PnlAnalysisBaseData {
    // 收益曲线
    var assetHistory: MutableList<AssetHistory>? = null

    // 每日收益
    var pnlRatio: MutableList<PnlRatio>? = null

    var since :Long = 0
    var `to`:Long = 0
    var summary: Summary? = null
    // 更新 收益曲线
    fun updateAssetHistory(history: List<AssetHistory>){
        // Each entry is rebuilt field by field with its date passed as a string, so the stored
        // list is a new mutable list.
        this.assetHistory = history.map {
            AssetHistory(it.change,it.changeRatio,it.netLiq,it.date.toString(),it.cashBalance,it.deposit,it.withdrawal,it.grossPositionValue,it.pendingSettled)
        }.toMutableList()
    }
    /**
     * 获取排序后的 pnlRatio
     * @param isOmnibus 是否到账户
     * @param appendDate 当isOmnibus=true且返回的集合长度为一时，增加的point的时间，默认为当前时间
     */
    fun getSortedPnlRatio(isOmnibus: Boolean,appendDate: Long?= null): List<PnlRatio>? {
        if(isOmnibus){// 到账户
            val pnlRatioTemp = arrayListOf<PnlRatio>()
            // changeRatio is divided by 100 here, so 2.5 becomes 0.025, and points are sorted by
            // ascending date; a null assetHistory yields an empty list.
            assetHistory?.map {
                PnlRatio(it.change, it.changeRatio / 100, it.getDate())
            }?.sortedBy { it.date }?.forEach { pnlRatioTemp.add(it) }
            if (pnlRatioTemp.size == 1) {
                val prePnlratio = pnlRatioTemp[0]
                pnlRatioTemp.add(PnlRatio(prePnlratio.pnl, prePnlratio.pnlRatio, appendDate?:System.currentTimeMillis()))
            }
            return pnlRatioTemp
        }else{
            // Stored PnlRatio items are changed in place, each taking the change of the asset
            // entry at the same index, or 0.0 when none exists; three ratios with two entries
            // leave the third at 0.0. This branch does not sort.
            pnlRatio?.forEachIndexed { index, item ->
                item.pnl = assetHistory?.getOrNull(index)?.change ?: 0.0
            }
            // This branch ignores appendDate and always uses the current time. It returns a new
            // list with the extra point, so the stored list keeps its single entry.
            if (pnlRatio?.size == 1) {
                val prePnlratio = pnlRatio!![0]
                return pnlRatio!! + PnlRatio(prePnlratio.pnl, prePnlratio.pnlRatio, System.currentTimeMillis())
            }

            return pnlRatio
        }
    }

    ///============================ inner bean ========================================

    class Summary(
        val pnlRatio: Double = 0.0,
        val pnl: Double = 0.0,
        val annualizedReturn: Double = 0.0,
        val overUserPercentage: Double = 0.0,
        val rorType: String? = null,
        val netLiq:Double = 0.0,
        val capability:String? =null,
        val latestAssetDate: Long = 0
    ){
        /**
         * JvmName renames this method on the JVM so it does not clash with the getter that the
         * latestAssetDate property already generates.
         */
        @JvmName("getLatestAssetDateFn")
        fun getLatestAssetDate(): Long {
            return latestAssetDate
        }


        fun getAnnualizedReturnString(): String{
            return  NumberUtil.doubleToSignedPercentageString(annualizedReturn)
        }
    }
}
