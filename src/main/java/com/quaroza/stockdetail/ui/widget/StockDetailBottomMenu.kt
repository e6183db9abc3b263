/*
 * Builds the bottom bar of a stock detail screen. It picks the action buttons for the current
 * contract, sends their clicks to a StockDetailBottomListener, and switches between a full trade
 * panel and a buy/sell pair. Setting contract, showEnterPrise or showDiscussHideQuote rebuilds the
 * button list through buttonsUpdate. Setting contractInfo refreshes the fractional-share badge,
 * its delayed tip and the contra icon. updateTradeButton rebuilds the buttons, works out the trade
 * label and enabled state, then picks which trade panel shows. The RI bubble and the
 * fractional-share tip share flags so that an RI bubble blocks the tip.
 */
package com.quaroza.stockdetail.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.ActivityUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.widget.TigerPAGView

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.membership.MembershipProduct
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockRICalculatorList
import com.quaroza.kernel.data.quote.isSuccess
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.model.MembershipModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.utils.WRAP_CONTENT
import com.quaroza.stock.utils.dp
import com.quaroza.stockdetail.R

import org.libpag.PAGView

/**
 * The incoming context is wrapped by FontScaleUtil.createContextWithMaxScale before FrameLayout
 * gets it, so init inflates with this.context, which is the wrapped one, not the constructor
 * argument.
 */
class StockDetailBottomMenu(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs) {

    var contract: IBContract? = null
        set(value) {
            field = value
            // The field is assigned before buttonsUpdate because the list is built from contract;
            // with a null contract the list stays empty, so all four slots and More are hidden.
            buttonsUpdate()
            // This runs after buttonsUpdate, which does not read it; it is read only when the
            // trade panels are laid out, so the new value takes effect on the next
            // updateTradeButton.
            isCommonCrypto = contract?.isDigiccy() == true && !Volatiles.isTBHKLicenseOrHint()
        }
    var contractInfo: ContractInfo? = null
        set(value) {
            field = value
            // The field is set first because the fractional-share check reads
            // contractInfo.supportFractionalShare.
            showFractionSharesPopWindow()
            // The contra icon needs both the contract info allowing contra trading and the trade
            // service reporting contra in use; a null contractInfo hides it.
            imvContra.visibleOrGone(contractInfo?.canContraTrading == true && KernelService.getTradeService().isUsingContra())
        }
    var showEnterPrise = false
        set(value) {
            field = value
            buttonsUpdate()
        }
    var showDiscussHideQuote: Boolean = true
        set(value) {
            field = value
            buttonsUpdate()
        }
    /**
     * Every click goes through listener?., so clicks before a listener is set do nothing.
     */
    var listener: StockDetailBottomListener? = null

    /**
     * When this is OPTION, the delayed fractional-share tip is not shown.
     */
    var currentTab: StockInfoTabBar.TabType? = null

    /**
     * Has no setter and is read only inside buttonsUpdate, so a change shows up at the next
     * rebuild.
     */
    var shouldShowRI = true

    /**
     * The four slots are filled from btnList in this order; slot 1 is also shown or hidden later
     * by updateBtnSellVisible, independent of its button.
     */
    private val layoutStockDetailPosition1: TextView by lazyFind(R.id.layout_stock_detail_position_1)
    private val layoutStockDetailPosition2: TextView by lazyFind(R.id.layout_stock_detail_position_2)
    private val layoutStockDetailPosition3: TextView by lazyFind(R.id.layout_stock_detail_position_3)
    private val layoutStockDetailPosition4: TextView by lazyFind(R.id.layout_stock_detail_position_4)
    /**
     * updateBtnSellVisible makes exactly one of btnTradePanel and btnTradePanelLite visible, and
     * may then hide that one too.
     */
    private val btnTradePanel: RelativeLayout by lazyFind(R.id.btn_trade_panel)
    private val btnTradePanelLite: LinearLayout by lazyFind(R.id.btn_trade_panel_lite)
    private val btnTradePanelLiteBuy: View by lazyFind(R.id.btn_trade_panel_buy)
    private val btnTradePanelLiteSell: View by lazyFind(R.id.btn_trade_panel_sell)
    private val iconFractionalShares: ImageView by lazyFind(R.id.icon_fractional_shares)
    private val imvContra: ImageView by lazyFind(R.id.imv_contra)

