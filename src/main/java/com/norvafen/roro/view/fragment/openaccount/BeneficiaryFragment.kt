/*
 * Collects a beneficiary's name, ID card number and phone number, plus an optional introducer
 * account, as one step of account opening, and saves them through AuthenticationViewModel. onLoad
 * wires clicks and text watchers, pre-fills the fields from saved info, then listens for the
 * shared back event. hasIntroducer, set only by checkItem, decides whether the account field is
 * shown, checked and sent. Error styling stays off until isFirstOpen is cleared by the first
 * next-step press. A save either moves the flow to step 4 or, when started by back, closes the
 * activity.
 */
package com.norvafen.roro.view.fragment.openaccount

import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.FragmentBeneficiaryBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.norvafen.roro.viewmodel.authentication.OpenAccountViewModel
import com.torteren.lib_api.entity.json_body.BeneficiaryBody

/* 收益人 */
class BeneficiaryFragment :
    AppBaseFragment<FragmentBeneficiaryBinding>(FragmentBeneficiaryBinding::inflate) {
    /**
     * The watchers are attached before loadBeneficiary, so pre-filled text fires them; isFirstOpen
     * is still true then, so empty saved fields are not painted red.
     */
    override fun onLoad() {
        initViewClick()
        addTextChangeListener()
        loadBeneficiary()
        addObserveListener()
    }

    /**
     * Scoped to the host activity, so the step number and back event are shared with the other
     * steps; the AuthenticationViewModel below belongs to this fragment alone.
     */
    private val openAccountViewModel by activityViewModels<OpenAccountViewModel>()
    private val viewModel by viewModels<AuthenticationViewModel>()
    private fun addObserveListener() {
        // Back saves whatever is entered without validation, and the save result then closes the
        // activity.
        openAccountViewModel.onBackClickLiveData.observe(this) {
            onNextStepClick(true)
        }
    }

    private fun initViewClick() {
        binding.btnNextStep.setOnClickListener { onNextStepClick() }
        // Returning to step 2 does not save the current entries.
        binding.btnPrevStep.setOnClickListener { openAccountViewModel.setStep(2) }
        binding.tvHave.setOnClickListener { checkItem(true) }
        binding.tvNone.setOnClickListener { checkItem(false) }
    }

    private fun addTextChangeListener() {
        binding.etBeneficiaryName.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing a field marks it red only after the first next-step press; typing into
                // it restores the default look.
                if (s == null || s.isEmpty()) {
                    setErrorColor(binding.etBeneficiaryName, binding.tvBeneficiaryName)
                } else {
                    resetDefaultColor(binding.etBeneficiaryName, binding.tvBeneficiaryName)
                }
            }
        })
        binding.etBeneficiaryIdCard.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    setErrorColor(binding.etBeneficiaryIdCard, binding.tvBeneficiaryIdCard)
                } else {
                    resetDefaultColor(binding.etBeneficiaryIdCard, binding.tvBeneficiaryIdCard)
                }
            }
        })
        binding.etBeneficiaryPhoneNumber.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    setErrorColor(
                        binding.etBeneficiaryPhoneNumber, binding.tvBeneficiary2PhoneNumber
                    )
                } else {
                    resetDefaultColor(
                        binding.etBeneficiaryPhoneNumber, binding.tvBeneficiary2PhoneNumber
                    )
                }
            }
        })
        binding.etRoRoAccount.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty account counts as an error only while "have" is chosen; with "none" any
                // text, or none, resets the style.
                if ((s == null || s.isEmpty()) && hasIntroducer) {
                    setErrorColor(binding.etRoRoAccount, binding.tvRoRoAccount)
                } else {
                    resetDefaultColor(binding.etRoRoAccount, binding.tvRoRoAccount)
                }
            }
        })
    }

    private fun loadBeneficiary() {
        // The observer is added after the request; LiveData still hands its latest value to the
        // new observer, and fields are filled only when code is 0.
        viewModel.getOpenAccountInfo("3")
        viewModel.getOpenAccountInfoLiveData.observe(this) {
            if (it.code == 0) {
                // Without a beneficiary block nothing is filled, not even the introducer account.
                if (it.data == null || it.data.beneficiary == null) return@observe
                binding.etBeneficiaryName.setText(it.data.beneficiary.name)
                binding.etBeneficiaryIdCard.setText(it.data.beneficiary.passportNo)
                binding.etBeneficiaryPhoneNumber.setText(it.data.beneficiary.contactNo)
                if (it.data.introducer != null) {
                    // A missing or blank saved account leaves hasIntroducer and the radio images
                    // as they are.
                    if (!it.data.introducer.roroAccount.isNullOrBlank()) {
                        binding.etRoRoAccount.setText(it.data.introducer.roroAccount)
                        binding.clRoRoAccount.visibility = View.VISIBLE
                        checkItem(true)
                    }
                }
            } else {
                showTips(message = it.message)
            }
        }
    }


    /**
     * False until "have" is tapped or a saved introducer account is loaded.
     */
    private var hasIntroducer: Boolean = false
    /**
     * Every field is checked rather than stopping at the first gap, so all empty fields are marked
     * in one press; for example, with only the name filled, ID and phone both turn red and false
     * is returned.
     */
    private fun checkInput(): Boolean {
        var flag = true

        if (binding.etBeneficiaryName.text.isNullOrEmpty()) {
            setErrorColor(binding.etBeneficiaryName, binding.tvBeneficiaryName)
            flag = false
        }
        if (binding.etBeneficiaryIdCard.text.isNullOrEmpty()) {
            setErrorColor(binding.etBeneficiaryIdCard, binding.tvBeneficiaryIdCard)
            flag = false
        }
        if (binding.etBeneficiaryPhoneNumber.text.isNullOrEmpty()) {
            setErrorColor(binding.etBeneficiaryPhoneNumber, binding.tvBeneficiary2PhoneNumber)
            flag = false
        }
        if (hasIntroducer) {
            if (binding.etRoRoAccount.text.isNullOrEmpty()) {
                setErrorColor(binding.etRoRoAccount, binding.tvRoRoAccount)
                flag = false
            }
        }


        return flag
    }

    /**
     * Cleared on the first next-step press, before checkInput runs, so that press can already show
     * errors.
     */
    private var isFirstOpen = true
    private fun onNextStepClick(saveOnly: Boolean = false) {
        if (!saveOnly) {
            isFirstOpen = false
        }
        // A back-triggered save skips validation so partial entries are still stored.
        if (!saveOnly && !checkInput()) return

        val beneficiaryBody = BeneficiaryBody()
        beneficiaryBody.beneficiary = BeneficiaryBody.BeneficiaryDTO()
        beneficiaryBody.beneficiary.name = binding.etBeneficiaryName.text.toString()
        beneficiaryBody.beneficiary.passportNo = binding.etBeneficiaryIdCard.text.toString()
        beneficiaryBody.beneficiary.contactNo = binding.etBeneficiaryPhoneNumber.text.toString()
        // An introducer object is always sent, but its account is set only when hasIntroducer is
        // true, so text left in the hidden field is not submitted.
        beneficiaryBody.introducer = BeneficiaryBody.IntroducerDTO()
        if (hasIntroducer) {
            beneficiaryBody.introducer.roroAccount = binding.etRoRoAccount.text.toString()
        }
        Log.d("beneficiaryFragment", "updateBeneficiary saveOnly=$saveOnly")
        // Only one observer is kept, and a value already held from an earlier save is skipped.
        var awaitingResult = false
        viewModel.updateBeneficiaryLiveData.removeObservers(this)
        viewModel.updateBeneficiaryLiveData.observe(this) {
            if (!awaitingResult) return@observe
            awaitingResult = false
            if (it.code == 0) {
                if (!saveOnly) {
                    openAccountViewModel.setStep(4)
                } else {
                    requireActivity().finish()
                }

            } else {
                // After a failed next-step save the user stays here with the message; after a back
                // save the activity closes even on failure.
                if (!saveOnly) {
                    showTips(message = it.message)
                } else {
                    requireActivity().finish()
                }

            }
        }
        // Set only after observe has returned, so a value handed over while registering is ignored
        // and the next one, from the call below, is handled.
        awaitingResult = true
        viewModel.updateBeneficiary(beneficiaryBody)
    }


    private fun resetDefaultColor(et: View, tv: TextView) {
        et.background = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.drawable_authentication_edit_bg
        )
        tv.setTextColor(themedColor(R.color.mar_black))
    }

    /* 设置错误框 */
    private fun setErrorColor(et: View, tv: TextView) {
        // Keeps a freshly opened form from showing errors before the user has tried to continue.
        if (isFirstOpen) return
        tv.setTextColor(Color.RED)
        et.background = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.drawable_input_error_border_bg
        )
    }


    private fun checkItem(have: Boolean) {
        hasIntroducer = have


        // The unselected image goes on both options first, then the chosen option gets the
        // selected image.
        val drawable = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.radio_button_noselected
        )
        binding.tvHave.setCompoundDrawablesWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
        binding.tvNone.setCompoundDrawables(drawable, null, null, null)
        if (have) {
            binding.tvHave.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(), R.drawable.radio_button_selected),
                null,
                null,
                null
            )

            binding.clRoRoAccount.visibility = View.VISIBLE
        } else {
            binding.tvNone.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(requireContext(), R.drawable.radio_button_selected),
                null,
                null,
                null
            )

            // Choosing "none" clears any red on the account field before hiding it; its text stays
            // but is not sent.
            resetDefaultColor(binding.etRoRoAccount, binding.tvRoRoAccount)
            binding.clRoRoAccount.visibility = View.GONE
        }
    }
}
