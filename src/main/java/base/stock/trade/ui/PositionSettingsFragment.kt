/*
 * Builds the position settings screen, which covers the display mode, cost algorithm, options
 * sorting, showing zero positions and pre/post versus overnight calculation, and it hosts a child
 * fragment for data fields. onViewCreated wires the click handlers and attaches the child, then
 * onActivityCreated sets each section's visibility from PositionSettingsModel, seeds the toggles
 * from TradePrefs and selects the stored display mode and cost type as the initial state.
 * hasChanged compares the on-screen choices with the stored values, and save sends them to the
 * server through BFFModel.putConfigAll. Local prefs are written and the activity finishes only
 * after the server call succeeds. A hidden section yields null, so hasChanged and save both skip
 * it.
 */
package base.stock.trade.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.quickLazy
import base.stock.tools.visibleOrGone
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.utils.TradeUiUtils

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.config.BFFPersonalizeRuleItem
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.adapter.AdvancedBaseAdapter
import com.quaroza.stock.ui.dialogs.DrawerDialog

/**
 * Keeps the user's pending choices in views and the sel* fields until save, and never writes prefs
 * directly from click handlers.
 */
class PositionSettingsFragment : PositionSettingsBaseFragment() {

    private val vLayoutDisplayMode by lazyFind<View>(R.id.layout_display_mode)
    private val vDisplayModeClassicTxt by lazyFind<View>(R.id.display_mode_classic_txt)
    private val vDisplayModeStrategyTxt by lazyFind<View>(R.id.display_mode_strategy_txt)
    private val vDisplayModeClassicCheck by lazyFind<ImageView>(R.id.display_mode_classic_check)
    private val vDisplayModeStrategyCheck by lazyFind<ImageView>(R.id.display_mode_strategy_check)

    private val vLayoutCostType by lazyFind<View>(R.id.layout_cost_type)
    private val vCostTypeTitle by lazyFind<View>(R.id.cost_type_title)
    private val vCostTypeIcon by lazyFind<View>(R.id.cost_type_icon)
    private val vCostType by lazyFind<ListView>(R.id.cost_type)

    private val vLayoutPositionsDisplay by lazyFind<View>(R.id.layout_positions_display)

    private val vOptionsExpirePrioritize by lazyFind<View>(R.id.options_expire_prioritize)
    private val vOptionsExpirePrioritizeCheck by lazyFind<CheckBox>(R.id.options_expire_prioritize_check)

    private val vPositionsDisplayZero by lazyFind<View>(R.id.positions_display_zero)
    private val vPositionsDisplayZeroTxt by lazyFind<TextView>(R.id.positions_display_zero_txt)
    private val vPositionsDisplayZeroCheck by lazyFind<CheckBox>(R.id.positions_display_zero_check)

    private val vLayoutPositionCalculation by lazyFind<View>(R.id.layout_position_calculation)
    private val vPositionCalculationIcon by lazyFind<View>(R.id.position_calculation_icon)
    private val vPositionCalculationPrePost by lazyFind<View>(R.id.position_calculation_pre_post)
    private val vPositionCalculationPrePostCheck by lazyFind<View>(R.id.position_calculation_pre_post_check)
    private val vPositionCalculationOvernight by lazyFind<View>(R.id.position_calculation_overnight)
    private val vPositionCalculationOvernightCheck by lazyFind<View>(R.id.position_calculation_overnight_check)

    /**
     * Holds "Classic" or "Strategy" once a mode is chosen; read it through getSelDisplayMode so a
     * hidden section counts as null.
     */
    private var selDisplayMode: String? = null
    /**
     * selCostType is the row currently ticked in the list, and selCostTypeInit is the stored value
     * captured with init=true, which hasChanged uses as the baseline.
     */
    private var selCostType: PositionCostType? = null
    private var selCostTypeInit: PositionCostType? = null

    private val costTypeAdapter: CostTypeAdapter by quickLazy { CostTypeAdapter() }

    /**
     * Recreated in each onViewCreated; hasChanged, save and cost type changes are forwarded to it
     * when it is non-null.
     */
    private var dataFieldsFragment: PositionFieldSettingFragment? = null

