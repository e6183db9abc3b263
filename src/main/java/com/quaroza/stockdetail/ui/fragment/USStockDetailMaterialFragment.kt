/*
 * Builds the material tab of a stock detail page: it requests company profile, shareholder
 * statistics, institutional holdings, research rating, IPO detail, community encyclopedia,
 * corporate actions, dividends and director/executive lists, and lays each one out in its own
 * section. Each request is either an asynchronous call whose callback stores the result in a
 * field, or a broadcast event that a receiver registered in onCreateEventHandler parses into the
 * same fields. After storing a result, every callback calls renderUI. onUIRender then hides the
 * sections, shows again only those with usable data, and rebinds them. The section holders are
 * lazy wrappers around child views of the fragment's root layout, so they must not be touched
 * before the view exists. onActivityCreated creates and hides them, onResume registers exposure
 * tracking on them, and loadMaterialTabData starts the requests, with the market of the contract
 * deciding which sources are used.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.action.ui.activity.CompanyActionActivity
import com.quaroza.action.ui.adapter.CompanyActionAdapter
import com.quaroza.action.ui.adapter.DividendHistoryAdapter
import com.quaroza.action.ui.fragment.CompanyActionDividendFragment
import com.quaroza.action.ui.fragment.CompanyActionEarningFragment
import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.Data
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.data.PieEntry
import com.quaroza.chart.legend.FormEle
import com.quaroza.chart.legend.HorizontalLegendView
import com.quaroza.chart.legend.LabelEle
import com.quaroza.chart.legend.Shape
import com.quaroza.chart.renderer.BarChartRenderer
import com.quaroza.chart.renderer.ChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.renderer.PieChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.HighlightRenderer
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.community.CommunityDetail
import com.quaroza.kernel.data.ipo.IpoDetailResponse
import com.quaroza.kernel.data.ipo.isValid
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.data.quote.fundamental.DirectorExecutive
import com.quaroza.kernel.data.quote.fundamental.DirectorExecutiveInfo
import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.DividendAnalyzeData
import com.quaroza.quote.data.DividendHistoryData
import com.quaroza.quote.data.FinanceCloseChangeData
import com.quaroza.quote.model.FinanceCompareModel
import com.quaroza.quote.model.FundamentalApi
import com.quaroza.quote.model.FundamentalModel
import com.quaroza.quote.model.QuoteItems
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.QuoteModelKt
import com.quaroza.quote.model.QuoteSymbol
import com.quaroza.quote.model.UniversalQuoteModel
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IIPONavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.dialogs.CommonDialogs
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.CircleDotView
import com.quaroza.stock.ui.widget.ExpandableTextView3
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.adapter.DirectorExecutiveAdapter
import com.quaroza.stockdetail.ui.adapter.OnItemClickListener
import com.quaroza.stockdetail.ui.adapter.OrganizationHoldingChangeAdapter
import com.quaroza.stockdetail.ui.adapter.TopFiveHoldersAdapter
import com.quaroza.stockdetail.ui.adapter.getShareHolderInstitutionAdapter

import java.util.Collections

import kotlin.LazyThreadSafetyMode.NONE

/**
 * Adds market-specific sections to the base material fragment. It reads the inherited contract,
 * stockDetail, companyProfile, belongedPlates, companyContract and dateSortedActions, and its own
 * nullable fields are written only by request callbacks or event receivers. Fields still null when
 * onUIRender runs simply leave their section hidden, so results may arrive in any order.
 */
open class USStockDetailMaterialFragment : StockDetailMaterialFragment() {

    private var dividendHistoryData: DividendHistoryData? = null
    private var materialTabData: MaterialTabData? = null
    private var ipoDetail: IpoDetailResponse? = null
    private var communityDetail: CommunityDetail? = null
    private var financeCloseChangeData: FinanceCloseChangeData? = null
    /**
     * Report period sent with the finance-close-change request. It is null on the first request
     * and afterwards holds the currentPeriod echoed back by the server. The earnings period
     * listener overwrites it before it reloads, which is why it is a public var.
     */
    var financeCloseChangePeriod: String? = null
    private var shareHolderCount: ShareHolderCount? = null // 持股对比
    private var organizationHolding: MaterialTabData.OrganizationHolding? = null //机构持仓
    /**
     * Becomes true only after the first non-null finance-close-change response. onUIRender checks
     * it before binding earnings data, so the one-time default-tab choice in
     * CompanyActionViewHolder waits for a real answer. Without it, a render triggered by any
     * earlier result would pass null data and switch the tab to dividends.
     */
    private var hasFinanceCloseChangeDataGot = false // 是否已获取到财报数据
    private var dividendAnalyzeData: DividendAnalyzeData? = null // 主要的分红数据
    override val rootLayoutId: Int get() = R.layout.fragment_stock_detail_material
    // 公司行动最多展示的条数
    private val actionAllCount = 6

    // 曝光埋点名称
    var actionTab = "公司-资料-公司行动-财报曝光"
    /**
     * The exposure name is handed to tracking as a lambda in onResume, so whatever value this var
     * holds when the exposure fires is what gets reported, not the value at registration.
     */
    var holderCountTab = "公司-资料-股东统计-持股比例曝光"
    private var returnTab = "公司-资料-行情回顾-回报数据曝光"

    /**
     * All section holders use lazy(NONE) because they call requireView() on first access and are
     * only touched on the main thread. Touching one before onCreateView has produced the view
     * throws. hideAllViews in onActivityCreated is where most of them are first created.
     */
    private val companyProfileHolder by lazy(NONE) {
        USHKStockDataTypeViewHolder(requireView().findViewById(R.id.layout_company_profile))
    }

    private val dlcBasicInfoViewHolder by lazy(NONE) {
        DlcBasicInfoViewHolder(requireView().findViewById(R.id.layout_dlc_basic_info))
    }

    private val bondBaseInfoHolder by lazy(NONE) {
        BondBaseInfoHolder(requireView().findViewById(R.id.layout_bond_base_info))
    }
    
    private val companyContractHolder by lazy(NONE) {
        CompanyContractViewHolder(requireView().findViewById(R.id.layout_company_contract))
    }
    private val actionHolder by lazy(NONE) {
        CompanyActionViewHolder(requireView().findViewById(R.id.layout_action))
    }
    private val hkOrganizationHolder by lazy(NONE) {
        HKOrganizationHoldingViewHolder(requireView().findViewById(R.id.layout_organization_holding_hk))
    }
    private val usOrganizationHolder by lazy(NONE) {
        USOrganizationHoldingViewHolder(requireView().findViewById(R.id.layout_organization_holding_us))
    }
    private val belongedPlatesHolder by lazy(NONE) {
        BelongedPlatesViewHolder(requireView().findViewById(R.id.layout_belonged_plates))
    }
    private val ratingHolder by lazy(NONE) {
        StockRatingViewHolder(requireView().findViewById(R.id.layout_rating))
    }
    private val holderCountHolder by lazy(NONE) {
        ShareHolderViewHolder(requireView().findViewById(R.id.layout_share_holder_count))
    }
    private val holderRankHolder by lazy(NONE) {
        ShareHolderRankViewHolder(requireView().findViewById(R.id.layout_share_holder_rank))
    }
    private val institutionHolder by lazy(NONE) {
        ShareHolderInstitutionViewHolder(requireView().findViewById(R.id.layout_institution))
    }
    private val returnRateHolder by lazy(NONE) {
        // The return-rate holder is the base fragment's nested class. It receives this fragment
        // and the contract current at first access, so a contract change after creation is not
        // seen by it.
        StockDetailMaterialFragment.ReturnRateViewHolder(this, requireView().findViewById(R.id.layout_return_rate), contract)
    }
    private val ipoHolder by lazy(NONE) {
        IpoDetailViewHolder(requireView().findViewById(R.id.layout_ipo_detail))
    }
    private val directorExecutiveHolder by lazy(NONE) {
        DirectorExecutiveHolder(requireView().findViewById(R.id.layout_director_manager))
    }

