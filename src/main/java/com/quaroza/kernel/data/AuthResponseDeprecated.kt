/*
 * Parses the same is_succ/data envelope as AuthResponse, but reads data and error objects with
 * GsonHelper.fromJsonUnderScore. Its Error, ErrorExtra and ServerMaintainMsg declare camelCase
 * fields without @SerializedName. Only is_succ is mapped by name, server_time is not read, and the
 * class does not implement ITigerResponse. Failure codes are handed to
 * AuthResponse.processAuthError. getErrorInfo follows the same order as the AuthResponse version
 * but yields this class's Error.
 */
package com.quaroza.kernel.data

import base.stock.tools.GsonHelper
import base.stock.tools.JsonCompanion
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.Unit
import kotlin.jvm.JvmStatic
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.tigerkernel.R
import java.util.concurrent.CancellationException
import java8.util.concurrent.CompletionException
import retrofit2.HttpException

/**
 * T 是当success时data 对应的泛型
 */
@JsonAdapter(AuthResponseDeprecated::class)
@Deprecated("这个类已废弃 用AuthResponse代替,并手动处理小写字母加下划线格式的字段")
class AuthResponseDeprecated<T> : JsonDeserializer<AuthResponseDeprecated<*>> {

    @SerializedName("is_succ")
    var _isSucc = false
    var data: T? = null
    /**
     * Defaults to the shared EMPTY_ERROR instance; deserialize replaces it before writing to it,
     * so the shared instance keeps its placeholder texts.
     */
    var errorData: Error = Companion.EMPTY_ERROR


    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): AuthResponseDeprecated<*>? {
        if (json == null) {
            return null
        }
        // A non-object payload becomes a failed response whose message and description carry the
        // raw JSON after "Invalid response:".
        if (!json.isJsonObject) {
            val response = AuthResponseDeprecated<Any>()
            val e = Error()
            e.errorMessage = "$ERROR_INVALID_RESPONSE$json"
            e.errorDescription = e.errorMessage
            response.errorData = e
            return response
        }
        val jsonObject = json.asJsonObject
        val dataJson = jsonObject["data"] as JsonElement?
        val response = AuthResponseDeprecated<Any>()
        if (jsonObject.getAsJsonPrimitive("is_succ").asBoolean) {
            response._isSucc = true
            if (dataJson != null) {
                // For AuthResponseDeprecated<Foo>, dataType is Foo; typeOfT has to be a
                // ParameterizedType for this cast to succeed.
                val dataType =
                    GsonHelper.getParameterUpperBound(0, typeOfT as ParameterizedType)!!
                response.data = GsonHelper.fromJsonUnderScore<Any>(dataJson, dataType)
            }
        } else {
            // Failure details are read from "data"; a missing or non-object value leaves errorData
            // at EMPTY_ERROR.
            if (dataJson != null && dataJson.isJsonObject) {
                response.errorData = GsonHelper.fromJsonUnderScore(dataJson, Error::class.java) ?: Error().apply {
                    errorMessage = "$ERROR_INVALID_RESPONSE$jsonObject"
                    errorDescription = errorMessage
                }
                // Same rule as AuthResponse: a globally handled code blanks both texts, so
                // getErrorInfo returns "" for it.
                if (AuthResponse.processAuthError(response.errorData.errorCode, response.errorData.errorDescription)) {
                    response.errorData.errorDescription = ""
                    response.errorData.errorMessage = ""
                }
            }
        }
        return response
    }

    class Error {
        var errorCode = 0
        var extra: ErrorExtra? = null
        var errorMessage: String = Companion.ERROR_SERVER_NOT_SET
        var errorDescription: String = Companion.ERROR_SERVER_NOT_SET
        var error: String = Companion.ERROR_SERVER_NOT_SET


        // 11001 是没通过登录
        // 11002 是没通过交易
        fun isUnauthorized() = errorCode == 11001 || errorCode == 11002

        //10701 是服务器维护vc
        //10702 是服务器维护app
        fun isServerMaintenance(): Boolean {
            if (errorCode == 10701 || errorCode == 10702) {
                // Requires extra.message as well as code 10701 or 10702; the code alone returns
                // false.
                if (null != extra && extra?.message != null) {
                    return true
                }

            }
            return false
        }

        //11011 需要登录验证码
        //11013 需要交易验证码
        //11014 需要开户验证码
        fun isNeedCaptchaV1() = errorCode == 11011 || errorCode == 11013 || errorCode == 11014
    }

    class ErrorExtra {
        var captcha = false
        /**
         * Defaults to 0, whereas AuthResponse.ErrorExtra uses -1 for a missing last_times.
         */
        var lastTimes = 0
        var leftTime = 0
        var tryTimes = 0
        var message: ServerMaintainMsg? = null
    }

    class ServerMaintainMsg {
        var content: String? = null
        var endTime: Long = 0
        var id = 0
        var startTime: Long = 0
        var status = 0
        var title: String? = null
        var type = 0

        companion object {
            fun fromJson(json: String?): ServerMaintainMsg? {
                // Uses plain fromJson, unlike the underscore-aware parsing in deserialize.
                return GsonHelper.fromJson(json, ServerMaintainMsg::class.java)
            }
        }
    }

    companion object : JsonCompanion<AuthResponseDeprecated<Unit>> {
        const val ERROR_INVALID_RESPONSE = "Invalid response:"
        const val ERROR_SERVER_NOT_SET = "[c]Server empty"
        /**
         * Its texts start as "[c]Server empty"; it is the errorData of every response whose
         * failure carried no readable error object.
         */
        @JvmStatic
        val EMPTY_ERROR = Error()
    }
}