    /**
     * Null when the row is hidden, otherwise the checkbox state, so hidden options are neither
     * compared nor saved.
     */
    private val optionsSmartSortingP get() = vOptionsExpirePrioritizeCheck.takeIf { vOptionsExpirePrioritize.isVisible() }?.isChecked
    private val displayZeroPosition get() = vPositionsDisplayZeroCheck.takeIf { vPositionsDisplayZero.isVisible() }?.isChecked

    /**
     * Null when the calculation section is hidden; otherwise "Overnight" if that check is selected
     * and "PreandPost" in every other case.
     */
    private val positionCalculation
        get() = if (vLayoutPositionCalculation.isVisible())
            if (vPositionCalculationOvernightCheck.isSelected) "Overnight" else "PreandPost"
        else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_position_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TradeUiUtils.renderHoldingTemplate(vLayoutDisplayMode.findViewById(R.id.layout_holding_template_classic),
            vLayoutDisplayMode.findViewById(R.id.layout_holding_template_strategy))
        // Any view other than the strategy label maps to "Classic", so this listener serves both
        // labels.
        val displayModelClick = View.OnClickListener {
            val mode = if (it == vDisplayModeStrategyTxt) "Strategy" else "Classic"
            notifyDisplayModeSelected(mode, true)
            TrackUtils.onActionClick(
                "\u6301\u4ed3\u8bbe\u7f6e\u9875",
                if (mode == "Strategy") "portfolio_settings_display_strategy" else "portfolio_settings_display_classic"
            )
        }
        vDisplayModeClassicTxt.setOnClickListener(displayModelClick)
        vDisplayModeStrategyTxt.setOnClickListener(displayModelClick)

        // The help icon shows only when isTradeUp() is false, the segment is not FUND and the
        // "DilutedCostHide" flag is false.
        vCostTypeIcon.visibleOrGone((!KernelService.getAndroidService().isTradeUp() &&
                segType != SegType.FUND) && FeaturesConfigModel.isFalse("DilutedCostHide"))

        // Opens the in-app guide when it is supported and falls back to the explain page
        // otherwise; the tracking event fires in both cases.
        vCostTypeIcon.setOnClickListener {
            if (isCostTypeGuideSupported())
                showCostTypeGuide()
            else
                ITradeNavigations.startPositionSettingExplainPage(context)
            TrackUtils.onActionClick(
                null,
                "\u6210\u672c\u7b97\u6cd5\u5e2e\u52a9\u8bf4\u660eicon",
                mapOf("Segment" to TrackUtils.getStatsName(segType).orEmpty())
            )
        }
        vCostType.adapter = costTypeAdapter

        vLayoutPositionCalculation.visibleOrGone(PositionSettingsModel.isPositionCalculationSupported(segType))
        vPositionCalculationIcon.setOnClickListener {
            ITradeNavigations.startPositionCalculationExplainPage(context)
        }
        // The initial state comes from prefs; null or any unknown value selects PreandPost.
        setPositionCalculation(TradePrefs.getPositionCalculation())
        // The ids decide the choice, so any view other than the overnight row selects PreandPost.
        val positionCalculationClick = View.OnClickListener {
            if (it.id == R.id.position_calculation_overnight) {
                setPositionCalculation("Overnight")
            } else {
                setPositionCalculation("PreandPost")
            }
        }
        vPositionCalculationPrePost.setOnClickListener(positionCalculationClick)
        vPositionCalculationOvernight.setOnClickListener(positionCalculationClick)

