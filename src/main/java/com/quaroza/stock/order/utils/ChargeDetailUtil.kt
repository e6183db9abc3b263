/*
 * Opens a fee-explanation page in an in-app browser, picked by region. The US check comes before
 * the host check, so that fixed link opens even when Api.BASE_STOCK_WEB_URL is null or blank.
 * Every other region builds a path on that host and opens it through Navigations.
 */
package com.quaroza.stock.order.utils

import android.content.Context

import base.stock.tools.Volatiles

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.utils.InnerBrowserUtil

class ChargeDetailUtil {

    companion object {

        fun goChargeDesPage(context: Context) {

            if (Volatiles.isUsRegion()) {
                val link = "https://www.broker.example/pricing-ewb"
                InnerBrowserUtil.startInnerBrowser(context, link)
                return
            }

            // With no host, no full link can be built, so the method returns without opening
            // anything.
            val host = Api.BASE_STOCK_WEB_URL
            if (host.isNullOrBlank()) {
                return
            }

            // Sgp, Aus and NZL share one path, Hkg drops the fees segment, and any other region
            // falls back to a help-detail page.
            val link = when {
                Volatiles.isSgpRegion() -> host + "/commissions/fees"
                Volatiles.isAusRegion() -> host + "/commissions/fees"
                Volatiles.isNZLRegion() -> host + "/commissions/fees"
                Volatiles.isHkgRegion() -> host + "/commissions"
                else -> host + "/help/detail/77301984"
            }
            Navigations.startInnerBrowser(context, link)
        }

    }
}
