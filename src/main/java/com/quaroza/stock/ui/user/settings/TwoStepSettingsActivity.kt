/*
 * Shows and changes the two-step verification settings, using a bitmask where 1 means sign-in, 2
 * means trade and 3 means both. Each resume requests the OTP status and shows a loading dialog.
 * The AUTH_OTP_STATUS receiver turns the reply into a mask and passes it to updatePosition, which
 * sets the rows, the state text and the on/off title. Tapping a row builds a new mask and asks for
 * a six-digit code through VerifyOtpCodeDialog. A successful check applies the new mask, and a
 * dismissal re-renders the stored one.
 */
package com.quaroza.stock.ui.user.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.lazyFind
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.SixPasswordDialog
import base.stock.widget.PrefItemView
import base.stock.widget.dialog.CommonDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeUPNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.IntentValueHolder
import java.lang.reflect.Proxy
import kotlin.jvm.JvmStatic

/**
 * 两步验证  设置界面
 */
class TwoStepSettingsActivity : BaseStockActivity(), View.OnClickListener {

    private val prefSignIn: PrefItemView by lazyFind(R.id.pref_item_signin)
    private val prefTrade: PrefItemView by lazyFind(R.id.pref_item_trade)
    private val prefState: PrefItemView by lazyFind(R.id.pref_item_2step_state)

    private val perfOnOff: PrefItemView by lazyFind(R.id.pref_item_2step_open)
    private val locationPanel: View by lazyFind(R.id.location_panel)


    /**
     * Mask last applied by updatePosition (0 to 3). The dialogs fall back to it when a change is
     * rejected or dismissed.
     */
    var position: Int = 0


    // 是否从令牌App进入，是则返回时直接结束当前页
    var isFromTokenApp = false


    /**
     * Written only by the status receiver: false when status is not 1, true when status is 1 and
     * isTradeUp holds. Otherwise it keeps its previous value.
     */
    private var tradeupOpen = false

    /**
     * A null intent leaves isFromTokenApp as it was. An intent without the extra resets it to
     * false.
     */
    private fun getExtras(intent: Intent?) {
        if (intent == null) {
            return
        }
        isFromTokenApp = intent.getBooleanExtra(EXTRA_FROM_TOKEN_APP, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_step_verification_mgmt)
        setContentView(R.layout.activity_two_step_settings)


        getExtras(intent)


        prefSignIn.setOnClickListener(this)
        prefTrade.setOnClickListener(this)

        perfOnOff.setOnClickListener(this)
        findViewById<View>(R.id.pref_item_relink).setOnClickListener(this)

        // Renders the empty mask, so both rows stay disabled until the status reply arrives.
        updatePosition(0)
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-reads the flag so a reused instance follows the latest launch's back behaviour.
        getExtras(intent)
    }


