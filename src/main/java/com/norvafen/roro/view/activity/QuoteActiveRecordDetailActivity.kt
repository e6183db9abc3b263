/*
 * Shows a single quote permission purchase record. onInit reads the record id passed by the list
 * screen. initView then wires the back and copy buttons, appends colons to the field titles and
 * asks QuotePermissionViewModel for the detail, whose LiveData fills every field.
 */
package com.norvafen.roro.view.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityQuoteActiveRecordDetailBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.authentication.QuotePermissionViewModel

class QuoteActiveRecordDetailActivity :
    AppBaseActivity<ActivityQuoteActiveRecordDetailBinding>(ActivityQuoteActiveRecordDetailBinding::inflate) {
    private val viewModel: QuotePermissionViewModel by viewModels()
    private var orderNo: String = ""
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        // A missing extra falls back to -1, so the request is then made with the order number
        // "-1".
        orderNo = intent.getIntExtra("orderNumber", -1).toString()
    }

    override fun initView() {
        initViewClick()
        initTitle()
        getDetail()
    }

    @SuppressLint("SetTextI18n")
    private fun initTitle() {
        // Appends a full-width colon to the localized titles rather than setting them, so this
        // must run once per view.
        binding.tvOrderNumberTitle.append("：")
        binding.tvPaymentMethodTitle.append("：")
        binding.tvMarketTypeTitle.append("：")
    }

    private fun initViewClick() {
        binding.imgBack.setOnClickListener {
            finish()
        }

        binding.imgCopy.setOnClickListener {
            copyOrderNumber()
        }
    }

    /**
     * Copies the text currently shown in the order number view, not orderNo.
     */
    private fun copyOrderNumber() {
        val clp = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clp.setPrimaryClip(
            ClipData.newPlainText(
                "orderNumber", binding.tvOrderNumber.text
            )
        )
        val tips: String = getString(R.string.copy_tips)
        showTips(this, tips)
    }

    @SuppressLint("SetTextI18n")
    private fun getDetail() {
        // The observer uses this activity as lifecycle owner, so it stops receiving after
        // destruction; each emission overwrites all fields.
        viewModel.getDetail(orderNo)
        viewModel.quoteActiveRecordDetailLiveData.observe(this) {
            // The price appears twice: negated as a spend in the header and plain in the details.
            binding.tvAmount.text = "-${thousandsStr(it.data.price)}"
            binding.tvOrderNumber.text = it.data.orderNo
            binding.tvTime.text = it.data.createTime
            binding.tvAmount2.text = thousandsStr(it.data.price)
            // Set to the available balance label regardless of the response.
            binding.tvPaymentMethod.text = getString(R.string.available_balance)
            binding.tvMarketType.text = getName(it.data.code)
        }
    }

    /**
     * Same mapping as in QuoteActiveRecordActivity; unknown codes are shown unchanged.
     */
    private fun getName(code: String): String {
        return when (code) {
            "usQuoteBasic" -> {
                getString(R.string.us_stock_real_time_quote)
            }
            "usOptionQuote" -> {
                getString(R.string.us_stock_options_real_time_quote)
            }
            else -> {
                code
            }
        }
    }
}