    private val btnPortfolio: RelativeLayout by lazyFind(R.id.layout_stock_detail_portfolio)
    private val btnStockDetailMore: TextView by lazyFind(R.id.layout_stock_detail_more)
    /**
     * Assigned in init after inflation, so the lookups find the inflated children.
     */
    private var btnViews = listOf<TextView>()
    private val actionPortfolioPag: PAGView by lazyFind(R.id.pag_add_portfolio)
    private val actionPortfolioIv: ImageView by lazyFind(R.id.iv_add_portfolio)

    private var guideMonetaryShown = false
    /**
     * One-shot flag for showRIGuide; it is set before the preference check, so each bar instance
     * runs that path at most once even when the preference declines.
     */
    private var guideRIShown = false

    /**
     * Rebuilt from scratch on every buttonsUpdate; order decides placement, with the first four
     * entries going to the slots and the rest to More.
     */
    private val btnList = ArrayList<Buttons>()
    /**
     * Survives rebuilds and is handed to the More menu, so highlights persist across both; a
     * missing entry counts as not selected.
     */
    private val btnSelectedState = HashMap<Buttons, Boolean>()

    init {
        inflate(this.context, R.layout.layout_bottom_bar_stock_detail, this)

        btnViews = listOf(
            layoutStockDetailPosition1,
            layoutStockDetailPosition2,
            layoutStockDetailPosition3,
            layoutStockDetailPosition4,
        )

        // All slots start hidden until buttonsUpdate fills them.
        btnViews.forEach {
            it.gone()
        }

        btnStockDetailMore.gone()
    }

    /**
     * btnText is a string resource and btnIcon a theme attribute resolved with
     * getDrawableFromTheme, so icons follow the active theme. TWEET and DISCUSS share text and
     * icon but are separate constants, so the listener and btnSelectedState tell them apart.
     */
    enum class Buttons(var btnText: Int, var btnIcon: Int) {
        TWEET(R.string.common_post, R.attr.tabbarDiscussIcon),
        ENTERPRISE_ACCOUNT(R.string.common_enterprise, R.attr.iconEnterpriseAccount),
        PORTFOLIO(R.string.common_watchlist_4, R.attr.addPortfolioIcon),
        ALERT(R.string.common_alert, R.attr.tabbarPriceAlert),
        HISTORIC_ORDERS(R.string.common_order_history, R.attr.icHistoricOrders),
        OPTION(R.string.common_options, R.attr.portraitMenuOption),
        PNL(R.string.common_stock_pl, R.attr.portraitMenuPnl),
        CLASSIC(R.string.common_selector, R.attr.portraitMenuClassic),
        SIMILAR(R.string.common_similar_candlesticks, R.attr.portraitMenuSimilar),
        VALUATION(R.string.common_valuation_analysis, R.attr.portraitMenuValuation),
        FLOAT(R.string.common_popup, R.attr.portraitFloatWindow),
        FLOAT_CLOSE(R.string.common_close_floater, R.attr.portraitFloatWindow),
        SHARE(R.string.mobile_comm_common_share, R.attr.tabbarShareIcon),
        WI(R.string.common_warrants_2, R.attr.hkIndexTradeBtn),
        WI_OPTION(R.string.common_opswts, R.attr.portraitMenuOption),
        DISCUSS(R.string.common_post, R.attr.tabbarDiscussIcon),
        QUOTE(R.string.common_quote_1, R.attr.tabbarQuoteIcon),
        ALIAS(R.string.common_note, R.attr.tabbarAliasIcon),
        MONITOR(R.string.common_large_order_monitor, R.attr.tabbarMonitorIcon),
        BIGSCREEN(R.string.common_large_screen, R.attr.tabbarMonitorIconV2),
        SETTING(R.string.common_page_settings, R.attr.symbolPageSetting),
        RI(R.string.mobile_comm_common_recurring_investment, R.attr.tabbarRI),
        CDP_SELL(R.string.mobile_comm_common_cdp_sell, R.attr.portraitMenuCDPSell,)
    }

