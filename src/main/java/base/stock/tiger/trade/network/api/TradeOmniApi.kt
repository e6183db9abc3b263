/*
 * Declares the HTTP endpoints the trade screens call for account assets, profit and loss, fund
 * ledgers, orders and fills, fee rules, contra (OTC) credit and records, structured-note inquiries
 * and lifecycles, and option early exercise. Methods come in three call styles: plain functions
 * returning CompletableFuture, plain functions returning Deferred, and suspend functions returning
 * a response wrapper directly, so each must be called from a matching context. Kotlin default
 * arguments such as the limits, the quote type and the contra limit type are filled in by the
 * caller at each call. The companion object implements the interface itself by delegating to one
 * instance chosen when the companion is first initialized, so callers write
 * TradeOmniApi.getOrderList(...) without building anything.
 */
package base.stock.tiger.trade.network.api

import base.stock.tiger.trade.data.AddOptionExerciseReq
import base.stock.tiger.trade.data.AggregationAssetResponse
import base.stock.tiger.trade.data.CancelOptionExerciseReq
import base.stock.tiger.trade.data.FCNLifeCycleDetail
import base.stock.tiger.trade.data.FCNLifeCycleFilterData
import base.stock.tiger.trade.data.FCNLifeCycleListResponse
import base.stock.tiger.trade.data.FCNLifeCycleTotalAsset
import base.stock.tiger.trade.data.FundDetailResponse
import base.stock.tiger.trade.data.FundTypeResponse
import base.stock.tiger.trade.data.GetOptionExerciseInfoBeforeAddReq
import base.stock.tiger.trade.data.HistoricalObservationResponse
import base.stock.tiger.trade.data.LicenseSecTypes
import base.stock.tiger.trade.data.OptionExerciseInfoBeforeAddData
import base.stock.tiger.trade.data.OptionExerciseStockChangePreviewData
import base.stock.tiger.trade.data.OptionsExercisePositionsData
import base.stock.tiger.trade.data.OptionsExerciseRecordsData
import base.stock.tiger.trade.data.OrderTradeResponse
import base.stock.tiger.trade.data.UseCommissionRebateResponse
import base.stock.tiger.trade.data.contra.ContraApply
import base.stock.tiger.trade.data.contra.ContraOutStandingsDataItem
import base.stock.tiger.trade.data.contra.ContraOutstandingRecordData
import base.stock.tiger.trade.data.contra.ContraSettledPositionsData
import base.stock.tiger.trade.data.contra.ContraTradeLimit
import base.stock.tiger.trade.data.omnibus.CommissionRules
import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import base.stock.tiger.trade.data.omnibus.OmnibusTradeDetail
import base.stock.tiger.trade.data.omnibus.PnlComponent
import base.stock.tiger.trade.data.structurednotes.IssuerInfo
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetail
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryHistory
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles

import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.quote.BondMarketHistoryResponse
import com.quaroza.kernel.data.quote.OptionStrategyMarginRequest
import com.quaroza.kernel.data.quote.OptionStrategyMarginResponse
import com.quaroza.kernel.data.trade.InquiryCommitParams
import com.quaroza.kernel.data.trade.InquiryCommitResult
import com.quaroza.kernel.data.trade.StrucNotesConfig
import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ResponseData200
import com.quaroza.kernel.retrofit.ResponseDataOk
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import kotlinx.coroutines.Deferred

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 全功能api。
 */
interface TradeOmniApi {
    /**
     * 获取证券账户资产详情
     */
    @GET("/portfolio/portfolio-aggregation-asset")
    fun getAggregationAsset(
        @Query("base_currency") currency: String?,
        @Query("asset_quote_type") assetQuoteType: String? = TradeApi.getQuoteType(),
    ): CompletableFuture<AggregationAssetResponse>

    /**
     * 获取盈亏构成
     */
    @GET("/analytics/pnl/components")
    fun getPnlComponents(
        @QueryMap params: Map<String, String>?,
    ): Deferred<TradeData<PnlComponent>>

    /**
     * 获取资金流水详情类型
     */
    @GET("/user_ledger_records/fund_details/types")
    fun getFundAllTypes(
    ): CompletableFuture<FundTypeResponse>

