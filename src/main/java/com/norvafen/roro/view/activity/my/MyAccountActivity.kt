/*
 * Shows the user's brokerage account screen: cash for each currency, total and available assets,
 * frozen funds, position value, and unrealized profit or loss for US and HK stocks. It also links
 * to the deposit, withdraw, bill, exchange and permission pages. Launch flags arrive as intent
 * extras in onInit. initView then wires the clicks, registers observers on HomeViewModel, sends
 * the stock and asset requests, and finally fills labels from cached preferences. Stock replies
 * are chained: the first reply is handled as US, switches type to HK and sends a second request,
 * whose reply fills the HK label.
 */
package com.norvafen.roro.view.activity.my

import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import com.norvafen.roro.databinding.ActivityMyAccountBinding
import com.norvafen.roro.ext.getMMKVBoolean
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.QuotePermissionActiveActivity
import com.norvafen.roro.view.activity.UploadAddressAndCareerActivity
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.home.DepositMethodsActivity
import com.norvafen.roro.view.activity.home.account.FundExchangeActivity
import com.norvafen.roro.view.activity.home.account.MoneyOutActivity
import com.norvafen.roro.viewmodel.home.HomeViewModel
import com.torteren.lib_common.util.SPUtils
import com.quaroza.stock.sdk.TTSDKNavigations

/**
 * The base class inflates ActivityMyAccountBinding through the passed inflate reference and
 * exposes it as binding.
 */
class MyAccountActivity : AppBaseActivity<ActivityMyAccountBinding>(ActivityMyAccountBinding::inflate) {

    private var hasTigerAccount = false
    private var isPostQuestionResult = false
    private var isProUser = false
    /**
     * Seeded from the launch extra and replaced by the first asset entry's cash balance when asset
     * data arrives.
     */
    private var accountAssetAmount = 0.0
    /**
     * Cached available-funds text, read from preferences in initData and passed as a string to
     * updateAvailableAmount.
     */
    private var available = "0.00"


    private val viewModel: HomeViewModel by viewModels()