    private fun buttonsUpdate() {
        btnList.clear()
        // Ends as the index of the last slot that received a button; More starts after it.
        var btnIndex = 0
        // The bar shows the first buttons of btnList in its four places; "More" lists the rest.
        contract?.let { c ->
            if (!showDiscussHideQuote) btnList.add(Buttons.QUOTE)
            // QUOTE, when added, goes ahead of everything, and ENTERPRISE_ACCOUNT comes next, so
            // both land in the visible slots.
            if (showEnterPrise) btnList.add(Buttons.ENTERPRISE_ACCOUNT)
            btnList.add(Buttons.ALERT)
            // OPTION is added for US contracts and WI for HK ones; index contracts get neither.
            if (c.isUs && !c.isIndex) btnList.add(Buttons.OPTION)
            if (c.isHk && !c.isIndex) btnList.add(Buttons.WI)
            // RI needs all three: the instance flag, contract support for regular savings, and an
            // account that supports stock RI.
            if (shouldShowRI && contractInfo?.supportRegularSavings == true && KernelService.getStockRIService().isAccountSupportStockRI()) {
                btnList.add(Buttons.RI)
            }
            // With any contract set, the list holds at least these four plus ALERT, five in all,
            // so there is always more than the four slots can take.
            btnList.addAll(listOf(Buttons.SHARE, Buttons.PNL, Buttons.HISTORIC_ORDERS, Buttons.ALIAS))
        }
        btnViews.forEachIndexed { i, view ->
            val btn = btnList.getOrNull(i)
            // Slots past the end of the list are hidden.
            view.visibleOrGone(btn != null)
            if (btn == null) return@forEachIndexed
            // Example: a US non-index stock, no enterprise, no RI gives ALERT, OPTION, SHARE, PNL,
            // HISTORIC_ORDERS, ALIAS; the slots take the first four, btnIndex ends at 3, and More
            // starts with HISTORIC_ORDERS.
            btnIndex = i
            view.setText(btn.btnText)
            ViewUtil.setTextViewDrawable(view, ResourceUtil.getDrawableFromTheme(context, btn.btnIcon), 1)
            // Highlight comes from btnSelectedState, which is how setPriceAlertBtnState changes a
            // slot's look after its rebuild.
            view.isSelected = btnSelectedState[btn] == true
            // The lambda captures this slot's button; setOnClickListener replaces the previous
            // listener, so repeated rebuilds do not stack handlers.
            view.setOnClickListener { listener?.onClick(btn) }
        }
        btnStockDetailMore.visibleOrGone(btnList.isNotEmpty())

        btnTradePanel.setOnClickListener {
            listener?.onTradeClick()
            // contract is read when the click happens, not when the listener was set.
            ContractTrackUtils.onActionClick(
                "\u6807\u7684\u8be6\u60c5\u9875",
                "\u4ea4\u6613\u5e95\u680f-\u4ea4\u6613\u6309\u94ae", contract
            )
        }

        // The drawable pair depends on isRedDown; the tints below are then applied over whichever
        // pair was chosen.
        if (KernelPrefs.isRedDown()) {
            btnTradePanelLiteBuy.background = ResourceUtil.getDrawable(R.drawable.btn_trade_buy_green)
            btnTradePanelLiteSell.background = ResourceUtil.getDrawable(R.drawable.btn_trade_sell_red)
        } else {
            btnTradePanelLiteBuy.background = ResourceUtil.getDrawable(R.drawable.btn_trade_buy)
            btnTradePanelLiteSell.background = ResourceUtil.getDrawable(R.drawable.btn_trade_sell)
        }
        btnTradePanelLiteBuy.backgroundTintList = ColorStateList.valueOf(ColorConfigs.getRiseColor())
        btnTradePanelLiteSell.backgroundTintList = ColorStateList.valueOf(ColorConfigs.getDownColor())
        btnTradePanelLiteBuy.setOnClickListener {
            listener?.onTradeClick(OrderOrientation.BUY)
            // The tracking label depends on fractional-share support as it stands at click time.
            val buttonName = if (isSupportFractionalShare()) "\u788e\u80a1\u6807\u7b7e\u4e70\u5165\u6309\u94ae\u70b9\u51fb" else "\u6807\u7684\u8be6\u60c5\u9875\u4ea4\u6613\u6309\u94ae-\u4e70"
            ContractTrackUtils.onActionClick("\u6807\u7684\u8be6\u60c5\u9875", buttonName, contract)
        }
        btnTradePanelLiteSell.setOnClickListener {
            listener?.onTradeClick(OrderOrientation.SELL)
            ContractTrackUtils.onActionClick(
                "\u6807\u7684\u8be6\u60c5\u9875",
                "\u6807\u7684\u8be6\u60c5\u9875\u4ea4\u6613\u6309\u94ae-\u5356", contract
            )
        }
        // Returning true consumes the long press so no click follows it.
        btnTradePanel.setOnLongClickListener {
            listener?.onTradeLongClick()
            true
        }

        btnPortfolio.setOnClickListener {
            if (ViewUtil.isFastClick()) {
                return@setOnClickListener
            }
            listener?.onClick(Buttons.PORTFOLIO)
        }
        btnStockDetailMore.setOnClickListener {
            // More opens only when the current activity is an AppCompatActivity; otherwise the
            // click is ignored.
            val activity = AndroidUtil.getCurrentActivity()
            if (activity !is AppCompatActivity) {
                return@setOnClickListener
            }
            val stockDetailMoreMenu = StockDetailBottomMorePopupMenu(activity)
            // subList is a view of btnList, so it is copied into a new ArrayList before
            // insertions, leaving btnList untouched.
            val more = ArrayList(btnList.subList(btnIndex + 1, btnList.size))
            if (isBuySellStyle()) {
                if (!KernelService.getAndroidService().isTradeUp()) {
                    if (FeaturesConfigModel.isFalse("CommunityHide")) {
                        // A null contract fails both == false checks, so DISCUSS is not added.
                        if (contract?.isBond() == false && contract?.isDigiccy() == false) {
                            more.add(
                                1,
                                Buttons.DISCUSS
                            ) //买卖版样式需要支持讨论入口
                        }
                    }
                }
            }
            // Example: tail HISTORIC_ORDERS, ALIAS; DISCUSS at index 1 gives HISTORIC_ORDERS,
            // DISCUSS, ALIAS; SETTING at index 0 then gives SETTING, HISTORIC_ORDERS, DISCUSS,
            // ALIAS.
            if (FeaturesConfigModel.isFalse("StockPagePLSwitchHide")) {
                if (contract?.isDigiccy() == false) {
                    more.add(0, Buttons.SETTING)
                }
            }
            if (!isBuySellStyle() && KernelService.getStockRIService().isAccountSupportStockRI()) {
                if (contractInfo?.supportRegularSavings == true) {
                    more.add(1, Buttons.DISCUSS)
                }
            }
            // The same selection map goes to the popup, so highlights there match the bar.
            stockDetailMoreMenu.show(more, listener, btnSelectedState)
            ContractTrackUtils.onActionClick(
                "\u6807\u7684\u8be6\u60c5\u9875",
                "\u4ea4\u6613\u5e95\u680f-\u66f4\u591a\u6309\u94ae", contract
            )
        }
    }

