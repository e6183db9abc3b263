/*
 * Shows the detail screen for one option contract, decoded from the KEY_OPTION extra that putExtra
 * writes. The contract is read in onCreate before the fragment transaction, because that
 * transaction first touches the lazy fragment, which captures the contract at that moment. The
 * fragment loads the data and calls back here to drive the toolbar progress, title and subtitle.
 * The bottom bar sends buy, sell and close to the fragment, and opens the combo analysis dialog,
 * alerts or post editor itself. Portfolio toggles go out through PortfolioModel, and the result
 * comes back as a PORTFOLIO_SINGLE_TOGGLE broadcast, which refreshes the button state and may play
 * the "added" animation.
 */
package com.quaroza.option.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.ContractLeg
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.util.ShareMaterialUtil
import com.quaroza.quote.data.AlertQuote
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.interfaces.SimplePAGViewListener
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.search.SearchStockActivity
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.ui.widget.StockDetailCommunityActionAndBanner
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import org.libpag.PAGFile
import org.libpag.PAGView

class OptionDetailActivity : BaseStockActivity(), View.OnClickListener {
    /**
     * Assigned only in onCreate, from the KEY_OPTION extra; most handlers below dereference it
     * with !!, so they expect onCreate to have found the extra.
     */
    protected var contract: IBContract? = null

    /**
     * Created on first access, which is the replace() in onCreate, so the fragment gets whatever
     * contract holds at that point. NONE is used because the fragment is only accessed from the
     * main thread.
     */
    private val optionDetailFragment by lazy(LazyThreadSafetyMode.NONE) {
        OptionDetailFragment.newInstance(contract, object : OptionDetailFragment.OptionDetailFragmentCallback {
            // Progress changes go through runOnUiThread, so they land on the main thread whichever
            // thread the fragment calls from.
            override fun onLoadingData() {
                super.onLoadingData()
                runOnUiThread { showActionBarProgress() }
            }

            override fun onLoadDataComplete() {
                super.onLoadDataComplete()
                runOnUiThread { hideActionBarProgress() }
            }

            override fun onUpdateTitle(contract: IBContract) {
                super.onUpdateTitle(contract)
                if (null == contract) {
                    return
                }
                setTitle(contract)
            }

            // Forwards to setToolbarSubtitle, which reads the cached OptionDetail itself; only the
            // contract key and the two flags matter here.
            override fun onUpdateToolbarSubtitle(contract: IBContract, useAnimation: Boolean, isShowPriceOnToolbar: Boolean) {
                if (null == contract) {
                    return
                }
                setToolbarSubtitle(contract, useAnimation, isShowPriceOnToolbar)
            }

            override fun onOptionDetailUpdate(statusAndTime: String, priceInfo: String) {
                setSubtitle(statusAndTime)
            }

        })
    }

    var shareGenerateBottomView: ShareGenerateBottomView? = null

    val banner: StockDetailCommunityActionAndBanner by lazyFind(R.id.option_banner_exposure)
    val scrollView: ScrollView by lazyFind(R.id.scrollview)
    private val buyBtn: TextView by lazyFind(R.id.layout_stock_detail_buy)
    private val sellBtn: TextView by lazyFind(R.id.layout_stock_detail_sell)
    private val closeBtn: TextView by lazyFind(R.id.layout_stock_detail_close)
    val pagMultiLeg: PAGView by lazyFind(R.id.pag_multi_leg)
    val ivMultiLeg: ImageView by lazyFind(R.id.iv_multi_leg)
    private val multiLegRedDot: View by lazyFind(R.id.multi_leg_red_dot)
    private val alertBtn: TextView by lazyFind(R.id.layout_stock_detail_alert)
    val actionPortfolio: View by lazyFind(R.id.layout_stock_detail_portfolio)
    val actionPortfolioPag: PAGView by lazyFind(R.id.pag_add_portfolio)
    val actionPortfolioIv: ImageView by lazyFind(R.id.iv_add_portfolio)
    /**
     * Holds the listener from the latest addedPag call, so the next call can remove it first and
     * only one such listener stays attached.
     */
    private var addedPagListener: SimplePAGViewListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate and setContentView so the theme is in force before any
        // view is inflated.
        ThemeManager.applyProLiteTheme(this, true)
        super.onCreate(savedInstanceState)
        useA4Mode()
        // Passing 0 for both resources turns off the enter transition animation.
        overridePendingTransition(0, 0)
        setBackEnabled(true)
        // The search icon appears only while this feature flag is false; onClickIconRight then
        // opens SearchStockActivity.
        if (FeaturesConfigModel.isFalse("OptionsStockDetialsSearchHide")) {
            setIconRight(ResourceUtil.getDrawableResId(context, R.attr.abSearchIcon))
        }

