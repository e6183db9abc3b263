/*
 * Builds the horizontally scrolling tab strip of a security detail screen from the current
 * contract. Setting a contract, changing red-dot tabs or calling refreshAfterScreenChange all run
 * initTabs, which rebuilds the whole strip. prepareTabs starts the list with QUOTE, adds the
 * market-specific candidates from getTabItems that pass feature flags, then removes tabs by
 * per-contract config and by the showOption flag. initTabs inflates one item per tab and keeps its
 * text and indicator views in arrays that share positions with tabTypes. Clicks and selectTab
 * restyle the selection, move the indicator, scroll and notify tabSelectedListener, and
 * selectedTabPos is read through getSelectedTabPos, which falls back to 0 when it is out of range.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.drawable.setBlackGoldenText
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.invisible
import base.stock.tools.visible
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.drawable.BlackGradientDrawableWrapper
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

import java.util.Arrays
import java.util.LinkedList

/**
 * 股票详情的 TabLayout
 * 以便根据不同的market，海外，A股等，展示不同的tablayout
 */
class StockInfoTabBar(context: Context, attrs: AttributeSet) : HorizontalScrollView(context, attrs), View.OnClickListener {
    /**
     * Each constant carries the string resource of its label. The entries with 0 never reach
     * getString, because prepareTabs emits only QUOTE, ANALYSIS, FINANCE, OPTION and FCN.
     */
    enum class TabType(val textResId: Int) {
        QUOTE(R.string.common_overview_2),
        OPTION(R.string.common_options),
        FINANCE(R.string.common_financials),
        REPORT(R.string.common_research_report_2),
        RELATIVE(R.string.common_associate_1),
        RELATIVE_FUTURE(R.string.common_related_quotes), // 期货相关行情
        FUND(R.string.common_profile_2),
        INDEX_RELATED(R.string.common_relevant_etf),
        CONSTITUENT(R.string.common_constituent_stock),
        ETF_MATERIAL(R.string.common_profile_2),
        ETF_MATERIAL_US(R.string.common_profile_2),
        FUTURE_MATERIAL(R.string.common_contract_profile),
        MATERIAL(R.string.common_profile_2),
        COMPANY(R.string.common_company),
        ABOUT(R.string.common_profile_1),
        ACTIVE_USER(R.string.common_featured_users_of_the_wee),
        ANALYSIS(R.string.common_analysis),
        HK_INDEX_ANALYSIS(R.string.common_analysis),
        PROFILE(R.string.mobile_comm_common_profiles),
        TWEET_VOTE(0),

        // ETF
        ETF_ANALYSIS(R.string.common_analysis),
        ETF_CONSTITUENT(R.string.common_constituents),

        // warrants
        WARRANTS(R.string.mobile_comm_common_warrents_tab),
        // community tabs
        NEWS(R.string.common_news_1), POSTS(R.string.common_new_posts), TRADING_SPARKS(R.string.mobile_comm_common_star_investor), FILINGS(R.string.common_filings),
        // FCN (结构性票据)
        FCN(R.string.mobile_comm_common_notes),
        // community tabs of the former layout (threads, market, feedback, ideas and flow); no tab
        // bar shows them any more, they stay in the fragment's first red-dot list
        TYPE_THREAD(0), TYPE_MARKET(0), TYPE_FEEDBACK(0), TYPE_IDEASANDFLOW(0),
        EMPTY(R.string.common_no_data_1);

        /**
         * Resolved through ResourceUtil on every access rather than cached, so it follows the
         * current resources.
         */
        val text : String
            get() {
                return ResourceUtil.getString(textResId)
            }

        companion object {
            @Suppress("unused")
            @JvmStatic
            fun isCommunityTab(tab: TabType?): Boolean {
                return tab === NEWS || tab === POSTS || tab === FILINGS || tab === TRADING_SPARKS
            }

            @Suppress("unused")
            @JvmStatic
            fun fromString(s: String?): TabType {
                for (value in values())
                    if (value.name.equals(s, ignoreCase = true))
                        return value
                return QUOTE
            }
        }

    }

    fun interface OnTabSelectedListener {
        fun onSelected(type: TabType, pos: Int)
    }

