/*
 * Builds the margin-account explanation sheet for the futures segment from the omnibus futures
 * asset. Several rows carry a formatted value as a third argument. Which P/L rows appear depends
 * on two settings: whether position P/L is supported, and whether the futures cost algorithm
 * supports unrealized P/L. The asset and the cost type are read once per getter access and shared
 * by all rows.
 */
package base.stock.trade.explain

import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.NumberUtil
import base.stock.tools.formatFloor

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.Explain.Companion.Str
import com.quaroza.stock.data.ExplainText

object FutAssetIndexExplain {
    /**
     * toMutableList copies the freshly built list into the sheet.
     */
    fun getEXPLAIN_FUT_ASSET() =
            ExplainText(
                R.string.common_margin_account,
                R.string.common_futures_segment_is_opened_as,
                futAssetExplain.toMutableList()
            )

    private val futAssetExplain: MutableList<Explain>
        get() = arrayListOf<Explain>().also {
            // All value rows below read the same asset object fetched here.
            val asset = ElmeRioDataModel.getOmnibusFutAsset()
            // The currency is appended directly after the formatted price, with no separator added
            // here.
            it.add(
                Explain(
                    Str(R.string.common_total_equity_1), // 总权益 Total Equity
                    Str(R.string.common_for_the_future_contracts_nlv),
                    NumberUtil.formatPrice(asset.netLiquidation) + asset.currency
                )
            )

            // The cost type is read outside the support check because the today-realized row
            // further down also depends on it.
            val costType = PositionSettingsModel.getCostAlgo(SegType.FUT)
            // Cases: if P/L is supported and the cost type allows unrealized P/L, the sheet gets
            // P/L, unrealized and realized rows, all without values. If P/L is supported but
            // unrealized P/L is not, only the P/L row is added. If P/L is unsupported, a single
            // unrealized row is added, carrying the floor-formatted asset value.
            if (PositionSettingsModel.isPositionPnlSupported()) {
                it.add(
                    Explain(
                        Str(R.string.common_pl_5),
                        Str(R.string.common_total_pampl_of_holding_contracts)
                    )
                )

                if (!costType.unsupportedUnrealPnl()) {
                    it.add(
                        Explain(
                            Str(R.string.mobile_comm_common_unrealized_pl),
                            Str(costType.getUnrealPnlExplain(SegType.FUT))
                        )
                    )
                    it.add(
                        Explain(
                            Str(R.string.mobile_comm_common_realized_pl),
                            Str(costType.getRealPnlExplain(SegType.FUT))
                        )
                    )
                }
            } else {
                it.add(
                    Explain(
                        Str(R.string.mobile_comm_common_unrealized_pl),
                        Str(R.string.common_unrealized_pampl_is_the_sum), // 未实现盈亏（浮动盈亏）
                        formatFloor(asset.unrealizedPnl)
                    )
                )
            }

            // This check is independent of isPositionPnlSupported, so the today-realized row can
            // appear in either branch.
            if (!costType.unsupportedUnrealPnl()) {
                it.add(
                    Explain(
                        Str(R.string.common_today_realized_pnl), // 当日实现盈亏：
                        Str(R.string.common_today_realized_pnl_explain),
                        formatFloor(asset.todayRealizedPnl)
                    )
                )
            }

            // The amount is formatted by formatNumber with the flag true and then suffixed with
            // the currency. The frozen funds row below has no currency suffix.
            it.add(
                Explain(
                    Str(R.string.mobile_comm_common_available_funds),
                    Str(R.string.common_funds_amount_that_can_be),
                    NumberUtil.formatNumber(asset.availableEE, true) + asset.currency
                )
            )

            it.add(
                Explain(
                    Str(R.string.common_frozen_funds), // 冻结资金 Frozen Funds
                    Str(R.string.common_frozen_funds_refer_to_the),
                    formatFloor(asset.lockedEE)
                )
            )
        }
}
