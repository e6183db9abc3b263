/*
 * Runs one account-opening step: it loads saved account details into four text fields, marks empty
 * fields in red, and submits the four values. An activity-scoped view model carries step changes
 * and back-press events, and a fragment-scoped view model makes the load and update calls. onLoad
 * sets up the clicks first, then the text watchers, then the load, then the back-press observer.
 * Red marks stay hidden until the user first presses next, so a blank form opens with no errors
 * shown.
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
import com.norvafen.roro.databinding.FragmentAccountDetailBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.norvafen.roro.viewmodel.authentication.OpenAccountViewModel
import com.torteren.lib_api.entity.json_body.AccountDetailBody

class AccountDetailFragment :
    AppBaseFragment<FragmentAccountDetailBinding>(FragmentAccountDetailBinding::inflate) {
    /**
     * Shared with the host activity and with any fragment that uses activityViewModels, so setStep
     * and the back-click event pass between them.
     */
    private val openAccountViewModel: OpenAccountViewModel by activityViewModels()
    private val viewModel by viewModels<AuthenticationViewModel>()

    /**
     * Stays true until the first next-step press that is not save-only; while it is true,
     * setErrorColor returns early.
     */
    private var isFirstOpen = true

    override fun onLoad() {
        initViewClick()
        addTextChangeListener()
        loadAccountDetail()

        addObserveListener()
    }

    private fun addObserveListener() {
        // A back press from the host saves the current values without validation.
        openAccountViewModel.onBackClickLiveData.observe(this) {
            onNextStepClick(true)
        }
    }

    private fun initViewClick() {
        binding.btnNextStep.setOnClickListener {
            onNextStepClick()
        }

        binding.btnPrevStep.setOnClickListener {
            // Moves back without saving the entered values.
            openAccountViewModel.setStep(1)
        }
    }

    /**
     * type = "2"，返回账号信息
     */
    private fun loadAccountDetail() {
        viewModel.getOpenAccountInfo("2")
        // The request starts before this observer is added, but LiveData still delivers a result
        // posted earlier once the fragment is active.
        viewModel.getOpenAccountInfoLiveData.observe(this) {
            if (it.code == 0) {
                // A success with no details leaves the fields as they are.
                val details = it.data?.details ?: return@observe
                binding.etBankName.setText(details.name)
                binding.etAccountNumbers.setText(details.accountNo)
                binding.etBankAddress.setText(details.bankName)
                binding.etSwiftCode.setText(details.swiftCode)
            } else {
                showTips(it.message)
            }
        }
    }

    /**
     * setText in loadAccountDetail also fires these watchers, so filling the fields restores the
     * default look; before the first next press, an empty field only keeps its current look.
     */
    private fun addTextChangeListener() {
        binding.etBankName.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s.isNullOrEmpty()) {
                    setErrorColor(binding.etBankName, binding.tvBankName)
                } else {
                    resetDefaultColor(binding.etBankName, binding.tvBankName)
                }
            }
        })

        binding.etAccountNumbers.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s.isNullOrEmpty()) {
                    setErrorColor(binding.etAccountNumbers, binding.tvAccountNumbers)
                } else {
                    resetDefaultColor(binding.etAccountNumbers, binding.tvAccountNumbers)
                }
            }

        })

        binding.etBankAddress.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s.isNullOrEmpty()) {
                    setErrorColor(binding.etBankAddress, binding.tvBankAddress)
                } else {
                    resetDefaultColor(binding.etBankAddress, binding.tvBankAddress)
                }
            }
        })

        binding.etSwiftCode.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                if (s.isNullOrEmpty()) {
                    setErrorColor(binding.etSwiftCode, binding.tvSwiftCode)
                } else {
                    resetDefaultColor(binding.etSwiftCode, binding.tvSwiftCode)
                }
            }
        })
    }

    /**
     * With saveOnly, validation is skipped and the activity finishes whether the update succeeds
     * or fails.
     */
    private fun onNextStepClick(saveOnly: Boolean = false) {
        if (!saveOnly) {
            isFirstOpen = false
        }

        // Example: if the bank name is empty on a normal press, isFirstOpen is cleared first, so
        // checkInput can paint that field red before the submit is stopped.
        if (!saveOnly && !checkInput()) return

        val body = AccountDetailBody()
        body.accountDetails = AccountDetailBody.AccountDetailsDTO()
        // The bank address field goes to bankName and the bank name field goes to name, the same
        // mapping loadAccountDetail uses to fill them.
        body.accountDetails.bankName = binding.etBankAddress.text.toString()
        body.accountDetails.accountNo = binding.etAccountNumbers.text.toString()
        body.accountDetails.name = binding.etBankName.text.toString()
        body.accountDetails.swiftCode = binding.etSwiftCode.text.toString()

        // Keeps the old result, because the LiveData replays it on observe; the identity check
        // below ignores it so it does not navigate again.
        val previous = viewModel.updateAccountDetailLiveData.value
        viewModel.updateAccountDetail(body)
        // Removes observers left by earlier presses, so one result does not start several
        // navigations or finishes.
        viewModel.updateAccountDetailLiveData.removeObservers(this)
        viewModel.updateAccountDetailLiveData.observe(this) {
            if (it === previous) return@observe
            if (it.code == 0) {
                if (!saveOnly) {
                    openAccountViewModel.setStep(3)
                } else {
                    // 只保存，不用验证
                    requireActivity().finish()
                }
            } else {
                if (!saveOnly) {
                    showTips(it.message)
                } else {
                    requireActivity().finish()
                }
            }
        }

    }

    /**
     * Checks all four fields without stopping early, so every empty field is marked at once;
     * returns false if any one is empty.
     */
    private fun checkInput(): Boolean {
        var result = true
        if (binding.etBankName.text.isNullOrEmpty()) {
            setErrorColor(binding.etBankName, binding.tvBankName)
            result = false
        }
        if (binding.etAccountNumbers.text.isNullOrEmpty()) {
            setErrorColor(binding.etAccountNumbers, binding.tvAccountNumbers)
            result = false
        }
        if (binding.etBankAddress.text.isNullOrEmpty()) {
            setErrorColor(binding.etBankAddress, binding.tvBankAddress)
            result = false
        }
        if (binding.etSwiftCode.text.isNullOrEmpty()) {
            setErrorColor(binding.etSwiftCode, binding.tvSwiftCode)
            result = false
        }
        return result
    }

    /**
     * Puts back the normal edit background and label color, even while isFirstOpen is true.
     */
    private fun resetDefaultColor(et: View, tv: TextView) {
        et.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_authentication_edit_bg)
        tv.setTextColor(themedColor(R.color.mar_black))
    }

    private fun setErrorColor(et: View, tv: TextView) {
        if (isFirstOpen) return

        tv.setTextColor(Color.RED)
        et.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_input_error_border_bg)
    }
}
