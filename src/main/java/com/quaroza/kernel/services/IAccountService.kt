package com.quaroza.kernel.services

import android.app.Activity
import android.content.Context

import base.stock.consts.Event
import base.stock.tools.network.HttpResponse

import com.quaroza.common.OnOkCallback
import com.quaroza.kernel.data.AuthResponseDeprecated
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.account.SnsStatusData
import com.quaroza.kernel.data.config.InitState
import com.quaroza.kernel.data.user.FundCkaStatus
import com.quaroza.kernel.data.user.JsBridgeCustomInfo
import com.quaroza.kernel.data.user.QuoteSurveyResult

import java8.util.concurrent.CompletableFuture

/**
 * Account-side services that the host app provides to the SDK (login expiry, trade password,
 * permissions). The host assigns its implementation to KernelService.accountService.
 */
interface IAccountService {
    fun quit(context: Context?, msg: String?, byUser: Boolean)
    fun verifyTradePwd(activity: Activity, tradeInfo: Map<String, Any>, onOkCallback: OnOkCallback)
    fun onTradeTokenError()
    fun onTradePermissionLimited(permission: AccountPermission)
    fun onQuoteSurveyDone(response: QuoteSurveyResult?)
    fun marketSubscriptionQuestionnaireCustomerInfo(): JsBridgeCustomInfo
    fun checkTokenApp(context: Context)
    fun getFundCheckList(): List<String>
    fun getFundCkaStatus(): FundCkaStatus
    fun getSnsBindStatus(): CompletableFuture<AuthResponseDeprecated<SnsStatusData>>
    fun getTip(type: String?): InitState.BrokersTips.Tip
    fun getUserBaseInfo(event: Event?)
    fun isAccountPermissionLimited(context: Context): Boolean
    fun isAccountPermissionLimited(context: Context, isTrade: Boolean): Boolean
    fun isFcnPermissionLimited(context: Context, isTrade: Boolean): CompletableFuture<Boolean>
    fun isIpoPermissionLimited(context: Context?, isTrade: Boolean): Boolean
    fun isTradePermissionLimited(context: Context): Boolean
    fun isTradePermissionLimited(context: Context, arriveFrom: String): Boolean
    fun loadFundCheckList()
    fun onLogInSuccessByAuthUI(activity: Activity)
    fun onSDKSignatureError()
    fun openWechatApp(wechatAppId: String, path: String): Boolean
    fun processPermissionDenied(response: HttpResponse, msg: String)
    fun putTradeTips()
    fun refreshExtraInfo(event: Event?)
    fun subTradeTopic()
}
