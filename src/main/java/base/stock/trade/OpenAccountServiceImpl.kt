package base.stock.trade

import android.content.Context
import android.net.Uri
import android.os.AsyncTask

import base.stock.consts.Event
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.network.HttpTrade
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tools.GsonHelper
import base.stock.tools.SimpleInterface
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.io.FileUtil
import base.stock.tools.network.HttpConnect
import base.stock.tools.nio.CompressImageTask

import com.quaroza.kernel.data.BankOcrInfo

import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.services.IOpenAccountService
import com.quaroza.stock.navigation.IOpenNavigations

import java.io.File

/**
 * The account-opening service's paper-account step, which opens it as IOpenNavigations does, the
 * signature upload, the customer's real name, the cash-to-margin upgrade and the bank card reader.
 * Every other request goes to the no-op SimpleInterface instance, as when nothing was registered.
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

    /**
     * The customer's real name as the account server keeps it from the account application
     * (OauthApi.API_CUSTOMER_REAL_NAME); [event] carries the name, or the server's message.
     */
    override fun getUserRealName(customerId: String?, event: Event) {
        HttpConnect.getInstance().getString(OauthApi.API_CUSTOMER_REAL_NAME, OauthApi.makeCustomerIdParams(customerId),
            HttpConnect.Callback2 { data ->
                val header = Responses.parseAuth(data)
                val name = header.data?.optString("real_name").orEmpty()
                val success = header.success && name.isNotEmpty()
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, success, if (success) name else header.msg))
            })
    }

    /** Asks to upgrade the current customer's cash account to margin (OauthApi.API_UPGRADE_MARGIN); [event] carries the server's message. */
    override fun upgrade(event: Event) {
        HttpConnect.getInstance().postForm(OauthApi.API_UPGRADE_MARGIN,
            OauthApi.makeUpgradeMarginParams(TigerAccountModel.getActualCurrentStatus().customerId),
            HttpConnect.Callback2 { data ->
                val header = Responses.parseAuth(data)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, header.success, header.msg))
            })
    }

    /**
     * Reads a bank card's photo, compressed to the reader's size, at the card reader
     * (OauthApi.API_BANK_CARD_OCR); [event] carries the BankOcrInfo read as JSON, its boolean extra
     * set when the number read is not a card number, or the reason nothing was read.
     */
    override fun uploadBankOcrCheck(uri: Uri, event: Event) {
        object : CompressImageTask(uri, CompressImageTask.MAXIMUM_IMAGE_SIZE_SMALL_OCR) {
            override fun onPostExecute(file: File?) {
                super.onPostExecute(file)
                if (!FileUtil.exists(file)) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, false, errorMsg))
                    return
                }
                HttpTrade.instanceUpload().uploadFile(OauthApi.API_BANK_CARD_OCR, TradeApi.makeUploadBankFile(file),
                    HttpConnect.Callback2 { data ->
                        FileUtil.deleteFile(file)
                        val header = Responses.parseAuth(data)
                        val info = header.data?.let { BankOcrInfo.fromJson(it.toString()) }?.takeIf { it.isOk() }
                        info?.removeAllSpace()
                        val intent = IntentUtil.makeIntent(event, header.success && info != null,
                            if (info != null) GsonHelper.toJson(info) else header.msg)
                        IntentUtil.addExtraBoolean(intent, info != null && !info.isNumberCorrect())
                        BroadcastUtil.sendBroadcast(intent)
                    }, null)
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
