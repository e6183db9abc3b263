/*
 * Turns the server's JSON envelope (is_succ, data, server_time) into an AuthResponse, and turns
 * failures into display text and sign-in states. Through @JsonAdapter, Gson uses AuthResponse
 * itself as the deserializer, and deserialize builds a fresh instance for each payload. On
 * success, data is typed by the caller's type argument; on failure, the error object is read out
 * of data. processAuthError runs during parsing and may blank the error text, which getErrorInfo
 * later returns as the message. getErrorInfo checks, in order, a parsed response, a cancellation,
 * an HTTP error body, any other throwable, and finally a generic resource string.
 */
package com.quaroza.kernel.data

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.JsonCompanion
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.retrofit.ITigerResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlin.Unit
import kotlin.jvm.JvmStatic
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.tigerkernel.R
import java8.util.concurrent.CompletionException
import retrofit2.HttpException

/**
 * T 是当success时data 对应的泛型
 */
@JsonAdapter(AuthResponse::class)
class AuthResponse<T> : JsonDeserializer<AuthResponse<*>>, ITigerResponse {

    @SerializedName("is_succ")
    var _isSucc = false
    var data: T? = null

    @SerializedName("server_time")
    var serverTime: Long = 0
    /**
     * Defaults to the shared EMPTY_ERROR instance, so writing into a default errorData changes it
     * for every response still holding that instance; deserialize only writes into Error objects
     * it created itself.
     */
    @SerializedName("error_data")
    var errorData = EMPTY_ERROR

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): AuthResponse<*>? {
        if (json == null) {
            return null
        }
        // A non-object payload, such as a bare string or array, yields a failed response whose
        // message and description both hold the raw JSON after the "Invalid response:" prefix.
        if (!json.isJsonObject) {
            val response: AuthResponse<Any> = AuthResponse()
            val e = Error()
            e.errorMessage = "$ERROR_INVALID_RESPONSE$json"
            e.errorDescription = e.errorMessage
            response.errorData = e
            return response
        }
        val jsonObject = json.asJsonObject
        val dataJson = jsonObject["data"] as JsonElement?
        try {
            // Server time is taken from failed payloads as well as successful ones; a missing or
            // non-numeric field throws here and is swallowed, so parsing goes on without updating
            // BaseQuoteTime.
            val serverTime: Long =
                jsonObject.getAsJsonPrimitive("server_time").asLong
            BaseQuoteTime.update(serverTime)
        } catch (ignore: Throwable) {
        }

        val response: AuthResponse<Any> = AuthResponse()
        if (jsonObject.getAsJsonPrimitive("is_succ").asBoolean) {
            response._isSucc = true
            if (dataJson != null) {
                // Built from the first type argument of the requested type, so for
                // AuthResponse<List<Quote>> it resolves to List<Quote>. typeOfT must be a
                // ParameterizedType for this cast, which is why getErrorInfo parses error bodies
                // through a TypeToken.
                val dataType: Type =
                    GsonHelper.getParameterUpperBound(0, typeOfT as ParameterizedType)!!
                response.data = GsonHelper.fromJson(dataJson, dataType)
            }
        } else {
            // On failure the error object sits under "data"; when data is missing or not an
            // object, errorData stays the shared EMPTY_ERROR with its "[c]Server empty" texts.
            if (dataJson != null && dataJson.isJsonObject) {
                response.errorData =
                    GsonHelper.fromJson(dataJson, Error::class.java) ?: Error().apply {
                        errorMessage = "$ERROR_INVALID_RESPONSE$jsonObject"
                        errorDescription = errorMessage
                    }
                // True means the code is handled globally, so both texts are blanked and
                // getErrorInfo later returns "" as the description.
                if (processAuthError(
                        response.errorData.errorCode,
                        response.errorData.errorDescription
                    )
                ) {
                    response.errorData.errorDescription = ""
                    response.errorData.errorMessage = ""
                }
            }
        }
        return response
    }


    override fun isApiSuccess() = _isSucc

  class Error {
        @SerializedName("error_code")
        var errorCode: Int = 0
        var extra: ErrorExtra? = null
        @SerializedName("error_message")
        var errorMessage: String = Companion.ERROR_SERVER_NOT_SET
        @SerializedName("error_description")
        var errorDescription: String = Companion.ERROR_SERVER_NOT_SET

        var error: String = Companion.ERROR_SERVER_NOT_SET


        fun isOtpError() = "otp" == error


        // 11001 是没通过登录
        // 11002 是没通过交易
        fun isUnauthorized() = errorCode == 11001 || errorCode == 11002

        // 105xx 都是token相关的错误码
        // 10510 token用无效的，需要重新获取权证
        // 10503 token过期了需要重新获取
        fun isInvalidToken() = errorCode / 100 == 105

        //10701 是服务器维护vc
        //10702 是服务器维护app
        fun isServerMaintenance(): Boolean {
            // Both the code and a maintenance message in extra are needed: code 10701 without
            // extra.message returns false and falls through to the later checks.
            if (errorCode == 10701 || errorCode == 10702) {
                if (extra?.message != null) {
                    return true
                }

            }
            return false
        }

        //11011 需要登录验证码
        //11013 需要交易验证码
        //11014 需要开户验证码
        fun isNeedCaptchaV1(): Boolean =
            errorCode == 11011 || errorCode == 11013 || errorCode == 11014

        /**
         * when error code or throwable is captured, convert it to signIn state.
         **/
        fun getSignInState(e: Throwable?) = when (e) {
            is SocketTimeoutException ->
                SignInState.TIME_OUT
            is CancellationException ->
                //user has cancelled this task
                SignInState.CANCELED
            else ->
                when (errorCode) {
                    11401 -> SignInState.OPT_VERIFY
                    else -> if (!isOtpError() && (extra?.lastTimes ?: -1) != -1) SignInState.LIMIT_TIMES else when {
                        isUnauthorized() -> SignInState.DEVICE_AUTHORIZE
                        isServerMaintenance() -> SignInState.SERVER_MAINTENANCE
                        isNeedCaptchaV1() -> SignInState.NEED_CAPTCHA
                        else -> SignInState.FAILED
                    }
                }
        }
    }

    enum class SignInState {
        TIME_OUT, CANCELED, OPT_VERIFY,LIMIT_TIMES, DEVICE_AUTHORIZE, SERVER_MAINTENANCE, NEED_CAPTCHA, FAILED
    }

    class ErrorExtra {
        var captcha = false
        @SerializedName("left_time")
        var leftTime = 0

        @SerializedName("try_times")
        var tryTimes = 0
        var message: ServerMaintainMsg? = null
        // -1 when the server does not return it
        @SerializedName("last_times")
        var lastTimes = -1
    }

    /**
     * Maintenance notice carried in ErrorExtra.message; isServerMaintenance only returns true when
     * one is present.
     */
    class ServerMaintainMsg {
        var title: String? = null
        var content: String? = null

        @SerializedName("end_time")
        var endTime: Long = 0
        var id = 0

        @SerializedName("start_time")
        var startTime: Long = 0
        var status = 0
        var type = 0

        companion object {
            fun fromJson(json: String?): ServerMaintainMsg? {
                return GsonHelper.fromJson(
                    json,
                    ServerMaintainMsg::class.java
                )
            }
        }
    }

    companion object : JsonCompanion<AuthResponse<Unit>> {


        const val ERROR_INVALID_RESPONSE = "Invalid response:"
        const val ERROR_SERVER_NOT_SET = "[c]Server empty"

        /**
         * Shared default for errorData and the starting value in getErrorInfo.
         */
        @JvmStatic
        val EMPTY_ERROR = Error()

        // Returns true when the error is handled globally and its message should not be shown
        @JvmStatic
        internal fun processAuthError(errorCode: Int, fallbackMsg: String): Boolean {
            // Only the listed 105xx codes and 10317 return true. 10317 also broadcasts
            // AUTH_STATUS_UNUSUAL_ACCOUNT carrying the error description. Any other code leaves
            // the message visible.
            when (errorCode) {
                10507,10501, 10510, 10503, 10504, 10505, 10506 -> {
                    return true
                }
                10317 -> {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
                        Event.AUTH_STATUS_UNUSUAL_ACCOUNT,
                        true, fallbackMsg
                    ))
                    return true
                }
            }
            return false
        }

    }


}

/**
 * A null receiver counts as failure, so callers can check a response that never arrived.
 */
fun <T : Any?> AuthResponse<T>?.isSuccess(): Boolean {
    return this?._isSucc ?: false
}

fun <T : Any?> AuthResponse<T>?.getErrorInfo(e: Throwable?): Pair<String, AuthResponse.Error> {
    var errorData = AuthResponse.EMPTY_ERROR
    // Branches are tried in order, so a non-null receiver wins even when e is also set; errorData
    // stays EMPTY_ERROR unless a response supplies one.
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
                // string() reads the body stream, so the body can be read only this once.
                val strBody = errorBody.string()
                // generic classes are parsed through a TypeToken to keep their type arguments
                val response: AuthResponse<Unit>? =
                    if (AuthResponse::class.java.typeParameters.isNotEmpty()) {
                        GsonHelper.fromJson(strBody, object : TypeToken<AuthResponse<Unit>>() {}.type)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        GsonHelper.fromJson(strBody, AuthResponse::class.java) as AuthResponse<Unit>?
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
            // CompletionException wraps the real failure, so the message comes from its cause.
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
 * Prefix for messages built on the client, the same "[c]" that starts ERROR_SERVER_NOT_SET.
 */
private const val CLIENT_TAG = "[c]"
