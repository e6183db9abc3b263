/*
 * Collects a six-digit trading password twice, validates it, and passes its MD5 hash to
 * SendVerificationCodeActivity for an SMS code (type 0) or an email code (type 1). On start it
 * requests member info and caches the email from a successful reply. Submitting sends the hashed
 * password and the typed code through TradingViewModel, and on code 0 it stores isSetTradePwd as
 * true and closes. checkPwdInputOk guards every send path with a 60-second window after
 * lastSendCodeTime, and startTimer lowers count once a second to feed the wait message.
 */
package com.norvafen.roro.view.activity.accountmanagernt

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivitySetTradePwdBinding
import com.norvafen.roro.ext.putBoolean
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.md5.MD5Util
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.MyViewModel
import com.norvafen.roro.viewmodel.TradingViewModel
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel
import com.torteren.lib_common.util.SPUtils
import java.util.HashMap

/**
 * 设置 修改 交易密码
 */
class SetTradePwdActivity : AppBaseActivity<ActivitySetTradePwdBinding>(ActivitySetTradePwdBinding::inflate){

    private val changePwdModel by viewModels<ChangePasswordViewModel>()
    private val tradeViewModel by viewModels<TradingViewModel>()
    private val viewModel by viewModels<MyViewModel>()
    /**
     * Epoch milliseconds of the last code request. Starting at 0 lets the first check pass,
     * because the current time minus 0 is far above 60000.
     */
    private var lastSendCodeTime: Long = 0

    /**
     * Seconds shown in the wait message. startTimer lowers it to 0 and nothing in this class sets
     * it back.
     */
    private var count = 60
    /**
     * Stays null until member info returns code 0, and the email button refuses to continue while
     * it is null.
     */
    private var email : String? = null

