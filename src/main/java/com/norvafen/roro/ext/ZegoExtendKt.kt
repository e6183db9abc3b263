/*
 * Wraps several server-side ZIM HTTP actions (conversation list, one-to-one messages, user lookup,
 * user registration and profile edits) as top-level functions that each build a JSON POST body
 * with Gson and send it through the shared MyApplication.okHttpClient. Every request URL comes
 * from getRequestBuild, which appends the app id, a fresh nonce, a seconds timestamp and a
 * signature derived from those two values. Calls are asynchronous: the caller's callback runs from
 * OkHttp's response callback, only after the body parses into a non-null result. Network errors,
 * unparsable JSON and empty bodies are only logged and never reach the callback.
 */
@file:JvmName("ZegoExtendKt")

package com.norvafen.roro.ext

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norvafen.roro.MyApplication
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 查询会话列表
 */
fun queryConversationList(
    userId: String,
    callback: (String, ZeGoListBaseResult<QueryConversationList>) -> Unit,
    page: Int = 0,
    pageSize: Int = 100
) {
    // The paging values are copied straight into the body, so page is the server's Next cursor
    // value and pageSize its Limit, with 0 and 100 as defaults.
    val body = QueryConversationListBody()
    body.fromUserId = userId
    body.next = page
    body.limit = pageSize
    
    val gson = Gson()
    val requestBody = gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType())
    // The same user id and paging values are sent twice, as query parameters here and in the JSON
    // body above.
    val request = Request.Builder()
        .url(
            getRequestBuild(
                "https://zim-api.zego.im/?Action=QueryConversationList",
                Pair("FromUserId", userId),
                Pair("Next", "$page"),
                Pair("Limit", "$pageSize")
            ).build()
        )
        .post(requestBody)
    
    // enqueue returns at once; the callback methods below run later on an OkHttp dispatcher thread
    // rather than the caller's thread, so callbacks that touch views must switch threads
    // themselves.
    MyApplication.okHttpClient.newCall(request.build()).enqueue(object : Callback {
        // On an I/O failure only a log line is written and callback is not called, so a caller
        // waiting on it gets no signal.
        override fun onFailure(call: Call, e: IOException) {
            Log.d("ZeGoSDK queryConversationList", "queryConversationList查询失败!:${e.message}")
        }
        
        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.body?.string()
            Log.d("ZeGoSDK queryConversationList", "queryConversationList查询成功:$responseStr")
            try {
                // A TypeToken is needed because the generic list type would otherwise be erased
                // and Gson could not build the inner QueryConversationList items.
                val resultBean = gson.fromJson<ZeGoListBaseResult<QueryConversationList>>(
                    responseStr, object : TypeToken<ZeGoListBaseResult<QueryConversationList>>() {}.type
                )
                // A null or empty response body makes Gson return null, so the !! throws here and
                // lands in the catch, which also swallows any exception thrown inside callback
                // itself. userId is passed back so the caller can tell which user the result
                // belongs to.
                callback(userId, resultBean!!)
            } catch (e: Exception) {
                Log.d("ZeGoSDK queryConversationList", "获取对话列表失败!")
            }
        }
    })
}

/**
 * 查询单聊消息
 * WithEmptyMsg 固定传 0，withEmptyMsg 参数未被使用。
 */
fun queryPeerMsgList(
    fromUserId: String,
    toUserId: String,
    callback: (ZeGoListBaseResult<QueryPeerMsgList>) -> Unit,
    page: Int = 0,
    pageSize: Int = 100,
    withEmptyMsg: Boolean = false
) {
    val hashMap = HashMap<String, Any?>()
    hashMap["FromUserId"] = fromUserId
    hashMap["ToUserId"] = toUserId
    hashMap["Limit"] = pageSize
    hashMap["Next"] = page
    hashMap["WithEmptyMsg"] = 0
    
    val gson = Gson()
    val requestBody = gson.toJson(hashMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    // Unlike queryConversationList, the paging and user ids travel only in the JSON body; the URL
    // carries just Action and the signed common parameters.
    val request = Request.Builder()
        .url(getRequestBuild("https://zim-api.zego.im/?Action=QueryPeerMsg").build())
        .post(requestBody)
    
    MyApplication.okHttpClient.newCall(request.build()).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Log.d("ZeGoSDK queryPeerMsgList", "queryPeerMsgList!:${e.message}")
        }
        
        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.body?.string()
            Log.d("ZeGoSDK queryPeerMsgList", "queryPeerMsgList:$responseStr")
            try {
                val listBaseResult = gson.fromJson<ZeGoListBaseResult<QueryPeerMsgList>>(
                    responseStr, object : TypeToken<ZeGoListBaseResult<QueryPeerMsgList>>() {}.type
                )
                callback(listBaseResult!!)
            } catch (e: Exception) {
                Log.d("ZeGoSDK queryPeerMsgList", "获取单聊对话列表失败!")
            }
        }
    })
}

/**
 * 查询用户信息列表
 */
