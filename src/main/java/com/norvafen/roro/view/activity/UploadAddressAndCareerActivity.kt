/*
 * Collects a user's home address and workplace details in seven text fields, caches them in the
 * user MMKV store, and submits them through AuthenticationViewModel. On start, the fields are
 * prefilled from the same MMKV keys that upload writes. The open-account info request stores
 * "realName" if none is cached yet. A tap on the next button validates the fields, then uploads.
 * On a success code, the "type" extra picks the questionnaire page or OptionOpenTipsActivity,
 * whose "postResult" flag leads on to TradePermissionActivity.
 */
package com.norvafen.roro.view.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.ActivityUploadAddressAndCareerBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.authentication.OptionOpenTipsActivity
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.my.TradePermissionActivity
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.norvafen.roro.viewmodel.authentication.AuthenticationViewModel
import com.torteren.lib_api.entity.json_body.UploadAddressBody
import com.quaroza.stock.sdk.TTSDKNavigations

class UploadAddressAndCareerActivity: AppBaseActivity<ActivityUploadAddressAndCareerBinding>(ActivityUploadAddressAndCareerBinding::inflate) {
    private val viewModel: AuthenticationViewModel by viewModels()

    /**
     *  1:打开tts sdk问卷调查
     *  2:打开期权开通提示页
     */
    private var type = 1 //默认打开tts sdk -》 问卷调查