    override fun onInit() {
        // A fresh binding is inflated and handed to setBinding, and the click handlers and
        // onSetContentView then read their views from binding.
        val binding = ActivitySetTradePwdBinding.inflate(layoutInflater)
        setBinding(binding)
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)

    }

    override fun onSetContentView() = binding.root

    override fun initView() {
        // The member-info request starts before the clicks are wired, but email remains null until
        // the reply arrives.
        getEmail()
        initClick()
    }

    private fun getEmail() {
        viewModel.MemberInfo()
        viewModel.memberInfoBeanMutableLiveData.observe(this){
            if (it.code == 0){
                // The !! throws if a code 0 reply carries null data.
                email = it.data!!.email
            }
        }

    }

    private fun initClick() {
        binding.imgBack.setOnClickListener {
            finish()
        }

        binding.sendSmsVerificationCodeBtn.setOnClickListener {

            // The plaintext password never goes into the intent; only its MD5 hash is passed on.
            if (checkPwdInputOk()) {
                val intent = Intent(this, SendVerificationCodeActivity::class.java)
                intent.putExtra("type", 0)
                intent.putExtra("tradePwd", MD5Util.md5(binding.etPwd.text.toString()))
                startActivity(intent)
            }
        }

        //发送邮箱验证码
        binding.sendEmailVerificationCodeBt.setOnClickListener {
            if (checkPwdInputOk()) {
                // Email is checked after the password, so a missing email is reported only once
                // the input is already valid.
                if (email == null){
                    val tips = getString(R.string.no_bind_email_tips)
                    showTips(this@SetTradePwdActivity, tips)
                    return@setOnClickListener
                }
                val intent = Intent(this, SendVerificationCodeActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("tradePwd", MD5Util.md5(binding.etPwd.text.toString()))
                intent.putExtra("email", email)
                startActivity(intent)
            }
        }

        //提交修改
        binding.btnUpdate.setOnClickListener {
            updateTradePwd()
        }


    }

    private fun sendEmailCode() {

        if (!checkPwdInputOk()) return

        // Reads the address from SPUtils under UserEmail rather than from the member-info email
        // field, and a missing value gives the empty default that triggers the toast.
        val email = SPUtils.getInstance().getString("UserEmail", "")
        if (email.isEmpty()) {
            Toast.makeText(
                this,
                "当前账户未绑定邮箱，请绑定后再使用！",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val mSendEmailCode: HashMap<String, Any> = HashMap()
        mSendEmailCode["email"] = email
        changePwdModel.SendEmailCode(mSendEmailCode)
        // Each response shows a success or failure toast depending on whether its code is 0.
        changePwdModel.sendEmailCodeBeanMutableLiveData.observe(this) {
            if (it.code == 0) {
                showToast("发送邮箱验证码成功!")
            } else {
                showToast("发送邮箱验证码失败！")
            }
        }

        // The timestamp and countdown are set as soon as the request goes out, before any reply,
        // so a send that later fails still blocks for 60 seconds.
        lastSendCodeTime = System.currentTimeMillis()
        startTimer()
        binding.llCode.visibility = View.VISIBLE
        binding.btnUpdate.visibility = View.VISIBLE
        binding.tvCodeTips.text = getString(R.string.email_verification_code)
        binding.etCode.hint = getString(R.string.email_verification_codee)
        showToast("已发送验证码！")

    }

    private fun sendSmsCode() {

        if (!checkPwdInputOk()) return
        changePwdModel.SendMobileSms()

        changePwdModel.sendMobileSmsBeanMutableLiveData.observe(this) {
            if (it.code == 0) {
                showToast("发送验证码成功!")
            } else {
                showToast("发送验证码失败!")
            }
        }

        lastSendCodeTime = System.currentTimeMillis()
        startTimer()
        binding.llCode.visibility = View.VISIBLE
        binding.btnUpdate.visibility = View.VISIBLE
        binding.tvCodeTips.text = getString(R.string.verification_code)
        binding.etCode.hint = getString(R.string.enter_verification_code)
        showToast("已发送验证码！")
    }


    //修改交易密码
    private fun updateTradePwd() {
        // A null or empty code both stop submission with the same prompt.
        if (binding.etCode.text == null) {
            showToast("请输入验证码！")
            return
        } else if (binding.etCode.text.isEmpty()) {
            showToast("请输入验证码!")
            return
        }
        // The password is hashed the same MD5 way as on the send paths, while the code is sent as
        // typed.
        tradeViewModel.updateTradePwd(
            MD5Util.md5(binding.etPwd.text.toString()),
            binding.etCode.text.toString()
        )
        tradeViewModel.updateTradePwdLiveData.observe(this) {
            if (it.code == 0) {
                showToast("已更新交易密码!")
                putBoolean(this, "isSetTradePwd", true)
                finish()
            } else {
                showToast("更新交易密码失败!")
            }
        }


    }

    /**
     * 1分钟只能发送一次验证码
     */
    private fun checkPwdInputOk(): Boolean {
        // Example: with a send at time t, a click at t+15000 gives 15000, which is below 60000, so
        // the click is blocked. If the timer has ticked 15 times, the message shows 45.
        if (System.currentTimeMillis() - lastSendCodeTime < 60 * 1000) {
            showTips(this, "请${count}秒后再操作！")
            return false
        } else {
            if (binding.etPwd.text == null) {
                showTips(this, "请输入交易密码!")
                return false
            } else {
                if (binding.etPwd.text.isEmpty()) {
                    val tips = getString(R.string.input_trade_pwd)
                    showTips(this, tips)
                    return false
                } else if (binding.etPwd.text.length != 6) {
                    showTips(this, "交易密码的长度不正确!")
                    return false
                }
            }

            if (binding.etPwdAgain.text == null) {
                showTips(this, "请再次输入交易密码!")
                return false
            } else {
                if (binding.etPwdAgain.text.isEmpty()) {
                    val tips = getString(R.string.input_trade_pwd_again)
                    showTips(this, tips)
                    return false
                } else if (binding.etPwdAgain.text.length != 6) {
                    showTips(this, "交易密码的长度不正确!")
                    return false
                }
            }
            // The two entries are compared only after each has passed its own length check.
            if (binding.etPwdAgain.text.toString() != binding.etPwd.text.toString()) {
                showTips(this, "两次输入的交易密码不一致")
                return false
            }
        }
        return true
    }

    private fun startTimer() {
        // Each call lowers count and schedules the next call 1000 ms later on the root view.
        // Starting from 60, this gives 60 ticks over about a minute and then stops at 0.
        if (count > 0) {
            count--
            binding.root.postDelayed({
                startTimer()
            }, 1000)
        }
    }

}
