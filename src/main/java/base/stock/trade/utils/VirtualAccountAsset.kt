/*
 * Shows a yes/no bottom sheet asking to reset the demo account, and on yes sends a reset request
 * for the current virtual account. The context is unwrapped from a font-scale or theme wrapper to
 * reach an AppCompatActivity, which supplies the fragment manager and scopes the request. A
 * successful reset refreshes the account auth status. A failure shows the server's error message
 * as a toast.
 */
package base.stock.trade.utils

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import base.stock.tiger.trade.R
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.network.api.VirtualAccountApi
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.Toasts

import com.quaroza.kernel.data.account.ResetVirtualAccountRequest
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.oauth.AccountStatusModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.commonBottomSheet

import kotlin.jvm.JvmStatic

class VirtualAccountAsset {
    companion object {
        @JvmStatic
        fun showResetDemoAccountDialog(context: Context) {
            // Only one wrapper layer is stripped. A wrapper around another wrapper, or any context
            // that is not an AppCompatActivity, ends the call with no sheet.
            val activity = when(context) {
                is FontScaleContext -> context.originalContext
                is TigerThemeContext -> context.originalContext
                else -> context
            } as? AppCompatActivity ?: return
            val fm = activity.supportFragmentManager ?: return
            commonBottomSheet {
                setTitle(R.string.mobile_comm_common_reset_account)
                setContent(R.string.mobile_comm_common_open_amount)
                setOnDismissListener { }
                setPositiveButton(R.string.common_yes) {
                    VirtualAccountApi.resetVirtualAccount(ResetVirtualAccountRequest(TigerAccountModel.getVirtualAccount(), true)).scheduleUIResumed(activity).whenComplete { data, throwable ->
                        if (data.isSuccess()) {
                            AccountStatusModel.refreshAuthStatus()
                        } else {
                            // When the failed response carries no error message, the failure
                            // passes silently.
                            data?.errorData?.errorMessage?.let {
                                Toasts.show(it)
                            }
                        }
                    }
                }
                setNegativeButton(R.string.common_no)
            }.show(fm)
        }
    }
}
