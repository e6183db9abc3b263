/*
 * Builds the FCN area page: a hot-product list, a banner, investment-guide and market-insight
 * lists, FAQ folds, a risk text and several action links, all fed by a ViewModel shared with the
 * host activity. onCreateView registers LiveData observers and inflates the layout. onViewCreated
 * then sets up layout managers, dividers, adapters, texts chosen by Volatiles flags, and click
 * listeners. On resume and on network recovery, loadData asks the ViewModel for four feeds, and
 * the observers push each result into its adapter or view. A single onClick dispatches every link
 * by view id, sending a tracking event and navigating.
 */
package com.quaroza.quote.ui.market

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.services.ITradeService
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.market.adapter.FCNInvestGuileAdapter
import com.quaroza.quote.ui.market.adapter.FCNMarketInsightAdapter
import com.quaroza.quote.ui.viewmodel.FCNViewModel
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseCheckNetTabFragment
import com.quaroza.stock.ui.adapter.FCNHotAdapter
import com.quaroza.stock.ui.adapter.OnClickItemListener
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.ExpandFoldView2
import com.quaroza.stock.ui.widget.ExpandableTextView3

/**
 * Also acts as the click listener for every link on the page, so any new clickable view needs both
 * a setOnClickListener(this) call and a branch in onClick.
 */
class FCNFragment : BaseCheckNetTabFragment(), View.OnClickListener {
    /**
     * Views are looked up by id through lazyFind, so none of them may be touched before the
     * fragment's view has been inflated.
     */
    private val bannerView by lazyFind<CommonBannerView>(R.id.fcn_banner)
    private val txtPrompt by lazyFind<TextView>(R.id.txt_prompt)
    private val txtHotTitle by lazyFind<TextView>(R.id.txt_hot_title)
    private val listHot by lazyFind<FullHeightRecyclerView>(R.id.list_hot)
    private val viewEmpty by lazyFind<CommonEmptyView>(R.id.view_empty)
    private val txtHotDesc by lazyFind<ExpandableTextView3>(R.id.txt_hot_desc)
    private val txtHotDescSg by lazyFind<TextView>(R.id.txt_hot_desc_sg)
    private val txtAccreditedInvestor by lazyFind<TextView>(R.id.txt_accredited_investor)
    private val quotationRequest by lazyFind<TextView>(R.id.quotation_request)
    private val quotationHistory by lazyFind<TextView>(R.id.history)
    private val lifeCycleManager by lazyFind<TextView>(R.id.lcm)
    private val contactUs by lazyFind<TextView>(R.id.contact_us)
    private val viewFaq1 by lazyFind<ExpandFoldView2>(R.id.view_faq1)
    private val viewFaq2 by lazyFind<ExpandFoldView2>(R.id.view_faq2)
    private val viewFaq3 by lazyFind<ExpandFoldView2>(R.id.view_faq3)
    private val txtInvestGuide by lazyFind<TextView>(R.id.txt_invest_guide)
    private val listInvestGuide by lazyFind<FullHeightRecyclerView>(R.id.list_invest_guide)

    private val txtMarketInsight by lazyFind<TextView>(R.id.txt_market_insight)
    private val listMarketInsight by lazyFind<FullHeightRecyclerView>(R.id.list_market_insight)

    private val txtRisk by lazyFind<TextView>(R.id.txt_risk)
    private val viewMore by lazyFind<TextView>(R.id.see_all_content)

    /**
     * Adapters are created once per fragment instance and attached to their lists again each time
     * the view is created.
     */
    private val hotAdapter: FCNHotAdapter by lazy { FCNHotAdapter() }
    private val investAdapter: FCNInvestGuileAdapter by lazy { FCNInvestGuileAdapter() }
    private val marketAdapter: FCNMarketInsightAdapter by lazy { FCNMarketInsightAdapter() }

    /**
     * Scoped to the host activity, so the data outlives this fragment's view and is shared with
     * other fragments of the same activity.
     */
    private val viewModel: FCNViewModel by activityViewModels()

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Observing with viewLifecycleOwner works here because that owner already exists during
        // onCreateView. Values are delivered only once the view lifecycle is started, so the
        // lazily found views exist by then.
        viewModel.fcnLiveData.observe(viewLifecycleOwner) {
            // A null or empty list shows the empty view instead of the list, but it is still
            // passed to the adapter so that old rows get replaced.
            listHot.visibleOrGone(!it.isNullOrEmpty())
            viewEmpty.visibleOrGone(it.isNullOrEmpty())
            hotAdapter.addAll(it, true)
        }