    /**
     * 获取资金流水详情
     */
    @GET("/user_ledger_records/fund_details/lists")
    fun getFundDetails(
        @Query("since_date") sinceDate: Long?,
        @Query("to_date") toDate: Long?,
        @Query("seg_type") segType: String?,
        @Query("group_id") groupId: Long?,
        @Query("detail_id") detailId: Long?,
        @Query("start") start: Int?,
        @Query("limit") limit: Int = 20,
    ): CompletableFuture<FundDetailResponse>

    /**
     * 获取订单列表
     */
    @GET("/orders")
    suspend fun getOrderList(
        @QueryMap(encoded = true) params: Map<String, @JvmSuppressWildcards Any>? = mutableMapOf(),
    ): ResponseDataOk<List<OmnibusOrder>>


    /**
     * 获取订单列表的数量
     */
    @GET("/orders/count")
    suspend fun getOrderListCount(
        @QueryMap(encoded = true) params: Map<String, @JvmSuppressWildcards Any>? = mutableMapOf(),
    ): ResponseDataOk<String>

    /**
     * 获取订单的成交信息
     */
    @GET("orders/{orderId}/trades")
    fun getOrderTrades(
        @Path("orderId") orderId: Long,
        @Query("limit") limit: Int = 20,
    ): CompletableFuture<OrderTradeResponse>

    /**
     * Posts to the rebate endpoint of one order, putting orderId into the {id} segment. The path
     * has no leading slash, so Retrofit resolves it against the base URL's path; because the base
     * URL below has only the root path, this lands under the same root as the slash-prefixed
     * paths.
     */
    @POST("orders/{id}/rebate")
    fun useCommissionRebate(@Path("id") orderId: Long): CompletableFuture<UseCommissionRebateResponse>

    /**
     * 获取交易手续费规则
     */
    @GET("/fee/rules")
    fun getCommissionRules(
        @Query("market") market: String,
        @Query("sec_type") sec_type: String,
        @Query("currency") currency: String,
    ):  Deferred<TradeData<CommissionRules>>

    /**
     * 获取已平仓记录
     */
    @GET("/orders/pnl-details")
    fun getPnlTradeHistoryAsync(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>? = mutableMapOf(),
        @Query("limit") limit: Int = 100,
    ): Deferred<TradeData<List<OmnibusTradeDetail>>>

    /**
     * 获取策略和 IB 账户的 Risk Navigator 保证金、成本及预计有效日期
     */
    @POST("/risk_navigator/margin")
    fun getOptionsStrategyMargin(
        @Body request: OptionStrategyMarginRequest,
    ): CompletableFuture<OptionStrategyMarginResponse>

    /**
     * 获取债券市场某品种的成交量信息
     */
    @GET("/trading-rules")
    fun getTradingRules(
        @Query("market") market: String,
        @Query("secType") secType: String,
    ): CompletableFuture<BondMarketHistoryResponse>

    /**
     * 获取柜台支持的品种信息
     */
    @GET("/license-ability")
    suspend fun getLicenseSupportSecTypes(
    ): ResponseDataOk<LicenseSecTypes>

    /**
     * 获取股票基础信息
     */
    @GET("/contracts")
    fun getContractInfo(
        @QueryMap params: Map<String, @JvmSuppressWildcards Any> = mutableMapOf(),
    ): CompletableFuture<ResponseDataOk<ContractInfo>>


    /**
     * 获取合约OTC 未送达
     */
    @GET("/analytics/contra/outstanding")
    suspend fun getContraOutstandingList(): ResponseDataOk<List<ContraOutStandingsDataItem>>

    /**
     * 获取合约OTC 已送达
     */
    @GET("/analytics/contra/settled")
    suspend fun getContraSettledList(
        @Query("dateFrom") dateFrom: String?,
        @Query("dateTo") dateTo: String?,
        @Query("start") start: Int,
        @Query("limit") limit: Int,
        @Query("symbol") symbol: String?,
    ): ResponseDataOk<ContraSettledPositionsData?>

    /**
     * 获取关于摸个证券的CONTRA流水详情
     */
    @GET("/analytics/contra/records")
    suspend fun getOutstandingContraDetail(
        @Query("contraNo") contraNo: String?,
        @Query("contraType") contraType: String?,
        @Query("contraTradeId") contraTradeId: String?,
        @Query("offsetOrderId") offsetOrderID: String?,
    ): ResponseDataOk<ContraOutstandingRecordData?>

    /**
     * 获取OTC的额度和资产
     */
    @GET("/credit/contra")
    suspend fun getContraTradeLimit(
        @Query("seg_type") segType: String?,
        @Query("base_currency") currency: String?,
    ): ResponseDataOk<ContraTradeLimit>