    /**
     * Every flag defaults to false and the amount to 0.0 when the caller omits that extra.
     */
    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        hasTigerAccount = intent.getBooleanExtra("hasTigerAccount", false)
        isPostQuestionResult = intent.getBooleanExtra("isPostQuestionResult", false)
        isProUser = intent.getBooleanExtra("isProUser", false)
        accountAssetAmount = intent.getDoubleExtra("accountAssetAmount", 0.0)
    }


    /** 当前美股 / 港股 */
    private var type = "US"

    /** 涨跌幅类型: 1 -> 绿涨红跌 ; 其他 -> 红涨绿跌 */
    private val  marketType = SPUtils.getInstance().getInt( "increase_type", 1)

    private var totalAsset = "0.00"


    /**
     * Running sum of unrealized P&L for positions whose market equals type; the HK reply adds onto
     * what the US reply left, and nothing resets it.
     */
    private var marketValue = 0.0

    /**
     * Formatted P&L strings for each market; the colour step looks for a minus sign in them, so
     * each stays empty, and is coloured as a gain, until its reply is handled.
     */
    private var usStockProfitLoss = ""
    private var hkStockProfitLoss = ""

    /** 涨跌颜色 */
    private val greenColor = Color.parseColor("#15BC7B")
    private val redColor = Color.parseColor("#FFFF4848")

    override fun onSetContentView(): android.view.View = binding.root

    override fun initView() {
        initViewClick()
        // The value held before the request is captured so that, if the LiveData redelivers that
        // same object, the observer skips it instead of treating it as the US reply.
        val staleStockReply = viewModel.stockTransactionBeanMutableLiveData.value
        viewModel.StockTransaction(type)

        viewModel.stockTransactionBeanMutableLiveData.observe(this) {
            if (staleStockReply != null && it === staleStockReply)
                return@observe

            // A reply without positions returns before type is switched, so in that case the HK
            // request is never sent.
            if (it.data.positions==null)
                return@observe

            if (type == "US") {
                val usStockProfitLoss = marketValue + it.data.positions
                    .filter { pt -> pt.contract.market == type }
                    .map { pt -> pt.unrealizedPnlByAverage }.fold(0.0) { a, b -> a + b }

                marketValue = usStockProfitLoss
                // The label and the stored string sum every returned position, not only the
                // market-filtered ones; for example, P&L of 12.5 and -2.5 gives 10.0.
                binding.tvUSStockProfitLoss.text =
                    thousandsStr(it.data.positions.map { it.unrealizedPnlByAverage }.fold(0.0) { a, b -> a + b })

                // Switching before the request below routes the next reply to the HK branch; later
                // emissions also go there, since nothing switches back to US.
                type = "HK"
                // A positive sum gets an explicit plus sign, as in +10.0; zero is shown without
                // one, and a negative sum carries its own minus.
                if (it.data.positions.map { it.unrealizedPnlByAverage }
                        .fold(0.0) { a, b -> a + b } > 0.0
                ) {
                    binding.tvUSStockProfitLoss.text = "+" + thousandsStr(
                        it.data.positions.map { it.unrealizedPnlByAverage }
                            .fold(0.0) { a, b -> a + b })
                } else {
                    binding.tvUSStockProfitLoss.text = thousandsStr(
                        it.data.positions.map { it.unrealizedPnlByAverage }
                            .fold(0.0) { a, b -> a + b })
                }

                this@MyAccountActivity.usStockProfitLoss = thousandsStr(
                    it.data.positions
                        .map { pt -> pt.unrealizedPnlByAverage }
                        .fold(0.0) { a, b -> a + b })


                // The second request is issued only after the US reply is handled, so the two
                // markets load one after the other.
                viewModel.StockTransaction(type)
            } else {
                // Same steps as the US branch for the second reply: add the HK-filtered sum to
                // marketValue, then set the sign-prefixed label and the stored string from all
                // positions.
                val hkStockProfitLoss = marketValue + it.data.positions
                    .filter { pt -> pt.contract.market == type }
                    .map { pt -> pt.unrealizedPnlByAverage }
                    .fold(0.0) { a, b -> a + b }
                marketValue = hkStockProfitLoss

                if (it.data.positions.map { it.unrealizedPnlByAverage }
                        .fold(0.0) { a, b -> a + b } > 0.0
                ) {
                    binding.tvHKStockProfitLoss.text = "+" + thousandsStr(
                        it.data.positions.map { it.unrealizedPnlByAverage }
                            .fold(0.0) { a, b -> a + b })
                } else {
                    binding.tvHKStockProfitLoss.text =
                        thousandsStr(
                            it.data.positions.map { it.unrealizedPnlByAverage }
                                .fold(0.0) { a, b -> a + b })
                }

                this@MyAccountActivity.hkStockProfitLoss = thousandsStr(
                    it.data.positions
                        .map { pt -> pt.unrealizedPnlByAverage }
                        .fold(0.0) { a, b -> a + b })

            }

            // With marketType 1, a string containing a minus is red and anything else green; any
            // other setting swaps the colours. Both labels are recoloured on every reply, using
            // whatever strings are stored so far.
            if (marketType == 1) {
                if (usStockProfitLoss.contains("-")) {
                    binding.tvUSStockProfitLoss.setTextColor(redColor)
                } else {
                    binding.tvUSStockProfitLoss.setTextColor(greenColor)
                }

                if (hkStockProfitLoss.contains("-")) {
                    binding.tvHKStockProfitLoss.setTextColor(redColor)
                } else {
                    binding.tvHKStockProfitLoss.setTextColor(greenColor)
                }
            } else {
                if (usStockProfitLoss.contains("-")) {
                    binding.tvUSStockProfitLoss.setTextColor(greenColor)
                } else {
                    binding.tvUSStockProfitLoss.setTextColor(redColor)
                }

                if (hkStockProfitLoss.contains("-")) {
                    binding.tvHKStockProfitLoss.setTextColor(greenColor)
                } else {
                    binding.tvHKStockProfitLoss.setTextColor(redColor)
                }
            }
        }


        // Requests account assets; the observer registered next handles the reply.
        viewModel.TigerAccountAssets()


        // Only the first asset entry is used; if the list is empty the whole reply is ignored and
        // the cached labels remain.
        viewModel.tigerAccountAssetsBeanMutableLiveData.observe(this) { result ->

            val data = result.data.assets
                .firstOrNull()?.apply {
                    // Frozen funds are written only when present and above zero; otherwise the
                    // label keeps its previous text.
                    lockedExcessEquity?.let{
                        if(it>0.0){
                            binding.tvFreezeMoney.text = thousandsStr(it)
                        }
                    }

                    // The numeric overload shows the warning when the cash balance is below zero.
                    updateAvailableAmount(this.cashBalance)
                    binding.tvMyStockRepMarketValue.text = thousandsStr(this.grossPositionValue)
                    accountAssetAmount = this.cashBalance
                }?: return@observe


            // Each currency label is filled from the first matching entry in assetsByCurrency; a
            // missing currency leaves its label untouched.
            data.assetsByCurrency.filter { it.currency=="USD"}
                .firstOrNull()
                ?.apply {
                    binding.tvUSD.text = thousandsStr(this.cashBalance)
                    // Total asset and max value are written only when a USD entry exists.
                    binding.tvTotalAsset.text = thousandsStr(data.netLiquidationValue)
                    // Max value is four times availableExcessEquity, e.g. 2500.0 becomes 10000.0
                    // before thousandsStr formats it.
                    binding.tvMaxValue.text = thousandsStr(
                        data.availableExcessEquity * 4
                    )

                    this.cashBalance
                }

            data.assetsByCurrency.filter { it.currency=="HKD"}
                .firstOrNull()
                ?.apply {
                    binding.tvHKD.text = thousandsStr(this.cashBalance)
                    this.cashBalance
                }

            data.assetsByCurrency.filter { it.currency=="SGD"}
                .firstOrNull()
                ?.apply {
                    binding.tvSGD.text = thousandsStr(this.cashBalance)
                    this.cashBalance
                }

            data.assetsByCurrency.filter { it.currency=="AUD"}
                .firstOrNull()
                ?.apply {
                    binding.tvAUD.text = thousandsStr(this.cashBalance)
                    this.cashBalance
                }
        }

        // Runs after both requests are sent and fills, from preferences, labels that the asset
        // observer also writes.
        initData()
    }

    /**
     * The in-money row and five deposit buttons all open the same deposit methods page.
     */
    private fun initViewClick() {
        binding.imgBack.setOnClickListener { finish() }
        binding.clInMoney.setOnClickListener { onInMoneyClick() }
        binding.clOutMoney.setOnClickListener { onOutMoneyClick() }
        binding.clBill.setOnClickListener { onBillClick() }
        binding.clCompany.setOnClickListener { onCompanyClick() }
        binding.clTrade.setOnClickListener { onTradePermissionsClick() }
        binding.btnCashDeposit.setOnClickListener { openDepositPage() }
        binding.btnGoDeposit.setOnClickListener { openDepositPage() }
        binding.btnHkd.setOnClickListener { openDepositPage() }
        binding.btnSgd.setOnClickListener { openDepositPage() }
        binding.btnAud.setOnClickListener { openDepositPage() }
        binding.clMarket.setOnClickListener {
            onQuoteActiveClick()
        }
        binding.clExchangeRate.setOnClickListener { startActivity(Intent(this, FundExchangeActivity::class.java)) }
    }

    /** 行情权限入口：问卷未完成时先上传地址或做问卷，否则进入行情激活页 */
    private fun onQuoteActiveClick() {
        // The questionnaire counts as done if the launch flag is set or the user MMKV store holds
        // quoteSurveyDone; the store is asserted non-null here.
        if(!isPostQuestionResult  && !getUserMMKV(this)!!.getBoolean("quoteSurveyDone", false) ){
            // Without an uploaded address the user goes to address and career upload first,
            // otherwise to the subscription questionnaire.
            val isUploadAddress= getMMKVBoolean(this@MyAccountActivity, "isUploadAddress", false)
            if(!isUploadAddress){
                //需要先上传地址问卷数据
                startActivity(Intent(this,UploadAddressAndCareerActivity::class.java))
            }else{
                //需要先做行情订阅问卷
                TTSDKNavigations.openMarketSubscriptionQuestionnairePage(this)
            }
        }else{
            openQuoteActivePage()
        }
    }

    private fun openQuoteActivePage(){
        val intent = Intent(this,QuotePermissionActiveActivity::class.java)
        // A stored isPro flag wins; the launch extra is only the default when nothing is stored.
        val isPro = getMMKVBoolean(this@MyAccountActivity, "isPro", isProUser)
        intent.putExtra("isPro",isPro)
        startActivity(intent)
    }

    private fun openDepositPage() {
        val intent = Intent(this, DepositMethodsActivity::class.java)
        startActivity(intent)
    }

    private fun initData() {
        totalAsset = SPUtils.getInstance().getString("totalAsset", "0.00")
        // No default is passed here; a blank result becomes 0.00 in updateAvailableAmount.
        available = SPUtils.getInstance().getString("available")

        // One try covers all three writes, so a non-numeric totalAsset throws at the first one and
        // the available and USD labels are skipped too.
        try {
            binding.tvTotalAsset.text = thousandsStr(totalAsset.toDouble())
            updateAvailableAmount(available)
            // The USD cash label is seeded with the cached total asset; the USD branch of the
            // asset observer overwrites it.
            binding.tvUSD.text = thousandsStr(totalAsset.toDouble())
        } catch (e: Exception) {
            Log.d("MyAccountActivity.initData", "设置资产信息异常:${e.message}")
        }
    }

    /** 可用资金为负时显示 warning。 */
    private fun updateAvailableAmount(amount: Double) {
        binding.tvAvailable.text = thousandsStr(amount)
        binding.tvAvailableInsufficientWarning.visibility = if (amount < 0.0) View.VISIBLE else View.GONE
    }

    /**
     * Shows the text as given, with blank becoming 0.00, and parses a comma-free copy for the sign
     * check: -1,250.00 becomes -1250.0 and shows the warning, while unparseable text counts as 0.0
     * and hides it.
     */
    private fun updateAvailableAmount(amountText: String) {
        val text = amountText.ifBlank { "0.00" }
        binding.tvAvailable.text = text
        val amount = text.replace(",", "").toDoubleOrNull() ?: 0.0
        binding.tvAvailableInsufficientWarning.visibility = if (amount < 0.0) View.VISIBLE else View.GONE
    }

    private fun onInMoneyClick() {
        val intent = Intent(this, DepositMethodsActivity::class.java)
        startActivity(intent)
    }

    private fun onOutMoneyClick() {
        val intent = Intent(this, MoneyOutActivity::class.java)
        startActivity(intent)
    }

    private fun onBillClick() {
        val intent = Intent(this, MyBillActivity::class.java)
        startActivity(intent)
    }

    private fun onCompanyClick() {
        TTSDKNavigations.openCorporateActionsPage(this)
    }

    /** 交易权限 */
    private fun onTradePermissionsClick() {
        // Passes the questionnaire flag through and sets showOpenSucceedDialog to false for the
        // permission page.
        val intent = Intent(this, TradePermissionActivity::class.java)
        intent.putExtra("isPostQuestionResult", isPostQuestionResult)
        intent.putExtra("showOpenSucceedDialog", false)
        startActivity(intent)
    }
}
