package com.norvafen.roro.view.activity.authentication

import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.torteren.lib_api.result.AuthenticationData

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {
    /**
     * Both stay 0 until a valid 1-based value is loaded.
     */
    private var taxType = 0
    private var accountType = 0

    private var countryThreeCode: String? = null
    private var nationalityCountryCode: String? = null
    private var taxCountryCountryCode: String? = null

    private var inputGroup2IsFinished = false

    /**
     * Group 1 counts as complete only when all eleven fields are non-empty; the result only
     * changes the icon and, unlike group 2, is not stored.
     */
    private fun checkInputGroup1State() {
        var isFinished = true
        if (getBinding().etFullNamePassport.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etIdCard.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etCountry.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etNationality.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etCity.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etCountryResidence.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etResidenceAddress.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etPostalCode.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etAddress.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etContactNumber.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etMail.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            getBinding().tvAccountInfo
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            getBinding().tvAccountInfo
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    private fun checkInputGroup2State() {
        var isFinished = true
        if (getBinding().etUserName.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etAccountNumbers.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etBankName.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etBankAddress.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etBankContactNumber.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (getBinding().etSwiftCode.text.isNullOrEmpty()) {
            isFinished = false
        }
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_succeed)
            getBinding().tvAccountDetail
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.check_failed_svg)
            getBinding().tvAccountDetail
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        // Holds the outcome of the latest group 2 check, read elsewhere instead of re-checking the
        // fields.
        inputGroup2IsFinished = isFinished
    }

    /**
     * The upload lists collect URLs from loaded data; the data sources hold the same URLs without
     * repeats and back the two lists on screen.
     */
    val uploadFileList1: MutableList<String> = mutableListOf()
    var dataSources1: MutableList<String> = mutableListOf()
    val uploadFileList2: MutableList<String> = mutableListOf()
    var dataSources2: MutableList<String> = mutableListOf()

    private val taxDeclarationTypeList: MutableList<String> = mutableListOf()
    private val accountTypeList: MutableList<String> = mutableListOf()

    private var firstOpen = false

    private fun initAuthenticationInfo(data: AuthenticationData?) {
        // A null result leaves the form as it is and skips both the firstOpen reset and the group
        // 6 check.
        if (data == null) return
        Log.d("AuthenticationInfo", "authentication data loaded")

        data.individual?.let {
            // Only non-empty values overwrite a field, so anything missing from the response keeps
            // what the field already shows.
            if (!it.passportName.isNullOrEmpty()) getBinding().etFullNamePassport.setText(it.passportName)
            if (!it.passportNo.isNullOrEmpty()) getBinding().etIdCard.setText(it.passportNo)
            if (!it.nationality.isNullOrEmpty()) getBinding().etNationality.setText(it.nationality)
            // The three-letter codes are kept apart from the displayed country names and are set
            // only when present, so a missing code keeps the previous one.
            if (!it.nationalityThreeCode.isNullOrEmpty()) nationalityCountryCode =
                it.nationalityThreeCode
            if (!it.taxCountry.isNullOrEmpty()) getBinding().etCountryResidence.setText(it.taxCountry)
            if (!it.taxCountryThreeCode.isNullOrEmpty()) taxCountryCountryCode =
                it.taxCountryThreeCode
            if (!it.address.isNullOrEmpty()) getBinding().etResidenceAddress.setText(it.address)
            if (!it.country.isNullOrEmpty()) getBinding().etCountry.setText(it.country)
            if (!it.countryThreeCode.isNullOrEmpty()) countryThreeCode = it.countryThreeCode
            if (!it.city.isNullOrEmpty()) getBinding().etCity.setText(it.city)
            if (!it.postcode.isNullOrEmpty()) getBinding().etPostalCode.setText(it.postcode)
            if (!it.addressCorrespondence.isNullOrEmpty()) getBinding().etAddress.setText(it.addressCorrespondence)
            if (!it.contactNo.isNullOrEmpty()) getBinding().etContactNumber.setText(it.contactNo)
            if (!it.email.isNullOrEmpty()) getBinding().etMail.setText(it.email)
        }

        data.details?.let {
            if (!it.name.isNullOrEmpty()) getBinding().etUserName.setText(it.name)
            if (!it.accountNo.isNullOrEmpty()) getBinding().etAccountNumbers.setText(it.accountNo)
            if (!it.bankName.isNullOrEmpty()) getBinding().etBankName.setText(it.bankName)
            if (!it.bankAddress.isNullOrEmpty()) getBinding().etBankAddress.setText(it.bankAddress)
            if (!it.contactNo.isNullOrEmpty()) getBinding().etBankContactNumber.setText(it.contactNo)
            if (!it.swiftCode.isNullOrEmpty()) getBinding().etSwiftCode.setText(it.swiftCode)
        }

        data.beneficiary?.let {
            it.accountType?.let { type ->
                try {
                    // accountType is a 1-based index into accountTypeList
                    getBinding().etAccountType.setText(accountTypeList[type.toInt() - 1])
                    // Stored only after setText succeeds, so a value that fails to convert or
                    // falls outside the list leaves both the field and accountType unchanged.
                    accountType = type.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!it.name.isNullOrEmpty()) getBinding().etBeneficiaryName.setText(it.name)
            if (!it.passportNo.isNullOrEmpty()) getBinding().etBeneficiaryIdCard.setText(it.passportNo)
            if (!it.address.isNullOrEmpty()) getBinding().etBeneficiaryResidenceAddress.setText(it.address)
            if (!it.country.isNullOrEmpty()) getBinding().etBeneficiaryCountry.setText(it.country)
            if (!it.city.isNullOrEmpty()) getBinding().etBeneficiaryCity.setText(it.city)
            if (!it.postcode.isNullOrEmpty()) getBinding().etBeneficiaryPostalCode.setText(it.postcode)
            if (!it.contactOne.isNullOrEmpty()) getBinding().etBeneficiary1PhoneNumber.setText(it.contactOne)
            if (!it.contactTwo.isNullOrEmpty()) getBinding().etBeneficiary2PhoneNumber.setText(it.contactTwo)
            if (!it.email.isNullOrEmpty()) getBinding().etBeneficiaryEmail.setText(it.email)
            if (!it.accountName.isNullOrEmpty()) getBinding().etBeneficiaryUserName.setText(it.accountName)
            if (!it.relationship.isNullOrEmpty()) getBinding().etBeneficiaryRelation.setText(it.relationship)
            if (!it.bankName.isNullOrEmpty()) getBinding().etBeneficiaryBankName.setText(it.bankName)
            if (!it.accountNo.isNullOrEmpty()) getBinding().etBeneficiaryAccountNumber.setText(it.accountNo)
            if (!it.bankAddress.isNullOrEmpty()) getBinding().etBeneficiaryBankAddress.setText(it.bankAddress)
            if (!it.swiftCode.isNullOrEmpty()) getBinding().etBeneficiarySwiftCode.setText(it.swiftCode)
        }

        data.introducer?.let {
            // A null or empty account picks the "none" option; otherwise the "have" option is
            // picked and the account is filled in.
            if (it.roroAccount.isNullOrEmpty()) {
                onNoneClick()
            } else {
                onHaveClick()
                getBinding().etRoRoAccount.setText(it.roroAccount)
            }
        }

        data.tax?.let {
            it.taxType?.let { type ->
                try {
                    // taxType is a 1-based position; 0 gives index -1, so the exception is caught
                    // and the previous field text and taxType stay.
                    getBinding().etTaxDeclarationType.setText(taxDeclarationTypeList[type - 1])
                    taxType = type
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!it.identityNumber.isNullOrEmpty()) getBinding().etTaxDeclarationIdCard.setText(it.identityNumber)
            if (!it.tinNo.isNullOrEmpty()) getBinding().etTaxDeclarationTINNumber.setText(it.tinNo)
        }

        // Files of type 1 go to list 1 and type 2 to list 2; any other type is dropped. The upload
        // lists keep every URL, repeats included, while the data sources only add URLs they don't
        // already hold, so [a, b, a] into an empty dataSources1 gives a, b.
        data.files?.let { filesList ->
            uploadFileList1.addAll(filesList.filter { it
                .type == 1 }.map { it.url })
            uploadFileList2.addAll(filesList.filter { it.type == 2 }.map { it.url })
            uploadFileList1.forEach {
                if (!dataSources1.contains(it)) {
                    dataSources1.add(it)
                }
            }
            uploadFileList2.forEach {
                if (!dataSources2.contains(it)) {
                    dataSources2.add(it)
                }
            }
            // With no adapter set yet, nothing is notified.
            getBinding().recyclerViewOpenAccountData.adapter?.notifyItemRangeChanged(
                0,
                dataSources1.size
            )
            getBinding().recyclerViewPersonalData.adapter?.notifyItemRangeChanged(
                0,
                dataSources2.size
            )
        }


        // Runs last, after every section above has filled its fields.
        firstOpen = false
        checkGroup6IsInputFinished()
    }
}
