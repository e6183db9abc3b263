package com.quaroza.kernel.ui

import kotlin.math.abs

class StockDialogFastClickChecker {

    var lastClickTime: Long = 0L

    /**
     * 在 Dialog 被点击的时候，判断前一次的点击时间和这次响应时间是否低于阈值<br/>
     * 如果低于阈值，则返回 true
     */
    @Synchronized
    fun isFastClick(interval: Long = 600L): Boolean {
        var flag = true // true 代表不是 fastClick, false 代表当前是 fastClick
        val currentClickTime = System.currentTimeMillis()
        // Every call records its time, so each click is compared with the one just before. With
        // interval 600, clicks at 0 and 500 ms make the second one fast.
        if (abs(currentClickTime - lastClickTime) < interval) {
            lastClickTime = currentClickTime
            flag = false
        }
        lastClickTime = currentClickTime
        return !flag
    }

    companion object {
        /**
         * The shared check of all stock dialogs (IStockDialog.checker).
         */
        @JvmStatic
        fun isFastClick(checker: StockDialogFastClickChecker): Boolean = checker.isFastClick()
    }
}