    override fun loadDataOnResume() {
        // The loading dialog shown here is hidden by the AUTH_OTP_STATUS receiver.
        AccountKernelModel.getOtpStatus()
        showLoadingDialog(R.string.common_loading)
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.AUTH_OTP_STATUS, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Hidden before the success check so a failed reply does not leave the dialog up.
                // A failure leaves the displayed mask unchanged.
                hideLoadingDialog()
                if (!IntentUtil.isSuccess(intent)) {
                    return
                }
                val msg = IntentUtil.extractMsg(intent)
                // This local shadows the field. Because it starts at 0, a missing key or parse
                // error ends in updatePosition(0) through the finally block.
                var position = 0
                try {
                    val jsonMap = GsonHelper.getAsJsonObject(msg, "data")
                    // Any status other than 1 returns early, but finally still runs and renders
                    // mask 0.
                    if (jsonMap.get("status").asInt != 1) {
                        tradeupOpen = false
                        return
                    }
                    val verifyMap = jsonMap.getAsJsonObject("verify")
                    if (verifyMap.get("signin").asInt == 1) {
                        // Example: signin 1 and trade 1 give 0 or 1 or 2 = 3, so both rows are
                        // checked.
                        position = position or 1
                    }
                    if (verifyMap.get("trade").asInt == 1) {
                        position = position or 2
                    }

                    if (KernelService.getAndroidService().isTradeUp) {
                        tradeupOpen = true
                    }
                } catch (ignored: Exception) {
                } finally {
                    // Runs after success, after the early return and after a caught exception.
                    updatePosition(position)
                }
            }
        })

    }

    private fun updatePosition(position: Int) {
        this.position = position
        // Example: position 2 leaves sign-in unchecked and trade checked.
        prefSignIn.setChecked(position and 1 != 0)
        prefTrade.setChecked(position and 2 != 0)
        // && binds tighter than ||, so the enabled branch is taken when any bit is set, or when
        // isTradeUp and tradeupOpen both hold even with mask 0.
        if (position != 0 || KernelService.getAndroidService().isTradeUp && tradeupOpen) {
            prefState.setRightText(R.string.common_enabled)

            prefSignIn.setEnabled(true)
            prefTrade.setEnabled(true)
            perfOnOff.setTitle(R.string.common_turn_off_step_verification)
            ViewUtil.setVisibleOrGone(locationPanel, true)
        } else {
            prefSignIn.setEnabled(false)
            prefTrade.setEnabled(false)

            prefState.setRightText(R.string.common_turn_off)
            perfOnOff.setTitle(R.string.common_enable_step_verification_1)
            ViewUtil.setVisibleOrGone(locationPanel, false)
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            // This is the negation of updatePosition's condition. In the off state, the enable
            // screen starts only after checkAccount passes. In the on state, the close
            // confirmation is shown.
            R.id.pref_item_2step_open -> if (position == 0 && (!KernelService.getAndroidService().isTradeUp || !tradeupOpen)) {
                if (checkAccount()) {
                    startActivity(Intent(this, TwoStepOpenActivity::class.java))
                }
            } else {
                showCloseDialog()
            }
            // changePosition reads the rows' current checked states rather than the stored field.
            R.id.pref_item_signin, R.id.pref_item_trade -> changePosition()
            R.id.pref_item_relink ->
                if (KernelService.getAndroidService().isTradeUp) {
                    ITradeUPNavigations.openTwoStepVerificationRestoreActivity(this)
                } else {
                    Navigations.startReassociateTigerKey(this)
                }
        }
    }

    /**
     * Both buttons send a tracking event. On confirm, TwoStepCloseActivity opens when isTradeUp
     * holds, otherwise the close page opens in the inner browser.
     */
    private fun showCloseDialog() {
        TrackUtils.onPageView("关闭两步验证页")

        CommonDialog.Builder(this)
                .setTitle(R.string.common_turn_off_step_verification)
                .setContent(R.string.common_after_disabling_step_verification_your)
                .setNegativeButton(R.string.mobile_comm_common_cancel) { dialog, which ->
                    TrackUtils.onActionClick("关闭两步验证页", "取消按钮")
                }
                .setPositiveButton(R.string.common_ok_4) { dialog, which ->
                    if (KernelService.getAndroidService().isTradeUp) {
                        startActivity(Intent(this, TwoStepCloseActivity::class.java))
                    } else {
                        Navigations.startInnerBrowser(this, WebApi.URL_CLOSE_TWO_STEP)
                    }
                    TrackUtils.onActionClick("关闭两步验证页", "确认按钮")
                }
                .show()
    }


    private fun changePosition() {
        // At least one bit must stay set. Dismissing the message re-renders the rows from the last
        // stored mask.
        if (!prefSignIn.isChecked() && !prefTrade.isChecked()) {
            val dialogs = MessageDialogs.showMessage(this, 0, R.string.common_sv_need_to_be_enabled, R.string.mobile_comm_common_confirm, null)
            dialogs.setOnDismissListener(DialogInterface.OnDismissListener { updatePosition(this@TwoStepSettingsActivity.position) })
            return
        }
        // Example: sign-in checked and trade unchecked gives 1, which is then sent for code
        // verification.
        var position = 0
        if (prefSignIn.isChecked()) {
            position = position or 1
        }
        if (prefTrade.isChecked()) {
            position = position or 2
        }
        VerifyOtpCodeDialog(position).show()
    }


    override fun onBackPressed() {
        // The page finishes instead of using the default back handling, and the flag is cleared so
        // a later back press behaves normally.
        if (isFromTokenApp) {
            finish()
            isFromTokenApp = false
        } else {
            super.onBackPressed()
        }
    }

    private fun checkAccount(): Boolean {
        // Returns true only when a live account is opened. Otherwise it shows a message and
        // returns false. The message's button opens account opening unless the account service
        // reports limited permission.
        if (KernelService.getTradeService().isAnyLiveOpened) {
            return true
        } else {
            MessageDialogs.showMessage(this, 0,
                    R.string.common_you_cannot_enable_step_verification_1, R.string.common_open_account_1
            ) { dialog, which ->
                if (!KernelService.getAccountService().isAccountPermissionLimited(this@TwoStepSettingsActivity)) {
                    Navigations.startOpenAccount(this@TwoStepSettingsActivity)
                }
                dialog.dismiss()
            }
            return false
        }
    }


    inner class VerifyOtpCodeDialog(/**
                                    1 : 登录
                                    2: 交易
                                    3: 登录和交易
                                     */
            var requirePosition: Int) : SixPasswordDialog(this@TwoStepSettingsActivity, Event.AUTH_OTP_POSITION) {
        /**
         * Sends the requested mask together with the entered code. The base dialog listens for
         * Event.AUTH_OTP_POSITION for the result.
         */
        override fun onVerify(password: CharArray) {
            AccountKernelModel.setOtpPosition(requirePosition, password)
        }

        /**
         * Applying the mask through updatePosition also stores it in the field. If this runs
         * before onDismiss, the dismissal re-renders the new mask.
         */
        override fun onEventSuccess() {
            updatePosition(requirePosition)
        }

        /**
         * Re-renders the stored mask, undoing unconfirmed row changes when the dialog closes.
         */
        override fun onDismiss() {
            updatePosition(this@TwoStepSettingsActivity.position)
        }
    }

    companion object {

        /**
         * Key read by getExtras.
         */
        private const val EXTRA_FROM_TOKEN_APP = "fromTokenApp"

        @JvmStatic
        fun startCloseActivity(context: Context, linkCode: String?) {
            val i = Intent(context, TwoStepCloseActivity::class.java)
            val h = ArgumentsHandler(IntentValueHolder(i))
            val p = Proxy.newProxyInstance(TwoStepCloseActivityExtra::class.java.classLoader,
                    arrayOf<Class<*>>(TwoStepCloseActivityExtra::class.java),
                    h) as TwoStepCloseActivityExtra
            // The assignment is dispatched to ArgumentsHandler's invoke. A null linkCode is passed
            // on as it is.
            p.apply { extraLinkCode = linkCode }
            // Started only after the proxy assignment, so whatever the handler writes is already
            // on the intent.
            Navigations.startActivity(context, i)
        }

    }
}