fun queryUserInfo(userIdList: List<String>, callback: (QueryUserInfoResult) -> Unit) {
    val hashMap = HashMap<String, Any?>()
    // Gson writes the list as a JSON array under UserIds; an empty list still sends a request with
    // an empty array.
    hashMap["UserIds"] = userIdList
    
    val gson = Gson()
    val requestBody = gson.toJson(hashMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder()
        .url(getRequestBuild("https://zim-api.zego.im/?Action=QueryUserInfos").build())
        .post(requestBody)
    
    MyApplication.okHttpClient.newCall(request.build()).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Log.d("ZeGoSDK queryUserInfo", "查询用户信息失败:${e.message}")
        }
        
        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.body?.string()
            Log.d("ZeGoSDK queryUserInfo", "queryUserInfo:$responseStr")
            try {
                // QueryUserInfoResult is not generic, so its class object is enough for Gson, with
                // no TypeToken.
                val infoResult = gson.fromJson<QueryUserInfoResult>(
                    responseStr, QueryUserInfoResult::class.java
                )
                callback(infoResult!!)
            } catch (e: Exception) {
                Log.d("ZeGoSDK queryUserInfo", "查询用户信息失败!")
            }
        }
    })
}

/**
 * 注册用户信息
 */
fun registerUser(userId: String, userName: String, userAvatarUrl: String, callback: (ZeGoBaseResult) -> Unit) {
    val registerUserBody = RegisterUserBody()
    val hashMap = HashMap<String, Any?>()
    hashMap["UserId"] = userId
    hashMap["UserName"] = userName
    hashMap["UserAvatar"] = userAvatarUrl
    // Only one user map is placed in the userInfo list, so each call registers a single user.
    registerUserBody.userInfo.add(hashMap)
    
    val gson = Gson()
    val requestBody = gson.toJson(registerUserBody).toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder()
        .url(getRequestBuild("https://zim-api.zego.im/?Action=UserRegister").build())
        .post(requestBody)
    
    MyApplication.okHttpClient.newCall(request.build()).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Log.d("ZeGoSDK registerUser", "registerUser!:${e.message}")
        }
        
        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.body?.string()
            Log.d("ZeGoSDK registerUser", "registerUser:$responseStr")
            try {
                val registerResBody = gson.fromJson<ZeGoBaseResult>(
                    responseStr, ZeGoBaseResult::class.java
                )
                callback(registerResBody!!)
            } catch (e: Exception) {
                Log.d("registerUser", "注册用户信息失败!")
            }
        }
    })
}

/**
 * 编辑用户信息
 */
fun updateUserInfo(userId: String, userName: String, userAvatarUrl: String, callback: (ZeGoBaseResult) -> Unit) {
    // The body is built exactly as in registerUser; only the Action in the URL differs, so the
    // server decides whether this is a create or an edit.
    val registerUserBody = RegisterUserBody()
    val hashMap = HashMap<String, Any?>()
    hashMap["UserId"] = userId
    hashMap["UserName"] = userName
    hashMap["UserAvatar"] = userAvatarUrl
    registerUserBody.userInfo.add(hashMap)
    
    val gson = Gson()
    val requestBody = gson.toJson(registerUserBody).toRequestBody("application/json; charset=utf-8".toMediaType())
    val request = Request.Builder()
        .url(getRequestBuild("https://zim-api.zego.im/?Action=ModifyUserInfo").build())
        .post(requestBody)
    
    MyApplication.okHttpClient.newCall(request.build()).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Log.d("ZeGoSDK ModifyUserInfo", "ModifyUserInfo!:${e.message}")
        }
        
        override fun onResponse(call: Call, response: Response) {
            val responseStr = response.body?.string()
            Log.d("ZeGoSDK ModifyUserInfo", "registerUser:$responseStr")
            try {
                val baseResult = gson.fromJson<ZeGoBaseResult>(
                    responseStr, ZeGoBaseResult::class.java
                )
                callback(baseResult!!)
            } catch (e: Exception) {
                Log.d("ZeGoSDK ModifyUserInfo", "修改用户信息失败!")
            }
        }
    })
}

/**
 * 拼接带签名的公共请求参数
 */
private fun getRequestBuild(url: String, vararg parameters: Pair<String, String>): HttpUrl.Builder {
    // toHttpUrlOrNull returns null for an unparsable URL, which leaves every call below a no-op
    // and makes the final !! throw.
    val requestBuilder = url.toHttpUrlOrNull()?.newBuilder()
    // The timestamp is in whole seconds, e.g. 12345678 ms becomes 12345; the same value goes into
    // both the signature and the Timestamp parameter, so they must not be computed separately.
    val unixStamp = System.currentTimeMillis() / 1000
    // A new random nonce is made per request and sent as SignatureNonce, matching the value fed to
    // the signature.
    val randomString = UUID.randomUUID().toString()
    requestBuilder?.addQueryParameter("AppId", "${MyApplication.zeGoAppId}")
    requestBuilder?.addQueryParameter("Signature", MD5.getSignature(unixStamp, randomString))
    requestBuilder?.addQueryParameter("SignatureNonce", randomString)
    requestBuilder?.addQueryParameter("SignatureVersion", "2.0")
    requestBuilder?.addQueryParameter("Timestamp", "$unixStamp")
    // Extra pairs are appended after the common ones; the Action parameter already in the base URL
    // stays first because addQueryParameter only appends.
    parameters.forEach {
        requestBuilder?.addQueryParameter(it.first, it.second)
    }
    return requestBuilder!!
}
