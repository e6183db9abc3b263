/*
 * Declares Retrofit endpoints for creating, editing, deleting and listing custom quote screeners.
 * A companion object delegates them to a service that RetrofitService.invoke builds for
 * CustomQuoteSupportModelHost, and no converter config is passed.
 */
package base.stock.discovery.model

import base.stock.discovery.data.CustomQuoteScreener
import base.stock.discovery.data.CustomScreenerResponse

import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 看盘支撑服务相关API
 */
interface CustomQuoteSupportModel {

    /**
     * Create and edit send the same CustomQuoteScreener body to one path and differ only in HTTP
     * method. All four paths start with a slash, so they resolve from the host root. The list call
     * defaults to page 1, whereas the strategy list in CustomQuoteModel defaults to page 0.
     */
    companion object : CustomQuoteSupportModel by RetrofitService.invoke<CustomQuoteSupportModel>(
        getHost = { CustomQuoteSupportModelHost }
    ) {

    }

    /**
     * 创建一个自定义行情选股器
     */
    @POST("/support/api/v1/stock/strategy")
    fun postCustomQuoteScreener(@Body customQuoteScreener: CustomQuoteScreener): CompletableFuture<CustomScreenerResponse>

    /**
     * 编辑一个自定义行情选股器
     */
    @PUT("/support/api/v1/stock/strategy")
    fun editCustomQuoteScreener(@Body customQuoteScreener: CustomQuoteScreener): CompletableFuture<CustomScreenerResponse>

    /**
     * 删除一个自定义行情选股器
     */
    @DELETE("/support/api/v1/stock/strategy")
    fun deleteCustomQuoteScreener(@Query("id") id: String): CompletableFuture<CustomScreenerResponse>

    /**
     * 获取自定义看盘列表
     */
    @GET("/support/api/v1/stock/strategy")
    fun getCustomQuoteScreenerList(@Query("page") page: Int = 1)
            : CompletableFuture<CustomScreenerResponse>

}
