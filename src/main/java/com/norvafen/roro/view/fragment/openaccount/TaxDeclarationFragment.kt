/*
 * Runs the tax-declaration step of account opening. It fills a type picker from a string array,
 * prefills the form from saved data requested with the argument "4", and submits the form as a
 * TaxBody. A successful submit moves the activity-scoped open-account step to 5; otherwise it
 * shows the returned message. The type list must be filled before saved data is read, because the
 * saved taxType indexes into it.
 */
package com.norvafen.roro.view.fragment.openaccount

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.databinding.FragmentTaxDeclarationBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.dialog.SimpleBottomSheetDialog
import com.norvafen.roro.view.fragment.base.AppBaseFragment
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.norvafen.roro.viewmodel.authentication.OpenAccountViewModel
import com.torteren.lib_api.entity.json_body.TaxBody

class TaxDeclarationFragment : AppBaseFragment<FragmentTaxDeclarationBinding>(
    FragmentTaxDeclarationBinding::inflate
) {

    private val openAccountViewModel by activityViewModels<OpenAccountViewModel>()
    private val viewModel by viewModels<AuthenticationViewModel>()
    /**
     * taxType is one-based against taxDeclarationTypeList: list index 0 maps to 1, so picking item
     * 2 stores 3.
     */
    private var taxType = 1
    private val taxDeclarationTypeList = arrayListOf<String>()

    override fun onLoad() {
        initViewClick()
        // Runs before loadTax so the list is already filled when its observer looks up the saved
        // type.
        initTypeList()
        loadTax()
        observeUpdateTax()
    }

    private fun loadTax() {
        viewModel.getOpenAccountInfo("4")
        viewModel.getOpenAccountInfoLiveData.observe(this) { result ->
            val tax = result.data.tax
            tax?.let {
                // Prefills only when tax is present and code is 0. taxType must be non-null and
                // within 1 to the list size; a taxType of 2 shows list entry 1.
                if (result.code == 0) {
                    binding.etTaxDeclarationType.setText(taxDeclarationTypeList[tax.taxType!! - 1])
                    taxType = tax.taxType!!
                    binding.etTaxDeclarationIdCard.setText(tax.identityNumber)
                    binding.etTaxDeclarationTINNumber.setText(tax.tinNo)
                }
            }
        }
    }

    private fun initTypeList() {
        taxDeclarationTypeList.addAll(resources.getStringArray(R.array.taxDeclarationTypeList))
        binding.etTaxDeclarationType.setText(taxDeclarationTypeList[0])
    }

    private fun initViewClick() {
        binding.btnNextStep.setOnClickListener { onNextStepClick() }
        // Going back sets step 3. A successful submit sets step 5.
        binding.btnPrevStep.setOnClickListener { openAccountViewModel.setStep(3) }
        binding.clTaxDeclarationTypePick.setOnClickListener { chooseTaxDeclarationType() }
    }

    private fun chooseTaxDeclarationType() {
        val dialog = SimpleBottomSheetDialog(taxDeclarationTypeList)
        dialog.setOnItemClickCallback {
            taxType = it + 1
            binding.etTaxDeclarationType.setText(taxDeclarationTypeList[it])
        }
        dialog.show(childFragmentManager)
    }

    private fun onNextStepClick() {
        val body = TaxBody()
        body.tax = TaxBody.TaxDTO()
        // Input text is sent as typed. The result comes back through updateTaxLiveData.
        body.tax.taxType = taxType
        body.tax.identityNumber =
            binding.etTaxDeclarationIdCard.text.toString()
        body.tax.tinNo = binding.etTaxDeclarationTINNumber.text.toString()
        viewModel.updateTaxDeclaration(body)
    }

    private fun observeUpdateTax() {
        viewModel.updateTaxLiveData.observe(this) {
            if (it.code == 0) {
                openAccountViewModel.setStep(5)
            } else {
                val message = it.message
                showTips(message)
            }

        }
    }
}
