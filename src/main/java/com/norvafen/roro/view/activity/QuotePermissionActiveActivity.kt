/*
 * Lets the user activate paid US stock and US option real-time quote permissions. On start it
 * wires the click handlers, asks the server for the remaining time on both permissions through a
 * direct OkHttp call, and loads per-tier prices through the view model. Activation runs as a
 * chain: a confirm dialog, then a payment dialog priced by getPrice, then the trade-password
 * checks and input, then activePermission, then a success dialog, and finally
 * QuotePermissionOpeningActivity. A result code of 99 from that activity shows the success tips
 * and refreshes both rows. The four cost fields and isProUser are written by the config load and
 * read when a payment dialog opens.
 */
package com.norvafen.roro.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.hjq.shape.view.ShapeButton
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityQuotePermissionActiveBinding
import com.norvafen.roro.ext.getMMKVBoolean
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.ext.thousandsStr
import com.norvafen.roro.ui.BaseDialog
import com.norvafen.roro.utils.DateUtils
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.accountmanagernt.SetTradePwdActivity
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.view.dialog.PaymentSucceedDialog
import com.norvafen.roro.view.dialog.QuotePayDialog
import com.norvafen.roro.view.dialog.TradeInputErrorDialog
import com.norvafen.roro.view.dialog.TradePwdInputDialog
import com.norvafen.roro.view.dialog.TradePwdSetTipsDialog
import com.norvafen.roro.viewmodel.authentication.QuotePermissionViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.json_body.QuotePermissionActiveBody
import com.torteren.lib_api.result.HttpResult
import com.torteren.lib_api.result.QuotePermissionRemainData
import com.torteren.lib_api.result.QuoteSubscribeCostResult
import com.torteren.lib_common.util.SPUtils
import java.io.IOException
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * @Description 美股行情开通
 */
class QuotePermissionActiveActivity : AppBaseActivity<ActivityQuotePermissionActiveBinding>(ActivityQuotePermissionActiveBinding::inflate) {
    /**
     * Provides the quote price config and the activation request, and exposes each result as
     * LiveData.
     */
    private val viewModel: QuotePermissionViewModel by viewModels()
    /**
     * Runs on the main looper and only carries the 10-second fallback that dismisses the config
     * loading dialog.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * These four prices stay 0.0 until initCost fills them. A payment dialog opened before the
     * config arrives therefore shows a cost of 0.0.
     */
    private var usStockProUserCost = 0.0
    private var usStockNormalUserCost = 0.0
    private var usStockOptionsProUserCost = 0.0
    private var usStockOptionsNormalUserCost = 0.0
    /**
     * Stays null until the config arrives. getPrice and initCost compare it with true, so null is
     * handled like a normal user.
     */
    private var isProUser: Boolean? = null
    /**
     * Holds the most recent payment dialog and is replaced each time one is opened.
     */
    private var dialog: QuotePayDialog? = null
    private var tradePwd: String = ""
    /**
     * Set on a confirmed password and cleared when the activation response arrives, so confirms
     * made while a request is pending are ignored.
     */
    private var actived = false
    /**
     * Set in the success dialog callback just before the opening screen launches, and read back by
     * both launchers when that screen returns.
     */
    private var permissionCode: String = ""
    /**
     * Keeps a second success-tips dialog from stacking on an open one. It is cleared only by that
     * dialog's own button.
     */
    private val isShowSucceedDialog = AtomicBoolean(false)

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    /**
     * Both permission queries and the config load are asynchronous, so the rows and prices update
     * whenever each reply arrives.
     */
    override fun initView() {
        initViewClick()
        checkQuotePermissions()
        getQuoteConfig()
    }

    /**
     * Each code is queried separately and updates only its own row, so the two replies can arrive
     * in either order.
     */
    private fun checkQuotePermissions() {
        checkQuotePermission("usQuoteBasic")
        checkQuotePermission("usOptionQuote")
    }

    /**
     * Returns false, and offers the set-password screen, when the user-level flag is not set. The
     * payment confirm handler stops on false.
     */
    private fun checkTradePwdIsSet(): Boolean {
        if (!getMMKVBoolean(this, "isSetTradePwd", false)) {
            val dialog = TradePwdSetTipsDialog()
            dialog.setConfirmCallback {
                startActivity(Intent(this, SetTradePwdActivity::class.java))
            }
            dialog.show(supportFragmentManager)
            return false
        }
        return true
    }

