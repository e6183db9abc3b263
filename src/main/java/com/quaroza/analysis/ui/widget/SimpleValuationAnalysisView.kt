/*
 * Shows a compact valuation-analysis card for a stock or index and keeps it in step with the
 * user's choices. It inflates its layout, then wires several controls: the factor tabs, a
 * criteria/algorithm/period group picker, and a forward PE/EPS chooser. loadData stores the
 * lifecycle and contract and then calls refreshData, which runs loadIndex or loadStock. Each
 * loader stores the response item in data and calls renderBrief, which redraws the tabs and the
 * three value columns from containsForwardPE, the selected tab and isForwardPE. A lifecycle and a
 * supported contract must both be set before a refresh can fetch anything.
 */
package com.quaroza.analysis.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import base.stock.community.ui.ValuationAnalysisView
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.StockDetailNavigations
import com.quaroza.analysis.AnalysisPrefs
import com.quaroza.analysis.data.ValuationDetail
import com.quaroza.analysis.model.ValuationAnalysisModel
import com.quaroza.analysis.ui.ValuationHost
import com.quaroza.analysis.ui.fragment.BaseValuationFragment
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.commonBottomSheet
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.dialogs.BottomGroupSelectionsDialog
import com.quaroza.stock.ui.dialogs.PeriodSelectDialog
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

/**
 * Implements ValuationHost, so the host getters below turn the current tab and group selections
 * into request values.
 */
