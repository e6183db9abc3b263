package com.norvafen.roro.view.activity.authentication

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.tencent.mmkv.MMKV

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    /**
     * Must be assigned before checkGroup1IsInputFinished runs, or the first save throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mmkv: MMKV

    private var countryThreeCode: String? = null
    private var nationalityCountryCode: String? = null
    private var taxCountryCountryCode: String? = null

    /**
     * Stays false until the first check, and afterwards holds only the latest result. It reflects
     * empty or filled, not whether a value is well formed.
     */
    private var inputGroup1IsFinished = false

    // Marks empty fields of the first input group with the error colour, saves the filled ones
    // to MMKV and shows the matching status icon on the account-info title.
    private fun checkGroup1IsInputFinished() {
        // No early return, so every empty field is marked in the same pass, not just the first one
        // found.
        var isFinished = true
        // Only empty text counts as missing, so a field holding just spaces passes and is saved as
        // is.
        if (binding.etFullNamePassport.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etFullNamePassport,binding.tvFullNamePassport)
        } else {
            resetDefaultColor(binding.etFullNamePassport,binding.tvFullNamePassport)
            // A field's value is saved as soon as it is filled, even when other fields are still
            // empty and the group is not finished.
            mmkv.putString("individual_passportName",binding.etFullNamePassport.text.toString())
        }
        if (binding.etIdCard.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etIdCard,binding.tvIdCard)
        } else {
            resetDefaultColor(binding.etIdCard,binding.tvIdCard)
            mmkv.putString("individual_passportNo",binding.etIdCard.text.toString())
        }
        if (binding.etCountry.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clCountryPick,binding.tvCountry)
        } else {
            resetDefaultColor(binding.clCountryPick,binding.tvCountry)
            mmkv.putString("individual_nationality",binding.etNationality.text.toString())
            mmkv.putString("individual_nationalityThreeCode",nationalityCountryCode)
        }
        if (binding.etNationality.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clNationalityDown,binding.tvNationality)
        } else {
            resetDefaultColor(binding.clNationalityDown,binding.tvNationality)
            mmkv.putString("individual_taxCountry",binding.etCountryResidence.text.toString())
            mmkv.putString("individual_taxCountryThreeCode",taxCountryCountryCode)
        }
        if (binding.etCity.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etCity,binding.tvCity)
        } else {
            resetDefaultColor(binding.etCity,binding.tvCity)
            mmkv.putString("individual.address",binding.etResidenceAddress.text.toString())
        }
        if (binding.etCountryResidence.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clCountryResidencePick,binding.tvCountryResidence)
        } else {
            resetDefaultColor(binding.clCountryResidencePick,binding.tvCountryResidence)
            mmkv.putString("individual_country",binding.etCountry.text.toString())
            mmkv.putString("individual_countryThreeCode",countryThreeCode)
        }
        if (binding.etResidenceAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etResidenceAddress,binding.tvResidenceAddress)
        } else {
            resetDefaultColor(binding.etResidenceAddress,binding.tvResidenceAddress)
            mmkv.putString("individual_city",binding.etCity.text.toString())
        }
        if (binding.etPostalCode.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etPostalCode,binding.tvPostalCode)
        } else {
            resetDefaultColor(binding.etPostalCode,binding.tvPostalCode)
            mmkv.putString("individual_postcode",binding.etPostalCode.text.toString())
        }
        if (binding.etAddress.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etAddress,binding.tvAddress)
        } else {
            resetDefaultColor(binding.etAddress,binding.tvAddress)
            mmkv.putString("individual_addressCorrespondence",binding.etAddress.text.toString())
        }
        if (binding.etContactNumber.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etContactNumber,binding.tvContactNumber)
        } else {
            resetDefaultColor(binding.etContactNumber,binding.tvContactNumber)
            mmkv.putString("individual_contactNo",binding.etContactNumber.text.toString())
        }
        if (binding.etMail.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.etMail,binding.tvEmail)
        } else {
            resetDefaultColor(binding.etMail,binding.tvEmail)
            mmkv.putString("individual_email",binding.etMail.text.toString())
        }
        // Flushes the values written above before the icon and flag are updated.
        mmkv.sync()
        if (isFinished) {
            val drawable: Drawable? =
                AppCompatResources.getDrawable(
                    this@AuthenticationNewActivity,
                    R.drawable.check_succeed
                )
            // The icon goes in the start slot at its own size. The other slots are cleared, and a
            // null drawable clears the start slot too.
            binding.tvAccountInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable: Drawable? =
                AppCompatResources.getDrawable(
                    this@AuthenticationNewActivity,
                    R.drawable.check_failed_svg
                )
            binding.tvAccountInfo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        // Set last, after the values are saved and the icon is shown, so the flag always matches
        // what was stored.
        inputGroup1IsFinished = isFinished
    }

}
