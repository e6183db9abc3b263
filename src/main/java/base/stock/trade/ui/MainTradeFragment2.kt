/*
 * Drives the trade tab: it hosts one pager page per trade category, a custom action bar, and a
 * stack of banner tips, and it keeps position, asset and order data fresh while the tab is shown.
 * onViewCreated wires the action bar, banners and ViewPager2, and onCreateEventHandler registers
 * broadcast receivers that call updateViews, updateBanner or updateTitleBar. onVisible starts a
 * TradeHandler polling loop that sends refresh broadcasts every 6 seconds, and onInvisible and
 * onPause stop it. The chosen category ordinal, the shared visible flag and accountTag connect the
 * lifecycle callbacks with the receivers.
 */
package base.stock.trade.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.stock.app.BaseFragment
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.InstantFundingStatus
import base.stock.tiger.trade.data.TradeCategory
import base.stock.tiger.trade.data.omnibus.AccountRisk
import base.stock.tiger.trade.data.omnibus.AccountRiskImpl
import base.stock.tiger.trade.model.OrderModelCompat
import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeConnectModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.ColorUtil
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TabVisibleUtil
import base.stock.tools.TimeUtil
import base.stock.tools.findFragmentByItemId
import base.stock.tools.gone
import base.stock.tools.invisible
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.segType
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.StatusBarUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.accountswitch.TradeAccountSwitchBottomDialog
import base.stock.trade.ui.fingerprint.FingerprintUtils
import base.stock.trade.ui.widget.AssetsLayout
import base.stock.trade.utils.PrefsUtils
import base.stock.trade.utils.TradeUiUtils
import base.stock.widget.FakeActionBar
import base.stock.widget.OnVisibilityChangedListener
import base.stock.widget.PagerSlidingTabStrip
import base.stock.widget.SingleColorButton
import base.stock.widget.StatusBarHeightView
import com.quaroza.common.FragmentHostDialogListener
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.StreamPopupData
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.model.RouteModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.data.isSuccess
import com.quaroza.material.model.StreamPopupMaterialModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.data.BaseHomeLiveTipData
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IMessageCenterNavigations
import com.quaroza.stock.navigation.IOpenNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.dialogs.MaterialDialogs
import com.quaroza.stock.ui.drawable.RedDotDrawable
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stock.ui.widget.BannerView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.ui.widget.NetworkErrorBannerView
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

/**
 * The fragment keeps the shared companion flags, the polling handler and the banner state in step
 * with the tab's visibility. updateViews is the common entry point that every account or asset
 * change goes through.
 */
class MainTradeFragment2 : BaseLoaderFragment() {

    private val statusBarHeightView by lazyFind<StatusBarHeightView>(R.id.status_action_bar)
    private val fakeActionBar by lazyFind<FakeActionBar>(R.id.trade_fake_action_bar)
    private val bannerTips by lazyFind<BannerView>(R.id.banner_tips)
    private val viewNetErrorBanner by lazyFind<NetworkErrorBannerView>(R.id.view_net_error_banner)

    private val pagerTabStrip2 by lazyFind<PagerSlidingTabStrip>(R.id.trade_tab_layout)
    private val viewPager2 by lazyFind<ViewPager2>(R.id.trade_view_pager2)

    /**
     * Built from viewLifecycleOwner, so the first access must come after the view exists;
     * onViewCreated is the first place that reads it.
     */
    private val pagerAdapter by lazyFind {
        MainTradePagesAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
    }
    private val textBrokersTips by lazyFind<TextView>(R.id.text_brokers_tips)

    /**
     * Holds the activity through a WeakReference. Because requireActivity() runs on first access,
     * the handler must not be touched before the fragment is attached.
     */
    private val mTradeHandler: TradeHandler by lazyFind {
        TradeHandler(WeakReference(requireActivity()))
    }

    /**
     * A theme attribute id rather than a drawable id, so it is always resolved against a context
     * before use.
     */
    private val defaultRightIcon = R.attr.notificationIcon

    /**
     * The dropdown from showSwitchColumnWindow is kept so a second call can dismiss it instead of
     * stacking another popup.
     */
    private var window: DropdownPopupWindow? = null

    /**
     * Updated only by the ASSETS_INSTANT_FUNDING_STATUS receiver and read by
     * updateInstantFundingBanner. While it is null that banner is never built.
     */
    private var instantFundingStatus: InstantFundingStatus? = null

