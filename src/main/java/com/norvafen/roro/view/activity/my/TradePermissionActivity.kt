/*
 * Shows which trading permissions the account holds and sends the user toward opening options
 * trading. onInit reads the question-result flag from the intent. initView then wires the buttons,
 * requests account permissions from the view model and may show the success dialog. Each
 * permission result rewrites the stock-market summary and the option button state. A returned
 * positive result from the tips screen shows the success dialog and reloads permissions.
 */
package com.norvafen.roro.view.activity.my

import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.activity.viewModels
import com.google.gson.Gson
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityTradePermissionBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.UploadAddressAndCareerActivity
import com.norvafen.roro.view.activity.authentication.OptionOpenTipsActivity
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.norvafen.roro.viewmodel.TradingViewModel
import com.torteren.lib_api.entity.bean.account.refdata.AccountPermissionBean

class TradePermissionActivity :
    AppBaseActivity<ActivityTradePermissionBinding>(ActivityTradePermissionBinding::inflate) {

    /**
     * Starts false and is only overwritten from the intent extra in onInit; with the stored survey
     * flag it decides where the option button leads.
     */
    private var isPostQuestionResult: Boolean = false
    private val tradeViewModel by viewModels<TradingViewModel>()
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        isPostQuestionResult = intent.getBooleanExtra("isPostQuestionResult", isPostQuestionResult)
    }

    override fun onLoad() {
        super<AppBaseActivity>.onLoad()
    }

    override fun initView() {
        binding.imgBack.setOnClickListener {
            finish()
        }
        binding.tvOption.setOnClickListener {

            // Either the passed-in flag or the persisted quoteSurveyDone value leads to the tips
            // screen; with neither, the user goes to the upload screen with type 2 and this screen
            // closes.
            if (isPostQuestionResult ||
                getUserMMKV(this).getBoolean("quoteSurveyDone", false)
            ) {
                val intent = Intent(this, OptionOpenTipsActivity::class.java)
                // Request code 0 is not checked later; onActivityResult looks only at resultCode
                // and the postResult extra.
                startActivityForResult(intent, 0)
            } else {
                val intent = Intent(this, UploadAddressAndCareerActivity::class.java)
                intent.putExtra("type", 2)
                startActivity(intent)
                finish()
            }

        }

        getTradePermission()
        showOpenSucceedDialog()
    }


    private fun showOpenSucceedDialog() {
        val showOpenSucceedDialog = intent.getBooleanExtra("showOpenSucceedDialog", false)
        if (!showOpenSucceedDialog){
            return
        }
        val dialog = OptionOpenSucceedDialog()
        dialog.show(supportFragmentManager)
    }

    private fun getTradePermission() {
        Log.d("getTradePermission", "getTradePermission 执行...")
        tradeViewModel.getAccountPermission()
        tradeViewModel.accountPermissionLiveData.observe(this@TradePermissionActivity) {
            Log.d("TradePermissionActivity", Gson().toJson(it))
            val stockStr = getString(R.string.stock_trade_permission_tips)
            // Only STK entries feed the market list, e.g. one US and one HK entry give the tips
            // text followed by the US and HK stock labels joined by a full-width comma.
            binding.tvStockTradePermission.text =
                stockStr + getStockMarket(it.data.filter { perm -> perm.product == "STK" })
            var isOptionOpen = false
            // Any single OPT entry is enough to mark options as opened; the entry's own fields are
            // not read.
            it.data.find { perm -> perm.product == "OPT" }?.apply {
                isOptionOpen = true
            }
            setOptionState(isOptionOpen)

        }
    }

    private fun getStockMarket(list: List<AccountPermissionBean.DataBean>): String {
        try {
            var stockMarket = ""
            val sb = StringBuilder()
            for (item in list) {
                if (item.market == "US")
                    sb.append(getString(R.string.us_stock))
                if (item.market == "HK")
                    sb.append(getString(R.string.hk_stock))

                // The separator is appended for every entry, including markets other than US or
                // HK, which add only a separator.
                sb.append("，")
            }

            stockMarket = sb.toString()
            if (stockMarket.isEmpty())
                return ""
            // Drops one trailing character, the last separator; e.g. US then HK gives the two
            // labels with one comma between them.
            return stockMarket.substring(0, stockMarket.length - 1)

        } catch (e: Exception) {
            return ""
        }
    }

    private fun setOptionState(isOpened: Boolean) {
        // The opened state shows the opened text in green and removes the drawables; the other
        // branch only enables the button and keeps its text.
        if (isOpened) {
            binding.tvOption.text = getString(R.string.opened)
            binding.tvOption.setTextColor(Color.parseColor("#FF15BC7B"))
            binding.tvOption.setCompoundDrawables(
                null, null, null, null
            )
        } else {
            binding.tvOption.isEnabled = true
        }
    }

    /**
     * Array variant of the market text, joined with an ASCII comma; it strips the trailing comma
     * by checking the last character.
     */
    private fun getStockMarket(stockMarketArray: Array<String>): String {
        val sb = StringBuilder()
        for (stock in stockMarketArray) {
            if ("US" == stock) {
                sb.append(getString(R.string.us_stock))
            } else if ("HK" == stock) {
                sb.append(getString(R.string.hk_stock))
            }
            sb.append(",") // 用逗号分隔
        }
        // 删除最后一个逗号
        val str = sb.toString()
        if (str[str.length - 1] == ',') {
            return str.substring(0, str.length - 1)
        }
        return str
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //开通风险答题  调用 onActivityresult 处理包括 开通权限数据请求 和 开通期权弹窗显示
        if (resultCode == 0 && data != null && data.getBooleanExtra("postResult", false)) {

            val dialog = OptionOpenSucceedDialog()
            dialog.show(supportFragmentManager)
            getTradePermission()
        }
    }
}
