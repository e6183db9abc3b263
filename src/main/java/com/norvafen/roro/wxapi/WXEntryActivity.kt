/*
 * Receives WeChat SDK callbacks, shows a toast for the result of a share and then closes itself.
 * Both onCreate and onNewIntent route the intent through handleWxIntent, which lets the SDK call
 * onReq or onResp on this activity.
 */
package com.norvafen.roro.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleWxIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Keeps getIntent in step with the newest intent delivered to this reused instance.
        setIntent(intent)
        handleWxIntent(intent)
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Only share responses get a toast; any other response type just finishes.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            when (resp.errCode) {
                BaseResp.ErrCode.ERR_USER_CANCEL -> showShareToast(R.string.share_cancel_tips)
                BaseResp.ErrCode.ERR_OK -> showShareToast(R.string.share_success_tips)
                else -> showShareToast(R.string.share_failed_tips)
            }
        }
        finish()
    }

    private fun showShareToast(resId: Int) {
        // Uses the application context because the activity finishes right after the toast is
        // shown.
        Toast.makeText(MyApplication.getAppContext(), getString(resId), Toast.LENGTH_SHORT).show()
    }

    private fun handleWxIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }
        // Registers the WeChat API first if MyApplication holds none, so that handleIntent has an
        // instance to run on.
        if (MyApplication.getWxAPI() == null) {
            MyApplication.regToWx()
        }
        val handled = MyApplication.getWxAPI()?.handleIntent(intent, this) ?: false
        // An intent the SDK does not handle would leave no callback to close the activity, so it
        // finishes here.
        if (!handled) {
            finish()
        }
    }
}
