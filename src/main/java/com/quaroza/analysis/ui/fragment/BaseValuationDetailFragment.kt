/*
 * Abstract base fragment for a valuation detail screen. It inflates a layout with a factor tab
 * bar, a one-line summary of the criteria, algorithm and period choices, an optional
 * comprehensive-valuation entry, and a pinned-section list with a brief header and a disclaimer
 * footer. The factor comes from the selected tab, while algorithm, period and criteria come from
 * three selection groups built in onCreateView, so their getters must not run before it. When the
 * bottom dialog is dismissed, indices that differ from those held at opening re-render the summary
 * and call one of the open hooks for subclasses. Arguments written by injectArguments are read
 * back through name, symbol and isShowComprehensiveEntry, and page time tracking runs from
 * onResume to onPause.
 */
package com.quaroza.analysis.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.analysis.AnalysisPrefs
import com.quaroza.analysis.data.ValuationAnalysisItem
import com.quaroza.analysis.ui.adapter.ValuationAnalysisItemAdapter
import com.quaroza.analysis.ui.widget.ValuationAnalysisBriefView
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.services.IShareService
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.QuoteModelKt.loadStockBriefData
import com.quaroza.stock.ui.dialogs.BottomGroupSelectionsDialog
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.TabBar
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import org.json.JSONObject

/**
 * 估值详情的基础类
 */
abstract class BaseValuationDetailFragment : BaseValuationFragment(), ValuationAnalysisItemAdapter.OnRankingIdChangedListener, View.OnClickListener {
    private val fragmentLayoutResId: Int = R.layout.fragment_base_valuation_detail
    protected var header: View? = null
    protected var vChoiceFactor: TabBar? = null
    protected var vComprehensiveValuationEntry: View? = null
    protected var vGroupSelections: TextView? = null
    internal var vChooserPeOrEps: TextView? = null
    /**
     * Read once from AnalysisPrefs when the fragment is constructed; factorText uses it to decide
     * whether the first tab is labelled as forward EPS.
     */
    internal var isForwardPE: Boolean = AnalysisPrefs.getIsForwardPe()

    protected var listView: PinnedSectionRecyclerView? = null
    protected var adapter: ValuationAnalysisItemAdapter? = null
    // Valuation Brief List Header View:
    protected var layoutBrief: View? = null
    protected var vBriefView: ValuationAnalysisBriefView? = null
    // 在有预期市盈率时，是否需要显示预期市盈率
    protected var containsForwardPE = false
    protected var isInitChooser = false

    /**
     * These lateinit groups are assigned only in onCreateView, so getAlgorithm, getPeriod,
     * getCriteria, periodText and renderGroupSelections throw if reached earlier.
     */
    private lateinit var selCriteria: BottomGroupSelectionsDialog.IGroup
    private lateinit var selAlgorithm: BottomGroupSelectionsDialog.IGroup
    private lateinit var selPeriod: BottomGroupSelectionsDialog.IGroup