    /**
     * Waits for the membership product until the UI is resumed; a null product counts as level 0,
     * and the RI guide is scheduled 800 ms later when the level is below 6 or the app is not the
     * pro version.
     */
    private fun getAccountLevel(textView: TextView) {
        val activity = AndroidUtil.getCurrentActivity()
        if (activity !is AppCompatActivity) {
            return
        }
        scheduleUIResumed(MembershipModel.memberProduct, activity).whenComplete { it, t ->
            val product = it as MembershipProduct?
            var userLevel = 0
            if (product != null) {
                userLevel = product.getUserLevel()
            }
            if (userLevel < 6 || !BaseUIPrefs.isProVersion()) {
                textView.postDelayed({
                    showRIGuide(textView)
                }, 800)
            }
        }
    }

    private fun showRIGuide(textView: TextView) {
        if (guideRIShown) {
            return
        }
        guideRIShown = true
        if (!BaseUIPrefs.shouldRIGuideShown()) {
            return
        }
        val activity = AndroidUtil.getCurrentActivity()
        if (activity !is AppCompatActivity) {
            return
        }
        // The calculator request is tied to the activity through scheduleUIResumed, and the result
        // is handled in whenComplete.
        scheduleUIResumed(
            KernelService.getStockRIService().getCalculatorData(
                contractInfo?.symbol ?: "", contractInfo?.market ?: "",
            ), activity
        ).whenComplete { t, u ->
            if (t != null && t.isSuccess()) {
                val data = t.data as StockRICalculatorList?
                data?.items?.forEach {
                    // Only the item with period YEAR3 and frequency WEEK counts; forEach keeps
                    // going, so each matching item would trigger the guide.
                    if (it.period == "YEAR3" && it.frequency == "WEEK") {
                        // Elvis binds tighter than the comparison, so a null return counts as 0
                        // and shows nothing; only positive returns go on.
                        if (it.riReturn?.toFloat() ?: 0f > 0 && isVisible()) {
                            // The guide count preference is bumped before the animation starts.
                            BaseUIPrefs.setRIGuideTimesAutoAdd()
                            startRIGuideAnim(textView, it.riReturn)
                        }
                    }
                }
            }
        }
    }

