/*
 * Shows the detail screen of one FCN note, chosen by the "symbol" extra. The screen fills its
 * header, key figures, terms list and quotation hours from three LiveData streams of
 * FCNDetailViewModel. onCreate sets the layout and share icon, then initViews sets
 * region-dependent visibility, wires clicks, calls viewModel.request and attaches the observers.
 * The latest detail is cached in fcnDetail for sharing, and its issueDocument in pdfAddress for
 * the prospectus link. The quotation, trading and tracking paths read
 * viewModel.fcnDetailLiveData.value directly, and each click branch in onClick is first filtered
 * by ViewUtil.isFastClick.
 */
package com.quaroza.stockdetail.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.toJson
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.structurednotes.FCNDetail
import com.quaroza.kernel.data.trade.AvailableQuotationTime
import com.quaroza.kernel.data.trade.FCNConfig
import com.quaroza.kernel.data.trade.KnockOutType
import com.quaroza.kernel.data.trade.StringList
import com.quaroza.kernel.data.trade.ValueRange
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.viewmodel.FCNDetailViewModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.editshare.ShareEditViewActivity
import com.quaroza.stock.ui.editshare.ShareEditViewData
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.FCNShareView
import org.json.JSONObject

class FCNDetailActivity : BaseStockActivity(), View.OnClickListener {

    companion object {
        /**
         * Stores the symbol under the key "symbol", which initViews reads back and passes to
         * viewModel.request; a null symbol is passed on unchanged.
         */
        fun startThisActivity(context: Context, symbol: String?) {
            val intent = Intent(context, FCNDetailActivity::class.java).apply {
                putExtra("symbol", symbol)
            }
            Navigations.startActivity(context, intent)
        }
    }

    /**
     * Each access returns a new lambda that yields 1000; the quotation click turns it into the
     * page position string "1000".
     */
    private val pagePositionProvider: () -> Int
        get() = { 1000 }

    /**
     * Assigned in the detail observer after update runs, so it holds the last emitted value,
     * including a null one; the share action serializes it.
     */
    private var fcnDetail: FCNDetail? = null
    /**
     * Set only by update for a non-null detail, then opened by the prospectus click.
     */
    private var pdfAddress: String? = null

    private val imvSecType: ImageView by lazyFind(R.id.imv_sec_type)
    private val txtSymbol: TextView by lazyFind(R.id.txt_symbol)
    private val txtName: TextView by lazyFind(R.id.txt_name)
    private val lrtvCouponRate: LeftRightTextView by lazyFind(R.id.lrtv_coupon_rate)
    private val lrtvTenor: LeftRightTextView by lazyFind(R.id.lrtv_tenor)
    private val lrtvMinTradingAmount: LeftRightTextView by lazyFind(R.id.lrtv_min_trading_amount)
    private val lrtvStrikePrice: LeftRightTextView by lazyFind(R.id.lrtv_strike_price)
    private val lrtvRiskRating: LeftRightTextView by lazyFind(R.id.lrtv_risk_rating)
    private val imvFcnScenarioesIllustration: ImageView by lazyFind(R.id.imv_fcn_scenarioes_illustration)
    private val txtDisclaimer: TextView by lazyFind(R.id.txt_disclaimer)
    private val listTerms: FullHeightRecyclerView by lazyFind(R.id.list_terms)
    private val txtFeeTitle: TextView by lazyFind(R.id.txt_fee_title)
    private val txtFeeContent: TextView by lazyFind(R.id.txt_fee_content)
    private val txtTime: TextView by lazyFind(R.id.txt_time)
    private val txtProductProspectus: TextView by lazyFind(R.id.txt_product_prospectus)
    private val txtRisk: TextView by lazyFind(R.id.txt_risk)
    private val txtAccreditedInvestor: TextView by lazyFind(R.id.txt_accredited_investor)
    private val txtQuotation: TextView by lazyFind(R.id.txt_quotation)
    private val txtTrading: TextView by lazyFind(R.id.txt_trading)
    private val txtContactUs: TextView by lazyFind(R.id.txt_contact_us)

