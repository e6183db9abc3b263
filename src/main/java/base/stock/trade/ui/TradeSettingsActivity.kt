/*
 * Shows a trade settings screen where each toggle row is loaded from TradePrefs and written back
 * the moment the user flips it. onCreate inflates the layout, wires every row through initViews,
 * and registers an observer that re-checks on each start whether the position row should show.
 * onResume warns when offline and re-hides the fractional-shares section, and onStop calls
 * AccountKernelModel.updatePersonalSetting every time the screen stops. Clicks on the position and
 * order-limit rows navigate away. A result with request code 5 refreshes permission status and
 * then re-runs the fractional-shares refresh one second later.
 */
package base.stock.trade.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.addLifecycleEventObserver
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.Notifications
import base.stock.tools.network.NetworkUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.TradeNavigationsImpl
import base.stock.widget.PrefItemView
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity

/**
 * Acts as its own click listener, but only the order-limit and position rows are registered, so
 * onClick sees just those two ids.
 */
class TradeSettingsActivity : BaseStockActivity(), View.OnClickListener {

    companion object {
        /**
         * Intent extra key: when true, tapping the position row ends this screen with an OK result
         * instead of opening the position settings page again.
         */
        const val IS_FROM_POSITION_SETTING = "is_from_position_setting"
    }

    /**
     * Rows are bound by id through lazyFind delegates, and initViews first touches them only after
     * setContentView has run in onCreate.
     */
    private val prefOrderAlertSound by lazyFind<PrefItemView>(R.id.pref_item_order_alert_sound)
    private val prefOrderAlertVibrate by lazyFind<PrefItemView>(R.id.pref_item_order_alert_vibrate)

    private val prefPortfolioAdd by lazyFind<PrefItemView>(R.id.pref_item_settings_portfolio_add)
    private val prefMktOrderRisk by lazyFind<PrefItemView>(R.id.pref_item_settings_mkt_order_risk)
    private val prefOutsideRthRisk by lazyFind<PrefItemView>(R.id.pref_item_settings_order_outside_rth_risk)
    private val prefOrderLimit by lazyFind<PrefItemView>(R.id.pref_item_settings_order_limit)
    private val prefPosition by lazyFind<PrefItemView>(R.id.pref_item_settings_position)
    private val prefStockRiskAlert by lazyFind<PrefItemView>(R.id.pref_item_settings_stock_risk_alert)
    private val prefDayTradeRiskAlert by lazyFind<PrefItemView>(R.id.pref_item_settings_day_trade_alert)
    private val prefShortRiskAlert by lazyFind<PrefItemView>(R.id.pref_item_settings_short_risk_alert)
    private val prefOptionShortRiskAlert by lazyFind<PrefItemView>(R.id.pref_item_settings_option_short_risk_alert)
    private val prefOrderPreview by lazyFind<PrefItemView>(R.id.pref_item_settings_order_preview)
    private val prefQuickOrderPreview by lazyFind<PrefItemView>(R.id.pref_item_settings_quick_order_preview)
    private val prefPreOnOrderReminder by lazyFind<PrefItemView>(R.id.pref_item_settings_pre_on_order_reminder)
    private val prefAutoExitAfterTrade by lazyFind<PrefItemView>(R.id.pref_item_settings_auto_exit_after_trade)
    private val prefPendingOrderReminder by lazyFind<PrefItemView>(R.id.pref_item_settings_pending_order_reminder)


    /**
     * Header that refreshFractionShares hides together with the fractional-shares row.
     */
    private val titleTradingAccess by lazyFind<View>(R.id.title_trading_access)
    private val prefFractionalShares by lazyFind<PrefItemView>(R.id.pref_item_settings_fractional_shares)

