package com.norvafen.roro.message

import android.util.Log
import com.torteren.lib_api.entity.json_body.PushEngageBody
import com.torteren.lib_api.manager.RetrofitManager
import com.torteren.lib_common.util.SPUtils
import io.reactivex.schedulers.Schedulers

/**
 * Keeps the backend's push id (api/member/UpdateCID) in step with the device's push token. The
 * token is kept under KEY_TOKEN; each account remembers which token it has uploaded, so a sync
 * uploads only when that differs (or when forced, after a login).
 */
object FcmTokenSyncManager {

    private const val TAG = "FcmTokenSyncManager"
    private const val KEY_TOKEN = "fcmToken"
    private const val KEY_UPLOADED_PREFIX = "fcmTokenUploaded_"

    @JvmStatic
    fun syncIfPossible(source: String, force: Boolean) {
        val sp = SPUtils.getInstance()
        val token = sp.getString(KEY_TOKEN)
        val userId = sp.getString("currentLoginUserId")
        if (token.isEmpty() || userId.isEmpty() || !sp.getBoolean("isLoggedIn", false)) {
            Log.d(TAG, "sync skipped: no token or no login, source=$source")
            return
        }
        val uploadedKey = KEY_UPLOADED_PREFIX + userId
        if (!force && token == sp.getString(uploadedKey)) {
            return
        }
        val body = PushEngageBody()
        body.cid = token
        RetrofitManager.getInstance().commonService.updateCid(body)
            .subscribeOn(Schedulers.io())
            .subscribe({
                sp.put(uploadedKey, token, true)
                Log.d(TAG, "push token uploaded, source=$source")
            }, { e ->
                Log.d(TAG, "push token upload failed: ${e.message}, source=$source")
            })
    }

    /**
     * Forgets what the current account uploaded, so its next login uploads again.
     */
    @JvmStatic
    fun clearCurrentUserUploadState(reason: String) {
        val userId = SPUtils.getInstance().getString("currentLoginUserId")
        SPUtils.getInstance().remove(KEY_UPLOADED_PREFIX + userId, true)
        Log.d(TAG, "upload state cleared, reason=$reason")
    }
}