    /**
     * 债券单子数据提交
     */
    @POST("/structured-notes/user-inquiry")
    fun commitStrucNotesInquiry(
        @Body params: InquiryCommitParams,
    ): CompletableFuture<TradeData<InquiryCommitResult>>

    /**
     * 获取债券单子config
     */
    @GET("/structured-notes/user-config")
    fun getStrucNotesConfig(
        @Query("product_type") productType: String,
    ): CompletableFuture<TradeData<StrucNotesConfig>>

    /**
     * 获取OTC资金详情
     */
    @GET("/analytics/contra/fund_details")
    fun getContraFundDetails(
        @Query("month") yyyyMM: String?,
        @Query("seg_type") segType: String?,
        @Query("group_id") groupId: Long?,
        @Query("detail_id") detailId: Long?,
        @Query("start") start: Int?,
        @Query("limit") limit: Int = 20,
    ): CompletableFuture<FundDetailResponse>


    /**
     * 获取OTC资金详情类型
     */
    @GET("/analytics/contra/fund_types")
    fun getContraFundAllTypes(
    ): CompletableFuture<FundTypeResponse>

    /**
     * 获取 otc 报告 是否申请过
     */
    @GET("/credit/contra/applications")
    suspend fun getContraApplyStatus(
        @Query("limit_type") type: String? = "CONTRA_LIMIT",
        @Query("start") start: Int = 1,
        @Query("limit") limit: Int = 1,
    ): ResponseDataOk<ContraApply?>

    /**
     * 获取债券单子流水
     */
    @GET("/structured-notes/user-inquiry/history")
    fun getStructuredNotesInquiryHistory(
        @Query("startTime") startTime: Long,
        @Query("endTime") endTime: Long,
        @Query("inquiryStatus") inquiryStatus: String?,
        @Query("productType") productType: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
    ): CompletableFuture<ResponseData200<StructuredNotesInquiryHistory>>


    /**
     * 获取债券单子询价状态列表
     */
    @GET("/structured-notes/user-inquiry/inquiry_status")
    fun getStructuredNotesInquiryStatus(
    ): CompletableFuture<ResponseData200<List<String>>>

    /**
     * 获取债券单子询价详情
     */
    @GET("/structured-notes/user-inquiry/{user_inquiry_id}")
    fun getStructuredNotesInquiry(
        @Path("user_inquiry_id") userInquiryId: Long,
    ): CompletableFuture<ResponseData200<StructuredNotesInquiryDetail>>


    /**
     * 获取CDP订单列表
     */
    @GET("/orders/cdp")
    suspend fun getCDPOrderList(
        @Query("last_order_id") lastId: Long?,
        @Query("symbol_prefix") searchStr: String?,
        @Query("limit") limit: Int = 20,
    ): ResponseDataOk<List<OmnibusOrder>>


    /**
     * 期权提前行权记录
     */
    @GET("/user/clearing/options/advance/page")
    suspend fun getOptionsExerciseRecords(
        @Query("hasPage") hasPage: Boolean? = null,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null,
        @Query("status") status : String? = null,
        @Query("type") type : String? = null,
        @Query("reviewPermission") reviewPermission: Boolean? = null,
    ): ResponseDataOk<OptionsExerciseRecordsData>

    /**
     * 提前行权股票变化数
     */

    @POST("/user/clearing/options/advance/stkChanges")
    suspend fun getUnderlyingStockChange(
        @Body params: AddOptionExerciseReq
    ): ResponseDataOk<OptionExerciseStockChangePreviewData>

    /**
     * 可以提前行权的仓位
     */
    @GET("/user/clearing/options/advance/position/page")
    suspend fun getOptionsExercisePositions(
        @Query("hasPage") hasPage: Boolean? = null,
        @Query("page") page: Int? = null,
        @Query("size") size: Int? = null,
        @Query("contractIds") contractIds : String? ,
        @Query("type") type : String?,
        @Query("reviewPermission") reviewPermission: Boolean? = null,
    ): ResponseDataOk<OptionsExercisePositionsData>

    /**
     * 提前行权预览
     */
    @POST("/user/clearing/options/advance/check")
    suspend fun getOptionExerciseInfoBeforeAdd(
        @Body params: GetOptionExerciseInfoBeforeAddReq
    ): ResponseDataOk<OptionExerciseInfoBeforeAddData>