    /**
     * When a return is given, the bubble is shown first. After layout, a PAG animation is placed
     * over the button's icon, the icon is swapped for a blank of the same size, and the real icon
     * is restored when the animation ends.
     */
    private fun startRIGuideAnim(textView: TextView, riReturn: Double?) {
        if (riReturn != null) {
            // hideWindow does not reset this, so once the bubble has appeared the fractional-share
            // tip stays suppressed for this bar.
            showRIPopupWindow = true
            showRiReturnGuide(textView, riReturn)
        }

        // Posted so the TextView's left, right and top reflect its laid-out position.
        textView.post {
            val x1 = textView.left
            val x2 = textView.right
            val icon = ResourceUtil.getDrawableFromTheme(context, Buttons.RI.btnIcon)
            val tigerPAGView = TigerPAGView(context)
            val width = 28.dp
            val lp = LayoutParams(width, width)
            // Centers the animation over the TextView; e.g. left 100, right 300, width 84 px gives
            // margin 158, centre at 200.
            lp.leftMargin = (x2 + x1 - width) / 2
            lp.topMargin = textView.top + textView.paddingTop - 2.dp

            // A transparent bitmap with the icon's intrinsic size keeps the TextView's text in
            // place while the animation covers the icon spot.
            val emptyIcon = BitmapDrawable(
                resources,
                Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
            )
            ViewUtil.setTextViewDrawable(textView, emptyIcon, 1)
            addView(tigerPAGView, lp)
            // The animation file name comes from a theme attribute, so each theme can use its own
            // file.
            val path = "assets://${ResourceUtil.getTypedValue(context, R.attr.tabbarRIGuidePagFile).string}"
            tigerPAGView.setPath(path)
            tigerPAGView.play()
            tigerPAGView.addListener(object : PAGView.PAGViewListener {
                override fun onAnimationStart(view: PAGView?) {

                }

                // Restores the real icon and removes the overlay view.
                override fun onAnimationEnd(view: PAGView?) {
                    ViewUtil.setTextViewDrawable(textView, icon, 1)
                    removeView(tigerPAGView)
                }

                override fun onAnimationCancel(view: PAGView?) {

                }

                override fun onAnimationRepeat(view: PAGView?) {

                }

                override fun onAnimationUpdate(view: PAGView?) {

                }
            })
        }
    }

    /**
     * Holds the RI bubble so hideWindow can dismiss it.
     */
    private var window: PopupWindow? = null
    /**
     * True while the bubble is up; it is reported as has_bubble in the bubble-click tracking and
     * blocks the fractional-share tip.
     */
    private var showRIGuide: Boolean = false
    private var showRIPopupWindow: Boolean = false
    /**
     * Ensures the fractional-share tip is attempted at most once per bar instance.
     */
    private var showFractionalSahresPopupWindow: Boolean = false
    private var isCommonCrypto: Boolean = false //是否是数币且非TBHK牌照

    //RI气泡
    private fun showRiReturnGuide(tv: TextView, riReturn: Double) {
        // A finishing activity cannot host a popup, so nothing is shown.
        if (ActivityUtil.isContextFinishing(tv.context)) {
            return
        }
        window = PopupWindow(DensityUtil.dp2px(157f), WRAP_CONTENT)
        @SuppressLint("InflateParams") val content = LayoutInflater.from(context).inflate(
            R.layout.layout_ri_guide, null
        )
        window?.contentView = content
        // Measuring with 0 (UNSPECIFIED) yields measuredHeight before the popup is shown.
        content.measure(0, 0)

        var paopaoOff: Int
        if (isBuySellStyle()) {
            // 78.5 dp is half the 157 dp popup width, so the bubble is centered horizontally on
            // the TextView.
            paopaoOff = tv.width / 2 - DensityUtil.dp2px(78.5f)
        } else {
            paopaoOff = tv.width / 2 - DensityUtil.dp2px(78.5f)
        }
        // showAsDropDown anchors at the TextView's bottom, so the negative y of content height
        // plus view height places the bubble just above the button.
        window?.showAsDropDown(tv, paopaoOff, -content.measuredHeight - tv.height, 0)
        val tvRatio = window?.contentView?.findViewById<TextView>(R.id.txt_ri_return)
        // A tap on the bubble is tracked and then forwarded to the listener as an RI button click.
        tvRatio?.setOnClickListener {
            ContractTrackUtils.onActionClick(
                "\u6807\u7684\u8be6\u60c5\u9875",
                "\u4ea4\u6613-\u5b9a\u6295\u6309\u94ae", null, hashMapOf("has_bubble" to "$showRIGuide")
            )
            listener?.onClick(Buttons.RI)
        }
        val anim = AnimationUtils.loadAnimation(context, R.anim.scale_anim_in)
        tvRatio?.startAnimation(anim)
        var value = NumberUtil.doubleToSignPercentageString(riReturn)
        // A leading '+' is dropped, so a positive return reads as a bare percentage.
        if (value.startsWith("+")) {
            value = value.substring(1, value.length)
        }
        showRIGuide = true
        tvRatio?.text = ResourceUtil.getString(R.string.mobile_comm_common_3yr_weekly) + ": " + value
        // The bubble closes itself after 3 seconds.
        tvRatio?.postDelayed({
            hideWindow()
        }, 3000)
    }

