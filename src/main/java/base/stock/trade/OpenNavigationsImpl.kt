package base.stock.trade

import android.app.Activity
import android.content.Context
import android.content.Intent

import base.stock.tiger.trade.model.SwitchAccountModel
import base.stock.tiger.trade.network.api.VirtualAccountApi
import base.stock.tools.SimpleInterface
import base.stock.tools.view.Toasts
import base.stock.trade.ui.R

import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.data.account.OpenVirtualAccountRequest
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.stock.navigation.IOpenNavigations
import com.norvafen.roro.view.activity.authentication.SignatureCaptureActivity

/**
 * Opens the paper (virtual) account, one of the account-opening steps that the app holds: the default
 * account of the licence or region, then puts it in use and reloads the account status. The other
 * is the signature capture, the app's signature page. Every other request goes to the no-op
 * SimpleInterface instance, as when nothing was registered.
 */
class OpenNavigationsImpl :
    IOpenNavigations by SimpleInterface.createInstance(IOpenNavigations::class.java) {

    override fun openSignatureCaptureActivityV4(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, SignatureCaptureActivity::class.java), requestCode)
    }

    override fun startOpenVirtualPage(context: Context?) {
        VirtualAccountApi.openVirtualAccount(OpenVirtualAccountRequest.newOpenDefaultVirtualAccountReq())
            .whenComplete { response, _ ->
                val accountId = response?.data?.accountId
                if (response?._isSucc != true || accountId.isNullOrEmpty()) {
                    // A failure that carries no answer shows no toast.
                    response?.errorData?.errorMessage?.let { Toasts.showOnMainThread(it) }
                    return@whenComplete
                }
                Toasts.showOnMainThread(R.string.common_open_successfullyplease_wait_a_momen)
                SwitchAccountModel.switchAccountType(Account.VIRTUAL, null, accountId, false)
                    .thenRun { AccountStatusModel.getAccountStatus() }
            }
    }
}
