package com.norvafen.roro.view.activity.authentication

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.tencent.mmkv.MMKV

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    /**
     * Defaults to 0; this int, not the shown text, is what gets saved under
     * "beneficiary.accountType".
     */
    private var accountType = 0
    /**
     * In this class only checkGroup3IsInputFinished sets it. It stays false until a pass finds no
     * empty field.
     */
    private var inputGroup3IsFinished = false

    /**
     * Must be assigned before checkGroup3IsInputFinished runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mmkv: MMKV

    // 检查受益人组是否输入完成
    private fun checkGroup3IsInputFinished() {
        // Every field is checked without stopping at the first gap, so one pass marks all empty
        // fields red at once. Text made only of spaces counts as filled, because only null or
        // empty text is rejected.
        var isFinished = true
        // 开户类型
        if (binding.etAccountType.text.isNullOrEmpty()) {
            // An empty field removes nothing from MMKV, so a value saved on an earlier pass stays
            // under its key. Filled fields are saved right away, even while other fields are still
            // empty.
            isFinished = false
            // Picker rows colour their container layout instead of an input view; the country row
            // does the same.
            setErrorColor(binding.clAccountTypePick,binding.tvAccountType)
        } else {
            resetDefaultColor(binding.clAccountTypePick,binding.tvAccountType)
            // The text field only decides whether a type was chosen. The stored value comes from
            // accountType, so the two must be kept in step by whatever fills etAccountType.
            mmkv.putInt("beneficiary.accountType", accountType)
        }
        // 受益人姓名
        if (binding.etBeneficiaryName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryName,binding.tvBeneficiaryName)
        } else {
            resetDefaultColor(binding.etBeneficiaryName,binding.tvBeneficiaryName)
            mmkv.putString("beneficiary_name", binding.etBeneficiaryName.text.toString())
        }
        // 护照/身份证号码
        if (binding.etBeneficiaryIdCard.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryIdCard,binding.tvBeneficiaryIdCard)
        } else {
            resetDefaultColor(binding.etBeneficiaryIdCard,binding.tvBeneficiaryIdCard)
            mmkv.putString("beneficiary_passportNo", binding.etBeneficiaryIdCard.text.toString())
        }
        // 居住地址
        if (binding.etBeneficiaryResidenceAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryResidenceAddress,binding.tvBeneficiaryResidenceAddress)
        } else {
            resetDefaultColor(binding.etBeneficiaryResidenceAddress,binding.tvBeneficiaryResidenceAddress)
            mmkv.putString(
                "beneficiary_address",
                binding.etBeneficiaryResidenceAddress.text.toString()
            )
        }
        // 国家
        if (binding.etBeneficiaryCountry.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clBeneficiaryCountryPick,binding.tvBeneficiaryCountry)
        } else {
            resetDefaultColor(binding.clBeneficiaryCountryPick,binding.tvBeneficiaryCountry)
            mmkv.putString("beneficiary_country", binding.etBeneficiaryCountry.text.toString())
        }
        // 城市
        if (binding.etBeneficiaryCity.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryCity,binding.tvBeneficiaryCity)
        } else {
            resetDefaultColor(binding.etBeneficiaryCity,binding.tvBeneficiaryCity)
            mmkv.putString("beneficiary_city", binding.etBeneficiaryCity.text.toString())
        }
        // 邮政编码
        if (binding.etBeneficiaryPostalCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryPostalCode,binding.tvBeneficiaryPostalCode)
        } else {
            resetDefaultColor(binding.etBeneficiaryPostalCode,binding.tvBeneficiaryPostalCode)
            mmkv.putString("beneficiary_postcode", binding.etBeneficiaryPostalCode.text.toString())
        }
        // 联系方式(1)
        if (binding.etBeneficiary1PhoneNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiary1PhoneNumber,binding.tvBeneficiary1PhoneNumber)
        } else {
            resetDefaultColor(binding.etBeneficiary1PhoneNumber,binding.tvBeneficiary1PhoneNumber)
            mmkv.putString(
                "beneficiary_contactOne",
                binding.etBeneficiary1PhoneNumber.text.toString()
            )
        }
        // 联系方式(2)
        if (binding.etBeneficiary2PhoneNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiary2PhoneNumber,binding.tvBeneficiary2PhoneNumber)
        } else {
            resetDefaultColor(binding.etBeneficiary2PhoneNumber,binding.tvBeneficiary2PhoneNumber)
            mmkv.putString(
                "beneficiary_contactTwo",
                binding.etBeneficiary2PhoneNumber.text.toString()
            )
        }
        // 邮箱
        if (binding.etBeneficiaryEmail.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryEmail,binding.tvBeneficiaryEmail)
        } else {
            resetDefaultColor(binding.etBeneficiaryEmail,binding.tvBeneficiaryEmail)
            mmkv.putString("beneficiary_email", binding.etBeneficiaryEmail.text.toString())
        }
        // 账户名
        if (binding.etBeneficiaryUserName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryUserName,binding.tvBeneficiaryUserName)
        } else {
            resetDefaultColor(binding.etBeneficiaryUserName,binding.tvBeneficiaryUserName)
            mmkv.putString("beneficiary_accountName", binding.etBeneficiaryUserName.text.toString())
        }
        // 与受益人关系
        if (binding.etBeneficiaryRelation.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryRelation,binding.tvBeneficiaryRelation)
        } else {
            resetDefaultColor(binding.etBeneficiaryRelation,binding.tvBeneficiaryRelation)
            mmkv.putString(
                "beneficiary_relationship",
                binding.etBeneficiaryRelation.text.toString()
            )
        }
        // 银行/开户机构名称
        if (binding.etBeneficiaryBankName.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryBankName,binding.tvBeneficiaryBankName)
        } else {
            resetDefaultColor(binding.etBeneficiaryBankName,binding.tvBeneficiaryBankName)
            mmkv.putString("beneficiary_bankName", binding.etBeneficiaryBankName.text.toString())
        }
        // 银行账户/IBAN
        if (binding.etBeneficiaryAccountNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryAccountNumber,binding.tvBeneficiaryAccountNumber)
        } else {
            resetDefaultColor(binding.etBeneficiaryAccountNumber,binding.tvBeneficiaryAccountNumber)
            mmkv.putString(
                "beneficiary_accountNo",
                binding.etBeneficiaryAccountNumber.text.toString()
            )
        }
        // 银行地址
        if (binding.etBeneficiaryBankAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiaryBankAddress,binding.tvBeneficiaryBankAddress)
        } else {
            resetDefaultColor(binding.etBeneficiaryBankAddress,binding.tvBeneficiaryBankAddress)
            mmkv.putString(
                "beneficiary_bankAddress",
                binding.etBeneficiaryBankAddress.text.toString()
            )
        }
        // SWIFT Code/银行代码号
        if (binding.etBeneficiarySwiftCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etBeneficiarySwiftCode,binding.tvBeneficiarySwiftCode)
        } else {
            resetDefaultColor(binding.etBeneficiarySwiftCode,binding.tvBeneficiarySwiftCode)
            mmkv.putString("beneficiary_swiftCode", binding.etBeneficiarySwiftCode.text.toString())
        }

        // Flushes once, after all puts, so the partly filled group is written to file before the
        // icons change.
        mmkv.sync()
        // The same icon goes on all three headers of this group, so they always show one shared
        // state.
        val drawable: Drawable?
        if (isFinished) {
            drawable = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            binding.tvBeneficiary
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary13
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary23.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            drawable = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            binding.tvBeneficiary
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary13
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvBeneficiary23
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        // Set last, so the flag matches the icons just shown.
        inputGroup3IsFinished = isFinished
    }
}
