package com.norvafen.roro.view.activity.authentication

import android.util.Log
import androidx.appcompat.content.res.AppCompatResources
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityAuthenticationNewBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.torteren.lib_api.config.API
import com.torteren.lib_common.util.SPUtils
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.IOException
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import org.json.JSONObject

class AuthenticationNewActivity : AppBaseActivity<ActivityAuthenticationNewBinding>() {

    private lateinit var mmkv : MMKV
    private var isFinished = false
    private var inputGroup1IsFinished = false
    private var inputGroup2IsFinished = false
    private var inputGroup3IsFinished = false
    private var inputGroup4IsFinished = false
    private var inputGroup5IsFinished = false
    private var inputGroup6IsFinished = false
    private var taxType = 0


    private var haveRoRoAccount : Boolean = false

    private fun checkGroup4IsInputFinished() {
        var isFinished = true
        // Without a referrer account the group always counts as finished and nothing is stored for
        // it.
        if(haveRoRoAccount) {
            if (binding.etRoRoAccount.text == null || binding.etRoRoAccount.text?.isEmpty() == true) {
                isFinished = false
                setErrorColor(binding.etRoRoAccount, binding.tvRoRoAccount)
            } else {
                resetDefaultColor(binding.etRoRoAccount, binding.tvRoRoAccount)
                mmkv.putString("introducer_roroAccount" ,binding.etRoRoAccount.text.toString())
            }
        }

        mmkv.sync()
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_succeed
            )
            binding.tvReferrer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvReferrer14.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvReferrer24.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvReferrer34.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_failed_svg
            )
            binding.tvReferrer.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        inputGroup4IsFinished = isFinished
    }


    var dataSources1: MutableList<String> = mutableListOf<String>()
    var dataSources2: MutableList<String> = mutableListOf<String>()


    private fun checkGroup5IsInputFinished() {
        var isFinished = true

        if (binding.etTaxDeclarationType.text.isNullOrEmpty()) {
            isFinished = false
            setErrorColor(binding.clTaxDeclarationTypePick, binding.tvTaxDeclarationType)
        } else {
            resetDefaultColor(binding.clTaxDeclarationTypePick, binding.tvTaxDeclarationType)
            // taxType is stored only when the declaration type field has text. It stays 0 until
            // something sets it.
            mmkv.putInt("tax_taxType", taxType)
        }

        if (binding.etTaxDeclarationIdCard?.text == null || binding.etTaxDeclarationIdCard?.text?.isEmpty() == true) {
            isFinished = false
            setErrorColor(binding.etTaxDeclarationIdCard, binding.tvTaxDeclarationIdCard)
        } else {
            resetDefaultColor(binding.etTaxDeclarationIdCard, binding.tvTaxDeclarationIdCard)
            mmkv.putString("tax_identityNumber", binding.etTaxDeclarationIdCard.text.toString())
        }

        if (binding.etTaxDeclarationTINNumber?.text == null || binding.etTaxDeclarationTINNumber?.text?.isEmpty() == true) {
            isFinished = false
            setErrorColor(binding.etTaxDeclarationTINNumber, binding.tvTaxDeclarationTINNumber)
        } else {
            resetDefaultColor(binding.etTaxDeclarationTINNumber, binding.tvTaxDeclarationTINNumber)
            mmkv.putString("tax_tinNo", binding.etTaxDeclarationTINNumber.text.toString())
        }

        mmkv.sync()
        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_succeed
            )
            binding.tvTaxDeclaration.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvTaxDeclaration15.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration25.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration35.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration45.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        } else {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_failed_svg
            )
            binding.tvTaxDeclaration.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvTaxDeclaration15.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration25.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration35.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
            binding.tvTaxDeclaration45.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null
            )
        }

        inputGroup5IsFinished = isFinished
    }

    /**
     * 检测信息6
     */
    private fun checkGroup6IsInputFinished() {
        var isFinished = true

        // The group counts as finished when at least one of the two lists has an entry; both need
        // not be filled.
        if ( dataSources1.size == 0 && dataSources2.size == 0 ) {
            isFinished = false
        }

        if (isFinished) {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_succeed
            )
            binding.tvData.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData16.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData26.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData36.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData46.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData56.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            val drawable = AppCompatResources.getDrawable(
                this,
                R.drawable.check_failed_svg
            )
            binding.tvData.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData16.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData26.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData36.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData46.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            binding.tvData56.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }

        // Lists are stored comma-joined, e.g. ["a", "b"] becomes "a,b". An empty list does not
        // overwrite or clear a value stored earlier.
        if(dataSources1.isNotEmpty()) {
            mmkv.putString("fileList1", dataSources1.joinToString(","))
        }
        if(dataSources2.isNotEmpty()) {
            mmkv.putString("fileList2", dataSources2.joinToString(","))
        }

        mmkv.sync()
        inputGroup6IsFinished = isFinished
    }


    /**
     * True only when all six groups passed their last check. The flags change only when the
     * checkGroupN methods run.
     */
    private fun isFinished(): Boolean {
        if (!inputGroup1IsFinished) {
            return false;
        }
        if (!inputGroup2IsFinished) {
            return false;
        }
        if (!inputGroup3IsFinished) {
            return false;
        }

        if (!inputGroup4IsFinished) {
            return false;
        }

        if (!inputGroup5IsFinished) {
            return false;
        }

        if (!inputGroup6IsFinished) {
            return false;
        }
        return true;
    }

    /**
     * 列表提交
     */
    private fun onApplyClick() {
        // All six checks run before isFinished(), instead of stopping at the first incomplete
        // group, so every incomplete field is marked in error colour in one pass.
        checkGroup1IsInputFinished()
        checkGroup2IsInputFinished()
        checkGroup3IsInputFinished()
        checkGroup4IsInputFinished()
        checkGroup5IsInputFinished()
        checkGroup6IsInputFinished()
        if (isFinished()) {
            uploadOpenAccountFiles()
        } else {
            val dialog = OptionOpenSucceedDialog().apply {
                title = this@AuthenticationNewActivity.getString(R.string.post_failed)
                tips = this@AuthenticationNewActivity.getString(R.string.data_input_incomplete_tips)
                icon = R.drawable.open_option_failed_svg
            }
            dialog.show(supportFragmentManager)
        }
    }

    private fun uploadOpenAccountFiles(count: Int = 0) {
        WaitDialog.show(getString(R.string.uploading_image_tips))

        //超时自动关闭加载框
        binding.root.postDelayed({
            WaitDialog.dismiss()
        }, 30 * 1000)

        // With no list 1 entries, uploading starts directly with list 2. If both lists are empty,
        // apply() runs with no request.
        if (dataSources1.size == 0) {
            Log.d("uploadOpenAccountFiles", "if(dataSources1.size == 0){")
            uploadPersonalDataFiles()
        } else {
            Log.d("uploadOpenAccountFiles", "if(dataSources1.size == 0){ else")
            uploadImg(dataSources1[0], count, 1)
        }
    }

    fun uploadPersonalDataFiles(count: Int = 0) {
        if (dataSources2.size == 0) {
            Log.d("uploadPersonalDataFiles", "if(dataSources2.size == 0){")
            WaitDialog.dismiss()
            apply()
        } else {
            Log.d("uploadPersonalDataFiles", "if(dataSources2.size == 0){ else")
            uploadImg(dataSources2[0], count, 2)
        }
    }

    /**
     * Uploads the entries of one list one at a time, in order: list 1 (type 1) first, then list 2
     * (type 2), then apply(). count is the index of filePath in its list. An entry is treated as
     * already uploaded when its path contains "http", and the chain then moves to index count + 1.
     */
    fun uploadImg(filePath: String, count: Int, type: Int) {
        // Already uploaded entries are skipped and the next one is handled
        if (filePath.contains("http")) {
            LogD(this, "if(filePath.contains(http)){")
            if(type == 1) {
                // -1 ends the current list straight away. A count at or past the last index (size
                // - 1) also ends it: list 1 continues with list 2, and list 2 finishes with
                // apply().
                if (count == -1 || count >= dataSources1.size - 1) {
                    uploadPersonalDataFiles()
                } else {
                    uploadImg(dataSources1[count + 1], count + 1, type)
                }
            } else {
                if (count == -1 || count >= dataSources2.size - 1) {
                    WaitDialog.dismiss()
                    showTips(this , getString(R.string.uploading_succeed_tips))
                    apply()
                } else {
                    uploadImg(dataSources2[count + 1], count + 1, type)
                }
            }
        } else {
            val mediaType = "application/octet-stream".toMediaTypeOrNull()
            val requestBody = File(filePath).asRequestBody(mediaType)
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("pic", "${UUID.randomUUID()}.png", requestBody)
                .build()
            val request = Request.Builder().url(API.URL_HOST_USER + "api/accountindividual/UploadFile")
                .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
                .post(body)
                .build()

            val call: Call = MyApplication.getOkHttpClient().newCall(request)
            call.enqueue(UploadImgCallback(type , this , count))
        }
    }

}