internal class SimpleValuationAnalysisView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ValuationAnalysisView(context, attrs, defStyleAttr), ViewBroadCastHelper.OnRegisterEvent ,
    ViewBroadCastHelper.ActivityStateListener,ValuationHost {

    /**
     * Set by registerLifeCycle. loadStock and loadIndex return at once while it is null, so
     * nothing is fetched before registration.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * The view passes itself as both the event listener and the activity-state listener, and
     * registerLifeCycle hands the helper the lifecycle.
     */
    private val viewBroadCastHelper: ViewBroadCastHelper = ViewBroadCastHelper(this, this)
    /**
     * Optional. When set, showGroupSelectionsDialog prefers it over the view's own context.
     */
    private var activity:Activity? = null
    /**
     * True shows forward PE and false shows forward EPS. The chooser dialog sets it from the
     * picked position, and it is written to AnalysisPrefs before the full analysis screen starts.
     */
    internal var isForwardPE = true

    override fun getActivity(): Activity? {
        return activity
    }

    override fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    // The layout must be inflated before the child views below are looked up
    init {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_simple_valuation_analysis, this)
    }

    private val columnName: TextView = findViewById(R.id.valuation_module_name)
    private val columnMore: TextView = findViewById(R.id.column_valuation)
    private val choiceFactor: SingleChoiceView = findViewById(R.id.choice_factor)
    private val groupSelections: TextView = findViewById(R.id.group_seletions)
    /**
     * Only shown while the forward tab is selected, taking the place of the group-selection label.
     */
    internal val chooserPeOrEps: TextView = findViewById(R.id.chooser_pe_or_eps)
    val briefView: ValuationAnalysisBriefView = findViewById(R.id.brief_view)
    val imageShare: View = findViewById(R.id.image_share)

    private val textValueLeft: TextView = findViewById(R.id.text_value_left)
    private val textKeyLeft: TextView = findViewById(R.id.text_key_left)
    private val textValueMiddle: TextView = findViewById(R.id.text_value_middle)
    /**
     * Collapsed to weight 0 and height 0 on the forward tab, and restored to weight 1 and 55dp on
     * the other tabs.
     */
    private val llKeyMiddle: LinearLayout = findViewById(R.id.ll_key_middle)
    private val textValueRight: TextView = findViewById(R.id.text_value_right)
    private val textKeyRight: TextView = findViewById(R.id.text_key_right)

    /**
     * Builds the summary label from each group's selected text, and includes the algorithm only
     * for indexes. It assumes every group returns a non-null selections list.
     */
    private fun renderGroupSelections() {
        if (contract?.isIndex() == true) {
            groupSelections.text = ResourceUtil.getString(
                R.string.common_criteria_s_algorithm_,
                selCriteria.getSelections()!![selCriteria.indexSelected],
                selAlgorithm.getSelections()!![selAlgorithm.indexSelected],
                selPeriod.getSelections()!![selPeriod.indexSelected]
            )
        } else {
            groupSelections.text = ResourceUtil.getString(
                R.string.common_criteria_s_period_,
                selCriteria.getSelections()!![selCriteria.indexSelected],
                selPeriod.getSelections()!![selPeriod.indexSelected]
            )
        }
    }


    /**
     * These groups are assigned in the second init block, which must run before
     * renderGroupSelections. They start at criteria index 1, algorithm index 0 and period index 0.
     */
    private val selCriteria: BottomGroupSelectionsDialog.IGroup
    private val selAlgorithm: BottomGroupSelectionsDialog.IGroup
    private val selPeriod: BottomGroupSelectionsDialog.IGroup
    /**
     * Updated only when a stock response carries an item, and index loads leave it unchanged. When
     * true, the tab set gains a leading forward tab at position 0 and getFactor reads
     * factorsPlusForward instead of factors.
     */
    private var containsForwardPE = false


    /**
     * Null when the contract's region is unsupported, and refreshData then does nothing.
     */
    private var contract: IBContract? = null


    /**
     * The latest response item, either the stock or the index variant. renderBrief casts it to
     * StockValuationDatail to reach the forward and industry fields, so those stay empty for index
     * data.
     */
    private var data: ValuationDetail.BaseValuationDatail? = null

    init {
        // The explanation icon is attached only when the app is not TradeUp and the flag does not
        // hide it. Otherwise resource id 0 is passed.
        ViewUtil.setTextViewDrawable(
            columnName,
            ResourceUtil.getDrawableResId(
                context, if (!KernelService.androidService.isTradeUp() && !FeaturesConfigModel.isTrue("ExplanationEntryHide")) R.attr.explanationIcon else 0
            ), 2
        )
        // The listener is always set, but it opens the Q&A screen only under the same condition
        // that shows the icon.
        columnName.setOnClickListener {
            if (!KernelService.androidService.isTradeUp() && !FeaturesConfigModel.isTrue("ExplanationEntryHide")) Navigations.startValuationAnalysisQnA(
                it.context
            )
        }
        // Stores the forward flag and the selected tab, then opens the full analysis with the
        // factor, algorithm, period and criteria taken from the host getters. Tracking is sent
        // only for index or stock contracts.
        columnMore.setOnClickListener {
            AnalysisPrefs.setIsForwardPe(isForwardPE)
            AnalysisPrefs.setTabChoose(choiceFactor.selectedPos)
            StockDetailNavigations.startValuationAnalysis(it.context, contract, true, getFactor(), getAlgorithm(), getPeriod(), getCriteria())
            if (contract?.isIndex() == true) {
                TrackUtils.onAppBehavior("标的详情页", "估值分析-指数")
            } else if (contract?.isStock() == true) {
                TrackUtils.onAppBehavior("标的详情页", "估值分析-个股")
            }
        }
        // The starting label matches the default isForwardPE of true.
        chooserPeOrEps.text =
            ResourceUtil.getString(R.string.mobile_comm_common_forward_pe)
        chooserPeOrEps.setOnClickListener {
            // Offers forward PE at position 0 and forward EPS at position 1. The current choice is
            // passed as the matching label string.
            PeriodSelectDialog.newInstance<String> {
                init(
                    listOf(
                        ResourceUtil.getString(R.string.mobile_comm_common_forward_pe),
                        ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_forward_eps)
                    ),
                    ResourceUtil.getString(
                        if (isForwardPE)
                            R.string.mobile_comm_common_forward_pe
                        else
                            R.string.mobile_comm_common_analysisfpe_forward_eps
                    ),
                    ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_toast_indicator)
                )
                // Only re-renders here, because a stock response already holds both forwardPeBrief
                // and forwardEpsBrief.
                onPeriodSelect { position, value ->
                    chooserPeOrEps.text = value
                    isForwardPE = position == 0
                    renderBrief()
                }
            }.apply {
                // Unwrap context wrappers to reach the hosting activity
                val viewContext = it.context
                // After unwrapping, the context must be a FragmentActivity, or the cast below
                // throws.
                val originalContext = when (viewContext) {
                    is FontScaleContext -> viewContext.originalContext
                    is TigerThemeContext -> viewContext.originalContext
                    else -> viewContext
                }
                show(
                    (originalContext as FragmentActivity).supportFragmentManager,
                    "periodSelect"
                )
            }

            // Analytics event for each PE/EPS switch click, sent whatever option is then picked.
            TrackUtils.onActionClick(
                "估值分析-预测市盈率",
                "Forward PE/EPS切换",
                mapOf("requirement_id" to 186,
                "track_sign" to "adetails.b12590.c16007.d16008.behavior.action"))

        }
        // Starts with the tab set that has no forward tab. renderBrief switches it to the longer
        // set once a response reports forward PE.
        choiceFactor?.setData(BaseValuationFragment.factorTexts)
        choiceFactor?.setSelectedPos(0)
        // A tab change alters the factor sent in the request, so it refetches instead of only
        // re-rendering.
        choiceFactor?.onChoiceChangedListener = object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, by: Boolean) {
                refreshData()

                TrackUtils.onAppBehavior("标的详情页", "估值分析-${BaseValuationFragment.factorLogNames.getOrNull(pos)}")

                ContractTrackUtils.addExposureTarget(briefView, "标的详情页分析", { "分析-估值分析-${BaseValuationFragment.factorLogNames.getOrNull(pos)}曝光" }, contract)
                ContractTrackUtils.onImpressionExposure("标的详情页分析", "分析-估值分析-${BaseValuationFragment.factorLogNames.getOrNull(pos)}曝光",contract)

                // Extra click tracking when the forward tab is picked while PE, not EPS, is
                // active.
                if (isForwardPE && pos == 0) {
                    TrackUtils.onActionClick("标的详情页",
                        "估值分析-预测市盈率",
                        mapOf("requirement_id" to 186,
                        "track_sign" to "adetails.b12590.c16007.behavior.action"))
                }
            }
        }
        selCriteria = BottomGroupSelectionsDialog.SimpleGroup(
            /* title = */ ResourceUtil.getString(R.string.common_criteria),
            /* selections = */ BaseValuationFragment.criteriaTexts,
            /* indexSelected = */ 1
        )

        selAlgorithm = BottomGroupSelectionsDialog.SimpleGroup(
            /* title = */ ResourceUtil.getString(R.string.common_algorithm),
            /* selections = */ BaseValuationFragment.algorithmTexts,
            /* indexSelected = */ 0
        )
        selPeriod = BottomGroupSelectionsDialog.SimpleGroup(
            /* title = */ ResourceUtil.getString(R.string.common_period),
            /* selections = */ BaseValuationFragment.periodTexts,
            /* indexSelected = */ 0
        )

        // Must come after the three groups are assigned, because it indexes into each of them.
        renderGroupSelections()
        groupSelections.setOnClickListener {
            showGroupSelectionsDialog()
        }
        // Hides sharing and clears the "more" text under TradeUp or when the share flag is set.
        if (KernelService.androidService.isTradeUp() || FeaturesConfigModel.isTrue("ShareLogoEntryHide")) {
            imageShare.gone()
            columnMore.text = ""
        }
    }

    /**
     * Redraws the card from the stored data without fetching. It can be called repeatedly after a
     * load, a tab change, a PE/EPS switch or a criteria change.
     */
    internal fun renderBrief() {
        // With forward data, position 0 is the forward tab, so the other tabs sit one place later
        // than in factorTexts.
        if (containsForwardPE) {
            choiceFactor.setData(BaseValuationFragment.factorPlusForwardTexts)
            // On the forward tab, the group label gives way to the PE/EPS chooser and the middle
            // column collapses.
            if (choiceFactor.selectedPos == 0) {
                groupSelections.gone()
                chooserPeOrEps.visible()
                (llKeyMiddle.layoutParams as LinearLayout.LayoutParams).let {
                    it.weight = 0f
                    it.height = 0
                    llKeyMiddle.layoutParams = it
                }

                ContractTrackUtils.onImpressionExposure("标的详情页", "估值分析-预测市盈率", null, mutableMapOf("requirement_id" to 186,"track_sign" to "adetails.b12590.c16007.exposure.impression"))
            }else {
                groupSelections.visible()
                chooserPeOrEps.gone()
                (llKeyMiddle.layoutParams as LinearLayout.LayoutParams).let {
                    it.weight = 1f
                    it.height = DensityUtil.dp2px(55f)
                    llKeyMiddle.layoutParams = it
                }
            }
        } else {
            choiceFactor.setData(BaseValuationFragment.factorTexts)
        }

        // Uses the forward EPS label only on the forward tab with EPS chosen. Example:
        // containsForwardPE true, tab 0 and isForwardPE false give the EPS label. Any other case
        // uses the tab's own text.
        val keyLeft: String =
            if (containsForwardPE && choiceFactor.selectedPos == 0 && !isForwardPE){
                ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_forward_eps)
            }else{
            choiceFactor.data.get(choiceFactor.selectedPos)}
        // The two flags tell the brief view which forward impression to track. At most one of them
        // is true, and both are false off the forward tab.
        briefView.setData(
            /* keyLeft = */ keyLeft,
            /* periodText = */ selPeriod.getSelections()!![selPeriod.indexSelected],
            /* data = */ data,
            /* criteria = */ getCriteria(),
            /* testForwardPeOnimpresionTrack = */ containsForwardPE && choiceFactor.selectedPos == 0 && isForwardPE,
            /* testForwardEpsOnimpresionTrack = */ containsForwardPE && choiceFactor.selectedPos == 0 && !isForwardPE
        )
        // Forward tab: left shows the forward PE current value with no explanation icon, and right
        // shows forward EPS via formatPrice. The middle value is left as it was.
        if (containsForwardPE && choiceFactor?.selectedPos == 0) {
            (data as? ValuationDetail.StockValuationDatail)?.forwardPeBrief?.let {
                textValueLeft.text =
                    NumberUtil.doubleToString(it.current)
                textKeyLeft.text = ResourceUtil.getString(R.string.mobile_comm_common_forward_pe)
                textKeyLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                textKeyLeft.setOnClickListener(null)
            }
            (data as? ValuationDetail.StockValuationDatail)?.forwardEpsBrief?.let {
                textValueRight.text =
                    NumberUtil.formatPrice(it.current, 3,3)
                textKeyRight.text = ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_forward_eps)

                textValueRight.setTextColor(ResourceUtil.getColorFromTheme(textValueRight.context, R.attr.colorB1))
            }
        } else {
            // Other tabs: left shows the brief's current value, the middle shows the industry
            // comparison (0.0 when absent or for index data), and right shows the historical
            // percentile.
            data?.brief?.let {
                textValueLeft.text = NumberUtil.doubleToString(it.current)
                textKeyLeft.text = keyLeft

                // The explanation icon appears on positions 1 or 3 with the forward set and on 0
                // or 2 without it. The pairs differ by one, in line with the forward tab taking
                // position 0.
                if (containsForwardPE && (choiceFactor.selectedPos == 1 || choiceFactor.selectedPos == 3) ||
                        (!containsForwardPE && (choiceFactor.selectedPos == 0 || choiceFactor?.selectedPos == 2))) {
                      textKeyLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getResIdByAttr(this.context,
                          R.attr.explanationIcon
                      ), 0)
                      textKeyLeft.setOnClickListener {
                          commonBottomSheet {
                              setTitle(R.string.mobile_comm_common_explanation)
                              setContent(ResourceUtil.getString(R.string.mobile_comm_common_pe_analysis))
                              setPositiveButton(R.string.mobile_comm_common_confirm)
                          }.show(context)
                      }
                  } else {
                      textKeyLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                      textKeyLeft.setOnClickListener(null)
                  }
                 // Needed because Android's setOnClickListener makes a view clickable even when
                 // given null, so the no-icon branch would otherwise stay clickable.
                 textKeyLeft.setClickable(containsForwardPE && (choiceFactor.selectedPos == 1 || choiceFactor.selectedPos == 3) ||
                        (!containsForwardPE && (choiceFactor.selectedPos == 0 || choiceFactor?.selectedPos == 2)))

                textValueMiddle.text =
                    NumberUtil.doubleToString((data as? ValuationDetail.StockValuationDatail)?.industryCompare?.current ?: 0.0)
                textValueRight.text = NumberUtil.doubleToPercentageString(it.percent)
                textKeyRight.text = ResourceUtil.getString(R.string.common_historical_percentile)
                    // Percentile colouring: below 0.2 uses the rise colour, above 0.8 uses the
                    // down colour, and anything else uses the theme base. Example: 0.15 gives
                    // rise, 0.5 gives base and 0.85 gives down. Exactly 0.2 or 0.8 falls to base.
                    if (it.percent < 0.2) {
                        textValueRight.setTextColor(ColorConfigs.getRiseColor())
                    } else if (it.percent > 0.8) {
                        textValueRight.setTextColor(ColorConfigs.getDownColor())
                    } else {
                        textValueRight.setTextColor(ResourceUtil.getColorFromTheme(textValueRight.context,R.attr.base))
                    }
            }

        }
    }

    /**
     * Opens the group picker, but returns without showing it if the unwrapped activity is
     * finishing. The unwrapped context must be an Activity, or the cast throws.
     */
    private fun showGroupSelectionsDialog() {
        val activityContext = activity ?: context
        // Unwrap context wrappers to reach the hosting activity
        val originalContext = when (activityContext) {
            is FontScaleContext -> activityContext.originalContext
            is TigerThemeContext -> activityContext.originalContext
            else -> activityContext
        }
        if ((originalContext as Activity).isFinishing) {
            return
        }
        // Indexes get criteria, algorithm and period groups. Stocks get criteria and period only.
        BottomGroupSelectionsDialog(activityContext).apply {
            if (contract?.isIndex() == true) {
                setData(listOf(selCriteria, selAlgorithm, selPeriod))
            } else {
                setData(listOf(selCriteria, selPeriod))
            }
            // The selected indexes are snapshotted before the dialog opens so the dismiss handler
            // can tell what changed.
            val oldPosCriteria = selCriteria.indexSelected
            val oldPosAlgorithm = selAlgorithm.indexSelected
            val oldPosPeriod = selPeriod.indexSelected
            onSelectionsChangedListener =
                object : BottomGroupSelectionsDialog.OnSelectionsChangedListener {
                    // Tracking fires on each change inside the dialog, only for the criteria and
                    // period groups.
                    override fun onSelectionsChanged(
                        dialog: BottomGroupSelectionsDialog,
                        group: BottomGroupSelectionsDialog.IGroup?
                    ) {
                        if (group === selCriteria) {
                            TrackUtils.onAppBehavior("标的详情页", BaseValuationFragment.criteriaLogNames.getOrNull(selCriteria.indexSelected))
                        } else if (group === selPeriod) {
                            TrackUtils.onAppBehavior("标的详情页", "估值分析-${BaseValuationFragment.periodLogNames.getOrNull(selPeriod.indexSelected)}")

                        }
                    }
                }

            // A changed algorithm or period alters the request, so it refetches. A change in
            // criteria alone only re-renders, because criteria goes to the brief view and not to
            // the loaders. Example: period 0→1 refetches, while criteria 1→0 with the rest
            // unchanged only re-renders. If nothing changed, nothing is redrawn.
            setOnDismissListener {
                val newPosCriteria = selCriteria.indexSelected
                val newPosAlgorithm = selAlgorithm.indexSelected
                val newPosPeriod = selPeriod.indexSelected

                val loadStock = !(newPosAlgorithm == oldPosAlgorithm && newPosPeriod == oldPosPeriod)
                if (loadStock) {
                    renderGroupSelections()
                    refreshData()
                } else {
                    if (newPosCriteria != oldPosCriteria) {
                        renderGroupSelections()
                        renderBrief()
                    }
                }
            }
            show()
        }
    }

    /**
     * Shows or hides the "more" entry.
     */
    fun visibleOrGoneCheckMore(visible: Boolean) {
        if (visible) {
            columnMore.visible()
        } else {
            columnMore.gone()
        }
    }

    /**
     * Keeps the lifecycle for the loaders and passes it on to the broadcast helper.
     */
    override fun registerLifeCycle(lifecycle: Lifecycle?) {
        this.lifecycle = lifecycle
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    override fun registerEvent() {
    }

    /**
     * Refreshes the chart style and registers the value and chart views as exposure targets each
     * time the screen resumes.
     */
    override fun onResume() {
        briefView.checkChartStyle()
        KernelService.androidService.addExposureTarget(briefView.vValuation,"行情","标的详情页","估值分析数值")
        KernelService.androidService.addExposureTarget(briefView.vChart,"行情","标的详情页","估值分析分位值")
    }

    override fun onPause() {
    }

    /**
     * An unsupported region clears the contract, so later refreshes do nothing. A supported one
     * redraws the label, which differs for indexes and stocks.
     */
    fun setContract(contract: IBContract?) {
        if (BaseValuationFragment.regionSupported(contract?.getRegion())) {
            this.contract = contract
            renderGroupSelections()
        } else {
            this.contract = null
        }
    }

    /**
     * Contracts that are neither index nor stock are ignored.
     */
    fun refreshData() {
        if (contract == null) {
            return
        }
        if (contract!!.isIndex()) {
            loadIndex()
        } else if (contract!!.isStock()) {
            loadStock()
        }
    }

    /**
     * Requests the stock analysis for the current factor and period. On completion, data takes the
     * item, which is null when there is none. The view is made visible and containsForwardPE
     * updated only when an item exists, and renderBrief runs in every case.
     */
    private fun loadStock() {
        val currentLife = lifecycle ?: return
        val region = contract?.getRegion()
        val symbol = contract?.getSymbol()
        val factor = getFactor()
        val period = getPeriod()
        var model = ValuationAnalysisModel.stockAnalysis(region, symbol, factor, period, true, true, false, true)
        scheduleUIResumed(model, currentLife).whenComplete { t, u ->
            data = t?.item as ValuationDetail.StockValuationDatail?
            (t?.item as ValuationDetail.StockValuationDatail?)?.let {
                containsForwardPE = it.forwardPeBrief != null
                visible()
            }
            renderBrief()

        }
    }

    /**
     * Like loadStock, but the request also carries the algorithm and does not touch
     * containsForwardPE. It renders before making the view visible, and only when data is present.
     */
    private fun loadIndex() {
        val currentLife = lifecycle ?: return
        val region = contract?.getRegion()
        val symbol = contract?.getSymbol()
        val factor = getFactor()
        val algorithm = getAlgorithm()
        val period = getPeriod()
        val model = ValuationAnalysisModel.indexAnalysis(region, symbol, factor, period, algorithm, true, false, false, null, null, null, null)
        scheduleUIResumed(model, currentLife).whenComplete { t, u ->
            val data = t?.item as ValuationDetail.IndexValuationDatail?
            this.data = data
            renderBrief()
            data?.let {
                visible()
            }
        }

    }


    override fun getRegion(): Region? {
        return contract?.getRegion()
    }

    /**
     * The tab position indexes the list that matches the tab set in use. getOrNull yields null
     * when the position is out of range, and the other getters do the same.
     */
    override fun getFactor(): String? {
        return if (containsForwardPE) BaseValuationFragment.factorsPlusForward.getOrNull(choiceFactor.selectedPos) else BaseValuationFragment.factors.getOrNull(choiceFactor.selectedPos)
    }

    override fun getAlgorithm(): Int? {
        return BaseValuationFragment.algorithms.getOrNull(selAlgorithm.indexSelected)
    }

    override fun getPeriod(): String? {
        return BaseValuationFragment.periods.getOrNull(selPeriod.indexSelected)
    }

    override fun getCriteria(): String? {
        return BaseValuationFragment.criterias.getOrNull(selCriteria.indexSelected)
    }

    override fun getImageShareView(): View? {
        return imageShare
    }

    /**
     * The order matters: the lifecycle and contract must both be in place before refreshData can
     * load.
     */
    override fun loadData(lifecycle: Lifecycle, contract: IBContract) {
        registerLifeCycle(lifecycle)
        setContract(contract)
        refreshData()
    }


}
