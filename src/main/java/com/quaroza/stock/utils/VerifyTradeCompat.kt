/*
 * Routes trade-password checks to one of two flows, chosen by the SDK feature config.
 */
package com.quaroza.stock.utils

import android.app.Activity

import com.quaroza.common.OnOkCallback
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.stock.navigation.ITradeNavigations

object VerifyTradeCompat {
    fun verifyTradePwd(
        activity: Activity,
        tradeInfo: Map<String, Any?>,
        onOkCallback: OnOkCallback
    ) {
        if (SDKFeatureConfig.getConfig().isTUApp) {
            // This path takes no trade info, so tradeInfo is ignored.
            ITradeNavigations.verifyTrade(activity, onOkCallback)
        } else {
            // The unchecked cast does not check for null values in the map.
            KernelService.getAccountService().verifyTradePwd(activity, tradeInfo as Map<String, Any>, onOkCallback)
        }
    }
}
