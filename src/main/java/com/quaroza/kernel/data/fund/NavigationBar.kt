/*
 * Describes one navigation entry whose link may hold a customer id placeholder, filled in from the
 * current trading account on read.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils
import com.quaroza.kernel.KernelService

data class NavigationBar(
        val code: String? = null,
        val title: String? = null,
        val icon: String? = null,
        val link: String? = null,
        var label: String? = null,
        var labelVersion: Int = 0,
) {

    val jumpLink: String?
        get() {
            // Each {customerId} is replaced only when the account id is non-empty; otherwise the
            // placeholder is left in place, and a null link gives null.
            if (link?.contains(LINK_REPLACE) == true) {
                return if (!TextUtils.isEmpty(KernelService.tradeService.currentAccountCustomerId)) {
                    link.replace(
                        LINK_REPLACE,
                        KernelService.tradeService.currentAccountCustomerId!!
                    )
                } else {
                    link
                }
            }

            return link
        }
    companion object {
        private const val LINK_REPLACE = "{customerId}"
    }
}