    /**
     * Builds the views for a share image: the stock header from the share service, then header,
     * then one brief view. For example, with containsForwardPE true and tab 0 selected only
     * vBriefView is added; otherwise the whole layoutBrief is added. Null views are skipped.
     */
    open fun getShareContentView(): MutableList<View> {
        val list: MutableList<View> = ArrayList()
        val service: IShareService = KernelService.getShareService()
        list.add(service.makeShareStockHeaderView(requireActivity(), KernelService.getQuoteService().getStockDetail(symbol)))
        if (header != null) {
            list.add(header!!)
        }
        if (containsForwardPE && vChoiceFactor != null && vChoiceFactor!!.getSelectedTab() == 0) {
            if (vBriefView != null) {
                list.add(vBriefView!!)
            }
        } else {
            if (layoutBrief != null) {
                list.add(layoutBrief!!)
            }
        }
        return list
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(fragmentLayoutResId, container, false)
        header = root.findViewById<View>(R.id.layout_header)
        vChoiceFactor = root.findViewById<TabBar>(R.id.choice_factor)
        vComprehensiveValuationEntry = root.findViewById<View>(R.id.comprehensive_valuation_entry)
        vGroupSelections = root.findViewById<TextView>(R.id.group_seletions)
        vChooserPeOrEps = root.findViewById<TextView>(R.id.chooser_pe_or_eps)

        // The layout may lack the list; then adapter stays null and every later adapter call is
        // skipped by the safe calls.
        listView = root.findViewById<PinnedSectionRecyclerView>(R.id.list_view)
        if (listView != null) {
            val pinnedView = listView!!
            pinnedView.layoutManager = LinearLayoutManager(context)
            // Runs before the adapter is attached, so the default header and footer are already on
            // the list when the adapter is set.
            onListViewCreated(listView!!)
            adapter = ValuationAnalysisItemAdapter(pinnedView, true)
            pinnedView.setAdapter(adapter)
        }

        // Labels and starting tab come from factorTexts and initFactorIndex supplied by the base
        // class.
        vChoiceFactor?.update(factorTexts)
        vChoiceFactor?.setCurrentTab(initFactorIndex)
        vChoiceFactor?.setTabSelectedListener { _, index ->
            onFactorChanged()
            // The log label is looked up by tab index; an index past factorLogNames yields null
            // inside the string.
            TrackUtils.onAppBehavior("标的详情页", "估值分析-${factorLogNames.getOrNull(index)}")
        }

        vComprehensiveValuationEntry?.setOnClickListener(this)
        // Shown only when the showComprehensiveEntry argument was true.
        ViewUtil.setVisibleOrGone(vComprehensiveValuationEntry, isShowComprehensiveEntry)

        // Each group holds a title, its option texts and a starting index; the dialog later
        // changes indexSelected in place.
        selCriteria = BottomGroupSelectionsDialog.SimpleGroup(ResourceUtil.getString(R.string.common_criteria), criteriaTexts, initCriteriaIndex)
        selAlgorithm = BottomGroupSelectionsDialog.SimpleGroup(ResourceUtil.getString(R.string.common_algorithm), algorithmTexts, initAlgorithmIndex)
        selPeriod = BottomGroupSelectionsDialog.SimpleGroup(ResourceUtil.getString(R.string.common_period), periodTexts, initPeriodIndex)

        // Must follow the three group assignments above, since it reads their selections.
        renderGroupSelections()
        vGroupSelections?.setOnClickListener { showGroupSelectionsDialog() }

        // Initial ranking is by market cap, descending.
        adapter?.setRankingIdAndOrder("marketCap", "desc")
        adapter?.onRankingIdChangedListener = this
        adapter?.onItemSelectedListener = (object : ValuationAnalysisItemAdapter.OnItemSelectedListener {

            override fun onItemSelected(adapter: ValuationAnalysisItemAdapter, item: ValuationAnalysisItem?) {
                when (item) {
                    is ValuationAnalysisItem.StockValuationAnalysisItem -> {
                        // Stock and industry items pass this fragment's region name, index items
                        // pass their own market, and industry items pass bkCode where the others
                        // pass symbol.
                        Navigations.startValuationAnalysis(activity, "stock", item.name, item.symbol, this@BaseValuationDetailFragment.region?.name, factor, algorithm, period, criteria)
                    }
                    is ValuationAnalysisItem.IndexValuationAnalysisItem -> {
                        Navigations.startValuationAnalysis(activity, "index", item.name, item.symbol, item.market, factor, algorithm, period, criteria)
                    }
                    is ValuationAnalysisItem.IndustryValuationAnalysisItem -> {
                        Navigations.startValuationAnalysis(activity, "industry", item.name, item.bkCode, this@BaseValuationDetailFragment.region?.name, factor, algorithm, period, criteria)
                    }
                }
                // Runs for every selection, including a null item or an unmatched type for which
                // nothing was started, so this screen is closed either way.
                this@BaseValuationDetailFragment.activity?.finish()
            }
        })
        return root
    }

    /**
     * Default adds the brief header and disclaimer footer; an override that skips super leaves
     * layoutBrief and vBriefView null, so share content omits them.
     */
    protected open fun onListViewCreated(listView: PinnedSectionRecyclerView) {
        layoutBrief = ViewUtil.newInstance(listView, R.layout.layout_valuation_detail_brief)
        vBriefView = layoutBrief?.findViewById(R.id.brief_view)
        listView.addHeaderView(layoutBrief)

        val footerView = ViewUtil.newInstance(listView, R.layout.layout_valuation_disclaimer)
        listView.addFooterView(footerView)
    }

    // 选择factor, 实际上修改的是factor
    protected open fun onFactorChanged() {}

    // 算法和周期修改的回调
    protected open fun onAlgorithmOrPeriodChanged() {}

    // 取样条件修改的回调
    protected open fun onCriteriaChanged() {}

    override fun onRankingIdChanged(adapter: ValuationAnalysisItemAdapter, rankingId: String?, order: String?) {}

    override fun getRegion(): Region? = initRegion

    /**
     * Tab index defaults to 0 without a tab bar. With forward PE shown, the same index is looked
     * up in factorsPlusForward instead of factors, so tab 0 can map to a different factor; an
     * index outside the list gives null.
     */
    override fun getFactor(): String? {
            if (containsForwardPE) {
                return factorsPlusForward.getOrNull(vChoiceFactor?.getSelectedTab() ?: 0)
            }
            return factors.getOrNull(vChoiceFactor?.getSelectedTab() ?: 0)
        }

