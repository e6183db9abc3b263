/*
 * Watches the authentication view model's info LiveData and, on each emission, switches the trade
 * screen between its open-account, apply-edit and trade panels. The choice depends on isFinished
 * for that info, the stored "applySucceed" flag from SPUtils and the fragment's hasRejected field.
 * Two branches turn the open-account panel into an error notice whose second text opens
 * TradeAccountApplyActivity with isEdit set, then return early.
 */
package com.norvafen.roro.view.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import base.stock.tools.toJson
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FragmentTradeBinding
import com.norvafen.roro.view.activity.authentication.TradeAccountApplyActivity
import com.torteren.lib_common.util.SPUtils

/**
 * 观察注册账号
 */
//获取用户AuthenticationInfo
internal fun TradeFragment.observeRegisterAccount(binding: FragmentTradeBinding) {
    com.torteren.lib_api.entity.bean.authentication.AuthenticationInfo()
    // Observing with viewLifecycleOwner stops callbacks once the fragment's view is destroyed, so
    // the binding writes below only happen while the view exists.
    authenticationViewModel.authenticationInfoMutableLiveData.observe(viewLifecycleOwner) { authenticationInfo ->
        Log.d("authenticationInfoMutableLiveData", authenticationInfo.toJson())
        //点击申请开户
        if (!isFinished(authenticationInfo)) {
            binding.clOpenAccount.visibility = View.VISIBLE
            binding.clTrade.visibility = View.GONE
        } else {
            //点击申请补充信息页面
            if (SPUtils.getInstance().getBoolean("applySucceed")) {
                //账户已经申请成功
                binding.clOpenAccount.visibility = View.VISIBLE
                binding.clTrade.visibility = View.GONE
                binding.imgMarket.visibility = View.INVISIBLE

                // Hides the apply prompts so that only the existing-application notice and the
                // error texts stay on the open-account panel.
                binding.clTips2.visibility = View.GONE
                binding.clTips3.visibility = View.GONE
                binding.btnApply.visibility = View.GONE
                binding.tvText3.visibility = View.GONE
                binding.tvTips1.visibility = View.GONE
                binding.tvApplyExist.visibility = View.VISIBLE

                binding.tvText1.text = getString(R.string.info_error)
                binding.tvText2.text = getString(R.string.update_apply_info)

                binding.tvText2.setOnClickListener {
                    val intent = Intent(context, TradeAccountApplyActivity::class.java)
                    intent.putExtra("isEdit", true)
                    startActivity(intent)
                }
                binding.clOpenAccount.visibility = View.VISIBLE
                binding.clApplyEdit.visibility = View.GONE
                // Returning here skips getOtherNotice and initRegisterAccountViewClick whenever
                // applySucceed is stored as true.
                return@observe
            }
            if (hasRejected) {
                //账户审核被拒绝
                binding.tvApplyTips.text = getString(R.string.rejected_tips)
                binding.clApplyEdit.visibility = View.VISIBLE
                binding.clTrade.visibility = View.GONE
                binding.clOpenAccount.visibility = View.GONE
            }
            // Reached when the info is finished, hasRejected is false and applySucceed is false;
            // it builds the same error notice as the branch above.
            if (!hasRejected && !SPUtils.getInstance().getBoolean("applySucceed")) {
                binding.clOpenAccount.visibility = View.VISIBLE
                binding.clTrade.visibility = View.GONE
                binding.imgMarket.visibility = View.INVISIBLE

                binding.clTips2.visibility = View.GONE
                binding.clTips3.visibility = View.GONE
                binding.btnApply.visibility = View.GONE
                binding.tvText3.visibility = View.GONE
                binding.tvTips1.visibility = View.GONE
                binding.tvApplyExist.visibility = View.VISIBLE

                binding.tvText1.text = getString(R.string.info_error)
                binding.tvText2.text = getString(R.string.update_apply_info)

                binding.tvText2.setOnClickListener {
                    val intent = Intent(context, TradeAccountApplyActivity::class.java)
                    intent.putExtra("isEdit", true)
                    startActivity(intent)
                }
                binding.clOpenAccount.visibility = View.VISIBLE
                binding.clApplyEdit.visibility = View.GONE
                return@observe
            }
        }
        // Only reached when isFinished is false, or when hasRejected is true and applySucceed is
        // false; for example, finished and not rejected with applySucceed false returns earlier.
        getOtherNotice()
        initRegisterAccountViewClick()
    }
}
