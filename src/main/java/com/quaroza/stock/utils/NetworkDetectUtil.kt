/*
 * Opens the status page under the stock web base URL in the app's inner browser, after passing the
 * address through Uri parsing and rebuilding.
 */
package com.quaroza.stock.utils

import android.content.Context
import android.net.Uri

import com.quaroza.kernel.api.Api

class NetworkDetectUtil {
    companion object {

        @JvmStatic fun openNetworkInspectorPage(context: Context) {
            val statusUrl = Api.BASE_STOCK_WEB_ACTIVITY_URL + "/status"
            val builder = Uri.parse(statusUrl).buildUpon()
            InnerBrowserUtil.startInnerBrowser(context, builder.build().toString())
        }
    }
}
