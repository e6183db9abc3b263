/*
 * Builds the notice banners shown above a security's detail screen and wires each banner's buttons
 * to calendar reminders, preference flags, broadcasts, dialogs and analytics events. Each show/add
 * method checks its own conditions, builds a CompanyAction describing one notice, attaches left
 * and right button handlers, and hands it to the banner view with makeBanner. The three-argument
 * constructor also registers a listener on the shared BannerManager so that actions added
 * elsewhere (symbol change, split, dividend, earnings) get buttons here and the banner is
 * refreshed. That listener stays registered until clearListener or the two-argument constructor
 * replaces it with null. Closed, alarmed and opened states are kept per action id in BaseUIPrefs.
 */
package com.quaroza.stockdetail.ui.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity

import base.stock.consts.Event
import base.stock.data.contract.FutureContractState
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CalendarsUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.permissions.PermissionsAuth
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.data.quote.fundamental.AStockEventNoticeBonus
import com.quaroza.kernel.data.quote.fundamental.AStockEventNoticeShareExDay
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.data.quote.fundamental.EarningsCalendar
import com.quaroza.kernel.data.quote.fundamental.FinanceTabData
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.data.LiveAd
import com.quaroza.stock.ui.widget.IBannerView
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.viewmodel.LiveModel
import com.quaroza.stockdetail.utils.AddAlarmUtils

/**
 * Turns security data into CompanyAction banners and handles their button clicks; all banners go
 * to banner except live ads, which go to liveBanner.
 */
class StockDetailBannerHelper {

    /**
     * Stays null when the two-argument constructor is used; then symbol-change jumps do nothing
     * and addLiveAd passes a null activity.
     */
    private var bannerProvider: IBannerProvider? = null

    val banner: IBannerView

    /**
     * May be null; every use here goes through a safe call, so a screen without a live area just
     * gets no live ads or live clears.
     */
    val liveBanner: IBannerView?

    constructor(banner: IBannerView, liveBanner: IBannerView?) {
        this.banner = banner
        this.liveBanner = liveBanner

        // Sets the shared listener to null, so a listener left by an earlier helper built with a
        // provider stops receiving actions.
        BannerManager.getInstance().setCompanyActionAddListener(null)
    }

    constructor(banner: IBannerView, liveBanner: IBannerView?, switchStockDetail: IBannerProvider?) {
        this.banner = banner
        this.liveBanner = liveBanner
        this.bannerProvider = switchStockDetail
        // The lambda references this helper and its provider, and it stays on the BannerManager
        // instance until clearListener is called.
        BannerManager.getInstance().setCompanyActionAddListener { action ->
            bannerProvider?.takeIf { it.activity != null && action.contract != null }
                    ?.let {
                        // Reached only when the provider has an activity and the action has a
                        // contract; actions of any other type skip the branches and are just
                        // refreshed.
                        if (action.type == BannerType.SYMBOL_CHANGE) {
                            action.newSymbol = action.newSymbol
                            action.setLeftBtnText(R.string.common_skip_1) {
                                val contract = IBContract(action.newSymbol, action.name)
                                // Jumps using the new symbol and the action's name; the non-null
                                // assertion holds because the takeIf above already passed on this
                                // provider.
                                bannerProvider!!.switchDetail(contract)
                                TrackUtils.onAppBehavior("标的详情页", "行情Tab-公司行动栏")
                                TrackUtils.onActionClick("标的详情页", "个股页信息条-代码变更",
                                        mapOf("behavior_details" to "点击跳转按钮",
                                                "requirement_id" to 150,
                                                "track_sign" to "adetails.b15889.d15907.behavior.action")
                                )
                            }
                            // Only symbol-change actions force the banner visible here; the other
                            // types rely on the refresh below.
                            if (!banner.isShown) {
                                banner.addBannerAndShow()
                            }
                        } else if (action.type == BannerType.SPLIT) {
                            val title = action.contract!!.nameCN + action.title
                            setCompanyActionBannerListener(switchStockDetail, action, banner, title, action.bannerContent)
                        } else if (action.type == BannerType.DIVIDEND) {
                            val title = action.contract!!.nameCN + ResourceUtil.getString(R.string.common_colon) +
                                    ResourceUtil.getString(R.string.common_exdate)
                            setCompanyActionBannerListener(switchStockDetail, action, banner, title, action.bannerContent)
                        } else if (action.type == BannerType.EARNING) {
                            // Example: name "ABC", announcement-date label, a Shanghai-zone date
                            // and action.time "after close" give "ABC" + label + date + " after
                            // close".
                            val description =
                                    (action.contract!!.nameCN + ResourceUtil.getString(R.string.common_financial_report_announcement_date)) +
                                            TimeUtil.toDate(action.dateLong, "Asia/Shanghai") +
                                            " " +
                                            action.time
                            val title = action.contract!!.nameCN + ResourceUtil.getString(R.string.common_public_date)
                            setCompanyActionBannerListener(switchStockDetail, action, banner, title, description)
                        }
                        banner.refreshBanner()
                    }
        }
    }

