package base.stock.trade

import android.content.Context

import base.stock.tools.SimpleInterface

import com.quaroza.kernel.services.IOpenAccountService
import com.quaroza.stock.navigation.IOpenNavigations

/**
 * The account-opening service's paper-account step, which opens it as IOpenNavigations does. Every
 * other request goes to the no-op SimpleInterface instance, as when nothing was registered.
 */
class OpenAccountServiceImpl :
    IOpenAccountService by SimpleInterface.createInstance(IOpenAccountService::class.java) {

    override fun startOpenVirtualPage(context: Context?) {
        IOpenNavigations.startOpenVirtualPage(context)
    }
}
