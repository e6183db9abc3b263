/*
 * Declares the log-upload and i18n config endpoints and makes them callable through the companion
 * object. The companion delegates to one service created when the companion is initialised, and
 * that service is replaced by a mock in debug mode.
 */
package com.quaroza.kernel.model

import base.stock.tools.Volatiles
import com.google.gson.JsonObject
import com.quaroza.kernel.dev.MockServiceManager
import java8.util.concurrent.CompletableFuture
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Uses the real Retrofit client unless debug mode is on and the mock manager returns a service.
 * The cast assumes that whatever getService returns implements UniversalConfigModel.
 */
private fun createUniversalConfigService(): UniversalConfigModel {
    val instanceBuilder = UniversalConfigServiceFactory({ UniversalConfigHostProvider().invoke() })
    // 调试模式下优先使用mock服务
    val service = if (Volatiles.isDebugMode()) {
        MockServiceManager.mockServiceManager?.getService(UniversalConfigModel::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    return service as UniversalConfigModel
}

interface UniversalConfigModel {

    companion object : UniversalConfigModel by createUniversalConfigService()

    /**
     * checkNeedUploadLog and uploadLogSuccess take the same uuid query value. The retrofit2
     * Response wrapper exposes the HTTP status and headers along with the parsed body.
     */
    @GET("/app/log/check")
    fun checkNeedUploadLog(
        @Query("uuid") uuid: String
    ): CompletableFuture<Response<CheckUploadLogResponse>>

    @GET("/app/log/handle")
    fun uploadLogSuccess(
        @Query("uuid") uuid: String
    ): CompletableFuture<Response<JsonObject>>

    @GET("/config/i18n")
    fun getI18nConfig(): CompletableFuture<Response<JsonObject>>
}
