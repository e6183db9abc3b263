/*
 * Builds the "risk control" explanation sheets for futures assets. Each sheet is an ExplainText
 * with the same title and subtitle resources and a list of Explain rows. The four public getters
 * each pick a different mix of row lists: the IB sheet has only intraday and overnight rows, while
 * the margin, futures-account and no-margin sheets each append the single forced-liquidation row.
 * Every row list is a computed property, so each access builds a new ArrayList. The margin rows
 * also resolve their popup remark maps from PrimeMarginExplainComments at that moment.
 */
package base.stock.trade.explain

import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.trade.ui.dialogs.RemarkPopupWindow

import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.Explain.Companion.Str
import com.quaroza.stock.data.ExplainText

object AssetRiskExplain {

    /**
     * This is the only sheet without the forced-liquidation row, because it uses assetIndexRiskIB
     * alone.
     */
    fun getEXPLAIN_FUT_ASSEST_IB() =
        ExplainText(
            R.string.common_risk_control,
            R.string.common_a_measure_of_the_risk,
            (assetIndexRiskIB).toMutableList()
        )

    /**
     * Rows keep the order of concatenation: current value, then overnight value, then forced
     * liquidation.
     */
    fun getEXPLAIN_FUT_ASSEST_OM_MARGIN() =
        ExplainText(
            R.string.common_risk_control,
            R.string.common_a_measure_of_the_risk,
            (assetIndexRiskMargin + assetIndexRiskLiquidation).toMutableList()
        )

    fun getEXPLAIN_FUT_ASSEST_FUT_ACCOUNT() =
        ExplainText(
            R.string.common_risk_control,
            R.string.common_a_measure_of_the_risk,
            (assetIndexFutAccount + assetIndexRiskLiquidation).toMutableList()
        )

    fun getEXPLAIN_FUT_ASSEST_NO_MARGIN() =
        ExplainText(
            R.string.common_risk_control,
            R.string.common_a_measure_of_the_risk,
            (assetIndexRISK + assetIndexRiskLiquidation).toMutableList()
        )

    /**
     * The getter runs again on every access, so rows are rebuilt each time a sheet is requested.
     */
    private val assetIndexRiskIB: List<Explain>
        get() = arrayListOf<Explain>().also {
            it.add(
                Explain(
                    Str(R.string.common_intraday_risk_control_value),
                    Str(R.string.common_during_trading_period_intraday_risk)
                )
            )

            it.add(
                Explain(
                    Str(R.string.common_overnight_risk_control_value),
                    Str(R.string.common_we_check_customers_position_for_1)
                )
            )
        }

    private val assetIndexRiskMargin: List<Explain>
        get() = arrayListOf<Explain>().also {
            // The description is a spannable built from the base text plus a term-to-explanation
            // map. The equity-with-loan wording inside that map depends on ElmeRioDataModel when
            // this row is built.
            it.add(
                Explain(
                    Str(R.string.common_current_risk_control_value),
                    RemarkPopupWindow.popupRemarkSpannable(
                        Str(R.string.common_it_is_an_indicator_to_4),
                        PrimeMarginExplainComments.textMaintenanceMarginMap()
                    )
                )
            )

            it.add(
                Explain(
                    Str(R.string.common_overnight_risk_control_value),
                    RemarkPopupWindow.popupRemarkSpannable(
                        Str(R.string.common_the_overnight_risk_control_value),
                        PrimeMarginExplainComments.textOvernightMarginMap()
                    )
                )
            )
        }

    /**
     * It is public, unlike the IB, margin and liquidation lists, so it can be read outside this
     * object.
     */
    val assetIndexFutAccount: List<Explain>
        get() = arrayListOf<Explain>().also {
            it.add(
                Explain(
                    Str(R.string.common_current_risk_control_value),
                    Str(R.string.common_if_the_intraday_rcv_drops)
                )
            )

            it.add(
                Explain(
                    Str(R.string.common_overnight_risk_control_value),
                    Str(R.string.common_if_the_overnight_risk_control)
                )
            )
        }

    val assetIndexRISK: List<Explain>
        get() = arrayListOf<Explain>().also {
            ElmeRioDataModel.getAssets(false).also { _ -> }
            it.add(
                Explain(
                    Str(R.string.common_current_risk_control_value),
                    Str(R.string.common_when_the_risk_control_value)
                )
            )

            it.add(
                Explain(
                    Str(R.string.common_overnight_risk_control_value),
                    Str(R.string.common_if_the_overnight_risk_control_1)
                )
            )
        }

    /**
     * A one-row list that three of the four sheets append after their own rows.
     */
    private val assetIndexRiskLiquidation: List<Explain>
        get() = arrayListOf<Explain>().also {
            it.add(
                Explain(
                    Str(R.string.common_forced_liquidation),
                    Str(R.string.common_forced_liquidation_occurs_when_the)
                )
            )
        }
}
