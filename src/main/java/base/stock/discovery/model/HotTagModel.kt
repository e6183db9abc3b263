/*
 * Declares Retrofit POST calls for hot symbol tags: two return a HotTagListResponse, and one sends
 * a HotTagDetailRequest body to get tag detail. The companion delegates to a RetrofitService on
 * BFFConfig.host, so callers use HotTagModel directly.
 */
package base.stock.discovery.model

import base.stock.discovery.data.HotTagDetailRequest
import base.stock.discovery.data.HotTagDetailResponse
import base.stock.discovery.data.HotTagListResponse
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface HotTagModel {

    @Headers("Content-Type:application/json")
    @POST("/list/hot/symbol/tags")
    fun postForAllHotTagList(
    ): CompletableFuture<HotTagListResponse>

    /**
     * Differs from the full-list call only in its path; neither call sends a body.
     */
    @Headers("Content-Type:application/json")
    @POST("/list/exposure/hot/symbol/tags")
    fun postForHotTagList(
    ): CompletableFuture<HotTagListResponse>

    @Headers("Content-Type:application/json")
    @POST("/hot/symbol/tag/info")
    fun postForHotTagDetail(
        @Body hotTagDetailRequest: HotTagDetailRequest
    ): CompletableFuture<HotTagDetailResponse>

    companion object : HotTagModel by RetrofitService({ BFFConfig.host })
}