    /**
     * Each getter maps its group's index into the parallel list from the base class; out of range
     * gives null.
     */
    override fun getAlgorithm(): Int? = algorithms.getOrNull(selAlgorithm.indexSelected)
    override fun getPeriod(): String? = periods.getOrNull(selPeriod.indexSelected)
    override fun getCriteria(): String? = criterias.getOrNull(selCriteria.indexSelected)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setTitleDrawable(UIUtils.getRegionImageRes(region), 0)
        // Title is either "name (symbol)" or just the name; the subtitle is cleared here and can
        // later be filled by renderValuationObject after loadQuote.
        if (isShowTitleWithSymbol) {
            setTitle(nameAndSymbol)
            setSubTitle("")
        } else {
            setTitle(name ?: "")
            setSubTitle("")
        }
    }

    protected val factorText: String?
        protected get() {
            // On the first tab with forward PE shown and isForwardPE false, the forward EPS label
            // replaces the tab text; otherwise the tab text is returned, or null without a tab
            // bar.
            if (containsForwardPE && vChoiceFactor != null && vChoiceFactor!!.getSelectedTab() == 0) {
                if (!isForwardPE) {
                    return ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_forward_eps)
                }
            }
            return if (vChoiceFactor != null) vChoiceFactor!!.getSelectedTabString() else null
        }

    protected val periodText: String?
        protected get() = selPeriod.getSelections()?.getOrNull(selPeriod.indexSelected)

    override fun onResume() {
        super.onResume()
        // Start and end of the "valuedetail" timer pair up across each resume and pause.
        onValuationDetailStart()
    }

    override fun onPause() {
        super.onPause()
        onValuationDetailEnd(context, symbol, valuationDetailTypeForLog)
    }

    /**
     * 页面统计时长：开始
     */
    open fun onValuationDetailStart() {
        KernelService.getAndroidService().trackTimerStart("valuedetail")
    }

    /**
     * 页面统计时长：结束
     */
    open fun onValuationDetailEnd(context: Context?, symbol: String?, type: String?) {
        // JSONObject.put can throw JSONException; any exception is printed and the timer end is
        // skipped rather than crashing the pause.
        try {
            val properties = JSONObject()
            properties.put("symbol", symbol)
            properties.put("type", type)
            KernelService.getAndroidService().trackTimerEnd(context, "valuedetail", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 页面统计内容-估值详情类型，子页面需实现
     */
    abstract val valuationDetailTypeForLog: String?
    internal open val isAlgorithmSupported: Boolean get() = true
    /**
     * Both are read from the arguments bundle on each access and are null without arguments.
     */
    val name: String? get() = arguments?.getString(ARGUMENT_NAME)
    val symbol: String? get() = arguments?.getString(ARGUMENT_SYMBOL)

    val nameAndSymbol: String
        get() {
            // Nulls become empty strings, so name "Foo" with no symbol gives "Foo ()".
            var name = name
            if (name == null) name = ""
            var symbol = symbol
            if (symbol == null) symbol = ""
            return "$name ($symbol)"
        }

    internal open val isShowTitleWithSymbol: Boolean get() = true

    val isShowComprehensiveEntry: Boolean
        get() {
            val args = arguments
            // False when there are no arguments or the key was never written.
            return args != null && args.getBoolean(ARGUMENT_SHOW_COMPREHENSIVE_ENTRY, false)
        }

    /**
     * Does nothing for a null or empty symbol. The request is tied to this fragment through
     * scheduleUIResumed. On success it renders the entry whose symbol matches, and on failure (u
     * non-null) the subtitle is left unchanged.
     */
    protected fun loadQuote() {
        if (!TextUtils.isEmpty(symbol)) {
            scheduleUIResumed<List<StockMarket>>(loadStockBriefData(listOf(symbol!!)), this).whenComplete { t, u ->
                if (u == null) {
                    renderValuationObject(t.firstOrNull {
                        TextUtils.equals(it.symbol, symbol)
                    })
                }
            }
        }
    }

    /**
     * Status checks run in order (suspension, delisting, code change, IPO) and the first match
     * wins with the neutral color for 0.0. A stock flagged both suspended and IPO shows
     * suspension. Otherwise price, change and change ratio are joined by spaces in the stock's
     * change color.
     */
    private fun renderValuationObject(stockBrief: StockMarket?) {
        // A missing brief leaves the current subtitle in place.
        stockBrief ?: return
        val text: String?
        val color: Int
        when {
            stockBrief.isSuspension -> {
                text = ResourceUtil.getString(R.string.common_suspension)
                color = ColorConfigs.getColor(0.0)
            }
            stockBrief.isDelisted -> {
                text = ResourceUtil.getString(R.string.common_delisting)
                color = ColorConfigs.getColor(0.0)
            }
            stockBrief.isChangeCode -> {
                text = ResourceUtil.getString(R.string.common_change_4)
                color = ColorConfigs.getColor(0.0)
            }
            stockBrief.isIPO -> {
                text = ResourceUtil.getString(R.string.common_ipo)
                color = ColorConfigs.getColor(0.0)
            }
            else -> {
                text = stockBrief.latestPriceString + " " + stockBrief.changeString + " " + stockBrief.changeRatioString
                color = stockBrief.changeColor
            }
        }
        setSubTitle(StringUtil.getColorIntTextSpannable(text ?: "", color))
    }

    /**
     * With algorithm support the summary shows criteria, algorithm and period; without it, only
     * criteria and period. The !! throws if a group has no selections.
     */
    private fun renderGroupSelections() {
        if (isAlgorithmSupported) {
            vGroupSelections?.text = ResourceUtil.getString(
                    R.string.common_criteria_s_algorithm_,
                    selCriteria.getSelections()!!.get(selCriteria.indexSelected),
                    selAlgorithm.getSelections()!!.get(selAlgorithm.indexSelected),
                    selPeriod.getSelections()!!.get(selPeriod.indexSelected))
        } else {
            vGroupSelections?.text = ResourceUtil.getString(R.string.common_criteria_s_period_,
                    selCriteria.getSelections()!!.get(selCriteria.indexSelected),
                    selPeriod.getSelections()!!.get(selPeriod.indexSelected))
        }
    }

    private fun showGroupSelectionsDialog() {
        // Throws if the fragment is no longer attached to a context.
        val dialog = BottomGroupSelectionsDialog(context!!)
        if (isAlgorithmSupported) {
            dialog.setData(listOf(selCriteria, selAlgorithm, selPeriod))
        } else {
            dialog.setData(listOf(selCriteria, selPeriod))
        }
        // Indices are captured before the dialog opens so the dismiss listener can tell what
        // changed.
        val oldPosCriteria = selCriteria.indexSelected
        val oldPosAlgorithm = selAlgorithm.indexSelected
        val oldPosPeriod = selPeriod.indexSelected
        dialog.onSelectionsChangedListener = (object : BottomGroupSelectionsDialog.OnSelectionsChangedListener {

            override fun onSelectionsChanged(dialog: BottomGroupSelectionsDialog, group: BottomGroupSelectionsDialog.IGroup?) {
                // Groups are compared by identity; algorithm changes are not logged here.
                if (group === selCriteria) {
                    TrackUtils.onAppBehavior("标的详情页", criteriaLogNames.getOrNull(selCriteria.indexSelected))
                } else if (group === selPeriod) {
                    TrackUtils.onAppBehavior("标的详情页", "估值分析-${periodLogNames.getOrNull(selPeriod.indexSelected)}")
                }
            }
        })
        dialog.setOnDismissListener {
            val posCriteria = selCriteria.indexSelected
            val posAlgorithm = selAlgorithm.indexSelected
            val posPeriod = selPeriod.indexSelected
            // Algorithm or period changes take priority: if criteria and period both changed, only
            // onAlgorithmOrPeriodChanged is called and onCriteriaChanged is not. If nothing
            // changed, neither hook runs.
            if (posAlgorithm != oldPosAlgorithm || posPeriod != oldPosPeriod) {
                renderGroupSelections()
                onAlgorithmOrPeriodChanged()
            } else if (posCriteria != oldPosCriteria) {
                renderGroupSelections()
                onCriteriaChanged()
            }
        }
        dialog.show()
    }

    open fun onSearchByTypeResult(contract: IBContract?) {}

    override fun onClick(v: View) {
        // Only the comprehensive entry is registered with this listener.
        if (v.id == R.id.comprehensive_valuation_entry) {
            Navigations.startComprehensiveValuation(activity)
            TrackUtils.onAppBehavior("标的详情页", "综合估值分析-个股")
        }
    }

    companion object {
        private const val ARGUMENT_NAME = "name"
        private const val ARGUMENT_SYMBOL = "symbol"
        private const val ARGUMENT_SHOW_COMPREHENSIVE_ENTRY = "showComprehensiveEntry"

        @JvmStatic
        fun injectArguments(fragment: BaseValuationDetailFragment, name: String?, symbol: String?, region: String?, showComprehensiveEntry: Boolean, factor: String?, algorithm: Int?, period: String?, criteria: String?) {
            // An existing bundle is reused, so earlier arguments survive and only these keys are
            // overwritten.
            if (fragment.arguments == null) {
                fragment.arguments = Bundle()
            }
            fragment.requireArguments().apply {
                putString(ARGUMENT_NAME, name)
                putString(ARGUMENT_SYMBOL, symbol)
                putBoolean(ARGUMENT_SHOW_COMPREHENSIVE_ENTRY, showComprehensiveEntry)
                // Region and the four selection values go to injectBaseArguments from the base
                // class, called with the same fragment.
                injectBaseArguments(fragment, region, factor, algorithm, period, criteria)
            }
        }
    }
}
