/*
 * Declares the Retrofit endpoints for reading, saving and restoring per-module personalization
 * configs, plus a localization lookup. The companion object implements the interface by delegating
 * to a RetrofitService that is given a lambda yielding the host, so callers invoke the methods
 * directly on BFFModel. Every call returns a CompletableFuture.
 */
package com.quaroza.kernel.data.user

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.config.BFFUpdateResponse
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 通用配置管理
 */
interface BFFModel {

    /**
     * Kotlin fills default arguments before Retrofit sees the call. For example, getConfigAll()
     * sends the app name from KernelService and isFreshman=true, and Retrofit omits the null
     * module_type query. restoreModule and getModuleDefaultData post to the same path, but only
     * restoreModule sends an overwrite query.
     */
    companion object : BFFModel by RetrofitService<BFFModel>({ BFFHost }) {
    }

    /**
     * 获取所有模块配置
     */
    @GET("personalization/v3/configs/all")
    fun getConfigAll(@Query("appName")
                     appName: String? = KernelService.getAndroidService().getAppName(),
                     @Query("isFreshman")
                     isFreshman: Boolean? = true
                        , @Query("module_type")
                     moduleType: String? = null

    ): CompletableFuture<ConfigAll>

    /**
     * 根据模块type，重置模块
     */
    @POST("personalization/v3/config/restore/{module_type}")
    fun restoreModule(@Path("module_type") moduleType: String,
                      @Query("overwrite")
                      overwrite: Boolean? = false//默认false
    ): CompletableFuture<ConfigAll>


    /**
     *  全量更新多个模块
     */
    @POST("personalization/v3/configs/all")
    fun putConfigAll(@Body config: ConfigAll): CompletableFuture<Void>

    /**
     * 根据类型标识，获取配置
     */
    @GET("personalization/v3/config/{module_type}")
    fun getConfigByModuleType(@Path("module_type") type: String): CompletableFuture<ConfigAll>

    /**
     * 配置设置
     */
    @POST("personalization/v3/config/{module_type}")
    fun setConfigByModuleType(@Path("module_type") type: String, @Body request: ConfigAll): CompletableFuture<BFFUpdateResponse>

    /**
     * 根据模块类型获取默认的配置
     */
    @Headers("Content-Type:application/json")
    @POST("personalization/v3/config/restore/{module_type}")
    fun getModuleDefaultData(@Path("module_type") type: String): CompletableFuture<ConfigAll>

    /**
     * The leading slash makes Retrofit resolve this path against the host root, dropping any path
     * segments of the base URL, unlike the relative paths above.
     */
    @GET("/v1/mobile/localization")
    fun getHomeTabLocalizationConfig(): CompletableFuture<LocalConfig>

}
