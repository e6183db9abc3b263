/*
 * Displays a user's submitted authentication data in text fields and two four-column image grids.
 * Startup fills the tax-type list from resources, builds the grids, wires the back button, shows a
 * wait dialog and asks AuthenticationViewModel for the data. Each LiveData emission goes to
 * initAuthenticationInfo, which dismisses the dialog, empties both grids, fills the text fields
 * section by section, and splits the returned files by type between the grids. The grid adapters
 * read the same mutable lists that are cleared and refilled there, so every change to those lists
 * is followed by a matching notify call.
 */
package com.norvafen.roro.view.activity.authentication

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.ActivityAuthenticationDataViewBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.FullScreenImageDialog
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.torteren.lib_api.result.AuthenticationData

class AuthenticationDataViewActivity: AppBaseActivity<ActivityAuthenticationDataViewBinding>(ActivityAuthenticationDataViewBinding::inflate) {

    private val viewModel by viewModels<AuthenticationViewModel>()
    /**
     * URLs of type-1 files shown in the open-account grid; the adapter keeps this list instance,
     * so it is only cleared and refilled, never reassigned.
     */
    private val dataSources1 = mutableListOf<String>()
    /**
     * URLs of type-2 files shown in the personal-data grid, under the same rule as dataSources1.
     */
    private val dataSources2 = mutableListOf<String>()

    private val accountTypeList = mutableListOf<String>()
    /**
     * Indexed by tax type minus one in initAuthenticationInfo, so it must be filled before data
     * arrives.
     */
    private val taxDeclarationTypeList = mutableListOf<String>()