    /**
     * A floating action above the end of the bar (e.g. the shake-for-a-gift entry): its icon
     * swings to draw the eye and a click runs onClick. animationIdEndType 1 swings it once and
     * then rests, any other value keeps it swinging. A second call replaces the first action.
     */
    fun addRotationAction(iconResId: Int, animationIdEndType: Int, onClick: () -> Unit) {
        rotationAction?.let { removeView(it) }
        val size = DensityUtil.dp2px(context, 44f)
        val action = ImageView(context)
        action.setImageResource(iconResId)
        action.layoutParams = LayoutParams(size, size, android.view.Gravity.END or android.view.Gravity.TOP).apply {
            rightMargin = DensityUtil.dp2px(context, 12f)
        }
        // Lifts the action above the bar; at density 3, 44 dp is 132 px and 8 dp is 24 px, so it
        // sits 156 px above the bar's top edge.
        action.translationY = -size - DensityUtil.dp2px(context, 8f).toFloat()
        action.setOnClickListener { if (!ViewUtil.isFastClick()) onClick() }
        addView(action)
        rotationAction = action
        // The icon swings from -15 to 15 degrees around its own center, 150 ms per leg, and
        // REVERSE makes it swing back and forth.
        val swing = android.view.animation.RotateAnimation(-15f, 15f,
            android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
            android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 150
            repeatMode = android.view.animation.Animation.REVERSE
            // With 5 repeats the one-shot case runs six 150 ms legs, 900 ms in all, and then the
            // view returns to its unrotated pose.
            repeatCount = if (animationIdEndType == 1) 5 else android.view.animation.Animation.INFINITE
        }
        action.startAnimation(swing)
    }

    /**
     * Keeps the current action so the next addRotationAction call can remove it.
     */
    private var rotationAction: ImageView? = null

    /**
     * Only a showing window is dismissed and dropped; showRIGuide is cleared either way.
     */
    fun hideWindow() {
        if (window?.isShowing == true) {
            window?.dismiss()
            window = null
        }
        showRIGuide = false
    }

    private fun isBuySellStyle(): Boolean {
        return true
    }

    private fun isNotBKOrIndex(stockDetail: StockDetail?): Boolean {
        // Dereferences contract with !!, so it must be set before this is called.
        return !StockDetail.isIndex(stockDetail, contract) && !contract!!.hasBKDetail() && !contract!!.isForex && !contract!!.isBondYield
    }


    /**
     * Checks run in order, so the first matching account mode decides the icon; the FdOrNd case
     * and the fallback resolve to the same attribute.
     */
    private val tradeBtnDrawableAccount: Drawable
        get() = when {
            KernelService.getTradeService().isUsingFdOrNd -> {
                ResourceUtil.getDrawableFromTheme(context, R.attr.tabbarTradeGlobalIcon)
            }
            KernelService.getTradeService().isUsingOmnibus -> {
                ResourceUtil.getDrawableFromTheme(context, R.attr.tabbarTradeOmnibusIcon)
            }
            KernelService.getTradeService().isUsingVirtual -> {
                ResourceUtil.getDrawableFromTheme(context, R.attr.tabbarTradeVirtualIcon)
            }
            else -> {
                ResourceUtil.getDrawableFromTheme(context, R.attr.tabbarTradeGlobalIcon)
            }
        }

    fun updatePortfolioState(isAdded: Boolean = false) {
        btnPortfolio.visibleOrGone(KernelPrefs.isShowAddWatchListBtn())
        // contract is dereferenced with !!, so it must be set first.
        btnPortfolio.isSelected = PortfolioModel.isInPortfolio(contract!!.key)
    }

