package base.stock.trade.ui.placeorder

import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.widget.NestedScrollView
import base.stock.data.config.ColorConfigs
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.IAsset
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.network.TradeNetworkState
import base.stock.tools.ActivityStatusUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.observe
import base.stock.tools.orFalse
import base.stock.tools.setTextColorAttr
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.BaseTradeActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.OrderPreTradeCheckDialog
import base.stock.trade.ui.placeorder.poi.OrderInfoGenerator
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.keyboard.PriceShortcut
import com.quaroza.stock.ui.widget.CustomNestedScrollView
import com.quaroza.stock.ui.widget.DropdownPopupWindow
import com.quaroza.stock.utils.horizontalMoveOptimized
import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

/**
 * 下单页基类：处理价格快捷键、下单前检查、下拉刷新与标题栏。
 */
abstract class BasePlaceOrderActivity : BaseTradeActivity(), View.OnClickListener, OrderInfoGenerator {

    protected var contract: IBContract? = null
    protected var contractInfo: ContractInfo? = null
    private var isTouchingLevelData = false
    private var stockMarket: StockMarket? = null
    private var arriveFrom: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentViewRes)
        extractExtras()
        arriveFrom = TrackPageUtils.getSourcePagePosition(this) ?: ""
        TrackPageUtils.setPagePosition(this, { "pro版下单页" }, true)
        progressBar = findViewById<View>(R.id.progress_container_with_text_solid)

        initView()
        // The contract check starts only when the intent marks the contract empty and the switch
        // contract string parses.
        if (intent.getBooleanExtra("is_contract_empty", false)
            && IBContract.fromString(intent.getStringExtra("account_switch_contract")) != null) {
            val switchContract = IBContract.fromString(intent.getStringExtra("account_switch_contract"))
            startCheckContract(switchContract)
        }
        ExtremeScenarioModel.bindBannerView(if (isModify()) "16" else "15", bannerView)

        setNotificationPriority(NotificationManagerCompat.IMPORTANCE_HIGH)
        showOrNotBrokersBottomTips()
        horizontalMoveOptimized(vRefreshLayout)
        // 滚动容器下拉刷新
        vRefreshLayout.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // With no contract, refresh redraws the page for a contract switch instead of
                // loading data.
                if (contract == null) {
                    updateViewWhenContractSwitched()
                } else {
                    refreshDetailData()
                    loadDetailData()
                }
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Pull-down refresh starts only when scrollView (not the content argument) is at
                // its top, the touch did not begin on marketTradeView, a contract is loaded and no
                // keyboard is shown. This keeps pulls on the level data and keyboard input from
                // triggering a reload.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header) && !isTouchingLevelData && (contract != null) && !isKeyboardShown()
            }
        })

        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // A scroll view that is not a CustomNestedScrollView counts as not under touch.
                onPageScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY, (v as? CustomNestedScrollView)?.isUnderTouch().orFalse())
            }
        })

        // 价格被选中的快捷键
        observe(this, priceViewModel.price) {
            setLimitPrice(it)
        }
        observe(this, priceViewModel.priceShortcut) {
            if (it.isBid) {
                limitPriceDescriptor.setTextColor(ColorConfigs.getColor(1.0))
                limitPriceDescriptor.setText(R.string.mobile_comm_common_follow_bid)
                setLimitPrice(bidPrice)
            } else if (it.isAsk) {
                limitPriceDescriptor.setTextColor(ColorConfigs.getColor(-1.0))
                limitPriceDescriptor.setText(R.string.mobile_comm_common_follow_ask)
                setLimitPrice(askPrice)
            } else if (it.isLatest) {
                limitPriceDescriptor.setTextColorAttr(android.R.attr.textColorSecondary)
                limitPriceDescriptor.setText(R.string.mobile_comm_common_last_price)
                setLimitPrice(latestPrice)
            } else {
                limitPriceDescriptor.setTextColorAttr(android.R.attr.textColorSecondary)
                if (orderType.isStopProfit()) {
                    limitPriceDescriptor.setText(R.string.mobile_comm_common_take_profit)
                } else {
                    // Multi-leg contracts label the limit price as a net price.
                    limitPriceDescriptor.setText(if (contract?.isMLEG().orFalse()) R.string.mobile_comm_common_net_price else R.string.mobile_comm_common_lmt)
                }
            }
        }
        observe(this, pretradeViewModel.pretradePreview) {
            if (it is TradeNetworkState.Success) {
                if (it.data.isPass().orFalse()) {
                    // Assumes the order was stored before the preview result arrives; a null order
                    // throws here.
                    onPretradeOrderCheck(pretradeViewModel.order.value!!)
                } else {
                    val dialog = OrderPreTradeCheckDialog()
                    // When the check does not pass, the order continues only through the dialog's
                    // confirm callback.
                    dialog.showPreCheckDialog(context, it.data, { onPretradeOrderCheck(pretradeViewModel.order.value!!) },
                        pretradeViewModel.order.value, contractInfo?.canContraTrading)
                }
            } else if (it is TradeNetworkState.Error) {
                onPretradeOrderCheck(pretradeViewModel.order.value!!)
            }
        }
        // 延迟3秒记录一次
        KernelService.getAndroidService().getAppHandler().postDelayed({
            if (ActivityStatusUtil.isActive(this)) {
                PlaceOrderProHelper.onPageView(contract, "pro版下单页", arriveFrom)
            }
        }, 3000)
        KernelService.getThirdPartService().setRecordPlaceOrderTrace()
    }

    protected open fun onPageScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int, isUnderTouch: Boolean) {
        // Keyboards hide only on scrolls the user drives by touch, not on programmatic scrolls.
        if (isUnderTouch) {
            if (stockKeyboard.isVisible) {
                stockKeyboard.hideKeyboardWithAnimation()
            }
            if (futureKeyboard.isVisible) {
                futureKeyboard.hideKeyboardWithAnimation()
            }
        }
    }

    /**
     * Falls back from market data to the contract's quote, then to 0.0 when neither is available.
     */
    private val askPrice: Double
        get() = stockMarket?.askPrice ?: contract?.getAskPrice() ?: 0.0

    private val bidPrice: Double
        get() = stockMarket?.bidPrice ?: contract?.getBidPrice() ?: 0.0

    /**
     * Resetting to Nil sends the shortcut observer to its last branch, which restores the plain
     * limit or take-profit label.
     */
    protected fun stopRefreshAskBidInput() {
        priceViewModel.updatePriceShortcut(PriceShortcut.Nil)
    }

    protected fun initFakeActionBar() {
        hideActionBar()
        fakeActionBar.disableDivider()
        fakeActionBar.setBackEnabled(true)
        val title = fakeActionBar.textTitle!!
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        fakeActionBar.setOnClickIconLeftListener { onBackPressed() }

        fakeActionBar.setIconRight(ResourceUtil.getResIdByAttr(this, R.attr.abSettingIcon))
        fakeActionBar.setActionTextRight("")

        fakeActionBar.actionTextRight2.setPadding(0, 0, 0, 0)
        fakeActionBar.setActionTextRight2("Pro")
        fakeActionBar.actionTextRight2.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            ResourceUtil.getDrawableResId(this, R.attr.arrowDownIcon2),
            0
        )
        fakeActionBar.setOnClickTextRight2Listener { doOnClickTextRight2() }
        // The mode switch and the settings icon start hidden; other code must show them.
        fakeActionBar.hideTextRight2()

        fakeActionBar.hideIconRight()
        fakeActionBar.setOnClickIconRightListener {
            ITradeNavigations.startTradeSettingPage(context)
            PlaceOrderProHelper.onActionClick(contract, "设置")
        }

        updateActionBarRiskIcon()
    }

    fun doOnClickTextRight2(callback: ((Int, Int) -> Unit)? = null) {
        // Rapid repeat taps are ignored, so only one dropdown opens.
        if (!ViewUtil.isFastClick(false)) {
            val dropDownWin = DropdownPopupWindow(this)
            dropDownWin.setData(listOf(
                DropdownPopupWindow.ItemData(text = "Lite"),
                DropdownPopupWindow.ItemData(text = "Pro")
            ), 1)
            dropDownWin.setOnDropdownItemClickListener {
                // Choosing "Pro" is a no-op because this page is already in Pro mode.
                if (it.text == "Pro") return@setOnDropdownItemClickListener
                // Lite is saved both locally and in the config before the page switches.
                TradePrefs.setTradeProMode(false)
                val configAll = ConfigAll(theme = "Lite")
                BFFModel.putConfigAll(configAll)
                switchLiteMode()
            }
            // Measured with unspecified size so the content view has dimensions before it is
            // shown.
            dropDownWin.contentView.measure(0, 0);
            dropDownWin.showAsDropDown(fakeActionBar.actionTextRight2)
            // Posted so the callback gets the popup's size after it is shown.
            fakeActionBar.post {
                callback?.let { it(dropDownWin.contentView.width, dropDownWin.contentView.height) }
            }
        }
    }

    fun updateActionBarRiskIcon() {
        val assets: IAsset = ElmeRioDataModel.getAssets(contract)
        // The bell appears only when the feature flag is on and the account is not a cash account.
        // FD/ND accounts use the danger state; omnibus and virtual accounts use the day-risk
        // state.
        val isShowRisk = FeaturesConfigModel.isTrue("PlaceOrderActionBarRiskIcon") && !assets.isCashAccount() &&
                when {
                    ElmeRioModel.isUsingFdOrNd() -> assets.isDanger()
                    ElmeRioModel.isUsingOmnibus() || ElmeRioModel.isUsingVirtual() -> assets.isDayRisk()
                    else -> false
                }
        if (isShowRisk) {
            fakeActionBar.setTitleDrawableLeft(ResourceUtil.getResourceIdFromTheme(this, R.attr.iconBell))
            fakeActionBar.titleDrawableStart.setOnClickListener {
                // FD/ND accounts show the account's own notice text. Omnibus and virtual accounts
                // pick the high-risk or at-risk alert.
                val noticeText = if (!ElmeRioModel.isUsingOmnibus() && !ElmeRioModel.isUsingVirtual()) {
                    assets.getRiskNoticeText()
                } else {
                    ResourceUtil.getString(
                        if (assets.isDayRiskVeryHigh())
                            R.string.mobile_comm_common_mobile_comm_common_risk_level_high_risk_tradepage_alert
                        else
                            R.string.mobile_comm_common_mobile_comm_common_risk_level_at_risk_tradepage_alert
                    )
                }
                MessageDialogs.showMessage(getContext(), R.string.common_prompt_1, noticeText)
            }
        } else {
            fakeActionBar.titleDrawableStart.gone()
        }
    }

    private fun showOrNotBrokersBottomTips() {
        val tip = KernelService.getAccountService().getTip("trade")
        requestShowBrokersTips(tip)
        BaseTradeActivity.renderBrokersBottomTips(textBrokersTips, tip)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Set from raw screen coordinates on ACTION_DOWN and kept for the whole gesture.
                // It is cleared only on ACTION_UP.
                isTouchingLevelData = ViewUtil.isPointInsideView(ev.rawX, ev.rawY, marketTradeView)
            }

            MotionEvent.ACTION_UP -> {
                isTouchingLevelData = false
            }
        }

        // Only records touch state; every event still goes through normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

    protected fun loadDetailData() {
        if (contract != null) {
            loadStockDetailData()
            if (contract!!.isOption()) {
                loadOptionDetailData()
            }
            if (contract!!.isWI()) {
                loadWIDetailData()
            }

            if (contract!!.isMLEG()) {
                loadOptionComplexAskBid()
            }
            // At most one 4097 message is pending, so repeated loads do not stack the 3000 ms
            // refresh.
            if (!mainHandler.hasMessages(4097)) {
                mainHandler.sendEmptyMessageDelayed(4097, 3000L)
            }
        }
    }

}
