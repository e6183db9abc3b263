package com.norvafen.roro.view.activity.authentication

import androidx.lifecycle.coroutineScope
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.torteren.lib_api.entity.json_body.AccountApplyBody
import com.torteren.lib_api.result.AuthenticationData
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Gathers the account-opening form into one AccountApplyBody, submits it, and on code 0 blanks the
 * cached attachment lists and shows a success dialog.
 */
class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    private lateinit var mmkv: MMKV
    private var nationalityCountryCode: String? = null
    private var taxCountryCountryCode: String? = null
    private var countryThreeCode: String? = null
    private var accountType = 0
    private var taxType = 0
    val uploadFileList1: MutableList<String> = mutableListOf()
    val uploadFileList2: MutableList<String> = mutableListOf()

    /**
     * 开户申请
     */
    fun apply() {
        //填写开户申请
        val accountApplyBody = AccountApplyBody().apply {
            // The nested params are created first because every assignment below writes into them
            // directly.
            accountIndividual = AccountApplyBody.AccountIndividualParam()
            accountDetails = AccountApplyBody.AccountDetailsParam()
            beneficiary = AccountApplyBody.AccountBeneficiaryParam()
            introducer = AccountApplyBody.AccountIntroducerParam()
            tax = AccountApplyBody.AccountTaxParam()
        }
        accountApplyBody.accountIndividual.passportName = binding.etFullNamePassport.text.toString()
        accountApplyBody.accountIndividual.passportNo = binding.etIdCard.text.toString()
        accountApplyBody.accountIndividual.nationality = binding.etNationality.text.toString()
        // Sent as is, so it is null unless something assigned it before apply() runs.
        accountApplyBody.accountIndividual.nationalityThreeCode = nationalityCountryCode
        accountApplyBody.accountIndividual.taxCountry = binding.etCountryResidence.text.toString()
        accountApplyBody.accountIndividual.taxCountryThreeCode = taxCountryCountryCode
        accountApplyBody.accountIndividual.address = binding.etResidenceAddress.text.toString()
        accountApplyBody.accountIndividual.country = binding.etCountry.text.toString()
        accountApplyBody.accountIndividual.countryThreeCode = countryThreeCode
        accountApplyBody.accountIndividual.city = binding.etCity.text.toString()
        accountApplyBody.accountIndividual.postCode = binding.etPostalCode.text.toString()
        accountApplyBody.accountIndividual.addressCorrespondence = binding.etAddress.text.toString()
        accountApplyBody.accountIndividual.contactNo = binding.etContactNumber.text.toString()
        accountApplyBody.accountIndividual.email = binding.etMail.text.toString()

        accountApplyBody.accountDetails.name = binding.etUserName.text.toString()
        accountApplyBody.accountDetails.accountNo = binding.etAccountNumbers.text.toString()
        accountApplyBody.accountDetails.bankName = binding.etBankName.text.toString()
        accountApplyBody.accountDetails.bankAddress = binding.etBankAddress.text.toString()
        accountApplyBody.accountDetails.contactNo = binding.etBankContactNumber.text.toString()
        accountApplyBody.accountDetails.swiftCode = binding.etSwiftCode.text.toString()

        // The Int selection goes out as its decimal string; for example, 0 becomes "0".
        accountApplyBody.beneficiary.accountType = accountType.toString()
        accountApplyBody.beneficiary.name = binding.etBeneficiaryName.text.toString()
        accountApplyBody.beneficiary.passportNo = binding.etBeneficiaryIdCard.text.toString()
        accountApplyBody.beneficiary.address = binding.etBeneficiaryResidenceAddress.text.toString()
        accountApplyBody.beneficiary.country = binding.etBeneficiaryCountry.text.toString()
        accountApplyBody.beneficiary.city = binding.etBeneficiaryCity.text.toString()
        accountApplyBody.beneficiary.postCode = binding.etBeneficiaryPostalCode.text.toString()
        accountApplyBody.beneficiary.contactOne = binding.etBeneficiary1PhoneNumber.text.toString()
        accountApplyBody.beneficiary.contactTwo = binding.etBeneficiary2PhoneNumber.text.toString()
        accountApplyBody.beneficiary.email = binding.etBeneficiaryEmail.text.toString()
        accountApplyBody.beneficiary.accountName = binding.etBeneficiaryUserName.text.toString()
        accountApplyBody.beneficiary.relationship = binding.etBeneficiaryRelation.text.toString()
        accountApplyBody.beneficiary.bankName = binding.etBeneficiaryBankName.text.toString()
        accountApplyBody.beneficiary.bankAddress = binding.etBeneficiaryBankAddress.text.toString()
        accountApplyBody.beneficiary.swiftCode = binding.etBeneficiarySwiftCode.text.toString()
        accountApplyBody.beneficiary.accountNo = binding.etBeneficiaryAccountNumber.text.toString()

        // No introducer account entered: state 2, otherwise 1
        accountApplyBody.introducer.state =
            if (binding.etRoRoAccount.text.isNullOrEmpty()) 2
            else 1
        // The text is sent even when empty, alongside state 2.
        accountApplyBody.introducer.roAccount = binding.etRoRoAccount.text.toString()

        accountApplyBody.tax.taxType = taxType.toString()
        accountApplyBody.tax.identityNumber = binding.etTaxDeclarationIdCard.text.toString()
        accountApplyBody.tax.tinNo = binding.etTaxDeclarationTINNumber.text.toString()

        // Entries from uploadFileList1 are tagged type 1 and all come before the type 2 entries
        // from uploadFileList2, each kept in list order. An empty list adds nothing.
        var fileParam: AccountApplyBody.AccountFileParam
        for (item in uploadFileList1) {
            fileParam = AccountApplyBody.AccountFileParam()
            fileParam.type = 1
            fileParam.url = item
            accountApplyBody.files.add(fileParam)
        }

        for (item in uploadFileList2) {
            fileParam = AccountApplyBody.AccountFileParam()
            fileParam.type = 2
            fileParam.url = item
            accountApplyBody.files.add(fileParam)
        }

        // Dispatchers.Main is required because LiveData.observe must be called on the main thread.
        lifecycle.coroutineScope.launch(Dispatchers.Main) {
            viewModel.apply(
                accountApplyBody,
            )
            viewModel.accountApplyLiveData.observe(this@AuthenticationNewActivity) {
                // Only code 0 is handled here; any other code shows nothing from this observer.
                if (it.code == 0) {
                    //清空本地身份证明附件缓存
                    mmkv.putString("fileList1", "")
                    mmkv.putString("fileList2", "")
                    // sync() flushes the blanked lists to storage before the dialog appears and
                    // finish() can run.
                    mmkv.sync()

                    val optionOpenSucceedDialog = OptionOpenSucceedDialog()
                    optionOpenSucceedDialog.setTitle(getString(R.string.submission_success))
                    optionOpenSucceedDialog.setTips(getString(R.string.account_opening_submitted))
                    optionOpenSucceedDialog.setOnConfirmCallback {
                        // Confirming the dialog closes this screen.
                        finish()
                    }
                    optionOpenSucceedDialog.show(supportFragmentManager)
                }
            }

        }
    }

    /**
     * 查询开户信息
     */
    private fun getPostAuthenticationInfo() {
        WaitDialog.show(getString(R.string.loading_tips))
        // The wait dialog is dismissed after a fixed 5000 ms, whether or not the request has
        // finished.
        binding.root.postDelayed({
            WaitDialog.dismiss()
        }, 5000)

        // Locally stored data is loaded before the remote request is made.
        loadDataInLocal()

        viewModel.getAuthenticationInfo()
        viewModel.getAuthenticationInfoLiveData.observe(this) {
            // The cast throws if data is null or of another type.
            initAuthenticationInfo(it.data as AuthenticationData)
        }
    }

}
