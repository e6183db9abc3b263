/*
 * Sends a verification code by SMS or email, runs a 60-second resend countdown, then submits the
 * entered code together with a trade password taken from the intent. onInit reads the intent
 * extras, and initView wires the buttons and triggers the first send. The count field is shared by
 * sending, the countdown and the resend button: it is reset to 60 on each send, counted down on
 * success and set to 0 on failure. Results come back through LiveData on three view models, and
 * each is observed at most once.
 */
package com.norvafen.roro.view.activity.accountmanagernt

import androidx.activity.viewModels
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivitySendVerificationCodeBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.norvafen.roro.viewmodel.TradingViewModel
import com.norvafen.roro.viewmodel.login.RetrievePasswordViewModel
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel

class SendVerificationCodeActivity : AppBaseActivity<ActivitySendVerificationCodeBinding>(
    ActivitySendVerificationCodeBinding::inflate
) {

    /**
     * 验证码类型
     */
    private var verificationType = 0

    /**
     * 邮箱
     */
    private var email = ""

    /**
     * 短信验证码
     */
    private val smsCodeType = 0

    /**
     * 计算获取验证码延迟时间
     */
    private var count: Int = 60

    private val viewModel: RetrievePasswordViewModel by viewModels()
    private val viewModel2: ChangePasswordViewModel by viewModels()

    /**
     * Nullable because it comes straight from the "tradePwd" extra; it is passed unchanged to
     * updateTradePwd.
     */
    private var tradePwd :  String ?= null

    private val tradeViewModel : TradingViewModel by viewModels()

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        // A missing "type" extra gives -1, which is not equal to smsCodeType (0), so it selects
        // the email path.
        verificationType = intent.getIntExtra("type",-1)
        email = intent.getStringExtra("email").toString()
        tradePwd = intent.getStringExtra("tradePwd")
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }
        binding.immediateVerification.setOnClickListener { setTradePwd() }
        binding.resendTextView.setOnClickListener {
            // Resending is allowed only once the countdown has reached 0 or a send has failed.
            if (count != 0) {
                showTips(this@SendVerificationCodeActivity, "请等待${count}秒后重试!")
            } else {
                sendCode()
            }
        }
        sendCode()
    }

    /**
     * 发送验证码
     */
    private fun sendCode(){
        WaitDialog.show(getString(R.string.send_sms_code_tips))
        // Reset before the request, so a resend tap while the request is pending shows the wait
        // message.
        count = 60
        if (verificationType == smsCodeType) {
            binding.tvTitle.text = getString(R.string.enter_verification_code)
            viewModel2.SendMobileSms()
            // sendCode runs again on every resend; without this check each call would add another
            // observer and handle one response several times.
            if (!viewModel2.sendMobileSmsBeanMutableLiveData.hasObservers()) viewModel2.sendMobileSmsBeanMutableLiveData.observe(this) {
                if (it.code == 0) {
                    WaitDialog.dismiss()
                    calcCount()
                    showTips(this, getString(R.string.send_verification_code_succeed_tips))
                } else {
                    WaitDialog.dismiss()
                    // Zeroing the counter lets the user retry straight away, since no countdown
                    // was started.
                    count = 0
                    showTips(this, it.message)
                }
            }
        } else {
            binding.tvTitle.text = getString(R.string.email_verification_codee)
            val map = HashMap<String, Any>()
            map["email"] = email
            viewModel.SendEmailCode(map)
            if (!viewModel.sendEmailCodeBeanMutableLiveData.hasObservers()) viewModel.sendEmailCodeBeanMutableLiveData.observe(this) {
                if (it.code==0) {
                    WaitDialog.dismiss()
                    calcCount()
                    showTips(this, getString(R.string.send_verification_code_succeed_tips))
                } else {
                    WaitDialog.dismiss()
                    count = 0
                    showTips(this, it.message)
                }
            }
        }
    }

    /**
     * 验证码倒计时
     */
    private fun calcCount() {
        // For example, starting at 60 the text shows (60) down to (1) once a second, then the
        // plain label once count is 0.
        if (count == 0) {
            binding.resendTextView.text = getString(R.string.resend)
            return
        }
        binding.resendTextView.text = "${getString(R.string.resend)}(${count})"
        count--
        binding.root.postDelayed({ calcCount() }, 1000L)
    }

    /**
     * 设置交易密码
     */
    private fun setTradePwd(){
        // The code must be entered before the request is sent; the observer is again attached only
        // once across repeated taps.
        if (binding.verificationCode.inputContent.isNullOrEmpty()){
            showTips(this, "请先输入验证码!")
            return
        }
        tradeViewModel.updateTradePwd(tradePwd,binding.verificationCode.inputContent)
        if (!tradeViewModel.updateTradePwdLiveData.hasObservers()) tradeViewModel.updateTradePwdLiveData.observe(this){
            if(it.code == 0){
                val show = OptionOpenSucceedDialog()
                show.setTitle("交易密码设置成功")
                show.setTips("交易密码设置成功,您可以使用交易密码进行交易了!")
                show.setOnConfirmCallback {
                    // The flag is written and synced only when the user confirms the success
                    // dialog.
                    getUserMMKV(this).putBoolean("isSetTradePwd",true)
                    getUserMMKV(this).sync()
                    MyApplication.finishOtherActivity()
                }
                show.show(supportFragmentManager)
            }else
                showTips(this, it.message)
        }
    }
}