    /**
     * Sends a GET with the bearer token stored in SPUtils. Network failures, empty bodies and
     * malformed JSON are all dropped, so the row keeps its layout defaults.
     */
    private fun checkQuotePermission(code: String) {
        val request: Request.Builder = Request.Builder()
            .url(API.URL_HOST_USER + "api/accountindividual/PermissionRemain?code=$code")
            .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("apiToken"))
            .get()
        MyApplication.getOkHttpClient().newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read here on OkHttp's worker thread. Only the view updates are
                // posted to the UI thread below.
                val json = response.body?.string()
                if (json.isNullOrEmpty()) {
                    return
                }
                runOnUiThread {
                    val result = try {
                        Gson().fromJson<HttpResult<QuotePermissionRemainData>>(json, object : TypeToken<HttpResult<QuotePermissionRemainData>>() {}.type)
                    } catch (e: JsonParseException) {
                        return@runOnUiThread
                    }
                    if (code == "usQuoteBasic") {
                        // A missing data block, an endTime of 0 or a time already past all return
                        // early, leaving the activate button and text unchanged.
                        val data = result.data ?: return@runOnUiThread
                        if (data.endTime == 0L || data.endTime!! < System.currentTimeMillis()) {
                            return@runOnUiThread
                        }
                        if (data.endTime == 0L || data.endTime!! > System.currentTimeMillis()) {
                            // 24*60*60*1000*3 is 259,200,000 ms, or three days. An expiry two days
                            // away shows the date in the log_out color with a renewal button. One
                            // five days away hides the button and shows only the date.
                            if (data.endTime!! - 24 * 60 * 60 * 1000 * 3 < System.currentTimeMillis()) {
                                binding.tvUsStockTime.text = DateUtils.getDateStr(Date(data.endTime!!)) + getString(R.string.expire)
                                binding.tvUsStockTime.setTextColor(getColor(R.color.log_out))
                                binding.tvUsStockActive.text = getString(R.string.renewal)
                            } else {
                                binding.tvUsStockActive.visibility = View.GONE
                                binding.tvUsStockTime.text = DateUtils.getDateStr(Date(data.endTime!!)) + getString(R.string.expire)
                            }
                        }
                    }
                    if (code == "usOptionQuote") {
                        val data = result.data ?: return@runOnUiThread
                        if (data.endTime == 0L || data.endTime!! < System.currentTimeMillis()) {
                            return@runOnUiThread
                        }
                        if (data.endTime == 0L || data.endTime!! > System.currentTimeMillis()) {
                            // Uses the same three-day window as the stock row, applied to the
                            // option row's views.
                            if (data.endTime!! - 24 * 60 * 60 * 1000 * 3 < System.currentTimeMillis()) {
                                binding.tvUsStockOptionsTime.text = DateUtils.getDateStr(Date(data.endTime!!)) + getString(R.string.expire)
                                binding.tvUsStockOptionsTime.setTextColor(getColor(R.color.log_out))
                                binding.tvUsStockOptionsActive.text = getString(R.string.renewal)
                            } else {
                                binding.tvUsStockOptionsActive.visibility = View.GONE
                                binding.tvUsStockOptionsTime.text = DateUtils.getDateStr(Date(data.endTime!!)) + getString(R.string.expire)
                            }
                        } else {
                            binding.tvUsStockOptionsActive.visibility = View.GONE
                            binding.tvUsStockOptionsTime.text = DateUtils.getDateStr(Date(data.endTime!!)) + getString(R.string.expire)
                        }
                    }
                }
            }
        })
    }

    /**
     * Reuses the deposit_dialog layout. It replaces the title with the open-success text and the
     * body with the code-specific spannable from getTipsText.
     */
    private fun showQuotePermissionActiveTips(code: String) {
        if (isShowSucceedDialog.get()) {
            return;
        }
        isShowSucceedDialog.set(true)
        val reportDialog = BaseDialog(this, R.layout.deposit_dialog, true)
        reportDialog.showDialog()
        reportDialog.setGravity(Gravity.CENTER)
        val depositSubmit = reportDialog.getView(R.id.deposit_submit) as TextView
        depositSubmit.text = getString(R.string.open_succeed)
        val moneyNumber = reportDialog.getView(R.id.money_number) as TextView
        moneyNumber.text = getTipsText(code)
        val reportBt = reportDialog.getView(R.id.report_bt) as ShapeButton
        reportBt.setOnClickListener {
            isShowSucceedDialog.set(false)
            reportDialog.dismissDialog()
        }
    }

    /**
     * Reads only the user-scoped MMKV flag and time. It never clears them.
     */
    private fun hasTradePwdInputError(): Boolean{
        val isTradePwdInputError = getUserMMKV(this).getBoolean("tradePwdInputError", false)
        val lastInputTime = getUserMMKV(this).getLong("tradePwdInputTime", 0)

        // Input is blocked for one hour (3,600,000 ms) after a recorded error. An error 30 minutes
        // ago blocks and shows the error dialog on the top activity, while one 61 minutes ago lets
        // input proceed.
        if (isTradePwdInputError && (System.currentTimeMillis() - lastInputTime < 60 * 60 * 1000)) {
            val errorDialog = TradeInputErrorDialog()
            if (MyApplication.getTopActivity() != null) {
                errorDialog.show(MyApplication.getTopActivity().supportFragmentManager)
            }
            return true
        }
        return false
    }

    /**
     * Builds the text as an opening sentence chosen by code, then two fragments in the see_more
     * color joined by the "or" string, then a closing sentence. Any code other than usQuoteBasic
     * gets the option sentence.
     */
    private fun getTipsText(code: String): Spannable {
        val sp = SpannableStringBuilder()

        if (code == "usQuoteBasic") {
            sp.append(SpannableString(getString(R.string.us_stock_quote_activated_tips)))
        } else {
            sp.append(SpannableString(getString(R.string.us_stock_option_activated_tips)))
        }

        val sp1 = SpannableString(getString(R.string.us_stock_quote_activated_tips2))
        // The span covers the whole fragment, from 0 to its length, and is exclusive at both ends,
        // so it does not spread to text appended after it.
        sp1.setSpan(ForegroundColorSpan(getColor(R.color.see_more)), 0, sp1.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.append(sp1)

        sp.append(SpannableString(getString(R.string.or)))

        val sp2 = SpannableString(getString(R.string.us_stock_quote_activated_tips3))
        sp2.setSpan(ForegroundColorSpan(getColor(R.color.see_more)), 0, sp2.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.append(sp2)

        sp.append(SpannableString(getString(R.string.us_stock_quote_activated_tips4)))
        return SpannableString.valueOf(sp)
    }

    /**
     * The record page can be reached from both imgNext and tvRecord.
     */
    private fun initViewClick() {
        binding.imgBack.setOnClickListener {
            finish()
        }
        binding.tvUsStockActive.setOnClickListener {
            onUsStockActiveClick()
        }
        binding.tvUsStockOptionsActive.setOnClickListener {
            onUsStockOptionActiveClick()
        }
        binding.imgNext.setOnClickListener {
            openActiveRecordPage()
        }
        binding.tvRecord.setOnClickListener {
            openActiveRecordPage()
        }
    }

    private fun openActiveRecordPage() {
        startActivity(Intent(this, QuoteActiveRecordActivity::class.java))
    }

    private fun getQuoteConfig() {
        // If no config result ever arrives, the posted fallback closes the loading dialog after 10
        // seconds.
        WaitDialog.show(getString(R.string.loading_tips))
        handler.postDelayed({
            WaitDialog.dismiss()
        }, 10000)

        viewModel.getQuoteConfig()
        viewModel.quoteConfigLiveData.observe(this) {
            WaitDialog.dismiss()
            // Clearing all handler callbacks removes that pending fallback once a result arrives.
            handler.removeCallbacksAndMessages(null)
            // With no data, isPerUser is skipped, so clContent is never made visible by this path
            // and no prices are set.
            if (it?.data == null) {
                return@observe
            }
            // Must run before initCost, so that isProUser is known when initCost decides whether
            // normal prices may overwrite the labels.
            isPerUser(it.data?.professional)
            initCost(it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initCost(data: QuoteSubscribeCostResult) {
        // An empty config list leaves all four costs at 0.0 and keeps the layout's label text.
        if (data.data.configs.isEmpty()) {
            return
        }

        // Normal entries are written after pro entries but do not replace the labels for a pro
        // user. The price actually charged comes from getPrice, which uses isProUser.
        runOnUiThread {
            // Example: for a pro user with a USSTK pro entry of 12.5 and a normal entry of 20,
            // both fields are stored and the label keeps the 12.5 price.
            val usStockPro = getQuoteConfigItem(true, "USSTK", data.data.configs)
            if (usStockPro != null) {
                usStockProUserCost = usStockPro.price!!
                binding.tvUsStockCost.text = "$" + thousandsStr(usStockProUserCost) + "/" + getString(R.string.month)
            }
            val usStockOptionsPro = getQuoteConfigItem(true, "USOPT", data.data.configs)
            if (usStockOptionsPro != null) {
                usStockOptionsProUserCost = usStockOptionsPro.price!!
                binding.tvUsStockOptionsCost.text = "$" + thousandsStr(usStockOptionsProUserCost) + "/" + getString(R.string.month)
            }
            val usStockNormal = getQuoteConfigItem(false, "USSTK", data.data.configs)
            if (usStockNormal != null) {
                usStockNormalUserCost = usStockNormal.price!!
                if (isProUser != true) binding.tvUsStockCost.text = "$" + thousandsStr(usStockNormal.price!!) + "/" + getString(R.string.month)
            }
            val usStockOptionsNormal = getQuoteConfigItem(false, "USOPT", data.data.configs)
            if (usStockOptionsNormal != null) {
                usStockOptionsNormalUserCost = usStockOptionsNormal.price!!
                if (isProUser != true) binding.tvUsStockOptionsCost.text = "$" + thousandsStr(usStockOptionsNormal.price!!) + "/" + getString(R.string.month)
            }
        }
    }

    /**
     * Returns the first entry that matches both the tier flag and the product name, so later
     * duplicates are ignored. Returns null when there is no match.
     */
    private fun getQuoteConfigItem(isProfessional: Boolean, name: String, list: List<QuoteSubscribeCostResult.DataDTO.ConfigsDTO>): QuoteSubscribeCostResult.DataDTO.ConfigsDTO? {
        return list.firstOrNull {
            it.professional == isProfessional && it.name == name
        }
    }

    /**
     * Stores the tier for later price choices and reveals the content area. Null or false shows
     * the normal-user icon and texts.
     */
    private fun isPerUser(isProfessional: Boolean?) {
        isProUser = isProfessional
        binding.clContent.visibility = View.VISIBLE
        if (isProfessional == true) {
            binding.imgUser.setImageResource(R.drawable.pro_user_svg)
            binding.tvUserLabel.text = getString(R.string.pro_user)
            binding.tvUserDesc.text = getString(R.string.pro_user_desc)
        } else {
            binding.imgUser.setImageResource(R.drawable.normal_user_svg)
            binding.tvUserLabel.text = getString(R.string.normal_user)
            binding.tvUserDesc.text = getString(R.string.normal_user_desc)
        }
    }

    /**
     * The price is read when the confirm button is pressed, so it reflects whatever config has
     * loaded by then.
     */
    private fun onUsStockActiveClick() {
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.open_us_stock_quote))
        dialog.setTips(getString(R.string.open_us_stock_quote_tips))
        dialog.setConfirmText(getString(R.string.confirm_active))
        dialog.setCancelText(getString(R.string.user_reconsider))
        dialog.setConfirmCallback {
            showPaymentDialog(getString(R.string.us_stock_real_time_quote), getPrice("STK"))
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * "STK" selects the stock prices and any other code selects the option prices. For example, a
     * non-pro user passing "OPT" gets usStockOptionsNormalUserCost.
     */
    private fun getPrice(code: String): Double {
        if (code == "STK") {
            if (isProUser == true) {
                return usStockProUserCost
            } else {
                return usStockNormalUserCost
            }
        } else {
            if (isProUser == true) {
                return usStockOptionsProUserCost
            } else {
                return usStockOptionsNormalUserCost
            }
        }
    }

    /**
     * The type is the localized display title. It is passed on so that showTradePwdInputDialog can
     * pick the permission code from it.
     */
    private fun showPaymentDialog(type: String, cost: Double) {
        dialog = QuotePayDialog(type, cost)
        dialog?.setOnConfirmCallback {
            if (!checkTradePwdIsSet()) return@setOnConfirmCallback

            showTradePwdInputDialog(type)
        }
        dialog?.show(supportFragmentManager)
    }

    /**
     * Both launchers are registered as fields because registerForActivityResult must be called
     * before the activity starts. Each one reacts only to result code 99 and refreshes both
     * permission rows.
     */
    private val launcher1 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 99) {
            showQuotePermissionActiveTips(permissionCode)
            checkQuotePermissions()
        }
    }
    private val launcher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 99) {
            showQuotePermissionActiveTips(permissionCode)
            checkQuotePermissions()
        }
    }

    /**
     * The permission code is chosen by comparing type with the stock title string. Any other title
     * activates usOptionQuote.
     */
    private fun showTradePwdInputDialog(type: String) {
        if (hasTradePwdInputError()) return
        val inputPwdDialog = TradePwdInputDialog()
        inputPwdDialog.setFinishFlag(false)
        inputPwdDialog.setConfirmCallback {
            // Further confirms are dropped while a request is pending, so one dialog cannot send
            // duplicate activation requests.
            if (actived) return@setConfirmCallback
            tradePwd = it
            actived = true
            if (type == getString(R.string.us_stock_real_time_quote)) {
                activePermission("usQuoteBasic", tradePwd)
            } else {
                activePermission("usOptionQuote", tradePwd)
            }
        }
        inputPwdDialog.show(supportFragmentManager)
    }

    private fun onUsStockOptionActiveClick() {
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.open_us_stock_option_quote))
        dialog.setTips(getString(R.string.open_us_stock_option_quote_tips))
        dialog.setConfirmText(getString(R.string.confirm_active))
        dialog.setCancelText(getString(R.string.user_reconsider))
        dialog.setConfirmCallback {
            showPaymentDialog(getString(R.string.us_stock_options_real_time_quote), getPrice("OPT"))
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * Serves as the timeout for the activation request. It is posted on the root view and removed
     * either when a response arrives or in onDestroy.
     */
    private val runnable = Runnable {
        WaitDialog.dismiss()
        showTips(this, getString(R.string.network_timeout_tips))
    }
    private fun activePermission(permissionCode: String, tradePwd: String) {
        val body = QuotePermissionActiveBody()
        body.code = permissionCode
        body.tradePwd = tradePwd

        // If no response arrives within 10 seconds, the timeout runnable shows the network timeout
        // tip.
        binding.root.postDelayed(runnable, 10000)
        // Takes a snapshot of the current value first, because observing LiveData replays its
        // latest value. The identity check below then skips that stale replay from an earlier
        // activation.
        val previous = viewModel.quotePermissionActiveLiveData.value
        // Removing earlier observers keeps only one response handler, so a single result cannot
        // trigger several success dialogs.
        viewModel.quotePermissionActiveLiveData.removeObservers(this)
        viewModel.quotePermissionActive(body)
        viewModel.quotePermissionActiveLiveData.observe(this) {
            if (it === previous) return@observe
            actived = false
            binding.root.removeCallbacks(runnable)
            // A code of 0 moves on to the success dialog. Any other code shows a toast with the
            // server message and code.
            if (it.code == 0) {
                showPaymentDialog(permissionCode)
            } else {
                showToast("failed:" + it.message+",code = "+it.code)
            }
        }
    }

    /**
     * This overload takes a permission code, unlike the title-and-cost version above. The code is
     * stored in the field only when the success dialog finishes, just before the opening screen
     * launches.
     */
    private fun showPaymentDialog(permissionCode: String) {
        val dialog = PaymentSucceedDialog()
        dialog.setFinishedCallback {
            this.permissionCode = permissionCode
            if (permissionCode == "usQuoteBasic") {
                launcher1.launch(Intent(this, QuotePermissionOpeningActivity::class.java))
            } else {
                launcher2.launch(Intent(this, QuotePermissionOpeningActivity::class.java))
            }
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * Removes the activation timeout and the loading fallback so that neither runs after the
     * activity is destroyed.
     */
    override fun onDestroy() {
        binding.root.removeCallbacks(runnable)
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
