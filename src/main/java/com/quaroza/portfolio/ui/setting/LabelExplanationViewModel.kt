/*
 * Holds the fixed tables behind the watchlist label explanations: a key-to-label map with large
 * icons, a list of small status icons and a list of small signal icons. All values are computed
 * once, when the object is first accessed, so area and signalList reflect the account and region
 * at that moment and stay fixed for the rest of the process. LabelListBean.fromModuleRuleItem
 * looks up labelMap by module name. statusList and signalList are plain display lists whose
 * entries keep the default empty key and status.
 */
package com.quaroza.portfolio.ui.setting

import base.stock.tools.Volatiles

import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.portfolio.R

/**
 * A Kotlin object has a single instance, and its properties are initialized in declaration order,
 * so area is already set when signalList reads it.
 */
object LabelExplanationViewModel {

    /**
     * Holds sixteen entries keyed by their key string. associateBy keeps the last entry when keys
     * repeat; all keys here are distinct, so each module name maps to exactly one bean. A lookup
     * with a null or unknown key returns null. The map holds single bean instances, so a status
     * written on a returned bean is seen by every later reader of that entry.
     */
    val labelMap: Map<String?, LabelListBean> = listOf(
        LabelListBean(
            R.drawable.ic_position_big,
            R.string.mobile_comm_common_watchlist_icon_position,
            key = "portfolio"
        ),
        LabelListBean(
            R.drawable.ic_earnings_forecast_big,
            R.string.mobile_comm_common_watchlist_icon_earnings_forecast,
            key = "financeNotice"
        ),
        LabelListBean(
            R.drawable.ic_ex_right_big,
            R.string.mobile_comm_common_watchlist_icon_ex_right,
            key = "dividend"
        ),
        LabelListBean(
            R.drawable.ic_split_big2,
            R.string.mobile_comm_common_watchlist_icon_reverse_split,
            key = "reverseSplit"
        ),
        LabelListBean(
            R.drawable.ic_rev_split_big,
            R.string.mobile_comm_common_watchlist_icon_stock_split,
            key = "shareSplit"
        ),
        LabelListBean(
            R.drawable.ic_dividend_grownth_big,
            R.string.mobile_comm_common_watchlist_icon_dividend_growth,
            key = "dividendIncrease"
        ),
        LabelListBean(
            R.drawable.ic_movement_explanation_big,
            R.string.mobile_comm_common_watchlist_icon_movement_explanation,
            key = "movement"
        ),
        LabelListBean(
            R.drawable.ic_insider_trades_big,
            R.string.mobile_comm_common_watchlist_icon_insider_trades,
            key = "insiderTrades"
        ),
        LabelListBean(
            R.drawable.ic_analyst_rating_big,
            R.string.mobile_comm_common_watchlist_icon_analyst_rating,
            key = "rating"
        ),
        LabelListBean(
            R.drawable.ic_deep_analysis_big,
            R.string.mobile_comm_common_watchlist_icon_deep_analysis,
            key = "analysis"
        ),
        LabelListBean(
            R.drawable.ic_major_event_big,
            R.string.mobile_comm_common_watchlist_icon_major_event,
            key = "event"
        ),
        LabelListBean(
            R.drawable.ic_earnings_viewpoints_big,
            R.string.mobile_comm_common_watchlist_icon_earnings_viewpoints,
            key = "viewpoints"
        ),
        LabelListBean(
            R.drawable.ic_earnings_express_big,
            R.string.mobile_comm_common_watchlist_icon_earnings_express,
            key = "express"
        ),
        LabelListBean(
            R.drawable.ic_earnings_preview_big,
            R.string.mobile_comm_common_watchlist_icon_earnings_preview,
            key = "preview"
        ),
        LabelListBean(
            R.drawable.ic_earnings_report_big,
            R.string.mobile_comm_common_watchlist_icon_earnings_report,
            key = "earnings"
        ),
        LabelListBean(
            R.drawable.ic_label_contra_big,
            R.string.mobile_comm_common_supportcontra_contratrading,
            key = "contraTradeable"
        )
    ).associateBy { it.key }

    /**
     * Tourist accounts use Volatiles.getLocation(), and other accounts use Volatiles.getRegion().
     * The result is read once and is only compared with "SGP" below.
     */
    val area =
        if (AccountKernelModel.isTouristAccount()) Volatiles.getLocation() else Volatiles.getRegion()

    /**
     * Seven small status icons with titles, in display order. None of them carries a key, so these
     * entries can never be reached through labelMap lookups.
     */
    val statusList =
        listOf(
            LabelListBean(R.drawable.ic_delay_small, R.string.mobile_comm_common_watchlist_icon_delay_quotes),//延时说明图标
            LabelListBean(R.drawable.ic_auction_small, R.string.mobile_comm_common_watchlist_icon_auction), //集合竞价
            LabelListBean(R.drawable.ic_fut_expire_small, R.string.mobile_comm_common_watchlist_icon_expire)
            , LabelListBean(R.drawable.ic_fut_removed_small, R.string.mobile_comm_common_watchlist_icon_remove),
            LabelListBean(R.drawable.ic_remarks_small, R.string.mobile_comm_common_watchlist_icon_remarks), //标签备注
            LabelListBean(R.drawable.ic_grey_market_small, R.string.mobile_comm_common_watchlist_icon_grey_market), //暗盘交易中
            LabelListBean(R.drawable.ic_delist_small, R.string.mobile_comm_common_watchlist_icon_tobe_delisted)
        )

