package com.norvafen.roro.view.activity.authentication

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.CountryPickDialog
import com.norvafen.roro.view.dialog.SimpleBottomSheetDialog
import com.tencent.mmkv.MMKV
import java.util.Locale

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    /**
     * This must be set before any picker callback runs, or the callbacks throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mmkv: MMKV

    /**
     * This list must be filled before the dialog opens, because the click index is looked up in
     * this same list.
     */
    private val accountTypeList = mutableListOf<String>()
    private var accountType: Int = 0
    private val taxDeclarationTypeList = mutableListOf<String>()
    private var taxType: Int = 0

    private var countryCode1: String? = null
    private var countryCode2: String? = null
    private var countryCode3: String? = null
    private var countryCode4: String? = null
    private var countryThreeCode: String? = null
    /**
     * The language is read once when the activity is created. A locale change while the activity
     * is alive does not update it.
     */
    @SuppressLint("ConstantLocale")
    private val language = Locale.getDefault().language
    private var nationalityCountryCode: String? = null
    private var taxCountryCountryCode: String? = null


    private fun chooseNationality() {
        val countryPickDialog = CountryPickDialog(countryCode1)
        countryPickDialog.setConfirmCallback { countryCode, countryNameEn, countryNameCn, threeCode, _ ->
            countryCode1 = countryCode
            nationalityCountryCode = threeCode
            // Only the displayed name follows the language. The stored nationality below is always
            // the Chinese name.
            if (language.contains("en")) {
                binding.etNationality.setText(countryNameEn)
            } else {
                binding.etNationality.setText(countryNameCn)
            }

            mmkv.putString("individual_nationality", countryNameCn)
            mmkv.putString("individual_nationalityThreeCode", threeCode)
            mmkv.putString("countryCode1", countryCode1)
            // Each picker flushes its values at once, so they persist even if the activity is
            // closed right after the pick.
            mmkv.sync()

            checkGroup1IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseCountryResidence() {
        val countryPickDialog = CountryPickDialog(countryCode2)
        countryPickDialog.setConfirmCallback { countryCode, _, countryNameCn, threeCode, _ ->
            countryCode2 = countryCode
            taxCountryCountryCode = threeCode
            binding.etCountryResidence.setText(countryNameCn)

            mmkv.putString("individual_taxCountry", countryNameCn)
            mmkv.putString("individual_taxCountryThreeCode", taxCountryCountryCode)
            mmkv.putString("countryCode2", countryCode2)
            mmkv.sync()

            checkGroup1IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseBeneficiaryCountry() {
        val countryPickDialog = CountryPickDialog(countryCode3)
        countryPickDialog.setConfirmCallback { countryCode, _, countryNameCn, _, _ ->
            countryCode3 = countryCode
            binding.etBeneficiaryCountry.setText(countryNameCn)

            mmkv.putString("countryCode3", countryCode3)
            mmkv.sync()

            checkGroup3IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseCountry() {
        val countryPickDialog = CountryPickDialog(countryCode4)
        countryPickDialog.setConfirmCallback { countryCode, _, countryNameCn, threeCode, _ ->
            countryThreeCode = threeCode
            countryCode4 = countryCode
            binding.etCountry.setText(countryNameCn)

            mmkv.putString("individual_country", countryNameCn)
            mmkv.putString("individual_countryThreeCode", threeCode)
            mmkv.putString("countryCode4", countryCode4)
            mmkv.sync()

            checkGroup1IsInputFinished()
        }
        countryPickDialog.show(supportFragmentManager)
    }

    private fun chooseAccountType() {
        val dialog =
            SimpleBottomSheetDialog(accountTypeList).apply {
                setTitle(this@AuthenticationNewActivity.getString(R.string.account_type))
                setOnItemClickCallback {
                    // The dialog index is zero-based but the stored type is one-based, so 0 still
                    // means nothing was picked. Picking the first item stores 1.
                    accountType = it + 1
                    binding.etAccountType.setText(accountTypeList[it])
                    checkGroup3IsInputFinished()
                }
            }
        dialog.show(supportFragmentManager)
    }

    private fun chooseTaxDeclarationType() {
        val dialog =
            SimpleBottomSheetDialog(taxDeclarationTypeList).apply {
                setOnItemClickCallback {
                    // The same one-based shift as the account type applies: the second item stores
                    // 2, and 0 means no tax declaration type was chosen.
                    taxType = it + 1
                    binding.etTaxDeclarationType.setText(taxDeclarationTypeList[it])
                    checkGroup5IsInputFinished()
                }
            }
        dialog.show(supportFragmentManager)
    }
}
