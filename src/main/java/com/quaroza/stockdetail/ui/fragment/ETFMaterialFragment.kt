/*
 * Shows the ETF "about" tab of a stock detail screen: the fund profile, style tags, similar ETFs,
 * issuance facts, recent company actions, constituent holdings and, for HK and SI contracts,
 * return rates. onActivityCreated wires the click listeners and then calls onRefresh, which starts
 * four loads. The action list comes back through a future callback, while the brief, constituents
 * and company profile come back as broadcast events registered in onCreateEventHandler. Each
 * result is parsed into a field (dateSortedActions, etfBrief, etfConstituent, companyProfile), and
 * onUIRender fills the views from whatever those fields hold, so a partial load renders only its
 * own sections.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.stockdetail.R
import com.quaroza.StockDetailNavigations
import com.quaroza.action.ui.adapter.CompanyActionAdapter
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.data.quote.fundamental.ETFConstituent
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.USStockETFBriefData2
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IDiscoveryNavigations
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stockdetail.ui.adapter.ConstituentAdapter
import com.quaroza.stockdetail.ui.adapter.ConstituentChangeAdapter
import com.quaroza.stockdetail.ui.widget.TagView

class ETFMaterialFragment : BaseStockDetailFragment() {

    override val rootLayoutId: Int = R.layout.fragment_etf_material_tab

    private lateinit var constituentAdapter: ConstituentAdapter
    /**
     * Built on first use with no synchronization, from the view under R.id.layout_action;
     * requireView() throws if the fragment has no view yet, so this must first be read after the
     * view exists, as in onResume or onUIRender.
     */
    private val actionHolder: CompanyActionViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        CompanyActionViewHolder(requireView().findViewById(R.id.layout_action))
    }
    /**
     * Stays empty until a company-action load succeeds; onUIRender hides the action block while it
     * is empty.
     */
    private var dateSortedActions: List<CompanyAction> = emptyList()
    private var companyProfile: CompanyProfile? = null

    //基金介绍
    private val subtitleDesc: TextView by lazyFind(R.id.subtitle_desc)
    private val tvEtfNameValue: TextView by lazyFind(R.id.tv_etf_name_value)
    private val tvEtfNameKey: TextView by lazyFind(R.id.tv_etf_name)
    private val tvEtfManagerValue: TextView by lazyFind(R.id.tv_etf_manager_value)
    private val tvEtfDescKey: TextView by lazyFind(R.id.tv_etf_desc_name)
    private val tvEtfDescValue: TextView by lazyFind(R.id.tv_etf_desc_value)
    private val tvEtfDisclosureKey: TextView by lazyFind(R.id.tv_etf_disclosure_name)
    private val tvEtfDisclosureValue: TextView by lazyFind(R.id.tv_etf_disclosure_value)
    private val titleCompetingETF: TextView by lazyFind(R.id.title_similar_etf)
    private val layoutCompetingETF: ViewGroup by lazyFind(R.id.layout_competing)
    private val layoutEtfDesc: ConstraintLayout by lazyFind(R.id.layout_etf_desc)
    private val dividerBlock: View by lazyFind(R.id.divider_block)

    //同类ETF
    private val similarEtfTable: TableBorderLayout by lazyFind(R.id.table_similar_etf)

    //发行信息
    private val issuserInfoTable: LinearLayout by lazyFind(R.id.table_issuer_info)

    //风格标签
    private val etfType: TextView by lazyFind(R.id.tv_etf_type)
    private val etfQuestion: View by lazyFind(R.id.iv_etf_question)
    private val etfTag: TagView by lazyFind(R.id.etf_tag)

    //成分变动
    private val layoutEtfConstituentChange: ViewGroup by lazyFind(R.id.layout_constituent_change)
    private val layoutConstituentsChangeTitle: ViewGroup by lazyFind(R.id.layout_title)
    private val tvStockConstituentDate: TextView by lazyFind(R.id.tv_constituent_change_date)
    private val listConstituentChange: FullHeightListView by lazyFind(R.id.list_constituent_change)

    //成分股
    private val layoutEtfConstituent: ViewGroup by lazyFind(R.id.layout_constituent)
    private val etfConstituentTitle: TextView by lazyFind(R.id.tv_stock_constituent)
    private val tvStockConstituentTop10Date: TextView by lazyFind(R.id.tv_constituent_date)
    private val tvStockConstituentTop10: TextView by lazyFind(R.id.tv_stock_constituent_top_10)
    private val listConstituent: FullHeightListView by lazyFind(R.id.list_constituent)
    /**
     * Sets both how many action rows CompanyActionViewHolder inflates up front and how many
     * actions onUIRender passes to it, so the two always match.
     */
    private val actionAllCount = 6

    /**
     * Null until a brief broadcast carries a non-empty message; a failed or empty later response
     * keeps the previous value.
     */
    private var etfBrief: USStockETFBriefData2? = null

    /**
     * Null until a constituent broadcast carries a non-empty message, and kept across refreshes in
     * the same way as etfBrief.
     */
    private var etfConstituent: ETFConstituent? = null

    /**
     * Reuses the return-rate holder nested in StockDetailMaterialFragment; it is created lazily
     * the first time an HK or SI company profile parses.
     */
    private val returnRateViewHolder: StockDetailMaterialFragment.ReturnRateViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        StockDetailMaterialFragment.ReturnRateViewHolder(this, requireView().findViewById(R.id.layout_return_rate), contract)
    }

    /**
     * Listeners are set before onRefresh so they are in place by the time any loaded data is
     * rendered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        etfTag.setOnTagClickListener { _: Int, tag: String ->
            TrackUtils.onActionClick("标的详情页", "风格标签点击")
            StockDetailNavigations.startETFStyleTag(context, contract.region.toString(), tag)
        }

        subtitleDesc.setOnClickListener {
            TrackUtils.onActionClick("标的详情页", "基金概况二级btn")
            // Passes null for the profile when the brief has not loaded yet.
            StockDetailNavigations.startETFProfilePage(context, contract, etfBrief?.profile)
        }

        layoutConstituentsChangeTitle.setOnClickListener {
            StockDetailNavigations.startETFConstituentChange(context, contract.region.toString(), contract.symbol)
            TrackUtils.onActionClick("标的详情页", "成分变动btn")
            TrackUtils.onAppBehavior("标的详情页", "关于Tab-成分-成分变动二级页btn")
        }
        // constituentAdapter is assigned in onUIRender at the same moment the list gets its
        // adapter, and the list has no rows to click before that, so the read below follows the
        // assignment.
        listConstituent.setOnItemClickListener { parent, view, position, id ->
            val item = constituentAdapter.getItem(position)
            val market = item.market
            // Rows without a market are not clickable, because the region for the new contract is
            // derived from that market string.
            if (!market.isNullOrEmpty()) {
                Navigations.startStockDetail(context, IBContract(item.symbol, item.name, Region.getRegionByRegionString(item.market)))
                TrackUtils.onActionClick("标的详情页", "成分股点击")
            }
        }

        //请求数据
        onRefresh()
    }

    /**
     * Exposure targets are registered on every resume, including the action block, which forces
     * actionHolder to be created here.
     */
    override fun onResume() {
        super.onResume()
        //埋点曝光
        KernelService.getAndroidService().addExposureTarget(subtitleDesc, "行情", "标的详情页", "关于Tab-基金概况")
        KernelService.getAndroidService().addExposureTarget(actionHolder.itemView, "行情", "标的详情页", "关于Tab-公司行动")
        KernelService.getAndroidService().addExposureTarget(etfTag, "行情", "标的详情页", "关于Tab-风格标签")
        KernelService.getAndroidService().addExposureTarget(layoutCompetingETF, "行情", "标的详情页", "关于Tab-同类ETF")
        KernelService.getAndroidService().addExposureTarget(layoutEtfDesc, "行情", "标的详情页", "关于Tab-基金概况")
        KernelService.getAndroidService().addExposureTarget(issuserInfoTable, "行情", "标的详情页", "关于Tab-发行信息")
        KernelService.getAndroidService().addExposureTarget(layoutEtfConstituent, "行情", "标的详情页", "关于Tab-成分股")
    }

    /**
     * The four loads run independently and report back through different paths, so their results
     * can arrive and render in any order.
     */
    override fun onRefresh() {
        //标的-基金概况
        loadBriefTabData()
        //公司行动
        loadCompanyAction()
        //成分
        loadConstituentTabData()
        // The result of this call is not used here; it arrives as the STOCK_COMPANY_PROFILE event
        // handled by onLoadEtfCompanyComplete.
        FundamentalModel.loadStockCompanyProfile(contract)
    }

    /**
     * Requests the brief only for a US, HK or SI contract whose cached StockDetail exists, is not
     * an index and is flagged as an ETF; in any other case no request is made, so etfBrief keeps
     * its earlier value.
     */
    private fun loadBriefTabData() {
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        if ((contract.isUs || contract.isHk || contract.isSi) && !StockDetail.isIndex(stockDetail, contract) &&
                stockDetail != null && stockDetail.isEtf) {
            FundamentalModel.loadUSStockETFBriefData(contract.region, contract.symbol)
        }
    }

    /**
     * Only a successful call with a non-null list replaces dateSortedActions; on an error the
     * previously shown actions stay.
     */
    private fun loadCompanyAction() {
        val loadStockCompanyAction = FundamentalModel.loadStockCompanyAction(contract, -1)
        loadStockCompanyAction.scheduleUIResumed(this).whenComplete { t: List<CompanyAction>?, u: Throwable? ->
            if (t != null && u == null) {
                dateSortedActions = BannerManager.getDateSortedActions(t, contract)
                renderUI()
            }
        }
    }

    /**
     * Uses the same region, index and ETF checks as loadBriefTabData, but reads the stockDetail
     * property rather than looking it up by contract key.
     */
    private fun loadConstituentTabData() {
        if ((contract.isUs || contract.isHk || contract.isSi) && !StockDetail.isIndex(stockDetail, contract) && stockDetail != null) {
            if (stockDetail?.isEtf == true) {
                FundamentalModel.loadUSStockETFConstituentData(contract.region, contract.symbol)
            }
        }
    }

    /**
     * Each receiver only forwards the intent; success checks and parsing happen in the matching
     * onLoad method.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.STOCK_DETAIL_US_STOCK_ETF_BRIEF, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadETFBriefComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_US_STOCK_ETF_CONSTITUENT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadETFConstituentComplete(intent)
            }
        })
        registerEvent(Event.STOCK_COMPANY_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadEtfCompanyComplete(intent)
            }
        })
    }

    /**
     * Responses are acted on only for HK and SI contracts, so for a US ETF the profile request in
     * onRefresh never changes the UI. The return-rate block is shown only when the JSON parses to
     * a non-null profile; otherwise it keeps its current visibility.
     */
    private fun onLoadEtfCompanyComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent) && (contract.isHk || contract.isSi)) {
            val json = IntentUtil.extractMsg(intent)
            companyProfile = CompanyProfile.fromJson(json)
            companyProfile?.let {
                returnRateViewHolder.itemView.visible()
                returnRateViewHolder.bindEtfData(it)
            }
        }
    }

    /**
     * An empty or missing message is ignored, so an empty response never clears constituents that
     * are already shown.
     */
    private fun onLoadETFConstituentComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val extractMsg = IntentUtil.extractMsg(intent)
            if (!extractMsg.isNullOrEmpty()) {
                etfConstituent = ETFConstituent.fromJson(extractMsg)
                renderUI()
            }
        }
    }

    /**
     * Re-renders from the stored fields each time the tab becomes visible, without reloading.
     */
    override fun onVisible() {
        super.onVisible()
        onUIRender()
    }

    /**
     * For contracts outside US, HK and SI nothing is touched, so every section keeps its layout
     * defaults.
     */
    override fun onUIRender() {
        if (contract.isUs || contract.isHk || contract.isSi) {
            //公司行动
            if (dateSortedActions.isNotEmpty()) {
                actionHolder.itemView.visible()
                // At most actionAllCount actions are passed; with 4 actions, rows 0 to 3 are
                // filled and rows 4 and 5 are hidden by bindData.
                actionHolder.bindData(dateSortedActions.take(actionAllCount))
                TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "公司行动"))
            } else {
                actionHolder.itemView.gone()
            }

            etfBrief?.let { etfBrief ->
                //标的属性
                etfType.text = etfBrief.profile.securityType
                TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "标的属性"))
                // The listener is replaced on every render and captures the etfBrief of that
                // render, so the dialog always shows the latest security type and description.
                etfQuestion.setOnClickListener {
                    MessageDialogs.showMessage(
                            context,
                            etfBrief.profile.securityType,
                            etfBrief.profile.description,
                            0,
                            null
                    )
                }

                //基金概况
                etfBrief.profile?.let { etfProfile ->
                    tvEtfNameValue.text = etfProfile.name
                    // The labels embed the security type, so the same layout reads correctly for
                    // different fund types.
                    tvEtfNameKey.text = ResourceUtil.getString(R.string.common_s_total_name, etfProfile.securityType)
                    val administrator = etfProfile.administrator
                    // A null or empty administrator is shown as "--".
                    tvEtfManagerValue.text = if (administrator.isNullOrEmpty()) "--" else administrator
                    tvEtfDescKey.text = ResourceUtil.getString(R.string.common_s_introduction, etfProfile.securityType)
                    tvEtfDescValue.text = etfProfile.descriptionString
                    // The disclosure key and value are shown or hidden together, depending on
                    // whether productInfo is empty.
                    if (!TextUtils.isEmpty(etfProfile.productInfo)) {
                        tvEtfDisclosureValue.text = etfProfile.productInfo
                        tvEtfDisclosureKey.visible()
                        tvEtfDisclosureValue.visible()
                    } else {
                        tvEtfDisclosureKey.gone()
                        tvEtfDisclosureValue.gone()
                    }
                    titleCompetingETF.text = ResourceUtil.getString(R.string.common_s_competing, etfProfile.securityType)
                    TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "基金概况"))
                }

                //防止下拉刷新重复数据
                similarEtfTable.removeAllViews()
                issuserInfoTable.removeAllViews()
                //同类ETF
                val competings = etfBrief.competings
                // The similar-ETF block is hidden when the list is null or empty; the table was
                // cleared above, so no stale cells remain.
                layoutCompetingETF.visibleOrGone(!(competings == null || competings.isEmpty()))
                competings?.forEach { competing ->
                    val cell = ViewUtil.newInstance(context, R.layout.table_cell_matrial_etf)
                    val tvSymbol: TextView = cell.findViewById(R.id.tv_symbol)
                    val tvPrice: TextView = cell.findViewById(R.id.tv_latest_price)
                    val tvChangeRatio: TextView = cell.findViewById(R.id.tv_change_ratio)

                    tvSymbol.text = competing.symbol
                    tvPrice.text = NumberUtil.formatPrice(competing.price)
                    tvChangeRatio.text = NumberUtil.calcRatioString(competing.price, competing.preClose)
                    // The sign and size of price minus preClose choose the color, which is shared
                    // by the price and the change ratio; for example, price 10.5 and preClose 10.0
                    // pass 0.5.
                    val displayColor = ColorConfigs.getColor(competing.price.minus(competing.preClose).toDouble())
                    tvPrice.setTextColor(displayColor)
                    tvChangeRatio.setTextColor(displayColor)
                    // The new contract gets only the symbol and an empty name, with no region.
                    cell.setOnClickListener { Navigations.startStockDetail(context, IBContract(competing.symbol, "")) }
                    similarEtfTable.addView(cell)
                }
                //发行信息
                etfBrief.issuedInfo?.let { issuedInfo ->
                    issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_issuer), issuedInfo.issuer))
                    issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_issuing_time), TimeUtil.toStandard(issuedInfo.inceptionDate)))
                    issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_fiscal_year_end), issuedInfo.fiscalYearEnd))
                    issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_leverage),
                            if (issuedInfo.isLevered) NumberUtil.formatNumber(issuedInfo.leveredAmount, 1) else ""))
                    issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_dividend_frequency), issuedInfo.distributionFrequency))
                    issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_min_unit_of_subscription), NumberUtil.formatInteger(issuedInfo.creationUnitSize, false)))
                    // HK contracts get 7 issuance rows and all others get 9, since the
                    // subscription and management fee rows are skipped for HK.
                    if (!contract.isHk) {
                        issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_subscription_fee), NumberUtil.formatPrice(issuedInfo.creationFee)))
                        issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_management_fee), NumberUtil.formatPrice(issuedInfo.managementFee)))
                    }
                    issuserInfoTable.addView(getIssuedInfoItemView(toText(R.string.common_primary_benchmark), issuedInfo.primaryBenchmark))
                    TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "发行信息"))
                }

                etfTag.setTags(etfBrief.styles)
                TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "风格标签"))
            }

            //成分股变动
            etfConstituent?.let { etfConstituent ->
                val etfConstituentDate = etfConstituent.holdingDate
                // Dashes in the holding date are swapped for slashes and the result is wrapped in
                // parentheses, so yyyy-MM-dd shows as (yyyy/MM/dd); both section headers share
                // this date.
                tvStockConstituentDate.text = "(" + etfConstituentDate?.replace("-", "/") + ")"
                tvStockConstituentTop10Date.text = "(" + etfConstituentDate?.replace("-", "/") + ")"

                val holdChanges = etfConstituent.holdChanges
                // The change block is hidden when holdChanges is null or empty, but its adapter
                // below is still set with that list.
                layoutEtfConstituentChange.visibleOrGone(!(holdChanges == null || holdChanges.isEmpty()))

                //成分股
                val holdings = etfConstituent.holdings
                layoutEtfConstituent.visibleOrGone(!(holdings == null || holdings.isEmpty()))
                etfConstituentTitle.setOnClickListener {
                    IDiscoveryNavigations.startEtfHoldinsActivity(context, contract.symbol, contract.region.toString())
                }
                TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "成分股"))

                // New adapters are created on every render, replacing the old ones, so the lists
                // always reflect the latest etfConstituent.
                listConstituentChange.adapter = ConstituentChangeAdapter(requireContext(), etfConstituent.holdChanges)
                constituentAdapter = ConstituentAdapter(requireContext(), etfConstituent.holdings)
                listConstituent.adapter = constituentAdapter
                holdings?.let {
                    // The label is capped at "10": 25 holdings give "10" and 7 give "7". The
                    // weight is summed over the first ten entries in holdings, so weights 0.12,
                    // 0.08 and 0.05 give 0.25.
                    val top10 = if (it.size > 10) "10" else it.size.toString()
                    var allWeight = 0.0
                    it.take(10).forEach { holding ->
                        allWeight += holding.weight
                    }
                    val content = ResourceUtil.getString(R.string.common_top_ld_for_f, top10, NumberUtil.doubleToPercentageString(allWeight))
                    tvStockConstituentTop10.text = content
                }
                TrackUtils.onImpressionExposure(ImpressionExposure("标的详情页", "成分变动"))
            }
        }
    }

    /**
     * A successful response with a non-empty message replaces etfBrief wholesale; anything else
     * leaves the shown brief unchanged.
     */
    private fun onLoadETFBriefComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val extractMsg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(extractMsg)) {
                etfBrief = USStockETFBriefData2.fromJson(extractMsg)
                renderUI()
            }
        }
    }

    /**
     * Shorthand for resolving a string resource label.
     */
    private fun toText(resId: Int): String {
        return ResourceUtil.getString(resId)
    }

    /**
     * Inflates a value cell, showing "--" when the text is null or empty.
     */
    private fun getValueCell(valueText: String?): View {
        val cell = ViewUtil.newInstance(context, R.layout.table_cell_text_view_etf_issue)
        val textName: TextView = cell.findViewById(R.id.table_cell_text)
        textName.text = valueText
        if (valueText.isNullOrEmpty()) {
            textName.text = "--"
        }
        return cell
    }

    /**
     * Inflates a left-aligned name cell whose text color comes from the theme's tertiary text
     * color.
     */
    private fun getNameCell(nameText: String?): View {
        val cellName = ViewUtil.newInstance(context, R.layout.table_cell_text_view_13sp_align_left)
        val textName = cellName.findViewById<TextView>(R.id.table_cell_text)
        textName.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        textName.text = nameText
        return cellName
    }

    /**
     * Always returns an inflated row, visible when the value is non-empty and gone otherwise; a
     * missing name is shown as "--".
     */
    private fun getIssuedInfoItemView(nameString: String?, valueString: String?): View {
        val inflate: View = ViewUtil.newInstance(context, R.layout.layout_etf_stock_issue_item_info)
        val name = inflate.findViewById<TextView>(R.id.name)
        val value = inflate.findViewById<TextView>(R.id.value)
        if (!valueString.isNullOrEmpty()) {
            inflate.visible()
            name.text = if (!nameString.isNullOrEmpty()) nameString else "--"
            value.text = if (valueString.isNullOrEmpty()) "--" else valueString
        } else {
            inflate.gone()
        }
        return inflate
    }

    /**
     * Holds a fixed set of actionAllCount rows inflated once in init, then shows or hides them as
     * data changes, so binding never inflates or removes views.
     */
    inner class CompanyActionViewHolder(val itemView: View) {

        private val vActionAll: ViewGroup = itemView.findViewById(R.id.action_all)

        private val actionAllViewHolder: MutableList<CompanyActionAdapter.ActionViewHolder> = mutableListOf()

        init {
            for (i in 0 until actionAllCount) {
                val actionAllItem = ViewUtil.newInstance(vActionAll, R.layout.list_item_company_action_all)
                vActionAll.addView(actionAllItem)
                actionAllViewHolder.add(CompanyActionAdapter.ActionViewHolder(actionAllItem))
            }
            itemView.findViewById<View>(R.id.layout_subtitle_company_action).setOnClickListener {
                //公司行动二级页
                Navigations.startCompanyActionPage(activity as Context, contract, "ALL_ONLY")
                TrackUtils.onActionClick("标的详情页", "公司行动二级btn")
                TrackUtils.onAppBehavior("标的详情页", "公司行动-二级页")
            }
            itemView.findViewById<View>(R.id.text_column_notice).setOnClickListener {
                MessageDialogs.showMessage(context, R.string.common_prompt_1, R.string.common_the_information_about_the_corporate)
            }
        }

        /**
         * Row i shows actions[i] when it exists and is non-null and is hidden otherwise, so a null
         * or short list hides the trailing rows.
         */
        fun bindData(actions: List<CompanyAction>?) {
            actionAllViewHolder.forEachIndexed { index, actionViewHolder ->
                val action = actions?.getOrNull(index)
                if (action != null) {
                    actionViewHolder.bindData(action)
                    actionViewHolder.itemView.visible()
                } else {
                    actionViewHolder.itemView.gone()
                }
            }
        }
    }

    /**
     * A list adapter over company actions that shows each entry's date and amount, one row per
     * element of data.
     */
    inner class DividendAdapter(private val context: Context, var data: List<CompanyAction>) : BaseAdapter() {

        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): CompanyAction {
            return data[position]
        }

        /**
         * Positions serve as item ids, so ids are stable only while data is unchanged.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * A recycled convertView is reused and a new row is inflated only when none is given; text
         * colors are reset and the row rebound on every call.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            if (view == null) {
                val inflater = LayoutInflater.from(context)
                view = inflater.inflate(R.layout.list_item_etf_dividend, parent, false)
            }
            TextViewUtil.setTextColorsPrimary(view)
            val tvDate = view!!.findViewById<TextView>(R.id.tv_date)
            val tvDividend = view.findViewById<TextView>(R.id.tv_dividend_amount)

            val item = getItem(position)
            tvDate.text = item.date
            // The amount is shown with toString(), with no number formatting applied.
            tvDividend.text = item.amount.toString()
            return view
        }
    }
}
