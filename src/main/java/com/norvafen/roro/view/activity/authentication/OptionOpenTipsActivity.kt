/*
 * Shows a risk disclosure loaded as "risk" reference data and keeps the confirm button counting
 * down before enabling it. Confirming passes a random cache file path to the signature screen.
 * When that screen returns success, the file at that path is uploaded as a multipart POST with the
 * stored bearer token. On a successful upload, the first returned URL goes to the opening screen.
 * Outcomes come back through onActivityResult, keyed by result code and boolean extras, and
 * saveFilePath is the state that links the signature screen and the upload.
 */
package com.norvafen.roro.view.activity.authentication

import android.content.Intent
import android.text.Html
import android.util.Log
import androidx.activity.viewModels
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.databinding.ActivityOptionOpenTipsBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.norvafen.roro.viewmodel.RefDataViewModel
import com.norvafen.roro.viewmodel.TradingViewModel
import com.torteren.lib_api.config.API
import com.torteren.lib_api.entity.json_body.AccountPermissionGrantBody
import com.torteren.lib_api.result.AccountIndividualUploadFileResult
import com.torteren.lib_common.util.SPUtils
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

class OptionOpenTipsActivity : AppBaseActivity<ActivityOptionOpenTipsBinding>(
    ActivityOptionOpenTipsBinding::inflate
) {

    private val refDataViewModel by viewModels<RefDataViewModel>()
    private val tradeViewModel by viewModels<TradingViewModel>()
    /**
     * Seconds left on the confirm button. Only the delayed callback in setBtnText decrements it,
     * and the countdown ends when it reaches 0.
     */
    private var downCount: Int = 5
    private var saveFilePath: String = ""

    override fun onInit() {
        // The random UUID gives each activity instance its own PNG path under cacheDir. The same
        // path is sent to the signature screen and later read by uploadImg.
        saveFilePath = cacheDir.toString() + File.separator + UUID.randomUUID() + ".png"
    }

    override fun initView() {
        WaitDialog.show(getString(R.string.loading_tips))
        binding.btnConfirm.text = String.format(getString(R.string.i_know_risk), downCount)

        refDataViewModel.getRefData("risk")
        // The countdown starts one second after content arrives, so the initial 5 from the line
        // above stays for about two seconds before it drops to 4.
        refDataViewModel.refDataLiveData.observe(this) {
            WaitDialog.dismiss()
            binding.tvContent.text = Html.fromHtml(it.contexts, 0, null, null)
            binding.root.postDelayed({
                setBtnText(downCount)
            }, 1000)
        }

        binding.imgBack.setOnClickListener {
            finish()
        }
        binding.btnConfirm.setOnClickListener {
            val intent = Intent(this, OptionSignatureActivity::class.java)
            intent.putExtra("path", saveFilePath)
            startActivityForResult(intent, 0)
        }
    }

    /**
     * 提交用户期权申请信息
     */
    private fun grantPermission(imgUrl: String) {
        // The request asks for the "OPT" permission with the uploaded image URL. Each emission of
        // the LiveData shows a success dialog whose confirm button closes this screen.
        val requestBody = AccountPermissionGrantBody("OPT", imgUrl)
        tradeViewModel.accountPermissionGrant(requestBody)
        tradeViewModel.accountPermissionGrantLiveData.observe(this) {
            OptionOpenSucceedDialog().apply {
                this.setOnConfirmCallback {
                    finish()
                }
            }.show(supportFragmentManager)
            Log.d("OptionOpenTipsActivity", Gson().toJson(it))
        }
    }

    /**
     * 上传签名
     */
    private fun uploadImg() {
        //获取需要上传的签名文件
        val file = File(saveFilePath)
        // The file is read from saveFilePath when the request is sent. That assumes the signature
        // screen has written the image there.
        val body = file.asRequestBody("application/octet-stream".toMediaTypeOrNull());

        //创建请求体
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("pic", UUID.randomUUID().toString() + ".png", body)
            .build()

        //创建请求对象
        val request = Request.Builder()
            .url(API.URL_HOST_USER + "/api/accountindividual/UploadFile")
            .addHeader("Authorization", "Bearer " + SPUtils.getInstance().getString("token"))
            .post(requestBody)
            .build()

        //用共享的 okHttpClient 创建请求调用
        val call = MyApplication.getOkHttpClient().newCall(request)

        //执行请求
        call.enqueue(object : Callback {
            // OkHttp calls this on a background thread, so the tip is posted to the UI thread.
            override fun onFailure(call: Call, e: IOException) {
                println(e.toString())
                runOnUiThread {
                    showTips(getString(R.string.uploading_failed_tips))
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body can only be consumed once, and the null assertion throws if the
                // response has no body.
                var data = response.body!!.string()
                // Malformed JSON becomes null, and the null check below then drops the response
                // without any message.
                val result = try {
                    Gson().fromJson(data, AccountIndividualUploadFileResult::class.java)
                } catch (e: JsonParseException) {
                    null
                }
                if (result == null) return
                // Success requires a non-null code equal to 0 and a file in data. The first uploaded
                // file's URL is forwarded as "path" with request code 1.
                if (result.code != null && result.code == 0 && !result.data.isNullOrEmpty()) {
                    Log.d("OptionOpenTipsActivity", "上传文件成功!")
                    val intent = Intent(this@OptionOpenTipsActivity, OptionOpeningActivity::class.java)
                    intent.putExtra("path", result.data[0].url)
                    this@OptionOpenTipsActivity.startActivityForResult(intent, 1)
                } else {
                    Log.d("OptionOpenTipsActivity", "上传文件失败:$data")
                }
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the result code and extras are checked, not requestCode. A return with code 0 and
        // "result" true from any launched screen starts the upload.
        if (resultCode == 0 && data != null && data.getBooleanExtra("result", false)) {
            uploadImg()
        }
        // A return with code 99 and "postResult" true is passed back to this activity's caller as
        // result 0 with "postResult" true, and then this screen closes.
        if (resultCode == 99 && data != null && data.getBooleanExtra("postResult", false)) {
            // 签署完成后返回原 activity finish
            val intent = Intent()
            intent.putExtra("postResult", true)
            setResult(0, intent)
            finish()
        }
    }

    /**
     * Shows count, then schedules one tick a second later. Each tick decrements downCount and
     * either recurses or finishes. Starting from 5, the button shows 4, 3, 2 and 1 at one-second
     * steps. On the following tick, downCount hits 0, and the button switches to the confirm text
     * and is enabled.
     */
    private fun setBtnText(count: Int) {
        binding.btnConfirm.text = String.format(getString(R.string.i_know_risk), count)
        binding.root.postDelayed({
            downCount--
            if (downCount == 0) {
                binding.btnConfirm.text = getString(R.string.i_know_risk_confirm)
                binding.btnConfirm.isEnabled = true
            } else {
                setBtnText(downCount)
            }
        }, 1000)
    }

}
