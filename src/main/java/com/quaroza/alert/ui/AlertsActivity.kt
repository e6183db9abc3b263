/*
 * Shows the price alerts set on one contract, which arrives as JSON in the launching intent.
 * onCreate inflates the layout and initViews parses the contract, wires the notification banners
 * and the alert list, and draws the quote header from that contract. Each data load is
 * asynchronous: loadDataOnResume asks the models for quote detail, today's triggered-alert count
 * and the alert list. The answers come back as broadcast events registered in
 * onCreateEventHandler, and each event is routed to an onLoad handler that updates contract,
 * adapter and views. The contract and isBannerSetGone fields are state shared across these
 * callbacks.
 */
package com.quaroza.alert.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.NotificationUtil
import base.stock.tools.gone
import base.stock.tools.permissions.PermissionsAuth
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.widget.PrefItemView
import com.google.gson.JsonParser
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.data.Alert
import com.quaroza.quote.data.AlertQuote
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.stock.navigation.IMessageCenterNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.divider.SimpleItemDecoration
import com.quaroza.stockdetail.R

/**
 * Implements View.OnClickListener so that one onClick handles the daily-count row, the create
 * button and the quote header.
 */
class AlertsActivity : BaseStockActivity(), View.OnClickListener {

    companion object {
        /**
         * Key under which addExtra stores the contract JSON; initViews reads the same key back
         * with IBContract.fromString.
         */
        private const val EXTRA_CONTRACT = "extra_contract"

        /**
         * Request code for the create-alert screen; onActivityResult reloads the alert list only
         * when this code comes back with RESULT_OK.
         */
        const val REQUEST_UPDATE_ALERT = 1

        /**
         * Serializes the contract with GsonHelper into the intent; a null intent means nothing is
         * stored. Call it before starting this activity so that initViews can find the contract.
         */
        fun addExtra(intent: Intent?, contract: IBContract?) {
            intent?.putExtra(EXTRA_CONTRACT, GsonHelper.toJson(contract))
        }
    }

    /**
     * Starts as the contract parsed from the extra and is replaced by the loaded StockMarket
     * detail in onLoadStockDetailComplete. While it is null, the header, detail load and alert
     * load are all skipped.
     */
    private var contract: IBContract? = null
    /**
     * Set when the user closes the notification banner, so that updateBannerStatus does not show
     * it again on later resumes; it lives only in this activity instance.
     */
    private var isBannerSetGone: Boolean = false

    /**
     * These lazy views call findViewById on first access, so they must not be touched before
     * setContentView in onCreate.
     */
    private val dailyAlertCountPIV: PrefItemView by lazy { findViewById(R.id.alerts_daily_count) }
    private val quoteLayout: LinearLayout by lazy { findViewById(R.id.alerts_quote_layout) }
    private val quoteNameTV: TextView by lazy { findViewById(R.id.alerts_quote_name) }
    private val quoteCodeTV: TextView by lazy { findViewById(R.id.alerts_quote_code) }
    private val quoteHourTradeTV: TextView by lazy { findViewById(R.id.alerts_quote_hour_trade) }
    private val quotePriceTV: TextView by lazy { findViewById(R.id.alerts_quote_price_info) }
    private val createAlertTV: TextView by lazy { findViewById(R.id.alerts_create) }
    private val bannerTipsLayout: LinearLayout by lazy { findViewById(R.id.alerts_banner) }
    private val bannerTipsTV: TextView by lazy { findViewById(R.id.text_tips) }
    private val bannerLeftBtn: TextView by lazy { findViewById(R.id.tips_button_left) }
    private val bannerRightBtn: TextView by lazy { findViewById(R.id.tips_button_right) }

    private val alertRV: RecyclerView by lazy { findViewById(R.id.alerts_recycler_view) }
    private val emptyView: View by lazy { findViewById(R.id.layout_alert_empty) }

    private val bannerHK: TextView by lazy { findViewById<TextView>(R.id.layout_banner_tips) }

    /**
     * First touched in initViews after contract is parsed, so the constructor already receives the
     * extra's contract.
     */
    private val adapter: AlertAdapter by lazy { AlertAdapter(this, contract) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setTitle(R.string.common_alert)
        setBackEnabled(true)
        setActionTextRight(R.string.common_all_alerts)
        // The layout must be inflated before initViews, because every lazy view lookup depends on
        // it.
        setContentView(R.layout.activity_alerts)
        initViews()
    }