    /**
     * Sole child of the scroll view; initTabs empties and refills it on every rebuild.
     */
    private val linearLayout = LinearLayout(context)
    /**
     * Both arrays are indexed by tab position, the same as tabTypes, and stay null until initTabs
     * builds a non-empty strip.
     */
    private var tabViews: Array<TextView?>? = null
    private var tabIndicatorViews: Array<View?>? = null

    /**
     * Can go stale when tabTypes shrinks, so reads go through getSelectedTabPos.
     */
    internal var selectedTabPos = 0
    var tabSelectedListener: OnTabSelectedListener? = null
    var tabTypes: Array<TabType>? = null
    private var contract: IBContract? = null
    private var showOption = false

    val count: Int
        get() = tabViews?.size ?: 0

    /**
     * Accumulates: setRedDotTabs adds to the existing set instead of replacing it, and only the
     * clearRedDot overloads remove entries.
     */
    private val redDotTabs = HashSet<TabType>()

    fun setRedDotTabs(redDotTabs: Set<TabType>) {
        this.redDotTabs.addAll(redDotTabs)
        initTabs()
    }

    fun clearRedDot() {
        redDotTabs.clear()
        initTabs()
    }

    fun clearRedDot(tabType: TabType) {
        redDotTabs.remove(tabType)
        initTabs()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun refreshAfterScreenChange() {
        initTabs()
    }

    init {
        // The row wraps its content width, so tabs wider than the view can be scrolled to.
        val linearLayoutLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        linearLayout.gravity = Gravity.CENTER_VERTICAL
        addView(linearLayout, linearLayoutLayoutParams)
        isHorizontalScrollBarEnabled = false
    }

    /**
     * Null while tabTypes is null; otherwise the tab at the clamped selected position.
     */
    val currentTab: TabType? get() = tabTypes?.let { tabTypes?.get(getSelectedTabPos()) }

    @Suppress("unused")
    fun setContract(stockDetail: StockDetail?) {
        // A null detail is ignored. Unlike the two-argument overload, this keeps selectedTabPos
        // and the previous showOption value.
        if (stockDetail == null) return
        this.contract = stockDetail
        initTabs()
    }

    fun setContract(contract: IBContract, showOption: Boolean) {
        this.contract = contract
        this.showOption = showOption
        // The selection goes back to the first tab, QUOTE, for the new contract.
        this.selectedTabPos = 0
        initTabs()
    }

    fun getSelectedTabPos(): Int {
        // For example, with 5 tabs and selectedTabPos 7 this returns 0.
        return if (tabTypes != null && selectedTabPos >= 0 && selectedTabPos < tabTypes!!.size) selectedTabPos else 0
    }

    private fun tabTextCompat(tabType: TabType): Int = when (tabType) {
       // The QUOTE label becomes the IPO string for a StockDetail with IPO or grey-market detail.
       // Other contract types keep the overview label.
       TabType.QUOTE -> if ((contract as? StockDetail)?.getIpoDetail()!=null || (contract as? StockDetail)?.getGreyMarketDetail()!=null) R.string.common_ipo else tabType.textResId
        else -> tabType.textResId
    }

    private fun initTabs() {
        // Clearing first keeps repeated rebuilds from stacking duplicate items.
        linearLayout.removeAllViews()
        prepareTabs(contract)
        if (tabTypes?.isNotEmpty() == true) {
            visibility = VISIBLE
            tabViews = arrayOfNulls(tabTypes?.size ?: 0)
            tabIndicatorViews = arrayOfNulls(tabTypes?.size ?: 0)
            // One drawable instance is shared by every indicator, wrapped for the black theme.
            var drawable: Drawable? = ResourceUtil.getDrawable(context, R.drawable.bg_tab_bar_bottom_indicator_b34)
            if (drawable != null && ResourceUtil.isBlackTheme(context)) {
                drawable = BlackGradientDrawableWrapper(drawable)
            }
            for (i in tabTypes?.indices ?: ArrayList<String>(0) as Iterable<Int>) {
                val contentView = LayoutInflater.from(context).inflate(R.layout.stock_tab_bar_item, this, false)
                val textTabItem = contentView.findViewById<AppCompatTextView>(R.id.text_tab_item)
                val indicator = contentView.findViewById<View>(R.id.indicator_tab_item)
                indicator.background = drawable
                val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                contentView.layoutParams = layoutParams
                textTabItem.gravity = Gravity.CENTER
                textTabItem.setSingleLine()
                val name = context.getString(tabTextCompat(tabTypes?.get(i)!!))
                // The lambda reports whether this index is the one currently selected.
                setBlackGoldenText(textTabItem, name) {getSelectedTabPos() == i}
                // The tag stores the position, and onClick reads it back as an Int.
                textTabItem.tag = i
                textTabItem.setOnClickListener(this)

                // Tabs in redDotTabs get the themed red-dot background in place of the default.
                if (!CollectionUtil.isEmpty(redDotTabs)) {
                    if (redDotTabs.contains(tabTypes?.get(i)!!))
                        ViewUtil.setBackground(textTabItem, ResourceUtil.getDrawableFromTheme(context, R.attr.itemBgWithRedDot))
                }
                linearLayout.addView(contentView)

                // A 24dp spacer follows every tab, the last one included, so the row holds two
                // children per tab.
                val spaceView = Space(context)
                val lpSpace = FrameLayout.LayoutParams(DensityUtil.dp2px(24f), ViewGroup.LayoutParams.MATCH_PARENT)
                linearLayout.addView(spaceView, lpSpace)

                tabViews?.set(i, textTabItem)
                tabIndicatorViews?.set(i, indicator)
            }
            // Restores the clamped previous selection on the freshly built views.
            setCurrentTab(getSelectedTabPos())
        } else {
            visibility = GONE
        }
    }

    /**
     * containsOnly is true only for a one-tab strip holding exactly that type, e.g. [QUOTE] with
     * QUOTE.
     */
    fun containsTab(tabType: TabType?): Boolean = tabTypes?.any { it === tabType } == true
    fun containsOnly(tabType: TabType?): Boolean = tabTypes?.isNotEmpty() == true && tabTypes?.size == 1 && tabType == tabTypes?.get(0)

    fun getTabView(tabType: TabType): TextView? {
        // Returns null when tabTypes is null or the type is absent, since indexOfFirst gives -1.
        val position = this.tabTypes?.indexOfFirst { it === tabType } ?: return null
        if (position < 0) return null
        return tabViews?.get(position)
    }

    /**
     * Gives the candidate tabs per market. An empty array or null both leave only QUOTE. When
     * isTradeUp() holds, only US and HK contracts get candidates. Otherwise futures, digital
     * currency, bond yield and forex are checked before the regions, so the asset class wins over
     * the market.
     */
    private fun getTabItems(contract: IBContract?): Array<TabType>? = when {
        contract == null -> null
         KernelService.getAndroidService().isTradeUp() ->
         when {
             contract.isUs -> {
                 when {
                     contract.isIndex -> {
                         if ("VIX" == contract.symbol) {
                             arrayOf(TabType.OPTION)
                         } else {
                             arrayOf(TabType.OPTION)
                         }
                     }
                     contract is StockDetail && contract.isEtf -> {
                         arrayOf(TabType.OPTION, TabType.ETF_ANALYSIS, TabType.ABOUT)
                     }
                     else -> {
                         // US stocks with BK detail get no extra tabs.
                         if (contract.hasBKDetail()!!) {
                             arrayOf()
                         } else {
                             arrayOf(TabType.OPTION, TabType.ANALYSIS, TabType.FINANCE, TabType.PROFILE)
                         }
                     }
                 }
             }
             contract.isHk -> {
                 when {
                     contract.isIndex -> {
                         arrayOf()
                     }
                     contract is StockDetail && contract!!.isEtf -> {
                         arrayOf(TabType.ETF_MATERIAL_US)
                     }
                     else -> {
                         if (contract.hasBKDetail()!!) {
                             arrayOf()
                         } else {
                             arrayOf(TabType.ANALYSIS, TabType.FINANCE, TabType.PROFILE)
                         }
                     }
                 }
             }
             else -> {
                 null
             }
         }

        // 期货
        contract.isFuture -> arrayOf(TabType.FUTURE_MATERIAL)

        // 数字货币
        contract.isDigiccy -> arrayOf(TabType.MATERIAL)

        // 债券收益率
        contract.isBondYield || contract.isForex -> arrayOf()

        // 美股/英股/新加坡
        contract.isUs || contract.isUk || contract.isSi -> {
            when {
                contract.isIndex -> {
                    // VIX, or a Singapore index other than STI.SI, gives OPTION and FCN only for
                    // US contracts and nothing otherwise. For example, a Singapore index "ABC.SI"
                    // gets nothing, while STI.SI falls to the else branch and gets OPTION and FCN.
                    if ("VIX" == contract.symbol || contract.isSi && contract.symbol != "STI.SI") {
                        if (contract.isUs) {
                            arrayOf(TabType.OPTION, TabType.FCN)
                        } else {
                            arrayOf()
                        }
                    } else {
                        arrayOf(TabType.OPTION, TabType.FCN)
                    }
                }
                // ETFs are tested before the UK branch, so a UK ETF gets OPTION and ETF_MATERIAL
                // rather than the UK stock list.
                contract is StockDetail && contract!!.isEtf -> {
                    when {
                        contract.isUs -> {
                            arrayOf(TabType.OPTION, TabType.FCN, TabType.ETF_ANALYSIS, TabType.ABOUT)
                        }
                        contract.isSi -> {
                            arrayOf(TabType.OPTION, TabType.ETF_MATERIAL_US)
                        }
                        else -> {
                            arrayOf(TabType.OPTION, TabType.ETF_MATERIAL)
                        }
                    }
                }
                // UK non-ETF stocks skip the BK check used for Singapore and US.
                contract.isUk -> {
                    arrayOf(TabType.FINANCE, TabType.PROFILE)
                }
                contract.isSi -> {
                    if (contract.isBK || contract.hasBKDetail()!!) {
                        arrayOf()
                    } else {
                        if (contract is StockDetail && contract!!.isDlc)
                            arrayOf(TabType.PROFILE)
                        else
                            arrayOf(TabType.ANALYSIS, TabType.FINANCE, TabType.PROFILE)
                    }
                }
                // Only US contracts reach this branch, because UK and Singapore ones are caught
                // above.
                contract.isUs && contract.isBK || contract.isUs && contract.hasBKDetail()!! -> {
                    // 若有 BK 相关信息，则只展示 Overview，其他 tab 为空
                    arrayOf()
                }
                else -> {
                    arrayOf(TabType.OPTION, TabType.FCN, TabType.ANALYSIS, TabType.FINANCE, TabType.PROFILE)
                }
            }
        }

        // A股
        contract.isCn -> when {
            contract.isAStockFund -> arrayOf(TabType.FUND)
            contract.isAStock3Index -> arrayOf()
            else -> arrayOf(TabType.FINANCE, TabType.PROFILE)
        }

        // 港股
        contract.isHk -> when {
            contract.isIndex -> {
                // HK index candidates depend on the account's isHkLv0 status.
                if(AccountKernelModel.getInstance().isHkLv0)
                    arrayOf()
                else
                    arrayOf(TabType.OPTION, TabType.FCN)
            }
            contract is StockDetail && contract!!.isEtf -> {
                arrayOf(TabType.OPTION, TabType.FCN, TabType.WARRANTS, TabType.ETF_MATERIAL_US)
            }
            contract.isBK || contract.hasBKDetail()!! -> {
                // 港股板块
                arrayOf()
            }
            // 默认展示项
            else -> arrayOf(TabType.OPTION,  TabType.FCN, TabType.WARRANTS, TabType.ANALYSIS, TabType.FINANCE, TabType.PROFILE)
        }

        // 澳股
        contract.isAu -> when {
            contract.isIndex -> {
                arrayOf()
            }
            contract is StockDetail && contract!!.isEtf -> {
                arrayOf(TabType.ETF_MATERIAL)
            }
            else -> {
                // 板块没有 profile, finance tabs
                if (contract.isBK || contract.hasBKDetail()!!) {
                    arrayOf()
                } else {
                    arrayOf(TabType.FINANCE, TabType.PROFILE)
                }
            }
        }

        // 新西兰
        contract.isNz && !contract.isIndex-> arrayOf(TabType.FINANCE, TabType.PROFILE)

        // 债券
        contract.isBond -> arrayOf(TabType.PROFILE)

        else -> null
    }

    @JvmOverloads
    fun selectTab(tab: TabType?, notify: Boolean = true) {
        tabTypes?.forEachIndexed { index, tabType ->
            if (tabType == tab) {
                setCurrentTab(index)
                if (notify) {
                    tabSelectedListener?.onSelected(tabTypes!![index], index)
                }
                return
            }
        }
    }

    override fun onClick(v: View) {
        // The position comes from the tag set in initTabs, and the listener gets that position's
        // type.
        val tabPos = v.tag as Int
        setCurrentTab(tabPos)
        tabSelectedListener?.onSelected(tabTypes!![tabPos], tabPos)
    }

    /**
     * Only clears state. The built views stay until the next setContract rebuilds them.
     */
    fun reset() {
        contract = null
        selectedTabPos = 0
    }

    /**
     * The position must lie within tabViews. The old tab is restyled before selectedTabPos
     * changes, because getSelectedTabPos still points at it. The new tab is bold at 18dp, or 16dp
     * in the pro version.
     */
    fun setCurrentTab(position : Int) {
        tabViews!![getSelectedTabPos()]?.let {
            UIUtils.setTextViewSelected(it, false)
            it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            it.paint.isFakeBoldText = false
        }

        tabViews!![position]?.let {
            UIUtils.setTextViewSelected(it, true)
            if(BaseUIPrefs.isProVersion()) {
                tabViews?.get(position)?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f)
            } else {
                it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f)
            }
            centerTab(position)
            it.paint.isFakeBoldText = true
        }

