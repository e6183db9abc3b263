/*
 * Shows a stock's FCN tab: a list of hot products, a banner, a coupon description, FAQ sections, a
 * risk disclosure and the inquiry and accredited-investor actions. Each view field is looked up
 * lazily through lazyFindView and released when the view is destroyed. Data moves from onRefresh
 * to loadData to the view model's requests. The observers registered in onCreateView then push the
 * results into the adapter, the banner and the expandable text. onViewCreated sets up the list,
 * picks region-specific texts and visibility through Volatiles, and attaches click listeners;
 * onClick then routes each tap by view id to navigation and tracking calls.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.adapter.FCNHotAdapter
import com.quaroza.stock.ui.adapter.OnClickItemListener
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.ExpandFoldView2
import com.quaroza.stock.ui.widget.ExpandableTextView3
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.viewmodel.StockDetailFCNViewModel

class StockDetailFCNFragment : BaseStockDetailFragment(), View.OnClickListener {

    /**
     * Each of these views is found on first read, so it must only be read between view creation
     * and view destruction; any other read goes through requireView and throws.
     */
    private val bannerView: CommonBannerView by lazyFindView(R.id.fcn_banner)
    private val txtPrompt: TextView by lazyFindView(R.id.txt_prompt)
    private val txtHotTitle: TextView by lazyFindView(R.id.txt_hot_title)
    private val layoutHotHeader: LinearLayout by lazyFindView(R.id.layout_hot_header)
    private val listHot: FullHeightRecyclerView by lazyFindView(R.id.list_hot)
    private val viewEmpty: CommonEmptyView by lazyFindView(R.id.view_empty)

    private val txtHotDesc: ExpandableTextView3 by lazyFindView(R.id.txt_hot_desc)
    private val txtHotDescSg: TextView by lazyFindView(R.id.txt_hot_desc_sg)
    private val viewFaq1: ExpandFoldView2 by lazyFindView(R.id.view_faq1)
    private val viewFaq2: ExpandFoldView2 by lazyFindView(R.id.view_faq2)
    private val viewFaq3: ExpandFoldView2 by lazyFindView(R.id.view_faq3)
    private val btnMoreProducts: Button by lazyFindView(R.id.more_popular_products)

    private val txtRisk: TextView by lazyFindView(R.id.txt_risk)
    private val viewMore: TextView by lazyFindView(R.id.see_all_content)

    private val txtAccreditedInvestor: TextView by lazyFindView(R.id.txt_accredited_investor)
    private val quotationRequest: TextView by lazyFindView(R.id.quotation_request)
    private val quotationHistory: TextView by lazyFindView(R.id.history)
    private val contactUs: TextView by lazyFindView(R.id.contact_us)

    /**
     * One adapter lives for the whole fragment and outlives any single view; each onViewCreated
     * attaches it again to the new listHot.
     */
    private val hotAdapter by lazy { FCNHotAdapter() }

    /**
     * The view model is scoped to the host activity, so its LiveData and loaded data are shared
     * with any other fragment of that activity that uses this view model.
     */
    private val viewModel: StockDetailFCNViewModel by activityViewModels()

    // Looks the view up on first access and drops the cached view when the fragment's view is destroyed
    private fun <T : View> lazyFindView(id: Int): Lazy<T> {
        // This lookup runs only on the first read after each clear, against whatever view the
        // fragment holds at that moment.
        val find = { requireView().findViewById<T>(id) }
        // The context is captured once, when the delegate is created, falling back from activity
        // to AndroidUtil.getCurrentActivity and then to requireContext.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: requireContext()
        @Suppress("UNCHECKED_CAST")
        val clearable = ClearableUnsafeLazyImpl(find) { ctx as T }
        // Clearing on view destruction means a recreated view is looked up again rather than
        // served from the old cached instance.
        addOnDestroyViewListener { clearable.clear() }
        return clearable
    }

    override val rootLayoutId: Int get() = R.layout.fragment_fcn_detail_layout

    /**
     * Refresh reloads both the hot list for the current contract and the banner.
     */
    override fun onRefresh() {
        loadData()
    }

    override fun onUIRender() {

    }

    override fun onCreateView() {
        // A null or empty list shows viewEmpty and hides the list and its header; a non-empty list
        // does the reverse before the items are handed to the adapter.
        viewModel.stockDetailFCNLiveData.observe(viewLifecycleOwner) {
            viewEmpty.visibleOrGone(it.isNullOrEmpty())
            listHot.visibleOrGone(!it.isNullOrEmpty())
            layoutHotHeader.visibleOrGone(!it.isNullOrEmpty())
            hotAdapter.addAll(it, true)
        }
        viewModel.bannerData.observe(viewLifecycleOwner) { it ->
            bannerView.showMaterials(it.data)
        }

        // Coupon data switches from the static description to the expandable one. The pair's first
        // and second values fill two string resources joined by a newline, so a pair ("8%", "10%")
        // yields two lines of text.
        viewModel.fcnCouponPercentageData.observe(this) { pairData ->
            txtHotDesc.visible()
            txtHotDescSg.gone()
            val sb = ResourceUtil.getString(
                R.string.mobile_comm_common_content1_fcn_tbhk,
                pairData.first
            ) + "\n" + ResourceUtil.getString(R.string.mobile_comm_common_content2_fcn_tbhk, pairData.second)
            txtHotDesc.setContent(sb)
            txtHotDesc.setOnExpandOrContractClickListener {
                // The click is only tracked; expanding and collapsing are handled by the widget
                // itself.
                TrackUtils.onActionClick("个股页FCNtab", "今日热门展开按钮")
            }
        }

        // The base implementation is called only after the three observers are registered.
        super.onCreateView()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtPrompt.setText(if (Volatiles.isTBSG()) R.string.mobile_comm_common_for_pi_ai_service_tbsg else R.string.mobile_comm_common_for_pi_ai_service)
        listHot.setLayoutManager(LinearLayoutManager(context))
        listHot.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(
                    ResourceUtil.getColorFromTheme(
                        context,
                        R.attr.colorA3
                    )
                )
                .build()
        )
        listHot.setAdapter(hotAdapter)

        // The static description is formatted with today's date from the current time. It stays in
        // place until a coupon value arrives, because that observer hides it.
        txtHotDescSg.setText(ResourceUtil.getString(R.string.mobile_comm_common_content1_fcn_tbsg, TimeUtil.toDate(System.currentTimeMillis())))


        // In the TBSG region the accredited-investor button is shown first. checkAi2's first
        // callback swaps it for the inquiry button, and the second callback restores the first
        // state; every other region shows only the inquiry button.
        if (Volatiles.isTBSG()) {
            txtAccreditedInvestor.visible()
            quotationRequest.gone()
            ITradeNavigations.checkAi2({
                txtAccreditedInvestor.gone()
                quotationRequest.visible()
            }, {
                txtAccreditedInvestor.visible()
                quotationRequest.gone()
            })

        } else {
            quotationRequest.visible()
            txtAccreditedInvestor.gone()
        }

        // Each FAQ view gets an empty state-change callback, so expanding or folding triggers
        // nothing extra here.
        listOf(viewFaq1, viewFaq2, viewFaq3).forEach {
            it.onStateChanged { }
        }

        // The fast-click guard drops rapid repeat taps. The page position is set before the
        // inquiry screen opens, and the inquiry is opened with the current contract's symbol as
        // its only entry.
        quotationRequest.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                TrackPageUtils.setPagePosition(requireActivity(), { "个股页FCNtab" })
                ITradeNavigations.startStructuredNotesInquiryActivity(context, arrayListOf(contract.symbol), "")
                TrackUtils.onActionClick("个股页FCNtab", "主动询价点击")

            }
        }

        quotationHistory.setOnClickListener {
            if (!ViewUtil.isFastClick()) {
                ITradeNavigations.startStructuredNotesInquiryHistoryActivity(context)
            }
        }

        bannerView.onClickItemListener = (object : OnClickItemListener {
            override fun onClickItem(position: Int) {
            }
        })
        // The risk text is picked by region: TBHK is checked first, then TBSG, and any other
        // region gets the generic structured-notes text.
        txtRisk.setText(if (Volatiles.isTBHK()) R.string.mobile_comm_common_disclosure_tbhk else if (Volatiles.isTBSG()) R.string.mobile_comm_common_disclosure_tbsg else R.string.mobile_comm_common_structured_notes)

        txtHotTitle.setOnClickListener(this)
        txtAccreditedInvestor.setOnClickListener(this)
        // These calls replace the lambda listeners set above on quotationRequest and
        // quotationHistory, so their taps are handled by onClick.
        quotationRequest.setOnClickListener(this)
        quotationHistory.setOnClickListener(this)
        contactUs.setOnClickListener(this)
        btnMoreProducts.setOnClickListener(this)
        viewMore.setOnClickListener(this)

    }

    override fun onVisible() {
        super.onVisible()
        TrackUtils.onPageView(
            "个股页FCNtab", FragmentPageArriveFromUtil.getArriveFrom(requireActivity()),
            mapOf("page" to "标的详情页")
        )
    }

    /**
     * The hot-list request takes the symbol from the base class's contract; the banner request
     * takes no arguments.
     */
    private fun loadData() {
        viewModel.getStockDetailFCNData(contract.symbol)
        viewModel.getFCNBannerData()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.txt_hot_title -> {
                TrackUtils.onActionClick("个股页FCNtab", "今日热门二级Btn")
                IQuoteNavigations.startFCNHotActivity(requireContext(), "个股页FCNtab")
            }

            R.id.txt_accredited_investor -> {
                if (!ViewUtil.isFastClick()) {
                    TrackUtils.onActionClick("个股页FCNtab", "AI认证")
                    // Accounts whose current status is not individual get an information dialog
                    // and return before certification starts.
                    if (!KernelService.getTradeService().getActualCurrentStatus().isIndividual) {
                        MessageDialogs.showMessage(
                            context,
                            R.string.common_accreditedninvestor,
                            R.string.mobile_comm_common_ai,
                            R.string.mobile_comm_common_ai_ok,
                            null
                        )
                        return
                    }
                    KernelService.getTradeService().aiCertification(context)
                }
            }

            R.id.quotation_request -> {
                if (!ViewUtil.isFastClick()) {
                    TrackPageUtils.setPagePosition(requireActivity(), { "个股页FCNtab" })
                    ITradeNavigations.startStructuredNotesInquiryActivity(context, arrayListOf(contract.symbol), "")
                    TrackUtils.onActionClick("个股页FCNtab", "主动询价点击")
                }
            }

            R.id.history -> {
                if (!ViewUtil.isFastClick()) {
                    ITradeNavigations.startStructuredNotesInquiryHistoryActivity(context)
                }
            }

            R.id.contact_us -> {
                if (!ViewUtil.isFastClick()) {
                    // The chat opens with the "NOTES" group number as its only extra parameter.
                    Navigations.startChat(activity, null, "NOTES_Page", HashMap<String, String>().apply {
                        put("groupNo", "NOTES")
                    })
                    TrackUtils.onActionClick("个股页FCNtab", "联系我们点击")
                }
            }

            R.id.more_popular_products -> {
                // Navigation to the product list is left to the view model, and the tap is tracked
                // afterwards.
                viewModel.startFCNFragment(requireContext())
                TrackUtils.onActionClick("个股页FCNtab", "更多热门产品点击")
            }

            R.id.see_all_content -> {
                // The path is chosen by region, TBNZ first and then TBHK; any other region gets
                // the English FCN page. The path is then appended to Api.BASE_STOCK_WEB_URL and
                // opened in the in-app browser.
                val langStr =
                    if (Volatiles.isTBNZ()) "/activity/forapp/stock-docs#/fcn-disclaimer" else if (Volatiles.isTBHK()) "/info/FCN" else "/info/FCN?lang=en_US"
                Navigations.startInnerBrowser(
                    context,
                    Api.BASE_STOCK_WEB_URL + langStr,
                    false,
                    false
                )
                TrackUtils.onActionClick(
                    "个股页FCNtab",
                    "查看更多内容-风险披露"
                )
            }
        }
    }
}