    private fun initViews() {
        contract = IBContract.fromString(intent?.getStringExtra(EXTRA_CONTRACT))
        // The empty view stays up until onLoadStockAlertListComplete decides from the adapter's
        // contents.
        showEmptyView(true)

        // The HK delayed-quote banner needs three things: the HighLevelQuoteHide flag is not set,
        // the contract is an HK stock or an HKEX future, and the account gets delayed HK quotes
        // for this secType.
        if (!FeaturesConfigModel.isTrue("HighLevelQuoteHide") && contract != null && (contract!!.isHk || contract!!.isHKEXFuture)) {
            if (AccountKernelModel.getInstance().isDelayQuote(Region.HK, contract!!.secType)) {
                visible(bannerHK)

                val appendTxt = ResourceUtil.getString(R.string.mobile_comm_common_click_to_upgrade)
                // Only the appended upgrade text becomes the clickable link, and tapping it opens
                // the inner browser on the HK fee page.
                ViewUtil.addLink(bannerHK, ResourceUtil.getString(R.string.mobile_comm_common_hkdelayquote_reminder) + appendTxt, appendTxt) { _, _ ->
                    Navigations.startInnerBrowserForResult(getActivity(), WebApi.URL_MARKET_BUY_FEE_DESC_HK, 5)
                }
            }
        }
        // 通知banner区域内容设置
        bannerTipsTV.text = ResourceUtil.getString(R.string.common_notifications_are_turned_off)
        // The left button tries to turn alert pushes on through makeAlertPushSettingOK.
        bannerLeftBtn.text = ResourceUtil.getString(R.string.common_open_5)
        bannerLeftBtn.setOnClickListener {
            makeAlertPushSettingOK()
        }
        bannerRightBtn.setBackgroundResource(ResourceUtil.getDrawableResId(getActivity(), R.attr.tipsBarClose))
        // Closing the banner hides it and remembers the choice in isBannerSetGone.
        bannerRightBtn.setOnClickListener {
            isBannerSetGone = true
            bannerTipsLayout.visibility = View.GONE
        }

        // The count shows 0 until the PUSH_ALERT_COUNT response arrives.
        dailyAlertCountPIV.textTitle.text = ResourceUtil.getString(R.string.common_triggered_alertsd, 0)
        dailyAlertCountPIV.setOnClickListener(this)
        createAlertTV.setOnClickListener(this)
        quoteLayout.setOnClickListener(this)

        alertRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        //RecyclerView加分割线
        var divider = ResourceUtil.getDrawable(ResourceUtil.getDrawableResId(this, android.R.attr.listDivider))
        // The divider is taken from the theme's listDivider attribute.
        val itemDecoration: RecyclerView.ItemDecoration = SimpleItemDecoration(divider)
        alertRV.addItemDecoration(itemDecoration)

        adapter.contract = contract
        // The adapter's edits go to AlertModel, and their outcome returns as PUSH_ALERT_MODIFY or
        // PUSH_ALERT_DELETE events. A null alert is ignored, and a modify sends a one-element
        // list.
        adapter.setOnAlertModifyListener(object : AlertAdapter.OnAlertModifyListener {
            override fun onModify(alert: Alert?) {
                alert?.let {
                    AlertModel.modifyAlert(listOf(it))
                }
            }

            override fun onDelete(id: Long) {
                AlertModel.deleteAlert(id)
            }
        })
        alertRV.adapter = adapter
        // Draws the header right away from the extra's contract, before any detail has loaded.
        updateStockQuote()
    }

    /**
     * The banner shows only when alert pushes are off and the user has not closed it. It runs from
     * onResume, so it is re-checked after returning from the system settings page.
     */
    private fun updateBannerStatus() {
        if (!AlertModel.isAlertPushEnabled(this) && !isBannerSetGone) {
            bannerTipsLayout.visibility = View.VISIBLE
        } else {
            bannerTipsLayout.visibility = View.GONE
        }
    }

