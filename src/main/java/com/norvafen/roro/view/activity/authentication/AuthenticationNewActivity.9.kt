package com.norvafen.roro.view.activity.authentication

import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.tencent.mmkv.MMKV

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {
    private var countryThreeCode: String? = null
    private lateinit var mmkv: MMKV
    private var nationalityCountryCode: String? = null
    private var taxCountryCountryCode: String? = null

    private val accountTypeList: List<String>

    private val taxDeclarationTypeList: List<String>

    private var accountType = 0;
    private var taxType = 0;
    private var countryCode1 = ""
    private var countryCode2 = ""
    private var countryCode3 = ""
    private var countryCode4 = ""
    private val dataSources1 = mutableListOf<String>()
    private val dataSources2 = mutableListOf<String>()





    // Restores the saved form values from MMKV, refreshes the file lists and re-checks every input group.
    private fun loadDataInLocal() {
        binding.etFullNamePassport.setText(mmkv.getString("individual_passportName", ""))
        binding.etIdCard.setText(mmkv.getString("individual_passportNo", ""))
        binding.etNationality.setText(mmkv.getString("individual_nationality", ""))
        nationalityCountryCode =
            mmkv.getString("individual_nationalityThreeCode", "")

        countryCode1 = mmkv.getString("countryCode1", "").toString()


        binding.etCountryResidence.setText(mmkv.getString("individual_taxCountry", ""))


        taxCountryCountryCode =
            mmkv.getString("individual_taxCountryThreeCode", "")

        countryCode2 = mmkv.getString("countryCode2", "").toString()
        // The default is the field's current value, so a missing key keeps it; countryCode1 and
        // countryCode2 fall back to "" instead.
        countryCode3 = mmkv.getString("countryCode3", countryCode3).toString()
        countryCode4 = mmkv.getString("countryCode4", countryCode4).toString()
        // This key uses a dot rather than an underscore and only matches a value saved under
        // exactly this name.
        binding.etResidenceAddress.setText(mmkv.getString("individual.address", ""))
        binding.etCountry.setText(mmkv.getString("individual_country", ""))
        countryThreeCode = mmkv.getString("individual_countryThreeCode", "")
        binding.etCity.setText(mmkv.getString("individual_city", ""))
        binding.etPostalCode.setText(mmkv.getString("individual_postcode", ""))
        binding.etAddress.setText(mmkv.getString("individual_addressCorrespondence", ""))
        binding.etContactNumber.setText(mmkv.getString("individual_contactNo", ""))
        binding.etMail.setText(mmkv.getString("individual_email", ""))
        binding.etUserName.setText(mmkv.getString("details_name", ""))
        binding.etAccountNumbers.setText(mmkv.getString("details_accountNo", ""))
        binding.etBankName.setText(mmkv.getString("details_bankName", ""))
        binding.etBankAddress.setText(mmkv.getString("details_bankAddress", ""))
        binding.etBankContactNumber.setText(mmkv.getString("details_contactNo", ""))
        binding.etSwiftCode.setText(mmkv.getString("details_swiftCode", ""))

        // Dotted key, unlike the underscore keys around it; it must match the name used when
        // saving.
        val stringAccountType =
            mmkv.getInt("beneficiary.accountType", -1)

        // Stored account type is 1-based and -1 means unset, so a stored 1 shows
        // accountTypeList[0]. A stored 0 would index -1 and throw.
        if (stringAccountType != -1) {
            binding.etAccountType.setText(
                accountTypeList[stringAccountType - 1]
            )
        }
        // Copied even when unset, so accountType stays -1 until the user picks a type.
        accountType = stringAccountType
        binding.etBeneficiaryName.setText(mmkv.getString("beneficiary_name", ""))
        binding.etBeneficiaryIdCard.setText(mmkv.getString("beneficiary_passportNo", ""))
        binding.etBeneficiaryResidenceAddress.setText(
            mmkv.getString(
                "beneficiary_address", ""
            )
        )
        binding.etBeneficiaryCountry.setText(mmkv.getString("beneficiary_country", ""))
        binding.etBeneficiaryCity.setText(mmkv.getString("beneficiary_city", ""))
        binding.etBeneficiaryPostalCode.setText(
            mmkv.getString(
                "beneficiary_postcode", ""
            )
        )
        binding.etBeneficiary1PhoneNumber.setText(
            mmkv.getString(
                "beneficiary_contactOne", ""
            )
        )
        binding.etBeneficiary2PhoneNumber.setText(
            mmkv.getString(
                "beneficiary_contactTwo", ""
            )
        )
        binding.etBeneficiaryEmail.setText(mmkv.getString("beneficiary_email", ""))
        binding.etBeneficiaryUserName.setText(mmkv.getString("beneficiary_accountName", ""))
        binding.etBeneficiaryRelation.setText(
            mmkv.getString(
                "beneficiary_relationship", ""
            )
        )
        binding.etBeneficiaryBankName.setText(mmkv.getString("beneficiary_bankName", ""))
        binding.etBeneficiaryAccountNumber.setText(
            mmkv.getString(
                "beneficiary_accountNo", ""
            )
        )
        binding.etBeneficiaryBankAddress.setText(
            mmkv.getString(
                "beneficiary_bankAddress", ""
            )
        )
        binding.etBeneficiarySwiftCode.setText(mmkv.getString("beneficiary_swiftCode", ""))
        val roroAccount = mmkv.getString("introducer_roroAccount", "")
        // An empty or missing introducer account restores the "none" choice; otherwise the "have"
        // choice is restored before its account field is filled.
        if (roroAccount.isNullOrEmpty()) {
            onNoneClick()
        } else {
            onHaveClick()
            binding.etRoRoAccount.setText(roroAccount)
        }
        val stringTaxType =
            mmkv.getInt("tax_taxType", -1)
        // Same 1-based scheme as the account type: -1 leaves the field empty, n shows
        // taxDeclarationTypeList[n - 1].
        if (stringTaxType != -1) {
            binding.etTaxDeclarationType.setText(
                taxDeclarationTypeList[stringTaxType - 1]
            )
        }
        taxType = stringTaxType
        binding.etTaxDeclarationIdCard.setText(
            mmkv.getString("tax_identityNumber", "")
        )
        binding.etTaxDeclarationTINNumber.setText(
            mmkv.getString("tax_tinNo", "")
        )

        val fileList1 = mmkv.getString("fileList1", "")
        // Guarded because splitting "" gives one empty entry, which would add a blank file.
        if (!fileList1.isNullOrEmpty()) {
            LogD(this, "fileList1 = ${fileList1}")
            // Split on commas, so "a.jpg,b.jpg" becomes two entries. A file name containing a
            // comma would split into two.
            val split = fileList1.split(",")
            // Appends without clearing, so entries already in the list are kept.
            dataSources1.addAll(split)
            // Skipped when no adapter is attached yet.
            binding.recyclerViewOpenAccountData.adapter?.apply {
                notifyItemRangeChanged(0, dataSources1.size)
            }
        }
        val fileList2 = mmkv.getString("fileList2", "")
        if (!fileList2.isNullOrEmpty()) {
            val split = fileList2.split(",")
            LogD(this, "fileList2 = ${fileList2}")
            dataSources2.addAll(split)
            binding.recyclerViewPersonalData.adapter?.apply {
                notifyItemRangeChanged(0, dataSources2.size)
            }
        }


        // Runs after every field is filled so each group's state reflects the restored values.
        checkInputGroup1State()
        checkInputGroup2State()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
    }
}
