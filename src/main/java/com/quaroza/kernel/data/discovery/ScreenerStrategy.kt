/*
 * Models a screener strategy and builds the condition list shown for it. addExtraParams returns a
 * new list with a screener-type entry and a trading-market entry, both built from localized
 * resource strings, followed by the stored conditions. removeExtraParams instead filters the
 * stored conditions by their c label. A strategy whose name and type are both "create" is a
 * placeholder: the companion factory makes one and isCreatePlaceHolder detects it.
 */
package com.quaroza.kernel.data.discovery

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class ScreenerStrategy(
    var conditions: List<Condition>? = null, // 筛选条件也可能是地区、标的类型
    val id: Int? = null,
    val delay: Int = 0,
    val market: String? = null,
    var name: String? = null,
    val os: String? = null,
    val platform: String? = null,
    var result: Result? = null,
    var headers: List<Header>? = null,
    val sort: Any? = null,
    var sortFields: SortField? = null,
    val type: String? = null,
    var totalCount: Int? = null,
    var totalPage: Int? = null,
    var code: String? = null,
    var isHot: Boolean = false
) {
    fun addExtraParams(): MutableList<Condition> {
        val list = mutableListOf<Condition>()

        // screener type
        val con = Con2(type = type)
        // Known types map to localized names; any other type is shown uppercased, and a null type
        // gives a null name.
        val des = ConDes(
            name = when (type) {
                "option" -> ResourceUtil.getString(R.string.mobile_comm_common_options_screener)
                "stock" -> ResourceUtil.getString(R.string.mobile_comm_common_stock_odd)
                "optionTick" -> ResourceUtil.getString(R.string.mobile_comm_common_trades_screener)
                else -> type?.uppercase()
            }
        )
        // Option and optionTick types get the screener-type label, and every other type, null
        // included, gets the symbol-type label.
        list.add(
            Condition(
                "",
                con,
                des,
                ResourceUtil.getString(
                    if (type == "option" || type == "optionTick") R.string.mobile_comm_common_screener_type
                    else R.string.mobile_comm_common_symbol_type
                ),
                ""
            )
        )

        val marketCon = Con2(type = market)
        val marketDesc = ConDes(name = Region.fromString(market).getMarketString())
        // 交易市场
        list.add(
            Condition(
                ResourceUtil.getString(R.string.mobile_comm_common_trading_market),
                marketCon,
                marketDesc,
                ResourceUtil.getString(
                    if (type == "option" || type == "optionTick") R.string.mobile_comm_common_underlying_scope
                    else R.string.mobile_comm_common_scope
                ),
                ResourceUtil.getString(R.string.mobile_comm_common_trading_market),
            )
        )

        // Stored conditions come after the two built entries, and the stored list is not changed,
        // so repeat calls give the same two leading entries.
        conditions?.let { if (it.isNotEmpty()) list.addAll(it) }

        return list
    }

    fun removeExtraParams(): List<Condition>? {

        // Returns null when conditions is null, and compares labels against the current locale's
        // strings on each call.
        return conditions?.filter {
            it.c != ResourceUtil.getString(R.string.mobile_comm_common_symbol_type) &&
                it.c != ResourceUtil.getString(R.string.common_market_2)
        }
    }

    // 是否时创建条件的占位item
    fun isCreatePlaceHolder(): Boolean {
        // Both fields must match, so a strategy named create with another type is not a
        // placeholder.
        return name == "create" && type == "create"
    }

    companion object {
        // 只有创建条件；
        fun addCreatePlaceHolder(): ScreenerStrategy {
            return ScreenerStrategy(
                name = "create", type = "create"
            )
        }
    }
}