    /**
     * If system notifications are off, Android 13 and newer request the runtime permission and
     * hide the banner whatever the result; older versions open the settings page and leave the
     * banner to the next onResume. If notifications are on but the app push switch or the stock
     * alert switch is off, both switches are turned on, saved locally, sent to the user service,
     * and the banner is hidden. If both are already on, nothing happens.
     */
    private fun makeAlertPushSettingOK() {
        if (!NotificationUtil.isNotificationEnabled(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionsAuth.requestNotification(this) { _, _ ->
                    bannerTipsLayout.visibility = View.GONE
                }
            } else {
                NotificationUtil.openSystemNotificationPage(this)
            }
        } else {
            // 先判断 通知是否已经开启，再判断是否还关闭了通知权限中的个股事件消息通知
            if (!KernelPrefs.getPushSettings().isPushSwitchOpen() ||
                !KernelPrefs.getPushSettings().stockAlertSwitch
            ) {
                val userPushSetting = KernelPrefs.getPushSettings()
                userPushSetting.stockAlertSwitch = true
                userPushSetting.pushSwitch = true
                userPushSetting.save()
                KernelService.getUserService().updatePushSetting(AccountKernelModel.getUuid() ?: "", userPushSetting)
                bannerTipsLayout.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateBannerStatus()
    }

    /**
     * Does nothing while contract is null. Options hide the code line. A StockDetail shows its
     * real price values and its hour-trading tag, while any other contract shows the plain values
     * and no tag. The price text joins the latest price, the change and the change ratio with
     * single spaces.
     */
    private fun updateStockQuote() {
        contract?.let { stock ->
            quoteNameTV.text = stock.nameCN

            if (stock.isOption) {
                gone(quoteCodeTV)
            } else {
                visible(quoteCodeTV)
                quoteCodeTV.text = stock.pureSymbol
            }

            if (stock is StockDetail) {
                quotePriceTV.text = "${stock.realLatestPriceString} ${stock.realChangeString} ${stock.realChangeRatioString}"
                quotePriceTV.setTextColor(stock.realChangeColor)
                quoteHourTradeTV.text = stock.hourTradingTagString
                quoteHourTradeTV.visibility = if (stock.isHourTrading) View.VISIBLE else View.GONE
            } else {
                quotePriceTV.text = "${stock.latestPriceString} ${stock.changeString} ${stock.changeRatioString}"
                quotePriceTV.setTextColor(stock.changeColor)
                quoteHourTradeTV.text = ""
                quoteHourTradeTV.visibility = View.GONE
            }
        }
    }

    /**
     * Starts three asynchronous loads; their results arrive through the events registered in
     * onCreateEventHandler.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        contract?.let { QuoteModel.loadStockDetailData(it, Event.STOCK_DETAIL_DATA) }
        AlertModel.getQuoteAlertDailyCount()
        updateQuoteAlerts()
    }

    /**
     * Crypto contracts get a toast instead of a request, so their list stays empty. This also runs
     * on every resume, after a failed modify and after a successful delete, so the toast can
     * appear again each time.
     */
    private fun updateQuoteAlerts() {
        contract?.let { c ->
            if (c.isDigiccy) {
                Toasts.show(R.string.common_sorry_cryptos_does_not_support)
            } else {
                AlertModel.getQuoteAlerts(c)
            }
        }
    }

    /**
     * Shared by the WI, stock and option detail events. The detail is read from the option, WI or
     * quote cache according to the contract type. On success it replaces contract, so a later
     * updateStockQuote can take the StockDetail branch. If the result is a failure or the cache
     * has no detail, the header is left unchanged.
     */
    private fun onLoadStockDetailComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            val stockDetail: StockMarket?
            if (contract?.isOption == true) {
                stockDetail = OptionModel.getOptionDetail(contract?.key)
            } else if (contract?.isWI == true) {
                stockDetail = WIModel.getWIDetail(contract?.key)
            } else {
                stockDetail = QuoteModel.getStockDetail(contract?.key)
            }
            if (stockDetail != null) {
                contract = stockDetail
                adapter.contract = stockDetail
                updateStockQuote()
            }
        }
    }

