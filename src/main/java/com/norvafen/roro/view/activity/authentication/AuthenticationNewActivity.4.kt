package com.norvafen.roro.view.activity.authentication

import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.tencent.mmkv.MMKV

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {
    // MMKV封装的 SP数据存储库
    //  lateinit关键字告诉系统——我现在处于不便初始化的状态，但我保证稍后会初始化它的 限定符
    // 在使用这个对象的时候千万要记得初始化
    private lateinit var mmkv: MMKV
    private var inputGroup2IsFinished = false // second part of form finished or not

    /**
     * Checks all six fields without stopping at the first empty one, so every empty field gets its
     * error colour in a single pass.
     */
    private fun checkGroup2IsInputFinished() { // Entry for the six parts to check whether the content is empty or not
        var isFinished = true
        // 账户名称
        if (binding.etUserName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etUserName, binding.tvUserName)
        } else {
            resetDefaultColor(binding.etUserName, binding.tvUserName)
        }
        // Unlike the other five fields, the name is stored even when empty, replacing any earlier
        // value.
        mmkv.putString("details_name", binding.etUserName.text.toString())

        // 银行账号
        if (binding.etAccountNumbers.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etAccountNumbers, binding.tvAccountNumbers)
        } else {
            resetDefaultColor(binding.etAccountNumbers, binding.tvAccountNumbers)
            // Empty fields skip the write, so any earlier stored value stays.
            mmkv.putString("details_accountNo",binding.etAccountNumbers.text.toString())
        }

        // 开户行
        if (binding.etBankName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBankName, binding.tvBankName)
        } else {
            resetDefaultColor(binding.etBankName, binding.tvBankName)
            mmkv.putString("details_bankName",binding.etBankName.text.toString())
        }
        // 开户行地址
        if (binding.etBankAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBankAddress, binding.tvBankAddress)
        } else {
            resetDefaultColor(binding.etBankAddress, binding.tvBankAddress)
            mmkv.putString("details_bankAddress",binding.etBankAddress.text.toString())
        }

        // 银行联系电话
        if (binding.etBankContactNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBankContactNumber, binding.tvBankContactNumber)
        } else {
            resetDefaultColor(binding.etBankContactNumber, binding.tvBankContactNumber)
            mmkv.putString("details_contactNo",binding.etBankContactNumber.text.toString())
        }

        // SWIFT代码
        if (binding.etSwiftCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etSwiftCode, binding.tvSwiftCode)
        } else {
            resetDefaultColor(binding.etSwiftCode, binding.tvSwiftCode)
            mmkv.putString("details_swiftCode",binding.etSwiftCode.text.toString())
        }
        // Flushes the writes above to storage before this method goes on.
        mmkv.sync()

        // Both headers always show the same icon: success only when all six fields are filled.
        if (isFinished)  {
            val drawable1 = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            binding.tvAccountDetail.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)
            binding.tvAccountDetail12.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)

        }else{
            val drawable1 = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            binding.tvAccountDetail.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)
            binding.tvAccountDetail12.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null)
        }

        // Kept for later checks, so they need not re-read the six fields.
        inputGroup2IsFinished = isFinished

    }

}
