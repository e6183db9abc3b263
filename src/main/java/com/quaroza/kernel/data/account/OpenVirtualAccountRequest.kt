/*
 * Request body for opening a virtual account, carrying an optional template id and an account
 * capability. Its factory chooses CASH or MARGIN from the current license or, when there is none,
 * from the region.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.Volatiles
import com.quaroza.kernel.KernelService

data class OpenVirtualAccountRequest(
        val template_id: Int? = null,
        val account_capability: String? = null

) {

    companion object {
        const val CASH = "CASH"
        const val MARGIN = "MARGIN"

        @JvmStatic
        fun newOpenDefaultVirtualAccountReq(): OpenVirtualAccountRequest {
            // MARGIN is the default. Any non-empty license takes precedence, so an unlisted
            // license gives MARGIN even in a listed region. Both comparisons ignore case.
            var accountCapability = MARGIN
            val cLicense = KernelService.getTradeService().currentLicense
            if (!cLicense.isNullOrEmpty()) {
                //根据牌照
                if ("TBAU".equals(cLicense, true)
                        || "TBSG".equals(cLicense, true)
                        || "TFNZ".equals(cLicense, true)
                        || "TBKIWI".equals(cLicense, true)) {
                    accountCapability = CASH
                }
            } else {
                val cRegion = Volatiles.getRegion()
                //根据地区
                if ("AUS".equals(cRegion, true)
                        || "SGP".equals(cRegion, true)
                        || "NZL".equals(cRegion, true)) {
                    accountCapability = CASH
                }
            }
            // template_id stays null in the default request.
            return OpenVirtualAccountRequest(account_capability = accountCapability)
        }
    }
}
