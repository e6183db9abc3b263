package com.quaroza.portfolio.ui

import android.view.View

import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.config.getConfigData
import com.quaroza.quote.model.PortfolioModel

/**
 * 自选图标展示规则
 */
fun View.visibleOrGone2(labels: List<String>, item: PortfolioItem) {
    // Views without a String tag are left as they are.
    val tag = tag as? String ?: return
    if (!labels.contains(tag)) {
        gone()
    } else {
        // Only a value reading "true" turns on the restriction. Anything else shows the icon
        // without limits.
        if (PortfolioModel.moduleRules.getConfigData(tag, "watchlistIconSupportSwitch")
                        .toBoolean()) {
            // 检测该图标有无支持自选页签的权限
            val watchlistIconSelected = PortfolioModel.moduleRules.getConfigData(tag,
                    "watchlistIconSelected")
            // "all" shows it for every item. "onlyPortfolio" shows it only for items in holdings.
            visibleOrGone(watchlistIconSelected == "all" ||
                    (watchlistIconSelected == "onlyPortfolio" && item.isInHolding))
        } else {
            // 无限制,可以展示
            visible()
        }
    }
}
