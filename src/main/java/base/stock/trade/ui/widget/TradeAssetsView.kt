/*
 * Renders a home-screen asset card: the current account label, the total assets or securities
 * value in a chosen currency, today's P&L, and a foldable two-column grid of sub-asset rows. Data
 * arrives through the view model. On attach the view observes viewModel.assetsUpdate, and each
 * emission calls setTradeAssetsData, which fans out to the update* methods. Those methods read
 * both the stored snapshot and shared models such as ElmeRioDataModel and TradePrefs. Polling
 * follows the lifecycle: it starts in onResume and stops in onPause. Broadcast receivers and the
 * view's own clicks feed back into viewModel.updateAssets or loadPollingData. The
 * show/hide-amounts flag lives in TradePrefs and is mirrored into the value views and the adapter.
 */
package base.stock.trade.ui.widget

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.VirtualAccountModel
import base.stock.tools.FontScaleContext
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.forEachChild
import base.stock.tools.formatDown
import base.stock.tools.gone
import base.stock.tools.isGone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.data.TradeAssetsData
import base.stock.trade.ui.R
import base.stock.trade.ui.viewmodel.TradeAssetsViewModel
import base.stock.trade.utils.Prefs
import com.quaroza.common.SDKInterceptors
import com.quaroza.common.TTSDKStringCustomType
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageBottomSheet
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.ImpressionExposure
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.dialogs.AssetExchangeWindow
import com.quaroza.stock.ui.drawable.PaddingLineDrawable
import com.quaroza.stock.ui.widget.MemberShipLevelView
import com.quaroza.stock.utils.LifeCycleOwnerForView
import com.quaroza.stock.utils.OnViewModelAttachedToWindowListener
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stock.utils.ViewModelForViewDelegate
import com.quaroza.stock.utils.ViewModelForViewDelegateWithAttachedToWindowListener
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stock.utils.lifeCycleOwner
import com.quaroza.stock.utils.setInflaterFactory2
import kotlin.math.abs
import kotlin.math.max

/**
 * A card view that is its own click handler for every child whose listener is `this`. It is also
 * the lifecycle observer that drives polling, and the object that supplies broadcast receivers to
 * viewBroadCastHelper through registerEvent.
 */
