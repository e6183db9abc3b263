package com.quaroza.stockdetail.ui.fragment

import android.app.Activity
import android.graphics.Color
import android.os.AsyncTask
import android.view.View
import base.stock.app.BasicActivity
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.widget.FakeActionBar
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.data.ipo.OpenIpo
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.trade.OrderSide
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.util.ShareMaterialUtil
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockLoaderFragment
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stock.ui.widget.ShareGenerateBottomView
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockDetailBottomListener
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar
import java.io.File

class StockDetailPortraitFragment : BaseStockLoaderFragment(), StockDetailBottomListener, AskBidPriceAmountView.OnClickAskOrBidListener {
    lateinit var contract: IBContract private set
    private var stockDetail: StockDetail? = null

    // 下单弹窗展示信息需要
    var contractInfo: ContractInfo? = null

    private lateinit var shareGenerateBottomView: ShareGenerateBottomView

    var fracShareFragment: FracShareGuideFragment? = null
    var currentFragment : BaseStockDetailFragment? = null
    private fun onClickShare() {
        // Taps are ignored until the detail is ready, and repeated fast taps are ignored too.
        if (!isDetailReady() || ViewUtil.isFastClick()) {
            return
        }
        // The share view must still be attached before it can be bound and captured.
        if (view == null)
            return
        // 如果账户权限受限，直接返回
        if (KernelService.accountService.isAccountPermissionLimited(context)) {
            return
        }
        shareGenerateBottomView.bindDataToView(
                ShareMaterialUtil.getShareImageString(),
                ResourceUtil.getString(R.string.mobile_comm_common_scan_qrcode_get_quotes),
                SocialPlatform.getStockShareLink(stockDetail),
                stockDetail?.symbol, TYPE_QUOTE
        )
        createScreenShotTask()
        if (isIpo()) {
            val params = HashMap<String, String>()
            params["symbol"] = contract.symbol ?: ""
            TrackUtils.onAppBehavior("新股详情页", "分享btn_点击", params)
        } else {
            ContractTrackUtils.onActionClick(if (isIpo()) "新股申购页" else "标的详情页", if (isIpo()) "新股申购分享按钮" else "标的详情页分享", contract)
        }
    }
    private var openIpo: OpenIpo? = null
    private fun createScreenShotTask() {
        setTitle(true)
        if (topTabBar.currentTab == StockInfoTabBar.TabType.QUOTE) {
            addAsyncTasks(makeScreenShot(activity, actionBar, shareGenerateBottomView))
        } else {
            topTabBar.selectTab(StockInfoTabBar.TabType.QUOTE)
            val screenShotTask = Runnable {
                // The fragment's view may be destroyed during the delay, so the screenshot is
                // skipped in that case.
                if (view == null) return@Runnable
                addAsyncTasks(makeScreenShot(activity, actionBar, shareGenerateBottomView))
            }
            // The screenshot waits 1000 ms after switching to the QUOTE tab, so the quote views
            // are on screen when they are captured.
            handler.postDelayed(screenShotTask, 1000L)
        }
    }

