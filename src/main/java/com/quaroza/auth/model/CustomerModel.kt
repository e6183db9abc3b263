/*
 * Describes the account-process, verification, trade-check, fund and clearing-account endpoints as
 * a Retrofit interface. Its companion object delegates to one service instance, so callers invoke
 * CustomerModel methods directly. The companion adds helpers that resolve a license-dependent URL
 * or the current account before calling an endpoint. It also has two loaders that fetch fund data
 * for the current customer and cache it in mutable companion fields. The loaders return at once,
 * and the cached fields change later from the futures' completion callbacks.
 */
package com.quaroza.auth.model

import android.text.TextUtils
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil
import com.quaroza.auth.data.ClearingAccountApply
import com.quaroza.auth.data.PreconditionsData
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.account.AccountProcess
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.data.user.FundCkaStatus
import com.quaroza.kernel.data.user.FundMallCheckResponse
import com.quaroza.kernel.data.user.TradeCheck
import com.quaroza.kernel.data.user.VerificationInfo
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.ResponseIsSuccess
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface CustomerModel {

    // 开户流程状态
    @GET
    fun getIndividualAccountProcess(@Url url: String,
                                    @Query("customer_id") customerId: String?,
                                    @Query("tel_code") telCode: String?): CompletableFuture<AuthResponse<AccountProcess>>

    /**
     * Takes a full URL rather than a path, and getVerificationStatusCompat builds that URL from
     * the license.
     */
    @GET
    fun getVerificationStatus(@Url url: String): CompletableFuture<AuthResponse<VerificationInfo>>

    /**
     * The body object is serialized as JSON by the Gson converter registered in
     * createCustomerModel.
     */
    @Headers("Content-Type:application/json")
    @POST("/api/v1/individual/application/product")
    fun postApplicationProductAgreement(@Body param: ProductAgreementParam): CompletableFuture<AuthResponse<Unit>>

    @GET(value = "/api/v1/customer/trade/check")
    fun tradeCheck(@Query("customer_id") customerId: String?): CompletableFuture<AuthResponse<TradeCheck>>

    /**
     * Without an explicit action the query is sent as action=default.
     */
    @GET(value = "/api/v1/customer/trade/preconditions")
    fun getPreconditions(@Query("customer_id") customerId: String,
                         @Query("product") product: String,
                         @Query("action") action: String = "default"): CompletableFuture<AuthResponse<PreconditionsData>>

    @GET(value = "/api/v1/customer/fund_mall/check_list")
    fun getFundMallCheckList(@Query("customer_id") customerId: String): CompletableFuture<AuthResponse<FundMallCheckResponse>>

    /**
     * 获取当前客户状态
     */
    @GET("/api/v1/individual/application/process")
    fun getFundCkaStatus(@Query("customer_id") customerId: String,
                         @Query("application_type") applicationType: String): CompletableFuture<AuthResponse<FundCkaStatus>>

    /**
     * Unlike the other endpoints, this one returns a ResponseIsSuccess wrapper rather than
     * AuthResponse.
     */
    @GET("/api/v1/clearing_accounts/application")
    fun getClearingAccountApplyHistory(@Query("application_type") applicationType: String,
                                       @Query("application_sub_type") applicationSubType: String): CompletableFuture<ResponseIsSuccess<ClearingAccountApply>>

    companion object : CustomerModel by createCustomerModel() {
        // The tel code comes from the logged-in user's info and is sent as null when there is
        // none. The license selects which process URL is called.
        fun getIndividualAccountProcessCompat(license: String?, customerId: String?): CompletableFuture<AuthResponse<AccountProcess>> {
            val telCode = AccountKernelModel.getInstance().userInfo?.telCode
            val url: String = OauthApi.getAccountProcessUrl(license)
            return getIndividualAccountProcess(url, customerId, telCode)
        }

        // The request URL is derived from the license alone.
        fun getVerificationStatusCompat(license: String?, customerId: String?): CompletableFuture<AuthResponse<VerificationInfo>> {
            val url: String = OauthApi.getVerificationStatusUrl(license)
            return getVerificationStatus(url)
        }

        // Reads the license from the trading service's current status and falls back to the global
        // license when the status has none.
        internal fun getVerificationStatusCurrent(): CompletableFuture<AuthResponse<VerificationInfo>> {
            val status = KernelService.getTradeService().currentStatus
            return getVerificationStatusCompat(status.license ?: Volatiles.getLicense(), status.customerId)
        }


        // Filled by loadFundCkaStatus and stays null until a successful response with data
        // arrives.
        var fundCkaStatus: FundCkaStatus? = null
        // Filled by loadFundMallCheckList and remains empty until a successful, non-empty check
        // list arrives.
        var fundCheckList: List<String> = emptyList()

        fun loadFundMallCheckList() {
            val customerId = KernelService.getTradeService().currentAccountCustomerId

            // With no current customer id nothing is requested and the cached list is left as is.
            if (!TextUtils.isEmpty(customerId)) {
                CustomerModel.getFundMallCheckList(customerId!!).whenComplete { t, _ ->
                    if (t.isSuccess()) {
                        // A null or empty list does not overwrite the previous value, so an
                        // earlier list persists.
                        if (CollectionUtil.isEmpty(t.data?.checkList).not()) {
                            fundCheckList = t.data?.checkList!!
                        }
                    }
                }
            }
        }

        fun loadFundCkaStatus() {
            val customerId = KernelService.getTradeService().currentAccountCustomerId

            if (!TextUtils.isEmpty(customerId)) {
                // Queries the process status with the application type cka.
                CustomerModel.getFundCkaStatus(customerId!!, "cka").whenComplete { t, _ ->
                    if (t.isSuccess() && t.data != null)
                        // Assigned only on success with non-null data, so a failed call keeps the
                        // earlier status.
                        fundCkaStatus = t.data
                }
            }
        }

    }
}

// Builds the Retrofit service; in debug mode a mock service may replace it.
private fun createCustomerModel(): CustomerModel {
    val getHost: () -> String = { OauthApi.getAuthHost() }
    val config: RetrofitService.Config? = null
    val instanceBuilder: () -> CustomerModel = {
        val builder = Retrofit.Builder().baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
        config?.converterFactory?.let { builder.addConverterFactory(it) }
        builder.build().create(CustomerModel::class.java)
    }
    // In debug mode the mock manager, when present, may return its own service or build one
    // through instanceBuilder. Otherwise the Retrofit service is built directly.
    return if (Volatiles.isDebugMode()) {
        (MockServiceManager.mockServiceManager?.getService(CustomerModel::class.java, instanceBuilder)
            ?: instanceBuilder()) as CustomerModel
    } else {
        instanceBuilder()
    }
}
