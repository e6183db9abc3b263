/*
 * Handles the server reply to one image upload and drives a sequential upload chain. A successful
 * reply adds the first returned URL to the activity's list for this type, then either uploads the
 * next image of the same type or finishes: type 1 continues with uploadPersonalDataFiles(0), and
 * any other type shows success and calls apply. Failures close the wait dialog and show the
 * failure tip.
 */
package com.norvafen.roro.view.activity.authentication

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.showTips
import com.torteren.lib_api.result.AccountUploadFileResult
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class UploadImgCallback(
    private val type: Int,
    private val activity: AuthenticationNewActivity,
    private val count: Int
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        LogD("上传图片失败...")
        println(e.toString())
        WaitDialog.dismiss()
        showTips(activity.getString(R.string.uploading_failed_tips))
    }

    override fun onResponse(call: Call, response: Response) {
        val result = response.body?.string()
        // Unparseable JSON yields null, which sends it to the failure branch.
        val data = try {
            Gson().fromJson(result, AccountUploadFileResult::class.java)
        } catch (e: JsonParseException) {
            null
        }
        LogD(result ?: "")
        val code = data?.code
        // An empty data list counts as failure even when code is 0.
        if (data != null && code == 0 && !data.data.isNullOrEmpty()) {
            if (type == 1) {
                activity.uploadFileList1.add(data.data[0].url)
                // A count of -1 never chains; with three sources, count 1 uploads index 2 and
                // count 2 finishes.
                if (count != -1 && count < activity.dataSources1.size - 1) {
                    activity.uploadImg(activity.dataSources1[count + 1], count + 1, type)
                } else {
                    activity.uploadPersonalDataFiles(0)
                }
            } else {
                activity.uploadFileList2.add(data.data[0].url)
                if (count != -1 && count < activity.dataSources2.size - 1) {
                    activity.uploadImg(activity.dataSources2[count + 1], count + 1, type)
                } else {
                    WaitDialog.dismiss()
                    showTips(activity.getString(R.string.uploading_succeed_tips))
                    activity.apply()
                }
            }
        } else {
            WaitDialog.dismiss()
            showTips(activity.getString(R.string.uploading_failed_tips))
        }
    }
}
