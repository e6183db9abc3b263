package com.norvafen.roro.view.activity.authentication

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.torteren.lib_common.util.SPUtils
import com.tencent.mmkv.MMKV

class AuthenticationNewActivity :
    AppBaseActivity<ActivityAuthenticationNewBinding>(ActivityAuthenticationNewBinding::inflate) {

    private var cameraFilePath: String? = null
    private var countryThreeCode: String? = null
    private var haveRoRoAccount = false
    private var inputGroup1IsFinished = false
    private var inputGroup2IsFinished = false
    private var inputGroup3IsFinished = false
    private var inputGroup4IsFinished = false
    private var inputGroup5IsFinished = false
    private var inputGroup6IsFinished = false
    private var isFinished = false
    private var nationalityCountryCode: String? = null
    private var taxCountryCountryCode: String? = null

    private val viewModel: AuthenticationViewModel by viewModels()
    private var mmkv: MMKV? = null

    val uploadFileList1: MutableList<String> = mutableListOf()
    val uploadFileList2: MutableList<String> = mutableListOf()
    private val accountTypeList: MutableList<String> = mutableListOf()
    private val taxDeclarationTypeList: MutableList<String> = mutableListOf()
    private var accountType = 1
    private var taxType = 1
    private var imgType = 1
    private var countryCode1 = ""
    private var countryCode2 = ""
    private var countryCode3 = ""
    private var countryCode4 = ""
    /**
     * Read once when the activity is constructed, so a later change to the stored language is not
     * seen here.
     */
    private val language = SPUtils.getInstance().getString("language")

    override fun onInit() {
        // One store per logged-in user ID, so saved account-opening data never mixes between
        // users; MULTI_PROCESS_MODE lets other processes open the same file.
        mmkv =  MMKV.mmkvWithID("openAccountData_${SPUtils.getInstance().getString("currentLoginUserId")}", MMKV.MULTI_PROCESS_MODE)
        initTypeList()
    }

    private fun initTypeList() {
        accountTypeList.addAll(resources.getStringArray(R.array.code_info))
        taxDeclarationTypeList.addAll(resources.getStringArray(R.array.taxDeclarationTypeList))
    }

    override fun initView() {

        getPostAuthenticationInfo()

        initRecyclerView()

        // 账户信息 展开
        binding.clAccountInfo.setOnClickListener {
            onExpandViewClick(binding.imgExpend1)
        }

        // 开户详细信息 展开
        binding.clAccountDetail.setOnClickListener {
            onExpandViewClick(binding.imgExpand2)

        }

        // 受益人信息 展开
        binding.clBeneficiary.setOnClickListener {
            onExpandViewClick(binding.imgExpand3)
        }

        // 引荐人信息 展开
        binding.clReferrer.setOnClickListener {
            onExpandViewClick(binding.imgExpand4)
        }

        // 税务申报信息 展开
        binding.clTaxDeclaration.setOnClickListener {
            onExpandViewClick(binding.imgExpand5)
        }

        // 资料 展开
        binding.clData.setOnClickListener {
            onExpandViewClick(binding.imgExpand6)
        }

        // 有RoRo账号
        binding.tvHave.setOnClickListener {
            onHaveClick()
        }

        // 无RoRo账号
        binding.tvNone.setOnClickListener {
            onNoneClick()
        }

        // 提交
        binding.btnApply.setOnClickListener {
            onApplyClick()
        }

        // 添加个人资料
        binding.imgPersonalData.setOnClickListener {
            onImgPersonalDataClick()
        }

        // 添加开户资料
        binding.imgAddOpenAccountData.setOnClickListener {
            onImgAddOpenAccountDataClick()
        }

        // 国籍
        binding.clNationalityDown.setOnClickListener {
            chooseNationality()
        }

        // 居民国
        binding.clCountryResidencePick.setOnClickListener {
            chooseCountryResidence()
        }

        // 国家
        binding.clCountryPick.setOnClickListener {
            chooseCountry()
        }

        // 受益人所在地
        binding.clBeneficiaryCountryPick.setOnClickListener {
            chooseBeneficiaryCountry()
        }

        // 账户类型
        binding.clAccountTypePick.setOnClickListener {
            chooseAccountType()
        }

        // 税务申报类型
        binding.clTaxDeclarationTypePick.setOnClickListener {
            chooseTaxDeclarationType()
        }

        binding.imgBack.setOnClickListener { onBack() }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // This runs after the explicit listeners above. Any tagged layout, tagged image or button
        // found here gets its listener replaced by the one set in the tree walk.
        initExpandViewClick(binding.root)

        addEditTextTextWatcher(binding.clRoot)

        checkGroup2IsInputFinished()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
    }

    /**
     * Enabled from creation, so every back gesture goes through onBack() and its unsaved-data
     * prompt.
     */
    private val  onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBack()
        }
    }

    // 开户资料 图片选择
    private val pickVisualLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9)) { result ->
            if (result != null) {
                // A URI that uriToFileApiQ cannot turn into a file is skipped silently. New picks
                // are appended, so repeated launches accumulate entries without removing
                // duplicates.
                for (uri in result) {
                    uriToFileApiQ(uri, this)?.let {
                        dataSources1.add(it.toString())
                    }
                }
                binding.recyclerViewOpenAccountData.adapter?.notifyItemRangeChanged(0, dataSources1.size)
                // Attachments count toward group 6, so it is rechecked after every pick.
                checkGroup6IsInputFinished()
            }
        }

    // 个人资料 图片选择
    private val pickVisualLauncher2: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(9)) { result ->
            if (result != null) {
                for (uri in result) {
                    uriToFileApiQ(uri, this)?.let {
                        dataSources2.add(it.toString())
                    }
                }
                binding.recyclerViewPersonalData.adapter?.notifyItemRangeChanged(0, dataSources2.size)
                checkGroup6IsInputFinished()
            }
        }

    // 输入变化后延迟检查各分组是否填写完成
    private val textWatcher = object : AbsTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each keystroke posts its own check and none is cancelled. Typing five characters
            // runs all six checks five times, each 500 ms after its keystroke.
            binding.root.postDelayed({
                checkGroup1IsInputFinished()
                checkGroup2IsInputFinished()
                checkGroup3IsInputFinished()
                checkGroup4IsInputFinished()
                checkGroup5IsInputFinished()
                checkGroup6IsInputFinished()
            }, 500L)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBack()
    }

    private fun onBack() {
        // Only when isFinished() is false does the dialog appear. Confirm closes the screen, and
        // cancel keeps the user here.
        if (!isFinished()) {
            val confirmDialog = ConfirmCancelTipsDialog()
            confirmDialog.setTitle(getString(R.string.data_no_post_tips_title))
            confirmDialog.setTips(getString(R.string.data_no_post_tips))

            confirmDialog.setConfirmText(getString(R.string.exit))
            confirmDialog.setCancelText(getString(R.string.user_reconsider))

            confirmDialog.setConfirmCallback {
                finish()
            }

            confirmDialog.show(supportFragmentManager)
        }else {
            finish()
        }
    }

    private var pop: PopupWindow? = null

    /**
     * Walks the whole view tree recursively. A tag on a ConstraintLayout or ImageView must parse
     * as an Int, or the click throws NumberFormatException.
     */
    private fun initExpandViewClick(viewGroup: ViewGroup) {
        for (index in 0 until viewGroup.childCount) {
            when (val view = viewGroup.getChildAt(index)) {
                is ViewGroup -> {
                    if (view is ConstraintLayout ) {
                        if (view.tag != null) {
                            view.setOnClickListener {
                                onExpandViewClick(
                                    getExpandView(view.tag.toString().toInt())
                                )
                            }
                        }
                    }
                    // Recurses into every ViewGroup, including a tagged ConstraintLayout, so
                    // nested tagged views get listeners too.
                    initExpandViewClick(view)
                }

                is ImageView -> {
                    if (view.tag != null) {
                        LogD(this, "img.tag = ${view.tag}")
                        view.setOnClickListener {
                            onExpandViewClick(
                                getExpandView(view.tag.toString().toInt())
                            )
                        }
                    }
                }

                is Button -> {
                    // Every Button anywhere in the tree submits, not only btnApply.
                    view.setOnClickListener {
                        onApplyClick()
                    }
                }
            }
        }
    }


    /**
     * Tags 1 to 5 map to their own arrow. Any other number, such as 0 or 7, falls back to
     * imgExpand6.
     */
    private fun getExpandView(index: Int): View {
       return when (index) {
            1 -> binding.imgExpend1
            2 -> binding.imgExpand2
            3 -> binding.imgExpand3
            4 -> binding.imgExpand4
            5 -> binding.imgExpand5
            else -> binding.imgExpand6
        }
    }

    /**
     * Backs the open-account picker; dataSources2 backs the personal-data picker. Both hold file
     * paths as strings.
     */
    val dataSources1: MutableList<String> = mutableListOf()
    val dataSources2: MutableList<String> = mutableListOf()

    private var firstOpen: Boolean = true

}
