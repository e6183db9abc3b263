/*
 * Shows the contra trading limit page: the buy limit with a proportional gradient bar and, when
 * the CDP sell entry is enabled, the CDP link status and sell-limit figures. onCreate reads the
 * seg type from the intent, adjusts the labels, draws the background bar, subscribes to the view
 * model's LiveData and wires the clicks. loadDataOnCreate starts every request, and results return
 * through the observers into updateView and updateCDPView. Both render methods read the latest
 * tradeLimitData value and the shared amount-visibility preference, so they can be rerun at any
 * time. A currency change is saved to TradePrefs and repeats all loads.
 */
package base.stock.trade.ui.contra

import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels

import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.TradeConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.getSegType
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.viewmodel.ContraTradeLimitViewModel

import com.quaroza.chart.Chart
import com.quaroza.chart.data.BarEntry
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.renderer.HorizontalBarChartRenderer
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.data.isSuccess
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import com.quaroza.stock.ui.widget.CommonBannerView
import com.quaroza.stock.ui.widget.LeftRightTextView

import kotlin.math.min

class ContraTradeLimitActivity : BaseStockActivity() {

    companion object {
        /**
         * Page name passed to every page-view and click tracking call in this activity.
         */
        const val PAGE_NAME = "额度管理页"

        /**
         * The seg type travels as its enum name under "seg_type"; onCreate reads it back with
         * getSegType and falls back to SEC when it is absent.
         */
        fun getIntent(context: Context, segType: SegType): Intent {
            return Intent(context, ContraTradeLimitActivity::class.java)
                .also {
                    it.putExtra("seg_type", segType.name)
                }
        }
    }

    private val buyLimitTitleTv by lazyFind<TextView>(R.id.buy_limit_title)
    private val currencyTv by lazyFind<TextView>(R.id.currency_switch)
    private val capitalVisibleImg by lazyFind<ImageView>(R.id.capital_visible_img)
    private val availableLimitValueTv by lazyFind<TextView>(R.id.available_limit_value_tv)
    private val usedTv by lazyFind<TextView>(R.id.used_tv)
    private val usedValueTv by lazyFind<TextView>(R.id.used_value_tv)
    private val tradeLimitChartBg by lazyFind<Chart>(R.id.trade_limit_chart_bg)
    private val tradeLimitChart by lazyFind<Chart>(R.id.trade_limit_chart)
    private val availableBuyLimitTv by lazyFind<TextView>(R.id.available_buy_limit_key)
    private val creditLimitLrtv by lazyFind<LeftRightTextView>(R.id.credit_limit_lrtv)
    private val permanentLimitLrtv by lazyFind<LeftRightTextView>(R.id.permanent_limit_lrtv)
    private val applyToIncreaseBtn by lazyFind<TextView>(R.id.apply_to_increase_btn)
    private val temporaryLimitLrtv by lazyFind<LeftRightTextView>(R.id.temporary_limit_lrtv)
    private val temporaryLimitValidDate by lazyFind<TextView>(R.id.temporary_limit_valid_date)
    private val bannerView by lazyFind<CommonBannerView>(R.id.banner)
    private val frozenTagView by lazyFind<View>(R.id.frozen_tag)
    private val sellLimitLayout by lazyFind<View>(R.id.trade_sell_limit_layout)
    private val linkCdpBtn by lazyFind<TextView>(R.id.link_cdp_btn)
    private val viewCdpBtn by lazyFind<TextView>(R.id.view_cdp_btn)
    private val cdpLinked by lazyFind<TextView>(R.id.cdp_linked)
    private val cdpLinkedTips by lazyFind<TextView>(R.id.cdp_linked_tips)
    private val cdpPermanentLimit by lazyFind<LeftRightTextView>(R.id.cdp_permanent_limit)
    private val cdpApplyToIncreaseBtn by lazyFind<TextView>(R.id.cdp_apply_to_increase_btn)
    private val cdpLimitLayout by lazyFind<View>(R.id.cdp_limit_layout)
    private val cdpTemporaryLimitLrtv by lazyFind<LeftRightTextView>(R.id.cdp_temporary_limit_lrtv)
    private val cdpTemporaryLimitValidDate by lazyFind<TextView>(R.id.cdp_temporary_limit_valid_date)
    private val cdpAvailableLimitTv by lazyFind<TextView>(R.id.available_sell_limit_value)
    private val cdpFrozeView by lazyFind<View>(R.id.cdp_froze_view)
    private val cdpUsedLimitLrtv by lazyFind<LeftRightTextView>(R.id.cdp_used_limit_lrtv)
    private val pendingUnsettledCdpOrderLinkView by lazyFind<TextView>(R.id.view_pending_unsettled_cdp_order)