    private fun onLoadStockAlertCountComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            // The response message is parsed as a JSON object whose size field is the day's
            // triggered count.
            val countJson = JsonParser().parse(IntentUtil.extractMsg(intent)).asJsonObject
            if (countJson != null) {
                // A size of 3, for example, shows the row titled with 3. A missing size or a size
                // of 0 hides the row and resets the count to 0.
                if (countJson.has("size") && countJson["size"].asInt > 0) {
                    dailyAlertCountPIV.textTitle.text = ResourceUtil.getString(R.string.common_triggered_alertsd, countJson["size"].asInt)
                    dailyAlertCountPIV.visibility = View.VISIBLE
                } else {
                    dailyAlertCountPIV.textTitle.text = ResourceUtil.getString(R.string.common_triggered_alertsd, 0)
                    dailyAlertCountPIV.visibility = View.GONE
                }
            }
        } else {
            // A failed response also hides the row.
            dailyAlertCountPIV.textTitle.text = ResourceUtil.getString(R.string.common_triggered_alertsd, 0)
            dailyAlertCountPIV.visibility = View.GONE
        }
    }

    /**
     * Each alert copies symbol, market and secType from the response envelope, so the adapter's
     * items carry the contract identity. A failed response or an unparsable message clears the
     * list, and the empty view then follows the adapter's contents.
     */
    private fun onLoadStockAlertListComplete(intent: Intent?) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            AlertQuote.fromJson(IntentUtil.extractMsg(intent))?.let { alertQuote ->
                alertQuote.item?.forEach { alert ->
                    alert.symbol = alertQuote.symbol
                    alert.market = alertQuote.market
                    alert.secType = alertQuote.secType
                }

                adapter.setData(alertQuote.item)
            } ?: adapter.setData(null)
        } else {
            adapter.setData(null)
        }

        showEmptyView(adapter.isEmpty())
    }

    /**
     * Exactly one of the list and the empty view is visible at a time.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            emptyView.visibility = View.VISIBLE
            alertRV.visibility = View.GONE
        } else {
            alertRV.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.WI_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete(intent)
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete(intent)
            }
        })
        registerEvent(Event.OPTION_DETAIL_FUNDAMENTAL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockDetailComplete(intent)
            }
        })
        registerEvent(Event.PUSH_ALERT_COUNT, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockAlertCountComplete(intent)
            }
        })
        registerEvent(Event.PUSH_ALERT_LIST, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadStockAlertListComplete(intent)
            }
        })
        // A failed modify reloads the list so that it matches the server again; a successful one
        // does not reload.
        registerEvent(Event.PUSH_ALERT_MODIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!IntentUtil.isSuccess(intent)) {
                    updateQuoteAlerts()
                }
            }
        })
        // A delete reloads the list only when it succeeds.
        registerEvent(Event.PUSH_ALERT_DELETE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (IntentUtil.isSuccess(intent)) {
                    updateQuoteAlerts()
                }
            }
        })
    }

    override fun onClickTextRight() {
        super.onClickTextRight()
        // The right action text opens the screen for managing all alerts.
        StockDetailNavigations.startManageAlerts(this)
    }

    override fun onClick(v: View?) {
        // Repeated fast clicks are dropped before any navigation.
        if (ViewUtil.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.alerts_daily_count -> IMessageCenterNavigations.startPushMessageActivity(context)

            // Creating an alert is blocked with a toast when alert pushes are off or the contract
            // is crypto. Otherwise the create screen opens with REQUEST_UPDATE_ALERT so that its
            // result triggers a reload.
            R.id.alerts_create -> {
                if (!AlertModel.isAlertPushEnabled(this)) {
                    Toasts.show(R.string.common_you_have_turned_off_the)
                    return
                } else if (contract?.isDigiccy == true) {
                    Toasts.show(R.string.common_sorry_cryptos_does_not_support)
                    return
                }

                StockDetailNavigations.startCreateAlerts(this, contract, REQUEST_UPDATE_ALERT)
            }

            // Tapping the quote header opens the stock detail page, but only when a contract is
            // known.
            R.id.alerts_quote_layout -> {
                contract?.let {
                    Navigations.startStockDetail(this, it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result from the create-alert screen that returns RESULT_OK triggers a reload.
        if (requestCode == REQUEST_UPDATE_ALERT && resultCode == Activity.RESULT_OK) {
            updateQuoteAlerts()
        }
    }
}
