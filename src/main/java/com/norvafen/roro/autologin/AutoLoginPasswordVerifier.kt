/*
 * Checks a typed password by hashing it with MD5 and replaying a login call for the current
 * member, then reducing the server reply to a Result. verify builds a single Observable chain: it
 * fetches member info, flatMaps to emailLogon or passwordLogon, then maps the reply through
 * parseLoginResult. When the profile has no data, or has neither email nor mobile, a local JSON
 * with code -1 stands in for the reply, so the chain still ends in Failure. Network or stream
 * errors are not turned into a Result; they reach the subscriber as Observable errors.
 */
package com.norvafen.roro.autologin

import android.content.Context
import android.text.TextUtils
import com.google.gson.JsonObject
import com.norvafen.roro.device.DeviceUtils
import com.norvafen.roro.md5.MD5Util
import com.torteren.lib_api.entity.bean.me.MemberInfoBean
import com.torteren.lib_api.manager.RetrofitManager
import com.torteren.lib_api.serive.CommonService
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * 密码校验：用 MD5 后的密码调后台 (passwordLogon / emailLogon) 验证。
 */
class AutoLoginPasswordVerifier(private val context: Context) {

    private val service: CommonService = RetrofitManager.getInstance().getCommonService()

    /**
     * 校验用户输入的密码（明文，方法内部会自动 MD5）。
     * 返回 [Result.Success] 表示密码正确；[Result.WrongPassword] 表示密码错误；
     * [Result.Failure] 表示其他失败。
     */
    fun verify(password: String): Observable<Result> {
        val md5 = MD5Util.md5(password)
        return service.getMemberInfo().flatMap<JsonObject>(Function { memberInfo ->
            val data = memberInfo.getData() ?: return@Function Observable.just(buildFailureJson(""))
            // Email wins over mobile: a member with both is always checked through emailLogon.
            if (!data.getEmail().isNullOrBlank()) {
                service.getEmailLogon(requestBody(
                        "email" to data.getEmail(),
                        "pwd" to md5,
                        "clientid" to DeviceUtils.getAndroidID(context)))
            } else if (!data.getMobile().isNullOrBlank()) {
                service.getPasswordLogon(requestBody(
                        "country_code" to safeCountryCode(data),
                        "mobile" to data.getMobile(),
                        "pwd" to md5,
                        "clientid" to DeviceUtils.getAndroidID(context)))
            } else {
                Observable.just<JsonObject>(buildFailureJson(""))
            }
        }).map { json -> parseLoginResult(json) }
    }

    private fun parseLoginResult(json: JsonObject): Result {
        // A missing, null or non-numeric "code" becomes -1. For example, {"code":"abc"} makes
        // asInt throw, the catch yields -1, and the result is Failure.
        val code = try {
            json.get("code")?.asInt ?: -1
        } catch (e: Exception) {
            -1
        }
        return when (code) {
            0 -> Result.Success
            // Only these two codes count as a wrong password. Any other non-zero code gives
            // Failure carrying the raw JSON text.
            100005, 100022 -> Result.WrongPassword
            else -> Result.Failure(json.toString())
        }
    }

    private fun safeCountryCode(data: MemberInfoBean.DataBean): String {
        // Null or empty country codes fall back to "60".
        return if (TextUtils.isEmpty(data.getCountryCode())) "60" else data.getCountryCode()
    }

    private fun requestBody(vararg params: Pair<String, Any?>): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        for ((key, value) in params) {
            // A HashMap<String, Any> cannot hold null, so null values such as a missing Android ID
            // are sent as "".
            map[key] = value ?: ""
        }
        return map
    }

    /**
     * Both shown callers pass an empty message, so only the -1 code tells the caller what went
     * wrong.
     */
    private fun buildFailureJson(message: String): JsonObject {
        val json = JsonObject()
        json.addProperty("code", -1)
        json.addProperty("message", message)
        return json
    }

    sealed class Result {
        object Success : Result()
        object WrongPassword : Result()
        data class Failure(val message: String) : Result()
    }
}
