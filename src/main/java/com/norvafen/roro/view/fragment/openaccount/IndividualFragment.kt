/*
 * Collects an individual applicant's passport name, passport number, nationality, tax country,
 * address, contact number and email for an account-opening flow. On load it asks for saved data
 * with getOpenAccountInfo("1") and fills the fields from it, then wires the click handlers, text
 * watchers and LiveData observers. Submitting builds an IndividualBody from the fields plus the
 * three-letter codes chosen in CountryPickDialog and sends it through updateIndividual. The reply
 * either moves the activity-scoped OpenAccountViewModel to step 2 or finishes the activity.
 * isFirstOpen holds back red error styling until the first press of next, and isOnlySaveRequest
 * tells the reply observer which submit path made the request.
 */
package com.norvafen.roro.view.fragment.openaccount

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.FragmentIndividualBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.dialog.CountryPickDialog
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.norvafen.roro.viewmodel.authentication.OpenAccountViewModel
import com.torteren.lib_api.entity.json_body.IndividualBody
import com.torteren.lib_common.util.SPUtils

class IndividualFragment :
    AppBaseFragment<FragmentIndividualBinding>(FragmentIndividualBinding::inflate) {

    /**
     * Scoped to the hosting activity, so its back-click events and step value are shared beyond
     * this fragment's own lifetime.
     */
    private val openAccountViewModel by activityViewModels<OpenAccountViewModel>()

    /**
     * Scoped to this fragment; both the load and update requests and their replies go through it.
     */
    private val viewModel by viewModels<AuthenticationViewModel>()

    /**
     * Passed as the preselection to both country dialogs and never reassigned, so both always open
     * with "60".
     */
    private var countryCode: String = "60"

    /**
     * Three-letter code sent next to the displayed nationality name; set by the dialog or by
     * loaded data, empty until one of those happens.
     */
    private var nationalityCountryCode: String = ""

    private var taxCountryCountryCode: String = ""

    /**
     * While true, setErrorColor does nothing, so text set during loading cannot paint empty fields
     * red before the user has tried to continue.
     */
    private var isFirstOpen = true

    /**
     * Written just before each update request and read by the update observer to pick between
     * advancing and finishing.
     */
    private var isOnlySaveRequest = false

    /**
     * Read once when the fragment is constructed; a value containing "en" selects English country
     * names, anything else the Chinese name.
     */
    private val language = SPUtils.getInstance().getString("language")

    override fun onLoad() {
        initViewClick()
        loadIndividual()
        addTextChangeListener()
        addObserveListener()
    }

    private fun addObserveListener() {
        // A back press saves whatever is currently entered, skipping validation, so partly filled
        // data is still sent.
        openAccountViewModel.onBackClickLiveData.observe(this) {
            onNextStepClick(true)
        }
        viewModel.updateIndividualLiveData.observe(this) {
            // On the save-only path the activity finishes whether the server accepted or not; on
            // the normal path success advances to step 2 and failure shows the server message.
            if (it.code == 0) {
                if (!isOnlySaveRequest)
                    openAccountViewModel.setStep(2)
                else
                    requireActivity().finish()
            } else {
                if (!isOnlySaveRequest)
                    showTips(it.message)
                else
                    requireActivity().finish()
            }
        }
    }

    private fun initViewClick() {
        binding.btnNextStep.setOnClickListener { onNextStepClick() }
        binding.clNationalityDown.setOnClickListener { chooseNationality() }
        binding.clCountryResidencePick.setOnClickListener { chooseCountryResidence() }
    }

    //选择国籍
    private fun chooseNationality() {
        CountryPickDialog(countryCode, true).apply {
            setConfirmCallback { _, countryNameEn, countryNameCn, threeCode, nationality ->
                nationalityCountryCode = threeCode
                // The nationality field shows the dialog's nationality value in English, whereas
                // the tax country below shows the English country name.
                if (language.contains("en"))
                    binding.etNationality.setText(nationality)
                else
                    binding.etNationality.setText(countryNameCn)
            }
        }.show(childFragmentManager)
    }

    //选择税务国家
    private fun chooseCountryResidence() {
        CountryPickDialog(countryCode).apply {
            setConfirmCallback { _, countryNameEn, countryNameCn, threeCode, nationality ->
                taxCountryCountryCode = threeCode
                if (language.contains("en"))
                    binding.etCountryResidence.setText(countryNameEn)
                else
                    binding.etCountryResidence.setText(countryNameCn)
            }
        }.show(childFragmentManager)
    }

    /**
     * Default false is the next-button path; the back observer passes true.
     */
    private fun onNextStepClick(isOnlySave: Boolean = false) {
        // Cleared before checkInput runs so that validation can actually colour empty fields; a
        // save-only call leaves the flag as it was.
        if (!isOnlySave) {
            isFirstOpen = false
        }
        // Example: with the passport number empty, a button press marks it and sends nothing,
        // while a back press sends an empty passportNo.
        if (!isOnlySave && !checkInput()) return
        val body = IndividualBody()
        body.accountIndividual = IndividualBody.AccountIndividualDTO()
        body.accountIndividual.passportName = binding.etFullNamePassport.text.toString()
        body.accountIndividual.passportNo = binding.etIdCard.text.toString()
        body.accountIndividual.nationality = binding.etNationality.text.toString()
        body.accountIndividual.nationalityThreeCode = nationalityCountryCode
        body.accountIndividual.taxCountry = binding.etCountryResidence.text.toString()
        body.accountIndividual.taxCountryThreeCode = taxCountryCountryCode
        body.accountIndividual.address = binding.etResidenceAddress.text.toString()
        body.accountIndividual.contactNo = binding.etContactNumber.text.toString()
        body.accountIndividual.email = binding.etEmail.text.toString()
        // The passport name is cached under "realName" before the request goes out, so it is
        // stored even if the update later fails.
        getUserMMKV(this@IndividualFragment).putString("realName", body.accountIndividual.passportName).commit()
        isOnlySaveRequest = isOnlySave
        viewModel.updateIndividual(body)
    }

    private fun loadIndividual() {
        // The observer is added after the request starts; LiveData hands its latest value to a
        // newly added observer, so an early reply is still delivered.
        viewModel.getOpenAccountInfo("1")
        viewModel.getOpenAccountInfoLiveData.observe(this) {
            if (it.code == 0) {
                val data = it.data
                // On a non-zero code or missing individual data the fields keep whatever they
                // already held.
                if (data != null && data.individual != null) {
                    binding.etFullNamePassport.setText(data.individual.passportName)
                    binding.etIdCard.setText(data.individual.passportNo)
                    binding.etNationality.setText(data.individual.nationality)
                    nationalityCountryCode = data.individual.nationalityThreeCode
                    binding.etCountryResidence.setText(data.individual.taxCountry)
                    taxCountryCountryCode = data.individual.taxCountryThreeCode
                    binding.etResidenceAddress.setText(data.individual.address)
                    binding.etContactNumber.setText(data.individual.contactNo)
                    binding.etEmail.setText(data.individual.email)
                    getUserMMKV(this@IndividualFragment).putString("realName", data.individual.passportName).commit()
                }
            }
        }
    }

    /**
     * Every field is checked instead of stopping at the first gap, so all empty ones are marked at
     * once; email is not required. Example: empty name and contact number mark both and return
     * false.
     */
    private fun checkInput(): Boolean {
        var isComplete = true
        if (binding.etFullNamePassport.text.isNullOrEmpty()) {
            setErrorColor(binding.etFullNamePassport, binding.tvFullNamePassport)
            isComplete = false
        }
        if (binding.etIdCard.text.isNullOrEmpty()) {
            setErrorColor(binding.etIdCard, binding.tvIdCard)
            isComplete = false
        }
        if (binding.etNationality.text.isNullOrEmpty()) {
            // For the two picker fields the error border goes on the clickable container rather
            // than on the text view.
            setErrorColor(binding.clNationalityDown, binding.tvNationality)
            isComplete = false
        }
        if (binding.etCountryResidence.text.isNullOrEmpty()) {
            setErrorColor(binding.clCountryResidencePick, binding.tvCountryResidence)
            isComplete = false
        }
        if (binding.etResidenceAddress.text.isNullOrEmpty()) {
            setErrorColor(binding.etResidenceAddress, binding.tvResidenceAddress)
            isComplete = false
        }
        if (binding.etContactNumber.text.isNullOrEmpty()) {
            setErrorColor(binding.etContactNumber, binding.tvContactNumber)
            isComplete = false
        }
        return isComplete
    }

    private fun addTextChangeListener() {
        // Each watcher switches between error and default styling as its field empties or fills;
        // the error side still waits on isFirstOpen, the reset side never does.
        binding.etFullNamePassport.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty())
                    setErrorColor(binding.etFullNamePassport, binding.tvFullNamePassport)
                else
                    resetDefaultColor(binding.etFullNamePassport, binding.tvFullNamePassport)
            }
        })
        binding.etIdCard.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty())
                    setErrorColor(binding.etIdCard, binding.tvIdCard)
                else
                    resetDefaultColor(binding.etIdCard, binding.tvIdCard)
            }
        })
        binding.etNationality.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty())
                    setErrorColor(binding.clNationalityDown, binding.tvNationality)
                else
                    resetDefaultColor(binding.clNationalityDown, binding.tvNationality)
            }
        })
        binding.etCountryResidence.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty())
                    setErrorColor(binding.clCountryResidencePick, binding.tvCountryResidence)
                else
                    resetDefaultColor(binding.clCountryResidencePick, binding.tvCountryResidence)
            }
        })
        binding.etResidenceAddress.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty())
                    setErrorColor(binding.etResidenceAddress, binding.tvResidenceAddress)
                else
                    resetDefaultColor(binding.etResidenceAddress, binding.tvResidenceAddress)
            }
        })
        binding.etContactNumber.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty())
                    setErrorColor(binding.etContactNumber, binding.tvContactNumber)
                else
                    resetDefaultColor(binding.etContactNumber, binding.tvContactNumber)
            }
        })
    }

    /**
     * Undoes setErrorColor: default input background and the themed black label colour.
     */
    private fun resetDefaultColor(et: View, tv: TextView) {
        et.background = AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_authentication_edit_bg)
        tv.setTextColor(themedColor(R.color.mar_black))
    }

    private fun setErrorColor(et: View, tv: TextView) {
        // Returning here leaves the current styling as it is, so early empty text keeps the
        // default look.
        if (isFirstOpen)
            return
        tv.setTextColor(Color.RED)
        et.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_input_error_border_bg)
    }
}