        // The child receives the same segment arguments as this fragment, and replace() ensures at
        // most one child lives in the container. commitAllowingStateLoss lets the commit run even
        // after state has been saved.
        dataFieldsFragment = PositionFieldSettingFragment().also {
            PositionSettingsBaseFragment.putArguments(it, segType, secGroupType)
            val trans = childFragmentManager.beginTransaction()
            trans.replace(R.id.data_fields_container, it).commitAllowingStateLoss()
        }
    }

    /**
     * Keeps the two checks mutually exclusive, since positionCalculation reads only the overnight
     * check's selected state.
     */
    private fun setPositionCalculation(value: String?) {
        if (value == "Overnight") {
            vPositionCalculationPrePostCheck.isSelected = false
            vPositionCalculationOvernightCheck.isSelected = true
        } else {
            vPositionCalculationPrePostCheck.isSelected = true
            vPositionCalculationOvernightCheck.isSelected = false
        }
    }

    /**
     * Returns true at the first section whose visible value differs from its stored value; hidden
     * sections yield null and are skipped, and the child fragment is asked last.
     */
    override fun hasChanged(): Boolean {
        (getSelDisplayMode()?.takeIf { it != PositionSettingsModel.getPortfolioMode() })?.let {
            return true
        }
        if (selCostTypeInit != selCostType) {
            return true
        }
        // For example, if the checkbox is true and the stored pref is false, the takeIf keeps true
        // and the method returns true.
        optionsSmartSortingP?.takeIf { it != TradePrefs.getOptionsSmartSortingP() }?.let {
            return true
        }
        displayZeroPosition?.takeIf { it != TradePrefs.isCommonTrue("displayZeroPosition") }?.let {
            return true
        }
        positionCalculation.takeIf { !it.isNullOrEmpty() && it != TradePrefs.getPositionCalculation() }?.let {
            return true
        }
        // hasChanged() may be null when there is no child, so the comparison with true treats both
        // null and false as unchanged.
        dataFieldsFragment?.hasChanged()?.takeIf { true == it }?.let {
            return true
        }
        return false
    }

    /**
     * Runs after onViewCreated, so the adapter and child fragment already exist when the initial
     * cost type is pushed to them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vLayoutDisplayMode.visibleOrGone(PositionSettingsModel.isPortfolioStrategySupported(segType))
        vLayoutCostType.visibleOrGone(!TigerAccountModel.isUsingFdOrNd())
        // Fills the list with the algorithms supported for this segment; the selected row is set
        // later by notifyCostTypeSelected.
        PositionSettingsModel.costAlgoSupported(segType).let {
            costTypeAdapter.setDatas(it)
        }

        vOptionsExpirePrioritize.visibleOrGone(PositionSettingsModel.isOptionsExpirePrioritizeSupported(segType))
        vOptionsExpirePrioritizeCheck.isChecked = TradePrefs.getOptionsSmartSortingP()
        vOptionsExpirePrioritize.setOnClickListener {
            vOptionsExpirePrioritizeCheck.isChecked = !vOptionsExpirePrioritizeCheck.isChecked
            TrackUtils.onActionClick(
                "\u8bc1\u5238\u6301\u4ed3\u8bbe\u7f6e\u9875",
                "\u6301\u4ed3\u671f\u6743\u6392\u5e8f",
                mapOf("optionSortingP" to (if (vOptionsExpirePrioritizeCheck.isChecked) "\u6253\u5f00" else "\u5173\u95ed"))
            )
        }

        vPositionsDisplayZero.visibleOrGone(
            segType != SegType.FUND &&
                    PositionSettingsModel.isPositionsDisplayZeroSupported(true)
        )
        // The question icon on the right of the label appears only when strategy mode is
        // supported, matching the click handler below, which opens the dialog under the same
        // condition.
        vPositionsDisplayZeroTxt.setCompoundDrawablesWithIntrinsicBounds(
            null, null, if (PositionSettingsModel.isPortfolioStrategySupported(segType))
                ResourceUtil.getDrawableFromAttr(vPositionsDisplayZeroTxt, R.attr.questionBigIcon) else null, null
        )
        vPositionsDisplayZeroTxt.setOnClickListener {
            if (PositionSettingsModel.isPortfolioStrategySupported(segType)) {
                showPositionsDisplayZeroDialog()
            }
        }
        vPositionsDisplayZeroCheck.isChecked = TradePrefs.isCommonTrue("displayZeroPosition")
        // In Strategy mode the checkbox is disabled (see refreshPositionsDisplayZero), so tapping
        // the row explains why instead of toggling it.
        vPositionsDisplayZero.setOnClickListener {
            if (vPositionsDisplayZeroCheck.isEnabled)
                vPositionsDisplayZeroCheck.isChecked = !vPositionsDisplayZeroCheck.isChecked
            else
                showPositionsDisplayZeroDialog()
        }

        // The group header hides when both of its rows are hidden.
        vLayoutPositionsDisplay.visibleOrGone(vOptionsExpirePrioritize.isVisible() || vPositionsDisplayZero.isVisible())

        // Restores the stored mode and cost type; init=true records the cost type as the baseline
        // for hasChanged.
        notifyDisplayModeSelected(PositionSettingsModel.getPortfolioMode(), init = true)
        notifyCostTypeSelected(
            PositionSettingsModel.getCostAlgo(segType),
            init = true
        )
    }

    /**
     * Zero positions can be shown only in Classic mode or when no mode is selected; Strategy mode
     * disables the checkbox and also clears it, so save sends false for this rule.
     */
    private fun refreshPositionsDisplayZero() {
        if (getSelDisplayMode() == null || getSelDisplayMode() == "Classic") {
            vPositionsDisplayZeroCheck.isEnabled = true
        } else {
            vPositionsDisplayZeroCheck.isEnabled = false
            vPositionsDisplayZeroCheck.isChecked = false
        }
    }

    private fun showPositionsDisplayZeroDialog() {
        DrawerDialog.Builder(context)
            .setContent(ResourceUtil.getString(R.string.mobile_comm_common_positions_zero_sec))
            .setPositiveButton(ResourceUtil.getString(R.string.mobile_comm_common_ok), null)
            .show()
    }

    /**
     * Compares against getSelDisplayMode, which is null while the section is hidden, so the first
     * call always stores the mode. For example, "Strategy" selects the strategy check and disables
     * the zero position checkbox.
     */
    private fun notifyDisplayModeSelected(mode: String?, byHand: Boolean = false, init: Boolean = false) {
        if (mode != getSelDisplayMode()) {
            selDisplayMode = mode
            if (selDisplayMode == "Strategy") {
                vDisplayModeClassicCheck.isSelected = false
                vDisplayModeStrategyCheck.isSelected = true
            } else {
                vDisplayModeClassicCheck.isSelected = true
                vDisplayModeStrategyCheck.isSelected = false
            }
            refreshPositionsDisplayZero()
        }
    }

    /**
     * Runs only when the type actually changes. init stores the baseline, and by is true for list
     * taps, which may show the guide once. The list redraws to move the check, and the tracking
     * event fires on every change, including the initial one.
     */
    private fun notifyCostTypeSelected(costType: PositionCostType?, by: Boolean = false, init: Boolean = false) {
        if (costType != selCostType) {
            selCostType = costType
            if (init) selCostTypeInit = selCostType
            costTypeAdapter.notifyDataSetChanged()

            // A null cost type is not forwarded to the child fragment.
            costType?.let { dataFieldsFragment?.notifyCostTypeSelected(it, init) }
            if (by) showCostTypeGuide(true)
            TrackUtils.onActionClick(
                null,
                TrackUtils.getStatsName(costType),
                mapOf("Segment" to TrackUtils.getStatsName(segType).orEmpty())
            )
        }
    }

    /**
     * Returns null while the display mode section is hidden, even if selDisplayMode holds a value.
     */
    private fun getSelDisplayMode() = selDisplayMode.takeIf { vLayoutDisplayMode.isVisible() }

    /**
     * The guide applies only to the SEC segment with an omnibus account while "DilutedCostHide" is
     * false.
     */
    private fun isCostTypeGuideSupported() = segType === SegType.SEC && TigerAccountModel.isUsingOmnibus() &&
            FeaturesConfigModel.isFalse("DilutedCostHide")

    /**
     * With if_ false the guide shows every time it is supported; with true it shows only if it has
     * not been shown before. The shown flag is set before the dialog opens.
     */
    private fun showCostTypeGuide(if_: Boolean = false) {
        if (isCostTypeGuideSupported()) {
            if (!if_ || !TradePrefs.isCostTypeGuideShown()) {
                TradePrefs.setCostTypeGuideShown(true)
                TradeDialogs.showCostTypeGuide(requireContext())
            }
        }
    }

    /**
     * Without a selected cost type it returns without sending anything or finishing.
     */
    override fun save() {
        val costType = selCostType ?: return
        val displayMode = getSelDisplayMode()?.let {
            BFFPersonalizeRuleItem(4, "portfolioMode", it)
        }

        // Converts the chosen type for this segment into the value stored as portfolioCostAlgo,
        // and that same value is saved locally on success.
        val refactorCostType = PositionSettingsModel.refactorPortfolioCostAlgos(segType, costType)
        val calculation = positionCalculation
        // Each rule is added only when its section is visible; Boolean rules are sent as "true" or
        // "false" text.
        val personalizeRuleList = mutableListOf<BFFPersonalizeRuleItem>().also {
            displayMode?.let { mode -> it.add(mode) }
            optionsSmartSortingP?.let { sortingP ->
                it.add(BFFPersonalizeRuleItem(2, "optionsSmartSortingP", sortingP.toString()))
            }
            displayZeroPosition?.let { zeroPositionP ->
                it.add(BFFPersonalizeRuleItem(2, "displayZeroPosition", zeroPositionP.toString()))
            }
            calculation.takeIf { !it.isNullOrEmpty() }?.let { positionCalculation ->
                it.add(BFFPersonalizeRuleItem(4, "positionCalculationUS-APP", positionCalculation))
            }
        }
        val configAll = ConfigAll(portfolioCostAlgo = refactorCostType, personalizeRuleList = personalizeRuleList)
        // The child fragment adds its own field settings to the same config before the request is
        // sent.
        dataFieldsFragment?.getDataFields(configAll)
        // u is the failure; only when it is null are the local models and prefs updated, which
        // keeps them in step with the server.
        BFFModel.putConfigAll(configAll).scheduleUIResumed(this).whenComplete { _, u ->
            if (null == u) {
                displayMode?.data?.let {
                    PositionSettingsModel.setPortfolioMode(it)
                }
                PositionSettingsModel.setPortfolioCostAlgos(refactorCostType)
                optionsSmartSortingP?.let(TradePrefs::setOptionsSmartSortingP)
                // Locally the flag is stored as "1" or "0", which is the form
                // TradePrefs.isCommonTrue reads back when this screen opens again.
                displayZeroPosition?.let { TradePrefs.setCommon("displayZeroPosition", if (it) "1" else "0") }
                calculation.takeIf { !it.isNullOrEmpty() }?.let { TradePrefs.setPositionCalculation(it) }
                dataFieldsFragment?.onSaved(configAll)
                // The activity finishes before the toast appears, so the toast shows over the
                // previous screen.
                activity?.finish()
                Toasts.show(R.string.mobile_comm_common_save_successfully)
            } else {
                // On failure nothing is written locally and the screen stays open, so the user can
                // retry.
                Toasts.show(R.string.common_save_failed)
            }
        }
    }

    /**
     * Lists the supported cost types with a check on the one equal to selCostType, and a tap
     * routes back through notifyCostTypeSelected, which redraws the list.
     */
    inner class CostTypeAdapter : AdvancedBaseAdapter<PositionCostType, CostTypeAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : AdvancedBaseAdapter.BaseViewHolder(itemView) {
            val vText: TextView = itemView.findViewById(R.id.text)
            val vCheck: View = itemView.findViewById(R.id.check)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(ViewUtil.newInstance(parent, R.layout.item_list_position_settings_cost_type))
        }

        override fun onBindViewHolder(holder: ViewHolder,
                                      position: Int) {
            val data = getData(position)
            holder.vText.text = data.getString()
            holder.vCheck.isSelected = data == selCostType
            holder.itemView.setOnClickListener {
                // by=true marks this as a user tap, so the one-time cost guide may be shown.
                notifyCostTypeSelected(data, true)
            }
        }
    }
}