class TradeAssetsView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), View.OnClickListener, DefaultLifecycleObserver,
    ViewBroadCastHelper.DefaultOnRegisterEvent, AutoPollingData {
    /**
     * The lazily found views below belong to the layout inflated in init. Each is resolved on
     * first access, so none may be read before that inflate runs.
     */
    private val rootLayout: View by lazyFind(R.id.layout_card)
    private val accountType: AppCompatTextView by lazyFind(R.id.account_type)
    private val accountTypeLayout: View by lazyFind(R.id.layout_account_type)
    private val userLevel: AppCompatImageView by lazyFind(R.id.user_level)
    private val layoutBody: ViewGroup by lazyFind(R.id.layout_body)
    private val vContraOpenLayout: View by lazyFind(R.id.contra_open_layout)
    private val vContraOpenClose: View by lazyFind(R.id.contra_open_close)
    private val vContraOpenText: TextView by lazyFind(R.id.contra_open_text)
    private val assetsBody: LinearLayout by lazyFind(R.id.assets_body)
    private val totalAssetsTitle: AppCompatTextView by lazyFind(R.id.total_assets_title)
    private val totalAssetsTips: AppCompatImageView by lazyFind(R.id.total_assets_tips)
    private val showAssetsValueIcon: AppCompatImageView by lazyFind(R.id.show_assets_value_icon)
    private val totalAssetsValue: AssetsValueTextView by lazyFind(R.id.total_assets_value)
    private val totalAssetsValueClickArea: View by lazyFind(R.id.total_assets_value_click_area)
    private val pnlValuePre: AppCompatTextView by lazyFind(R.id.pnlValuePre)
    private val pnlValue: AssetsValueTextView by lazyFind(R.id.pnlValue)
    private val multiAssetGrid: RecyclerView by lazyFind(R.id.home_fragment_trade_assets_multi_type)
    private val subAccountAssetsContainer: View by lazyFind(R.id.sub_account_assets_container)
    private val pnlContainerView: View by lazyFind(R.id.pnl_container)
    private val subAccountAssetsExpandArrowContainer: FrameLayout by lazyFind(R.id.sub_account_assets_expand_arrow_container)
    private val subAccountAssetsExpandArrow: AppCompatImageView by lazyFind(R.id.sub_account_assets_expand_arrow)
    private val subAccountAssetsRedDot: AppCompatImageView by lazyFind(R.id.sub_account_assets_red_dot)
    private val virtualAccountTips: AppCompatTextView by lazyFind(R.id.virtual_account_tips)
    private val ivToAssetsPage: AppCompatImageView by lazyFind(R.id.iv_to_assets_page)
    private val toAssetsPageClickArea: View by lazyFind(R.id.to_assets_page_click_area)

    /**
     * This lifecycle is what onAttachedToWindow attaches this view, the broadcast helper and the
     * assetsUpdate observer to.
     */
    private val lifecycleOwner: LifeCycleOwnerForView by lifeCycleOwner()

    private val viewBroadCastHelper = ViewBroadCastHelper(this)
    /**
     * The delegate type is chosen once, at construction, by checking whether TradeAssetsViewModel
     * implements OnViewModelAttachedToWindowListener.
     */
    private val viewModel: TradeAssetsViewModel by if (OnViewModelAttachedToWindowListener::class.java.isAssignableFrom(
            TradeAssetsViewModel::class.java)
    ) {
        ViewModelForViewDelegateWithAttachedToWindowListener(TradeAssetsViewModel::class.java)
    } else {
        ViewModelForViewDelegate(TradeAssetsViewModel::class.java)
    }
    /**
     * The adapter is created on first use with the themed context field, not the raw constructor
     * context.
     */
    private val subAssetsAdapter by lazy { SubAssetsAdapter(context) }
    private val assetExchangeWindow: AssetExchangeWindow by lazy { AssetExchangeWindow(context) }
    /**
     * This is the latest snapshot from the view model, and it is null until the first assetsUpdate
     * emission. Its isMinimized, isSVip, subAccountExpend and aggregationAsset fields are read
     * here; the main amounts come from ElmeRioDataModel.
     */
    private var data: TradeAssetsData? = null
    /**
     * The initial value comes from the showHiddenValueIcon XML attribute, which defaults to true.
     * updateAssets re-applies it after every layout pass.
     */
    private var showHiddenValueIcon = true
    /**
     * The initializer writes the backing field directly without running the setter. The view model
     * therefore keeps its own default until this property is assigned explicitly.
     */
    override var enablePolling: Boolean = true // 是否开启轮巡
        set(value) {
            field = value
            viewModel.enablePolling = value
        }
    /**
     * This field shadows View.getContext(). Every `context` in this class is the theme-wrapped
     * context set in init, which popAccountSwitchAndEdit has to unwrap.
     */
    private var context: Context
    /**
     * This is the optional handler for the "to assets page" click area. When it is null, the click
     * falls back to SDKInterceptors.tradeActionInterceptor.onOpenAssetsPage().
     */
    var onOpenAssetsPage: (() -> Unit)? = null

    /**
     * The choice is persisted first, because updateShowOrHideAssetsValue reads it back from
     * TradePrefs. updateAssets must follow, since the eye icon's top padding depends on the hidden
     * state.
     */
    fun setShowOrHideAssetsValue(isShow: Boolean) {
        TradePrefs.setHomeTradeAssetsCardAssetVisible(isShow)
        updateShowOrHideAssetsValue()
        updateAssets()
    }

    /**
     * This overrides the attribute or feature-flag default chosen in init and applies it
     * immediately.
     */
    fun setShowToAssetsPageArrow(isShow: Boolean) {
        showToAssetsPageArrow = isShow
        updateToAssetsPageArrow()
    }

    /**
     * The icon is made invisible, not gone, so that it keeps its space in the layout.
     */
    fun setShowHiddenValueIcon(isShow: Boolean) {
        this.showHiddenValueIcon = isShow
        showAssetsValueIcon.visibleOrInvisible(showHiddenValueIcon)
    }

    /**
     * A null value means no explicit choice has been made. updateAccountType then falls back to
     * the AccountInfoHide feature flag.
     */
    private var showAccountType: Boolean? = null

    fun setShowAccountType(isShow: Boolean) {
        showAccountType = isShow
        accountTypeLayout.visibleOrGone(isShow)
    }

    /**
     * After saving the currency, this re-renders with it and broadcasts ASSETS_CURRENCY_CHANGED so
     * other listeners can follow the new currency.
     */
    fun setAssetCurrency(currency: Currency) {
        TradePrefs.setAssetCurrency(currency)
        updateAssets()
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ASSETS_CURRENCY_CHANGED))
    }

    /**
     * Despite the name, this sets margins on the inner card view, not padding on this view.
     * marginStart and marginEnd are set alongside setMargins so that RTL-aware layout resolves to
     * the same left and right values.
     */
    fun setPaddingSize(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        val rootLayout = rootLayout
        val params = (this.rootLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(left, top, right, bottom)
            marginStart = left
            marginEnd = right
        }
        requestLayout()
        rootLayout.layoutParams = params
    }

    /**
     * This is called from outside by the polling mechanism and simply delegates to the view model.
     */
    override fun loadPollingData() {
        viewModel.loadPollingData()
    }

    /**
     * This is declared above the init block, so its false initializer runs first and init then
     * overwrites it from the XML attribute. Moving this line below init would reset the value to
     * false.
     */
    private var showToAssetsPageArrow = false

    /**
     * The account, currency, level and total-assets branches are debounced with
     * ViewUtil.isFastClick; the eye icon and the P&L container react to every tap.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.account_type -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                // This view's own TAB_TRADE_ACCOUNT_SWITCH_EDIT receiver handles this broadcast
                // and opens the account switch sheet through popAccountSwitchAndEdit.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TAB_TRADE_ACCOUNT_SWITCH_EDIT))
                TrackUtils.onActionClick("首页", "account模块切换账户按钮")
            }
            R.id.total_assets_title -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                // When isTradeUp is true, init has already made the title non-clickable and
                // removed its drawables; this check guards the dropdown a second time.
                if (!KernelService.getAndroidService().isTradeUp()) {
                    showSwitchCurrencyDialog()
                    TrackUtils.onActionClick("首页", "account模块货币切换")
                }
            }
            R.id.show_assets_value_icon -> {
                // 资产展示和隐藏
                toggleShowOrHideAssetsValue()
                // The receiver registered in registerEvent for ASSETS_VISIBLE_CHANGE calls
                // viewModel.updateAssets only if IntentUtil.isSuccess accepts this intent.
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.ASSETS_VISIBLE_CHANGE, true))
            }
            // This branch only runs while setTradeAssetsData leaves this view as the container's
            // listener, which happens only when the fold arrow is visible.
            R.id.pnl_container -> {
                toggleSubAccountAssetsVisibility()
            }
            R.id.user_level -> {
                if (ViewUtil.isFastClick()) {
                    return
                }
                // Before the first data arrives, the membership page is opened as non-SVIP.
                Navigations.startMembershipHome(context, data?.isSVip ?: false)
                TrackUtils.onActionClick("首页", "account模块会员等级入口")
            }
            R.id.total_assets_value_click_area -> { // 总资产
                // The AssetAmountCallBack flag chooses between handing the tap to the SDK
                // interceptor and switching to the trade tab by broadcast.
                if (FeaturesConfigModel.isTrue("AssetAmountCallBack")) {
                    SDKInterceptors.tradeActionInterceptor.onOpenAssetsPage()
                } else {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SWITCH_TO_TRADE_TAB))
                }
                TrackUtils.onActionClick("首页", "account模块点击")
            }
            R.id.total_assets_tips -> {
                // Nothing is shown when no string service is installed or when it returns an empty
                // string.
                val tips: String? = SDKInterceptors.stringCustomService?.getCustomString(
                    TTSDKStringCustomType.TOTAL_ASSETS_TIPS
                )
                if (!tips.isNullOrEmpty()) {
                    MessageBottomSheet.showMessage(context, tips)
                }
            }
        }
    }

    /**
     * The order of these calls matters. this.data is assigned first because updateAccountType and
     * updateAssets read it. updateShowOrHideAssetsValue runs before updateAssets so that the
     * hidden flag is set before the eye icon's padding is computed from it.
     */
    private fun setTradeAssetsData(data: TradeAssetsData?) {
        this.data = data
        updateAccountType()
        updateUserLevel(data?.userLevel ?: 0, data?.redDot ?: false, data?.isSVip ?: false)
        updateShowOrHideAssetsValue()
        updateOpenContra()
        updateAssets()
        // A null snapshot or a null isMinimized keeps the amounts visible.
        assetsBody.visibility = if (data?.isMinimized ?: false) GONE else VISIBLE

        // The AssetCardFold flag alone decides whether folding exists. The grid's visibility
        // follows the arrow, and the P&L container's click listener is removed when there is
        // nothing to fold.
        subAccountAssetsExpandArrow.visibleOrGone(FeaturesConfigModel.isTrue("AssetCardFold"))
        multiAssetGrid.visibleOrGone(subAccountAssetsExpandArrow.isVisible())
        pnlContainerView.setOnClickListener((if (subAccountAssetsExpandArrow.isVisible()) this else null))
        // The body is shown when at least one child is VISIBLE. If every child is INVISIBLE or
        // GONE, the whole body is collapsed.
        var layoutBodyVisibility = false
        layoutBody.forEachChild { _, child ->
            // 其中只要有一个展示则可见
            if (child.visibility == VISIBLE) {
                layoutBodyVisibility = true
            }
        }
        layoutBody.visibleOrGone(layoutBodyVisibility)
    }

    /**
     * Polling runs only while the owning lifecycle is resumed.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        viewModel.startPolling()
    }

    /**
     * Polling is stopped before super is called, so no poll is issued once the pause has been
     * dispatched.
     */
    override fun onPause(owner: LifecycleOwner) {
        viewModel.stopPolling()
        super.onPause(owner)
    }

    /**
     * The observer, the broadcast helper and polling are bound to lifecycleOwner here rather than
     * in init, so they are tied to the window attachment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner.lifecycle.addObserver(this@TradeAssetsView)
        viewBroadCastHelper.registerLifeCycle(lifecycleOwner.lifecycle)
        // The emitted value is ignored; each emission re-reads viewModel.assetsData and re-renders
        // the whole card.
        viewModel.assetsUpdate.observe(lifecycleOwner) {
            setTradeAssetsData(viewModel.assetsData)
        }
    }

    /**
     * The arrow icon and its enlarged tap target are always shown or hidden together.
     */
    private fun updateToAssetsPageArrow() {
        ivToAssetsPage.visibleOrGone(showToAssetsPageArrow)
        toAssetsPageClickArea.visibleOrGone(showToAssetsPageArrow)
    }

    /**
     * Visibility comes from setShowAccountType when it has been called, and otherwise from the
     * AccountInfoHide flag. The label has three cases. A tourist account shows the
     * temporary-account name and is not clickable. A virtual account shows the demo label, but
     * only if the virtual account can be found; otherwise the previous text stays. A real account
     * shows the name derived from the actual trade status.
     */
    private fun updateAccountType() {
        accountTypeLayout.visibleOrGone(showAccountType ?: FeaturesConfigModel.isFalse("AccountInfoHide"))
        // 凭证账号只展示临时账户
        if (AccountKernelModel.isTouristAccount()) {
            accountType.text = Account.TMP.getName()
            accountType.isClickable = false
        } else {
            if (TigerAccountModel.isUsingVirtual()) {
                VirtualAccountModel.getVirtualAccountById(TigerAccountModel.getVirtualAccount())?.also {
                    accountType.text = ResourceUtil.getString(R.string.common_demo_account)
                    accountType.isClickable = true
                }
            } else {
                KernelService.getTradeService().getActualCurrentStatus().let {
                    accountType.text = TigerAccountModel.getAccountName2(it, it.isDeposited, true)
                }
                accountType.isClickable = true
            }
        }
        // A minimized card uses a bold 16sp label; otherwise the label is regular 14sp. Both sizes
        // are read as pixel dimensions and applied in PX units.
        if (data?.isMinimized == true) {
            accountType.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimenPixelSize(R.dimen.sp_16).toFloat())
            TextViewUtil.setTextBold(accountType, true)
        } else {
            accountType.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimenPixelSize(R.dimen.sp_14).toFloat())
            TextViewUtil.setTextBold(accountType, false)
        }
    }

    /**
     * Level 0 means there is no membership badge, so the icon is hidden. Otherwise the level and
     * SVIP flag choose the drawable, and a red dot is composed on top when requested.
     */
    private fun updateUserLevel(level: Int, showRedDot: Boolean, isSVip: Boolean) {
        if (level == 0) {
            userLevel.gone()
            return
        }
        userLevel.visible()
        var drawable = ResourceUtil.getDrawable(MemberShipLevelView.getLevelDrawable(level, isSVip))
        if (showRedDot) {
            drawable = UIUtils.addRedDot(drawable)
        }
        userLevel.setImageDrawable(drawable)
    }

    /**
     * The wrapped context must be set first, because the attributes, the inflater, the adapter and
     * the drawables below all use it. The layout must then be inflated before any lazily found
     * view is touched.
     */
    init {
        context = getTigerThemeContext(mContext) ?: mContext
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TradeAssetsView, defStyleAttr, 0)
        showHiddenValueIcon = typedArray.getBoolean(R.styleable.TradeAssetsView_showHiddenValueIcon, true)
        showToAssetsPageArrow = typedArray.getBoolean(
            R.styleable.TradeAssetsView_showToAssetsPageArrow, FeaturesConfigModel.isTrue("AssetCardCallBack")
        )
        typedArray.recycle()

        // The layout is inflated into this FrameLayout through an inflater that has
        // setInflaterFactory2 applied.
        context.setInflaterFactory2().inflate(R.layout.home_fragment_trade_assets, this)

        rootLayout.softenShadows()
        // The divider drawable behind the body uses 15dp padding.
        val paddingLineDrawable = PaddingLineDrawable(context, 2)
        paddingLineDrawable.setPadding(DensityUtil.dp2px(15F))
        layoutBody.background = paddingLineDrawable

        totalAssetsValue.assetsValueHiddenColor = ColorConfigs.getDefaultColor()
        pnlValue.assetsValueHiddenColor = ColorConfigs.getDefaultColor()

        totalAssetsTitle.setOnClickListener(this)
        showAssetsValueIcon.setOnClickListener(this)
        totalAssetsValueClickArea.setOnClickListener(this)
        pnlContainerView.setOnClickListener(this)

        // Switching accounts is offered only when AccountSwitchHide is false. In that case the
        // label gets the switch icon and this view as its click listener.
        if (FeaturesConfigModel.isFalse("AccountSwitchHide")) {
            accountType.setOnClickListener(this)
            accountType.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtil.getDrawableResId(context, R.attr.icSwitchAccount),
                0,
                0,
                0
            )
        }
        accountTypeLayout.visibleOrGone(FeaturesConfigModel.isFalse("AccountInfoHide"))
        userLevel.setOnClickListener(this)
        // This must come after setOnClickListener at the top of init, because setting a click
        // listener makes a view clickable again. In the TradeUp app, the currency title shows no
        // dropdown icon and does not react to taps.
        if (KernelService.getAndroidService().isTradeUp()) {
            totalAssetsTitle.setCompoundDrawables(null, null, null, null)
            totalAssetsTitle.isClickable = false
        }
        // The grid has two columns, which matches the left/right padding alternation in
        // MultiAssetsViewHolder.bind and the row count used for the expanded height.
        multiAssetGrid.layoutManager = GridLayoutManager(context, 2)
        multiAssetGrid.setHasFixedSize(true)
        multiAssetGrid.adapter = subAssetsAdapter

        updateToAssetsPageArrow()
        // A non-null callback returns Unit, so the elvis fallback to the interceptor runs only
        // when onOpenAssetsPage is null.
        toAssetsPageClickArea.setOnClickListener {
            onOpenAssetsPage?.invoke() ?: SDKInterceptors.tradeActionInterceptor.onOpenAssetsPage()
        }

        // The info icon is hidden whenever FeaturesConfigModel.isTrue reports
        // AssetCardAssetInfoIconHide, which is queried with true as its second argument.
        totalAssetsTips.visibleOrGone(!FeaturesConfigModel.isTrue("AssetCardAssetInfoIconHide", true))
        totalAssetsTips.setOnClickListener(this)
    }

    /**
     * The CashBoost activation banner appears only when contra opening is available and the
     * "ContraOpeningGuide" preference is exactly "1". Because this runs on every
     * setTradeAssetsData, an impression is logged on each asset update while the banner is shown.
     */
    private fun updateOpenContra() {
        if (TigerAccountModel.isOpenContraAvailable() && TradePrefs.getCommon("ContraOpeningGuide") == "1") {
            vContraOpenLayout.visible()
            vContraOpenText.text = StringUtil.getClickBlueSpan(
                vContraOpenText,
                ResourceUtil.getString(R.string.mobile_comm_common_cash_boost_home_activate),
                ResourceUtil.getString(R.string.mobile_comm_common_cash_boost_home_activate_gogetit)
            ) {
                ITradeNavigations.startContraInfoActivity(it.context)
            }
            // Closing the banner stores "0", so the check above keeps it hidden on every later
            // update.
            vContraOpenClose.setOnClickListener {
                vContraOpenLayout.gone()
                // 手动关闭，则不再展示
                TradePrefs.setCommon("ContraOpeningGuide", "0")
                TrackUtils.onActionClick("首页", "首页资产提示开通CashBoost关闭按钮")
            }
            TrackUtils.onImpressionExposure(ImpressionExposure("首页", "首页资产提示开通CashBoost"))
        } else {
            vContraOpenLayout.gone()
        }
    }

    /**
     * Amounts always come from the SEC-segment omnibus asset in the persisted currency, not from
     * the data snapshot. The AssetCardMainAssetType personalize rule chooses between gross
     * position value and net liquidation.
     */
    private fun updateAssets() {
        val omnibusAsset =
            ElmeRioDataModel.getOmnibusAsset(SegType.SEC, TradePrefs.getAssetCurrency())
        val currency = omnibusAsset.currency.getName()
        val currencySymbol = omnibusAsset.currency.symbol
        val assetsType = KernelService.getAndroidService().getPersonalizeRuleData("AssetCardMainAssetType")
        if (assetsType == "TotalSecuritiesValue") {  // 证券总值
            totalAssetsTitle.text = "${ResourceUtil.getString(R.string.common_total_securities_value)} · $currency"
            totalAssetsValue.assetsValue =
                omnibusAsset.currency.symbol + NumberUtil.formatNumber(
                    omnibusAsset.grossPositionValue, true
                )
        } else { // 总资产
            totalAssetsTitle.text = "${ResourceUtil.getString(R.string.common_total_assets_2)} · $currency"
            totalAssetsValue.assetsValue = omnibusAsset.currency.symbol + omnibusAsset.getNetLiquidationString()
        }

        // A 15dp top padding is applied only when the amount is visible and is not the "--"
        // placeholder; otherwise the top padding is 0.
        showAssetsValueIcon.setPadding(
            ResourceUtil.getDimensionPixelSize(R.dimen.dp_10),
            if (!totalAssetsValue.assetsValueHidden && totalAssetsValue.assetsValue != "--") ResourceUtil.getDimensionPixelSize(R.dimen.dp_15) else 0,
            ResourceUtil.getDimensionPixelSize(R.dimen.dp_10),
            0
        )
        // This waits until the value text is laid out, then aligns the eye icon just past the
        // measured text width. The click area is narrowed to 15dp less than that width, with a
        // floor of 0. For example, with 200px of text at density 3, the click area is 200 − 45 =
        // 155px; with 30px of text it is 0. The attachment check skips the work if the view was
        // detached before the post ran.
        totalAssetsValue.post {
            if (!totalAssetsValue.isAttachedToWindow) {
                return@post
            }
            showAssetsValueIcon.visibleOrInvisible(showHiddenValueIcon)
            val totalAssetsValueTextLength =
                totalAssetsValue.paint.measureText(totalAssetsValue.text.toString())
            // 调整显示隐藏图标的左边距
            val params = showAssetsValueIcon.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = totalAssetsValueTextLength.toInt()
            showAssetsValueIcon.layoutParams = params
            // 调整显示总资产跳转点击区域的大小
            val clickLayoutParams = totalAssetsValueClickArea.layoutParams
            clickLayoutParams.width = max((totalAssetsValueTextLength - DensityUtil.dp2px(15F)).toInt(), 0)
            totalAssetsValueClickArea.layoutParams = clickLayoutParams
        }

        val totalTodayPnl = omnibusAsset.totalTodayPnl
        pnlValue.assetsValue = currencySymbol + totalTodayPnl.formatDown()
        // The P&L text color is chosen by ColorConfigs from the P&L value itself.
        pnlValue.assetsValueColor = ColorConfigs.getColor(totalTodayPnl)
        pnlValuePre.text = ResourceUtil.getString(R.string.common_daily_pl)
        pnlValuePre.visible()
        pnlValue.visible()

        // The fold state is re-applied without animation from the snapshot. A null snapshot, or a
        // null subAccountExpend, collapses the grid.
        setSubAccountAssetsVisibility(data?.subAccountExpend ?: false)

        subAccountAssetsExpandArrowContainer.visible()
    }

    /**
     * This rebuilds the grid rows. In the "cash_balance" mode the rows come from the omnibus
     * securities asset: a cash row, unless the AssetCardSubAssetsType rule is "UnrealizedPNL",
     * followed by an unrealized P&L row. In every other mode the rows come from portfolio 0L of
     * the snapshot's aggregation asset.
     */
    private fun updateSubAssets() {
        val subAssetsItemList = mutableListOf<SubAssetsItem>()
        if (SDKFeatureConfig.getConfig().tradeSubAssetType == "cash_balance") {
            if (KernelService.getAndroidService().getPersonalizeRuleData("AssetCardSubAssetsType") != "UnrealizedPNL") {
                subAssetsItemList.add(
                    SubAssetsItem(
                        ResourceUtil.getString(R.string.mobile_comm_common_security_cash_balance),
                        ElmeRioDataModel.getOmnibusSecAsset().cashBalance,
                        explain = ResourceUtil.getString(R.string.mobile_comm_common_security_cash_balance_explain)
                    )
                )
            }
            // Unrealized P&L is passed in the todayPnl slot, so it gets P&L coloring. Because
            // netLiquidation is null, its value column is hidden.
            subAssetsItemList.add(
                SubAssetsItem(
                    ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl),
                    todayPnl = ElmeRioDataModel.getOmnibusSecAsset().unrealizedPnl
                )
            )
        } else {
            // If there is no snapshot or no such portfolio, this mode produces an empty list.
            val aggregationAsset = data?.aggregationAsset?.getPortfolioById(0L)
            aggregationAsset?.sec?.also {
                subAssetsItemList.add(
                    SubAssetsItem(
                        ResourceUtil.getString(R.string.common_securities_1),
                        it.netLiquidation,
                        it.totalTodayPnl,
                        onItemClick = {
                            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SWITCH_TO_TRADE_TAB))
                            // 固定延时300ms
                            postDelayed({
                                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.SWITCH_TO_TRADE_TAB_STOCK))
                            }, 300)
                        }
                    )
                )
            }
            // These checks only reset the action name and action for particular app or broker
            // types. Later checks override earlier ones, so a TBHK match leaves a no-op action.
            aggregationAsset?.aggregated?.also {
                var actionName: String? = null
                var action: (() -> Unit)? = null
                if (KernelService.getAndroidService().isTradeUp()) {
                    actionName = null
                    action = {}
                }
                if (KernelService.getTradeService().isTBKIWI()) {
                    actionName = null
                }
                if (KernelService.getTradeService().isTBHK()) {
                    actionName = null
                    action = {}
                }

                subAssetsItemList.add(
                    SubAssetsItem(
                        ResourceUtil.getString(R.string.common_cash),
                        it.cashBalance,
                        actionName = actionName,
                        action = action
                    )
                )
            }
        }
        subAssetsAdapter.update(subAssetsItemList)
    }

    /**
     * Nothing happens when the fold arrow container is gone. Otherwise the grid flips to the
     * opposite state. The new state is written to the snapshot, the local preferences and the BFF
     * config as "open" or "close". Tracking is logged against the state before the flip.
     */
    private fun toggleSubAccountAssetsVisibility() {
        if (subAccountAssetsExpandArrowContainer.isGone()) {
            return
        }
        val isVisible = subAccountAssetsContainer.isVisible()
        val targetVisible = !isVisible

        if (targetVisible) {
            Prefs.setRecommendTVHide()
        }

        setSubAccountAssetsVisibility(targetVisible, true)
        data?.subAccountExpend = targetVisible
        Prefs.setAccountAssetDetailSwitch(targetVisible)
        BFFModel.putConfigAll(
            ConfigAll(portfolio = if (targetVisible) "open" else "close")
        )

        TrackUtils.onActionClick("首页", if (isVisible) "account模块收起按钮" else "account模块展开按钮")
    }

    /**
     * When expanding, items are refreshed first, so the height is computed from the new row count.
     * The refresh also happens when the grid is already open, before the early return.
     */
    private fun setSubAccountAssetsVisibility(visible: Boolean, withAnim: Boolean = false) {
        if (visible) {
            updateSubAssets()
        }
        if ((visible && subAccountAssetsContainer.isVisible()) || (!visible && subAccountAssetsContainer.isGone())) {
            return
        }
        // The height is one 55dp row per pair of items plus 20dp. For example, 3 items give
        // (3+1)/2 = 2 rows, so 2×55 + 20 = 130dp; 0 items give 20dp.
        val expandHeight = DensityUtil.dp2px(((subAssetsAdapter.itemCount + 1) / 2 * 55 + 20).toFloat())
        if (withAnim) {
            var from = 0
            var to = expandHeight
            // When expanding, the height is set to 0 before the container is made visible, so it
            // grows from nothing instead of appearing at full size first.
            if (visible) {
                ViewUtil.setViewHeight(subAccountAssetsContainer, from)
                subAccountAssetsContainer.visible()
            } else {
                // This swaps from and to, so a collapse animates from the full height down to 0.
                // The flag makes repeated collapse taps return until the running animation
                // finishes.
                to = from.apply { from = to }
                if (isInSubAccountAssetsGoneAnim) {
                    return
                }
                isInSubAccountAssetsGoneAnim = true
            }
            ValueAnimator.ofInt(from, to).run {
                // These copies freeze the endpoints for the listener. The arrow rotation is the
                // current height divided by the full height, times 180: an expand turns it 0→180
                // and a collapse turns it 180→0.
                val from = from
                val to = to
                addUpdateListener {
                    val value = it.animatedValue as Int
                    ViewUtil.setViewHeight(subAccountAssetsContainer, value)
                    subAccountAssetsExpandArrow.rotation = value.toFloat() / abs(from - to) * 180
                    // When a collapse reaches 0, the container is hidden and the guard flag is
                    // cleared. Until then the container still counts as visible to the
                    // early-return check.
                    if (!visible && value == to) {
                        subAccountAssetsContainer.gone()
                        isInSubAccountAssetsGoneAnim = false
                    }
                }
                start()
            }
        } else {
            // Expanding without animation also records Prefs.setRecommendTVHide, just as an
            // animated expand does through toggleSubAccountAssetsVisibility.
            if (visible) {
                subAccountAssetsContainer.visible()
                ViewUtil.setViewHeight(subAccountAssetsContainer, expandHeight)
                subAccountAssetsExpandArrow.rotation = 180F
                Prefs.setRecommendTVHide()
            } else {
                subAccountAssetsContainer.gone()
                subAccountAssetsExpandArrow.rotation = 0F
            }
        }
    }

    /**
     * This is true only while a collapse animation is running. It is cleared in the animator's
     * final update.
     */
    private var isInSubAccountAssetsGoneAnim = false

    /**
     * Tracking reads the state before the toggle, so the logged label describes the action taken.
     */
    private fun toggleShowOrHideAssetsValue() {
        val isShow = TradePrefs.getHomeTradeAssetsCardAssetVisible()
        TrackUtils.onActionClick(
            "首页",
            if (isShow) "account模块眼睛_点击关闭" else "account模块眼睛_点击开启"
        )
        TradePrefs.toggleHomeTradeAssetsCardAssetVisible()
        updateShowOrHideAssetsValue()
        updateAssets()
    }

    /**
     * The persisted flag is the single source for the eye icon's selected state, both value views
     * and the adapter. The adapter's setter rebinds every row.
     */
    private fun updateShowOrHideAssetsValue() {
        val isShow = TradePrefs.getHomeTradeAssetsCardAssetVisible()
        showAssetsValueIcon.isSelected = isShow
        totalAssetsValue.assetsValueHidden = !isShow
        pnlValue.assetsValueHidden = !isShow
        subAssetsAdapter.showAssetsValue = isShow
    }

    /**
     * The dropdown preselects the persisted currency, or the current assets' currency when the
     * preference is Currency.NULL. A selection goes through setAssetCurrency, which persists,
     * re-renders and broadcasts.
     */
    private fun showSwitchCurrencyDialog() {
        val itemBuilder = AssetExchangeWindow.AssetItemBuilder()
        val currentAsset = getTotalAssetCurrency(ElmeRioDataModel.getAssets(false).currency)
        val item = itemBuilder.getAssetItem(currentAsset, true)
        assetExchangeWindow.setData(item, itemBuilder.getCurrentIndex(item, currentAsset))
        assetExchangeWindow.setOnDropdownItemClickListener { (_, currency) ->
            setAssetCurrency(currency)
            TrackUtils.onActionClick("首页", "account模块货币切换选择", mapOf("currency" to currency.getName()))
        }
        assetExchangeWindow.showAsDropDown(totalAssetsTitle)
        TrackUtils.onAppBehavior(
            AppBehaviorPropes(
                "交易", "股票交易页", "货币类型图标_点击"
            )
        )
    }

    /**
     * Currency.NULL in the preference means no currency was chosen, so the caller's default is
     * used.
     */
    private fun getTotalAssetCurrency(defCurrency: Currency): Currency {
        return TradePrefs.getAssetCurrency().takeIf { it != Currency.NULL } ?: defCurrency
    }

    /**
     * These receivers are registered through viewBroadCastHelper, which is bound to the lifecycle
     * in onAttachedToWindow. LOAD_AGGREGATION_ASSET triggers a full polling load. The other events
     * only ask the view model to recompute assets, each with its own intent acceptance check.
     */
    override fun registerEvent() {
        viewBroadCastHelper.registerEvent(Event.LOAD_AGGREGATION_ASSET, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                viewModel.loadPollingData()
            }
        })
        viewBroadCastHelper.registerEvent(Event.ASSETS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccess(intent)) {
                    viewModel.updateAssets()
                }
            }
        })
        viewBroadCastHelper.registerEvent(Event.ASSETS_VISIBLE_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccess(intent)) {
                    viewModel.updateAssets()
                }
            }
        })

        viewBroadCastHelper.registerEvent(Event.VIRTUAL_ACCOUNTS_UPDATE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // 更新账户列表后刷新资产
                viewModel.updateAssets()
            }
        })

        viewBroadCastHelper.registerEvent(Event.FUTURE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    viewModel.updateAssets()
                }
            }
        })

        // Besides refreshing, the virtual-account-opened marker is written once when this is not
        // the CHN app and a virtual account is open.
        viewBroadCastHelper.registerEvent(Event.GET_VIRTUAL_ACCOUNTS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.updateAssets()
                if (!KernelService.getAndroidService().isCHNApp() && KernelService.getTradeService().isVirtualAccountOpened()
                    && !Prefs.hasSetAfVirtualOpened()
                ) {
                    Prefs.setAfVirtualOpened()
                }
            }
        })

        viewBroadCastHelper.registerEvent(Event.REFRESH_ACCOUNT_PROCESS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.updateAssets()
            }
        })

        viewBroadCastHelper.registerEvent(Event.TAB_TRADE_ACCOUNT_SWITCH_EDIT, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // This runs only when IntentUtil.isSuccessNotRepeat accepts the intent, including
                // when the broadcast comes from this view's own account label.
                if (IntentUtil.isSuccessNotRepeat(intent)) {
                    popAccountSwitchAndEdit()
                }
            }
        })
    }

    /**
     * Only one wrapper layer is removed. If the remaining context is not an AppCompatActivity, the
     * cast throws a ClassCastException.
     */
    private fun popAccountSwitchAndEdit() {
        // 取出被主题/字体缩放包装前的原始 Context
        val originalContext = when (val wrappedContext = context) {
            is FontScaleContext -> wrappedContext.originalContext
            is TigerThemeContext -> wrappedContext.originalContext
            else -> wrappedContext
        }
        val activity = originalContext as AppCompatActivity
        ITradeNavigations.popAccountSwitchAndEdit(activity.supportFragmentManager)
    }

    /**
     * This is one grid cell. A null netLiquidation or todayPnl hides that value. A non-null
     * explain adds an info icon that opens the text in a bottom sheet. actionName must be
     * non-empty for the action label to show. onItemClick handles taps on the whole cell.
     */
    data class SubAssetsItem(
        val name: String,
        val netLiquidation: Double? = null,
        val todayPnl: Double? = null,
        val explain: String? = null,
        val actionName: String? = null,
        val action: (() -> Unit)? = null,
        val onItemClick: (() -> Unit)? = null
    )

    /**
     * The adapter holds a flat list and rebinds every row on any change, whether new items or a
     * toggle of value visibility.
     */
    private class SubAssetsAdapter(
        val context: Context
    ) : RecyclerView.Adapter<SubAssetsAdapter.MultiAssetsViewHolder>() {
        /**
         * Changing this rebinds all rows, so every visible value hides or reveals at once.
         */
        var showAssetsValue: Boolean = false
            set(value) {
                field = value
                notifyDataSetChanged()
            }
        private val subAssetsItemList = mutableListOf<SubAssetsItem>()

        /**
         * A null list clears the grid.
         */
        fun update(assets: List<SubAssetsItem>?) {
            subAssetsItemList.clear()
            assets?.let {
                subAssetsItemList.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiAssetsViewHolder {
            return MultiAssetsViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_item_multi_asset, parent, false)
            )
        }

        override fun onBindViewHolder(holder: MultiAssetsViewHolder, position: Int) {
            holder.bind(getItem(position), showAssetsValue, position)
        }

        override fun getItemCount(): Int = subAssetsItemList.size

        private fun getItem(position: Int): SubAssetsItem = subAssetsItemList[position]

        /**
         * The value colors used when amounts are hidden are set once per holder, in its init
         * block.
         */
        class MultiAssetsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val assetType: TextView = view.findViewById(R.id.multi_asset_type)
            private val assetAction: TextView = view.findViewById(R.id.multi_asset_action)
            private val assetNetLiquidation: AssetsValueTextView =
                view.findViewById<AssetsValueTextView>(R.id.multi_asset_net_liquidation)
            private val assetDailyPnl: AssetsValueTextView =
                view.findViewById<AssetsValueTextView>(R.id.multi_asset_daily_pnl)

            init {
                assetNetLiquidation.assetsValueHiddenColor = ColorConfigs.getDefaultColor()
                assetDailyPnl.assetsValueHiddenColor = ColorConfigs.getDefaultColor()
            }

            /**
             * The row click listener is replaced on every bind because holders are recycled. Even
             * positions sit in the left column and get 12dp of right padding; odd positions sit in
             * the right column and get 12dp of left padding.
             */
            fun bind(data: SubAssetsItem, showAssetsValue: Boolean, position: Int) {
                itemView.setOnClickListener {
                    if (!ViewUtil.isFastClick()) {
                        data.onItemClick?.invoke()
                    }
                }
                if ((position % 2) == 0) {
                    itemView.setPadding(0, 0, ResourceUtil.getDimensionPixelSize(R.dimen.dp_12), 0)
                } else {
                    itemView.setPadding(ResourceUtil.getDimensionPixelSize(R.dimen.dp_12), 0, 0, 0)
                }
                assetType.text = data.name
                // The action label is shown only when actionName is non-empty and the
                // TigerVaultEntryHide flag is not true.
                if (!data.actionName.isNullOrEmpty() && !FeaturesConfigModel.isTrue("TigerVaultEntryHide")) {
                    assetAction.visible()
                    assetAction.text = data.actionName
                    assetAction.setOnClickListener {
                        data.action?.invoke()
                    }
                } else {
                    assetAction.gone()
                }
                if (data.explain != null) {
                    assetType.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        ResourceUtil.getDrawableResId(itemView.context, R.attr.explanationIcon),
                        0
                    )
                    assetType.setOnClickListener {
                        MessageBottomSheet.showMessage(itemView.context, data.explain)
                    }
                } else {
                    assetType.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }

                // Each value column is hidden when its amount is null. Otherwise it shows the
                // amount rounded down by formatDown, masked according to the current visibility
                // flag.
                if (data.netLiquidation == null) {
                    assetNetLiquidation.gone()
                } else {
                    assetNetLiquidation.visible()
                    assetNetLiquidation.assetsValueHidden = !showAssetsValue
                    assetNetLiquidation.assetsValue = data.netLiquidation.formatDown()
                }
                if (data.todayPnl == null) {
                    assetDailyPnl.gone()
                } else {
                    assetDailyPnl.visible()
                    assetDailyPnl.assetsValueHidden = !showAssetsValue
                    assetDailyPnl.assetsValue = data.todayPnl.formatDown()
                    assetDailyPnl.assetsValueColor = ColorConfigs.getColor(data.todayPnl)
                }
            }
        }
    }
}
