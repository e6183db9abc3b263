/*
 * Picks label string resource IDs for buy limits, depending on whether the trade service reports
 * that CDP trading is possible.
 */
package com.quaroza.common

import com.quaroza.kernel.KernelService
import com.quaroza.tigerkernel.R

/**
 * 记录app层配置的内容
 */
object StringsData {

    /**
     * 获取买入限额描述 总买入限额
     * 强资产账户是：总买入限额
     * 其他账户是：总授信额度
     */
    fun getTotalBuyLimitRes(): Int {
        // Checked on every call, so the label follows the current account: true gives the
        // buy-limit wording, false the credit-limit wording.
        return if (KernelService.getTradeService().canCDPTrading()) {
            R.string.mobile_comm_common_total_buy_limit
        } else {
            R.string.mobile_comm_common_total_credit_limit
        }
    }

    /**
     * 获取可用买入限额描述 可用买入限额
     * 强资产账户是：可用买入限额
     * 其他账户是：可用限额
     */
    fun getAvailableBuyLimitRes(): Int {
        return if (KernelService.getTradeService().canCDPTrading()) {
            R.string.mobile_comm_common_available_buy_limit
        } else {
            R.string.mobile_comm_common_available_limit
        }
    }
}
