/*
 * Holds an omnibus P&L response parsed from JSON and copies it into an existing
 * PnlAnalysisBaseData. fromJson builds the object through GsonHelper. updatePnlAnalysisData then
 * rewrites the target's summary and asset history, sets its since and to bounds when they are
 * present, and turns percentage fields into ratios along the way.
 */
package com.quaroza.kernel.data.trade

import base.stock.tools.GsonHelper

data class OmnibusPnlAsset(val summary: OmnibusPnlSummary?,
                           val history: List<OmnibusPnlHistory>?,
                           val nextPullTime:Long? = 0,
                           val since: Long?,
                           val to: Long?){

    companion object{
        fun fromJson(json: String):OmnibusPnlAsset{
            return GsonHelper.fromJson(json,OmnibusPnlAsset::class.java)
        }

        fun updatePnlAnalysisData(pnlData:PnlAnalysisBaseData, newData:OmnibusPnlAsset){
            // The summary is replaced as a whole and becomes null when the response has none;
            // percentages are divided by 100, so a pnlPercentage of 12.5 becomes a pnlRatio of
            // 0.125.
            pnlData.summary = newData.summary?.let {
                PnlAnalysisBaseData.Summary(
                    pnlRatio = it.pnlPercentage / 100,
                    pnl = it.pnl,
                    annualizedReturn = it.annualizedReturn/100,
                    overUserPercentage = it.overUserPercentage / 100,
                    rorType = it.rorType
                )
            }

            // since and to are only overwritten when the response carries them, so a missing bound
            // keeps its earlier value.
            newData.since?.let{
                pnlData.since = it.toLong()
            }

            newData.to?.let{
                pnlData.to = it.toLong()
            }

            // Null entries are dropped, and a null history list sets assetHistory to null.
            pnlData.assetHistory = newData.history?.filterNotNull()?.map{
                // AssetHistory is Java, so its arguments go by position: change, change ratio,
                // net liquidation, date, cash, deposit, withdrawal, position value, pending flag.
                AssetHistory(
                    it.pnl,
                    it.pnlPercentage,
                    it.asset,
                    it.date.toString(),
                    it.cashBalance,
                    it.deposit,
                    it.withdrawal,
                    it.grossPositionValue,
                    it.pendingSettled
                )
            }?.toMutableList()

        }
    }

}
