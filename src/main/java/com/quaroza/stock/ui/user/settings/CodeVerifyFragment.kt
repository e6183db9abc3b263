/*
 * Implements a screen where the user types a code sent by e-mail or phone, plus static entry
 * points that send the first code and build the intent that opens this screen. sendCodeForVerify
 * runs a captcha through captchaFuture and requests a code via AuthModel. On success it hands the
 * caller an Intent from getIntentForVerify, which stores a VerifyPolicy, the process and the
 * e-mail flag as arguments. On screen, a completed entry goes to that VerifyPolicy, which checks
 * the code and on success sets RESULT_OK and finishes the activity. Resending goes through the
 * captcha listener callbacks and restarts a 60-second countdown that keeps both send buttons
 * disabled.
 */
package com.quaroza.stock.ui.user.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.gone
import base.stock.tools.isTriggered
import base.stock.tools.lazyFind
import base.stock.tools.trigger
import base.stock.tools.visible
import base.stock.tools.captcha.ICaptcha
import base.stock.tools.captcha.OnCaptchaListener
import base.stock.tools.captcha.isSuccess
import base.stock.tools.captcha.verify
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R
import com.quaroza.auth.data.Captcha
import com.quaroza.auth.model.AuthModel
import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.data.account.UserInfo
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.OauthEmailCodeRequest
import com.quaroza.kernel.oauth.OauthPhoneCodeRequest
import com.quaroza.kernel.oauth.UniversalOauthModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.FragmentPageArriveFromUtil
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.FragmentContainerActivity
import com.quaroza.stock.ui.FragmentContainerExtra
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog
import com.quaroza.stock.ui.gridpwd.GridPasswordView
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.BundleValueHolder
import com.quaroza.stock.utils.ExtraArguments
import com.quaroza.stock.utils.IntentValueHolder
import java.lang.reflect.Proxy

/**
 * Every extra* property comes from the interface delegation to a proxy over
 * ExtraArguments.argumentsHandler, so these values are whatever that handler resolves, not fields
 * stored in this class.
 */