    private val prefStockRspMargin by lazyFind<PrefItemView>(R.id.pref_item_settings_stock_rsp_margin)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setTitle(R.string.common_trade_settings)
        setBackEnabled(true)
        setContentView(R.layout.tt_sdk_activity_trade_settings)
        initViews()
        // Runs on every ON_START, not only at creation, so the position row follows
        // PositionSettingsModel's current support each time the screen returns to the foreground.
        addLifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                prefPosition.visibleOrGone(PositionSettingsModel.isPositionSettingsSupported())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a toast is shown; the rows still render from local prefs while offline.
        if (!NetworkUtil.available()) {
            Toasts.show(R.string.common_network_is_not_connected)
        }
        refreshFractionShares()
    }

    override fun onStop() {
        super.onStop()
        AccountKernelModel.updatePersonalSetting()
    }

    private fun initViews() {

        prefOrderLimit.setOnClickListener(this)
        prefPosition.setOnClickListener(this)

        // Each row gets its stored value before its listener is attached, so the initial
        // assignment fires no callback, writes nothing back and plays no sound or vibration.
        prefOrderAlertSound.checkBox.isChecked = TradePrefs.isOpenOrderAlertSound()
        prefOrderAlertSound.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.openOrderAlertSound(isChecked)
            // The sample sound plays only when the option is switched on, never when it is
            // switched off.
            if (isChecked) {
                Notifications.makeSound()
            }
        }
        prefOrderAlertVibrate.checkBox.isChecked = TradePrefs.isOpenOrderAlertVibrate()
        prefOrderAlertVibrate.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.openOrderAlertVibrate(isChecked)
            if (isChecked) {
                Notifications.vibrate()
            }
        }

        // The portfolio-add row is shown only when the SDK config reports isTUApp; its toggle is
        // still wired either way.
        prefPortfolioAdd.visibleOrGone(SDKFeatureConfig.config.isTUApp())
        prefPortfolioAdd.checkBox.isChecked = TradePrefs.isPortfolioAddEnable()
        prefPortfolioAdd.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.enablePortfolioAdd(isChecked)
        }

        prefMktOrderRisk.checkBox.isChecked = TradePrefs.isPlaceMktOrderTipsEnable()
        prefMktOrderRisk.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.enablePlaceMktOrderTips(isChecked)
        }
        prefOutsideRthRisk.checkBox.isChecked = TradePrefs.isOutsideRthAlert()
        prefOutsideRthRisk.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setOutsideRthAlert(isChecked)
        }
        prefStockRiskAlert.checkBox.isChecked = TradePrefs.isStockRiskAlert()
        prefStockRiskAlert.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setStockRiskAlert(isChecked)
        }
        prefDayTradeRiskAlert.checkBox.isChecked = TradePrefs.isDayTradeRemainingRiskAlert()
        prefDayTradeRiskAlert.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setDayTradeRemainingRiskAlert(isChecked)
        }
        prefShortRiskAlert.checkBox.isChecked = TradePrefs.isShortRiskAlert()
        prefShortRiskAlert.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setShortRiskAlert(isChecked)
        }
        prefOptionShortRiskAlert.checkBox.isChecked = TradePrefs.isOptionShortRiskAlert()
        prefOptionShortRiskAlert.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setOptionShortRiskAlert(isChecked)
        }
        // This pref stores "hidden", so the checkbox shows its inverse. For example,
        // getOrderPreviewHidden() false gives a checked box, and unchecking it stores hidden =
        // true. The three rows below follow the same rule.
        prefOrderPreview.checkBox.isChecked = !TradePrefs.getOrderPreviewHidden()
        prefOrderPreview.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setOrderPreviewHidden(!isChecked)
        }

        prefQuickOrderPreview.checkBox.isChecked = !TradePrefs.getQuickOrderPreviewHidden()
        prefQuickOrderPreview.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setQuickOrderPreviewHidden(!isChecked)
        }

        prefPreOnOrderReminder.checkBox.isChecked = !TradePrefs.getPreOnOrderReminderHidden()
        prefPreOnOrderReminder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setPreOnOrderReminderHidden(!isChecked)
        }

        prefStockRspMargin.checkBox.isChecked = !TradePrefs.getStockRspMarginHidden()
        prefStockRspMargin.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setStockRspMarginHidden(!isChecked)
        }

        // Unlike the preview rows, this pref and the pending-order reminder are stored as-is:
        // checked means true.
        prefAutoExitAfterTrade.checkBox.isChecked = TradePrefs.getAutoExitAfterTrade()
        prefAutoExitAfterTrade.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setAutoExitAfterTrade(isChecked)
        }

        prefPendingOrderReminder.checkBox.isChecked = TradePrefs.getPendingOrderReminder()
        prefPendingOrderReminder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            TradePrefs.setPendingOrderReminder(isChecked)
        }

        // Under TradeUp, these three rows are hidden whatever their stored values are, and their
        // listeners stay attached.
        if (KernelService.getAndroidService().isTradeUp()) {
            ViewUtil.setVisibleOrGone(prefOutsideRthRisk, false)
            ViewUtil.setVisibleOrGone(prefStockRiskAlert, false)
            ViewUtil.setVisibleOrGone(prefPreOnOrderReminder, false)
        }

        // Feature flags are looked up by string name, and a true flag hides the matching row.
        if (FeaturesConfigModel.isTrue("OptionsShortWarningHide")) {
            prefOptionShortRiskAlert.gone()
        }

        if (FeaturesConfigModel.isTrue("AutoExitAfterTradeHide")) {
            prefAutoExitAfterTrade.gone()
        }

        prefOptionShortRiskAlert.visibleOrGone(FeaturesConfigModel.isFalse(
            "OptionsShortWarningHide"))

        prefStockRspMargin.visibleOrGone(false)

        prefPreOnOrderReminder.gone()
        prefOrderPreview.gone()
    }

    /**
     * Hides both the trading-access header and the fractional-shares row. It runs on every resume
     * and again after the request-code-5 result, so both stay hidden after each of those events.
     */
    private fun refreshFractionShares() {
        titleTradingAccess.gone()
        prefFractionalShares.gone()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the call does nothing.
        when (v?.id) {
            R.id.pref_item_settings_position -> {
                // A missing extra or a null intent counts as false, so the position settings page
                // opens.
                if (intent?.getBooleanExtra(IS_FROM_POSITION_SETTING, false) ?: false) {
                    finishWithResultOK()
                } else
                    TradeNavigationsImpl.startPositionSettingPage(context)
                // The tracking event is logged on both branches, whether the screen finishes or
                // navigates.
                TrackUtils.onAppBehavior("综合账户", "交易设置-持仓设置")
            }
            R.id.pref_item_settings_order_limit -> {
                ITradeNavigations.startOrderLimitSettingPage(context)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 5 first asks AccountStatusModel to refresh permission status and then
            // schedules a fractional-shares refresh.
            5 -> {
                AccountStatusModel.doUpdatePermissionStatus()
                // The delayed task is posted on a row view and can run after the activity is gone,
                // so the isDestroyed check keeps it from touching views of a destroyed screen.
                prefFractionalShares.postDelayed({
                    if (!isDestroyed) refreshFractionShares()
                }, 1000)
            }
        }
    }
}