    private val viewModel: FCNDetailViewModel by viewModels()
    /**
     * Rows reach this adapter only through the fcnTermsLiveData observer, which hands each emitted
     * list to addAll.
     */
    private val adapter = FCNProductMainTermAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA4Mode()
        setContentView(R.layout.activity_fcn_detail)
        setIconRight(ResourceUtil.getDrawableResId(context, R.attr.shareIcon))
        // The share icon is shown only when Volatiles.isTBNZ() is true, so onClickIconRight is
        // reachable from the icon only in that case.
        if (Volatiles.isTBNZ()) {
            showIconRight()
        } else {
            hideIconRight()
        }
        initViews()
        // Registers the scenario illustration for exposure tracking; the lambda builds an
        // "impression" event with page, component and actionType "exposure".
        KernelService.getAndroidService().addExposureTarget(imvFcnScenarioesIllustration) {
            TrackMetadata(
                "impression",
                JSONObject().apply {
                    put("page", "FCN详情页")
                    put("component", "FCN详情页")
                    put("actionType", "exposure")
                }
            )
        }
    }

    private fun initViews() {
        setBackEnabled(true)
        setTitle(ResourceUtil.getString(R.string.mobile_comm_common_product_detail))
        listTerms.layoutManager = LinearLayoutManager(context)
        listTerms.adapter = adapter

        // Fee title and content are hidden together when Volatiles.isTBHK() is true.
        txtFeeTitle.visibleOrGone(!Volatiles.isTBHK())
        txtFeeContent.visibleOrGone(!Volatiles.isTBHK())

        @Suppress("SetTextI18n")
        txtDisclaimer.text =
            ResourceUtil.getString(R.string.mobile_comm_common_disclaimer) + ": " + ResourceUtil.getString(
                R.string.mobile_comm_common_above_diagram
            )
        txtProductProspectus.text =
            ResourceUtil.getString(R.string.mobile_comm_common_product_prospectus) + ".pdf"
        // The isTBHK check comes first, so if both region checks were true the HK disclosure text
        // would win.
        txtRisk.setText(
            when {
                Volatiles.isTBHK() -> R.string.mobile_comm_common_disclosure_tbhk
                Volatiles.isTBSG() -> R.string.mobile_comm_common_disclosure_tbsg
                else -> R.string.mobile_comm_common_structured_notes
            }
        )
        // The SG branch first shows the AI link and hides quotation and trading, and checkAi2 then
        // switches state. Its first callback hides the AI link, shows trading, and shows quotation
        // only for users who are not relation-type customers; the second callback restores the
        // initial state.
        if (Volatiles.isTBSG()) {
            txtAccreditedInvestor.visible()
            ViewUtil.hideViews(txtQuotation, txtTrading)

            ITradeNavigations.checkAi2({
                txtAccreditedInvestor.gone()
                txtQuotation.visibleOrGone(!KernelService.getTradeService().isRelationTypeCustomer)
                txtTrading.visible()
            }, {
                txtAccreditedInvestor.visible()
                ViewUtil.hideViews(txtQuotation, txtTrading)
            })
            // Contact-us visibility is set only in the SG branch; elsewhere it keeps whatever the
            // layout gives it.
            txtContactUs.visibleOrGone(!KernelService.getTradeService().isRelationTypeCustomer)
        } else {
            // Outside SG, quotation and trading are always offered and the AI link is hidden.
            ViewUtil.showViews(txtQuotation, txtTrading)
            txtAccreditedInvestor.gone()
        }

        findViewById<TextView>(R.id.txt_see_more).setOnClickListener(this)
        txtAccreditedInvestor.setOnClickListener(this)
        txtQuotation.setOnClickListener(this)
        txtTrading.setOnClickListener(this)
        txtProductProspectus.setOnClickListener(this)
        txtContactUs.setOnClickListener(this)

        // The request is issued before the observers attach; LiveData hands an observer its
        // current value once it becomes active, so an early result still reaches update.
        viewModel.request(intent.getStringExtra("symbol"))
        viewModel.fcnDetailLiveData.observe(this) {
            update(it)
            fcnDetail = it
        }
        viewModel.fcnTermsLiveData.observe(this) {
            // Each emission of the terms stream is passed whole to addAll.
            adapter.addAll(it)
        }
        viewModel.timeLiveData.observe(this) {
            updateQuoteTime(it)
        }
    }

    /**
     * A null time leaves txtTime unchanged. Otherwise the HK and US windows are each formatted as
     * "start--end" into the trading-duration string.
     */
    private fun updateQuoteTime(it: AvailableQuotationTime?) {
        if (it == null) {
            return
        }
        @Suppress("SetTextI18n")
        txtTime.text = ResourceUtil.getString(
            R.string.mobile_comm_common_trading_duration_utc8_tbsgmodify,
            "${it.HK?.start}--${it.HK?.end}",
            "${it.US?.start}--${it.US?.end}"
        )
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        // The share editor is told to render FCNShareView from the JSON of the cached fcnDetail,
        // with a fixed background color and padding.
        val itemData = ShareEditViewData(
            false,
            true,
            false,
            "",
            false,
            true,
            true,
            false,
            false,
            page = "FCN标的详情页",
            component = "fcn_details",
            shareViewClassString = FCNShareView::class.java.name,
            shareData = fcnDetail.toJson(),
            shareBgColor = ResourceUtil.getColor(R.color.color_share_bkg),
            paddingLeft = ResourceUtil.getDimensionPixelSize(R.dimen.dp_20),
            paddingTop = ResourceUtil.getDimensionPixelSize(R.dimen.dp_44),
            paddingRight = ResourceUtil.getDimensionPixelSize(R.dimen.dp_20),
            paddingBottom = ResourceUtil.getDimensionPixelSize(R.dimen.dp_20),
        )
        ShareEditViewActivity.startShareEditActivity(context, itemData)
        TrackUtils.onActionClick("FCN产品详情页", "FCN产品详情页分享按钮")
    }

    /**
     * A null detail is ignored and leaves the previous content in place. The symbol view shows
     * item.name, and txtName is shown only when formatName is non-empty. The figures come from
     * FCNDetail's own formatting helpers, and the issue document is stored for the prospectus
     * click.
     */
    private fun update(item: FCNDetail?) {
        if (item == null) {
            return
        }
        txtSymbol.text = item.name
        if (TextUtils.isEmpty(item.formatName)) {
            txtName.gone()
        } else {
            txtName.text = item.formatName
            txtName.visible()
        }
        imvSecType.setImageResource(R.drawable.ic_sectype_fcn)

        lrtvCouponRate.setTextRight(item.getCouponPercentageString())
        lrtvTenor.setTextRight(item.getTenorMonth())
        lrtvMinTradingAmount.setTextRight(item.getMinTradingAmountString())
        lrtvStrikePrice.setTextRight(item.getStrikePriceString())
        lrtvRiskRating.setTextRight(item.riskRating)

        imvFcnScenarioesIllustration.setImageDrawable(
            ResourceUtil.getDrawableFromTheme(this, item.getScenarioesIllustrationDrawableId())
        )

        pdfAddress = item.issueDocument
    }

    override fun onClick(v: View?) {
        // Every branch returns early when ViewUtil.isFastClick() reports a repeated tap, before
        // any tracking or navigation.
        when (v?.id) {
            R.id.txt_see_more -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                // The path depends on the region check. For example, when neither isTBNZ nor
                // isTBHK holds, the URL is BASE_STOCK_WEB_URL + "/info/FCN?lang=en_US".
                val url = Api.BASE_STOCK_WEB_URL + when {
                    Volatiles.isTBNZ() -> "/activity/forapp/stock-docs#/fcn-disclaimer"
                    Volatiles.isTBHK() -> "/info/FCN"
                    else -> "/info/FCN?lang=en_US"
                }
                Navigations.startInnerBrowser(context, url, false, false)
            }

            R.id.txt_accredited_investor -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                TrackUtils.onActionClick("FCN详情页", "AI认证")
                // Only individual accounts go on to aiCertification; any other account gets a
                // message dialog and stops here.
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

            R.id.txt_quotation -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                TrackUtils.onActionClick("FCN详情页", "询价点击", getTrackCustomProps())
                // If no detail has loaded yet, the click only records tracking. Otherwise each
                // range holds a single value, and a null field becomes 0.0: a tenor of 6 gives
                // ValueRange(6.0), and a null coupon gives ValueRange(0.0).
                viewModel.fcnDetailLiveData.value?.let {
                    val fcnConfig = FCNConfig(
                        it.underlyings.size,
                        StringList(it.solveFor),
                        ValueRange(it.tenor?.toDouble() ?: 0.0),
                        ValueRange(it.couponPercentage ?: 0.0),
                        ValueRange(it.strikePercentage ?: 0.0),
                        ValueRange(it.knockOutPercentage ?: 0.0),
                        KnockOutType(it.knockOutType),
                        null,
                        StringList(it.currency)
                    )
                    // The page position is set before navigating, so it is in place when the
                    // inquiry screen opens.
                    TrackPageUtils.setPagePosition(this, { pagePositionProvider().toString() })
                    // The inquiry screen receives the underlying symbols as an ArrayList plus the
                    // config serialized to JSON by GsonHelper.
                    ITradeNavigations.startStructuredNotesInquiryActivity(
                        context,
                        it.underlyings.mapTo(ArrayList()) { item -> item.symbol },
                        GsonHelper.toJson(fcnConfig)
                    )
                }
            }

            R.id.txt_trading -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                TrackUtils.onActionClick("FCN详情页", "下单点击", getTrackCustomProps())
                // As with quotation, nothing opens until a detail is present; the whole FCNDetail
                // object goes to the order page.
                viewModel.fcnDetailLiveData.value?.let {
                    ITradeNavigations.startStructuredNotesPlaceOrderPage(this, it)
                }
            }

            R.id.txt_product_prospectus -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                TrackUtils.onActionClick("FCN详情页", "发行文件PDF点击")
                // pdfAddress is passed as it stands, which is null until update has handled a
                // non-null detail.
                Navigations.startInnerBrowser(this, pdfAddress)
            }

            R.id.txt_contact_us -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                TrackUtils.onActionClick("FCN详情页", "联系我们点击")
                // Opens chat for the "NOTES_Page" source with groupNo "NOTES".
                Navigations.startChat(activity, null, "NOTES_Page", hashMapOf("groupNo" to "NOTES"))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-requests permission status while FCN trading is not permitted, so a
        // change made elsewhere is picked up on return.
        if (!AccountKernelModel.isFcnTradePermitted()) {
            AccountStatusModel.doUpdatePermissionStatus()
        }
    }

    /**
     * Returns null when no detail has loaded. The tenor and strike are turned into text with
     * toString, so a null value becomes the text "null".
     */
    private fun getTrackCustomProps(): Map<String, String>? {
        return viewModel.fcnDetailLiveData.value?.let {
            mapOf(
                "name" to it.name,
                "tenor" to it.tenor.toString(),
                "strike" to it.strikePercentage.toString()
            )
        }
    }
}
