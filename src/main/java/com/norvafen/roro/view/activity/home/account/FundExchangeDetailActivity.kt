/*
 * Shows one exchange order and lets the user cancel it while it is still exchanging. onInit reads
 * the order id, and initView hides the cancel button and calls loadOrder. Each reply rebuilds the
 * rows through bindOrder, which also decides whether the cancel button shows. A confirmed cancel
 * calls the repository and, if it reports success, sets RESULT_OK and loads the order again so the
 * new state is drawn.
 */
package com.norvafen.roro.view.activity.home.account

import android.view.View
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityFundExchangeDetailBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.fundexchange.FundExchangeDisplayRules
import com.norvafen.roro.fundexchange.FundExchangeOrder
import com.norvafen.roro.fundexchange.FundExchangeRepository
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.view.widget.DetailInfoRows
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * One currency-exchange order (extra "orderId"): its amounts, rate, purpose, times and state; an
 * order still exchanging (state 1) can be cancelled, which returns RESULT_OK to the list.
 */
class FundExchangeDetailActivity :
    AppBaseActivity<ActivityFundExchangeDetailBinding>(ActivityFundExchangeDetailBinding::inflate) {

    private val repository = FundExchangeRepository()
    private val disposables = CompositeDisposable()
    private var orderId = 0

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        // A missing extra leaves the id at 0, which is still sent to fetchOrder.
        orderId = intent.getIntExtra("orderId", 0)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }
        // The button stays hidden until the order's state is known, so nothing can be cancelled
        // before the order has loaded.
        binding.tvCancelOrder.visibility = View.GONE
        binding.tvCancelOrder.setOnClickListener { confirmCancel() }
        loadOrder()
    }

    private fun loadOrder() {
        disposables.add(
            repository.fetchOrder(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bindOrder(it) }, { showTips(this, it.message) })
        )
    }

    private fun bindOrder(order: FundExchangeOrder) {
        // Rows are cleared first because bindOrder runs again after a cancel; without this, every
        // row would appear twice.
        binding.llRows.removeAllViews()
        val from = FundExchangeDisplayRules.safeCurrency(order.fromCurrency)
        val to = FundExchangeDisplayRules.safeCurrency(order.toCurrency)
        DetailInfoRows.addRow(binding.llRows, getString(R.string.fund_exchange_order_no), orDash(order.orderNo))
        DetailInfoRows.addRow(binding.llRows, getString(R.string.fund_exchange_detail_from_amount),
            FundExchangeDisplayRules.moneyDisplay(FundExchangeDisplayRules.valueOrZero(order.fromAmount)) + " " + from)
        DetailInfoRows.addRow(binding.llRows, getString(R.string.fund_exchange_detail_to_amount),
            FundExchangeDisplayRules.moneyDisplay(FundExchangeDisplayRules.recordDealAmount(order)) + " " + to)
        DetailInfoRows.addRow(binding.llRows, getString(R.string.fund_exchange_detail_rate), FundExchangeDisplayRules.rateDisplay(from, to, order.rate))
        DetailInfoRows.addRow(binding.llRows, getString(R.string.fund_exchange_detail_purpose), FundExchangeDisplayRules.purposeTitle(order.purpose))
        DetailInfoRows.addRow(binding.llRows, getString(R.string.fund_exchange_detail_create_time), orDash(order.createDate))
        DetailInfoRows.addRow(binding.llRows, getString(R.string.fund_exchange_detail_deal_time), orDash(order.auditDate))
        // Only state 2 gets the success colour; every other state, including exchanging, uses the
        // other colour.
        DetailInfoRows.addRow(
            binding.llRows,
            getString(R.string.fund_exchange_detail_state),
            FundExchangeDisplayRules.orderStatus(order.state),
            if (order.state == STATE_SUCCESS) R.color.fund_exchange_success else R.color.verification_code
        )
        // Only state 1 can be cancelled and any other state hides the button, so after a cancel
        // the reload hides it once a new state arrives.
        binding.tvCancelOrder.visibility = if (order.state == STATE_EXCHANGING) View.VISIBLE else View.GONE
    }

    private fun confirmCancel() {
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.fund_exchange_cancel_title))
        dialog.setTips(getString(R.string.fund_exchange_cancel_tips))
        dialog.setConfirmText(getString(R.string.fund_exchange_cancel_confirm))
        dialog.setCancelText(getString(R.string.fund_exchange_cancel_think_again))
        dialog.setConfirmCallback { cancelOrder() }
        dialog.show(supportFragmentManager)
    }

    private fun cancelOrder() {
        disposables.add(
            repository.cancelOrder(orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cancelled ->
                    if (cancelled) {
                        // A false reply changes nothing and shows no message. RESULT_OK is set
                        // before the reload, so the list learns of the cancel even if the reload
                        // fails.
                        showTips(this, getString(R.string.fund_exchange_cancel_success))
                        setResult(RESULT_OK)
                        loadOrder()
                    }
                }, { showTips(this, it.message) })
        )
    }

    /**
     * Null, empty and whitespace-only strings all show as "-".
     */
    private fun orDash(value: String?) = if (value.isNullOrBlank()) "-" else value

    override fun onDestroy() {
        // Pending fetch or cancel replies are dropped once the screen goes away.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val STATE_EXCHANGING = 1
        private const val STATE_SUCCESS = 2
    }
}
