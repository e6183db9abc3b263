/*
 * Declares a Retrofit call that posts the link fields to the stream server; the companion
 * delegates to a RetrofitService built with the server prefix, so callers use
 * ShareModel.getShortLink directly.
 */
package com.quaroza.material.model

import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Short links for sharing (ShareMaterialUtil.getShortLink), made by the stream server.
 */
interface ShareModel {

    /**
     * The fields are sent form-encoded, and Retrofit leaves a null field out of the body.
     */
    @FormUrlEncoded
    @POST("/stream/public/short_link")
    fun getShortLink(@Field("target") target: String?,
                     @Field("description") description: String?,
                     @Field("scene") scene: String?): CompletableFuture<ShortLinkResponse>

    class ShortLinkResponse {
        val shortUrl: String? = null
    }

    companion object : ShareModel by RetrofitService({ AndroidUtil.streamServerPrefix() })
}