        tabIndicatorViews?.get(getSelectedTabPos())?.let {
            invisible(it)
        }

        tabIndicatorViews?.get(position)?.let {
            visible(it)
        }

        //更新 pos
        selectedTabPos = position
    }

    private fun centerTab(position: Int) {
        val tabLabel = tabViews?.get(position)
        val parent = tabLabel!!.parent
        val left = (parent as View).left
        // Puts the left edge of the tab's item at the middle of the view, not its centre. For
        // example, left 600 with width 400 gives scrollTo(400), and HorizontalScrollView keeps
        // that within the scrollable range.
        val scrollX = left - measuredWidth / 2
        scrollTo(scrollX, 0)
    }

    /**
     * Unlike selectTab, this overload never notifies tabSelectedListener. Null or absent types are
     * ignored.
     */
    fun setCurrentTab(tab: TabType?){
        if(tab == null) {
            return
        }

        tabTypes?.let {
            for(i in it.indices) {
                if(it[i] == tab) {
                    setCurrentTab(i)
                    return
                }
            }
        }
    }

    /**
     * QUOTE is always the first tab. Only ANALYSIS, FINANCE, OPTION and FCN from getTabItems can
     * pass the filter below; every other candidate falls to the else branch and is dropped. The
     * network-config filter then runs (it keeps FCN only for the notes' underlyings), and the
     * permission filter runs last.
     */
    fun prepareTabs(contract: IBContract?) {
        // Reset on every call, so QUOTE always leads and earlier results never leak into the new
        // list.
        tabTypes = arrayOf(TabType.QUOTE)
        getTabItems(contract)?.let {
            val items = it
            val list = ArrayList<TabType>()

            // 根据配置过滤掉不需要展示的Tab
            items.forEach { item ->
                val isAdd = when (item) {
                    // 个股和ETF 配置，分别维护
                    TabType.ANALYSIS ->
                        if (contract is StockDetail) {
                            if (contract.isEtf) {
                                // Feature flags are read separately for ETFs and single stocks.
                                // Contracts that are not a StockDetail never get ANALYSIS or
                                // FINANCE.
                                FeaturesConfigModel.isTrue("ETFDetailsPageAnalysisTab") //ETF
                            } else {
                                FeaturesConfigModel.isTrue("StockDetailsPageAnalysisTab") //个股
                            }
                        } else false

                    TabType.FINANCE ->
                        if (contract is StockDetail) {
                            if (contract.isEtf) {
                                FeaturesConfigModel.isTrue("ETFDetailsPageFinancialsTab") //ETF
                            } else {
                                FeaturesConfigModel.isTrue("StockDetailsPageFinancialsTab") //个股
                            }
                        } else false

                    TabType.OPTION -> {
                        // OPTION needs both the hide flag to be off and option quote permission
                        // for the contract's region.
                        FeaturesConfigModel.isFalse("StockDetailsPageOptionsTabHide") &&
                                //由配置和期权行情权限一起决定
                                AccountKernelModel.getInstance().isOptionQuoteEnable(contract!!.region)
                    }
                    TabType.FCN -> true
                    else -> false
                }
                if (isAdd)
                    list.add(item)
            }
            // Appends the survivors after QUOTE, keeping the order getTabItems gave.
            tabTypes = tabTypes!!.plus<TabType>(list)
        }
        tabTypes = filterTabByNetWorkConfig(tabTypes)
        tabTypes = filterTabByUserPermission(tabTypes)
    }

    private fun filterTabByUserPermission(tabTypes: Array<TabType>?): Array<TabType>? {
        // With no contract, the list passes through unchanged.
        if (contract == null) {
            return tabTypes
        }
        if (tabTypes != null) {
            val tabList = LinkedList(Arrays.asList(*tabTypes))

            // showOption is set only by the two-argument setContract and defaults to false, so
            // OPTION is dropped unless a caller enabled it.
            if (!showOption) {
                tabList.remove(TabType.OPTION)
            }
            return tabList.toTypedArray<TabType>()
        }
        return null
    }

    private fun filterTabByNetWorkConfig(tabTypes: Array<TabType>?): Array<TabType>? {
        if (contract == null) {
            return tabTypes
        }
        if (tabTypes != null) {
            val tabList = LinkedList(Arrays.asList(*tabTypes))

            //成分股
            if (ConfigModel.isHide(contract!!, "_constituent_tab")) {
                tabList.remove(TabType.CONSTITUENT)
            }
            //财报
            if (ConfigModel.isHide(contract!!, "_finance_tab")) {
                tabList.remove(TabType.FINANCE)
            }
            //分析
            if (contract!!.isHk && FeaturesConfigModel.isTrue("AnalysisTabModuleHide")) {
                tabList.remove(TabType.OPTION)
            }
            //股票资料
            if (ConfigModel.isHide(contract!!, "_profile_tab")) {
                tabList.remove(TabType.MATERIAL)
                tabList.remove(TabType.FUTURE_MATERIAL)
                tabList.remove(TabType.ETF_MATERIAL)
            }
            //分析
            if (ConfigModel.isHide(contract!!, "_analysis_tab")) {
                tabList.remove(TabType.ANALYSIS)
                tabList.remove(TabType.HK_INDEX_ANALYSIS)
            }
            //相关ETF (指数)
            if (ConfigModel.isHide(contract!!, "_relate_etf_tab")) {
                tabList.remove(TabType.INDEX_RELATED)
            }
            //相关行情 (指数)
            if (ConfigModel.isHide(contract!!, "_relate_quote_tab")) {
                tabList.remove(TabType.RELATIVE)
            }

            if (ConfigModel.isHide(contract!!, "_contract_profile_tab")) {
                tabList.remove(TabType.FUTURE_MATERIAL)
            }

            // FCN(结构性票据): 仅在标的位于 FCN 列表中且开关、账户条件都满足时展示
            val fcnList = GsonHelper.listFromJson(QuotePrefs.getFCNSymbols(), String::class.java) ?: listOf()
            val showFCN = fcnList.contains(contract?.getSymbol())
                    && !KernelService.getAndroidService().isTradeUp
                    && KernelPrefs.isShowFCN()
                    && KernelService.getTradeService().isUsingOmnibus
            // FCN stays only when the symbol is listed, the build is not TradeUp, the preference
            // is on and the trade service uses omnibus. Even then, a linked customer or client
            // removes it.
            if ((!showFCN && tabList.contains(TabType.FCN)
                    || KernelService.getTradeService().isLinkCustomerOrClient)) {
                tabList.remove(TabType.FCN)
            }

            // Digital-currency contracts always collapse to QUOTE alone, whatever survived above.
            if(contract?.isDigiccy == true) {
                tabList.clear()
                tabList.add(TabType.QUOTE)
            }

            return tabList.toTypedArray()
        }
        return null
    }
}