    /**
     * Stays true until the first tap on the next button, and while it is true setErrorColor does
     * nothing, so prefilled or edited empty fields show no error border before that tap.
     */
    private var isFirstOpen = true

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        // Defaults to 1 when the extra is missing; a value other than 1 or 2 makes the success
        // observer skip both navigations while still setting "isUploadAddress".
        type = intent.getIntExtra("type",1)

    }

    override fun initView() {
        addTextChangeListener(binding.etCountryOfResidence)
        addTextChangeListener(binding.etPrefecture)
        addTextChangeListener(binding.etCity)
        addTextChangeListener(binding.etCounties)
        addTextChangeListener(binding.etAddress)
        addTextChangeListener(binding.etCompanyName)
        addTextChangeListener(binding.etOfficeAddress)
        binding.btnNextStep.setOnClickListener {
            nextStep()
        }

        // 加载本地数据
        loadLocalData()
        getAccountName()
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    /**
     * 获取开户基本信息
     */
    private fun getAccountName() {
        // 获取个人基础信息
        viewModel.getOpenAccountInfo("1")

        // The observer only writes passportName when no realName is cached, so an existing cached
        // name is never overwritten.
        viewModel.getOpenAccountInfoLiveData.observe(this) {
            val account = it?.data?.individual
            if(account != null) {
                val realName = getUserMMKV().getString("realName","")
                if(realName.isNullOrEmpty()) {
                    getUserMMKV().putString("realName",account.passportName).commit()
                }
            }
        }
    }




    private fun nextStep() {
        // Cleared before validation so the setErrorColor calls inside checkInput take effect from
        // this tap onward.
        isFirstOpen = false
        if(!checkInput()) {
            return
        }

        upload()
    }

    /**
     * 加载本地保存的用户输入
     */
    private fun loadLocalData() {
        binding.etCountryOfResidence.setText(getUserMMKV().getString("legalResidenceCountry",""))
        binding.etPrefecture.setText(getUserMMKV().getString("homeState",""))
        binding.etCity.setText(getUserMMKV().getString("homeCity",""))
        binding.etCounties.setText(getUserMMKV().getString("homeDistrict",""))
        binding.etAddress.setText(getUserMMKV().getString("homeAddress",""))
        binding.etCompanyName.setText(getUserMMKV().getString("companyName",""))
        binding.etOfficeAddress.setText(getUserMMKV().getString("companyAddress",""))
    }

    private fun upload() {
        val addressBody = UploadAddressBody()
        addressBody.legalResidenceCountry = binding.etCountryOfResidence.text.toString()
        addressBody.homeState = binding.etPrefecture.text.toString()
        addressBody.homeCity = binding.etCity.text.toString()
        addressBody.homeDistrict = binding.etCounties.text.toString()
        addressBody.homeAddress = binding.etAddress.text.toString()
        // Joins the five home parts with commas in field order, e.g. A, B, C, D and E give
        // "A,B,C,D,E"; checkInput has already ensured none of them is empty.
        addressBody.homeAddressFull = "${addressBody.legalResidenceCountry},${addressBody.homeState},${addressBody.homeCity},${addressBody.homeDistrict},${addressBody.homeAddress}"
        addressBody.companyName = binding.etCompanyName.text.toString()
        addressBody.companyAddress = binding.etOfficeAddress.text.toString()

        // 本地保存
        getUserMMKV().putString("legalResidenceCountry",addressBody.legalResidenceCountry).commit()
        getUserMMKV().putString("homeState",addressBody.homeState).commit()
        getUserMMKV().putString("homeCity",addressBody.homeCity).commit()
        getUserMMKV().putString("homeDistrict",addressBody.homeDistrict).commit()
        getUserMMKV().putString("homeAddress",addressBody.homeAddress).commit()
        getUserMMKV().putString("homeAddressFull",addressBody.homeAddressFull).commit()
        getUserMMKV().putString("companyName",addressBody.companyName).commit()
        getUserMMKV().putString("companyAddress",addressBody.companyAddress).commit()

        viewModel.updateAddress(addressBody)

        // 结果监听只注册一次，后续点击复用同一个观察者
        if(viewModel.updateAddressLiveData.hasObservers()) return

        viewModel.updateAddressLiveData.observe(this) {result ->
            if(result.code == 0) {
                if(type == 1) {
                    // 跳转到问卷
                    TTSDKNavigations.openMarketSubscriptionQuestionnairePage(this)
                    finish()

                } else if(type == 2) {
                    val intent = Intent(this,OptionOpenTipsActivity::class.java)
                    // Request code 0; the outcome is handled in onActivityResult.
                    startActivityForResult(intent,0)

                }
                // Runs for every success code, including after finish() is requested for type 1,
                // since finish() does not stop the rest of this block.
                getUserMMKV().putBoolean("isUploadAddress",true).commit()
            } else {
                showTips(result.message)
            }
        }
    }

    private fun addTextChangeListener(et:EditText) {
        et.addTextChangedListener(object: AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field is passed to setErrorColor, which ignores it until the first tap
                // on the next button.
                if(s.isNullOrEmpty()) {
                    // 设置error样式
                    setErrorColor(et)
                } else {
                    // 恢复默认
                    resetDefaultColor(et)
                }
            }
        })
    }

    /**
     * Checks the fields in display order and stops at the first empty one, so only that field is
     * marked. For example, with both city and address empty, only the city field gets the error
     * border. A field holding only spaces passes.
     */
    private fun checkInput():Boolean {
        if(binding.etCountryOfResidence.text.isNullOrEmpty()) {
            setErrorColor(binding.etCountryOfResidence)
            return false
        }
        if(binding.etPrefecture.text.isNullOrEmpty()) {
            setErrorColor(binding.etPrefecture)
            return false
        }
        if(binding.etCity.text.isNullOrEmpty()) {
            setErrorColor(binding.etCity)
            return false
        }
        if(binding.etCounties.text.isNullOrEmpty()) {
            setErrorColor(binding.etCounties)
            return false
        }
        if(binding.etAddress.text.isNullOrEmpty()) {
            setErrorColor(binding.etAddress)
            return false
        }
        if(binding.etCompanyName.text.isNullOrEmpty()) {
            setErrorColor(binding.etCompanyName)
            return false
        }
        if(binding.etOfficeAddress.text.isNullOrEmpty()) {
            setErrorColor(binding.etOfficeAddress)
            return false
        }

        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a canceled result that carries data is read; RESULT_OK or a result without data
        // does nothing.
        if (resultCode == RESULT_CANCELED && data != null) {
            val postResult = data.getBooleanExtra("postResult", false)

            if(postResult) {
                // 弹出开通成功弹框
                val dialog = OptionOpenSucceedDialog()
                // The dialog is shown here while this activity finishes, and
                // TradePermissionActivity also receives showOpenSucceedDialog set to true.
                dialog.show(supportFragmentManager)

                finish()


                // 跳转期权交易即可
                val intent = Intent(this, TradePermissionActivity::class.java)
                intent.putExtra("isPostQuestionResult",true)
                intent.putExtra("showOpenSucceedDialog",true)
                startActivity(intent)
            }
        }
    }

    private fun resetDefaultColor(et:View) {
        et.background = AppCompatResources.getDrawable(this,R.drawable.drawable_authentication_edit_bg)
    }

    /**
     * Shared by the text watchers and checkInput, so the isFirstOpen check applies to both paths.
     */
    private fun setErrorColor(et:View) {
        // 第一次进来需要放行
        if(isFirstOpen) {
            return
        }
        et.background = AppCompatResources.getDrawable(this,R.drawable.drawable_input_error_border_bg)
    }
}