    /**
     * Chooses between two signal lists that share the same fifteen small icons in the same order;
     * only the first one appends the contra-trading label. For example, a contra account in area
     * "SGP" for which Volatiles.isTBSG() is true gets sixteen entries, while the same account in
     * any other area gets fifteen. The "SGP" == area comparison is null-safe, so a null area
     * simply takes the else branch.
     */
    val signalList =
        if ("SGP" == area && Volatiles.isTBSG() && AccountKernelModel.isContraAccount()) {
            // The fifteen shared entries, followed by the contra-trading label that matches the
            // contraTradeable entry in labelMap.
            listOf(
                LabelListBean(R.drawable.ic_position_small, R.string.mobile_comm_common_watchlist_icon_position),
                LabelListBean(R.drawable.ic_earnings_forecast_small, R.string.mobile_comm_common_watchlist_icon_earnings_forecast),
                LabelListBean(R.drawable.ic_ex_right_small, R.string.mobile_comm_common_watchlist_icon_ex_right),
                LabelListBean(R.drawable.ic_split_small, R.string.mobile_comm_common_watchlist_icon_stock_split),
                LabelListBean(R.drawable.ic_rev_split_small, R.string.mobile_comm_common_watchlist_icon_reverse_split),
                LabelListBean(R.drawable.ic_dividend_growth_small, R.string.mobile_comm_common_watchlist_icon_dividend_growth),
                LabelListBean(
                    R.drawable.ic_movement_explanation_small,
                    R.string.mobile_comm_common_watchlist_icon_movement_explanation
                ),
                LabelListBean(R.drawable.ic_insider_trades_small, R.string.mobile_comm_common_watchlist_icon_insider_trades),
                LabelListBean(R.drawable.ic_analyst_rating_small, R.string.mobile_comm_common_watchlist_icon_analyst_rating),
                LabelListBean(R.drawable.ic_deep_analysis_small, R.string.mobile_comm_common_watchlist_icon_deep_analysis),
                LabelListBean(R.drawable.ic_major_event_small, R.string.mobile_comm_common_watchlist_icon_major_event),
                LabelListBean(
                    R.drawable.ic_earnings_viewpoints_small,
                    R.string.mobile_comm_common_watchlist_icon_earnings_viewpoints
                ),
                LabelListBean(R.drawable.ic_earnings_express_small, R.string.mobile_comm_common_watchlist_icon_earnings_express),
                LabelListBean(R.drawable.ic_earnings_preview_small, R.string.mobile_comm_common_watchlist_icon_earnings_preview),
                LabelListBean(R.drawable.ic_earnings_report_small, R.string.mobile_comm_common_watchlist_icon_earnings_report),
                LabelListBean(
                    R.drawable.ic_label_contra_small,
                    R.string.mobile_comm_common_supportcontra_contratrading
                )
            )
        } else {
            // The same fifteen entries without the contra-trading label. This list is used when
            // any one of the three conditions fails.
            listOf(
                LabelListBean(R.drawable.ic_position_small, R.string.mobile_comm_common_watchlist_icon_position),
                LabelListBean(R.drawable.ic_earnings_forecast_small, R.string.mobile_comm_common_watchlist_icon_earnings_forecast),
                LabelListBean(R.drawable.ic_ex_right_small, R.string.mobile_comm_common_watchlist_icon_ex_right),
                LabelListBean(R.drawable.ic_split_small, R.string.mobile_comm_common_watchlist_icon_stock_split),
                LabelListBean(R.drawable.ic_rev_split_small, R.string.mobile_comm_common_watchlist_icon_reverse_split),
                LabelListBean(R.drawable.ic_dividend_growth_small, R.string.mobile_comm_common_watchlist_icon_dividend_growth),
                LabelListBean(
                    R.drawable.ic_movement_explanation_small,
                    R.string.mobile_comm_common_watchlist_icon_movement_explanation
                ),
                LabelListBean(R.drawable.ic_insider_trades_small, R.string.mobile_comm_common_watchlist_icon_insider_trades),
                LabelListBean(R.drawable.ic_analyst_rating_small, R.string.mobile_comm_common_watchlist_icon_analyst_rating),
                LabelListBean(R.drawable.ic_deep_analysis_small, R.string.mobile_comm_common_watchlist_icon_deep_analysis),
                LabelListBean(R.drawable.ic_major_event_small, R.string.mobile_comm_common_watchlist_icon_major_event),
                LabelListBean(
                    R.drawable.ic_earnings_viewpoints_small,
                    R.string.mobile_comm_common_watchlist_icon_earnings_viewpoints
                ),
                LabelListBean(R.drawable.ic_earnings_express_small, R.string.mobile_comm_common_watchlist_icon_earnings_express),
                LabelListBean(R.drawable.ic_earnings_preview_small, R.string.mobile_comm_common_watchlist_icon_earnings_preview),
                LabelListBean(R.drawable.ic_earnings_report_small, R.string.mobile_comm_common_watchlist_icon_earnings_report)
            )
        }
}