    internal var proLiteMode: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main_trade, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // progressBar is a base-class field, so it is set here before anything in the base class
        // can show loading state.
        progressBar = requireView().findViewById(R.id.progress_container_solid)
        fakeActionBar.actionTextLeft.let {
            TextViewUtil.setTextBold(it, LanguageUtil.isEnglish())
            it.compoundDrawablePadding = DensityUtil.dp2px(fakeActionBar.context, 5F)
            it.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtil.getDrawableResId(fakeActionBar.context, R.attr.icSwitchAccount), 0, 0, 0
            )
        }
        // Tapping the left account title opens the account switch sheet inside this fragment's
        // child manager.
        fakeActionBar.setOnActionListener(object : FakeActionBar.SimpleOnActionListener() {
            override fun onClickTextLeft() {
                TradeAccountSwitchBottomDialog.newInstance().show(childFragmentManager)
            }
        })

        // One theme colour fills the status bar spacer and both action bar layers, so they read as
        // a single surface.
        ResourceUtil.getColorFromTheme(context, R.attr.colorMainBackground).let {
            statusBarHeightView.setBackgroundColor(it)
            fakeActionBar.layout.setBackgroundColor(it)
            fakeActionBar.layoutProgressBar.setBackgroundColor(it)
        }

        fakeActionBar.setActionTextRight("Lite")
        fakeActionBar.actionTextRight.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, ResourceUtil.getDrawableResId(fakeActionBar.context, R.attr.arrowDownIcon2), 0
        )
        fakeActionBar.actionTextRight.setPadding(0, 0, 0, 0)
        // Fast repeated taps are dropped. The dropdown preselects index 0 for Lite and 1 for Pro,
        // and after a pick the selection listener runs first, so updateProLiteStyle then shows the
        // new mode.
        fakeActionBar.setOnClickTextRightListener {
            if (ViewUtil.isFastClick(false)) return@setOnClickTextRightListener
            val dropDownWin = DropdownPopupWindow(context)
            dropDownWin.setData(
                listOf(
                    DropdownPopupWindow.ItemData(text = "Lite"),
                    DropdownPopupWindow.ItemData(text = "Pro")
                ),
                if (isLiteMode()) 0 else 1
            )
            dropDownWin.setOnDropdownItemClickListener { ProLiteModeSelectListener(this@MainTradeFragment2).invoke(it); updateProLiteStyle() }
            dropDownWin.showAsDropDown(fakeActionBar.actionTextRight)
        }

        fakeActionBar.iconRight2.setImageDrawableWithoutTint(
            ResourceUtil.getDrawableFromTheme(
                fakeActionBar.context,
                R.attr.abSearchIcon
            )
        )
        fakeActionBar.showIcon2Right()
        fakeActionBar.setOnClickIcon2RightListener {
            ICommunityNavigations.startSearchActivity(context)
            TrackUtils.onAppBehavior("持仓", "搜索_点击")
        }

        fakeActionBar.setIconRight(ResourceUtil.getDrawableResId(context, defaultRightIcon))
        fakeActionBar.setOnClickIconRightListener {
            // The message centre opens only when the account service reports no permission limit,
            // and the click is tracked under the Lite or Pro page name.
            if (!KernelService.getAccountService().isAccountPermissionLimited(context)) {
                IMessageCenterNavigations.startMessageGroupActivity(context)
                TrackUtils.onActionClick(if (isLiteMode()) "lite持仓页" else "Pro持仓页", "消息中心")
            }
        }
        // The right text gets an 80dp end margin so it sits left of the two right icons.
        val layoutParams = fakeActionBar.actionTextRight.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.marginEnd = DensityUtil.dp2px(fakeActionBar.context, 80F)

        // The network error banner and the tips banner are mutually exclusive: the tips hide while
        // the error banner is VISIBLE and come back when it goes away.
        viewNetErrorBanner.onVisibilityChangedListener = object :
            OnVisibilityChangedListener<NetworkErrorBannerView> {
            override fun onVisibilityChanged(view: NetworkErrorBannerView, visibility: Int) {
                bannerTips.visibleOrGone(
                    visibility != View.VISIBLE
                )
            }
        }
        // Auto show is off, and each banner view is built by createBannerLite. Outside lite mode
        // that method returns null.
        bannerTips.setAutoShow(false)
        bannerTips.setOnCreateBanner { _, action -> createBannerLite(bannerTips, action) }

        viewPager2.let {
            // State saving is off and swiping is disabled, so pages change only through the tab
            // strip or code such as setFocusedTab and updateViews.
            it.isSaveEnabled = false
            it.isUserInputEnabled = false
            it.adapter = pagerAdapter
            pagerAdapter.updateTradeCategories(TradeCategory.getTradeCategories())
            // notifyDataSetChanged in updateTradeCategories lands here. The tab strip is redrawn
            // to match the new page list, and the open account guide is told to refresh.
            pagerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    pagerTabStrip2.notifyDataSetChanged()
                    BroadcastUtil.sendBroadcast(
                        IntentUtil.makeIntent(
                            Event.OPEN_ACCOUNT_GUIDE_REFRESH,
                            true
                        )
                    )
                }
            })

            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    setStatPagePosition()

                    // Positions are refreshed 300 ms after the switch, but only when the new
                    // page's fragment is already added.
                    viewPager2.findFragmentByItemId(
                        childFragmentManager,
                        pagerAdapter.getItemId(viewPager2.currentItem)
                    )
                        ?.let { pagerFragment ->
                            if (pagerFragment.isAdded) {
                                viewPager2.postDelayed({ refreshPositions() }, 300)
                            }
                        }
                    // The category is saved only while the fragment is visible. This keeps
                    // programmatic page changes made while hidden from overwriting the stored
                    // choice.
                    if (isVisible && isVisibleInViewPager()) {
                        saveTradeCategoryOrdinal()
                    }
                    viewPager2.postDelayed(
                        {
                            BroadcastUtil.sendBroadcast(
                                IntentUtil.makeIntent(
                                    Event.TAB_TRADE_ASSET_VISIBILITY
                                )
                            )
                        },
                        300
                    )
                }
            })
        }

        // updateProLiteStyle and updateTitleBar run once here so the bar is correct before the
        // first onVisible.
        pagerTabStrip2.setViewPager(viewPager2)
        updateProLiteStyle()
        updateTitleBar()
    }

    /**
     * Set through the deprecated setUserVisibleHint. It only gates whether showSwitchColumnWindow
     * actually shows its popup.
     */
    private var isVisibleToUser = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
    }

    /**
     * hasBanner：横幅提示是否可见
     */
    private fun showSwitchColumnWindow(view: View, hasBanner: Boolean) {
        //判断是否有展示过 展示过则直接 return
        if (PrefsUtils.showHoldingShowPop()) {
            // The popup is shown once: its dismiss listener sets the pref that makes this early
            // return.
            return
        }

        //没有可视的view进行展示 则直接return
        if (this.view == null) {
            return
        }

        //当前正在显示则dismiss
        if (window != null && window!!.isShowing) {
            // A second call while the popup is open just closes it, which also sets the pref
            // through the dismiss listener.
            window!!.dismiss()
            return
        }
        val items = listOf(
            DropdownPopupWindow.ItemData(text = ResourceUtil.getString(R.string.mobile_comm_common_new_feature))
        )
        val window = DropdownPopupWindow(context)
        window.setData(items)
        window.setOnDropdownItemClickIndexedListener { _, _ ->
            window.dismiss()
        }
        window.animationStyle = R.style.dropdown_menu_anim_style
        window.listContainer.background =
            ResourceUtil.getDrawableFromAttr(view, R.attr.DropDownMenuBkgRightUp)
        window.centerMode = true
        // The popup appears only while isVisibleToUser is true. When not TradeUp its top edge sits
        // 5dp above the tab strip; under TradeUp it is 5dp from the top of the view.
        if (isVisibleToUser) {
            if (!KernelService.getAndroidService().isTradeUp()) {
                window.showAtLocation(
                    this.view, Gravity.END or Gravity.TOP,
                    ResourceUtil.getDimenPixelSize(R.dimen.dp_15),
                    pagerTabStrip2.top - ResourceUtil.getDimenPixelSize(R.dimen.dp_5) + if (hasBanner) ResourceUtil.getDimensionPixelSize(0) else 0
                )
            } else {
                window.showAtLocation(
                    this.view, Gravity.END or Gravity.TOP,
                    ResourceUtil.getDimenPixelSize(R.dimen.dp_15),
                    ResourceUtil.getDimenPixelSize(R.dimen.dp_5) + if (hasBanner) ResourceUtil.getDimensionPixelSize(
                        0
                    ) else 0
                )
            }
        }
        window.setOnDismissListener {
            PrefsUtils.setHoldingsShowPop(true)
        }
        this.window = window
    }


    /**
     * Shows a one time hint under the Lite/Pro switch. The pref is set before the hint is posted,
     * so even a failed show will not repeat it. TradeUp, TBMS and TBAU accounts never get the
     * hint.
     */
    internal fun showLiteModeHint() {
        if (KernelService.getAndroidService().isTradeUp() || TigerAccountModel.isTBMS() || TigerAccountModel.isTBAU()) return
        if (TradePrefs.getPortfolioLiteHint()) return
        TradePrefs.setPortfolioLiteHint(true)
        val hintToScene3 = fakeActionBar.actionTextRight
        // The hint is posted with a 120 ms delay rather than anchored at once.
        hintToScene3.postDelayed({
            TradeUiUtils.showHint(
                hintToScene3,
                ResourceUtil.getString(R.string.mobile_comm_common_more_function_choose_pro_mode),
                5,
                DensityUtil.dp2px(6F)
            )
        }, 120)
    }

    //账户切换引导
    private fun accountSwitchGuide() {
        // GuideHelper records each guide event, so the account switch guide fires once per device.
        // The exposure is tracked under the Lite or Pro page name.
        if (GuideHelper.hasFired(context, GuideHelper.GuideEvent.ACCOUNT_SWITCH_GUIDE)) {
            return
        }
        val popupComponent = PopupComponent2(
            context,
            R.drawable.guide_pop_top_left,
            ResourceUtil.getString(R.string.mobile_comm_common_cash_boost_switch_reminder),
            4,
            16,
            20,
            30
        )
        GuideHelper.showPopupGuide(
            GuideHelper.GuideEvent.ACCOUNT_SWITCH_GUIDE,
            activity,
            fakeActionBar.actionTextLeft,
            popupComponent,
            false,
            true
        )
        //账户切换提示曝光
        TrackUtils.onImpressionExposure(
            ImpressionExposure(
                if (isLiteMode()) "Lite持仓页" else "Pro持仓页",
                "账户切换提醒"
            )
        )
    }


    /**
     * Every Lite/Pro check in the fragment goes through this single source, PortfolioConfigModel.
     */
    internal fun isLiteMode(): Boolean {
        return PortfolioConfigModel.isPortfolioLite()
    }

    /**
     * Returns null until the view exists and after it is destroyed, so callers never touch the
     * lazily found banner without a view.
     */
    fun getBannerView(): BannerView? {
        if (view == null) {
            return null
        }
        return bannerTips
    }

    /**
     * Builds a lite mode banner view for one CompanyAction and returns null outside lite mode.
     * RISK_HIGH actions get a fixed text colour, a notice icon and tinted buttons. Other types
     * keep the layout's colours on a lighter fixed tint background.
     */
    private fun createBannerLite(parent: BannerView, action: CompanyAction): View? {
        if (!isLiteMode()) {
            return null
        }
        @ColorInt val colorText = if (action.type == BannerType.RISK_HIGH)
            ColorUtil.parseColor("#F25855") else 0
        val banner = ViewUtil.newInstance(parent, R.layout.layout_porfolio_lite_banner)
        // For RISK_HIGH the background is the text colour at 8% alpha. Otherwise it is a fixed
        // colour at 15% alpha.
        banner.background = createBannerLiteBg(
            if (colorText != 0)
                ColorUtil.getAlphaColor(0.08F, colorText) else
                ColorUtil.getAlphaColor(0.15F, ColorUtil.parseColor("#FFE100"))
        )
        val tipsText = banner.findViewById<TextView>(R.id.text_tips)
        tipsText.text = action.bannerContent
        // Focus is requested on the tips text, presumably so a marquee style text can scroll. The
        // text and the left button share one click listener.
        tipsText.requestFocus()
        val tipsLeft = banner.findViewById<SingleColorButton>(R.id.tips_button_left)
        if (action.type == BannerType.RISK_HIGH) {
            tipsLeft.setImageDrawable(ResourceUtil.getDrawableFromAttr(tipsLeft, R.attr.abNoticeIcon))
        }
        tipsText.setOnClickListener(action.onClickLeftListener)
        tipsLeft.setOnClickListener(action.onClickLeftListener)
        val tipsRight = banner.findViewById<SingleColorButton>(R.id.tips_button_right)
        // The right button is shown only when the action has a right listener, so actions without
        // one get no close button.
        ViewUtil.setVisibleOrGone(tipsRight, action.onClickRightListener != null)
        if (action.onClickRightListener != null) {
            tipsRight.setOnClickListener(action.onClickRightListener)
        }

        if (colorText != 0) {
            tipsText.setTextColor(colorText)
            tipsLeft.setTint(colorText)
            tipsRight.setTint(colorText)
        }

        return banner
    }

    @Suppress("DEPRECATION")
    private fun createBannerLiteBg(color: Int): Drawable {
        val colorToolbar = ResourceUtil.getColorFromTheme(context, R.attr.actionBarColor)
        val radius = DensityUtil.dp2px(16F).toFloat()
        // Corner radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left.
        // Here only the top corners are rounded by 16dp and the bottom stays square.
        val radii = floatArrayOf(
            radius, radius,
            radius, radius, 0F, 0F, 0F, 0F
        )
        val bgColor =
            GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(colorToolbar, colorToolbar)
            ).apply {
                cornerRadii = radii
            }

        val bgOmnibus = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(color, color)
        ).apply { cornerRadii = radii }

        return LayerDrawable(arrayOf(bgColor, bgOmnibus))
    }

    /**
     * Stores the current page's TradeCategory ordinal, and only for omnibus accounts. updateViews
     * reads it back with getOrNull, so an ordinal past the enum's end is ignored.
     */
    private fun saveTradeCategoryOrdinal() {
        if (!TigerAccountModel.isUsingOmnibus() || viewPager2 == null) {
            return
        }
        TradePrefs.setTradeCategoryOrdinal(pagerAdapter.category(viewPager2.currentItem).ordinal)
    }

    /**
     * The same three refreshes run again on every onVisible and after network recovery through
     * onNetworkResume.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        refreshStatus()
        refreshOAProcess()
        refreshVirtualStatus()
    }

    /**
     * Runs each time the tab becomes visible. It tracks the page, refreshes account status, checks
     * dialogs and the network, then restarts polling. The existing refresh messages are removed
     * before new ones are sent, so only one 6 second chain per message type exists.
     */
    override fun onVisible() {
        super.onVisible()
        TabVisibleUtil.onTabVisible("tradeTab")
        checkNet()
        setStatPagePosition()
        FragmentPageArriveFromUtil.pageShow(requireActivity())

        refreshStatus()
        refreshOAProcess()
        refreshVirtualStatus()

        checkNdSwitch()
        checkOtpStatus()
        checkPopupInfo()
        FingerprintUtils.tryFingerprintUnlock(context)
        StatusBarUtil.setStatusBarDarkTheme(
            requireActivity(),
            ThemeManager.isLightMode(context)
        )

        // proLiteMode changes here only when it already holds a value. While it is null the
        // comparison is skipped. When the mode differs, the asset banner is rebuilt.
        val portfolioMode = if (isLiteMode()) "Lite" else "Pro"
        if (proLiteMode != null && proLiteMode != portfolioMode) {
            proLiteMode = portfolioMode
            refreshAssetBanner()
        }
        updateViews()
        renderBrokersBottomTips()
        // Remove refresh
        removePositionAndAssetMessages()
        removeOrderMessages()
        tryToSubscribeOmnibusTrade()
        sendRefreshPositionsAndAssetsMessages()
        sendRefreshOrderMessages()
        // visible is a companion flag shared with the TAB_TRADE_SHOW_REFRESH and HIDE_REFRESH
        // receivers and with any other code reading MainTradeFragment2.visible.
        visible = true
        BaseHomeLiveTipData.setInterceptShowTip(true)

        // showAccountSwitch is a static one shot request: it is cleared before the sheet is shown,
        // so the next onVisible will not open it again.
        if (showAccountSwitch) {
            showAccountSwitch = false
            TradeAccountSwitchBottomDialog.newInstance().show(childFragmentManager)
        }

        if (TigerAccountModel.isAnyLiveDeposit()) {
            if (KernelService.getTradeService().currentIpoAccountType().isOmnibus) {
                // isLiteMode is checked again inside the delayed runnable, so a switch to Lite
                // during the 1 second wait cancels the popup.
                handler.postDelayed({
                    if (isLiteMode()) {
                        return@postDelayed
                    }
                    showSwitchColumnWindow(viewPager2, bannerTips.isVisible())
                }, 1000)
            }
        }
        //加入拉去弹窗的请求
        StreamPopupRequest.requestShowStartUpDialog("tradeTab")
    }

    /**
     * Reports the current page as a page view, and only when this fragment is the visible pager
     * page. A null pager falls back to item 0.
     */
    private fun setStatPagePosition() {
        if (!isVisibleInViewPager()) {
            return
        }
        val pageName = pagerAdapter.category(viewPager2?.currentItem ?: 0).statsCons
        TrackPageUtils.setPagePosition(requireActivity(), { pageName }, true)
        TrackUtils.onPageView(
            pageName, FragmentPageArriveFromUtil.getArriveFrom(requireActivity()),
            mapOf(
                "account_type" to TrackUtils.getCurrentAccountStatsName()
            ),
        )
    }

    /**
     * Subscribes to omnibus trade pushes only when visible, not TradeUp, using omnibus, and the
     * local server route is either absent or allows omnibus push. In every other case it
     * unsubscribes, so calling it again after any state change keeps the subscription in step.
     */
    private fun tryToSubscribeOmnibusTrade() {
        if (isVisibleInViewPager() && !KernelService.getAndroidService().isTradeUp() && ElmeRioModel.isUsingOmnibus()
            && (RouteModel.getLocalServerUri() == null || RouteModel.getLocalServerUri()?.isOmnibusTradePush == true)
        ) {
            TradeConnectModel.subOmnibusTrade()
        } else {
            TradeConnectModel.unsubOmnibusTrade()
        }
    }

    /**
     * Stops everything onVisible started: both polling chains, the push subscription and the
     * shared visible flag. The current category is saved on the way out.
     */
    override fun onInvisible() {
        super.onInvisible()
        TabVisibleUtil.onTabInvisible("tradeTab")
        //防止切换到其他tab界面后，继续刷新持仓数据
        removePositionAndAssetMessages()
        removeOrderMessages()
        TradeConnectModel.unsubOmnibusTrade()
        saveTradeCategoryOrdinal()
        visible = false
        BaseHomeLiveTipData.setInterceptShowTip(false)
    }

    private fun removePositionAndAssetMessages() {
        if (mTradeHandler.hasMessages(MSG_WHAT_TAB_REFRESH_POSITION)) {
            mTradeHandler.removeMessages(MSG_WHAT_TAB_REFRESH_POSITION)
        }
        if (mTradeHandler.hasMessages(MSG_WHAT_TAB_REFRESH_ASSET)) {
            mTradeHandler.removeMessages(MSG_WHAT_TAB_REFRESH_ASSET)
        }
    }

    private fun removeOrderMessages() {
        if (mTradeHandler.hasMessages(MSG_WHAT_TAB_REFRESH_ORDER)) {
            mTradeHandler.removeMessages(MSG_WHAT_TAB_REFRESH_ORDER)
        }
    }

    /**
     * Does nothing unless the fragment is the visible pager page. With delay=true the first
     * refresh fires after 6000 ms; otherwise it fires at once. The handler then re-sends each
     * message every 6000 ms.
     */
    private fun sendRefreshPositionsAndAssetsMessages(delay: Boolean = false) {
        if (!isVisibleInViewPager()) {
            return
        }
        if (delay) {
            mTradeHandler.sendEmptyMessageDelayed(MSG_WHAT_TAB_REFRESH_POSITION,
                6000L)
            mTradeHandler.sendEmptyMessageDelayed(MSG_WHAT_TAB_REFRESH_ASSET,
                6000L)
        } else {
            mTradeHandler.sendEmptyMessage(MSG_WHAT_TAB_REFRESH_POSITION)
            mTradeHandler.sendEmptyMessage(MSG_WHAT_TAB_REFRESH_ASSET)
        }
    }

    /**
     * Unlike the position and asset variant it has no visibility check, so it is also the call the
     * handler uses to re-queue the order refresh.
     */
    private fun sendRefreshOrderMessages(delay: Boolean = false) {
        if (delay) {
            mTradeHandler.sendEmptyMessageDelayed(MSG_WHAT_TAB_REFRESH_ORDER,
                6000L)
        } else {
            mTradeHandler.sendEmptyMessage(MSG_WHAT_TAB_REFRESH_ORDER)
        }
    }

    /**
     * Selects the first page whose category name matches categoryCode, ignoring case. FUNDS and
     * FUNDS_CONSOLIDATED are treated as one: a code of "funds" selects a FUNDS_CONSOLIDATED page
     * too. A null code matches nothing, and an empty adapter returns early.
     */
    fun setFocusedTab(categoryCode: String?) {
        if (viewPager2 == null || viewPager2.adapter == null || viewPager2.adapter!!.itemCount == 0) {
            return
        }
        for (pos in 0 until pagerAdapter.itemCount) {
            val category = pagerAdapter.category(pos)
            if ((category == TradeCategory.FUNDS || category == TradeCategory.FUNDS_CONSOLIDATED) &&
                (TradeCategory.FUNDS_CONSOLIDATED.name.equals(categoryCode, ignoreCase = true)
                    || TradeCategory.FUNDS.name.equals(categoryCode, ignoreCase = true))
                || pagerAdapter.category(pos).name.equals(categoryCode, ignoreCase = true)
            ) {
                viewPager2.currentItem = pos
                // The choice is saved at once so the next updateViews restores this page instead
                // of the old ordinal.
                saveTradeCategoryOrdinal()
                break
            }
        }
    }

    /**
     * Fetches trade popup materials and shows only the first material of the first group. The host
     * activity's permission is checked before the request and again when the result arrives,
     * because its state can change while the request is in flight.
     */
    private fun checkPopupInfo() {
        if (activity is FragmentHostDialogListener && !(activity as FragmentHostDialogListener).allowFragmentShowDialog()) {
            return
        }
        StreamPopupMaterialModel.getPopupMaterials(StreamPopupRequest(StreamPopupGroup.DialogTrade))
            .scheduleUIResumed(this)
            .whenComplete { streamData, _ ->
                if (!streamData.isSuccess() || streamData?.data == null) return@whenComplete
                val popupData = streamData?.data as StreamPopupData?
                if (popupData == null || popupData.groupTypeList.isNullOrEmpty()) return@whenComplete
                val materials =
                    StreamPopupMaterialModel.getMaterials(popupData.groupTypeList!![0])
                if (materials.isEmpty()) return@whenComplete
                val material = materials[0]
                var fragmentHost: FragmentHostDialogListener? = null
                if (activity is FragmentHostDialogListener) {
                    fragmentHost = activity as FragmentHostDialogListener
                    // 弹窗前再次检查宿主是否允许弹框
                    if (!fragmentHost.allowFragmentShowDialog()) {
                        return@whenComplete
                    }
                    (activity as FragmentHostDialogListener).notifyHostMyDialogStatus(true)
                }
                MaterialDialogs.showPicDialog(activity, material, fragmentHost)
                StreamPopupMaterialModel.markMaterial(material)
            }
    }

    /**
     * isFirstNDAgreementTip lives in the companion, so the agreement tip can show once per
     * process. The flag is cleared only when the tip is actually shown, and the link is appended
     * to Api.BASE_STOCK_WEB_URL.
     */
    private fun checkNdSwitch() {
        if (!isFirstNDAgreementTip) {
            return
        }
        val initState = KernelPrefs.getDeviceInitState()
        val staticConfig = AccountKernelModel.getStaticConfig()
        if (initState.needShowSwitchND() && TigerAccountModel.isUsingIbFd() && staticConfig != null && staticConfig.hasNdAgreement()) {
            val url =
                Api.BASE_STOCK_WEB_URL + staticConfig.getNdAgreementLink()
            TradeDialogs.showNDAgreementTips(context, url)
            isFirstNDAgreementTip = false
        }
    }
    /**
     * The fragment does not show the OTP dialog itself; it asks a FragmentHostDialogListener host
     * to show it by key, and only if that host allows dialogs.
     */
    private fun checkOtpStatus() {
        val initState = KernelPrefs.getDeviceInitState()
        if (initState.isOtp && activity != null && activity is FragmentHostDialogListener) {
            if ((activity as FragmentHostDialogListener).allowFragmentShowDialog()) {
                (activity as FragmentHostDialogListener).notifyHostShowDialog("show_otp_dialog")
            }
        }
    }
    private fun refreshStatus() {
        AccountStatusModel.refreshAuthStatus()
    }

    private fun refreshOAProcess() {
        KernelService.getOpenAccountService().refreshProcessAndExtraInfo()
    }

    private fun refreshVirtualStatus() {
        VirtualAccountModel.loadVirtualAccounts(Event.GET_VIRTUAL_ACCOUNTS)
    }

    /**
     * Runs after account, asset or configuration changes. When the account's unique id differs
     * from accountTag it refreshes the network check, title bar, banners and all three data sets
     * once. Then it rebuilds pages and, for omnibus accounts, reselects the saved category if it
     * is still among the pages.
     */
    internal fun updateViews() {
        if (!isVisibleInViewPager()) {
            return
        }
        if (accountTag != getAccountTagString()) {
            accountTag = getAccountTagString()
            checkNet()
            updateTitleBar()
            bannerTips.hideAndRefreshBanner()
            refreshAssets()
            refreshPositions()
            refreshOrders()
        }
        updateFragments()
        if (TigerAccountModel.isUsingOmnibus() && viewPager2 != null) {
            TradeCategory.values().getOrNull(
                TradePrefs.getTradeCategoryOrdinal()
            )?.let {
                val position = pagerAdapter.indexOf(it)
                // indexOf returns -1 when the saved category is not among the current pages, so
                // the range check skips the jump.
                if (position >= 0 && position < pagerAdapter.itemCount) {
                    viewPager2.setCurrentItem(position, false)
                }
            }
        }
    }

    /**
     * The tab strip is shown only with more than one page and never under TradeUp; a single page
     * needs no tabs.
     */
    private fun updatePagerTabStrip2() {
        val pagerNotEmpty: Boolean = if (!KernelService.getAndroidService().isTradeUp()) {
            pagerAdapter.itemCount > 1
        } else {
            false
        }
        pagerTabStrip2.visibleOrGone(pagerNotEmpty)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateViews()
    }

    override fun onPause() {
        super.onPause()
        // Clears every pending message, including the three polling chains, so polling stops
        // whenever the fragment pauses; onVisible restarts it.
        mTradeHandler.removeCallbacksAndMessages(null)
    }

    /**
     * updateTradeCategories returns early on an equal list. Calling this often triggers no adapter
     * notification unless the categories changed.
     */
    private fun updateFragments() {
        pagerAdapter.updateTradeCategories(TradeCategory.getTradeCategories())
        updatePagerTabStrip2()
        updateProLiteStyle()
    }

    private fun updateProLiteStyle() {
        if (isLiteMode()) {
            fakeActionBar.setActionTextRight("Lite")
        } else {
            fakeActionBar.setActionTextRight("Pro")
        }
        // Switch text is made invisible rather than gone, so it keeps its space in the bar. It
        // shows only when mode switching is supported and the account is a deposit account.
        if (PortfolioConfigModel.isSwitchingPortfolioModeSupported() && TigerAccountModel.isDeposit()) {
            fakeActionBar.textActionRight.visible()
        } else {
            fakeActionBar.textActionRight.invisible()
        }
    }

    /**
     * When the first category is UNOPEN_ACCOUNT, the right icon becomes a service chat entry and
     * the second icon is cleared. Otherwise it is the message centre icon with an unread badge.
     * The left title shows the tourist, virtual or real account name.
     */
    private fun updateTitleBar() {
        // 未开户时右上角为客服入口
        if (TradeCategory.getTradeCategories().getOrNull(0) == TradeCategory.UNOPEN_ACCOUNT) {
            fakeActionBar.setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abServiceIcon))
            fakeActionBar.setOnClickIconRightListener {
                activity?.let {
                    Navigations.startChatWithVip(it, "Home_Page", null)
                    TrackUtils.onActionClick("首页", "开户页面客服入口")
                }
            }
            fakeActionBar.setIcon2Right(0)
        } else {
            fakeActionBar.setIconRight(ResourceUtil.getDrawableResId(context, defaultRightIcon))
            fakeActionBar.setOnClickIconRightListener {
                if (!KernelService.getAccountService().isAccountPermissionLimited(context)) {
                    IMessageCenterNavigations.startMessageGroupActivity(context)
                    TrackUtils.onActionClick(if (isLiteMode()) "lite持仓页" else "Pro持仓页", "消息中心")
                }
            }
            updateMessageIcon(true)
        }

        if (FeaturesConfigModel.isTrue("AccountSwitchHide")) {
            fakeActionBar.actionTextLeft.gone()
        }
        val preLeftTitle = fakeActionBar.actionTextLeft.text.toString()
        if (AccountKernelModel.isTouristAccount()) {
            fakeActionBar.actionTextLeft.text = Account.TMP.name
            fakeActionBar.actionTextLeft.isClickable = false
            fakeActionBar.actionTextLeftTag.isClickable = false
        } else if (TigerAccountModel.isUsingVirtual()) {
            // If no virtual account matches the stored id, the title and clickability are left as
            // they were.
            VirtualAccountModel.getVirtualAccountById(TigerAccountModel.getVirtualAccount())?.let {
                fakeActionBar.setLeftTitle(it.name)
                fakeActionBar.actionTextLeft.isClickable = true
                fakeActionBar.actionTextLeftTag.isClickable = true
            }
        } else {
            KernelService.getTradeService().actualCurrentStatus
                .let {
                    fakeActionBar.actionTextLeft.text =
                        TigerAccountModel.getAccountName2(it, it.isDeposited, true)
                    fakeActionBar.actionTextLeft.isClickable = true
                    fakeActionBar.actionTextLeftTag.isClickable = true
                }
        }

        val leftTitle = fakeActionBar.actionTextLeft.text.toString()
        // Text size is changed only when the title actually changed. A title of up to 24 UTF-16
        // units, such as 12 for "Cash Account", gets one line in the tall size; longer titles get
        // two lines in the medium size.
        if (leftTitle != preLeftTitle) {
            if (StringUtil.getLengthUtf16(leftTitle) <= 24) {
                fakeActionBar.actionTextLeft.maxLines = 1
                fakeActionBar.actionTextLeft.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimenPixelSize(
                        fakeActionBar.context,
                        R.dimen.text_size_tall
                    ).toFloat()
                )
            } else {
                fakeActionBar.actionTextLeft.maxLines = 2
                fakeActionBar.actionTextLeft.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimenPixelSize(
                        fakeActionBar.context,
                        R.dimen.text_size_medium
                    ).toFloat()
                )
            }
        }
    }

    /**
     * Both start at -1, which no real count equals, so the first call always redraws the icon even
     * without forceUpdate.
     */
    private var unreadCount = -1
    private var unreadBlacklistCount = -1
    /**
     * Redraws the message icon only when either unread count changed or forceUpdate is set. The
     * badge shows the count, capped at "99+" above 99. When only blacklist messages are unread it
     * is a plain dot shifted by -5, -5 with empty text. Tourist accounts never get a badge.
     */
    private fun updateMessageIcon(forceUpdate: Boolean = false) {
        val oldUnreadCount = unreadCount
        val oldBlkUnreadCount = unreadBlacklistCount

        unreadCount = KernelService.getMessageCenterService().getUnreadCount()
        unreadBlacklistCount = KernelService.getMessageCenterService().getUnReadBlacklistCount()

        if (oldUnreadCount == unreadCount && oldBlkUnreadCount == unreadBlacklistCount && !forceUpdate) {
            return
        }

        if ((unreadCount > 0 || unreadBlacklistCount > 0) && !AccountKernelModel.isTouristAccount()) {
            val messageHint =
                if (unreadCount > 0) RedDotDrawable(fakeActionBar.context) else RedDotDrawable(
                    fakeActionBar.context,
                    -5F,
                    -5F
                )
            val messageHintString = when {
                unreadCount > 99 -> "99+"
                unreadCount > 0 -> unreadCount.toString()
                else -> ""
            }
            messageHint.setText(messageHintString)
            fakeActionBar.iconRight.setImageDrawableWithoutTint(
                LayerDrawable(arrayOf(getMerDrawable(), messageHint))
            )
        } else {
            fakeActionBar.iconRight.setImageDrawableWithoutTint(getMerDrawable())
        }
    }

    /**
     * Uses the message centre's icon resource for the current theme, but falls back to the themed
     * default icon when that id is 0 or isShowMer(2) is false.
     */
    private fun getMerDrawable(): Drawable {
        val merRes = KernelService.getMessageCenterService()
            .getMerDarkIconResId(ThemeManager.isLightMode(context))
        return if (merRes == 0 || !IMessageCenterNavigations.isShowMer(2)) {
            ResourceUtil.getDrawableFromTheme(
                fakeActionBar.context,
                defaultRightIcon
            )
        } else {
            ResourceUtil.getDrawable(fakeActionBar.context, merRes)
        }
    }

    /**
     * Like refreshPositions and refreshOrders, this only broadcasts an event; the fragments
     * listening for it do the actual loading.
     */
    private fun refreshAssets() {
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.TAB_TRADE_REFRESH_ASSET
            )
        )
    }

    private fun refreshPositions() {
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.TAB_TRADE_REFRESH_POSITION
            )
        )
    }

    private fun refreshOrders() {
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.TAB_TRADE_REFRESH_ORDER
            )
        )
    }

    internal fun refreshAssetBanner() {
        bannerTips.refreshBanner()
    }

    /**
     * Rebuilds every banner type in a fixed order. Each builder adds, refreshes or removes only
     * its own banner type.
     */
    private fun updateBanner() {
        updateAssetRiskBanner()
        updateDelayQuoteBanner()
        updateInstantFundingBanner()
        updateHKQuoteDelayBanner()
    }

    /**
     * Account risk banner. FD/ND accounts use AssetsLayout.warnRisk on the main assets. Omnibus or
     * virtual deposit accounts that are not contra choose one message from the securities intraday
     * risk and, with futures permission, the futures overnight and intraday risks. With no
     * warning, RISK_HIGH banners are removed.
     */
    private fun updateAssetRiskBanner() {
        if (TigerAccountModel.isUsingFdOrNd()) {
            val asset =
                ElmeRioDataModel.getAssets()
            if (AssetsLayout.warnRisk(asset)) {
                CompanyAction(
                    "",
                    BannerType.RISK_HIGH,
                    TimeUtil.currDateToString(),
                    asset.riskBannerText
                ).apply {
                    setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.tipsBarClose)) {
                        bannerTips.hideTopBanner()
                        trackBannerClose("风控")
                    }
                }.let {
                    bannerTips.makeBanner(it)
                }
            }
        } else if ((TigerAccountModel.isUsingOmnibus() || TigerAccountModel.isUsingVirtual()) &&
                TigerAccountModel.isDeposit() && !TigerAccountModel.isUsingContra()) {
            val secAccountRiskIntraday: AccountRisk
            var futAccountRisk: AccountRisk? = null
            var futAccountRiskIntraday: AccountRisk? = null

            val secAssets =
                ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null)
            secAccountRiskIntraday = AccountRiskImpl.accountRiskIntradayFrom(secAssets)
            // Without futures permission both futures risks stay null, so only the securities
            // conditions below can match.
            if (ElmeRioModel.isCurrentAccountHasFutPermission()) {
                val futAssets =
                    ElmeRioDataModel.getOmnibusAsset(SegType.FUT, null)

                futAccountRisk = AccountRiskImpl.accountRiskFrom(futAssets)
                futAccountRiskIntraday = AccountRiskImpl.accountRiskIntradayFrom(futAssets)
            }

            var tips = 0
            var secName = 0
            var secSymbol = 0
            var secType = SegType.SEC
            // Branches are checked in order: special warnings before plain warnings, and within
            // each, combined securities plus futures, then securities alone, then futures
            // overnight, then futures intraday. For example a securities warning with a futures
            // intraday special warning picks the futures intraday special message, because all
            // special checks come first.
            if (secAccountRiskIntraday.isSpecialWarning && ((futAccountRisk != null && futAccountRisk.isSpecialWarning) || (futAccountRiskIntraday != null && futAccountRiskIntraday.isSpecialWarning))) {
                //特殊追保
                tips = R.string.mobile_comm_common_risk_level_marquee
                secName = R.string.mobile_comm_common_secutity_future_account
                secSymbol = R.string.mobile_comm_common_high_risk
                secType = SegType.SEC
            } else if (secAccountRiskIntraday.isSpecialWarning) {
                //特殊追保
                tips = R.string.mobile_comm_common_risk_level_marquee
                secName = R.string.mobile_comm_common_security_account
                secSymbol = R.string.mobile_comm_common_high_risk
                secType = SegType.SEC
            } else if (futAccountRisk != null && futAccountRisk.isSpecialWarning) {
                tips = R.string.mobile_comm_common_overnight_tisk_liquidation
                secName = R.string.mobile_comm_common_future_account
                secSymbol = R.string.mobile_comm_common_high_risk
                secType = SegType.FUT
            } else if (futAccountRiskIntraday != null && futAccountRiskIntraday.isSpecialWarning) {
                tips = R.string.mobile_comm_common_current_tisk_liquidation
                secName = R.string.mobile_comm_common_future_account
                secSymbol = R.string.mobile_comm_common_high_risk
                secType = SegType.FUT
            } else if (secAccountRiskIntraday.isWarning && ((futAccountRisk != null && futAccountRisk.isWarning) || (futAccountRiskIntraday != null && futAccountRiskIntraday.isWarning))) {
                //追保
                tips = R.string.mobile_comm_common_risk_level_marquee
                secName = R.string.mobile_comm_common_secutity_future_account
                secSymbol = R.string.mobile_comm_common_at_risk
                secType = SegType.SEC
            } else if (secAccountRiskIntraday.isWarning) {
                //追保
                tips = R.string.mobile_comm_common_risk_level_marquee
                secName = R.string.mobile_comm_common_security_account
                secSymbol = R.string.mobile_comm_common_at_risk
                secType = SegType.SEC
            } else if (futAccountRisk != null && futAccountRisk.isWarning) {
                tips = R.string.mobile_comm_common_overnight_tisk_liquidation
                secName = R.string.mobile_comm_common_future_account
                secSymbol = R.string.mobile_comm_common_at_risk
                secType = SegType.FUT
            } else if (futAccountRiskIntraday != null && futAccountRiskIntraday.isWarning) {
                tips = R.string.mobile_comm_common_current_tisk_liquidation
                secName = R.string.mobile_comm_common_future_account
                secSymbol = R.string.mobile_comm_common_at_risk
                secType = SegType.FUT
            }

            // tips stays 0 only when no branch matched, which is what removes an old risk banner.
            if (tips != 0) {
                CompanyAction(
                    "",
                    BannerType.RISK_HIGH,
                    TimeUtil.currDateToString(),
                    ResourceUtil.getString(
                        tips,
                        ResourceUtil.getString(secName),
                        ResourceUtil.getString(secSymbol)
                    )
                ).apply {
                    setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.tipsBarClose)) {
                        bannerTips.hideTopBanner()
                        trackBannerClose("风控")
                    }
                    // secType is a var, so its value is copied into a val before the click lambda
                    // captures it.
                    val segment = secType
                    setLeftBtnText(R.string.mobile_comm_common_view) {
                        ITradeNavigations.startOmnibusAccountRiskActivity(
                            context,
                            segment
                        )
                    }
                }.let {
                    // The banner is force refreshed only when no banner with this id exists yet or
                    // its text differs, so repeated asset updates with the same risk do not
                    // rebuild it.
                    val preAction = bannerTips.getCompanyAction(it.id)
                    bannerTips.makeBanner(it, preAction == null || preAction.customTips != it.customTips)
                }

            } else {
                bannerTips.removeBanners { it.type == BannerType.RISK_HIGH }
            }
        }
    }

    /**
     * Omnibus only. It uses the first delayed quote of the securities assets, including its market
     * name, and falls back to the first delayed futures quote. Times are formatted as MM/dd
     * HH:mm:ss. With neither, the delay banner is removed.
     */
    private fun updateDelayQuoteBanner() {
        if (TigerAccountModel.isUsingOmnibus()) {
            val secAssets =
                ElmeRioDataModel.getOmnibusAsset(SegType.SEC, null)
            var delayQuote = secAssets.delayQuotes?.firstOrNull()
            val delayText = when {
                delayQuote != null -> {
                    ResourceUtil.getString(
                        R.string.mobile_comm_common_portfolio_delay_sec, Region.fromString(
                            delayQuote.market
                        ).marketString, TimeUtil.toString(delayQuote.lastTime, "MM/dd HH:mm:ss")
                    )
                }
                else -> {
                    val futAssets =
                        ElmeRioDataModel.getOmnibusAsset(SegType.FUT, null)
                    delayQuote = futAssets.delayQuotes?.firstOrNull()
                    if (delayQuote != null) {
                        ResourceUtil.getString(
                            R.string.mobile_comm_common_portfolio_delay_fut, TimeUtil.toString(
                                delayQuote.lastTime, "MM/dd HH:mm:ss"
                            )
                        )
                    } else {
                        null
                    }
                }
            }
            if (delayText.isNullOrEmpty()) {
                bannerTips.removeBanners { it.type == BannerType.TRADE_QUOTE_DELAY }
            } else {
                CompanyAction(
                    "",
                    BannerType.TRADE_QUOTE_DELAY,
                    null,
                    delayText
                ).apply {
                    setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.tipsBarClose)) {
                        bannerTips.hideTopBanner()
                        trackBannerClose("延迟行情")
                    }
                }.let {
                    val preAction = bannerTips.getCompanyAction(it.id)
                    val forceRefresh = preAction == null || preAction.customTips != it.customTips
                    bannerTips.makeBanner(it, forceRefresh)
                    // Exposure is tracked only when the banner is new or its text changed, so
                    // asset updates with the same text do not count again.
                    if (forceRefresh) {
                        TrackUtils.onImpressionExposure(ImpressionExposure("持仓页", "延迟行情提示"))
                    }
                }
            }
        }
    }

    private fun trackBannerClose(horseLampContent: String) {
        TrackUtils.onActionClick(
            "持仓页",
            "跑马灯关闭",
            mapOf("horse_lamp_content" to horseLampContent)
        )
    }

    /**
     * TradeUp only, for non-virtual Marsco accounts with a known funding status that needs notice.
     * Closing records the action id in BaseUIPrefs as closed, and View opens a dialog with the
     * deposit, withdraw and instant funding amounts.
     */
    private fun updateInstantFundingBanner() {
        if (!KernelService.getAndroidService().isTradeUp()) {
            return
        }
        if (!AccountKernelModel.isUsingVirtual() && KernelService.getTradeService().isMarsco) {
            val status = instantFundingStatus
            if (status != null) {
                val needNotice: Boolean = status.needNotice()
                if (needNotice) {
                    CompanyAction(
                        "ASSET",
                        BannerType.INSTANT_FUNDING,
                        TimeUtil.currDateToString(),
                        status.getNoticeText()
                    ).apply {
                        setLeftBtnText(R.string.mobile_comm_common_view) {
                            // The current instantFundingStatus is read when the button is clicked,
                            // so the dialog shows the latest amounts rather than those that built
                            // the banner.
                            instantFundingStatus?.let {
                                ITradeUPNavigations.showInstantFundingDialog(
                                    childFragmentManager,
                                    it.depositAmount,
                                    it.withdrawAmount,
                                    it.instantFundingAmount,
                                    !it.canSubmit
                                )
                            }
                        }
                        setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.tipsBarClose)) {
                            BaseUIPrefs.putCompanyActionClosed(id)
                            bannerTips.hideTopBanner()
                            trackBannerClose("TUP 在途资金")
                        }
                    }.let {
                        bannerTips.makeBanner(it)
                    }
                }
            }
        }
    }

    /**
     * Shown when the user lacks HK level 2 quotes, is not on TradeUp, and the HighLevelQuoteHide
     * feature flag is false. The left button opens the quote fee page with request code 5.
     */
    private fun updateHKQuoteDelayBanner() {
        if (!AccountKernelModel.getInstance().isHkLv2 && !KernelService.getAndroidService().isTradeUp() && FeaturesConfigModel.isFalse("HighLevelQuoteHide")) {
            CompanyAction(
                "POSITION",
                BannerType.HK_QUOTE_DELAY,
                TimeUtil.currDateToString(),
                ResourceUtil.getString(R.string.common_stock_price_will_be_)
            ).apply {
                setLeftBtnText(R.string.common_buy_5) {
                    Navigations.startInnerBrowserForResult(
                        activity,
                        WebApi.URL_MARKET_BUY_FEE_DESC,
                        5
                    )
                }
                setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.tipsBarClose)) {
                    BaseUIPrefs.putCompanyActionClosed(id)
                    bannerTips.hideTopBanner()
                    trackBannerClose("港股行情延迟")
                }
            }.let {
                val preAction = bannerTips.getCompanyAction(it.id)
                val forceRefresh = preAction == null || preAction.customTips != it.customTips
                bannerTips.makeBanner(it, forceRefresh)
            }
        }
    }

    /**
     * ViewPager2 adapter holding one page per TradeCategory, with item ids taken from category
     * codes so pages keep their fragments across list updates. It also gives the tab strip title
     * resources.
     */
    class MainTradePagesAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
            FragmentStateAdapter(fm, lifecycle), PagerSlidingTabStrip.IconTabProvider2 {

        private val tradeCategories: MutableList<TradeCategory> = mutableListOf()

        /**
         * Returns false and skips notifyDataSetChanged when the new list equals the current one.
         * Otherwise it replaces the contents and notifies, which fires the observer set in
         * onViewCreated.
         */
        fun updateTradeCategories(categories: List<TradeCategory>): Boolean {
            if (categories == this.tradeCategories) {
                return false
            }
            this.tradeCategories.clear()
            this.tradeCategories.addAll(categories)
            notifyDataSetChanged()
            return true
        }

        override fun getItemCount(): Int {
            return tradeCategories.size
        }

        /**
         * Maps each category to its page fragment. The when covers every listed category with no
         * else branch, and every fragment gets the resume-only-current-fragment flag before it is
         * returned.
         */
        override fun createFragment(position: Int): Fragment {
            val tradeCategory = tradeCategories[position]
            val fragment: Fragment = when (tradeCategory) {
                TradeCategory.STOCKS -> {
                    BaseStockTradeFragment.newOmnibusStockInstance()
                }
                TradeCategory.STOCK_LITE -> {
                    PortfolioLiteTradeFragment()
                }
                TradeCategory.STOCKS_VIRTUAL -> {
                    BaseVirtualTradeFragment.newVirtualStockInstance()
                }
                TradeCategory.FUTURES_VIRTUAL -> {
                    BaseVirtualTradeFragment.newVirtualFutureInstance()
                }
                TradeCategory.DIGITAL_CURRENCIES -> {
                    BaseDigiccyTradeFragment.newInstance()
                }
                TradeCategory.FUTURES -> {
                    BaseFutureTradeFragment.newInstance()
                }
                TradeCategory.FUNDS -> {
                    IFundNavigations.createOmnibusFundTradeFragment()
                }
                TradeCategory.FUNDS_CONSOLIDATED -> {
                    BaseStockTradeFragment.newOmnibusTBSGFundInstance()
                }
                TradeCategory.STOCKS_GLOBAL -> {
                    BaseStockTradeFragment.newGlobalStockInstance()
                }
                TradeCategory.UNOPEN_ACCOUNT -> {
                    IOpenNavigations.getOpenAccountGuideFragment()
                }
            }
            BaseFragment.enableFlagBehaviorResumeOnlyCurrentFragment(fragment)
            return fragment
        }

        override fun getPageTitleResId(position: Int): Int {
            return tradeCategories[position].textRes
        }

        override fun getPageTitle(position: Int): String {
            return super<PagerSlidingTabStrip.IconTabProvider2>.getPageTitle(position).orEmpty()
        }

        fun acceptPush(position: Int) = tradeCategories[position].acceptPush()

        fun category(position: Int) = tradeCategories[position]

        /**
         * The stable id is the category code parsed as a Long, so every code must be numeric and
         * unique per category.
         */
        override fun getItemId(position: Int): Long = tradeCategories[position].code.toLong()

        /**
         * Overridden with getItemId as FragmentStateAdapter requires: it lets ViewPager2 drop
         * fragments whose categories are no longer in the list.
         */
        override fun containsItem(itemId: Long): Boolean {
            return tradeCategories.any { it.code.toLong() == itemId }
        }

        fun indexOf(category: TradeCategory): Int {
            return tradeCategories.indexOf(category)
        }
    }

    /**
     * The current account's unique id, or an empty string when there is none; updateViews compares
     * it with accountTag.
     */
    private fun getAccountTagString(): String {
        return TigerAccountModel.getCurrentStatus().getUniqueId().orEmpty()
    }

    /**
     * Initialized when the fragment is constructed, so the first updateViews refreshes everything
     * only if the account changed since then.
     */
    private var accountTag = getAccountTagString()

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.TAB_TRADE_SHOW_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                visible = true
            }
        })
        registerEvent(Event.TAB_TRADE_HIDE_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                visible = false
            }
        })
        registerEvent(Event.ACCOUNT_STATUS_CHANGED, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateViews()
            }
        })
        registerEvent(Event.ASSETS_ALL_OMNIBUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateViews()
            }
        })
        registerEvent(Event.VIRTUAL_ACCOUNTS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateViews()
            }
        })
        // After a successful account type switch the quote service is told positions changed, and
        // after 300 ms the omnibus push subscription is re-evaluated.
        registerEvent(Event.ACCOUNT_TYPE_SWITCH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    KernelService.getQuoteService().onPositionUpdate()
                    viewPager2?.postDelayed({ tryToSubscribeOmnibusTrade() }, 300)
                }
            }
        })
        registerEvent(Event.FUTURE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    updateViews()
                }
            }
        })

        registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateBanner()
            }
        })

        registerEvent(Event.GET_VIRTUAL_ACCOUNTS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateTitleBar()
            }
        })

        // Pushed asset or position updates carry a segment type. Intents without one are ignored.
        registerEvent(Event.ASSET_POSITION_FROM_MQTT_BS, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent?.segType?.let { segType ->
                    delayLocalRefresh(segType)
                }
            }
        })

        registerEvent(Event.BROKERS_TIPS_CHECK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                renderBrokersBottomTips()
            }
        })

        // A deposit reward needs both a message and a link. It replaces the right text and its
        // click listener, and hides the second right text and the right icon.
        registerEvent(Event.DEPOSIT_REWARD, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val dRewardMsg = IntentUtil.extractMsg(intent)
                val dRewardLink = IntentUtil.getExtraString(intent)
                if (!TextUtils.isEmpty(dRewardMsg) && !TextUtils.isEmpty(dRewardLink)) {
                    fakeActionBar.hideTextRight2()
                    fakeActionBar.hideIconRight()
                    fakeActionBar.setActionTextRight(dRewardMsg)
                    fakeActionBar.setOnClickTextRightListener {
                        Navigations.startNativeOrWebView(context, dRewardLink)
                    }
                }
            }
        })

        registerEvent(Event.USER_UNREAD_MSG_COUNT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateMessageIcon()
            }
        })

        // The status JSON is parsed and stored before updateBanner runs, so
        // updateInstantFundingBanner sees the new value.
        registerEvent(Event.ASSETS_INSTANT_FUNDING_STATUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val instantFundingStatus =
                    InstantFundingStatus.fromJson(IntentUtil.extractMsg(intent))
                L.d("getInstantFundingStatus instantFundingStatus - $instantFundingStatus")
                this@MainTradeFragment2.instantFundingStatus = instantFundingStatus
                updateBanner()
            }
        })

        registerEvent(Event.ACCOUNT_SWITCH_GUIDE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                //账户切换提示
                accountSwitchGuide()
            }
        })
    }

    /**
     * Handles pushed updates for omnibus pages that accept pushes and whose segment matches the
     * push. It cancels pending position and asset refreshes and restarts them 6 seconds later, so
     * a burst of pushes keeps postponing the poll.
     */
    private fun delayLocalRefresh(segType: SegType) {
        if (viewPager2 == null || !TigerAccountModel.isUsingOmnibus() || !pagerAdapter.acceptPush(
                viewPager2.currentItem
            )
        ) {
            return
        }
        if (pagerAdapter.category(viewPager2.currentItem).segType != segType) {
            return
        }
        // For SEC the restart happens only when holdings exist and none are CN. A holding that is
        // CN, or a null holdings map, returns early and leaves polling untouched.
        if (segType == SegType.SEC) {
            // 仅在持仓中没有A股时继续刷新
            val hasNoCN =
                ElmeRioDataModel.getHoldings(segType)?.any { entry ->
                    entry.value?.isCn == true
                }?.not() ?: false

            if (!hasNoCN) {
                return
            }
        }
        removePositionAndAssetMessages()
        sendRefreshPositionsAndAssetsMessages(true)
    }

    private fun renderBrokersBottomTips() {
        BaseStockActivity.renderBrokersBottomTips(
            textBrokersTips,
            KernelService.getAccountService().getTip("trade")
        )
    }

    /**
     * Shows the no network banner when offline. Otherwise it pings and shows success or an error
     * banner whose retry calls updateViews. On a successful ping with NaN main net liquidation, it
     * reloads assets, positions and orders.
     */
    internal fun checkNet() {
        if (!AndroidUtil.isNetworkConnected(context)) {
            viewNetErrorBanner.onNoNetwork(childFragmentManager)
            return
        }
        val future = OrderModelCompat.ping()
        future.scheduleUIResumed(this).whenComplete { response, ex ->
            if (ex is CancellationException) {
                return@whenComplete
            }
            if (OrderModelCompat.isPingOK(response, ex)) {
                viewNetErrorBanner.onNetworkSuccess()
                if (java.lang.Double.isNaN(ElmeRioDataModel.getMainAssets().netLiquidation)) {
                    refreshAssets()
                    refreshPositions()
                    refreshOrders()
                }
            } else {
                viewNetErrorBanner.onNetworkError { updateViews() }
            }
        }
    }

    /**
     * On network return, the create time loads and a view update run again and the error banner is
     * hidden; on loss the no network banner is shown.
     */
    override fun onNetworkResume(hasNet: Boolean) {
        super.onNetworkResume(hasNet)
        if (hasNet) {
            loadDataOnCreate()
            updateViews()
            viewNetErrorBanner.gone()
        } else {
            viewNetErrorBanner.onNoNetwork(childFragmentManager)
        }
    }

    /**
     * Main looper handler that runs the three refresh loops. It only acts while the activity is
     * still referenced. Each message broadcasts its refresh and re-posts itself 6000 ms later, so
     * each chain runs until removePositionAndAssetMessages, removeOrderMessages or onPause clears
     * it.
     */
    inner class TradeHandler constructor(private val reference: WeakReference<FragmentActivity>) :
            Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (reference.get() != null) {
                when (msg.what) {
                    MSG_WHAT_TAB_REFRESH_POSITION -> {
                        refreshPositions()
                        mTradeHandler.sendEmptyMessageDelayed(
                            MSG_WHAT_TAB_REFRESH_POSITION,
                            6000L
                        )
                    }
                    MSG_WHAT_TAB_REFRESH_ASSET -> {
                        refreshAssets()
                        mTradeHandler.sendEmptyMessageDelayed(
                            MSG_WHAT_TAB_REFRESH_ASSET,
                            6000L
                        )
                    }
                    MSG_WHAT_TAB_REFRESH_ORDER -> {
                        refreshOrders()
                        sendRefreshOrderMessages(true)
                    }
                }
            }
        }
    }

    /**
     * The message codes must stay distinct because each removal or check targets a single what
     * value.
     */
    companion object {
        private const val MSG_WHAT_TAB_REFRESH_POSITION = 1
        private const val MSG_WHAT_TAB_REFRESH_ASSET = 2
        private const val MSG_WHAT_TAB_REFRESH_ORDER = 3

        /**
         * Static, so the value set by onVisible, onInvisible and the show and hide receivers is
         * seen by any code reading it, not only this instance.
         */
        var visible = false
        @JvmStatic
        var showAccountSwitch = false

        private var isFirstNDAgreementTip = true
    }
}