/**
 * Continues the upload chain only on HTTP success with a JSON "code" of 200. On an IOException or
 * a non-200 "code", the chain stops and no later entry is uploaded.
 */
class UploadImgCallback( var type :Int , var activity: AuthenticationNewActivity, var count:Int): Callback {
    override fun onFailure(call: Call, e: IOException) {
        Log.d("uploadImg", "if(type == 1){ fail")
        WaitDialog.dismiss()
    }

    override fun onResponse(call: Call, response: Response) {
        // The body is read on the OkHttp callback thread, before switching threads. The list
        // update and the next upload then run on the UI thread.
        val body = response.body?.string()
        activity.runOnUiThread {
            // An unsuccessful HTTP status neither shows a tip nor closes the wait dialog here. The
            // delayed dismiss in uploadOpenAccountFiles closes it after 30 s.
            if (response.isSuccessful) {
                var jsonObject = JSONObject(body)
                if (jsonObject.optInt("code") == 200){
                    var filePath = jsonObject.optString("data")
                    Log.d("uploadImg", "if(type == 1){ next")
                    if(type == 1) {
                        activity.dataSources1[count] = filePath
                    } else {
                        activity.dataSources2[count] = filePath
                    }
                    // The entry at count now holds the server path, and this call only advances to
                    // the next entry if that path contains "http". A returned path without it
                    // would be uploaded again as a local file.
                    activity.uploadImg(filePath, count, type)
                } else {
                    WaitDialog.dismiss()
                    showTips(activity , activity.getString(R.string.uploading_failed_tips))
                }
            }
        }
    }
}
