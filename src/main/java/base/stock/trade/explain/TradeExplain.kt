/*
 * Supplies lists of explanation entries for order types and for position-cost methods.
 * getTradeExplain is the public entry point and picks one of two private builders from
 * KernelService.getAndroidService().isTradeUp(). Each builder reads ElmeRioModel flags when called
 * to add or drop entries, and each list is returned with all its entries marked opened.
 * getTradePositionExplain does not read those flags and returns the same two entries every time.
 */
package base.stock.trade.explain

import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.ElmeRioModel

import com.quaroza.kernel.KernelService
import com.quaroza.stock.data.Explain

object TradeExplain {

    fun getTradeExplain(): List<Explain> {
        return if (KernelService.getAndroidService().isTradeUp()) getTradeExplainTradeUp() else getTradeExplainElmeRio()
    }

    /**
     * Twelve entries always appear. A non-virtual account adds trailing stop after stop-limit, and
     * an omnibus account adds grey limit and conditional orders before OCA, for up to fifteen.
     * Example: a virtual, non-omnibus account gets 12 entries.
     */
    private fun getTradeExplainElmeRio(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(
            Explain.Str(R.string.mobile_comm_common_market_order),
            Explain.Str(R.string.common_the_market_order_is_an)))
        res.add(Explain(
            Explain.Str(R.string.common_limit_order),
            Explain.Str(R.string.common_the_limit_order_needs_to)))
        res.add(Explain(
            Explain.Str(R.string.common_stop_order),
            Explain.Str(R.string.common_stoploss_order_means_setting_the)))
        res.add(Explain(
            Explain.Str(R.string.common_stop_limit_order),
            Explain.Str(R.string.common_stop_limit_order_requires_clients)))
        if (!ElmeRioModel.isUsingVirtual()) {
            res.add(Explain(
                Explain.Str(R.string.common_trailing_stop_order),
                Explain.Str(R.string.common_a_trailing_stop_allows_users)))
        }
        if (ElmeRioModel.isUsingOmnibus()) {
            res.add(Explain(
                Explain.Str(R.string.common_grey_lmt),
                Explain.Str(R.string.common_grey_lmt_is_limit_orders)))
            res.add(Explain(
                Explain.Str(R.string.common_conditional_order),
                Explain.Str(R.string.common_conditional_order_once_the_trigger)))
        }
        res.add(Explain(
            Explain.Str(R.string.common_oca_order),
            Explain.Str(R.string.common_the_oca_order_when_an)))
        // Only the description varies here: omnibus accounts get the _1 variant of the
        // attached-order text.
        res.add(Explain(
            Explain.Str(R.string.common_attached_order),
            Explain.Str(if (ElmeRioModel.isUsingOmnibus()) {
                R.string.common_the_purpose_of_an_attached_1
            } else {
                R.string.common_the_purpose_of_an_attached
            })))
        res.add(Explain(
            Explain.Str(R.string.common_at_auction_order_hk),
            Explain.Str(R.string.common_aohk_desc)))
        res.add(Explain(
            Explain.Str(R.string.common_at_auction_limit_order_hk),
            Explain.Str(R.string.common_alohk_desc)))
        res.add(Explain(
            Explain.Str(R.string.common_deadline_and_afterhours),
            Explain.Str(R.string.common_valid_on_the_day__1)))
        res.add(Explain(
            Explain.Str(R.string.common_order_expiration_date),
            Explain.Str(R.string.common_the_day_is_valid_that)))
        res.add(Explain(
            Explain.Str(R.string.mobile_comm_common_twap_order),
            Explain.Str(R.string.mobile_comm_common_twap_order_explain)))
        res.add(Explain(
            Explain.Str(R.string.mobile_comm_common_vwap_order),
            Explain.Str(R.string.mobile_comm_common_vwap_order_explain)))
        // Runs after all adds, so entries added by either conditional branch are marked as well.
        for (item in res) {
            item.opened = true
        }
        return res
    }

    /**
     * Shares its first four entries and their texts with the ElmeRio list. Only isUsingFdOrNd adds
     * trailing stop and OCA, which gives 4 or 6 entries.
     */
    private fun getTradeExplainTradeUp(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(
            Explain.Str(R.string.mobile_comm_common_market_order),
            Explain.Str(R.string.common_the_market_order_is_an)
        ))
        res.add(Explain(
            Explain.Str(R.string.common_limit_order),
            Explain.Str(R.string.common_the_limit_order_needs_to)
        ))
        res.add(Explain(
            Explain.Str(R.string.common_stop_order),
            Explain.Str(R.string.common_stoploss_order_means_setting_the)
        ))
        res.add(Explain(
            Explain.Str(R.string.common_stop_limit_order),
            Explain.Str(R.string.common_stop_limit_order_requires_clients)
        ))
        if (ElmeRioModel.isUsingFdOrNd()) {
            res.add(Explain(
                Explain.Str(R.string.common_trailing_stop_order),
                Explain.Str(R.string.common_a_trailing_stop_allows_users)
            ))
            res.add(Explain(
                Explain.Str(R.string.common_oca_order),
                Explain.Str(R.string.common_the_oca_order_when_an)
            ))
        }
        for (item in res) {
            item.opened = true
        }
        return res
    }

    /**
     * Lists FIFO first, then weighted-average cost, and marks both opened.
     */
    fun getTradePositionExplain(): List<Explain> {
        val res = ArrayList<Explain>()
        res.add(Explain(
            Explain.Str(R.string.common_position_cost_fifo),
            Explain.Str(R.string.common_the_fifo_first_in_first)))
        res.add(Explain(
            Explain.Str(R.string.common_position_cost_average_weighted),
            Explain.Str(R.string.common_tiger_uses_wac_average_weighted)))
        for (item in res) {
            item.opened = true
        }
        return res
    }
}