    /**
     * Gives a split, dividend or earnings action a calendar toggle and a close button, both keyed
     * by the same title string. The title is also how the calendar event is found and deleted, so
     * two actions with equal titles share one event.
     */
    private fun setCompanyActionBannerListener(switchStockDetail: IBannerProvider?,
                                               action: CompanyAction,
                                               banner: IBannerView,
                                               title: String,
                                               description: String) {
        var inCalendar = false
        // Throws if the provider or its activity is null; the listener in the constructor only
        // calls this after checking the activity.
        val providerActivity = switchStockDetail?.activity!!
        val permissionsAuth = PermissionsAuth(providerActivity)
        // The initial toggle state is read from the calendar only when write access is already
        // granted; otherwise it starts off, without prompting.
        if (permissionsAuth.isGranted(Manifest.permission.WRITE_CALENDAR)) {
            inCalendar = CalendarsUtils.checkCalendarExisted(providerActivity, title)
        }
        action.setLeftBtnRes(inCalendar, ResourceUtil.getDrawableResId(getTigerThemeContext(bannerProvider!!.activity),
                R.attr.icToggleCalendar)) {
            // The calendar is checked again at click time because the event may have been added or
            // removed since the banner was built.
            checkCalendarPermission(providerActivity) {
                inCalendar = CalendarsUtils.checkCalendarExisted(providerActivity, title)
                when {
                    // No event with this title yet: mark the toggle selected and add one; the
                    // broadcast reports whether adding worked.
                    !inCalendar -> {
                        action.leftSelectedState = true
                        it.isSelected = true
                        AddAlarmUtils.addAlarmAtCalender(bannerProvider!!.activity, title, description, action.alarmTime) {
                            onAddReminderSuccessful(it)
                        }
                    }
                    else -> {
                        // An event exists, so the click acts as cancel: unselect, show a toast
                        // raised 26dp and delete by title.
                        action.leftSelectedState = false
                        it.isSelected = false
                        Toasts.show(providerActivity, R.string.mobile_comm_common_canceled, -DensityUtil.dp2px(26f))
                        CalendarsUtils.deleteCalendarEvent(providerActivity, title)
                    }
                }
            }

            // Tracking runs on every click, even when the permission request is denied and nothing
            // changes.
            TrackUtils.onAppBehavior("标的详情页", "行情Tab-公司行动栏")
            TrackUtils.onActionClick("标的详情页", "个股页信息条-" + BannerType.getTrackComponentString(action.type),
                    mapOf("behavior_details" to "点击日历按钮",
                            "requirement_id" to 150,
                            "track_sign" to "adetails.b15889.d15907.behavior.action")
            )
        }
        action.setRightBtnRes(ResourceUtil.getDrawableResId(getTigerThemeContext(bannerProvider!!.activity),
                R.attr.icBannerClose)) {
            // Stores the closed state by action id before hiding, so the same action id can be
            // recognised as dismissed later.
            BaseUIPrefs.putCompanyActionClosed(action.id)
            banner.hideTopBanner()

            TrackUtils.onAppBehavior("标的详情页", "行情Tab-公司行动栏")
        }
    }

    /**
     * Sends a STOCK_ALARM_ADDED broadcast carrying whether the calendar reminder was created; each
     * reminder callback in this class calls it.
     */
    internal fun onAddReminderSuccessful(successful: Boolean) {
        val intent = IntentUtil.makeIntent(Event.STOCK_ALARM_ADDED, successful)
        BroadcastUtil.sendBroadcast(intent)
    }