    /**
     * 新增期权提前行权申请
     */
    @POST("/user/clearing/options/advance/add")
    suspend fun addOptionExercise(
        @Body params: AddOptionExerciseReq
    ): ResponseDataOk<Any>

    /**
     * 取消提前行权申请
     */
    @POST("/user/clearing/options/advance/cancel")
    suspend fun cancelOptionExercise(
        @Body params: CancelOptionExerciseReq
    ): ResponseDataOk<Any>


    /**
     * structured-notes/lifecycle
     */
    @GET("/structured-notes/lifecycle")
    suspend fun getFCNLifeCycleLiseData(
        @Query("accountId") accountId: Long,
        @Query("latestEvent") latestEvent: String?,
        @Query("productType") productType: String?,
        @Query("source") source: String?,
        @Query("status") status: String?,
        @Query("pageNo") pageNo : Int =1,
        @Query("pageSize") pageSize : Int = 20,
    ): ResponseData<FCNLifeCycleListResponse>

    /**
     * structured-notes/user-config/lifecycle/list-param
     */
    @GET("/structured-notes/user-config/lifecycle/list-param")
    suspend fun getFCNLifeCycleFilterData(): ResponseData<FCNLifeCycleFilterData>


    /**
     * structured-notes/lifecycle/{contract_id}
     */

    @GET("/structured-notes/lifecycle/{contract_id}")
    suspend fun getFCNLifeCycleDetailData(
        @Path("contract_id") contract_id: Long
    ): ResponseData<FCNLifeCycleDetail>


    /**
     * structured-notes/lifecycle/total_asset
     */
    @GET("/structured-notes/lifecycle/total_asset")
    suspend fun getFCNLifeCycleTotalAsset(): ResponseData<FCNLifeCycleTotalAsset>


    /**
     * 优发获取结构化商品发行方信息接口 ( 票息相关 )
     */
    @GET("/structured-notes/user-config/issuer-info")
    suspend fun getStructuredNotesIssuerInfo(@Query("issuerId")issuerId : String? , @Query("productType")productType : String? ): ResponseData200<IssuerInfo>

    /**
     * 历史观察日
     */
    @GET("/structured-notes/lifecycle/events")
    suspend fun getHistoricalObservation(@Query("lifecycleId") lifecycleId: Long): HistoricalObservationResponse

    // 调试模式下优先使用 mock 服务，否则创建 Retrofit 实例
    companion object : TradeOmniApi by run({
        /**
         * Wrapped in a lambda so tradeOmniHost is read each time the call factory invokes getHost,
         * rather than having its value captured once when the companion initializes. The fixed
         * baseUrl in the builder only satisfies Retrofit's requirement for a base URL; the host
         * reaches requests through this function handed to RetrofitService.CallFactory.
         */
        val getHost: () -> String = { tradeOmniHost }
        /**
         * Because config is null, the call factory receives null for its query parameter, and the
         * optional converter step in the builder is skipped. The result is that the Gson converter
         * is the only converter factory added.
         */
        val config: RetrofitService.Config? = null
        /**
         * Builds a new Retrofit proxy on every invocation, which is why it is a lambda: it can be
         * passed to the mock manager as a builder and also called directly as the fallback.
         * Retrofit tries call adapter factories in the order they are added, so the Java 8 factory
         * comes first and serves the CompletableFuture methods, and the coroutine factory serves
         * the Deferred ones. The converter gets two Gson instances from GsonHelper, one of them
         * the underscore variant, for parsing the responses.
         */
        val instanceBuilder: () -> TradeOmniApi = {
            val builder = Retrofit.Builder()
                .baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
            config?.converterFactory?.let { builder.addConverterFactory(it) }
            builder.build().create(TradeOmniApi::class.java)
        }
        /**
         * The debug check runs only once, inside run, while the companion is being initialized, so
         * toggling debug mode later does not switch between the mock and the real instance. In
         * debug mode the mock manager is asked for a service and given the builder. A null result
         * falls back to a real instance. A non-null result that is not a TradeOmniApi makes the as
         * cast throw ClassCastException during initialization.
         */
        if (Volatiles.isDebugMode()) {
            (MockServiceManager.mockServiceManager?.getService(TradeOmniApi::class.java, instanceBuilder) as TradeOmniApi?)
                ?: instanceBuilder()
        } else {
            // Outside debug mode the mock manager is never consulted. The single Retrofit proxy
            // built here becomes the delegate for every companion call made for the rest of the
            // process.
            instanceBuilder()
        }
    })
}
