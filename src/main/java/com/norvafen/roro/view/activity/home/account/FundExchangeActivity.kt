/*
 * Runs the exchange form. The currency pair, the latest rate, the available balance in the source
 * currency and the typed amount are kept in fields. Every change funnels into refreshAmounts,
 * which redraws the rate, target amount, error line, preview button and cash rows from those
 * fields. loadPair and loadRate call FundExchangeRepository and drop any reply whose pair no
 * longer matches the screen. An order goes from the preview dialog to submit to the order's detail
 * screen, and all subscriptions share one CompositeDisposable that is cleared in onDestroy.
 */
package com.norvafen.roro.view.activity.home.account

import android.content.Intent
import android.view.View
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityFundExchangeBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.fundexchange.FundExchangeCashAsset
import com.norvafen.roro.fundexchange.FundExchangeDisplayRules
import com.norvafen.roro.fundexchange.FundExchangeRepository
import com.norvafen.roro.utils.CentAmountInputHelper
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.view.dialog.SimpleBottomSheetDialog
import com.norvafen.roro.view.widget.DetailInfoRows
import com.torteren.lib_common.util.SPUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal

/**
 * Currency exchange between USD and HKD: the amount to sell is typed in cents, the amount to get
 * follows from the latest rate; it may not exceed what is available in the source currency. A
 * purpose (1 trade, 2 withdraw / transfer, 3 repay) is chosen before the order is placed.
 */
class FundExchangeActivity : AppBaseActivity<ActivityFundExchangeBinding>(ActivityFundExchangeBinding::inflate) {

    private val repository = FundExchangeRepository()
    private val disposables = CompositeDisposable()