    /**
     * Adds every banner that applies to the contract, then shows the banner once at the end; a
     * null contract returns before anything is added or shown.
     */
    fun showBanner(stockDetail: StockDetail, contract: IBContract?, activity: FragmentActivity) {
        if (contract == null) {
            return
        }
        if (contract.isFuture()) {
            // Futures only get the status and negative-price notices; the stock detail itself is
            // passed where a contract is expected.
            showFutureBannerByStatus(activity, stockDetail)
            showFutureNegativePrice(activity, stockDetail)
        } else {
            showSymbolChangedBanner(stockDetail, contract)
            updateSHHKConnect(stockDetail)
            showUSStockIPO(activity, stockDetail)
            // The rights-offering notice is added only when the detail carries rights data.
            stockDetail.rights?.let { rights ->
                showRightsOffering(rights, activity, stockDetail)
            }
        }
        banner.addBannerAndShow()
    }

    /**
     * Only Australian stocks viewed by a level-0 Australian account get this notice; its refresh
     * button asks the screen, by broadcast, to reload quotes.
     */
    fun showAUBanner(stockDetail: StockDetail) {
        if (stockDetail.isAu() && AccountKernelModel.isAuLv0()) {
            val action = CompanyAction(stockDetail.symbol, BannerType.REFRSH_NOTICE, null,
                ResourceUtil.getString(R.string.mobile_comm_common_refreshtogetthelatestquotes))
            action.setLeftBtnText(R.string.common_refresh_1) {
                val intent = IntentUtil.makeIntent(Event.STOCK_DETAIL_AU_REFRESH_EVENT)
                BroadcastUtil.sendBroadcast(intent)

                TrackUtils.onActionClick("标的详情页", "个股页信息条-澳股BMP",
                        mapOf("behavior_details" to "点击刷新按钮",
                                "requirement_id" to 150,
                                "track_sign" to "adetails.b15889.d15907.behavior.action"))
            }
            banner.makeBanner(action)
        }
    }

    /**
     * Same as showAUBanner but for mainland listings with a level-0 A-share quote account and its
     * own refresh event.
     */
    fun showABanner(stockDetail: StockDetail) {
        if (stockDetail.isCn() && AccountKernelModel.isAQuoteLv0()) {
            val action = CompanyAction(stockDetail.symbol, BannerType.REFRSH_NOTICE, null,
                ResourceUtil.getString(R.string.mobile_comm_common_refreshtogetthelatestquotes))
            action.setLeftBtnText(R.string.common_refresh_1) {
                val intent = IntentUtil.makeIntent(Event.STOCK_DETAIL_A_REFRESH_EVENT)
                BroadcastUtil.sendBroadcast(intent)

                TrackUtils.onActionClick("标的详情页", "个股页信息条-A股BMP",
                        mapOf("behavior_details" to "点击刷新按钮",
                                "requirement_id" to 150,
                                "track_sign" to "adetails.b15889.d15907.behavior.action"))
            }
            banner.makeBanner(action)
        }
    }