    private fun makeScreenShot(activity: Activity?, actionBar: FakeActionBar?, shareGenerateBottomView: View?): AsyncTask<Void, Void, File?>? {
        val quoteShareScreenShot =
                if(currentFragment is StockDetailQuoteFragment) {
                    if(contract.isBond){
                        arrayOf(basicPriceHeader, fundamentalView, askBidPriceAmount, askBidBar) + currentFragment!!.makeShareScreenShot()
                    }else {
                        arrayOf(headerLayout) + currentFragment!!.makeShareScreenShot()
                    }
                }else if (currentFragment is StockDetailIpoFragment) {
                    TrackUtils.onAppBehaviorWithParam12("新股详情页", "新股Tab-新股分析Tab-分享按钮", contract.symbol, "")
                    currentFragment!!.makeShareScreenShot()
                }else{
                    null
                }
        // Only the quote and IPO fragments supply views. Any other tab gives no screenshot task.
        if(quoteShareScreenShot == null) return null
        // Slot 0 holds the action bar, slots 1..n the quote views and the last slot the bottom
        // share view. With three quote views the size is 5. The first or last slot stays null when
        // the action bar is null or when "ShareHide" is not false.
        val shareScreenShot = arrayOfNulls<View>(1 + quoteShareScreenShot!!.size + 1)
        actionBar?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.hidePureLeftIcon()
            shareScreenShot[0] = it
        }
        for (i in quoteShareScreenShot.indices) {
            shareScreenShot[i + 1] = quoteShareScreenShot[i]
            // Only the first three quote views get the colorA1 theme background. For a bond those
            // are the price header, fundamentals and ask/bid amount views; the ask/bid bar and
            // later views keep their own background.
            when (i) {
                0 -> shareScreenShot[i + 1]?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                1 -> shareScreenShot[i + 1]?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                2 -> shareScreenShot[i + 1]?.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
                else -> {
                }
            }
        }
        if(FeaturesConfigModel.isFalse("ShareHide")) {
            shareScreenShot[shareScreenShot.size - 1] = shareGenerateBottomView
        }
        // A destroyed current fragment view also gives no screenshot task.
        if(currentFragment?.view == null)
            return null
        return KernelService.shareService.makeScreenShot(activity as BasicActivity,
            null, null, contract, stockDetail,
            false, true, true, SocialPlatform.getStockShareLink(stockDetail),
            ResourceUtil.getString(if (KernelService.androidService.isTradeUp) R.string.mobile_comm_common_quotes_share_us else R.string.mobile_comm_common_share_quotes_content),
            addQRCode = !(isIpo() or KernelPrefs.isCHNRegion) && FeaturesConfigModel.isFalse("ShareHide"),
            KernelService.androidService.isCHNApp, showWaterMark = true, isNative = !(KernelService.androidService.isCHNApp),
            statPage = "标的详情页", statItem = "标的详情页分享", from = if (isIpo()) "ipo_process" else TYPE_QUOTE, symbol = stockDetail?.symbol, specificViews = *shareScreenShot)
    }

    private fun onClickLaunchMainTweet() {
        ICommunityNavigations.startEditTweetByContract(context, this@StockDetailPortraitFragment, 9019, contract, false, null)
    }
    private lateinit var topTabBar: StockInfoTabBar
    private lateinit var actionBar: FakeActionBar

    private fun onClickPriceAlert() {
        ContractTrackUtils.onActionClick("标的详情页", "交易底栏-预警按钮", contract)
        if (isDetailReady() && !KernelService.accountService.isAccountPermissionLimited(context)) {
            StockDetailNavigations.startAlerts(activity, stockDetail!! as IBContract)
        }
        logAppBehavior("预警btn")
    }

    /**
     * Every early exit dismisses the fractional-share guide. A null action opens the trade dialog,
     * and a non-null action goes straight to that order side.
     */
    private fun onClickBottomTrade(action: OrderSide?) {
        // A second click within 600 ms is dropped.
        if (ViewUtil.isFastClick(600L, false)) {
            dismissFracShareGuide()
            return
        }
        L.code("onClickBottomTrade  1")
        if (contract.isIPO) {
            val params = HashMap<String, String>()
            params["symbol"] = contract.symbol ?: ""
            TrackUtils.onAppBehavior("新股详情页", "申购btn_点击", params)
        } else {
            TrackUtils.onAppBehavior("标的详情页", "交易btn")
        }
        L.code("onClickBottomTrade  2")

        // Account-type, AU, NZ, digital-currency and general trade permission checks run in this
        // order. The first one that limits the user stops the flow.
        if (ITradeNavigations.isStockUsingAccountTypeLimited(context, contract, contractInfo)) {
            dismissFracShareGuide()
            return
        }

        if (ITradeNavigations.isAuStockTradePermissionLimited(context, contract)) {
            dismissFracShareGuide()
            return
        }
        if (contract.isNz) {
            if (ITradeNavigations.isNzStockTradePermissionLimited(context)) {
                dismissFracShareGuide()
                return
            }
        }
        if (ITradeNavigations.isDigiccyTradePermissionLimited(context, contract)) {
            dismissFracShareGuide()
            return
        }
        if (KernelService.accountService.isTradePermissionLimited(context, "交易-马上开户")) {
            dismissFracShareGuide()
            return
        }

        stockDetail?.let { detail ->
            L.code("onClickBottomTrade  3")
            // IPO rules: before the purchase begins the flow stops with a toast. While purchase is
            // open, a virtual account gets a toast, and the isTradeUp build only opens the issue
            // page for US stocks. Any other account subscribes. After that, only a grey-market IPO
            // whose trade button is shown falls through to trading.
            detail.ipoDetail?.let { ipo ->
                if (!ipo.hasPurchaseBegan()) {
                    Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    dismissFracShareGuide()
                    return
                }
                if (ipo.canPurchase()) {
                    if (KernelService.tradeService.isUsingVirtual) {
                        Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    } else if (KernelService.androidService.isTradeUp) {
                        if (detail.isUs) ipo.openIpo?.ipoName?.let { name -> Navigations.startIpoIssuePage(context, name, true) }
                    } else {
                        subscribe(context, detail)
                    }
                    dismissFracShareGuide()
                    return
                }
                if (!detail.isGreyMarket) {
                    dismissFracShareGuide()
                    Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    return
                }
                if (detail.greyMarketDetail?.shouldShowTradeButton() != true) {
                    dismissFracShareGuide()
                    Toasts.show(ResourceUtil.getString(R.string.common_the_s_does_not_support_1, KernelService.tradeService.tradeAccountName))
                    return
                }
            }
            // Grey-market stocks need the grey trade permission as well.
            if (detail.isGreyMarket) {
                if (ITradeNavigations.isGreyTradePermissionLimited(context)) {
                    dismissFracShareGuide()
                    return
                }
            }

            L.code("onClickBottomTrade  4")
            checkShowAccessFracShareDialog {
                // This records whether the guide dialog was showing before trading starts. If it
                // was and a side was chosen, the dialog is closed and its step is reset to 1.
                FracShareGuideFragment.displayed = fracShareFragment?.dialog != null && fracShareFragment?.dialog?.isShowing!!
                if (action == null) {
                    L.code("onClickBottomTrade  5.1")
                    ITradeNavigations.showTradeDialog(contract, contractInfo, detail, this)
                } else {
                    if (FracShareGuideFragment.displayed) {
                        fracShareFragment?.dismiss()
                        FracShareGuideFragment.currentStep = 1
                    }
                    L.code("onClickBottomTrade  5")
                    ITradeNavigations.tradeAction(contract, contractInfo, detail, action, this)
                }
            }
        } ?: run {
            dismissFracShareGuide()
        }
    }

    companion object {
        private const val TYPE_QUOTE = "quote"
    }
}
