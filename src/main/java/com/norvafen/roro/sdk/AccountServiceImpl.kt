/*
 * Implements the account service interface: a few members carry app-specific behaviour, and every
 * other member forwards to a default instance built by SimpleInterface. On session expiry, quit
 * broadcasts an event to close trading screens and clears the login flag and unread counts. After
 * a confirm dialog it sends the user to registration. Trade password checks read a lock flag, the
 * last input time and a cached token from per-user MMKV storage, then pass straight through, show
 * a lock or setup dialog, or prompt for the password and store the result as the trade access. A
 * finished quote survey posts the professional flag to the user API, with retries counted in a
 * shared field, and the class passes itself as LifecycleOwner to the storage helpers.
 */
package com.norvafen.roro.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import base.stock.consts.Event
import base.stock.tiger.trade.data.TradeAccess
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.SimpleInterface
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.network.HttpResponse

import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.ext.getMMKVBoolean
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.message.UnreadCenter
import com.norvafen.roro.view.activity.QuotePermissionActiveActivity
import com.norvafen.roro.view.activity.accountmanagernt.SetTradePwdActivity
import com.norvafen.roro.view.activity.login.RegisterActivity
import com.norvafen.roro.view.dialog.ConfirmTipsDialog
import com.norvafen.roro.view.dialog.TradeInputErrorDialog
import com.norvafen.roro.view.dialog.TradePwdInputDialog
import com.norvafen.roro.view.dialog.TradePwdSetTipsDialog
import com.norvafen.roro.viewmodel.TradingViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_common.util.SPUtils
import com.quaroza.common.OnOkCallback
import com.quaroza.kernel.data.AuthResponseDeprecated
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.account.SnsStatusData
import com.quaroza.kernel.data.config.InitState
import com.quaroza.kernel.data.user.FundCkaStatus
import com.quaroza.kernel.data.user.JsBridgeCustomInfo
import com.quaroza.kernel.data.user.QuoteSurveyResult
import com.quaroza.kernel.services.IAccountService
import com.quaroza.kernel.ui.MessageBottomSheet

import java.io.IOException

