/*
 * Public service calls for host apps: a permission refresh, throttled holdings and asset loads, a
 * realtime-quote check and a per-currency asset lookup. The two AtomicLong timestamps start at 0,
 * so the first call of each load always runs. After that, each load runs at most once per six
 * seconds.
 */
package com.quaroza.stock.sdk

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.data.omnibus.OmnibusAsset
import base.stock.tiger.trade.model.ElmeRioDataModel

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel

import java.util.concurrent.atomic.AtomicLong

object TTSDKService {

    private val lastLoadHoldings = AtomicLong(0)
    private val lastLoadAssets = AtomicLong(0)


    /**
     * 主动刷新权限
     */
    @JvmStatic
    fun refreshAuthStatus() {
        AccountStatusModel.refreshAuthStatus()
    }

    /**
     * 需要更新持仓的查这个，超过6秒才会查询一下
     */
    @JvmStatic
    fun loadHoldings() {
        // For example, a call at t=10000 ms after a load at t=5000 ms is skipped, since the gap of
        // 5000 is under 6000.
        if (System.currentTimeMillis() - lastLoadHoldings.get() >= 1000L * 6) {
            KernelService.getTradeService().loadHoldings()
            lastLoadHoldings.set(System.currentTimeMillis())
        }
    }

    /**
     * 需要更新OmnibusAsset的查这个，超过6秒才会查询一下
     */
    @JvmStatic
    fun loadTotalAssets() {
        if (System.currentTimeMillis() - lastLoadAssets.get() >= 1000L * 6) {
            KernelService.getTradeService().loadTotalAssets()
            lastLoadAssets.set(System.currentTimeMillis())
        }
    }

    /**
     * 是否有实时权限
     */
    @JvmStatic
    fun isRealtimeQuote(market: String, secType: String): Boolean {
        // Only market and secType matter for this check; the first two constructor arguments are
        // empty strings.
        return AccountKernelModel.isBasicQuoteRealTime(IBContract("", "", market, secType))
    }

    @JvmStatic
    fun getAssetByCurrency(currency: Currency): OmnibusAsset {
        return ElmeRioDataModel.getOmnibusAsset(SegType.SEC, currency)
    }
}