    fun setPriceAlertBtnState(hasAlert: Boolean) {
        // The state is stored before the rebuild so the slot shows it at once; the map also feeds
        // the More menu.
        btnSelectedState[Buttons.ALERT] = hasAlert
        buttonsUpdate()
    }

    fun setMonitorBtnState(hasMonitor: Boolean) {
        // Stored in the shared selection map and followed by a rebuild, like the alert state.
        btnSelectedState[Buttons.MONITOR] = hasMonitor
        buttonsUpdate()
    }

    fun getGuideTargetView(): View {
        // Points at the full panel's background image when that panel is visible, otherwise at the
        // buy button.
        return if (btnTradePanel.visibility == View.VISIBLE) {
            findViewById(R.id.image_tabbar_trade_bg)
        } else {
            btnTradePanelLiteBuy
        }
    }

    fun updateTradeButton(stockDetail: StockDetail?, greyMarketSupported: Boolean) {
        // Rebuilding first matters: it resets slot visibility, which updateBtnSellVisible then
        // overrides at the end.
        buttonsUpdate()
        //是否可由交易中心进入交易
        val tradable = listener?.isTradable == true
        //是否可由未开户入口进入交易
        val unDeposit = listener?.isUnDeposit ?: true
        //是否需要由switch账户进入交易
        val isSwitchAccountEnabled =
            !KernelService.getTradeService().isUsingOmnibus && contract != null && KernelService.getTradeService().isOmnibusSupportTradeOnlyLocal(
                contract!!,
                stockDetail
            )
        //三种方式可控制button的enable
        var tradeEnable = tradable || unDeposit || isSwitchAccountEnabled

        val textTrade: TextView = btnTradePanel.findViewById(R.id.text_tabbar_trade)
        val tradeBg: ImageView = btnTradePanel.findViewById(R.id.image_tabbar_trade_bg)
        val isVirtualAccount = KernelService.getTradeService().isUsingVirtual
        var isIpoSubType = false
        // IPOs, and HK stocks with grey-market data, take this branch; their enabled state
        // replaces the OR of the three checks above.
        if (stockDetail != null && (stockDetail.ipoDetail != null || (stockDetail.isHk && stockDetail.greyMarketDetail != null))) {
            val greyMarketDetail = stockDetail.greyMarketDetail
            val greyMarketTradeBtn = greyMarketDetail?.shouldShowTradeButton() == true
            // An IPO stays in subscription mode until purchase has ended and the grey-market
            // button applies; e.g. purchase ended but no grey-market button still shows
            // subscription.
            if (stockDetail.ipoDetail != null && (!stockDetail.ipoDetail!!.hasPurchaseEnd() || !greyMarketTradeBtn)) {
                isIpoSubType = true
                textTrade.setText(R.string.common_subscription_1)
                textTrade.setTextSize(18f)
                tradeEnable = stockDetail.ipoDetail?.canPurchase() == true && !isVirtualAccount
                if (tradeEnable && KernelService.getAndroidService().isTradeUp()) {
                    // Under the trade-up flag, subscription is further limited to US stocks whose
                    // open IPO has a name.
                    tradeEnable = stockDetail.isUs && stockDetail.ipoDetail?.openIpo?.ipoName != null
                }
            } else {
                if (isVirtualAccount) {
                    textTrade.setText(R.string.common_demo_trade)
                } else {
                    textTrade.setText(R.string.common_trade)
                }
                // The trade label here is enabled only when the grey market offers a trade button
                // and the caller supports grey market.
                tradeEnable = greyMarketTradeBtn && greyMarketSupported
            }
        } else {
            // 底部栏标题配置隐藏
            if (ConfigModel.isHide(contract!!, "_post_tab_v1")) {
                if (isVirtualAccount) {
                    textTrade.setText(R.string.common_demo_trade)
                } else {
                    textTrade.setText(R.string.common_trade)
                }
            }
        }
        // Text and background are enabled together so they look consistent.
        ViewUtil.setEnabled(textTrade, tradeEnable)
        ViewUtil.setEnabled(tradeBg, tradeEnable)

        // Runs after buttonsUpdate, so the slot-1 visibility set here holds until the next
        // rebuild.
        updateBtnSellVisible(stockDetail, isIpoSubType)
    }