    /**
     * The action is built before the symbol check, but it reaches the banner only for symbols
     * starting with "CL" or "QM"; others return.
     */
    private fun showFutureNegativePrice(activity: Activity, contract: IBContract) {
        val action = CompanyAction(BannerType.FUTURE_NEGATIVE_PRICE, contract, null as? String)
        if (!(contract.symbol.startsWith("CL") || contract.symbol.startsWith("QM"))) {
            return
        }
        action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
            BaseUIPrefs.putCompanyActionClosed(action.id)
            banner.hideTopBanner()
        }
        banner.makeBanner(action)
    }

    /**
     * Picks at most one futures notice: a main-contract change tip is taken first, then any of the
     * four contract states overrides it.
     */
    private fun showFutureBannerByStatus(activity: Activity, contract: IBContract) {
        var action: CompanyAction? = null
        val status = contract.getContractState(BaseQuoteTime.getServerTime())
        // The displayed date comes from the stored next-show time for the current server time, not
        // from the contract.
        val time = TimeUtil.toDate(QuotePrefs.getFutureTipsShowTime(BaseQuoteTime.getServerTime()))
        val tips = FutureQuoteModel.referContractChanged(contract)
        if (!TextUtils.isEmpty(tips)) {
            action = CompanyAction(BannerType.FUTURE_MAIN_RELATIVE_CONTRACT_CHANGED, contract, time, tips)
        }
        // Example: with a change tip present and state WILL_EXPIRE, the expire notice replaces the
        // tip; with a tip and any other state, the tip is kept.
        when (status) {
            FutureContractState.WILL_EXPIRE -> {
                action = CompanyAction(BannerType.FUTURE_WILL_EXPIRE, contract, time)
            }
            FutureContractState.WILL_SOLDOUT -> {
                action = CompanyAction(BannerType.FUTURE_WILL_SOLDOUT, contract, time)
            }
            FutureContractState.BETWEEN_EXPIRE_SOLDOUT -> {
                action = CompanyAction(BannerType.FUTURE_BETWEEN_EXPIRE_SOLDOUT, contract, time)
            }
            FutureContractState.HAD_SOLDOUT -> {
                action = CompanyAction(BannerType.FUTURE_HAD_SOLDOUT, contract, time)
            }
            else -> {
                // No tip and no listed state means there is nothing to show, so the method leaves
                // without touching the banner.
                action ?: return
            }
        }

        action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
            // Closing pushes the next showing 24 hours past server time (1000 * 60 * 60 * 24 =
            // 86,400,000 ms) instead of storing a per-id closed flag.
            QuotePrefs.putFutureTipsNextShowTime(BaseQuoteTime.getServerTime() + 1000L * 60 * 60 * 24)
            banner.hideTopBanner()
        }
        banner.makeBanner(action)
    }

    /**
     * Needs a last trading date; a null detail or empty date adds nothing. The alert button runs
     * the caller's listener as given, which may be null.
     */
    fun addWILastTradeDataBanner(activity: Activity?, wiDetail: WIDetail?, addAlarmOnClick: View.OnClickListener?) {
        if (wiDetail == null || TextUtils.isEmpty(wiDetail.lastTradingDateWithDash)) {
            return
        }
        val action = CompanyAction(BannerType.STOP_DEAL, wiDetail, wiDetail.lastTradingDateWithDash)
        action.setLeftBtnText(R.string.common_alert_1, addAlarmOnClick)
        action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
            BaseUIPrefs.putCompanyActionClosed(action.id)
            banner.hideTopBanner()
        }
        banner.makeBanner(action)
    }

    /**
     * Adds the stop-deal notice with no buttons whenever a detail is given, even when its last
     * trading date is empty.
     */
    fun addWILastTradeCloseBanner(wiDetail: WIDetail?) {
        if (wiDetail != null) {
            val action = CompanyAction(BannerType.STOP_DEAL, wiDetail, wiDetail.lastTradingDateWithDash)
            banner.makeBanner(action)
        }
    }

    /**
     * Uses the cached detail for the contract key; a contract with no cached detail, or a non-OTC
     * one, gets no banner.
     */
    fun addOTCQuoteBanner(activity: Activity?, contract: IBContract) {
        val stock = QuoteModel.getStockDetail(contract.key)
        if (stock != null && stock.isOTC()) {
            // Skips the delay notice only when the account has both OTC level 1 and level 2;
            // having just one still shows it.
            if (AccountKernelModel.getInstance().isUSOTCLV1() && AccountKernelModel.getInstance().isUSOTCLV2()) return
            val action = CompanyAction(BannerType.OTC_QUOTE_DELAY, contract, "")
            action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
                BaseUIPrefs.putCompanyActionClosed(action.id)
                banner.hideTopBanner()
            }
            banner.makeBanner(action)
        }
    }

    /**
     * Futures get neither the HK banner nor the dialog. The dialog appears once per install state:
     * the flag is set right after showing it.
     */
    fun showHkLevel2Banner(activity: Activity?, contract: IBContract) {
        if (contract.isFuture()) {
            return
        }
        updateHKLv2Banner(activity, contract)
        val lv0 = AccountKernelModel.getInstance().isHkLv0()
        if (contract.isHk() && lv0 && !QuotePrefs.isNoticeHKQuoteLevel()) {
            MessageDialogs.showMessage(activity, R.string.common_prompt_1,
                R.string.common_according_to_the_hkex_free, R.string.mobile_comm_common_got_it,
                DialogInterface.OnClickListener { _, _ -> })
            QuotePrefs.setNoticeHKQuoteLevel(true)
        }
    }

    /**
     * Adds or removes the HK disclaimer for HK contracts; the action is built first so its id can
     * be checked when removing.
     */
    fun updateHKLv2Banner(activity: Activity?, contract: IBContract) {
        if (!contract.isHk()) {
            return
        }
        val action = CompanyAction(BannerType.HK_DISCLAIMER, contract, "")
        val lv0 = AccountKernelModel.getInstance().isHkLv0()
        if (lv0) {
            // Upgrade is offered only when the HighLevelQuoteHide feature is off and the trade
            // service's isTradeUp is false; otherwise the button refreshes.
            if (!FeaturesConfigModel.isTrue("HighLevelQuoteHide") && !KernelService.getAndroidService().isTradeUp) {
                // 升级
                action.setRightBtnText(R.string.mobile_comm_common_upgrade) {
                    TrackUtils.onActionClick(
                        "HK股票详情页", "市场页-港股权限升级点击")
                    TrackUtils.onActionClick("标的详情页", "个股页信息条-港股BMP",
                            mapOf("behavior_details" to "点击升级按钮",
                                    "requirement_id" to 150,
                                    "track_sign" to "adetails.b15889.d15907.behavior.action"))
                    // Tourist accounts are sent to login first, since an upgrade page needs a
                    // signed-in user.
                    if (AccountKernelModel.isTouristAccount()) {
                        Navigations.startLogIn(activity)
                    } else {
                        Navigations.startInnerBrowserForResult(activity, WebApi.URL_MARKET_BUY_FEE_DESC_HK, 5)
                    }
                }
            } else {
                // 刷新
                action.setRightBtnText(R.string.common_refresh_1) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_ON_REFRESH))
                    TrackUtils.onActionClick("标的详情页", "个股页信息条-港股BMP",
                            mapOf("behavior_details" to "点击刷新按钮",
                                    "requirement_id" to 150,
                                    "track_sign" to "adetails.b15889.d15907.behavior.action")
                    )
                }
            }
            banner.makeBanner(action)
        } else {
            if (banner.isActionShown(action.id)) {
                banner.removeBanner(action)
                banner.hideTopBanner()
            }
        }
    }

    /**
     * Only mainland contracts whose account has no A-share quote access get the notice; it has no
     * buttons.
     */
    fun addAStockQuoteBanner(activity: Activity?, contract: IBContract?) {
        if (contract == null || !contract.isCn()) {
            return
        }

        if (AccountKernelModel.getInstance().isAQuoteNil()) {
            val action = CompanyAction(BannerType.A_STOCK_QUOTE_NIL, contract, "")
            banner.makeBanner(action)
        }
    }

    /**
     * The jump target keeps the current contract's name and region and only swaps in the new
     * symbol; without a provider the click does nothing but tracking.
     */
    private fun showSymbolChangedBanner(stockDetail: StockDetail, contract: IBContract) {
        if (stockDetail.symbolChange != null) {
            val action = CompanyAction(BannerType.SYMBOL_CHANGE, contract, stockDetail.symbolChange.executeDate)
            action.newSymbol = stockDetail.symbolChange.newSymbol
            action.setLeftBtnText(R.string.common_skip_1) {
                val newContract = IBContract(stockDetail.symbolChange.newSymbol, contract.nameCN, contract.region)
                bannerProvider?.switchDetail(newContract)

                TrackUtils.onActionClick("标的详情页", "个股页信息条-代码变更",
                        mapOf("behavior_details" to "点击跳转按钮",
                                "requirement_id" to 150,
                                "track_sign" to "adetails.b15889.d15907.behavior.action")
                )
            }
            banner.makeBanner(action)
        }
    }

    private fun showDelistBanner(stockDetail: StockDetail) {
        if (stockDetail.isDelisted()) {
            val action = CompanyAction(BannerType.DELISTING, stockDetail, "")
            action.setLeftBtnText(R.string.mobile_comm_common_close) {
                banner.hideTopBanner()
            }
            banner.makeBanner(action)
        }
    }

    /**
     * The time-zone label depends on market: London time for UK, Eastern time for US, UTC for
     * everything else.
     */
    private fun showRightsOffering(rights: StockMarket.Rights, context: FragmentActivity, contract: IBContract) {
        val region: String = when {
            contract.isUk() -> {
                ResourceUtil.getString(R.string.common_london_time)
            }
            contract.isUs() -> {
                ResourceUtil.getString(R.string.common_eastern_time)
            }
            else -> {
                ResourceUtil.getString(R.string.common_utc)
            }
        }

        var tips: String
        // Either dealing date missing falls back to a generic notice with no symbols, dates or
        // time-zone label.
        if (TextUtils.isEmpty(rights.firstDealingDate) ||
                TextUtils.isEmpty(rights.lastDealingDate)) {
            tips = ResourceUtil.getString(R.string.common_the_underlying_asset_is_a)
        } else {
            tips = ResourceUtil.getString(R.string.common_s_for_the_equity_s,
                    rights.symbol,
                    rights.rightsSymbol,
                    rights.firstDealingDate,
                    rights.lastDealingDate)
            // Example: a UK rights issue gets the formatted dates followed by "," and the London
            // time label.
            tips += "," + region
        }

        val action = CompanyAction(BannerType.RIGHTS_DEAL, contract, "", tips)
        action.setLeftBtnText(R.string.mobile_comm_common_view) {
            // The explanation text names the stock symbol twice and the rights symbol once; the
            // customer-service phrase inside it becomes a link.
            val msg = ResourceUtil.getString(R.string.mobile_comm_common_rights_offering_issue,
                    rights.symbol,
                    rights.rightsSymbol,
                    rights.symbol)

            MessageDialogs.showMessage(context,
                    ResourceUtil.getString(R.string.common_explanation_of_rights_offering),
                    ViewUtil.addLink(msg, ResourceUtil.getString(R.string.mobile_comm_common_customer_service)) { _, _ ->
                        context?.let {
                            KernelService.getUserService().showCustomerService(context)
                        }
                    },
                    R.string.mobile_comm_common_got_it, 0, null, null)

            TrackUtils.onActionClick("标的详情页", "个股页信息条-供股权",
                    mapOf("behavior_details" to "点击查看按钮",
                            "requirement_id" to 150,
                            "track_sign" to "adetails.b15889.d15907.behavior.action")
            )
        }
        banner.makeBanner(action)
    }

    /**
     * Adds a stop-deal notice carrying the next connect date; a null detail or empty date adds
     * nothing.
     */
    private fun updateSHHKConnect(stockDetail: StockDetail?) {
        if (stockDetail == null || TextUtils.isEmpty(stockDetail.nextConnectDate)) {
            return
        }
        val action = CompanyAction(BannerType.STOP_DEAL, stockDetail, "", stockDetail.nextConnectDate)
        banner.makeBanner(action)
    }

    /**
     * Shown only on the IPO day of a US stock; the close button stores the dismissal by action id.
     */
    private fun showUSStockIPO(activity: Activity, stockDetail: StockDetail?) {
        if (stockDetail == null || !stockDetail.isTodayIPO() || !stockDetail.isUs()) {
            return
        }

        val action = CompanyAction(BannerType.US_IPO, stockDetail, stockDetail.getIPODate())
        action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
            BaseUIPrefs.putCompanyActionClosed(action.id)
            banner.hideTopBanner()
        }
        banner.makeBanner(action)
    }

    /**
     * Missing remind time and factors become 0 so the action never holds nulls; a null split adds
     * nothing.
     */
    fun onLoadUSHKStockSplitComplete(contract: IBContract?, split: FinanceTabData.Split?) {
        if (split != null) {
            val action = CompanyAction(BannerType.SPLIT, contract, split.executeDate)
            action.defaultRemindTime = split.defaultRemindTime ?: 0
            action.forFactor = split.forFactor ?: 0.toDouble()
            action.toFactor = split.toFactor ?: 0.toDouble()
            banner.makeBanner(action)
        }
    }

    /**
     * A null currency becomes an empty string; the amount is copied as given.
     */
    private fun addStockDividendReminder(contract: IBContract?, dividend: FinanceTabData.Dividend) {
        val action = CompanyAction(BannerType.DIVIDEND, contract, dividend.executeDate)
        action.amount = dividend.amount
        action.currency = dividend.currency ?: ""
        banner.makeBanner(action)
    }

    /**
     * Dividends with no execute date are dropped before a reminder banner is built.
     */
    fun onLoadUSHKStockDividendComplete(dividend: FinanceTabData.Dividend?, contract: IBContract?) {
        if (dividend != null && !TextUtils.isEmpty(dividend.executeDate)) {
            addStockDividendReminder(contract, dividend)
        }
    }

    /**
     * Skips earnings whose action id is empty or was closed before, so a dismissed earnings notice
     * is not rebuilt.
     */
    fun onLoadUSHKStockFinanceComplete(activity: Activity?, earningsCal: EarningsCalendar?, contract: IBContract?) {
        if (contract == null || earningsCal == null) {
            return
        }

        val action = CompanyAction(BannerType.EARNING, contract, earningsCal)
        if (TextUtils.isEmpty(action.id) || BaseUIPrefs.isCompanyActionClosed(action.id)) {
            return
        }
        action.setLeftBtnText(R.string.common_alert_1) {
            // The title here has a space between name and label, unlike the one built by the
            // constructor's listener for the same type.
            val title = action.contract!!.nameCN + " " +
                    ResourceUtil.getString(R.string.common_financial_report_announcement_date)
            val description = title + " " + TimeUtil.toDate(action.dateLong) + " " + action.time
            AddAlarmUtils.addAlarmAtCalender(activity, title, description, action.alarmTime) {
                // The alarmed flag is stored only inside the calendar callback, after
                // AddAlarmUtils reports back.
                BaseUIPrefs.putCompanyActionAlarmed(action.id)
                onAddReminderSuccessful(it)
            }

            TrackUtils.onActionClick("标的详情页", "个股页信息条-财报",
                    mapOf("behavior_details" to "点击提醒按钮",
                            "requirement_id" to 150,
                            "track_sign" to "adetails.b15889.d15907.behavior.action")
            )
        }
        action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
            BaseUIPrefs.putCompanyActionClosed(action.id)
            banner.hideTopBanner()
        }
        // Passes true as the second argument, as showUsOptionLv2ErrorMessage also does; the other
        // banners use the one-argument form.
        banner.makeBanner(action, true)
    }

    fun addAStockShareExBanner(activity: Activity?, contract: IBContract, shareExDay: AStockEventNoticeShareExDay?) {
        // Needs the nested dividend; a null notice, data or dividend adds nothing, which makes the
        // assertions below hold.
        if (shareExDay?.data?.dividend != null) {
            val dividend = shareExDay.data!!.dividend!!
            val action = CompanyAction(BannerType.DIVIDEND, contract, dividend.exDate)
            action.setAStockShareExDay(shareExDay)
            action.amount = dividend.amount
            action.setLeftBtnText(R.string.common_alert_1) {
                // Unlike the earnings reminder, the alarmed flag is stored before the calendar
                // insert, whatever its result.
                BaseUIPrefs.putCompanyActionAlarmed(action.id)
                val title = contract.nameCN + ResourceUtil.getString(R.string.common_colon) +
                        ResourceUtil.getString(R.string.mobile_comm_common_ex_date)
                // The reminder time comes from the notice's event timestamp, and the banner text
                // doubles as the event description.
                AddAlarmUtils.addAlarmAtCalender(activity, title, action.bannerContent, shareExDay.eventTimestamp) {
                    onAddReminderSuccessful(it)
                }

                TrackUtils.onActionClick("标的详情页", "个股页信息条-公司行动",
                        mapOf("behavior_details" to "点击提醒按钮",
                                "requirement_id" to 150,
                                "track_sign" to "adetails.b15889.d15907.behavior.action")
                )
            }
            action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
                BaseUIPrefs.putCompanyActionClosed(action.id)
                banner.hideTopBanner()
            }
            banner.makeBanner(action)
        }
    }

    fun addAStockBonusBanner(activity: Activity?, contract: IBContract, bonus: AStockEventNoticeBonus?) {
        if (bonus?.data?.dividend != null) {
            // Both data and dividend were checked non-null above, so the assertion on the dividend
            // holds.
            val dividend = bonus.data!!.dividend
            val action = CompanyAction(BannerType.DIVIDEND, contract, dividend?.payableDate)
            action.setAStockBonus(bonus)
            action.amount = dividend!!.amount
            action.setLeftBtnText(R.string.common_alert_1) {
                BaseUIPrefs.putCompanyActionAlarmed(action.id)
                val title = contract.nameCN + ResourceUtil.getString(R.string.common_colon) +
                        ResourceUtil.getString(R.string.common_dividend_registration_day_s_, "", "")
                AddAlarmUtils.addAlarmAtCalender(activity, title, action.bannerContent, bonus.eventTimestamp) {
                    onAddReminderSuccessful(it)
                }
            }
            action.setRightBtnRes(ResourceUtil.getDrawableResId(activity, R.attr.icBannerClose)) {
                BaseUIPrefs.putCompanyActionClosed(action.id)
                banner.hideTopBanner()
            }
            banner.makeBanner(action)
        }
    }

    /**
     * Delegates to LiveModel with the live banner and the provider's activity, either of which may
     * be null.
     */
    fun addLiveAd(data: LiveAd?) {
        LiveModel.addLiveAd(liveBanner, data, bannerProvider?.activity)
    }

    /**
     * Builds a dividend notice for an option's underlying; unlike the split overload it does not
     * check for a null context.
     */
    fun addOptionDividend(context: Context?, contract: IBContract?,
                          dividend: OptionCorporateActions.DividendBean) {
        val action = CompanyAction(BannerType.DIVIDEND, contract, dividend.executeDate)
        action.amount = dividend.amount
        action.setLeftBtnText(R.string.mobile_comm_common_view) {
            MessageDialogs.showMessage(context, R.string.common_explanation,
                R.string.common_the_underlying_stock_corresponding_to,
                R.string.mobile_comm_common_got_it, null)
            TrackUtils.onActionClick("标的详情页", "个股页信息条-期权页提醒(正股分红派息)",
                mapOf("behavior_details" to "点击查看按钮",
                    "requirement_id" to 150,
                    "track_sign" to "adetails.b15889.d15907.behavior.action"))
        }
        banner.makeBanner(action)
    }

    fun addOptionDividend(context: Context?, contract: IBContract?,
                          split: OptionCorporateActions.SplitBean) {
        // A null context returns at once, so the dialog below always gets a context.
        context ?: return
        val action = CompanyAction(BannerType.SPLIT, contract, split.executeDate)
        action.forFactor = split.forFactor
        action.toFactor = split.toFactor
        action.setLeftBtnText(R.string.mobile_comm_common_view) {
            MessageDialogs.showMessage(context, R.string.common_explanation,
                R.string.common_the_stock_corresponding_to_this,
                R.string.mobile_comm_common_got_it, null)
            TrackUtils.onActionClick("标的详情页", "个股页信息条-期权页提醒(正股拆合股)",
                mapOf("behavior_details" to "点击查看按钮",
                    "requirement_id" to 150,
                    "track_sign" to "adetails.b15889.d15907.behavior.action"))
        }
        banner.makeBanner(action)
    }

    /**
     * Only in an option's last week. Index options with a notice get two banners: the
     * index-specific one and the general one.
     */
    fun addOptionDooms(context: Context?, optionDetail: OptionDetail) {
        if (optionDetail.isLastWeek()) {
            if (optionDetail.isIndexOption() && !TextUtils.isEmpty(optionDetail.notice)) {
                val action = CompanyAction(BannerType.OPT_LAST_WEEK_TIPS_INDEX,
                    optionDetail, TimeUtil.toDate(optionDetail.expiryLong), optionDetail.notice
                )
                action.setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.icBannerClose)) {
                    BaseUIPrefs.putCompanyActionClosed(action.id)
                    banner.hideTopBanner()
                }
                banner.makeBanner(action)
            }
            val actionInstance = CompanyAction(BannerType.OPT_LAST_WEEK_TIPS,
                optionDetail, TimeUtil.toDate(optionDetail.expiryLong))
            actionInstance.setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.icBannerClose)) {
                BaseUIPrefs.putCompanyActionClosed(actionInstance.id)
                banner.hideTopBanner()
            }
            banner.makeBanner(actionInstance)
        }
    }

    /**
     * Asks for read and write calendar access and runs onSuccess only on grant; a denial does
     * nothing. A null activity throws.
     */
    private fun checkCalendarPermission(activity: Activity?, onSuccess: () -> Unit) {
        val permissionsAuth = PermissionsAuth(activity!!)
        permissionsAuth.request(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        permissionsAuth.subscribe { isGranted, _ ->
            if (isGranted) onSuccess()
        }
    }

    /**
     * Without an error the action id is marked open, clearing an earlier close so a later error
     * can show again; with an error a closable banner is added.
     */
    fun showUsOptionLv2ErrorMessage(context: Context?, contract: IBContract?, isError: Boolean) {
        context ?: return
        val action = CompanyAction(BannerType.US_OPTION_LV2_SERVER_ERROR,
            contract, null as? String)
        if (!isError) {
            BaseUIPrefs.putCompanyActionOpen(action.id)
        } else {
            action.setRightBtnRes(ResourceUtil.getDrawableResId(context, R.attr.icBannerClose)) {
                BaseUIPrefs.putCompanyActionClosed(action.id)
                banner.hideTopBanner()
            }
            banner.makeBanner(action, true)
        }
    }

    /**
     * Drops the shared BannerManager listener; call it when the screen goes away so the helper and
     * its provider are no longer referenced.
     */
    fun clearListener() {
        BannerManager.getInstance().setCompanyActionAddListener(null)
    }

    /**
     * Both views are emptied before either is hidden and refreshed; the live view is skipped when
     * absent.
     */
    fun removeAllBanner() {
        banner.removeAllBanner()
        liveBanner?.removeAllBanner()
        banner.hideAndRefreshBanner()
        liveBanner?.hideAndRefreshBanner()
    }

    /**
     * Supplied by the hosting screen: the activity used for themes, permissions and calendar work,
     * and a way to open another contract's detail.
     */
    interface IBannerProvider {
        val activity: Activity?
        fun switchDetail(targetContract: IBContract)
    }
}