    /**
     * Staging lists for the split file URLs; they are cleared on each load that has files and then
     * copied into the grid lists.
     */
    private val uploadFileList1 = mutableListOf<String>()
    private val uploadFileList2 = mutableListOf<String>()

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        initTypeList()
    }

    private fun initTypeList() {
        accountTypeList.addAll(resources.getStringArray(R.array.code_info))
        taxDeclarationTypeList.addAll(resources.getStringArray(R.array.taxDeclarationTypeList))
    }

    override fun initView() {
        initAdapter()
        initViewClick()
        // Runs after initAdapter so the adapters exist when the load result calls notify; a null
        // adapter would make those calls do nothing.
        getPostAuthenticationInfo()

    }

    private fun initAdapter() {

        /**
         * 开户资料
         */
        binding.recyclerViewOpenAccountData.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewOpenAccountData.adapter = object : AbsRecyclerViewAdapter<String>(
            dataSources1, R.layout.layout_img
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                val img = holder.getView<ImageView>(R.id.img)
                // The remove icon from the shared image layout is hidden because this screen only
                // displays images.
                holder.getView<ImageView>(R.id.imgRemove).visibility = View.GONE
                img.setOnClickListener {
                    // The dialog gets the whole list, not the tapped position.
                    FullScreenImageDialog(dataSources1).show(supportFragmentManager)
                }
                Glide.with(this@AuthenticationDataViewActivity).load(dataSources1[position]).into(img)
            }

        }


        /**
         * 个人资料
         */
        binding.recyclerViewPersonalData.layoutManager = GridLayoutManager(this, 4)
        binding.recyclerViewPersonalData.adapter = object : AbsRecyclerViewAdapter<String>(
            dataSources2, R.layout.layout_img
        ) {
            override fun onBindData(holder: CommonViewHolder, position: Int) {
                val img = holder.getView<ImageView>(R.id.img)
                holder.getView<ImageView>(R.id.imgRemove).visibility = View.GONE
                img.setOnClickListener {
                    FullScreenImageDialog(dataSources2).show(supportFragmentManager)
                }
                Glide.with(this@AuthenticationDataViewActivity).load(dataSources2[position]).into(img)
            }

        }
    }

    private fun initViewClick() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    private fun onExpandViewClick(activeView: ImageView) {}

    private fun getPostAuthenticationInfo() {
        // Dismissed at the start of initAuthenticationInfo on every emission, including one with
        // null data.
        WaitDialog.show(getString(R.string.loading_tips))
        viewModel.getAuthenticationInfo()

        // Registered after the request; LiveData still delivers its latest value to a newly active
        // observer, so a result set before this line is not lost.
        viewModel.getAuthenticationInfoLiveData.observe(this) {
            initAuthenticationInfo(it.data)
        }
    }

    private fun initAuthenticationInfo(data: AuthenticationData?) {
        WaitDialog.dismiss()
        if (data == null) return
        // The size is read before clear because it is zero afterwards; with 3 images this becomes
        // notifyItemRangeRemoved(0, 3).
        var listSize = dataSources1.size
        dataSources1.clear()
        binding.recyclerViewOpenAccountData.adapter?.notifyItemRangeRemoved(0, listSize)

        listSize = dataSources2.size
        dataSources2.clear()
        binding.recyclerViewPersonalData.adapter?.notifyItemRangeRemoved(0, listSize)

        Log.d("AuthenticationInfo", "Authentication info loaded")

        //个人资料
        if (data!!.individual != null) {
            binding.etFullNamePassport.setText(data.individual.passportName)
            binding.etIdCard.setText(data.individual.passportNo)
            binding.etNationality.setText(data.individual.nationality)
            binding.etCountryResidence.setText(data.individual.taxCountry)
            binding.etResidenceAddress.setText(data.individual.address)
            binding.etContactNumber.setText(data.individual.contactNo)
            binding.etContactEmail.setText(data.individual.email)
        }

        //银行信息
        if (data.details != null) {
            binding.etUserName.setText(data.details.name)
            binding.etAccountNumbers.setText(data.details.accountNo)
            binding.etBankName.setText(data.details.bankName)
            binding.etSwiftCode.setText(data.details.swiftCode)
        }

        //受益人信息
        if (data.beneficiary != null) {
            binding.etBeneficiaryName.setText(data.beneficiary.name)
            binding.etBeneficiaryIdCard.setText(data.beneficiary.passportNo)
            binding.etBeneficiary1PhoneNumber.setText(data.beneficiary.contactNo)
        }

        //RORO推荐账户
        if (data.introducer != null) {
            // A null or empty account shows the none_data text and hides clHave, the same as a
            // missing introducer.
            val roroAccount = data.introducer.roroAccount
            if (roroAccount.isNullOrEmpty()) {
                binding.etRoRoAccount.setText(getString(R.string.none_data))
                binding.clHave.visibility = View.GONE
            } else {
                binding.etRoRoAccount.setText(data.introducer.roroAccount)
            }
        } else {
            binding.etRoRoAccount.setText(getString(R.string.none_data))
            binding.clHave.visibility = View.GONE
        }

        //报税信息
        if (data.tax != null) {
            // taxType is converted to Int and shifted by one, so 1 selects the first array entry
            // and 2 the second; a value outside 1 to the array size throws
            // IndexOutOfBoundsException.
            binding.etTaxDeclarationType.setText(taxDeclarationTypeList[data.tax.taxType.toInt() - 1])
            binding.etTaxDeclarationIdCard.setText(data.tax.identityNumber)
            binding.etTaxDeclarationTINNumber.setText(data.tax.tinNo)
        }

        //图片资料
        if (data.files != null) {
            uploadFileList1.clear()
            uploadFileList2.clear()
            // Files of type 1 go to the open-account grid and type 2 to the personal grid; any
            // other type is shown in neither.
            uploadFileList1.addAll(data.files.filter { it.type == 1 }.map { it.url })
            uploadFileList2.addAll(data.files.filter { it.type == 2 }.map { it.url })

            dataSources1.addAll(uploadFileList1)
            // The insert range starts at 0 because both grid lists were emptied above; when files
            // is null both grids stay empty.
            binding.recyclerViewOpenAccountData.adapter?.notifyItemRangeInserted(0, dataSources1.size)
            dataSources2.addAll(uploadFileList2)
            binding.recyclerViewPersonalData.adapter?.notifyItemRangeInserted(0, dataSources2.size)
        }
    }
}