        // The pair's first value fills the first line's template and the second fills the second
        // line; both lines go into one expandable text, joined by a newline.
        viewModel.fcnCouponPercentageData.observe(viewLifecycleOwner) {
            txtHotDesc.visible()
            // Once coupon data arrives, it replaces the dated text that onViewCreated put in
            // txtHotDescSg.
            txtHotDescSg.gone()

            txtHotDesc.setContent(ResourceUtil.getString(R.string.mobile_comm_common_content1_fcn_tbhk, it.first) + "\n"
                    + ResourceUtil.getString(R.string.mobile_comm_common_content2_fcn_tbhk, it.second))
            // Set again on every emission; the listener only records a tracking event.
            txtHotDesc.setOnExpandOrContractClickListener {
                TrackUtils.onActionClick("FCN\u4e13\u533a", "\u4eca\u65e5\u70ed\u95e8\u5c55\u5f00\u6309\u94ae")
            }
        }

        viewModel.bannerData.observe(viewLifecycleOwner) {
            // A null payload is ignored, so the banner keeps whatever materials it last showed.
            it?.let { bannerView.showMaterials(it.data) }
        }

        viewModel.investData.observe(viewLifecycleOwner) {
            investAdapter.addAll(it?.data, true)
            // The category id is kept on the title view's tag so that onClick can pass it to the
            // course list.
            txtInvestGuide.tag = it?.categoryId
        }
        viewModel.marketQuoteData.observe(viewLifecycleOwner) {
            // The adapter has no diffing here, so the whole list is redrawn after the briefs are
            // replaced.
            marketAdapter.setBriefs(it)
            marketAdapter.notifyDataSetChanged()
        }
        return inflater.inflate(R.layout.fragment_fcn_home, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        txtPrompt.setText(if (Volatiles.isTBSG()) R.string.mobile_comm_common_for_pi_ai_service_tbsg else R.string.mobile_comm_common_for_pi_ai_service)

        listHot.layoutManager = LinearLayoutManager(context)
        listHot.addItemDecoration(HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(.5f)).color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3)).build())
        listHot.adapter = hotAdapter

        // Today's date is computed once, when the view is created, and formatted by
        // TimeUtil.toDate into the template.
        txtHotDescSg.text = ResourceUtil.getString(R.string.mobile_comm_common_content1_fcn_tbsg, TimeUtil.toDate(System.currentTimeMillis()))

        // Starts with the accredited-investor entry shown and quotation request hidden. The first
        // checkAi2 callback swaps them, and the second puts back this starting state.
        if (Volatiles.isTBSG()) {
            txtAccreditedInvestor.visible()
            quotationRequest.gone()
            ITradeNavigations.checkAi2(
                {
                    txtAccreditedInvestor.gone()
                    quotationRequest.visible()
                },
                {
                    txtAccreditedInvestor.visible()
                    quotationRequest.gone()
                }
            )
        } else {
            // Without the isTBSG flag, quotation request is always offered and the
            // accredited-investor entry stays hidden.
            quotationRequest.visible()
            txtAccreditedInvestor.gone()
        }

        listOf(viewFaq1, viewFaq2, viewFaq3).forEach { faqView ->
            faqView.onStateChanged { }
        }

        // Cards scroll sideways, with 12dp gaps in colorA1 between them.
        listInvestGuide.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        listInvestGuide.addItemDecoration(VerticalDividerDecoration.Builder(context)
                .color(ResourceUtil.getColorFromTheme(context, R.attr.colorA1)).size(DensityUtil.dp2px(12f)).build())
        listInvestGuide.adapter = investAdapter

        listMarketInsight.layoutManager = LinearLayoutManager(context)
        listMarketInsight.addItemDecoration(HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(.5f)).color(ResourceUtil.getColorFromTheme(context, R.attr.colorA3)).build())
        listMarketInsight.adapter = marketAdapter

        // Every link below routes to onClick, which picks the action by view id.
        lifeCycleManager.setOnClickListener(this)
        txtHotTitle.setOnClickListener(this)
        txtInvestGuide.setOnClickListener(this)
        txtMarketInsight.setOnClickListener(this)
        contactUs.setOnClickListener(this)
        txtAccreditedInvestor.setOnClickListener(this)
        quotationRequest.setOnClickListener(this)
        quotationHistory.setOnClickListener(this)
        viewMore.setOnClickListener(this)

        bannerView.onClickItemListener = object : OnClickItemListener {
            override fun onClickItem(position: Int) {
            }
        }
        // isTBHK is checked before isTBSG; if neither flag is set, the generic structured-notes
        // text is used.
        txtRisk.setText(if(Volatiles.isTBHK()) R.string.mobile_comm_common_disclosure_tbhk else if(Volatiles.isTBSG())R.string.mobile_comm_common_disclosure_tbsg else R.string.mobile_comm_common_structured_notes)
    }

    override fun onVisible() {
        super.onVisible()
        // The page view is recorded with the arrival source that the host activity carries.
        TrackUtils.onPageView("FCN\u4e13\u533a", FragmentPageArriveFromUtil.getArriveFrom(requireActivity()))
    }

    /**
     * Data is refreshed on every resume, so coming back to the page always fetches again.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        loadData()
    }

    override fun onNetworkOk() {
        // Also refetches after connectivity returns, so a load that failed while offline is
        // retried.
        loadData()
    }

    /**
     * The four requests are independent; each result comes back only through the observers set up
     * in onCreateView, in whatever order it arrives.
     */
    private fun loadData() {
        viewModel.getFCNData()
        viewModel.getFCNBannerData()
        viewModel.requestFCNInvestGuide()
        viewModel.requestFCNMarketInsight()
    }

    /**
     * Branches that open a chat, a dialog or a trade screen are guarded by isFastClick so that a
     * quick double tap doesn't start them twice; the guide, insight, hot-title and see-all
     * branches have no such guard.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txt_invest_guide -> {
                TrackUtils.onActionClick("FCN\u4e13\u533a", "\u6295\u8d44\u6307\u5f15\u4e8c\u7ea7Btn")
                // If the invest data has not arrived yet, or its categoryId is not a String, an
                // empty category is passed.
                ICommunityNavigations.startAllCourses(requireContext(), txtInvestGuide.tag as? String ?: "")
            }
            R.id.txt_market_insight -> {
                TrackUtils.onActionClick("FCN\u4e13\u533a", "\u5e02\u573a\u6d1e\u5bdf\u4e8c\u7ea7Btn")
                ICommunityNavigations.startCommunityNewsTopPage(requireContext())
            }
            R.id.txt_hot_title -> {
                TrackUtils.onActionClick("FCN\u4e13\u533a", "\u4eca\u65e5\u70ed\u95e8\u4e8c\u7ea7Btn")
                IQuoteNavigations.startFCNHotActivity(requireContext(), "FCN\u4e13\u533a")
            }
            R.id.contact_us -> if(!ViewUtil.isFastClick()){
                // The chat is opened with the NOTES group parameter before the click is tracked.
                Navigations.startChat(activity, null, "NOTES_Page", hashMapOf("groupNo" to "NOTES"))
                TrackUtils.onActionClick("FCN\u4e13\u533a", "\u8054\u7cfb\u6211\u4eec\u70b9\u51fb")
            }
            R.id.txt_accredited_investor -> if (!ViewUtil.isFastClick()){
                TrackUtils.onActionClick("FCN\u4e13\u533a", "AI\u8ba4\u8bc1")
                // Non-individual accounts get an explanatory dialog, and the return leaves onClick
                // before any certification starts.
                if (!KernelService.getTradeService().actualCurrentStatus.isIndividual) { // 公司户
                    MessageDialogs.showMessage(context, R.string.common_accreditedninvestor, R.string.mobile_comm_common_ai
                            , R.string.mobile_comm_common_ai_ok, null)
                    return
                }
                val tradeService: ITradeService = KernelService.getTradeService()
                // Only individual accounts reach the certification flow.
                tradeService.aiCertification(requireContext())
            }
            R.id.lcm -> if(!ViewUtil.isFastClick()){
                ITradeNavigations.startFCNLifeCycleActivity(requireContext())
            }
            R.id.quotation_request -> if(!ViewUtil.isFastClick()) {
                // The page position is stored on the activity before navigating, so the inquiry
                // screen can see that it was opened from this area.
                TrackPageUtils.setPagePosition(requireActivity(), { "FCN\u4e13\u533a" })
                ITradeNavigations.startStructuredNotesInquiryActivity(requireContext(), null, "")
                TrackUtils.onActionClick("FCN\u4e13\u533a", "\u4e3b\u52a8\u8be2\u4ef7\u70b9\u51fb")
            }
            R.id.history -> if(!ViewUtil.isFastClick()) {
                ITradeNavigations.startStructuredNotesInquiryHistoryActivity(requireContext())
            }
            R.id.see_all_content -> {
                TrackUtils.onActionClick("FCN\u4e13\u533a", "\u67e5\u770b\u66f4\u591a\u5185\u5bb9-\u98ce\u9669\u62ab\u9732")

                // 风险披露 url
                val disclaimerHtmlUrl = Api.BASE_STOCK_WEB_URL + if(Volatiles.isTBNZ()) "/activity/forapp/stock-docs#/fcn-disclaimer" else if(Volatiles.isTBHK()) "/info/FCN" else "/info/FCN?lang=en_US"
                // The page opens in the in-app browser.
                Navigations.startInnerBrowser(context, disclaimerHtmlUrl, false, false)
            }
        }
    }
}