    private var fromCurrency = "USD"
    private var toCurrency = "HKD"
    /**
     * Null until fetchLatestRate answers for the current pair. While it is null, the target amount
     * is blank and preview stays disabled.
     */
    private var rate: BigDecimal? = null
    /**
     * Balance in fromCurrency. It is reset to zero when the pair changes, so the old currency's
     * balance does not apply to the new one.
     */
    private var available: BigDecimal = BigDecimal.ZERO
    private var amount: BigDecimal = BigDecimal.ZERO
    /**
     * Purpose code from 1 to 3. It starts at 1 and is changed through the purpose sheet.
     */
    private var purpose = 1
    private var cashAssets: List<FundExchangeCashAsset> = emptyList()

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }
        binding.imgHistory.setOnClickListener {
            startActivity(Intent(this, FundOderActivity::class.java).putExtra("type", EXCHANGE_RECORDS))
        }
        // Swapping clears the typed amount and reloads the rate and balance for the reversed pair.
        binding.imgSwap.setOnClickListener {
            val from = fromCurrency
            fromCurrency = toCurrency
            toCurrency = from
            binding.edtFromAmount.setText("")
            loadPair()
        }
        binding.imgRefreshRate.setOnClickListener { loadRate() }
        binding.tvAllOut.setOnClickListener {
            binding.edtFromAmount.setText(FundExchangeDisplayRules.digitsFromAmount(available))
        }
        binding.cardPurpose.setOnClickListener { choosePurpose() }
        binding.ivCashToggle.setOnClickListener {
            val show = binding.layoutCashContent.visibility != View.VISIBLE
            binding.layoutCashContent.visibility = if (show) View.VISIBLE else View.GONE
        }
        binding.btnPreview.setOnClickListener { preview() }
        // Each edit hands back the parsed value. Storing it and redrawing keeps the target amount
        // and button state in step with the field.
        CentAmountInputHelper.install(binding.edtFromAmount) { value ->
            amount = value
            refreshAmounts()
        }
        binding.edtToAmount.isEnabled = false
        bindPurpose()
        loadPair()
        disposables.add(
            repository.fetchExchangeNotes(SPUtils.getInstance().getString("language"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notes ->
                    binding.tvNotes.text = notes
                    // Blank notes hide the section, and a failed request hides it too.
                    binding.tvNotes.visibility = if (notes.isBlank()) View.GONE else View.VISIBLE
                }, { binding.tvNotes.visibility = View.GONE })
        )
        // Cash assets only feed the cash rows. A failed request is ignored, leaving the list empty
        // or as it was last loaded.
        disposables.add(
            repository.fetchCashAssets()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ assets ->
                    cashAssets = assets
                    refreshAmounts()
                }, { })
        )
    }

    private fun loadPair() {
        binding.tvFromCurrency.text = fromCurrency
        binding.tvToCurrency.text = toCurrency
        // Rate and balance are cleared before the new requests go out. Until they answer, the form
        // shows no target amount and the button stays off.
        rate = null
        available = BigDecimal.ZERO
        refreshAmounts()
        loadRate()
        // The source currency is captured at request time. A reply for a currency the user has
        // already swapped away from is dropped.
        val from = fromCurrency
        disposables.add(
            repository.fetchAvailable(from)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ value ->
                    if (from != fromCurrency) return@subscribe
                    available = FundExchangeDisplayRules.valueOrZero(value)
                    refreshAmounts()
                }, { showTips(this, it.message) })
        )
    }

    private fun loadRate() {
        // Both ends of the pair are captured, and a reply is applied only if neither has changed.
        // A refresh tap while a call is pending simply issues a second request.
        val from = fromCurrency
        val to = toCurrency
        disposables.add(
            repository.fetchLatestRate(from, to)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ latest ->
                    if (from != fromCurrency || to != toCurrency) return@subscribe
                    rate = latest.rate
                    refreshAmounts()
                }, { showTips(this, it.message) })
        )
    }

    private fun refreshAmounts() {
        binding.tvRate.text = FundExchangeDisplayRules.rateDisplay(fromCurrency, toCurrency, rate)
        binding.tvAvailable.text = getString(R.string.fund_exchange_available) + " " +
            FundExchangeDisplayRules.moneyDisplay(available) + " " + fromCurrency
        // The target amount is shown only for a positive amount with a known rate; otherwise the
        // field is emptied.
        binding.edtToAmount.setText(
            if (amount.signum() > 0 && rate != null) FundExchangeDisplayRules.targetAmount(amount, rate) else ""
        )
        val tooMuch = FundExchangeDisplayRules.isAmountGreaterThanAvailable(amount, available)
        binding.tvFromError.visibility = if (tooMuch) View.VISIBLE else View.GONE
        binding.tvFromError.text = getString(R.string.fund_exchange_available_insufficient)
        // Preview needs a positive amount within the balance and a positive rate, and a null rate
        // counts as 0. For example, amount 100 with 50 available shows the error and disables the
        // button.
        binding.btnPreview.isEnabled = amount.signum() > 0 && !tooMuch && (rate?.signum() ?: 0) > 0
        bindCashRows()
    }

    /**
     * Current cash of each currency, and what it would be after this exchange.
     */
    private fun bindCashRows() {
        binding.llCashRows.removeAllViews()
        // Without a rate, the target currency's row adds nothing, so its after value equals its
        // current cash.
        val target = if (rate == null) BigDecimal.ZERO else FundExchangeDisplayRules.calculateTargetAmount(amount, rate)
        val currencies = FundExchangeDisplayRules.orderedCashCurrencies(cashAssets.map { it.currency })
        for (currency in currencies) {
            val cash = FundExchangeDisplayRules.valueOrZero(cashAssets.firstOrNull {
                FundExchangeDisplayRules.safeCurrency(it.currency) == currency
            }?.cashBalance)
            // The source currency loses the typed amount and the target gains the converted
            // amount; any other currency is shown unchanged. For 500 USD cash and 100 sold, the
            // USD row goes from 500 to 400.
            val after = when (currency) {
                fromCurrency -> cash.subtract(amount)
                toCurrency -> cash.add(target)
                else -> cash
            }
            DetailInfoRows.addRow(
                binding.llCashRows,
                currency,
                FundExchangeDisplayRules.moneyDisplay(cash) + " → " + FundExchangeDisplayRules.moneyDisplay(after)
            )
        }
    }

    private fun choosePurpose() {
        // Sheet items are purposes 1 to 3 in order, so item index 0 maps to purpose 1.
        val dialog = SimpleBottomSheetDialog((1..3).map { FundExchangeDisplayRules.purposeTitle(it) })
        dialog.setTitle(getString(R.string.fund_exchange_select_purpose))
        dialog.setOnItemClickCallback { index ->
            purpose = index + 1
            bindPurpose()
        }
        dialog.show(supportFragmentManager)
    }

    private fun bindPurpose() {
        binding.tvPurpose.text = FundExchangeDisplayRules.purposeTitle(purpose)
        val subtitle = FundExchangeDisplayRules.purposeSubtitle(purpose)
        binding.tvPurposeSubtitle.text = subtitle
        binding.tvPurposeSubtitle.visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun preview() {
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.fund_exchange_preview_title))
        dialog.setTips(FundExchangeDisplayRules.exchangeRateLine(amount, fromCurrency, rate, toCurrency))
        dialog.setConfirmText(getString(R.string.fund_exchange_submit))
        // The order is placed only after the user confirms the preview.
        dialog.setConfirmCallback { submit() }
        dialog.show(supportFragmentManager)
    }

    private fun submit() {
        disposables.add(
            repository.addOrder(purpose, fromCurrency, toCurrency, amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ order ->
                    showTips(this, getString(R.string.fund_exchange_submit_success))
                    startActivity(Intent(this, FundExchangeDetailActivity::class.java).putExtra("orderId", order.id))
                    finish()
                }, { showTips(this, it.message) })
        )
    }

    override fun onDestroy() {
        // Clearing disposes pending calls, so no reply touches the views after destroy.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * FundOderActivity's "type" for the currency exchange records.
         */
        private const val EXCHANGE_RECORDS = 3
    }
}