    /**
     * Hiding everything here keeps the sections blank until their data arrives. Calling
     * hideAllViews also forces creation of every lazy holder it lists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideAllViews()
    }

    /**
     * Registers an exposure target for each section's root view every time the fragment resumes.
     * The three entries that pass a lambda instead of a string read actionTab, holderCountTab or
     * returnTab when the exposure is reported. The IPO and bond sections are not registered.
     */
    override fun onResume() {
        super.onResume()

        ContractTrackUtils.addExposureTarget(companyProfileHolder.itemView, "标的详情页-公司", "公司-资料-公司概况曝光", contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(dlcBasicInfoViewHolder.itemView, "标的详情页-公司", "公司-资料-发行资料曝光", contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(directorExecutiveHolder.itemView, "标的详情页-公司", "公司-资料-董事高管曝光", contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(companyContractHolder.itemView, "标的详情页-公司", "公司-资料-该公司下证券合约曝光", contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(actionHolder.itemView, "标的详情页-公司", { actionTab }, contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(usOrganizationHolder.itemView, "标的详情页-公司", "公司-资料-机构持仓曝光", contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(holderCountHolder.itemView, "标的详情页-公司", { holderCountTab }, contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(holderRankHolder.itemView, "标的详情页-公司", "公司-资料-股东持股排名曝光", contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(institutionHolder.itemView, "标的详情页-公司", "公司-资料-机构持股曝光", contract, LinkedHashMap())
        ContractTrackUtils.addExposureTarget(returnRateHolder.itemView, "标的详情页-公司", { returnTab }, contract, LinkedHashMap())
    }

    /**
     * Starts every request for the tab. None of them is awaited: each callback stores its result
     * and triggers renderUI, so sections fill in as responses arrive and a failed request simply
     * leaves its section hidden.
     */
    override fun loadMaterialTabData() {
        super.loadMaterialTabData()
        // Uses the cached quote first. The HTTP fallback below runs only for US and HK contracts;
        // other markets keep a null stockDetail when nothing is cached.
        stockDetail = QuoteModel.getStockDetail(contract.key)
        if (stockDetail == null && (contract.isUs || contract.isHk)) {
            UniversalQuoteModel.getStockDetail(contract.region, QuoteItems(Collections.singletonList(QuoteSymbol(contract.key))), null, null).scheduleUIResumed(this).whenComplete { response, throwable ->
                if (response != null && response.isSuccessful) {
                    // Takes the first element of the response's "items" array; a missing body,
                    // missing array or empty array ends the callback without touching stockDetail.
                    // The parsed detail is put back into QuoteModel's cache so other screens can
                    // reuse it.
                    val items = response.body()?.getAsJsonArray("items")?.firstOrNull() ?: return@whenComplete
                    stockDetail = StockDetail.fromString(items.toString())
                    QuoteModel.addOrReplaceStockDetailByHttp(stockDetail, true)
                    renderUI()
                }
            }
        }
        // Fundamental data is skipped for index contracts, except in AU and NZ, which always load
        // it. This check sees stockDetail as it is right now, so for a US/HK contract whose detail
        // is still being fetched it evaluates with null. The IPO, community and corporate-action
        // requests further down run in every case.
        if (!StockDetail.isIndex(stockDetail, contract) || contract.isAu || contract.isNz) {
            // SI and NZ load through FundamentalModel, whose results come back as
            // STOCK_SHARE_HOLDER_COUNT and STOCK_COMPANY_PROFILE broadcasts handled in
            // onCreateEventHandler rather than through a callback here.
            if (contract.isSi || contract.isNz) {
                // 持股统计
                FundamentalModel.loadShareHolderCount(contract)
                // 公司概览
                FundamentalModel.loadStockCompanyProfile(contract)
            } else if (contract.isAu) {
                // AU tries the protobuf profile first and renders it when present. The second
                // whenComplete is written against the same outcome: when that attempt failed or
                // produced nothing, it falls back to FundamentalModel's profile request.
                QuoteModelKt.loadStockCompanyProfilePB(contract).scheduleUIResumed(this).whenComplete { t, throwable ->
                    if (t != null) {
                        companyProfile = t
                        renderUI()
                    }
                }.whenComplete { t, throwable ->
                    if (throwable != null || t == null) {
                        FundamentalModel.loadStockCompanyProfile(contract).scheduleUIResumed(this).whenComplete { companyProfile, error ->
                            if (companyProfile != null) {
                                // Qualified with the outer this because the lambda parameter
                                // companyProfile shadows the inherited property of the same name.
                                this@USStockDetailMaterialFragment.companyProfile = companyProfile
                                renderUI()
                            }
                        }
                    }
                }

            } else {
                // Every market reaching this branch (not SI, NZ or AU) asks for the owner summary,
                // which feeds all three shareholder sections: count, rank and institution type.
                UniversalQuoteModel.getOwnerSummary(contract.symbol, contract.region.toString()).scheduleUIResumed(this).whenComplete { response, throwable ->
                    if (response != null && response.isSuccessful) {
                        shareHolderCount = response.body() // 持股对比

                        renderUI()
                    }
                }
                if (contract.isUs) {
                    // calculateEarnings is applied to the first profile item before it is stored,
                    // and only when the response holds at least one item.
                    UniversalQuoteModel.getProfile(contract.region, contract.symbol).scheduleUIResumed(this).whenComplete { response, throwable ->
                        if (response != null && response.isSuccessful && response.body()?.items?.isNotEmpty() == true) {
                            companyProfile = CompanyProfile.calculateEarnings(response.body()!!.items!!.first() as CompanyProfile) // 公司资料
                            renderUI()
                        }
                    }
                    // 机构持仓
                    UniversalQuoteModel.getOrgHold(contract.symbol).scheduleUIResumed(this).whenComplete { response, throwable ->
                        if (response != null && response.isSuccessful) {
                            organizationHolding = response.body() // 机构持仓
                            renderUI()
                        }
                    }
                    // Director and executive data is requested only for US and HK. Its result is
                    // bound straight into directorExecutiveHolder instead of going through a field
                    // and renderUI.
                    loadDirectorExecutiveData()
                } else if (contract.isHk) {
                    UniversalQuoteModel.getProfile(contract.region, contract.symbol).scheduleUIResumed(this).whenComplete { response, throwable ->
                        if (response != null && response.isSuccessful && response.body()?.items?.isNotEmpty() == true) {
                            companyProfile = CompanyProfile.calculateEarnings(response.body()!!.items!!.first() as CompanyProfile) // 公司资料
                            renderUI()
                        }
                    }
                    // 机构持仓
                    UniversalQuoteModel.getHKStockThroughHolding(Region.HK, contract.symbol, 10).scheduleUIResumed(this).whenComplete { response, throwable ->
                        if (response != null && response.isSuccessful) {
                            organizationHolding = response.body() // 机构持仓
                            renderUI()
                        }
                    }
                    loadDirectorExecutiveData()
                } else {
                    // 公司概览
                    FundamentalModel.loadStockCompanyProfile(contract)
                }
                // 研究评级
                UniversalQuoteModel.getPublicityResearch(contract.symbol, contract.region.toString()).scheduleUIResumed(this).whenComplete { response, throwable ->
                    if (response != null && response.isSuccessful) {
                        materialTabData = response.body()?.data
                        renderUI()
                    }
                }

            }
        }
        (if (contract.isHk)
            KernelService.ipoService.getHKIpoDetail(contract.symbol)
        else
            KernelService.ipoService.getIpoDetail(contract.symbol))
                .scheduleUIResumed(this)
                .whenComplete { response, throwable ->
                    ipoDetail = response
                    ipoHolder.bindIpoDetail(ipoDetail)
                }

        // 百科内容
        KernelService.communityService.loadCommunityDetail(
            Event.STOCK_DETAIL_COMMUNITY_DETAIL, contract.key)
        loadCompanyAction()
        loadDividendHistory()
    }

    /**
     * A null result leaves the previous dividendHistoryData in place. Only a non-null result
     * replaces it with t.data, which itself may be null.
     */
    private fun loadDividendHistory() {
        FinanceCompareModel.getDividendHistory(contract.symbol, contract.region?.name)
                .scheduleUIResumed(this)
                .whenComplete { t, _ ->
                    if (t != null) {
                        dividendHistoryData = t.data
                        renderUI()
                    }
                }
    }

    // 公司行动；
    private fun loadCompanyAction() {
        loadFinanceCloseChange()
        loadDividendAnalyze()
    }

    /**
     * Public so the earnings period listener can call it after changing financeCloseChangePeriod.
     * For example, picking period P stores P, sends P, and then stores whatever currentPeriod the
     * response reports. Later reloads and renders follow the server's period.
     */
    fun loadFinanceCloseChange() {
        FinanceCompareModel.getFinanceCloseChange(contract.symbol, contract.region?.name, financeCloseChangePeriod)
                .scheduleUIResumed(this)
                .whenComplete { t, _ ->
                    if (t != null) {
                        hasFinanceCloseChangeDataGot = true
                        financeCloseChangeData = t.data
                        financeCloseChangePeriod = financeCloseChangeData?.currentPeriod
                        renderUI()
                    }
                }
    }

    /**
     * Supplies the analysis half of the dividend pager. Like the other action loads, a null result
     * changes nothing.
     */
    private fun loadDividendAnalyze() {
        FinanceCompareModel.getDividendAnalyze(contract.symbol, contract.region?.name)
                .scheduleUIResumed(this)
                .whenComplete { t, _ ->
                    if (t != null) {
                        dividendAnalyzeData = t.data
                        renderUI()
                    }
                }
    }

    /**
     * The response is handed directly to the holder, so a later renderUI does not rebind it. The
     * section shows the list from the last successful response.
     */
    private fun loadDirectorExecutiveData() {
        FundamentalApi.requestDirectorExecutiveTab(contract.symbol, contract.region.name)
            .scheduleUIResumed(this)
            .whenComplete{response, throwable ->
                if (response != null) {
                    directorExecutiveHolder.bindData(response)
                }
            }
    }


    /**
     * Links each broadcast produced by the model loads to a parser that stores the result and
     * re-renders. STOCK_ALARM_ADDED only re-renders.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.STOCK_SHARE_HOLDER_COUNT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadShareHolderCountComplete(intent)
            }
        })

        registerEvent(Event.STOCK_COMPANY_PROFILE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadCompanyProfileComplete(intent)
            }
        })

        registerEvent(Event.STOCK_DETAIL_ORGANIZATION_HOLDING, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadOrganizationHoldingComplete(intent)
            }
        })

        registerEvent(Event.STOCK_DETAIL_US_STOCK_MATERIAL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadUSStockMaterialComplete(intent)
            }
        })

        registerEvent(Event.STOCK_DETAIL_COMMUNITY_DETAIL, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadCommunityDetailComplete(intent)
            }
        })

        registerEvent(Event.STOCK_ALARM_ADDED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onAddReminder(IntentUtil.isSuccess(intent))
            }
        })
    }

    /**
     * Ignores failed broadcasts and empty payloads, so an error never clears an encyclopedia entry
     * that is already shown.
     */
    private fun onLoadCommunityDetailComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                communityDetail = CommunityDetail.fromString(msg)
                renderUI()
            }
        }
    }

    private fun onLoadUSStockMaterialComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                // fromJson may yield null, and in that case the existing materialTabData is kept
                // and nothing is re-rendered.
                MaterialTabData.fromJson(msg)?.let {
                    this.materialTabData = it
                    renderUI()
                }
            }
        }
    }

    private fun onLoadOrganizationHoldingComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                // Whatever OrganizationHolding.fromJson returns replaces the field. The
                // empty-payload check is the only guard before parsing.
                organizationHolding = MaterialTabData.OrganizationHolding.fromJson(msg)
                renderUI()
            }
        }
    }

    private fun onLoadCompanyProfileComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            var msg = IntentUtil.extractMsg(intent)
            if (!TextUtils.isEmpty(msg)) {
                // A successful non-empty broadcast overwrites any profile already stored by the
                // HTTP or protobuf paths. The last response to arrive is the one displayed.
                companyProfile = CompanyProfile.fromJson(msg)
                renderUI()
            }
        }
    }

    /**
     * Unlike the other handlers, this one parses the payload without first checking that it is
     * empty. The parsed result replaces shareHolderCount.
     */
    private fun onLoadShareHolderCountComplete(intent: Intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            shareHolderCount = ShareHolderCount.fromJson(msg)
            renderUI()
        }
    }

    /**
     * A re-render happens only when the alarm broadcast reports success.
     */
    private fun onAddReminder(grant: Boolean) {
        if (grant) {
            this.renderUI()
        }
    }

    /**
     * Covers only the sections whose visibility onUIRender decides. The DLC, bond, IPO and
     * director sections set their own visibility inside their bindData methods, so they are not
     * reset here.
     */
    override fun hideAllViews() {
        ViewUtil.hideViews(companyProfileHolder.itemView,
                companyContractHolder.itemView,
                actionHolder.itemView,
                hkOrganizationHolder.itemView,
                usOrganizationHolder.itemView,
                belongedPlatesHolder.itemView,
                ratingHolder.itemView,
                holderCountHolder.itemView,
                holderRankHolder.itemView,
                institutionHolder.itemView,
                returnRateHolder.itemView)

    }

    /**
     * Runs on every renderUI. It hides the managed sections and then re-shows each one whose data
     * passes its checks, rebinding it from the current fields. That makes it safe to call once per
     * arriving response, at the cost of rebinding everything each time.
     */
    override fun onUIRender() {
        hideAllViews()
        companyProfile?.let {
            companyProfileHolder.itemView.visible()
            companyProfileHolder.bindData(it, stockDetail)
            companyProfileHolder.bindCommunityDetail(communityDetail)
        }
        // The DLC holder decides its own visibility from the detail. The bond holder is bound only
        // for bond instruments and shows itself when bound.
        stockDetail?.let {
            dlcBasicInfoViewHolder.bindData(it)
            if (it.isBond()) {
                bondBaseInfoHolder.bindData(stockDetail)
            }
        }


        // Belonging sectors are shown only for markets other than HK and US, and only when at
        // least one item exists.
        if (belongedPlates?.items?.isNotEmpty() == true
                && !contract.isHk && !contract.isUs) {

            belongedPlatesHolder.itemView.visible()
            belongedPlatesHolder.bindData(belongedPlates!!)
        }
        companyContract?.let {
            companyContractHolder.itemView.visible()
            companyContractHolder.bindData(it)
        }
        // run gives the corporate-action section a local exit: return@run skips only this block,
        // and the remaining sections are still rendered.
        run {
            // The action section is hidden when all three sources are absent. A non-null
            // financeCloseChangeData or dividendAnalyzeData, or a non-empty dividend history, is
            // enough to show it.
            if(contract.isUs || contract.isUk || contract.isHk || contract.isSi || contract.isAu|| contract.isNz) {
                if (financeCloseChangeData == null
                        && dividendAnalyzeData == null
                        && CollectionUtil.isEmpty(dividendHistoryData?.items)) {
                    actionHolder.itemView.gone()
                    return@run
                }
                actionHolder.itemView.visible()
                // At most actionAllCount date-sorted actions are passed on.
                // CompanyActionViewHolder hides the rows it has no action for.
                actionHolder.bindData(dateSortedActions.take(actionAllCount))
                // Earnings data is bound only after the first successful response, so its one-time
                // tab reset cannot fire on null data that merely hasn't arrived yet.
                if (hasFinanceCloseChangeDataGot)
                    actionHolder.bindData(financeCloseChangeData)
                actionHolder.bindData(dividendAnalyzeData)
                actionHolder.bindData(dividendHistoryData)
            }
        }

        if (contract.isUs || contract.isUk) {
            // Institutional holdings need data and the remote feature flag ProfileTabModuleHide
            // being false. The same flag also gates the three shareholder sections below.
            if (organizationHolding?.hasData() == true && FeaturesConfigModel.isFalse("ProfileTabModuleHide")) {
                usOrganizationHolder.itemView.visible()
                usOrganizationHolder.bindData(organizationHolding!!)
            }
            materialTabData?.research?.rating?.let {
                ratingHolder.itemView.visible()
                ratingHolder.bindData(it)
            }
        }
        // The three shareholder sections are tested one by one against different parts of the same
        // response. One of them can show while another stays hidden, for example when holderList
        // is filled but institutionClassifys is empty.
        if (contract.isUs || contract.isUk || contract.isHk || contract.isSi || contract.isAu|| contract.isNz) {
            // 持股数量
            if (shareHolderCount?.data?.isEmpty == false && FeaturesConfigModel.isFalse("ProfileTabModuleHide")) {
                holderCountHolder.itemView.visible()
                holderCountHolder.bindData(shareHolderCount!!)
            }
            // 股东持股排名
            if (shareHolderCount?.data?.holderList?.isNotEmpty() == true && FeaturesConfigModel.isFalse("ProfileTabModuleHide")) {
                holderRankHolder.itemView.visible()
                holderRankHolder.bindData(shareHolderCount!!)
            }
            // 机构类型统计
            if (shareHolderCount?.data?.institutionClassifys?.isNotEmpty() == true && FeaturesConfigModel.isFalse("ProfileTabModuleHide")) {
                institutionHolder.itemView.visible()
                institutionHolder.bindData(shareHolderCount?.data!!)
            }
        }

        // The return-rate section needs a profile that is not empty, regardless of market.
        if (companyProfile != null && !companyProfile!!.isEmpty) {
            returnRateHolder.itemView.visible()
            returnRateHolder.bindData(companyProfile!!) // 回报比例
        }
        // The IPO holder is rebound on every render as well as in its own callback, so its
        // visibility always follows the latest ipoDetail.
        ipoHolder.bindIpoDetail(ipoDetail)
    }

    /**
     * Inner class because it reads the fragment's contract to decide on the HK-only rows and the
     * link to the IPO page.
     */
    inner class IpoDetailViewHolder(val itemView: View) {
        private val textIpoDetail: TextView
        private val textIpoDetailMore: TextView
        private val textListingDateValue: TextView
        private val textOfferPriceValue: TextView
        private val textIpoKeystoneInvestorValue: TextView
        private val textIpoWinningsValue: TextView
        private val textIpoApplicationsValue: TextView
        private val groupHk: Group

        init {
            textIpoDetail = itemView.findViewById(R.id.text_ipo_detail)
            textIpoDetailMore = itemView.findViewById(R.id.text_ipo_detail_more)
            textListingDateValue = itemView.findViewById(R.id.text_listing_date_value)
            textOfferPriceValue = itemView.findViewById(R.id.text_offer_price_value)
            textIpoKeystoneInvestorValue = itemView.findViewById(R.id.text_ipo_keystone_investor_value)
            textIpoWinningsValue = itemView.findViewById(R.id.text_ipo_winnings_value)
            textIpoApplicationsValue = itemView.findViewById(R.id.text_ipo_applications_value)
            groupHk = itemView.findViewById(R.id.group_hk)
        }

        fun bindIpoDetail(response: IpoDetailResponse?) {
            // isValid is an extension on the nullable response, so a null response hides the whole
            // section here as well.
            itemView.visibleOrGone(response.isValid())
            groupHk.visibleOrGone(contract.isHk)
            // The "more" link and the title click to the IPO page are set up only for HK contracts
            // when KernelService.androidService.isTradeUp is false. In every other case the link
            // text is hidden.
            if (contract.isHk && !KernelService.androidService.isTradeUp) {
                textIpoDetailMore.visibleOrGone(true)
                textIpoDetail.setOnClickListener {
                    IIPONavigations.startIpoDetail(it.context, contract)
                }
            } else textIpoDetailMore.visibleOrGone(false)
            response?.item?.let {
                textListingDateValue.text = it.listingDateString
                textOfferPriceValue.text = it.listPriceString
                textIpoKeystoneInvestorValue.text = NumberUtil.doubleToPercentageString(it.investorPercent)
                // winningRate is expected as two parts joined by "/". For example "120/5000" fills
                // the template with "120" and "5000". Parts beyond the second are ignored, and
                // fewer than two parts leave the text as it was.
                val strings = it.winningRate?.split("/")
                if (strings != null && strings.size >= 2) {
                    textIpoWinningsValue.text = ResourceUtil.getString(R.string.common_s_success_out_of_s, strings[0], strings[1])
                }
                textIpoApplicationsValue.text = NumberUtil.doubleBigToStringWithUnit(it.totalNumber, false)
            }
        }
    }

    /**
     * A nested class, not an inner one, since it needs nothing from the fragment. Only a non-empty
     * list replaces the adapter rows, so an empty update keeps the rows shown before.
     */
    class HKOrganizationHoldingViewHolder(val itemView: View) {

        private val adapterLinearLayout: FullHeightListView
        val adapter: OrganizationHoldingChangeAdapter

        init {
            adapterLinearLayout = itemView.findViewById(R.id.adapter_layout)
            adapter = OrganizationHoldingChangeAdapter(itemView.context)
            adapterLinearLayout.adapter = adapter
        }

        fun bindData(holding: MaterialTabData.OrganizationHolding) {
            if (!holding.lastFiveChangeItems.isNullOrEmpty()) {
                adapter.addAllAfterClear(holding.lastFiveChangeItems)
            }
        }
    }

    /**
     * Fills the rows only for DLC instruments and hides the block otherwise. A missing underlying
     * brief or direction is shown as "--".
     */
    inner class DlcBasicInfoViewHolder(val itemView: View) {
        val vLayoutName: View = itemView.findViewById(R.id.layout_name)
        val vListingDate: TextView = itemView.findViewById(R.id.listing_date)
        val vDueDate: TextView = itemView.findViewById(R.id.due_date)
        val vAssociatedCode: TextView = itemView.findViewById(R.id.associated_code)
        val vLeverage: TextView = itemView.findViewById(R.id.leverage)
        val vType: TextView = itemView.findViewById(R.id.type)
        val vAirbagTriggerLevel: TextView = itemView.findViewById(R.id.airbag_trigger_level)
        
        fun bindData(stockDetail: StockDetail?) {

            val isDlc = stockDetail != null && stockDetail.isDlc()
            if (isDlc) {
                vListingDate.text = stockDetail!!.getLastTradingDateString(false)
                vDueDate.text = stockDetail!!.getExpireDateString(false)
                vAssociatedCode.text = stockDetail!!.ulStockBrief?.nameAndSymbol ?: "--"
                vLeverage.text = stockDetail!!.leverageString
                vType.text = stockDetail!!.direction ?: "--"
                vAirbagTriggerLevel.text = stockDetail!!.airbagString
                itemView.visible()
            } else {
                itemView.gone()
            }
        }
    }

    /**
     * Lays bond attributes out as label/value rows in a list that takes its full height. All
     * labels get the same width so the value column lines up.
     */
    inner class BondBaseInfoHolder(val itemView: View) {
        val listBaseInfo: FullHeightRecyclerView = itemView.findViewById(R.id.list_base_info)

        val adapter: InnerBondAdapter by lazy {
            InnerBondAdapter()
        }

        init {
            listBaseInfo.layoutManager = LinearLayoutManager(itemView.context)
            listBaseInfo.adapter = adapter
        }

        fun bindData(stockDetail: StockDetail?) {
            if (stockDetail == null){
                itemView.gone()
            } else {
                val adapterList = stockDetail.getBondBaseInfo()
                itemView.visible()
                // Picks the label with the most characters and measures it at 14sp. Its pixel
                // width becomes the fixed label width, and non-English text gets one more 14sp of
                // room. The label with most characters is not always the widest once drawn, which
                // is the limit of this estimate.
                val maxLengthText = adapterList.map { ResourceUtil.getString(it.first) }.maxBy { it.length }
                val paint = Paint()
                paint.textSize = DensityUtil.sp2px(14f).toFloat()
                if (LanguageUtil.isEnglish()){
                    adapter.maxLeftLength = paint.measureText(maxLengthText)
                } else {
                    adapter.maxLeftLength = paint.measureText(maxLengthText) + DensityUtil.sp2px(14f)
                }
                adapter.addAll(adapterList, true)
            }
        }

        /**
         * maxLeftLength must be set before items are added, because every row reads it when bound.
         * Before the first bindData it is 0.
         */
        inner class InnerBondAdapter : RecyclerArrayAdapter<Pair<Int, String>, InnerBondHolder>(){

            var maxLeftLength: Float = 0f
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InnerBondHolder {
                return InnerBondHolder(LayoutInflater.from(itemView.context).inflate(R.layout.list_item_bond_base_info, parent, false))
            }

            override fun onBindViewHolder(holder: InnerBondHolder, position: Int) {
                holder.bind(data[position], maxLeftLength)
            }
        }

        inner class InnerBondHolder(itemView: View): SimpleViewHolder(itemView) {
            private val title: TextView = itemView.findViewById(R.id.txt_title)
            private val content: TextView = itemView.findViewById(R.id.txt_content)
            private val layout = itemView.findViewById<FrameLayout>(R.id.fl_title)

            fun bind(pair: Pair<Int, String>, maxLeftLength: Float) {
                title.text = ResourceUtil.getString(pair.first)
                content.text = pair.second
                // Only the coupon-rate row gets the explanation icon and a click that opens the
                // definition dialog.
                if (pair.first == R.string.mobile_comm_common_coupon_rate) {
                    title.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getResIdByAttr(context, base.stock.R.attr.explanationIcon), 0)
                    layout.setOnClickListener {
                        CommonDialogs.showBottomDialog(activity as BaseStockActivity, base.stock.R.string.mobile_comm_common_coupon_rate, base.stock.R.string.empty, base.stock.R.string.mobile_comm_common_coupon_rate_def, base.stock.R.string.common_i_know)
                    }
                }
                // The cast requires the title frame's parent in list_item_bond_base_info to be a
                // LinearLayout. Every row's label frame is set to the shared width computed in
                // bindData.
                val lp = layout.layoutParams as LinearLayout.LayoutParams
                lp.width = maxLeftLength.toInt()
                layout.layoutParams = lp
            }
        }
    }

    /**
     * Combines three views: a fixed set of recent action rows, an earnings pager and a dividend
     * pager switched by a two-tab SingleChoiceView. isNeedToResetTab makes the "no earnings, show
     * dividends" decision happen once, at the first earnings bind.
     */
    inner class CompanyActionViewHolder(val itemView: View) {
        val choice: SingleChoiceView = itemView.findViewById(R.id.action_choice)
        val actionAll: ViewGroup = itemView.findViewById(R.id.action_all)
        val actionEarning: View = itemView.findViewById(R.id.action_earning)
        val actionDividend: View = itemView.findViewById(R.id.action_dividend)
        val actionAllViewHolder: MutableList<CompanyActionAdapter.ActionViewHolder> = ArrayList()
        var isNeedToResetTab = true
        val actionEarningViewHolder: CompanyActionEarningFragment.EarningViewHolder
        val actionDividendViewHolder: USStockDividendViewHolder

        init {
            // Inflates exactly actionAllCount rows once. bindData(actions) only fills or hides
            // them, and never adds rows.
            for (i in 0 until actionAllCount) {
                val actionAllItem = ViewUtil.newInstance(actionAll, R.layout.list_item_company_action_all)
                actionAll.addView(actionAllItem)
                actionAllViewHolder.add(CompanyActionAdapter.ActionViewHolder(actionAllItem))
            }
            actionEarningViewHolder = CompanyActionEarningFragment.EarningViewHolder(actionEarning)
            actionEarningViewHolder.vDivider.gone()
            // 切换财报周期后重新拉取数据
            actionEarningViewHolder.periodChangedListener = (object : CompanyActionEarningFragment.EarningViewHolder.OnPeriodChangedListener {
                override fun onPeriodChanged(viewHolder: CompanyActionEarningFragment.EarningViewHolder, period: String?) {
                    financeCloseChangePeriod = period
                    loadFinanceCloseChange()
                }
            })
            actionDividendViewHolder = USStockDividendViewHolder(itemView)
            // pagers, tabs, tabTypes and logNames are index-aligned: 0 is dividends and 1 is
            // earnings. The choice listener shows the pager whose index equals the selected
            // position and logs the matching name.
            val pagers = listOf(actionDividend, actionEarning)
            val tabs = listOf(ResourceUtil.getString(R.string.common_dividend_1),
                    ResourceUtil.getString(R.string.common_financial_report_1))
            val tabTypes = listOf(CompanyActionActivity.TAB_DIVIDEND, CompanyActionActivity.TAB_EARNING)
            val logNames = listOf("公司行动-分红", "公司行动-财报")
            choice.setItemPadding(DensityUtil.dp2px(24f))
            choice.setData(tabs)
            choice.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
                override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                    pagers.forEachIndexed { index, pager -> pager.visibleOrGone(index == pos) }
                    TrackUtils.onAppBehavior("标的详情页", logNames[pos])
                }
            })
            choice.initReselect(1)
            // The subtitle opens the full corporate-action page with the "ALL" filter.
            itemView.findViewById<View>(R.id.layout_subtitle_company_action).setOnClickListener {
                Navigations.startCompanyActionPage(activity, contract, "ALL")
                TrackUtils.onAppBehavior("标的详情页", "公司行动-二级页")
            }
            itemView.findViewById<View>(R.id.text_column).setOnClickListener {
                MessageDialogs.showMessage(context, R.string.common_prompt_1, R.string.common_the_information_about_the_corporate)
            }
        }

        /**
         * Row i shows actions[i] when it exists and is hidden otherwise. For example, four actions
         * fill rows 0–3 and hide rows 4 and 5, and a null list hides every row.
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

        /**
         * The earnings pager is rebound on every call. Only the first call can move the tab: if
         * that data is null or empty, dividends (position 0) is selected. Later calls, including
         * reloads after a period change, leave the user's choice alone.
         */
        fun bindData(financeCloseChangeData: FinanceCloseChangeData?) {
            actionEarningViewHolder.bindFinanceCloseChange(contract, financeCloseChangeData)
            if (isNeedToResetTab) {
                isNeedToResetTab = false
                // 没有财报数据时默认展示分红
                if (financeCloseChangeData?.isNotEmpty() != true) {
                    choice.setSelectedPos(0, false)
                }
            }
        }

        fun bindData(dividendAnalyzeData: DividendAnalyzeData?) {
            actionDividendViewHolder.bindData(dividendAnalyzeData)
        }

        fun bindData(dividendHistoryData: DividendHistoryData?) {
            actionDividendViewHolder.bindData(dividendHistoryData)
        }
    }

    /**
     * Wraps the dividend analysis holder and attaches an extra history list layout to its
     * container. History and analysis arrive on their own and are bound separately.
     */
    inner class USStockDividendViewHolder(val itemView: View) {
        private var dividendHistoryData: DividendHistoryData? = null
        private var dividendViewHolder: CompanyActionDividendFragment.DividendViewHolder
        private var dividendListView: View
        private var dividendListTitle: View
        private var dividendList: FullHeightListView
        private var dividendHistoryAdapter: DividendHistoryAdapter?
        private var dividendListUnfold: TextView

        init {
            dividendViewHolder = CompanyActionDividendFragment.DividendViewHolder(itemView.findViewById(R.id.action_dividend))
            dividendListView = ViewUtil.newInstance(itemView.context, R.layout.layout_company_action_dividend_list)
            dividendListTitle = dividendListView.findViewById(R.id.dividend_list_title)
            dividendList = dividendListView.findViewById(R.id.dividend_list)
            // context!! assumes the fragment is attached when the action section is first built,
            // which is during hideAllViews.
            dividendHistoryAdapter = DividendHistoryAdapter(context!!)
            dividendList.adapter = dividendHistoryAdapter
            dividendListUnfold = dividendListView.findViewById(R.id.dividend_list_unfold)
            dividendListUnfold.gone()
            (dividendViewHolder.vDividendContainer as? ViewGroup)?.addView(dividendListView)
        }

        fun refresh() {
            dividendViewHolder.refresh()
            renderDividendHistory()
        }

        fun bindData(dividendHistoryData: DividendHistoryData?) {
            this.dividendHistoryData = dividendHistoryData
            renderDividendHistory()
        }

        fun bindData(dividendAnalyzeData: DividendAnalyzeData?) {
            dividendViewHolder.bindDividendAnalyze(dividendAnalyzeData)
        }

        /**
         * With no history object, the list block is hidden. Otherwise the items are reversed and
         * the first five shown. For example seven items a..g display g, f, e, d, c. The list title
         * shows only when there is at least one item.
         */
        private fun renderDividendHistory() {
            if (dividendHistoryData == null) {
                dividendListView.gone()
                return
            }
            dividendListView.visible()
            val items = dividendHistoryData?.items?.reversed()
            dividendHistoryAdapter?.set(CollectionUtil.safeSubList(items, 0, 5))
            dividendListTitle.visibleOrGone(!CollectionUtil.isEmpty(items))
        }
    }

    /**
     * Looks its views up on every bind and fills the score, the star bar, the grade and comment
     * texts and a fixed tips string. Tapping the grade title explains the score.
     */
    inner class StockRatingViewHolder(val itemView: View) {

        fun bindData(rating: MaterialTabData.Rating) {
            val ratingBar = itemView.findViewById<RatingBar>(R.id.rating_bar_stock_score)
            val textRatingScore = itemView.findViewById<TextView>(R.id.text_rating_score)
            textRatingScore.text = rating.grade.valueUnderline
            ratingBar.rating = rating.grade.value
            (itemView.findViewById<View>(R.id.text_name) as TextView).text = rating.name
            (itemView.findViewById<View>(R.id.text_grade_title) as TextView).text = rating.grade.title
            itemView.findViewById<View>(R.id.text_grade_title).setOnClickListener {
                MessageDialogs.showMessage(activity, R.string.common_stock_score, R.string.common_tiger_tradeobtains_a_score_on_1, R.string.mobile_comm_common_got_it, null)
            }
            (itemView.findViewById<View>(R.id.text_comment_title) as TextView).text = rating.comment.title
            (itemView.findViewById<View>(R.id.text_comment_content) as TextView).text = rating.comment.value
            (itemView.findViewById<View>(R.id.text_rating_tips) as TextView).setText(R.string.common_stock_rating_is_based_on_1)
        }
    }

    /**
     * Company overview: names, exchange, description, an optional encyclopedia row and an ADR
     * explanation row. The encyclopedia row starts hidden and only bindCommunityDetail can show
     * it.
     */
    inner class USHKStockDataTypeViewHolder(val itemView: View) {

        private val uiCompanyName: TextView // 公司名称
        private val uiCompanyNameValue: TextView // 公司名称
        private val uiCompanyNameEnLayout: LinearLayout
        private val uiCompanyNameEn: TextView // 公司名称
        private val uiCompanyNameEnValue: TextView // 公司名称
        private val textMarket: TextView // 交易所
        private val textMarketVal: TextView // 交易所val
        private val textIntro: TextView // 公司简介
        private val textIntroValue: ExpandableTextView3 // 公司简介val
        private val company: View // 公司整体布局view
        private val layoutBaike: View
        private val layoutBaikeValue: View
        private val textBaike: TextView
        private val textBaikeDesc: TextView

        init {
            uiCompanyName = itemView.findViewById(R.id.text_company_name)
            uiCompanyNameValue = itemView.findViewById(R.id.text_company_name_value)
            uiCompanyNameEnLayout = itemView.findViewById(R.id.layout_company_profile_name_en)
            uiCompanyNameEn = itemView.findViewById(R.id.text_company_name_en)
            uiCompanyNameEnValue = itemView.findViewById(R.id.text_company_name_en_value)
            textMarket = itemView.findViewById(R.id.text_company_market)
            textMarketVal = itemView.findViewById(R.id.text_company_market_value)
            textIntro = itemView.findViewById(R.id.text_company_desc)
            textIntroValue = itemView.findViewById(R.id.text_company_desc_value)
            company = itemView.findViewById(R.id.layout_company_profile)
            layoutBaike = itemView.findViewById(R.id.layout_baike)
            layoutBaikeValue = itemView.findViewById(R.id.layout_baike_value)
            textBaike = itemView.findViewById(R.id.text_baike)
            textBaikeDesc = itemView.findViewById(R.id.text_baike_desc)
            itemView.findViewById<View>(R.id.layout_baike).gone()
            if (LanguageUtil.isEnglish()) {
                adaptEnglishMode(uiCompanyName, uiCompanyNameValue)
                adaptEnglishMode(uiCompanyNameEn, uiCompanyNameEnValue)
                adaptEnglishMode(textMarket, textMarketVal)
                adaptEnglishMode(textIntro, textIntroValue)
                adaptEnglishMode(textBaike, layoutBaikeValue)
            }

        }

        /**
         * Setting width 0 with weights 3 and 7 splits the row's weighted space 30/70 between label
         * and value. For example 1000px of weighted space gives 300px and 700px. Both views must
         * sit in a LinearLayout for the casts to succeed.
         */
        private fun adaptEnglishMode(left: View, right: View) {
            val leftLp = left.layoutParams as LinearLayout.LayoutParams
            leftLp.weight = 3f
            leftLp.width = 0
            left.layoutParams = leftLp
            left.setPadding(0, 0, 0, 0)

            val rightLp = right.layoutParams as LinearLayout.LayoutParams
            rightLp.weight = 7f
            rightLp.width = 0
            right.layoutParams = rightLp
        }

        /**
         * The encyclopedia row needs an entry and a US or HK contract. When isTradeUp is set, it
         * also needs a Chinese UI. The CommunityHide feature flag then hides it in any case.
         */
        fun bindCommunityDetail(communityDetail: CommunityDetail?) {

            val tradeUp = KernelService.androidService.isTradeUp
            val hasBaike = communityDetail?.hasBaike() ?: false
            if (tradeUp) {
                ViewUtil.setVisibleOrGone(layoutBaike, hasBaike
                        && (contract.isUs || contract.isHk) && !LanguageUtil.isNonChinese())
            } else {
                ViewUtil.setVisibleOrGone(layoutBaike, hasBaike
                        && (contract.isUs || contract.isHk))
            }

            if (FeaturesConfigModel.isTrue("CommunityHide")) {
                layoutBaike.gone()
            }
            // The click handler is attached only when a detail exists, and it drops fast repeated
            // clicks before opening the wiki page.
            communityDetail?.let {
                textBaike.setText(R.string.common_company_encyclopedia)
                textBaikeDesc.text = it.baikeDesc
                layoutBaike.setOnClickListener { _ ->
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    ICommunityNavigations.startWikiDetail(context, communityDetail)
                }
            }
        }

        fun bindData(companyProfile: CompanyProfile, stockDetail: StockDetail?) {
            val nameEN = companyProfile.nameEN
            uiCompanyNameEnValue.text = nameEN
            // One name line is shown when the UI is English, or when the UI is Chinese and the
            // profile marks its name as English. In that case the English name goes into the main
            // slot and the separate English row is hidden. Otherwise the local name and the
            // English row both show.
            if (LanguageUtil.isEnglish() || (!LanguageUtil.isNonChinese() && companyProfile.isEnName)) {
                uiCompanyNameValue.text = nameEN
                uiCompanyNameEnLayout.gone()
                uiCompanyNameEn.gone()
                uiCompanyNameEnValue.gone()
            } else {
                uiCompanyNameValue.text = companyProfile.name
                uiCompanyNameEnValue.text = nameEN
                uiCompanyNameEnLayout.visible()
                uiCompanyNameEn.visible()
                uiCompanyNameEnValue.visible()
            }
            company.setOnClickListener {
                IQuoteNavigations.startCompanyProfilePage(context, contract)
            }

            // A missing or empty description shows the no-data text. Expanding or collapsing a
            // real description is tracked.
            if (companyProfile.description?.isNotEmpty() == true) {
                textIntroValue.setContent(companyProfile.description)
                textIntroValue.setOnExpandOrContractClickListener {
                    if (it == ExpandableTextView3.StatusType.STATUS_EXPAND) {
                        TrackUtils.onAppBehavior("标的详情页", "公司-资料TAB-公司简介展开")
                    } else {
                        TrackUtils.onAppBehavior("标的详情页", "公司-资料TAB-公司简介收起")
                    }
                }
            } else {
                textIntroValue.text = resources.getText(R.string.common_no_data_1)
            }
            val detailRef = stockDetail
            detailRef?.let {
                // The exchange row is shown only when the detail carries a non-empty exchange.
                // Nothing here hides it again.
                if (it.exchange.isNotEmpty()) {
                    ViewUtil.showViews(textMarket, textMarketVal)
                    textMarketVal.text = it.exchange
                }

                // For ADRs, the dialog title includes the rate when one is known. The body text
                // depends on market and is empty for AU and NZ. The ADR row is shown and opens
                // that dialog.
                if (it.isAdr) {
                    val adrRateString = it.adrRateString
                    val title = when {
                        adrRateString.isEmpty() -> {
                            ResourceUtil.getString(R.string.common_dr_explain)
                        }
                        else -> {
                            ResourceUtil.getString(R.string.common_dr_rate_sdrstock, adrRateString)
                        }
                    }

                    val content = when {
                        contract.isAu || contract.isNz -> {
                            ""
                        }
                        contract.isUk -> {
                            ResourceUtil.getString(R.string.common_securities_market_circulation_of_the)
                        }
                        else -> {
                            ResourceUtil.getString(R.string.common_an_american_depositary_receipt_adr_1)
                        }
                    }
                    itemView.findViewById<View>(R.id.layout_adr_line).visible()
                    itemView.findViewById<View>(R.id.layout_adr_content).setOnClickListener { _ ->
                        MessageDialogs.showMessage(activity, title, content, 0, null)
                    }
                }
            }
        }
    }

    /**
     * Institutional holding summary with counts, shares and ratio, each with its change, plus a
     * top-holder list. The agency block in this layout is hidden at creation.
     */
    inner class USOrganizationHoldingViewHolder(val itemView: View) {

        private val textNum: TextView
        private val textNumChange: TextView
        private val textHoldingShares: TextView
        private val textHoldingSharesChange: TextView
        private val textHoldingRatio: TextView
        private val textHoldingRatioChange: TextView
        private val adapterLinearLayout: FullHeightListView
        private val adapter: TopFiveHoldersAdapter

        init {
            textNum = itemView.findViewById(R.id.text_num)
            textNumChange = itemView.findViewById(R.id.text_num_change)
            textHoldingShares = itemView.findViewById(R.id.text_holding_shares)
            textHoldingSharesChange = itemView.findViewById(R.id.text_holding_shares_change)
            textHoldingRatio = itemView.findViewById(R.id.text_holding_ratio)
            textHoldingRatioChange = itemView.findViewById(R.id.text_holding_ratio_change)
            adapterLinearLayout = itemView.findViewById(R.id.adapter_layout)
            adapter = TopFiveHoldersAdapter(activity)

            itemView.findViewById<View>(R.id.layout_share_holding_agency).gone()
            val view7 = itemView.findViewById<View>(R.id.text_org_holding)
            view7.setOnClickListener {
                MessageDialogs.showMessage(activity, ResourceUtil.getString(R.string.common_institution_holdings),
                        ResourceUtil.getString(R.string.common_financial_institutions_submit_f_documents),
                        ResourceUtil.getString(R.string.mobile_comm_common_got_it), null, null, null)
            }
            adapterLinearLayout.adapter = adapter
        }

        /**
         * Summary texts are set only when holdSummary exists. The top-holder column title follows
         * whether the list has items, while the adapter is replaced only by a non-empty list.
         */
        fun bindData(holding: MaterialTabData.OrganizationHolding) {
            val holdSummary = holding.holdSummary
            if (holdSummary != null) {
                textNum.text = holdSummary.orgHoldersString
                textNumChange.text = holdSummary.orgHoldersSpannable
                textHoldingShares.text = holdSummary.orgHoldingSharesString
                textHoldingSharesChange.text = holdSummary.orgHoldingSharesSpannable
                textHoldingRatio.text = holdSummary.orgHoldingRatioString
                textHoldingRatioChange.text = holdSummary.orgHoldingRatioSpannable
            }
            val view = itemView.findViewById<View>(R.id.column_title)
            view.visibleOrGone(!holding.lastFiveTopHolderItems.isNullOrEmpty())
            if (!holding.lastFiveTopHolderItems.isNullOrEmpty()) {
                adapter.addAllAfterClear(holding.lastFiveTopHolderItems)
            }

        }
    }

    /**
     * 机构持股
     */
    inner class ShareHolderInstitutionViewHolder(val itemView: View) {
        private val recyclerView: RecyclerView
        private var textDate: TextView

        init {
            recyclerView = itemView.findViewById(R.id.list)
            // This layout manager refuses vertical scrolling, so the list never scrolls by itself
            // inside the section.
            recyclerView.layoutManager = object : LinearLayoutManager(itemView.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            textDate = itemView.findViewById(R.id.text_date)
            val textName = itemView.findViewById<View>(R.id.text_name)
            textName.setOnClickListener {
                showMessageForInstitution()
            }
        }

        /** Explains what the institution holdings count (the title and each row show it). */
        private fun showMessageForInstitution() {
            MessageDialogs.showMessage(context, R.string.common_institution_holdings_1, R.string.common_this_data_only_counts_shareholders, 0, 0, null, null)
        }

        /**
         * Returns early on an empty list. Otherwise the date comes from the first classification
         * and a new adapter is built on every bind, with each row opening the same explanation as
         * the title.
         */
        fun bindData(data: ShareHolderCount.DataBean) {
            val list = data.institutionClassifys
            if (CollectionUtil.isEmpty(list)) return
            val periodEndDate = list!![0].periodEndDate
            textDate.text = TimeUtil.toDate(periodEndDate)
            recyclerView.adapter = getShareHolderInstitutionAdapter(itemView.context, list, object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    showMessageForInstitution()
                }
            })
        }
    }

    /**
     * 持股数量持股对比
     */
    inner class ShareHolderViewHolder(val itemView: View) {

        /**
         * Holds three chart modes (pie, line, bar) behind a three-tab choice. Each one draws from
         * the ShareHolderCount last passed to bindData, and any one of them can show
         * chartEmptyView when its source list is empty.
         */
        lateinit var chartEmptyView: View // 图表空态页面
        private var isFirstBindData: Boolean = true
        /**
         * Series colours are keyed by classifyId. The line and pie charts look these up with !!,
         * so any classifyId outside the five keys added in init throws.
         */
        private var colorMap: HashMap<String, Int> = HashMap()


        init {
            colorMap["1003"] = ResourceUtil.getColor(R.color.chart_color_5)
            colorMap["1002"] = ResourceUtil.getColor(R.color.chart_color_2)
            colorMap["1004"] = ResourceUtil.getColor(R.color.chart_color_1)
            colorMap["1001"] = ResourceUtil.getColor(R.color.chart_color_4)
            colorMap["1000"] = ResourceUtil.getColor(R.color.chart_color_3)

            itemView.isEnabled = false
            chartEmptyView = itemView.findViewById(R.id.layout_chart_empty_view)
        }

        fun bindData(shareHolderCount: ShareHolderCount) {
            val pieChart = itemView.findViewById<Chart>(R.id.pie_chart)
            val barChart = itemView.findViewById<Chart>(R.id.bar_chart)
            val lineChart = itemView.findViewById<Chart>(R.id.line_chart)
            val textName = itemView.findViewById<View>(R.id.text_name)
            val date = itemView.findViewById<TextView>(R.id.text_date)
            val legendView = itemView.findViewById<HorizontalLegendView>(R.id.line_chart_legend_view)
            val layoutPieChart = itemView.findViewById<View>(R.id.layout_pie_chart)
            val legendList = itemView.findViewById<ListView>(R.id.chart_legend_list)


            // The date shown comes from the first holder entry, but is overwritten by the first
            // classification summary when that list is non-empty.
            val classifyShareHeldSummarys = shareHolderCount.data.classifyShareHeldSummarys
            if (!CollectionUtil.isEmpty(shareHolderCount.data.holderList)) {
                val periodEndDate = shareHolderCount.data.holderList[0].periodEndDate
                date.text = TimeUtil.toDate(periodEndDate)
            }
            if (!CollectionUtil.isEmpty(classifyShareHeldSummarys)) {
                val periodEndDate = classifyShareHeldSummarys[0].periodEndDate
                date.text = TimeUtil.toDate(periodEndDate)
            }

            legendList.isEnabled = false
            textName.setOnClickListener {
                MessageDialogs.showMessage(context, R.string.common_shareholder_statistics, R.string.common_this_data_only_counts_shareholders, 0, 0, null, null)
            }
            val singleChoice = itemView.findViewById<SingleChoiceView>(R.id.single_choice)
            singleChoice.setData(listOf(ResourceUtil.getString(R.string.common_holding_),
                    ResourceUtil.getString(R.string.common_holding_trend),
                    ResourceUtil.getString(R.string.common_changes)))

            // The listener is installed anew on every bind and captures that bind's data. Position
            // 0 draws the pie, 1 the line and any other position the bar chart. Each choice first
            // hides the empty view, which the draw methods may show again.
            singleChoice.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
                override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                    chartEmptyView.visibility = View.GONE
                    when (pos) {
                        0 -> {
                            layoutPieChart.visibility = View.VISIBLE
                            lineChart.visibility = View.GONE
                            barChart.visibility = View.GONE
                            drawPieChart(
                                shareHolderCount,
                                pieChart,
                                legendList
                            )
                        }
                        1 -> {
                            layoutPieChart.visibility = View.GONE
                            lineChart.visibility = View.VISIBLE
                            barChart.visibility = View.GONE
                            drawLineChart(
                                lineChart,
                                shareHolderCount,
                                legendView
                            )
                        }
                        else -> {
                            layoutPieChart.visibility = View.GONE
                            lineChart.visibility = View.GONE
                            barChart.visibility = View.VISIBLE
                            drawBarChart(
                                shareHolderCount,
                                barChart,
                                legendView
                            )
                        }
                    }
                }
            })


            // The first tab is selected only on the first bind.
            if (isFirstBindData) {
                singleChoice.setSelectedPos(0)
                isFirstBindData = false
            }
        }

        /**
         * Bar chart of shareholder numbers per period. The list is walked from its end to its
         * start, so chart index 0 is the list's last element. For example [A, B, C] plots C at 0,
         * B at 1 and A at 2.
         */
        fun drawBarChart(
            shareHolderCount: ShareHolderCount,
            barChart: Chart,
            legendView: HorizontalLegendView
        ) {
            val holderList = shareHolderCount.data.shareHolderNums
            val xValues = ArrayList<String>()
            val yValues = ArrayList<BarEntry>()
            if (CollectionUtil.isEmpty(holderList)) {
                ViewUtil.hideViews(barChart, legendView)
                chartEmptyView.visibility = View.VISIBLE
                return
            }

            legendView.addElement(FormEle(Shape.RECT, ResourceUtil.getColor(R.color.chart_color_5), 10, 10))
            legendView.addElement(
                LabelEle(
                    ResourceUtil.getString(R.string.common_number_of_shareholders_1),
                    20
                )
            )

            var i = 0
            for (k in holderList.size - 1 downTo 0) {
                val history =
                    holderList[k]
                val date =
                    TimeUtil.toString(history.periodEndDate, "yyyy/MM")
                xValues.add(date)
                val change = history.num
                yValues.add(BarEntry(i, change.toDouble()))
                i += 1
            }

            val dataSet = DataSet(yValues)
            dataSet.setValueFormatter { value -> NumberUtil.formatInteger(value, true) }
            dataSet.color = ResourceUtil.getColor(R.color.chart_color_5)
            val renderer = BarChartRenderer(dataSet)
            val barXLabelRenderer = XLabelRenderer()
            barXLabelRenderer.setStep(2)
            // Every second x position gets a year/month label. Positions outside the label list
            // print nothing.
            barXLabelRenderer.setValueFormatter { value -> if (value < xValues.size) xValues[value.toInt()] else "" }
            renderer.addLabelRenderer(barXLabelRenderer)

            val leftYLabelRenderer =
                LeftYLabelRenderer(4)
            leftYLabelRenderer.setValueFormatter { value -> NumberUtil.formatInteger(value, false) }
            renderer.addLabelRenderer(leftYLabelRenderer)

            barChart.setChartRenderer(renderer)
            barChart.animateXY()
        }

        /**
         * Line chart with one series per classification. Each series runs across the summaries in
         * reverse list order, and values are heldPercent × 100. For example 0.253 plots as 25.3.
         */
        fun drawLineChart(
            lineChart: Chart,
            shareHolderCount: ShareHolderCount,
            legendView: HorizontalLegendView
        ) {
            val classifyShareHeldSummarys: List<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean> =
                shareHolderCount.data.classifyShareHeldSummarys
            val dataSets = ArrayList<DataSet<Entry>>()
            val xVal = ArrayList<String>()
            val yLabelName: ArrayList<String> = ArrayList()
            if (CollectionUtil.isEmpty(classifyShareHeldSummarys)) {
                ViewUtil.hideViews(lineChart, legendView)
                chartEmptyView.visibility = View.VISIBLE
                return
            }
            // The number of series comes from the first summary. Every other summary must hold at
            // least that many DTOs in the same order, or indexing throws.
            val type = if (CollectionUtil.isEmpty(classifyShareHeldSummarys)) 0 else classifyShareHeldSummarys[0].classifyShareHeldDTOS.size
            for (j in 0 until type) {
                val yVal = ArrayList<Entry>()
                var classifyId = "1000"
                var k = 0
                for (i in classifyShareHeldSummarys.size - 1 downTo 0) {
                    val history = classifyShareHeldSummarys[i]
                    val classifyShareHeldDTOSBean =
                        history.classifyShareHeldDTOS[j]
                    // X labels are collected only while building the first series, so there is one
                    // label per summary.
                    if (j == 0) xVal.add(TimeUtil.toString(history.periodEndDate, "yyyy/MM"))
                    classifyId = classifyShareHeldDTOSBean.classifyId
                    // i == 0 is the list's first summary and the series' last point. Its classify
                    // name becomes the legend entry and the marker label, and its classifyId picks
                    // the series colour.
                    if (i == 0) {
                        yLabelName.add(classifyShareHeldDTOSBean.classify)

                        legendView.addElement(
                            FormEle(
                                Shape.LINE,
                                colorMap.get(classifyId)!!,
                                10,
                                10
                            )
                        )
                        legendView.addElement(
                            LabelEle(
                                classifyShareHeldDTOSBean.classify,
                                20
                            )
                        )
                    }
                    yVal.add(
                        Entry(
                            k.toFloat(),
                            classifyShareHeldDTOSBean.heldPercent * 100
                        )
                    )
                    k++
                }
                val e = DataSet(yVal)
                e.color = colorMap.get(classifyId)!!
                dataSets.add(e)
            }
            val data = Data(dataSets)
            val renderer = LineChartRenderer(data)
            val barXLabelRenderer =
                XLabelRenderer()
            barXLabelRenderer.setStep(2)
            barXLabelRenderer.setValueFormatter { value -> if (value < xVal.size) xVal[value.toInt()] else "" }
            renderer.addHighlightRenderer(
                ShareHolderLineMarkerRenderer(
                    xVal,
                    type,
                    dataSets,
                    yLabelName
                )
            )
            renderer.addHighlightRenderer(IntIndexVerticalHighlightLineRenderer())

            val leftYLabelRenderer =
                LeftYLabelRenderer(4)
            // The y axis shows percentages with no decimals, since values were already scaled by
            // 100.
            leftYLabelRenderer.setValueFormatter { value -> NumberUtil.formatNumber(value, 0) + "%" }
            renderer.addLabelRenderer(leftYLabelRenderer)
            renderer.addLabelRenderer(barXLabelRenderer)
            lineChart.setChartRenderer(renderer)
            lineChart.animateXY()
        }

        /**
         * Pie chart of the first summary only. It skips any classification whose percentage rounds
         * to 0.00, so for example 0.00004 → 0.004 → "0.00" is dropped. If nothing is left it
         * returns without showing the empty view.
         */
        fun drawPieChart(shareHolderCount: ShareHolderCount, pieChart: Chart, legendList: ListView) {
            val classifyShareHeldSummarys = shareHolderCount.data.classifyShareHeldSummarys
            if (CollectionUtil.isEmpty(classifyShareHeldSummarys)) {
                ViewUtil.hideViews(pieChart, legendList)
                chartEmptyView.visibility = View.VISIBLE
                return
            }

            val classifyShareHeldSummarysBean = classifyShareHeldSummarys[0]
            val pieColors = ArrayList<Int>()
            val valueList = ArrayList<PieEntry>()
            val itemList = ArrayList<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean>()

            for (item in classifyShareHeldSummarysBean.classifyShareHeldDTOS) {
                if ("0.00" == NumberUtil.formatNumber(item.heldPercent * 100, 2)) continue
                pieColors.add(colorMap.get(item.classifyId)!!)
                valueList.add(PieEntry(colorMap.get(item.classifyId)!!, item.heldPercent * 100))
                itemList.add(item)
            }
            if (CollectionUtil.isEmpty(pieColors)) return


            // Colours and items are appended in the same loop, so legend row i takes colour i.
            val legendAdapter = LegendAdapter(context!!, pieColors)
            legendAdapter.addAll(itemList)
            legendList.adapter = legendAdapter

            var renderer = PieChartRenderer<PieEntry>(valueList)
            renderer.drawValue = false
            pieChart.addRenderer(renderer)
            pieChart.animateXY()
        }

        /**
         * Rows are never enabled, and row position indexes directly into the colour list passed
         * in.
         */
        inner class LegendAdapter(context: Context, pieColors: List<Int>) : MyArrayAdapter<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean>(context, 0) {
            var colors = pieColors

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var view = convertView
                if (null == view) {
                    view = ViewUtil.newInstance(parent, R.layout.list_item_chart_legend)
                    view!!.isEnabled = false
                }

                val item = getItem(position)
                val dotView = view.findViewById<CircleDotView>(R.id.indicator)
                val name = view.findViewById<TextView>(R.id.name)
                val percent = view.findViewById<TextView>(R.id.percent)

                dotView.setColor(colors[position])
                name.text = item.classify
                percent.text = NumberUtil.formatNumber(item.heldPercent * 100, 2) + "%"
                return view
            }
        }
    }

    /**
     * 股东持股排名
     */
    inner class ShareHolderRankViewHolder(val itemView: View) {

        /**
         * Shareholder ranking table. Its header texts and colours are set on every bind, and
         * clicking the title row opens the full ranking page.
         */
        private var shareHolderAdapter: ShareHolderAdapter = ShareHolderAdapter()

        init {
            itemView.isEnabled = false
        }

        fun bindData(shareHolderCount: ShareHolderCount) {
            val type = itemView.findViewById<TextView>(R.id.text_agency_name)
            val count = itemView.findViewById<TextView>(R.id.text_agency_count)
            val percent = itemView.findViewById<TextView>(R.id.text_agency_percent)
            val list = itemView.findViewById<ListView>(R.id.list_share_holder)
            val date = itemView.findViewById<TextView>(R.id.text_date)
            val textName = itemView.findViewById<TextView>(R.id.text_name2)
            textName.setOnClickListener { MessageDialogs.showMessage(context, R.string.common_shareholder_ranking, R.string.common_this_data_only_counts_shareholders, 0, 0, null, null) }

            type.setText(R.string.common_shareholder_name)
            count.setText(R.string.common_holding_qty)
            percent.setText(R.string.common_holding_ratio)
            val color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary)
            type.setTextColor(color)
            count.setTextColor(color)
            percent.setTextColor(color)
            val holderList = shareHolderCount.data.holderList
            shareHolderAdapter.holderList = (holderList)
            list.adapter = shareHolderAdapter
            val classifyShareHeldSummarys = shareHolderCount.data.classifyShareHeldSummarys
            // As in the statistics section, the classification summary's date replaces the holder
            // list's date when both exist.
            if (!CollectionUtil.isEmpty(shareHolderCount.data.holderList)) {
                val periodEndDate = shareHolderCount.data.holderList[0].periodEndDate
                date.text = TimeUtil.toDate(periodEndDate)
            }
            if (!CollectionUtil.isEmpty(classifyShareHeldSummarys)) {
                val periodEndDate = classifyShareHeldSummarys[0].periodEndDate
                date.text = TimeUtil.toDate(periodEndDate)
            }
            val view = itemView.findViewById<View>(R.id.layout_table_title2)
            view.setOnClickListener {
                Navigations.startShareHolderRankActivity(
                    context,
                    contract
                )
            }
        }

        /**
         * Feeds the ranking rows straight from holderList. Tapping a row opens that holder's
         * detail with its name and owner id.
         */
        inner class ShareHolderAdapter : BaseAdapter() {

            var holderList: List<ShareHolderCount.DataBean.HolderListBean> = ArrayList()

            override fun getCount(): Int {
                return if (CollectionUtil.isEmpty(holderList)) 0 else holderList.size
            }

            override fun getItem(position: Int): ShareHolderCount.DataBean.HolderListBean {
                return holderList[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                var convertView = convertView
                // Rows are inflated only when ListView has no view to recycle, then refilled in
                // place.
                if (convertView == null)
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_item_material_share_holder_rank, parent, false)

                val agency = getItem(position)

                if (agency != null) {
                    val name = convertView!!.findViewById<TextView>(R.id.text_agency_name)
                    val count = convertView.findViewById<TextView>(R.id.text_agency_count)
                    val percent = convertView.findViewById<TextView>(R.id.text_agency_percent)

                    name.text = agency.name
                    count.text = agency.held
                    percent.text = agency.heldPercent
                    val bean = holderList[position]
                    convertView.setOnClickListener {
                        Navigations.startShareHolderDetailActivity(context, contract.symbol, contract.nameCN, contract.region.toString(), bean.name,
                                bean.ownerId)
                    }
                }
                return convertView!!
            }
        }
    }

    /**
     * 股东和经理
     */
    inner class DirectorExecutiveHolder(val itemView: View) {
        private val listDirectorExecutive: FullHeightListView

        init {
            listDirectorExecutive = itemView.findViewById(R.id.list_director_executive)
        }

        /**
         * Makes the section visible first, then hides it again if no names remain. The header is
         * inflated on every call but added only once, so only the first header's click listener
         * ever takes effect.
         */
        fun bindData(directorExecutive: DirectorExecutive?) {
            itemView.visibility = View.VISIBLE
            val header = LayoutInflater.from(context)
                .inflate(R.layout.layout_director_executive_header, listDirectorExecutive, false)
            header.setOnClickListener {
                TrackUtils.onAppBehavior("标的详情页", "资料Tab-董事高管点击查看详情")
                Navigations.startDirectorExecutiveActivity(context, contract)
            }
            if (listDirectorExecutive.headerViewsCount == 0)
                listDirectorExecutive.addHeaderView(header)
            val adapterList = arrayListOf<DirectorExecutiveInfo>()
            directorExecutive?.data?.directors?.let {
                adapterList.addAll(it)
            }
            directorExecutive?.data?.executives?.let {
                adapterList.addAll(it)
            }
            // Directors come before executives, and distinctBy keeps the first entry per name, so
            // someone listed in both appears once as a director. For example directors [A, B] and
            // executives [B, C, D, E] give [A, B, C, D, E], of which the first four are shown.
            val distinctAdapterList = adapterList.distinctBy {
                it.name
            }
            if (distinctAdapterList.size == 0) {
                itemView.visibility = View.GONE
            } else {
                listDirectorExecutive.adapter =
                    DirectorExecutiveAdapter(context!!, distinctAdapterList.take(4))
                listDirectorExecutive.setOnItemClickListener { _, _, _, _ ->
                    TrackUtils.onAppBehavior("标的详情页", "资料Tab-董事高管点击查看详情")
                    Navigations.startDirectorExecutiveActivity(context, contract)
                }
            }
        }
    }
}
