package base.stock.trade

import android.content.Context

import base.stock.consts.Event
import base.stock.tiger.trade.network.HttpTrade
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tools.SimpleInterface
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.io.FileUtil
import base.stock.tools.network.HttpConnect

import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.services.IOpenAccountService
import com.quaroza.stock.navigation.IOpenNavigations

import java.io.File

/**
 * The account-opening service's paper-account step, which opens it as IOpenNavigations does, and the
 * signature upload. Every other request goes to the no-op SimpleInterface instance, as when nothing
 * was registered.
 */
class OpenAccountServiceImpl :
    IOpenAccountService by SimpleInterface.createInstance(IOpenAccountService::class.java) {

    override fun startOpenVirtualPage(context: Context?) {
        IOpenNavigations.startOpenVirtualPage(context)
    }

    /**
     * Uploads a signed image with the account-opening documents (OauthApi.getOpenAccountUploadUrl);
     * Event.OPEN_UPLOAD_PIC then carries the uploaded file's url, or the server's message on failure.
     */
    override fun uploadSignatureFile(file: File?) {
        HttpTrade.instanceUpload().uploadFile(OauthApi.getOpenAccountUploadUrl(), TradeApi.makeUploadBankFile(file),
            HttpConnect.Callback2 { data ->
                FileUtil.deleteFile(file)
                val header = Responses.parseAuth(data)
                val url = header.data?.optString("url").orEmpty()
                val success = header.success && url.isNotEmpty()
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPEN_UPLOAD_PIC, success, if (success) url else header.msg))
            }, null)
    }
}
