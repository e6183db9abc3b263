/*
 * Shows the account security settings screen and sends each row tap to the matching page, browser
 * URL or dialog. onCreate attaches click listeners and decides which rows are visible from feature
 * flags, fingerprint support, whether a trade password is set and whether this is the TU app. Each
 * resume requests user settings and auth status, then redraws from local state; the results arrive
 * later as broadcasts registered in onCreateEventHandler, which redraw the affected rows. Turning
 * fingerprint trading off goes through a confirmation dialog, and the switch is reset from
 * TradePrefs on dismiss and when AUTH_FINGERPRINT_OFF arrives. onStop saves personal settings each
 * time the screen stops.
 */
package base.stock.trade.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.fingerprint.FingerprintUtils
import base.stock.widget.PrefItemView
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.model.ConfigModel
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.BaseStockActivity

/**
 * 账户安全设置
 */
internal class SecuritySettingsActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * View fields resolved through lazyFind; every use of them in this class comes after
     * setContentView in onCreate.
     */
    private val prefItemModifyLogInPassword: PrefItemView by lazyFind(R.id.pref_item_modify_log_in_password)
    private val prefItemModifyTradePassword: PrefItemView by lazyFind(R.id.pref_item_modify_trade_password)
    private val prefAutoLogout: PrefItemView by lazyFind(R.id.pref_item_auto_logout)
    private val prefSecurityQuestion: PrefItemView by lazyFind(R.id.pref_item_security_question)
    private val prefFingerTrade: PrefItemView by lazyFind(R.id.pref_item_finger_trade)
    private val prefFingerUnlock: PrefItemView by lazyFind(R.id.pref_item_finger_unlock)
    private val layoutSecurity: LinearLayout by lazyFind(R.id.layout_security)
    private val twoStepManagement: PrefItemView by lazyFind(R.id.pref_item_2step_management)
    private val deviceManager: PrefItemView by lazyFind(R.id.pref_item_device_manager)
    private val btnBiometricRules : TextView by lazyFind(R.id.text_biometric_rules)
    private val tvSubtitlePrivacyAndSafety : TextView by lazyFind(R.id.tv_subtitle_privacy_and_safety)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setTitle(R.string.common_security_settings)
        setBackEnabled(true)
        setContentView(R.layout.activity_security_settings)

        prefItemModifyLogInPassword.setOnClickListener(this)
        prefItemModifyTradePassword.setOnClickListener(this)
        prefAutoLogout.setOnClickListener(this)
        prefSecurityQuestion.setOnClickListener(this)
        deviceManager.setOnClickListener(this);
        btnBiometricRules.setOnClickListener(this)
        twoStepManagement.setOnClickListener(this)
        // 两步验证功能隐藏
        twoStepManagement.visibleOrGone(FeaturesConfigModel.isFalse("SecuritySettingsHide"))
        // The security question row also needs at least one opened live account and isTradeUp
        // being false.
        ViewUtil.setVisibleOrGone(prefSecurityQuestion,
            TigerAccountModel.isAnyLiveOpened() && !KernelService.androidService.isTradeUp && FeaturesConfigModel.isFalse("SecuritySettingsHide"))
        //是否支持指纹验证，并且设置了交易密码
        if (FingerprintUtils.isDeviceSupport(this) && TigerAccountModel.isSetTradePassword()) {
            // The fingerprint rows, their notes and their click listeners are set up only in this
            // branch; the biometric rules link also needs the "me_Biometric_rules" config.
            prefFingerTrade.setOnClickListener(this)
            ViewUtil.setVisibleOrGone(prefFingerTrade, true)
            ViewUtil.setVisibleOrGone(findViewById<View>(R.id.pref_item_finger_note), true)
            prefFingerUnlock.setOnClickListener(this)
            ViewUtil.setVisibleOrGone(prefFingerUnlock, true)
            ViewUtil.setVisibleOrGone(findViewById<View>(R.id.pref_item_finger_text_view), true)
            ViewUtil.setVisibleOrGone(btnBiometricRules,ConfigModel.isShow("me_Biometric_rules"))
        }

        // Runs after the visibility calls above, so in the TU app these three views stay hidden.
        if(SDKFeatureConfig.getConfig().isTUApp){
            prefAutoLogout.gone()
            deviceManager.gone()
            tvSubtitlePrivacyAndSafety.gone()
        }
        // Fills the account rows from local state before any server result arrives.
        updateAccountViews()
    }

    /**
     * Redraws after resume or a successful auth update; the fingerprint switch is synced only
     * while its row is visible.
     */
    private fun updateViews() {
        if (prefFingerTrade.getVisibility() == View.VISIBLE) {
            prefFingerTrade.setChecked(TradePrefs.isFingerprintEnable());
        }
        updateAccountViews()
    }

    /**
     * Redraws the rows that depend on account state; it is called from onCreate, updateViews and
     * three event handlers.
     */
    private fun updateAccountViews() {
        // The security block is hidden when isNotBindThirdPartyAccount() is true.
        ViewUtil.setVisibleOrGone(layoutSecurity, !AccountKernelModel.isNotBindThirdPartyAccount())
        // The trade password row shows for a deposited, non-virtual account, or whenever a trade
        // password is already set.
        ViewUtil.setVisibleOrGone(prefItemModifyTradePassword, (KernelService.tradeService.isDeposit && !KernelService.tradeService.isUsingVirtual) ||
                TigerAccountModel.isSetTradePassword())
        val autoLogout = KernelPrefs.getAutoLogoutInterval()
        // For example, an interval of 15 gives "15" followed by the minute string; 0 or a negative
        // value shows the stay-logged-in text.
        if (autoLogout > 0) {
            prefAutoLogout.setRightText("${KernelPrefs.getAutoLogoutInterval()}${ResourceUtil.getString(R.string.common_minute_2)}")
        } else {
            prefAutoLogout.setRightText(ResourceUtil.getString(R.string.common_stay_logged_in));
        }
    }

    /**
     * Starts both requests before redrawing, so the screen first shows local state and is
     * refreshed again by the GET_USER_SETTING_INFO and AUTH_VERIFY handlers.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        AccountKernelModel.getUserSettingInfo(Event.GET_USER_SETTING_INFO)
        refreshAuthStatus()
        updateViews()
    }

    override fun onStop() {
        super.onStop()
        // Called on every stop, including when this screen opens another page.
        AccountKernelModel.updatePersonalSetting()
    }

    private fun refreshAuthStatus() {
        AccountStatusModel.refreshAuthStatus()
    }


    /**
     * Registers the broadcast handlers that answer the requests made in loadDataOnResume and by
     * the fingerprint dialog.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.AUTH_VERIFY, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Hides the progress bar and, on success, redraws.
                onUpdateAuthStateComplete(intent)
            }
        })
        registerEvent(Event.TRADE_VERIFY_PASSWORD, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateAccountViews()
            }
        })
        registerEvent(Event.OPEN_ACCOUNT_AVAILABLE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Redraws only when the intent reports success without an error.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    updateAccountViews()
                }
            }
        })
        registerEvent(Event.GET_USER_SETTING_INFO, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // The security question text depends on the settings just fetched, so it is
                    // updated here and not in updateAccountViews.
                    updateSecurityQuestion()
                    updateAccountViews()
                }
            }
        })
        registerEvent(Event.AUTH_FINGERPRINT_OFF, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Checked with isSuccess rather than isSuccessWithoutError; the switch below is
                // reset from TradePrefs either way.
                if (IntentUtil.isSuccess(intent)) {
                    TradePrefs.setFingerprintEnable(false)
                }
                //如果关闭失败把状态更回去
                prefFingerTrade.setChecked(TradePrefs.isFingerprintEnable())
            }
        })
    }

    /**
     * Shows the "set" string when a security question exists, otherwise the "to be set" string.
     */
    private fun updateSecurityQuestion() {
        prefSecurityQuestion.setRightText(ResourceUtil.getString(if (AccountKernelModel.hasSetSecurityQuestion())
            R.string.common_setted else R.string.common_to_be_set))
    }

    /**
     * Dispatches on the clicked view's id; ids that match no branch are ignored.
     */
    override fun onClick(v: View) {
        val id = v.id

        if (id == R.id.text_biometric_rules) {  //指纹和人脸的声明规则
            Navigations.startInnerBrowser(context, WebApi.URL_BIOMETRIC_RULES)
        }else if (id == R.id.pref_item_modify_log_in_password) {  //修改登录密码
            onClickModifyLogInPassword()
        } else if (id == R.id.pref_item_modify_trade_password) {   //修改交易密码
            onClickModifyTradePassword()
        } else if (id == R.id.pref_item_auto_logout) {  //自动登出
            onClickAutoLogout()
        } else if (id == R.id.pref_item_security_question) {  //安全提问
            onClickSecurityQuestion()
        } else if (id == R.id.pref_item_2step_management) {   //两步验证管理
            onClickTwoStepManagement()
        } else if (id == R.id.pref_item_finger_trade) {   //指纹交易
            onClickFingerprint()
        } else if (id == R.id.pref_item_finger_unlock) {   //指纹/面容解锁
            onClickFingerUnlock()
        }else if(id == R.id.pref_item_device_manager){            //多设备管理
            onClickDeviceManager()
        }

    }

    private fun onClickFingerUnlock() {
        ITradeNavigations.startFingerprintLockOpenActivity(this)
    }

    /**
     * A checked switch opens the fingerprint enabling page; an unchecked one asks for confirmation
     * before turning fingerprint trading off.
     */
    private fun onClickFingerprint() {
        if (prefFingerTrade.isChecked) {
            ITradeNavigations.startFingerprintOpenActivity(this)
        } else {
            showCloseFingerprintMessage(this, ResourceUtil.getString(R.string.common_confirm_to_close_touch_id),
                    ResourceUtil.getString(R.string.mobile_comm_common_confirm), ResourceUtil.getString(R.string.mobile_comm_common_cancel))
        }
    }

    /**
     * Builds a confirmation dialog from the wait layout, with its progress bar hidden so that only
     * the message shows.
     */
    private fun showCloseFingerprintMessage(activity: Activity, dialogContent: String, positiveBtnString: String,
                                            negativeBtnString: String) {
        val builder = CommonDialog.Builder(activity)
        val view = builder.inflate(R.layout.dialog_wait_layout);
        val progress = view.findViewById(R.id.dialog_progress) as ProgressBar?;
        val textContent = view.findViewById(R.id.text_dialog_content) as TextView?;
        ViewUtil.setVisibleOrGone(progress, false)
        // Fails with a NullPointerException if the layout lacks text_dialog_content.
        textContent!!.text = dialogContent
        builder.setNegativeButton(negativeBtnString, null)
        builder.setCustomContent(view)
        // Confirming requests the server-side close and shows the progress bar, which
        // onUpdateAuthStateComplete hides.
        builder.setPositiveButton(positiveBtnString) { dialog, which ->
            AccountKernelModel.closeFingerprint()
            showProgressBar()
        }
        val dialog = builder.build()
        // On any dismiss, including cancel, the switch is reset to the stored preference, so it
        // goes back to its old state until AUTH_FINGERPRINT_OFF changes TradePrefs.
        dialog.setOnDismissListener {
            prefFingerTrade.setChecked(TradePrefs.isFingerprintEnable())
        }
        ViewUtil.showDialog(dialog)
    }

    private fun onClickAutoLogout() {
        Navigations.startAutoLogoutPage(context)
    }

    private fun onClickSecurityQuestion() {
        // Opens the reset URL when a question already exists, otherwise the set URL.
        if (AccountKernelModel.hasSetSecurityQuestion()) {
            Navigations.startInnerBrowser(context, WebApi.URL_RESET_SECURITY_QUESTION)
        } else {
            Navigations.startInnerBrowser(context, WebApi.URL_SET_SECURITY_QUESTION)
        }
    }

    private fun onClickTwoStepManagement() {
        Navigations.startTwoStepSettingPage(this)
    }

    private fun onClickModifyLogInPassword() {
        Navigations.startModifyLoginPasswordPage(this)
    }

    private fun onClickModifyTradePassword() {
        // Sends the user to create a trade password when one is still needed, otherwise to the
        // page that changes it.
        if (TigerAccountModel.needSetTradePassword()) {
            ITradeNavigations.startCreateTradePassword(this)
        } else {
            Navigations.startModifyTradePasswordPage(this)
        }
    }

    /**
     * 状态更新结果
     */
    private fun onUpdateAuthStateComplete(intent: Intent) {
        // The views are redrawn only on success, but the progress bar is hidden on every result.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            updateViews()
        }
        hideProgressBar()
    }


    /**
     * 多设备管理
     */
    private fun onClickDeviceManager(){
        Navigations.startDeviceManager(context)
    }

}