    private val viewModel by viewModels<ContraTradeLimitViewModel>()

    /**
     * Shown in every amount field in place of the number while the visibility preference is off.
     */
    private val capitalPlaceHolder = "******"

    /**
     * Taken from the saved asset currency when the activity is constructed; onCreate replaces a
     * NULL value with SGD without writing that back to the preference.
     */
    private var currentCurrency: Currency = TradePrefs.getAssetCurrency()
    private var segType: SegType = SegType.SEC
    /**
     * Read once at construction, so a change in TradeConfigs only takes effect when the page is
     * reopened.
     */
    private var bffSellEntryShow: Boolean = TradeConfigs.canCDPTrading()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contra_trade_limit)
        hideActionBar()
        setStatusBarColor(ResourceUtil.getColorFromTheme(this, R.attr.colorA1))
        segType = intent.getSegType() ?: SegType.SEC

        if (currentCurrency == Currency.NULL) {
            currentCurrency = Currency.SGD
        }

        // The background bar is set up once here, while the available bar is rebuilt on every
        // updateView call triggered by the observers.
        processBffSellEntry()
        renderBgChart()
        observeData()
        setClickListener()
        TrackUtils.onPageView(PAGE_NAME, TrackPageUtils.getSourcePagePosition(this))
    }

    /**
     * When the flag is off, the sell-limit layout and the buy title are hidden and the buy rows
     * keep the labels from the layout; when it is on, the buy rows get buy-specific labels so they
     * read differently from the sell section.
     */
    private fun processBffSellEntry() {
        sellLimitLayout.visibleOrGone(bffSellEntryShow)
        buyLimitTitleTv.visibleOrGone(bffSellEntryShow)
        if (bffSellEntryShow) {
            availableBuyLimitTv.text = getString(R.string.mobile_comm_common_available_buy_limit)
            creditLimitLrtv.setTextLeft(R.string.mobile_comm_common_total_buy_limit)
            permanentLimitLrtv.setTextLeft(R.string.mobile_comm_common_permanent_buy_limit)
            temporaryLimitLrtv.setTextLeft(R.string.mobile_comm_common_temporary_buy_limit)
        }
    }

    private fun observeData() {
        // The emitted value is ignored: both render methods re-read tradeLimitData.value, so the
        // buy and CDP sections are always drawn from the same snapshot.
        viewModel.tradeLimitData.observe(this) {
            updateView()
            updateCDPView()
        }
        // The same button switches between an in-progress label and the apply label depending on
        // the pending application flag.
        viewModel.isContraApplying.observe(this) {
            applyToIncreaseBtn.text =
                if (it) getString(R.string.mobile_comm_common_credit_increase_approval_in_progress)
                else getString(R.string.mobile_comm_common_apply_to_increase)
        }
        viewModel.isCDPContraApplying.observe(this) {
            cdpApplyToIncreaseBtn.text =
                if (it) getString(R.string.mobile_comm_common_credit_increase_approval_in_progress)
                else getString(R.string.mobile_comm_common_apply_to_increase)
        }
        // All four link views are hidden first, so exactly one state is shown: pending or rejected
        // show the view button with a coloured tip and icon, success shows the linked label, and a
        // null or any other status shows the link button.
        viewModel.cdpStatus.observe(this) {
            linkCdpBtn.gone()
            viewCdpBtn.gone()
            cdpLinked.gone()
            cdpLinkedTips.gone()
            if (it?.isPending() == true) {
                viewCdpBtn.visible()
                cdpLinkedTips.visible()
                cdpLinkedTips.text = getString(R.string.mobile_comm_common_linkage_processing)
                cdpLinkedTips.setTextColor(ResourceUtil.getColorFromTheme(this, R.attr.colorB3))
                cdpLinkedTips.setCompoundDrawablesWithIntrinsicBounds(
                    ResourceUtil.getDrawableFromTheme(this, R.attr.icProgressPending), null, null, null
                )
            } else if (it?.isRejected() == true) {
                viewCdpBtn.visible()
                cdpLinkedTips.visible()
                cdpLinkedTips.text = getString(R.string.mobile_comm_common_linkage_failed)
                cdpLinkedTips.setTextColor(ResourceUtil.getColorFromTheme(this, R.attr.colorB7))
                cdpLinkedTips.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_progress_fail, 0, 0, 0)
            } else if (it?.isSuccess() == true) {
                cdpLinked.visible()
            } else {
                linkCdpBtn.visible()
            }
            // updateCDPView then sets this layout again from viewModel.isCDPLinkSuccess(), so that
            // check decides the final visibility.
            cdpLimitLayout.visibleOrGone(it?.isSuccess() == true)
            updateCDPView()
        }
    }

    private fun setClickListener() {
        findViewById<View>(R.id.ic_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.ic_service).setOnClickListener {
            Navigations.startChat(this, null, "Credit_Limit_Page", null)
            TrackUtils.onActionClick(PAGE_NAME, "额度客服按钮")
        }
        // The preference is toggled before rerendering because both render methods read it to
        // choose between real amounts and the placeholder.
        capitalVisibleImg.setOnClickListener {
            TradePrefs.toggleContraTradeLimitVisible()
            updateView()
            updateCDPView()
        }
        currencyTv.setOnClickListener {
            onCurrencyClick(it)
        }
        usedTv.setOnClickListener {
            ITradeNavigations.startContraOutstandingPositionsActivity(this)
            TrackUtils.onActionClick(PAGE_NAME, "已使用额度按钮")
        }
        applyToIncreaseBtn.setOnClickListener {
            ITradeNavigations.startIncreaseContraBuyLimitPage(context)
            TrackUtils.onActionClick(PAGE_NAME, "提额按钮")
        }
        linkCdpBtn.setOnClickListener {
            ITradeNavigations.startContraCDPPage(context)
            TrackUtils.onActionClick(
                PAGE_NAME,
                "绑定CDP按钮",
                mapOf(
                    "track_sign" to "aholdings.b16068.c16069.d16070.behavior.action",
                    "requirement_id" to 213
                )
            )
        }
        // Opens the same CDP page as the link button, without a tracking event.
        viewCdpBtn.setOnClickListener {
            ITradeNavigations.startContraCDPPage(context)
        }
        cdpApplyToIncreaseBtn.setOnClickListener {
            ITradeNavigations.startContraCDPPage(context)
            TrackUtils.onActionClick(
                PAGE_NAME,
                "卖出额度提额按钮",
                mapOf(
                    "track_sign" to "aholdings.b16068.c16069.d16071.behavior.action",
                    "requirement_id" to 213
                )
            )
        }
        pendingUnsettledCdpOrderLinkView.setOnClickListener {
            IOrderNavigations.startCDPOrderListPage(this)
            TrackUtils.onActionClick(
                PAGE_NAME,
                "查看CDP订单按钮",
                mapOf(
                    "track_sign" to "aholdings.b16068.c16069.d16072.behavior.action",
                    "requirement_id" to 213
                )
            )
        }
    }

    /**
     * Also called from the currency picker, so a currency change repeats every request, including
     * the banner. The limit data is requested for the current seg type and currency, and the
     * sell-limit apply status is requested separately with "SELL_LIMIT".
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        viewModel.loadTradeLimitData(segType.name, currentCurrency.name)
        viewModel.loadContraApplyStatus()
        viewModel.getCDPStatus()
        viewModel.loadContraApplyStatus("SELL_LIMIT")
        loadBannerInfo()
    }

    /**
     * The dropdown opens with the current currency preselected. A pick saves the preference,
     * updates the field and the label, and then reloads all data in the new currency.
     */
    private fun onCurrencyClick(v: View) {
        AssetExchangeWindow(v.context).apply {
            val itemBuilder = AssetExchangeWindow.AssetItemBuilder()
            val assetItem = itemBuilder.getAssetItem(currentCurrency, true)
            setData(assetItem, itemBuilder.getCurrentIndex(assetItem, currentCurrency))
            setOnDropdownItemClickListener { (_, currency) ->
                TradePrefs.setAssetCurrency(currency)
                currentCurrency = currency
                currencyTv.text = currentCurrency.name

                loadDataOnCreate()
            }
        }.showAsDropDown(v)
    }

    /**
     * A missing temporary credit counts as 0.0. With an expiry date the text reads "valid till
     * <date>". Without one, it shows the no-temporary-limit message only when the temporary limit
     * is 0.0, and is empty otherwise.
     */
    private fun updateView() {
        val capitalVisible = TradePrefs.getContraTradeLimitVisible()
        capitalVisibleImg.isSelected = capitalVisible
        val data = viewModel.tradeLimitData.value
        val tempLimit = data?.tempCredit ?: 0.0
        currencyTv.text = currentCurrency.name
        val expireDate = data?.getTempExpireAt()
        temporaryLimitValidDate.text =
            if (expireDate == null) {
                if (tempLimit == 0.0) getString(R.string.mobile_comm_common_currently_not_have_temporary_limit)
                else ""
            } else {
                "${getString(R.string.mobile_comm_common_valid_till)} $expireDate"
            }
        // The visibility preference chooses between formatted amounts and the placeholder for all
        // five buy fields; missing values are shown as 0.
        if (capitalVisible) {
            availableLimitValueTv.text = NumberUtil.doubleToString(data?.availableCredit ?: 0.0)
            usedValueTv.text = NumberUtil.doubleToString(data?.usedCredit ?: 0.0)
            creditLimitLrtv.setTextRight(NumberUtil.doubleToString(data?.creditLimit ?: 0.0))
            permanentLimitLrtv.setTextRight(NumberUtil.doubleToString(data?.permCredit ?: 0.0))
            temporaryLimitLrtv.setTextRight(NumberUtil.doubleToString(tempLimit))
        } else {
            availableLimitValueTv.text = capitalPlaceHolder
            usedValueTv.text = capitalPlaceHolder
            creditLimitLrtv.setTextRight(capitalPlaceHolder)
            permanentLimitLrtv.setTextRight(capitalPlaceHolder)
            temporaryLimitLrtv.setTextRight(capitalPlaceHolder)
        }
        // The bar length is availableCredit / creditLimit times the track width. For example, a
        // 1080 px screen with 30 dp at 90 px gives a 990 px track; 2,500 available of 10,000 gives
        // 247.5, and the width becomes 247 px. A null or zero credit limit leaves the length at 0,
        // which avoids dividing by zero.
        val rectF = getChartRectF()
        var length = 0.0
        data?.creditLimit?.let {
            if (it != 0.0) {
                length = (data.availableCredit ?: 0.0) / it * rectF.right
            }
        }
        // The double length is truncated to whole pixels for the view width, while the renderer
        // receives the untruncated value.
        tradeLimitChart.layoutParams.width = length.toInt()
        renderAvailableChart(length)
        // A suspended account hides the available bar and shows the frozen tag instead; with no
        // data the bar stays visible.
        tradeLimitChart.visibleOrGone(data?.isSuspend() != true)
        frozenTagView.visibleOrGone(data?.isSuspend() == true)
    }

    /**
     * Mirrors updateView for the CDP sell limit. Only the permanent limit depends on the link
     * state and shows "--" when not linked; the temporary, available and used values are shown
     * whether or not CDP is linked.
     */
    private fun updateCDPView() {
        cdpLimitLayout.visibleOrGone(viewModel.isCDPLinkSuccess())
        val capitalVisible = TradePrefs.getContraTradeLimitVisible()
        capitalVisibleImg.isSelected = capitalVisible
        val data = viewModel.tradeLimitData.value
        val tempLimit = data?.cdpTemporarySellLimit ?: 0.0
        val expireDate = data?.getCDPTempExpireAt()
        // Uses the same expiry rules as the buy section, based on the CDP temporary sell limit and
        // its own expiry date.
        cdpTemporaryLimitValidDate.text =
            if (expireDate == null) {
                if (tempLimit == 0.0) {
                    getString(R.string.mobile_comm_common_currently_not_have_temporary_limit)
                } else {
                    ""
                }
            } else {
                "${getString(R.string.mobile_comm_common_valid_till)} $expireDate"
            }
        cdpApplyToIncreaseBtn.visibleOrGone(viewModel.isCDPLinkSuccess())
        if (capitalVisible) {
            if (viewModel.isCDPLinkSuccess()) {
                cdpPermanentLimit.setTextRight(NumberUtil.doubleToString(data?.cdpPermanentSellLimit ?: 0.0))
            } else {
                cdpPermanentLimit.setTextRight("--")
            }

            cdpTemporaryLimitLrtv.setTextRight(NumberUtil.doubleToString(tempLimit))
            cdpAvailableLimitTv.text = NumberUtil.doubleToString(data?.cdpAvailableSellLimit ?: 0.0)
            cdpUsedLimitLrtv.setTextRight(NumberUtil.doubleToString(data?.cdpUsedSellLimit ?: 0.0))
        } else {
            cdpPermanentLimit.setTextRight(capitalPlaceHolder)
            cdpTemporaryLimitLrtv.setTextRight(capitalPlaceHolder)
            cdpAvailableLimitTv.text = capitalPlaceHolder
            cdpUsedLimitLrtv.setTextRight(capitalPlaceHolder)
        }
        cdpFrozeView.visibleOrGone(data?.isCDPSuspend() == true)
    }

    /**
     * The grey track spans the full chart width, with a single entry whose value is rectF.right.
     * Its thickness comes from rectF.bottom (2 dp) and its corners are rounded by 2 dp.
     */
    private fun renderBgChart() {
        val rectF = getChartRectF()
        val bgData = mutableListOf<BarEntry>()
        bgData.add(BarEntry(0, rectF.right.toDouble()))
        val bgRender = HorizontalBarChartRenderer(DataSet(bgData, ResourceUtil.getColorFromTheme(this, R.attr.colorA3)))
        bgRender.setRadius(DensityUtil.dp2px(this, 2f).toFloat())
        bgRender.setDrawValue(false)
        bgRender.setKeepSpaceWhenDrawNoValue(false)
        bgRender.setEnableFixMatrix(false)
        bgRender.barWidth = rectF.bottom
        tradeLimitChartBg.setChartRenderer(bgRender)
    }

    /**
     * Builds the coloured available bar: one entry of the given pixel length, filled by a
     * red-yellow-green gradient instead of a flat colour.
     */
    private fun renderAvailableChart(availableLength: Double) {
        val rectF = getChartRectF()
        val availableData = mutableListOf<BarEntry>()
        availableData.add(BarEntry(0, availableLength))
        val colors = intArrayOf(
            ColorUtil.parseColor("#F25855"), ColorUtil.parseColor("#FFE100"), ColorUtil.parseColor("#27C77E")
        )
        // The bar's share of the full track. Dividing the fixed 0.1 and 0.3 stops by it anchors
        // red and yellow at 10% and 30% of the whole track, not of the bar.
        val percent = (availableLength / rectF.right).toFloat()
        // For example, percent 0.25 gives stops min(0.4, 1) = 0.4, min(1.2, 1) = 1 and 1: red
        // fades to yellow across the bar, and green never appears because the bar ends before 30%
        // of the track. A zero or negative share uses all-zero stops.
        val positions = if (percent > 0) {
            floatArrayOf(min(0.1f / percent, 1f), min(0.3f / percent, 1f), 1f)
        } else {
            floatArrayOf(0f, 0f, 0f)
        }
        // The gradient runs from x 0 to the bar length and is clamped, so its colours follow the
        // bar itself.
        val shader = LinearGradient(
            0f, 0f, availableLength.toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP
        )
        // The data set colour is only the first gradient colour; the shader set on the next line
        // is what paints the bar.
        val availableRender = HorizontalBarChartRenderer(DataSet(availableData, colors[0]))
        availableRender.setPaintShader(shader)
        availableRender.setRadius(DensityUtil.dp2px(this, 2f).toFloat())
        availableRender.setDrawValue(false)
        availableRender.setKeepSpaceWhenDrawNoValue(false)
        availableRender.setEnableFixMatrix(false)
        availableRender.barWidth = rectF.bottom
        tradeLimitChart.setChartRenderer(availableRender)
    }

    /**
     * Defines the chart geometry in pixels: right is the screen width minus 30 dp, used as the
     * full track length, and bottom is 2 dp, used as the bar thickness by both renderers.
     */
    private fun getChartRectF(): RectF {
        val lineChartLength = DensityUtil.getScreenWidth().toFloat() - DensityUtil.dp2px(30f)
        return RectF(0f, 0f, lineChartLength, DensityUtil.dp2px(2f).toFloat())
    }

    /**
     * The banner is resumed and paused together with the activity.
     */
    override fun onResume() {
        super.onResume()
        bannerView.resume()
    }

    override fun onPause() {
        super.onPause()
        bannerView.pause()
    }

    /**
     * Requests the contra credit ad group and handles the result through scheduleUIResumed for
     * this activity. A successful reply with an empty group list hides the banner. If no group
     * matches, the banner is left as it is; a match shows the banner with that group's materials.
     * A failed reply or a null list changes nothing.
     */
    private fun loadBannerInfo() {
        StreamPopupMaterialModel.getPopupMaterials(
            StreamPopupRequest(listOf(StreamPopupGroup.ContraCreditAds.group))
        ).scheduleUIResumed(this@ContraTradeLimitActivity).whenComplete { t, _ ->
            if (t.isSuccess()) {
                t.data?.groupTypeList?.let {
                    if (it.isEmpty()) {
                        bannerView.gone()
                        return@whenComplete
                    }
                    val group = it.find { item ->
                        item.groupType == StreamPopupGroup.ContraCreditAds.group
                    } ?: return@whenComplete
                    val materials = StreamPopupMaterialModel.getMaterials(group)
                    bannerView.visible()
                    bannerView.showMaterials(materials)
                }
            }
        }
    }
}
