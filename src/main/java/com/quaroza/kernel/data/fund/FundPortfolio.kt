/*
 * Describes one breakdown of a fund's holdings, such as by sector, location or asset class, with
 * its items and update time. Display labels cover three types while tracking names cover six, and
 * any unknown type yields an empty string.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

data class FundPortfolio(
    /**
     * api:
     * - 'SECTOR' 行业配置
     * - 'LOCATION' 地区分布
     * - 'ASSET_CLASS' 资产类型
     */
    val type: String = "",
    val name: String = "",
    val updateTime: Long = 0,
    var details: List<PortfolioItem> = listOf(),
) {

    fun getDateString(): String {
        return ResourceUtil.getString(R.string.common_updated_s_1, TimeUtil.toDate(updateTime))
    }

    fun getTypeString(): String {
        return when (type) {
            "SECTOR" -> ResourceUtil.getString(R.string.common_sectors)
            "LOCATION" -> ResourceUtil.getString(R.string.common_local_distribution)
            "ASSET_CLASS" -> ResourceUtil.getString(R.string.common_assets_1)
            else -> ""
        }
    }

    fun getTypeTrackString(): String {
        return when (type) {
            "SECTOR" -> "持仓分解-行业配置"
            "LOCATION" -> "持仓分解-地区分布"
            "BOND_CREDIT" -> "持仓分解-信贷评级"
            "BOND_TYPE" -> "持仓分解-债券类型"
            "ASSET_CLASS" -> "持仓分解-资产类型"
            "BOND_MATURITY" -> "持仓分解-债券到期"
            else -> ""
        }
    }

    /**
     * Replaces details with a new list ordered by value, largest first; nothing else here sorts
     * the list.
     */
    fun sortDetail() {
        details = details.sortedByDescending { it.value }
    }
}
