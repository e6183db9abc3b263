/*
 * Pairs a label's icon and title with an optional lookup key and a mutable status string.
 */
package com.quaroza.portfolio.ui.setting

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.quaroza.kernel.data.config.ModuleRule

data class LabelListBean(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    var status: String? = "",
    val key: String? = ""
) {

    companion object {
        /**
         * Returns null when the module name has no labelMap entry. Otherwise it sets status from
         * the first addition whose configItemDataKey is "watchlistIconSelected", or to null if
         * there is none or if addition is null, and returns the shared map entry itself.
         */
        fun fromModuleRuleItem(item: ModuleRule): LabelListBean? {
            val result = LabelExplanationViewModel.labelMap.get(item.moduleName)
            if (result == null) return null

            result.status = item.addition?.firstOrNull { it.configItemDataKey == "watchlistIconSelected" }?.data

            return result
        }


    }
}
