/*
 * Wraps a PortfolioGroup with its PortfolioGroupType and a count as a serializable data class. The
 * type decides the displayed name, the icon and a tracking label, while groupId and isHidden read
 * from and write through to the wrapped group. EMPTY offers a zero-count item for the ALL type.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.quote.PortfolioGroup
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.portfolio.ui.widget.PortfolioGroupAdapter
import com.quaroza.tigerkernel.R
import java.io.Serializable

data class PortfolioGroupItem(val portfolioGroupType: PortfolioGroupType, val portfolioGroup: PortfolioGroup, val count: Int) : Serializable {
    val name: String
        get() {
            // CUSTOM and CC groups show their own name, with an empty string when it is null; all
            // other types take their name from the type.
            return if (portfolioGroupType == PortfolioGroupType.CUSTOM  || portfolioGroupType == PortfolioGroupType.CC) {
                portfolioGroup.name ?: ""
            } else{
                portfolioGroupType.getName()
            }
        }

    val groupId: String
        get() = portfolioGroup.id

    /**
     * The setter mutates the shared PortfolioGroup, so every holder of that group sees the change.
     */
    var isHidden: Boolean
        get() = portfolioGroup.isHidden
        set(value) {
            portfolioGroup.isHidden = value
        }

    fun getIcon(context: Context): Int {
        return if (portfolioGroupType == PortfolioGroupType.CUSTOM) {
            ResourceUtil.getDrawableResId(context, R.attr.icWatchListCustom)
        } else {
            // run brings PortfolioGroupAdapter's scope in so its getGroupIcon extension can be
            // called on the type.
            PortfolioGroupAdapter.run { portfolioGroupType.getGroupIcon() }
        }
    }

    fun getTrackProp(): String {
        // Only CUSTOM gets the custom label; CC counts as a system group here, unlike in name.
        return if (portfolioGroupType == PortfolioGroupType.CUSTOM) {
            "自定义分组"
        } else {
            "系统分组"
        }
    }

    companion object {
        val EMPTY: PortfolioGroupItem = PortfolioGroupItem(PortfolioGroupType.ALL, PortfolioGroup.getDefaultGroupItemALL(), 0)
    }
}