        setContentView(R.layout.activity_option_detail)
        // Without extras, contract stays null and the later !! reads in this method have nothing
        // to read.
        if (intent.extras != null) {
            val bundle = intent.extras
            val content = bundle!!.getString(KEY_OPTION)
            contract = IBContract.fromString(content)
        }

        setNotificationPriority(2)

        // Replacing the container is the first access to optionDetailFragment, so this must stay
        // after the contract is parsed.
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction()
                .replace(R.id.fragment_container, optionDetailFragment)
                .commit()

        actionPortfolio.setOnClickListener(this)

        // Teaser animation: it hides the static add-to-portfolio icon while playing and restores
        // it, hiding the PAG view, on end or cancel.
        actionPortfolioPag.setRepeatCount(2)
        actionPortfolioPag.addListener(object : SimplePAGViewListener() {
            override fun onAnimationStart(view: PAGView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, false)
            }

            override fun onAnimationEnd(view: PAGView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true)
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false)
            }

            override fun onAnimationCancel(view: PAGView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true)
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false)
            }

            override fun onAnimationRepeat(view: PAGView) {
            }
        })
        /*
        * 判断如果用户已经入金后进入此界面，无须展示弹跳动画。
        * */
        if (!PortfolioModel.isInPortfolio(contract!!.key) && !KernelService.getTradeService().isAnyLiveDeposit) {
            // Runs 1000 * 10 = 10,000 ms later and checks membership again, because the user may
            // have added the contract during the delay.
            actionPortfolioPag.postDelayed({
                if (!PortfolioModel.isInPortfolio(contract!!.key)) {
                    ViewUtil.setVisibleOrGone(actionPortfolioPag, true)
                    // The animation asset path comes from a theme attribute, so each theme can
                    // supply its own file.
                    val pagFile = PAGFile.Load(actionPortfolioPag.context.assets, ResourceUtil.getTypedValue(context, R.attr.tabbarAddPortfolioPagFile).string.toString())
                    actionPortfolioPag.composition = pagFile
                    actionPortfolioPag.play()
                }
            }, 1000 * 10.toLong())
        }

        pagMultiLeg.setRepeatCount(1)
        closeBtn.setOnClickListener(this)
        buyBtn.setOnClickListener(this)
        sellBtn.setOnClickListener(this)
        // Applies the themed colours to the buy and sell buttons together.
        StockDetailUIUtil.setSellBuyBtnTheme(buyBtn.context, sellBtn, buyBtn)

        // The sell button is hidden only when the OptSellButtonHide flag is true.
        ViewUtil.setVisibleOrGone(sellBtn, !FeaturesConfigModel.isTrue("OptSellButtonHide"))
        alertBtn.setOnClickListener(this)
        // The red dot stays visible until the first multi-leg click clears the preference.
        ViewUtil.setVisibleOrGone(multiLegRedDot, StockDetailUIPrefs.isNeedShowOptionDetailBottomButtonsMultiLegRedDot())
        initView()
        findViewById<View>(R.id.layout_stock_detail_tweet).setOnClickListener(this)
        findViewById<View>(R.id.layout_stock_detail_multi_leg).setOnClickListener(this)

        if (KernelService.getAndroidService().isTradeUp) {
            ViewUtil.hideViews(this.findViewById(R.id.layout_stock_detail_tweet),alertBtn)
        }

        // These three buttons end up hidden in every case, whatever the isTradeUp check above
        // decided; their click listeners are still set.
        ViewUtil.hideViews(alertBtn,findViewById(R.id.layout_stock_detail_tweet),findViewById(R.id.layout_stock_detail_multi_leg))
    }

    override fun onResume() {
        super.onResume()
        // Cleared here and set again by the PUSH_ALERT_LIST receiver when an enabled alert
        // arrives. updatePortfolioState(false) resyncs the portfolio button without any animation.
        alertBtn.isSelected = false
        updatePortfolioState(false)
    }

    /**
     * Only in virtual-account mode does this change anything: all three buttons get demo labels
     * and icons, each resolved from buyBtn's theme attributes.
     */
    private fun initView() {
        val isVirtualAccount = KernelService.getTradeService().isUsingVirtual
        if (isVirtualAccount) {
            buyBtn.text = getString(R.string.common_demo_buy)
            ViewUtil.setTextViewDrawable(
                    buyBtn,
                    ResourceUtil.getDrawableFromAttr(buyBtn, R.attr.tradeBsBuyVirtualIcon),
                    1)
            sellBtn.text = getString(R.string.common_demo_sell)
            ViewUtil.setTextViewDrawable(
                    sellBtn,
                    ResourceUtil.getDrawableFromAttr(buyBtn, R.attr.tradeBsSellVirtualIcon),
                    1)
            closeBtn.text = getString(R.string.common_demo_close)
            ViewUtil.setTextViewDrawable(
                    closeBtn,
                    ResourceUtil.getDrawableFromAttr(buyBtn, R.attr.tradeBsCloseVirtualIcon),
                    1)
        }
    }

    /**
     * Left-aligns the title and offsets the title and subtitle by 42dp. HK options show nameCN
     * from the cached OptionDetail and return early, with no region icon, if that detail is not
     * cached yet. Other contracts show name and symbol, limited by the integer resource.
     */
    private fun setTitle(contract: IBContract) {
        actionBarView.setTitleLayoutLeft()
        val context = actionBarView.context
        ViewUtil.setMarginTopPixel(actionBarView.titleView, DensityUtil.dp2px(context, 1f))
        ViewUtil.setMarginLeftPixel(actionBarView.titleView, DensityUtil.dp2px(context, 42f))
        ViewUtil.setMarginLeftPixel(actionBarView.textSubTitle, DensityUtil.dp2px(context, 42f))

        if (contract.isHKOption) {
            val optionDetail = OptionModel.getOptionDetail(contract.key) ?: return
            setTitle(optionDetail.nameCN)
        } else {
            setTitle(contract.getNameAndSymbol(R.integer.stock_detail_title_max_length))
        }
        ViewUtil.setTextViewDrawable(actionBarView.titleView as TextView, UIUtils.getRegionImageRes(contract.region), 0)
    }

    /**
     * Showing the price slides the new subtitle in from the bottom and the old one out upward;
     * going back to status reverses this. Nothing changes if OptionModel has no cached detail, and
     * in status mode an empty statusAndTime leaves the current subtitle as it is.
     */
    internal fun setToolbarSubtitle(contract: IBContract, useAnimation: Boolean, isShowPriceOnToolbar: Boolean) {
        if (useAnimation) {
            if (isShowPriceOnToolbar) {
                actionBarView.setSubtitleAnimation(R.anim.slide_bottom_in, R.anim.slide_up_out)
            } else {
                actionBarView.setSubtitleAnimation(R.anim.slide_up_in, R.anim.slide_bottom_out)
            }
        } else {
            actionBarView.clearSubtitleAnimation()
        }

        val optionDetail = OptionModel.getOptionDetail(contract.key)

        if (null != optionDetail) {
            if (isShowPriceOnToolbar) {
                actionBarView.setSubtitle(optionDetail.priceInfoString)
                actionBarView.setSubTitleIcon(getSubTitleIcon(optionDetail))
            } else {
                if (!TextUtils.isEmpty(optionDetail.statusAndTime)) {
                    actionBarView.setSubtitle(optionDetail.statusAndTime)
                    // Passing 0 clears the arrow left over from the price mode.
                    actionBarView.setSubTitleIcon(0)
                }
            }
        }
    }

    /**
     * Compares the parsed latest price with the previous close. For example, 1.25 against 1.20
     * gives 0.05 > 0, so the up arrow is tinted with the rise colour. Equal prices return null, so
     * no icon is shown. isRedDown only picks which arrow asset is used, because the tint then
     * applies the configured rise or down colour.
     */
    private fun getSubTitleIcon(optionDetail: OptionDetail): Drawable? {
        when {
            NumberUtil.parseDouble(optionDetail.latestPriceString) - NumberUtil.parseDouble(optionDetail.preCloseString) > 0.0 -> {
                val iconId = if (KernelPrefs.isRedDown()) R.drawable.ic_arrow_green_up else R.drawable.ic_arrow_red_up
                val drawable = ResourceUtil.getDrawable(this, iconId)
                drawable.setTint(ColorConfigs.getRiseColor())
                return drawable
            }
            NumberUtil.parseDouble(optionDetail.latestPriceString) - NumberUtil.parseDouble(optionDetail.preCloseString) < 0.0 -> {
                val iconId = if (KernelPrefs.isRedDown()) R.drawable.ic_arrow_red_down else R.drawable.ic_arrow_green_down
                val drawable = ResourceUtil.getDrawable(this, iconId)
                drawable.setTint(ColorConfigs.getDownColor())
                return drawable
            }
            else -> return null
        }
    }

    /**
     * Rebuilds an IBContract from the current one's seven identifying fields and hands its share
     * link and key, with source "quote", to the share view. shareGenerateBottomView must be
     * assigned before this runs.
     */
    override fun onClickIconRight2() {
        super.onClickIconRight()
        val contract = IBContract(this.contract!!.symbol,
                this.contract!!.nameCN,
                this.contract!!.region,
                this.contract!!.secType,
                this.contract!!.expiry,
                this.contract!!.strike,
                this.contract!!.right)
        shareGenerateBottomView!!.bindDataToView(ShareMaterialUtil.getShareImageString(),
                ShareMaterialUtil.getShareTextString(),
                SocialPlatform.getStockShareLink(contract),
                contract.key, "quote")
    }

    /**
     * The right icon opens stock search; it is only shown when the feature flag in onCreate allows
     * it.
     */
    override fun onClickIconRight() {
        super.onClickIconRight()
        Navigations.startActivity(this, Intent(this, SearchStockActivity::class.java))
    }

    /**
     * Dispatches by view id. Buy and sell go to the fragment's quickPlaceOrder, close goes to
     * closePosition, and each action is also sent to ContractTrackUtils.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.layout_stock_detail_buy -> {
                optionDetailFragment.quickPlaceOrder(OptionDetailFragment.OptStatusActType.BUY)
                ContractTrackUtils.onActionClick("", "期权底栏-买入", contract, HashMap())
            }
            R.id.layout_stock_detail_sell -> {
                optionDetailFragment.quickPlaceOrder(OptionDetailFragment.OptStatusActType.SELL)
                ContractTrackUtils.onActionClick("", "期权底栏-卖出", contract, HashMap())
            }
            R.id.layout_stock_detail_close -> {
                ContractTrackUtils.onActionClick("", "期权底栏-平仓", contract, HashMap())
                optionDetailFragment.closePosition()
            }
            R.id.layout_stock_detail_tweet -> {
                startEditTweet()
                TrackUtils.onAppBehaviorWithParam12("标的详情页", "发帖btn", "期权", contract!!.fullSymbol)
            }
            // The first click clears the red dot and its preference. The dialog opens only once
            // the fragment has the underlying StockDetail; before that the click does nothing
            // beyond clearing the dot. It opens with a single leg, this contract bought with size
            // 1, priced against the underlying's latest price.
            R.id.layout_stock_detail_multi_leg -> {
                if (ViewUtil.isVisible(multiLegRedDot)) {
                    StockDetailUIPrefs.setNeedShowOptionDetailBottomButtonsMultiLegRedDot(false)
                    ViewUtil.setVisibleOrGone(multiLegRedDot, false)
                }

                val stockDetail: StockDetail? = optionDetailFragment.relativeStockDetail
                if (stockDetail != null) {
                    val legs = arrayListOf<ContractLeg>()
                    val contractInfo = ContractLeg(this.contract)
                    contractInfo.size = 1
                    contractInfo.direction = OrderOrientation.BUY.name
                    legs.add(contractInfo)
                    val fM = supportFragmentManager

                    IQuoteNavigations.showOptionComboAnalysisDialog(fM, legs, stockDetail.latestPrice, false, false, null, null, null, null) { _, item ->
                        ContractTrackUtils.onActionClick("单腿期权详情页-组合策略", "单腿详情页组合盈亏分析加自选点击", item, HashMap())
                    }
                }
            }
            // The click is tracked first, then the method returns without opening alerts when the
            // account's permissions are limited or the option detail is not cached yet.
            R.id.layout_stock_detail_alert -> {
                ContractTrackUtils.onActionClick("", "交易底栏-预警按钮", contract, HashMap())
                val optionDetail = OptionModel.getOptionDetail(contract!!.key)
                if (KernelService.getAccountService().isAccountPermissionLimited(context) || null == optionDetail) {
                    return
                }
                StockDetailNavigations.startAlerts(context, optionDetail)
            }
            R.id.layout_stock_detail_portfolio -> {
                onClickPortfolio()
            }
        }
    }

    /**
     * Registers both broadcast receivers. For PUSH_ALERT_LIST, a failed push deselects the alert
     * button. A successful one selects it if at least one alert is enabled. If price alerts are
     * disabled, the JSON does not parse or the list is empty, the previous state is kept.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.PUSH_ALERT_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val jsonString = IntentUtil.extractMsg(intent)
                    val alertQuote = AlertQuote.fromJson(jsonString)
                    if (KernelService.getQuoteService().isPriceAlertEnabled && alertQuote != null) {
                        val alertList = alertQuote.item
                        if (!CollectionUtil.isEmpty(alertList)) {
                            var isHasAlert = false
                            for (alert in alertList!!) {
                                if (alert.enable) {
                                    isHasAlert = true
                                    break
                                }
                            }
                            alertBtn.isSelected = isHasAlert
                        }
                    }
                } else {
                    alertBtn.isSelected = false
                }
            }
        })

        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast carries the toggle result that onClickPortfolio started through
                // PortfolioModel.togglePortfolio.
                onTogglePortfolioComplete(intent)
            }
        })
    }

    private fun checkPlayMultiLegAnim() {
        if (StockDetailUIPrefs.isNeedShowOptionDetailBottomButtonsMultiLegRedDot()) {
            val count = StockDetailUIPrefs.getOptionDetailBottomButtonsMultiLegAnimCount()
            if (count < 3) {
                StockDetailUIPrefs.setOptionDetailBottomButtonsMultiLegAnimCount(count + 1)
                val pagFile = PAGFile.Load(context.assets, ResourceUtil.getTypedValue(context, R.attr.tabbarMultiLegPagFile).string.toString())
                pagMultiLeg.composition = pagFile
                pagMultiLeg.addListener(object : SimplePAGViewListener() {
                    override fun onAnimationStart(view: PAGView) {
                        ViewUtil.setVisibleOrGone(pagMultiLeg, true)
                        ViewUtil.setVisibleOrGone(ivMultiLeg, false)
                    }

                    override fun onAnimationEnd(view: PAGView) {
                        ViewUtil.setVisibleOrGone(pagMultiLeg, false)
                        ViewUtil.setVisibleOrGone(ivMultiLeg, true)
                    }

                    override fun onAnimationCancel(view: PAGView) {
                        ViewUtil.setVisibleOrGone(pagMultiLeg, false)
                        ViewUtil.setVisibleOrGone(ivMultiLeg, true)
                    }
                })
                pagMultiLeg.play()
            }
        }
    }

    /**
     * Stops the teaser animation first so it cannot overlap the toggle feedback. Outside the CHN
     * app, the watchlist event is logged only when the contract is not yet in the portfolio, that
     * is, when this click adds it. The tracking call receives the negated membership as read right
     * after the toggle.
     */
    private fun onClickPortfolio() {
        if (actionPortfolioPag.isPlaying) {
            actionPortfolioPag.stop()
        }
        if (contract != null) {
            val contract = IBContract(this.contract!!.symbol,
                                      this.contract!!.nameCN,
                                      this.contract!!.region,
                                      this.contract!!.secType,
                                      this.contract!!.expiry,
                                      this.contract!!.strike,
                                      this.contract!!.right)
            if (!KernelService.getAndroidService().isCHNApp) {
                if (!PortfolioModel.isInPortfolio(this.contract!!.key)) {
                    KernelService.getAndroidService().logAfAddWatchlistEvent(context)
                }
            }
            PortfolioModel.togglePortfolio(contract)
            TrackUtils.onTogglePortfolio("标的详情页", !PortfolioModel.isInPortfolio(contract.key), contract)
        }
    }

    /**
     * Only a successful result shows the message and calls updatePortfolioState with animation
     * allowed. The event is not filtered by contract, since the state is recomputed for this
     * contract from PortfolioModel.
     */
    private fun onTogglePortfolioComplete(intent: Intent) {
        if (IntentUtil.isSuccess(intent)) {
            val msg = IntentUtil.extractMsg(intent)
            Toasts.show(msg)
            updatePortfolioState(true)
        }
    }

    /**
     * Plays the "added" animation only on a change from not selected to in portfolio, and only
     * when called with added = true. The order matters: isSelected is read before it is updated.
     * Example: selected is false, the contract is now in the portfolio and added is true, so the
     * animation plays and selected becomes true; a second event finds selected already true and
     * plays nothing.
     */
    private fun updatePortfolioState(added: Boolean) {
        if (PortfolioModel.isInPortfolio(contract!!.key) && added && !actionPortfolio.isSelected) {
            addedPag()
        }
        actionPortfolio.isSelected = PortfolioModel.isInPortfolio(contract!!.key)
    }

    /**
     * Swaps in a fresh listener, removing the previous one first, so listeners do not pile up over
     * repeated adds. onAnimationRepeat stops the view, so playback ends at the first repeat
     * whatever the repeat count. The teaser listener from onCreate stays attached too and restores
     * the icon the same way.
     */
    private fun addedPag() {
        addedPagListener?.let { actionPortfolioPag.removeListener(it) }
        addedPagListener = object : SimplePAGViewListener() {
            override fun onAnimationStart(view: PAGView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, false)
            }

            override fun onAnimationEnd(view: PAGView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true)
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false)
            }

            override fun onAnimationCancel(view: PAGView) {
                ViewUtil.setVisibleOrGone(actionPortfolioIv, true)
                ViewUtil.setVisibleOrGone(actionPortfolioPag, false)
            }

            override fun onAnimationRepeat(view: PAGView) {
                actionPortfolioPag.stop()
            }
        }
        actionPortfolioPag.addListener(addedPagListener)
        ViewUtil.setVisibleOrGone(actionPortfolioPag, true)
        val pagFile = PAGFile.Load(actionPortfolioPag.context.assets, ResourceUtil.getTypedValue(context, R.attr.tabbarAddedPortfolioPagFile).string.toString())
        actionPortfolioPag.setRepeatCount(0)
        actionPortfolioPag.composition = pagFile
        actionPortfolioPag.play()
    }

    /**
     * 跳转到发帖界面
     */
    private fun startEditTweet() {
        // Does nothing when no contract is set.
        if (contract == null) {
            return
        }
        ICommunityNavigations.startEditTweetByContract(context, null, 9019, contract!!, false)
    }

    /**
     * KEY_OPTION is shared by putExtra and onCreate, so the extra is written and read under the
     * same key.
     */
    companion object {

        const val KEY_OPTION = "option"

        /**
         * Serialises with IBContract.toString, the counterpart of the IBContract.fromString call
         * in onCreate; build launch intents with this so the two formats match.
         */
        fun putExtra(intent: Intent, contract: IBContract?) {
            intent.putExtra(KEY_OPTION, IBContract.toString(contract))
        }
    }
}