import java8.util.concurrent.CompletableFuture

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class AccountServiceImpl : IAccountService, LifecycleOwner {
    // default implementation for the members this class does not handle itself
    private val delegate: IAccountService =
        SimpleInterface.createInstance(IAccountService::class.java)

    private val tradeViewMode = TradingViewModel(MyApplication.getInstance())

    /**
     * Backs the lifecycle property; nothing in this class moves it to another state.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    companion object {
        var testTradeToken= "SHA256withRSA cacheTest|bW9ja1RyYWRlVG9rZW46MTczNjIzNDY3OTQ4Ng==|mjNROfWWw3lnijwRPqIuszR/sWPxeUE/xnl1IJAp3NEAjwyMMCwOBwgVI66CsXzxa/8wb5L7LsUfrx3rjbC2BZDDWJKVrhrdM7poCt6/soU4wqXafe3O3YRJ0szjGVsylHFuU6OiFVF/ojvo88i/LC1yQZW+XXHJ4yZGlRR8dQqhUnXvplYSBjhVI0HK4e0dn8Hu4BNpdzSHizFdLSXAhSP4Af0S9DTIR2JXkYmT58+QRjv5sQiCj7kYNgoW9Kz8D5gkDpUrwDa3++ZjQfmn1hI5Elf0KPeGBkH47R1F+alvZUizwp+dallDLE5FP9KXW0K99b2E6vFT39ISseUP9A==|1736231079486"
        val testTradeTokenError= "  SHA256withRSA cacheTest|bW9bc1RyYWRlVG9rZW46MTczNjIzNDY3OTQ4Ng==|mjNROfWWw3lnijwRPqIuszR/sWPxeUE/xnl1IJAp3NEAjwyMMCwOBwgVI66CsXzxa/8wb5L7LsUfrx3rjbC2BZDDWJKVrhrdM7poCt6/soU4wqXafe3O3YRJ0szjGVsylHFuU6OiFVF/ojvo88i/LC1yQZW+XXHJ4yZGlRR8dQqhUnXvplYSBjhVI0HK4e0dn8Hu4BNpdzSHizFdLSXAhSP4Af0S9DTIR2JXkYmT58+QRjv5sQiCj7kYNgoW9Kz8D5gkDpUrwDa3++ZjQfmn1hI5Elf0KPeGBkH47R1F+alvZUizwp+dallDLE5FP9KXW0K99b2E6vFT39ISseUP9A==|1736231079486"
        var token = ""
    }

    /**
     * Counts setProfessional retries across calls, including those started from OkHttp callbacks;
     * it is set back to zero only after a 200 response with a non-empty body.
     */
    private var retryCount = 0

    /**
     * The broadcast, the login flag and the unread reset all happen before any dialog appears, so
     * they take effect even if the user never confirms. Dialog texts are set only when a context
     * is given.
     */
    override fun quit(context: Context?, msg: String?, byUser: Boolean) {
        Log.d("AccountServiceImpl","tiger SDK 过期!")
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.QUIT_TIGER_TRADING_ACTIVITIES))
        val dialog = ConfirmTipsDialog()
        context?.getString(com.norvafen.roro.R.string.auto_logout_dialog_title)?.let {
            dialog.setTitle(it)
        }
        context?.getString(com.norvafen.roro.R.string.auto_logout_dialog_tips)?.let {
            dialog.setTips(it)
        }
        context?.getString(com.norvafen.roro.R.string.I_know)?.let {
            dialog.setTextConfirmText(it)
        }
        SPUtils.getInstance().put("isLoggedIn",false,true)
        UnreadCenter.clearAll("account_service_quit")
        // On confirm, all open activities are finished and registration starts;
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an activity.
        dialog.setConfirmCallback {
            val intent = Intent(context, RegisterActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MyApplication.finishAllActivity()
            if(context!=null) {
                context.startActivity(intent)
            }
        }
        // With no top activity there is no fragment manager to host the dialog, so only a short
        // tip is shown and the confirm callback never runs.
        if(MyApplication.getTopActivity()!=null) {
            dialog.show(MyApplication.getTopActivity().supportFragmentManager)
        }else{
            context?.getString(com.norvafen.roro.R.string.auto_logout_dialog_tips)?.let {
                showTips(it)
            }
        }
    }

    /**
     * Checks run in this order: already logged in to trading calls onOkCallback at once; no trade
     * password set shows the setup dialog and never calls back; a wrong password within the last
     * hour shows the lock dialog; a cached token younger than the configured minutes is reused;
     * otherwise the user is asked for the password.
     */
    override fun verifyTradePwd(
        activity: Activity,
        tradeInfo: Map<String, Any>,
        onOkCallback: OnOkCallback
    ) {

        // Recorded before any check, so the request id is set even when the method returns early.
        TigerAccountModel.setTigRequestId(tradeInfo["requestId"].toString())
        Log.d("AccountServiceImpl","verifyTradePwd...")
        if(TigerAccountModel.isTradeLogIn()){
            onOkCallback.onOK()
            return
        }
        val isSetTradePwd = getMMKVBoolean(this,"isSetTradePwd",false)
        if(!isSetTradePwd){
            val dialog = TradePwdSetTipsDialog()
            // Confirming replaces the current top activity with the password setup screen; the
            // caller's onOkCallback is not kept.
            dialog.setConfirmCallback {
                val intent = Intent(MyApplication.getTopActivity(), SetTradePwdActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                MyApplication.getTopActivity()?.startActivity(intent)
                MyApplication.getTopActivity()?.finish()
            }
            if(MyApplication.getTopActivity()!=null){
                dialog.show(MyApplication.getTopActivity().supportFragmentManager)
            }
            return
        }
        val isTradePwdInputError = getUserMMKV(this).getBoolean("tradePwdInputError",false)
        val lastInputTime = getUserMMKV(this).getLong("tradePwdInputTime",0L)
        val tradeToken = getUserMMKV(this).getString("tradeToken","")
        // Token lifetime in minutes, 30 when unset; 30 gives a window of 1000 * 60 * 30 =
        // 1,800,000 ms.
        val tradePwdAvailableTimeLong = SPUtils.getInstance().getInt("tradePwdAvailableTimeLong",30)

        // The lock window is a fixed hour (3,600,000 ms) from the last input and ignores
        // tradePwdAvailableTimeLong. For example, an error 50 minutes old still blocks, while one
        // 61 minutes old falls through to the token checks.
        if(isTradePwdInputError && (System.currentTimeMillis() - lastInputTime) < 1000 * 60 * 60){//输入密码错误
            //提示不可用
            val errorDialog = TradeInputErrorDialog()
            if(MyApplication.getTopActivity()!=null){
                errorDialog.show(MyApplication.getTopActivity().supportFragmentManager)
            }
            return
        }
        // The stored default yields length 0, which counts as having no token.
        if(tradeToken!!.length > 0){
            // Token age is measured from the same lastInputTime as the lock. With the default 30
            // minutes, an input 31 minutes ago forces a new prompt, and one 10 minutes ago reuses
            // the token.
            if((System.currentTimeMillis() - lastInputTime) > 1000 * 60 * tradePwdAvailableTimeLong){//token时间过期了
                //需要输入密码获取token
                val dialog = TradePwdInputDialog()
                // The dialog returns a new token, which becomes the trade access before the caller
                // continues.
                dialog.setOnOkCallback {
                    TigerAccountModel.setTradeAccess(TradeAccess(it))
                    onOkCallback.onOK()
                }
                dialog.show(MyApplication.getTopActivity().supportFragmentManager)
            }else{//可以使用
                TigerAccountModel.setTradeAccess(TradeAccess(tradeToken))
                onOkCallback.onOK()
            }
        }else{//没有token 需要输入密码获取token
            val dialog = TradePwdInputDialog()
            dialog.setOnOkCallback {
                TigerAccountModel.setTradeAccess(TradeAccess(it))
                onOkCallback.onOK()
            }
            dialog.show(MyApplication.getTopActivity().supportFragmentManager)
        }
    }

    /**
     * Runs when the current trade token is rejected. Unlike verifyTradePwd, it makes no setup or
     * cached-token check, and a successful prompt only refreshes trade access because there is no
     * caller callback to resume.
     */
    override fun onTradeTokenError() {
        Log.d("AccountServiceImpl","onTradeTokenError...")
        val isTradePwdInputError = getUserMMKV(this).getBoolean("tradePwdInputError",false)
        val lastInputTime = getUserMMKV(this).getLong("tradePwdInputTime",0L)
        val tradePwdAvailableTimeLong = SPUtils.getInstance().getInt("tradePwdAvailableTimeLong",30)

        // The error dialog appears while a wrong password is still within the one-hour lock from
        // the last input.
        if(isTradePwdInputError && (System.currentTimeMillis() - lastInputTime) < 1000 * 60 * 60){
            //提示不可用
            val errorDialog = TradeInputErrorDialog()
            errorDialog.show(MyApplication.getTopActivity().supportFragmentManager)
            return
        }
        val dialog = TradePwdInputDialog()
        dialog.setOnOkCallback {
            TigerAccountModel.setTradeAccess(TradeAccess(it))
        }
        dialog.show(MyApplication.getTopActivity().supportFragmentManager)
    }

    override fun onTradePermissionLimited(permission: AccountPermission) {
        Log.d("AccountServiceImpl","onTradePermissionLimited...")
        // permission.name is placed straight into a fixed message and shown on the current
        // activity.
        MessageBottomSheet.showMessage(AndroidUtil.getCurrentActivity(),"当前账号没有" + permission.name + "权限")
    }

    override fun onQuoteSurveyDone(response: QuoteSurveyResult?) {
        // A null result is ignored, and nothing is sent or stored.
        if (response == null) return
        setProfessional(response.isProfessional)
    }


    /**
     * Sends the flag asynchronously with the stored apiToken as a bearer token. A network failure,
     * an empty body or a non-200 code calls this method again, but only while retryCount is below
     * 3. Success marks the survey done, stores isPro and opens the permission screen.
     */
    private fun setProfessional(isPro: Boolean) {
        val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()
        val body =
            "{\"professional\":" + isPro + "}"
        val requestBody = body.toRequestBody(JSON)
        val requestBuilder: Request.Builder = Request.Builder().url(API.URL_HOST_USER + "api/member/SetProfessional")
            .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("apiToken"))
            .post(requestBody)
        MyApplication.getOkHttpClient()
            .newCall(requestBuilder.build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    if (retryCount < 3) {
                        retryCount++
                        setProfessional(isPro)
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // use closes the response after reading; a missing body becomes "" and is
                    // retried like a failure.
                    val responseStr: String = response.use { it.body?.string() } ?: ""
                    if (responseStr.isEmpty()) {
                        if (retryCount < 3) {
                            retryCount++
                            setProfessional(isPro)
                        }
                        return
                    }
                    if (response.code == 200) {
                        // commit writes before isPro is read back for the intent extra below.
                        getUserMMKV(this)
                            .putBoolean("quoteSurveyDone", true).commit()
                        getUserMMKV(this)
                            .putBoolean("isPro", isPro).commit()
                        val intent = Intent(
                            MyApplication.getInstance(),
                            QuotePermissionActiveActivity::class.java
                        )
                        // Reads isPro back from storage, with the value just sent as the default.
                        intent.putExtra("isPro", getMMKVBoolean(this, "isPro", isPro))
                        // The start call below falls back to the application context when no
                        // activity is on top, which this flag makes possible.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        (MyApplication.getTopActivity() ?: MyApplication.getInstance()).startActivity(intent)
                        MyApplication.getTopActivity()?.finish()
                        retryCount = 0
                    } else {
                        if (retryCount < 3) {
                            retryCount++
                            setProfessional(isPro)
                        }
                    }
                }
            })
    }
    /**
     * Returns the registry above, as LifecycleOwner requires.
     */
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Fills the market-subscription questionnaire from stored profile fields, and missing keys
     * give empty strings. The employment status is fixed to "Employed", and the remaining fields
     * that are not stored are left empty.
     */
    override fun marketSubscriptionQuestionnaireCustomerInfo(): JsBridgeCustomInfo {
        val realName = getUserMMKV(this).getString("realName", "")!!
        val legalResidenceCountry = getUserMMKV(this).getString("legalResidenceCountry", "")!!
        val homeState = getUserMMKV(this).getString("homeState", "")!!
        val homeCity = getUserMMKV(this).getString("homeCity", "")!!
        val homeDistrict = getUserMMKV(this).getString("homeDistrict", "")!!
        val homeAddress = getUserMMKV(this).getString("homeAddress", "")!!
        val companyName = getUserMMKV(this).getString("companyName", "")!!
        val companyAddress = getUserMMKV(this).getString("companyAddress", "")!!
        val customInfo = JsBridgeCustomInfo(
            realName,
            legalResidenceCountry,
            homeState,
            homeCity,
            homeDistrict,
            homeAddress,
            "",
            "Employed",
            "",
            "",
            companyName,
            companyAddress,
            "",
            emptyMap()
        )
        // homeAddressFull is assigned after construction because it is not among the constructor
        // arguments.
        customInfo.homeAddressFull = getUserMMKV(this).getString("homeAddressFull", "")
        return customInfo
    }

    /**
     * This and every member below forward to delegate unchanged.
     */
    override fun checkTokenApp(context: Context) {
        delegate.checkTokenApp(context)
    }

    override fun getFundCheckList(): List<String> {
        return delegate.getFundCheckList()
    }

    override fun getFundCkaStatus(): FundCkaStatus {
        return delegate.getFundCkaStatus()
    }

    override fun getSnsBindStatus(): CompletableFuture<AuthResponseDeprecated<SnsStatusData>> {
        return delegate.getSnsBindStatus()
    }

    override fun getTip(type: String?): InitState.BrokersTips.Tip {
        return delegate.getTip(type)
    }

    override fun getUserBaseInfo(event: Event?) {
        delegate.getUserBaseInfo(event)
    }

    override fun isAccountPermissionLimited(context: Context): Boolean {
        return delegate.isAccountPermissionLimited(context)
    }

    override fun isAccountPermissionLimited(
        context: Context,
        isTrade: Boolean
    ): Boolean {
        return delegate.isAccountPermissionLimited(context,isTrade)
    }

    override fun isFcnPermissionLimited(
        context: Context,
        isTrade: Boolean
    ): CompletableFuture<Boolean> {
        return delegate.isFcnPermissionLimited(context,isTrade)
    }

    override fun isIpoPermissionLimited(context: Context?, isTrade: Boolean): Boolean {
        return delegate.isIpoPermissionLimited(context,isTrade)
    }

    override fun isTradePermissionLimited(context: Context): Boolean {
        return delegate.isTradePermissionLimited(context)
    }

    override fun isTradePermissionLimited(context: Context, arriveFrom: String): Boolean {
        return delegate.isTradePermissionLimited(context,arriveFrom)
    }

    override fun loadFundCheckList() {
        delegate.loadFundCheckList()
    }

    override fun onLogInSuccessByAuthUI(activity: Activity) {
        delegate.onLogInSuccessByAuthUI(activity)
    }

    override fun onSDKSignatureError() {
        delegate.onSDKSignatureError()
    }

    override fun openWechatApp(wechatAppId: String, path: String): Boolean {
        return delegate.openWechatApp(wechatAppId,path)
    }

    override fun processPermissionDenied(response: HttpResponse, msg: String) {
        delegate.processPermissionDenied(response,msg)
    }

    override fun putTradeTips() {
        delegate.putTradeTips()
    }

    override fun refreshExtraInfo(event: Event?) {
        delegate.refreshExtraInfo(event)
    }

    override fun subTradeTopic() {
        delegate.subTradeTopic()
    }

}