fun <T : Any?> AuthResponseDeprecated<T>?.isSuccess(): Boolean {
    return this?._isSucc ?: false
}

/**
 * Picks the text in order: the receiver's error, "" for cancellation, a parsed HTTP error body, a
 * throwable's message, then a generic resource string.
 */
fun <T : Any?> AuthResponseDeprecated<T>?.getErrorInfo(e: Throwable?): Pair<String, AuthResponseDeprecated.Error> {
    var errorData = AuthResponseDeprecated.EMPTY_ERROR
    val errorDescripation: String = when {
        //return error with response
        this != null -> {
            errorData = this.errorData
            errorData.errorDescription
        }

        e is CancellationException -> ""

        e is HttpException -> {
            // handle http error
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                // string() consumes the body stream, so it is read once and kept in strBody.
                val strBody = errorBody.string()
                // generic classes are parsed through a TypeToken to keep their type arguments
                val response: AuthResponseDeprecated<Unit>? =
                    if (AuthResponseDeprecated::class.java.typeParameters.isNotEmpty()) {
                        GsonHelper.fromJson(strBody, object : TypeToken<AuthResponseDeprecated<Unit>>() {}.type)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        GsonHelper.fromJson(strBody, AuthResponseDeprecated::class.java) as AuthResponseDeprecated<Unit>?
                    }
                if (response != null) {
                    errorData = response.errorData
                    errorData.errorDescription
                } else {
                    "${CLIENT_TAG}Invalid response:${e.response()?.code()}}"
                }
            } else {
                "${CLIENT_TAG}http error:${e.response()?.code()}, message:${e.message()}"
            }
        }

        //如果是CompletionException，获取cause去显示
        e != null -> {
            // CompletionException wraps the real failure, so its cause supplies the message.
            if (e is CompletionException) {
                StringUtil.getErrorMsgForce(e.cause)
            } else {
                StringUtil.getErrorMsgForce(e)
            }
        }

        else -> {
            ResourceUtil.getString(R.string.common_temporarily_unavailable_data)
        }
    }
    return Pair(errorDescripation, errorData)
}

/**
 * Same "[c]" client prefix; being private to the file, it does not clash with the copy in
 * AuthResponse.kt.
 */
private const val CLIENT_TAG = "[c]"
