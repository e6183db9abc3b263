/*
 * Bill screen where the user picks a market tab and then opens one of three report types. The tab
 * listeners set currency, which is "USD" by default and "HKD" after tapping the HK tab. The three
 * row handlers all go through startReportDetailActivity, which passes the chosen type and the
 * current currency to ReportDetailActivity.
 */
package com.norvafen.roro.view.activity.my

import android.content.Intent
import android.view.View
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityMyBillBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity

class MyBillActivity : AppBaseActivity<ActivityMyBillBinding>(ActivityMyBillBinding::inflate) {

    /**
     * Default matches the US tab. Only the tab listeners change it, and it is read when a report
     * row is tapped.
     */
    private var currency = "USD"

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener {
            finish()
        }

        //资金流出入
        binding.clInOutMoney.setOnClickListener {
            onInOutMoneyClick()
        }

        //证券交易报告
        binding.clStockTradeReport.setOnClickListener {
            onStockTradeReportClick()
        }

        //账单报告
        binding.clBillReport.setOnClickListener {
            onBillReportClick()
        }

        initTabClickListener()
    }

    /**
     * 顶部tab切换监听
     */
    private fun initTabClickListener() {

        // Each tab shows its own underline, hides the other one, and colors its label purple_500
        // while the other label turns mar_black.
        binding.tvUsStock.setOnClickListener {
            binding.hkViewLine.visibility = View.GONE
            binding.usViewLine.visibility = View.VISIBLE
            binding.tvUsStock.setTextColor(getColor(R.color.purple_500))
            binding.tvHkStock.setTextColor(getColor(R.color.mar_black))

            currency = "USD"
        }

        binding.tvHkStock.setOnClickListener {
            binding.usViewLine.visibility = View.GONE
            binding.hkViewLine.visibility = View.VISIBLE
            binding.tvHkStock.setTextColor(getColor(R.color.purple_500))
            binding.tvUsStock.setTextColor(getColor(R.color.mar_black))

            currency = "HKD"
        }
    }

    /**
     * 资金流出入
     */
    private fun onInOutMoneyClick() {
        startReportDetailActivity(0)
    }

    /**
     * 证券交易报告
     */
    private fun onStockTradeReportClick() {
        startReportDetailActivity(1)
    }

    /**
     * 账单报告
     */
    private fun onBillReportClick() {
        startReportDetailActivity(2)
    }

    /**
     * type is 0 for money in/out, 1 for the stock trade report and 2 for the bill report. For
     * example, tapping the bill report after the HK tab sends type 2 with currency "HKD".
     */
    private fun startReportDetailActivity(type:Int) {
        val intent = Intent(this, ReportDetailActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("currency", currency)

        startActivity(intent)
    }
}