    private fun updateBtnSellVisible(stockDetail: StockDetail?, iPOSubType: Boolean) {
        // IPO subscription always uses the full panel so its label is visible; otherwise the style
        // decides.
        val isBuySellVisible = isBuySellStyle() && !iPOSubType
        btnTradePanel.visibleOrGone(!isBuySellVisible)
        btnTradePanelLite.visibleOrGone(isBuySellVisible)
        layoutStockDetailPosition1.visibleOrGone(!isBuySellVisible)
        // Later writes win: bonds hide slot 1, and common crypto then shows it again.
        if (stockDetail?.isBond == true) {
            layoutStockDetailPosition1.visibleOrGone(false)
        }
        // Goes through isNotBKOrIndex, which needs a non-null contract.
        val isHideTrade = hideTradePanel(stockDetail)
        if (isCommonCrypto) {
            layoutStockDetailPosition1.visibleOrGone(true)
        }
        // The hide applies only to whichever panel was just made visible.
        if (isBuySellVisible) {
            if (isHideTrade) {
                btnTradePanelLite.gone()
            }
        } else {
            if (isHideTrade) {
                btnTradePanel.gone()
            }
        }
    }

    private fun hideTradePanel(stockDetail: StockDetail?): Boolean {
        // True for index, sector-detail, forex and bond-yield contracts, and for common crypto.
        return !isNotBKOrIndex(stockDetail) || isCommonCrypto
    }

    fun showFractionSharesPopWindow() {
        val isSupportFractionalShare = isSupportFractionalShare()
        // The badge updates at once; the tip waits 1500 ms.
        ViewUtil.setVisibleOrGone(iconFractionalShares, isSupportFractionalShare)
        postDelayed({
            // The flags and the tab are read when the delayed block runs, so an RI bubble that
            // opened meanwhile still blocks the tip; the support check was taken before the delay.
            if (isSupportFractionalShare && !showFractionalSahresPopupWindow && currentTab != StockInfoTabBar.TabType.OPTION && !showRIPopupWindow && !showRIGuide) {
                showFractionalSahresPopupWindow = true
                FractionalSharesTipWindow.showTip(btnTradePanelLiteBuy)
                // When the countdown finishes, it dismisses whichever tip window is current at
                // that moment.
                startCountDown()
            }
        }, 1500)
    }

    private fun isSupportFractionalShare(): Boolean {
        // Needs a US stock, support on both the contract and the account, and a non-pro version.
        return contract?.isUs == true && contract?.isStock == true && contractInfo?.supportFractionalShare == true && KernelService.getTradeService().hasFracShareAbility() && AccountKernelModel.isFracShareTradeEnable() && !BaseUIPrefs.isProVersion() && isBuySellStyle()
    }

    private fun startCountDown() {
        ViewUtil.startCountDown(3, 1000, object : ViewUtil.CountDownListener {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                FractionalSharesTipWindow.currentWindow?.dismiss()
            }
        })
    }

    /**
     * A non-focusable window with an empty ColorDrawable background. Each dismissal is recorded
     * through BaseUIPrefs.setFractionalSharesPopWindow, and showTip refuses once
     * getFractionalSharesPopWindow reaches 3.
     */
    class FractionalSharesTipWindow(context: Context) :
        PopupWindow(context), PopupWindow.OnDismissListener {
        init {
            this.isFocusable = false
            this.setBackgroundDrawable(ColorDrawable())
            this.contentView =
                View.inflate(context, R.layout.stock_detail_fractional_shares_buttom_bar_tips, null)
            setOnDismissListener(this)
        }

        override fun onDismiss() {
            BaseUIPrefs.setFractionalSharesPopWindow()
            // Clearing this lets the next showTip build a fresh window.
            currentWindow = null
        }

        companion object {
            /**
             * Lives in the companion, so a single tip window is shared by every bar.
             */
            var currentWindow: FractionalSharesTipWindow? = null
            fun showTip(anchor: View) {
                // Skips when a tip is already showing or the anchor is not attached to a window.
                if (currentWindow?.isShowing != true && anchor.isAttachedToWindow) {
                    if (ActivityUtil.isContextFinishing(anchor.context)) {
                        return
                    }
                    if (BaseUIPrefs.getFractionalSharesPopWindow() >= 3) {
                        return
                    }
                    if (currentWindow == null) {
                        currentWindow = FractionalSharesTipWindow(anchor.context)
                    }
                    // A y offset of -100 dp lifts the tip above the anchor's bottom edge.
                    currentWindow!!.showAsDropDown(anchor, 0, -DensityUtil.dp2px(100f))
                }
            }
        }
    }
}