class CodeVerifyFragment : BaseStockFragment(), GlobalVerifyCodeLoginExtra by Proxy.newProxyInstance(
        GlobalVerifyCodeLoginExtra::class.java.classLoader,
        arrayOf(GlobalVerifyCodeLoginExtra::class.java),
        ExtraArguments.argumentsHandler) as GlobalVerifyCodeLoginExtra, View.OnClickListener,OnCaptchaListener {

    /**
     * Tracking page label used by all TrackUtils calls here; onViewCreated swaps it for the e-mail
     * label when isEmail is true.
     */
    private var sensorPage = "短信验证码页面"

    private var isEmail: Boolean = false
    /**
     * Set by onClick before the captcha starts, because onCaptchaSuccess gets no hint of which
     * button asked; it becomes voiceType 1 for voice and 0 for text.
     */
    private var isVoice:Boolean = false
    private val sendResult by lazyFind<TextView>(R.id.text_send_result)
    private val gridView by lazyFind<GridPasswordView>(R.id.verify_code)
    private val btnSend by lazyFind<TextView>(R.id.text_resend)
    private val textAudio by lazyFind<TextView>(R.id.send_audio)
    /**
     * Created lazily on first use; onViewCreated attaches this fragment as its listener before
     * either send button can be clicked.
     */
    private val captcha: Captcha by lazy {
        Captcha.getInstance(this)
    }

    /**
     * True while a countdown runs; updateSendText disables the resend and voice buttons for as
     * long as it stays true.
     */
    private var pendingSend: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_global_verify_code_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an explicit flag, an e-mail address is recognised by its '@'
        isEmail = if (extraIsEmail != null) {
            extraIsEmail!!
        } else {
            extraUserName?.contains("@") ?: false
        }

        if(isEmail){
            sensorPage = "邮箱注册验证码页"
        }

        extraArriveFrom?.let {
            TrackUtils.onPageView(sensorPage, it)
        }

        captcha.setOnCaptchaListener(this@CodeVerifyFragment)
        btnSend.setOnClickListener(this)
        textAudio.setOnClickListener(this)

        // With a name supplied, the text is built directly, e.g. tel code 86 and name 5551234 give
        // "+86 5551234"; without one, the account's stored contact is loaded instead.
        if (extraUserName?.isNotEmpty() == true) {
            var textResult = if (isEmail) {
                extraUserName!!
            } else {
                "+${extraTelCode} ${extraUserName}"
            }

            updateSendResultText(textResult)
        } else {
            loadUserInfo()
        }

        // Captured by the listener below, so the input event is tracked once per view creation, on
        // the first typed character.
        var hasTrack = false
        gridView.setOnPasswordChangedListener(object: GridPasswordView.OnPasswordChangedListener{
            override fun onChanged(password: CharArray) {
                if(!hasTrack){
                    hasTrack = true
                    TrackUtils.onActionInput(sensorPage, "输入验证码")
                }
            }

            override fun onMaxLength(password: CharArray) {

            }
        })
        // A full entry hides the keyboard and submits the whole grid content at once; no separate
        // confirm button is involved.
        gridView.setOnCompleteInputListener(object: GridPasswordView.OnCompleteInputListener{
            override fun OnCompleteInput(view: GridPasswordView) {
                ViewUtil.hideKeyboard(gridView)
                doVerify(String(gridView.passWord))
            }
        })

        // The countdown starts at once, matching sendCodeForVerify, where a code has already been
        // sent before this screen opens.
        startVerifyCodeCountDown()
        gridView.showKeyBoard()
        gridView.setPasswordVisibility(true)

        (requireActivity() as AppCompatActivity).supportActionBar?.let {
            // When the host activity already shows a support action bar, the layout's own
            // status_action_bar view is hidden so only one bar appears.
            if (it.isShowing) {
                view.findViewById<View>(R.id.status_action_bar).gone()
            }
        }
    }

    /**
     * Fills the sent-to message resource with the address and colours just that address with the
     * theme's colorB1.
     */
    private fun updateSendResultText(userName: String) {
        sendResult.text = StringUtil.getColorTextSpannable(ResourceUtil.getString(R.string.common_verification_code_has_been_sent_3, userName),
                ResourceUtil.getColorFromTheme(context, R.attr.colorB1), false, userName)
    }

    private fun updateSendResultTextByUserInfo(userInfo: UserInfo) {
        if (isEmail) {
            updateSendResultText(userInfo.email.toString())
        } else {
            updateSendResultText("+${userInfo.telCode} ${userInfo.phone}")
        }
    }

    /**
     * Shows the cached account info right away, then refreshes from the network; a successful
     * reply updates both the cache and the displayed address.
     */
    private fun loadUserInfo() {
        AccountKernelModel.getInstance().userInfo?.let { updateSendResultTextByUserInfo(it) }

        UniversalOauthModel.getUserInfo().scheduleUIResumed(this).whenComplete { resp, _ ->
            if (resp.isSuccessful && resp.body() != null && resp.body()!!.data != null) {
                val body = resp.body()
                if (body.isSuccess() && body?.data != null) {
                    val userInfo = resp.body()!!.data!!
                    AccountKernelModel.getInstance().updateUserInfo(userInfo)
                    updateSendResultTextByUserInfo(userInfo)
                }
            }
        }
    }

    /**
     * Neither button sends a code directly; each starts the captcha, and the request is made in
     * onCaptchaSuccess, with R.id.btn_send_code passed as comeFrom.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.text_resend -> {
                TrackUtils.onActionClick(sensorPage, "验证码再次发送按钮")
                isVoice = false
                // A missing process becomes an empty string here; onCaptchaSuccess then finishes
                // the activity instead of sending.
                captcha.verify(extraProcess ?: "", R.id.btn_send_code)
                if(!isEmail){
                    TrackUtils.onActionClick("手机验证码登录注册页","获取验证码按钮")
                    if(btnSend.isTriggered()){
                        TrackUtils.onActionClick("手机验证码登录注册页","验证码再次发送按钮")
                    }
                }
            }
            R.id.send_audio -> {
                isVoice = true
                captcha.verify(extraProcess ?: "", R.id.btn_send_code, "voice")
            }
        }
    }

    /**
     * Shows a loading dialog, then hands the code to the stored VerifyPolicy. The future it
     * returns is read as a flag, where true means the code was accepted; the dialog is hidden when
     * it completes.
     */
    private fun doVerify(verifyCode: String) {
        EconomyProgressDialog.showLoading(this@CodeVerifyFragment.context)
        val verifyPolicy = extraVerifyPolicy
        AndroidUtil.assetSerializable(verifyPolicy)
        verifyPolicy?.let { policy ->
            policy.verify(requireActivity() as AppCompatActivity, verifyCode)?.let {
                it.scheduleUIResumed(this@CodeVerifyFragment)?.whenComplete { flag, _ ->
                    EconomyProgressDialog.hideLoading()

                    // Anything but true, including null, clears the grid and reopens the keyboard
                    // for another try; on true the policy from getIntentForVerify has already
                    // finished the activity.
                    if (flag != true) {
                        gridView.clearPassword()
                        gridView.showKeyBoard()
                    }

                    TrackUtils.onActionClick(sensorPage, "验证按钮", mapOf("verify_result" to if (flag == true) "是" else "否"))
                }
            }
        }
    }

    override fun onCaptchaSuccess(captchaCode: ICaptcha.CaptchaCode?, comeFrom: Int) {
        val voiceType = if(isVoice){1}else{0}
        val process = extraProcess
        // The return inside this branch has type Nothing, so future takes the type of the send
        // request from the else branch.
        val future = if (process.isNullOrEmpty()) {
             activity?.finish()
            return
        } else {
            EconomyProgressDialog.showLoading(this.context)

            if (isEmail) {
                AuthModel.sendEmail(process, extraUserName, captchaCode?.captchaToken, null, null)
            } else {
                AuthModel.sendPhone(process,extraUserName, captchaCode?.captchaToken,extraTelCode?.toString(), voiceType.toString(), null)
            }
        }


        // A successful send restarts the countdown and shows the keyboard; a failure shows the
        // error text, which getErrorInfo derives from the response or the throwable.
        future.scheduleUIResumed(this).whenComplete { response, throwable ->
            EconomyProgressDialog.hideLoading()

            if (response.isSuccess()) {
                gridView.showKeyBoard()
                startVerifyCodeCountDown()
            } else {
                Toasts.show(response.getErrorInfo(throwable).first)
            }
        }

        // A null captcha code records no captcha tracking, even though the send above still goes
        // ahead.
        if (captchaCode != null) {
            TrackUtils.onAppBehavior("注册", "图形验证码")
            TrackUtils.onActionSlide("图形验证码","图形验证码滑动按钮",mapOf("verify_result" to "是"))
        }
    }

    private fun startVerifyCodeCountDown() {
        pendingSend = true
        updateSendText()
        // Counts 60 seconds in 1000 ms ticks; onTick shows the seconds left, e.g. 59000 ms
        // displays 59.
        ViewUtil.startCountDown(60, 1000, object : ViewUtil.CountDownListener {
            override fun onTick(millisUntilFinished: Long) {
                // The timer can outlive the view, so both callbacks check for a view before
                // touching the lazily found widgets.
                if (view != null) {
                    btnSend.text = ResourceUtil.getString(R.string.common_resend_ss, millisUntilFinished / 1000)
                    btnSend.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB2))
                }
            }

            // Re-enables both buttons, marks the resend button as triggered and shows the voice
            // option, but only for phone codes.
            override fun onFinish() {
                if (view == null) {
                    return
                }
                pendingSend = false
                updateSendText()
                btnSend.setText(R.string.common_resend_code_1)
                btnSend.setTextColor(ResourceUtil.getColor(context, R.color.color_link_text))
                btnSend.trigger()
                if(!isEmail){
                    textAudio.visible()
                }
            }
        })
    }

    private fun updateSendText() {
        btnSend.isEnabled = !pendingSend
        textAudio.isEnabled = !pendingSend
    }

    override fun onCaptchaReady(comeFrom: Int) {
        TrackUtils.onPageView("图形验证码")
    }

    override fun onCaptchaError(comeFrom: Int) {
        TrackUtils.onActionSlide("图形验证码","图形验证码滑动按钮",mapOf("verify_result" to "否"))
    }

    companion object {
        /** Turns the captcha callbacks into one future per sendCodeForVerify. */
        private val captchaFuture by lazy { CaptchaFutureImpl() }

        @JvmStatic
        fun getActivityIntent(context: Context, extraBuilder: GlobalVerifyCodeLoginExtra.() -> Unit): Intent {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            val intentHandler = ArgumentsHandler(IntentValueHolder(intent))
            (Proxy.newProxyInstance(FragmentContainerExtra::class.java.classLoader,
                    arrayOf(FragmentContainerExtra::class.java), intentHandler) as FragmentContainerExtra).apply {
                extraIsHideActionBar = true
                extraIsHideStatusBar = true
                extraIsVerifyLogIn = false
                val arguments = Bundle()
                val argumentsHandler = ArgumentsHandler(BundleValueHolder(arguments))
                (Proxy.newProxyInstance(GlobalVerifyCodeLoginExtra::class.java.classLoader,
                        arrayOf(GlobalVerifyCodeLoginExtra::class.java), argumentsHandler) as GlobalVerifyCodeLoginExtra).extraBuilder()
                extraArgument = arguments
                extraFragmentName = CodeVerifyFragment::class.java.name
            }
            return intent
        }

        /**
         * 获取注册验证码编辑界面
         */
        @JvmStatic
        fun sendCodeForVerify(activity: AppCompatActivity, process: String, isEmail: Boolean, onSendSuccess: (Intent) -> Unit) {
            // Nothing happens when the captcha fails. The first send passes no user name or tel
            // code and always asks for a text code ("0").
            captchaFuture.verify(process).scheduleUIResumed(activity).whenComplete { captchaCode, _ ->
                if (captchaCode.isSuccess) {//成功图形验证码后开始触发请求
                    var future = if (isEmail) {
                        AuthModel.sendEmail(process, null, captchaCode.value!!.captchaToken, null, null)
                    } else {
                        AuthModel.sendPhone(process, null, captchaCode.value!!.captchaToken, null, "0", null)
                    }

                    // The loading dialog appears only after the captcha succeeds and the request
                    // has been created; it is hidden when the response arrives.
                    EconomyProgressDialog.showLoading(activity)

                    future.scheduleUIResumed(activity).whenComplete { response, throwable ->
                        EconomyProgressDialog.hideLoading()

                        if (response.isSuccess()) {
                            onSendSuccess.invoke(getIntentForVerify(activity, process, isEmail))
                        } else {
                            Toasts.show(response.getErrorInfo(throwable).first)
                        }
                    }
                }
            }
        }

        private fun getIntentForVerify(context: Context, process: String, isEmail: Boolean): Intent {
            return getActivityIntent(context) {
                // The policy captures process and isEmail, so the opened screen checks the code
                // against the same process that sent it.
                extraVerifyPolicy = VerifyPolicy { fragmentActivity, verifyCode ->
                    val future = if (isEmail) {
                        UniversalOauthModel.checkEmailCodeFix(OauthEmailCodeRequest(process, null, null, verifyCode))
                    } else {

                        UniversalOauthModel.checkPhoneCodeFix(OauthPhoneCodeRequest(process, null, null, verifyCode))
                    }

                    future.scheduleUIResumed(fragmentActivity).whenComplete { response, throwable ->
                        if (response.isSuccess()) {
                            // On success, the result intent carries Event.AUTH_VERIFY as true plus
                            // the server's verifyToken back to whoever started this activity; on
                            // failure the activity stays open.
                            fragmentActivity.setResult(Activity.RESULT_OK, IntentUtil.makeIntent(Event.AUTH_VERIFY, true, response.data?.verifyToken))
                            fragmentActivity.finish()
                        } else {
                            Toasts.showForce(fragmentActivity, response.getErrorInfo(throwable).first)
                        }
                    }.thenApply { response ->
                        response.isSuccess()
                    }
                }

                extraProcess = process
                extraIsEmail = isEmail
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume records the page position with the text-code label, even in e-mail mode, and
        // reports the arrival source.
        TrackPageUtils.setPagePosition(requireActivity(), { "短信验证码页面" })
        FragmentPageArriveFromUtil.pageShow(requireActivity())
    }
}
