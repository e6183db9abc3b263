/*
 * Lets the user permanently delete the account after a confirmation dialog. Confirming calls the
 * view model's logoff request, and the result arrives through the LiveData observed in initView. A
 * zero code closes the activities, stores isLoggedIn as false, clears unread counts and opens
 * registration. Any other code shows the returned message.
 */
package com.norvafen.roro.view.activity.accountmanagernt

import android.content.Intent
import androidx.activity.viewModels
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAccountDestroyBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.message.UnreadCenter
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.login.RegisterActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.MyViewModel
import com.torteren.lib_common.util.SPUtils

class AccountDestroyActivity : AppBaseActivity<ActivityAccountDestroyBinding>(ActivityAccountDestroyBinding::inflate) {
    /**
     * The observer and the confirm callback both use this one instance, so the request and its
     * answer go through the same view model.
     */
    private val viewModel: MyViewModel by viewModels()
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }
    override fun initView() {
        initViewClick()
        // Observed once here, so each confirm gets only the answer to its own logoff request.
        viewModel.logoffMemBerBeanMutableLiveData.observe(this@AccountDestroyActivity){
            if( it.code==0){
                // On success the account is gone, so login state and unread badges are reset
                // before the registration screen opens.
                MyApplication.finishAllActivity()
                SPUtils.getInstance().put("isLoggedIn", false, true)
                UnreadCenter.clearAll("account_destroy")
                this@AccountDestroyActivity.startActivity(Intent(this@AccountDestroyActivity,
                    RegisterActivity::class.java))
            }else{
                // On failure the user stays on this screen and sees the response message.
                showTips(this@AccountDestroyActivity,it.message)
            }
        }
    }

    private fun initViewClick() {
        binding.imgBack.setOnClickListener { finish() }
        // 永久注销账号二次弹窗确认
        binding.btnDestroy.setOnClickListener {
            accountDestroyConfirm()
        }
    }

    private fun accountDestroyConfirm() {
        ConfirmCancelTipsDialog().apply {
            setTitle(this@AccountDestroyActivity.getString(R.string.account_destroy))
            setTips(this@AccountDestroyActivity.getString(R.string.account_destroy_confirm_tips))
            setConfirmText(this@AccountDestroyActivity.getString(R.string.confirm_destroy))
            setCancelText(this@AccountDestroyActivity.getString(R.string.user_reconsider))
            setConfirmTextColor(this@AccountDestroyActivity.getColor(R.color.log_out))
            // Only confirming sends the logoff request, and its result comes back to the observer
            // set up in initView.
            setConfirmCallback {
               viewModel.LogoffMemBer()
            }
        }.show(supportFragmentManager)
    }
}
