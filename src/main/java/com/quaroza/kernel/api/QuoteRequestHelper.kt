package com.quaroza.kernel.api

import base.stock.data.Region

import java.util.Locale

/**
 * The market segment of the quote servers' paths. US quotes sit at the root of the quote server,
 * every other market under its own segment, e.g. "/hk/stock_info/...".
 */
object QuoteRequestHelper {

    /**
     * The market's segment, "" for US (and an unknown market); with withSlash a non-empty segment
     * starts with "/", so it can be appended straight to a base address.
     */
    @JvmStatic
    @JvmOverloads
    fun covertToRegionPath(region: Region?, withSlash: Boolean = false): String {
        if (region == null || region == Region.US || region == Region.NULL || region == Region.ALL) {
            return ""
        }
        val path = covertToSimpleRegionPath(region, false)
        return if (withSlash) "/$path" else path
    }

    /**
     * The market's segment for every market, US included ("us", "hk", "cn", ...).
     */
    @JvmStatic
    @JvmOverloads
    fun covertToSimpleRegionPath(region: Region?, withSlash: Boolean = false): String {
        val path = when (region) {
            null, Region.NULL, Region.ALL -> Region.US.name
            Region.HKNTL -> Region.HK.name
            Region.SH, Region.SZ -> Region.CN.name
            else -> region.name
        }.lowercase(Locale.US)
        return if (withSlash) "/$path" else path
    }
}
