/*
 * Holds fundamental statistics for a US ETF and turns part of them into label and value rows for
 * display. An instance is filled either from JSON through GsonHelper or field by field from a
 * parsed EtfDepthDetailRespPB message. Numeric fields start as NaN, so any value that is never
 * assigned keeps that marker when formatted. Building the rows needs the current StockDetail,
 * because the spread row is read from its live quotes.
 */
package com.quaroza.quote.data

import android.text.TextUtils
import android.util.Pair

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil

import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.quote.common.pb.EtfDepthDetailRespPB
import com.quaroza.tigerkernel.R

import java.util.ArrayList

class USETFDepthData {
    /**
     * 净资产
     */
    var assetSize = Double.NaN

    /**
     * 流通股数
     */
    var sharesOutstanding = Double.NaN

    /**
     * 资产管理规模
     */
    var aum = Double.NaN

    /**
     * 昨日净值
     */
    var nav = Double.NaN

    /**
     * 折溢价
     */
    var discountPremium = Double.NaN

    /**
     * 买卖价差
     */
    var bidAskSpread = Double.NaN

    /**
     * 派发频率
     */
    var distributionFrequency: String? = null

    /**
     * 平均日交易量
     */
    var avgDailyTradingVolume = Double.NaN

    /**
     * 卖空比例
     */
    var shortInterest = Double.NaN

    /**
     * 净费用率
     */
    var netExpenses = Double.NaN

    /**
     * 期权是否可用
     */
    var optionsAvailable = false

    /**
     * 期权交易量
     */
    var optionsVolume = Double.NaN

    /**
     * 看涨期权交易量
     */
    var callVolume = Double.NaN

    /**
     * 看跌期权交易量
     */
    var putVolume = Double.NaN

    /**
     * Builds the rows in a fixed order, pairing each string resource id with text formatted by
     * NumberUtil. Large amounts use unit-suffixed text, NAV uses price formatting and the discount
     * or premium uses percentage text.
     */
    fun getFundamentalFields(stockDetail: StockDetail?): List<Pair<Int, String>>? {
        // A missing detail gives null rather than an empty list, so callers must handle both.
        if (stockDetail == null) {
            return null
        }
        val pairs: MutableList<Pair<Int, String>> = ArrayList()
        pairs.add(StockFundamentalData.newPair(
            R.string.common_aumyday_1,
            NumberUtil.doubleBigToStringWithUnit(assetSize, true)
        ))
        pairs.add(StockFundamentalData.newPair(
            R.string.common_outstanding_portion,
            NumberUtil.doubleBigToStringWithUnit(sharesOutstanding, true)
        ))
        pairs.add(StockFundamentalData.newPair(
            R.string.common_aum_net,
            NumberUtil.doubleBigToStringWithUnit(aum, true)
        ))
        pairs.add(StockFundamentalData.newPair(
            R.string.common_navyesterday_1,
            NumberUtil.formatPrice(nav)
        ))
        pairs.add(StockFundamentalData.newPair(
            R.string.common_discprem,
            NumberUtil.doubleToPercentageString(discountPremium)
        ))
        // The spread is computed from the detail's ask minus bid, for example 10.25 - 10.20 =
        // 0.05, and the stored bidAskSpread field is not used here.
        pairs.add(StockFundamentalData.newPair(
            R.string.common_bidask_spd,
            NumberUtil.formatNumber(stockDetail.askPrice - stockDetail.bidPrice, 3, 3)
        ))
        // TextUtils.isEmpty is true for both null and an empty string, so either case shows "--".
        pairs.add(StockFundamentalData.newPair(
            R.string.common_div_frequency,
            if (TextUtils.isEmpty(distributionFrequency)) "--" else distributionFrequency ?: "--"
        ))
        pairs.add(StockFundamentalData.newPair(
            R.string.common_vol_ave,
            NumberUtil.doubleBigToStringWithUnit(avgDailyTradingVolume, true)
        ))
        pairs.add(StockFundamentalData.newPair(
            R.string.common_short_interest,
            NumberUtil.doubleBigToStringWithUnit(shortInterest, true)
        ))
        // Returns nine rows; netExpenses, optionsAvailable and the option volume fields are not
        // included.
        return pairs
    }

    companion object {
        fun fromJson(json: String?): USETFDepthData? {
            return GsonHelper.fromJson(json, USETFDepthData::class.java)
        }

        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun fromPB(byteString: ByteString?): USETFDepthData {
            // parseFrom throws InvalidProtocolBufferException on malformed bytes, so no partially
            // filled object is returned.
            val pb = EtfDepthDetailRespPB.parseFrom(byteString)
            val data = USETFDepthData()
            // Every message field is copied one to one, replacing the NaN and null defaults with
            // the message's values.
            data.assetSize = pb.assetSize
            data.sharesOutstanding = pb.sharesOutstanding
            data.aum = pb.aum
            data.nav = pb.nav
            data.discountPremium = pb.discountPremium
            data.bidAskSpread = pb.bidAskSpread
            data.distributionFrequency = pb.distributionFrequency
            data.avgDailyTradingVolume = pb.avgDailyTradingVolume
            data.shortInterest = pb.shortInterest
            data.netExpenses = pb.netExpenses
            data.optionsAvailable = pb.optionsAvailable
            data.optionsVolume = pb.optionsVolume
            data.callVolume = pb.callVolume
            data.putVolume = pb.putVolume
            return data
        }
    }
}
