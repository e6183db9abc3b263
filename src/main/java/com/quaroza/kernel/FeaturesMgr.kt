/*
 * Installs Play Feature Delivery modules on demand and runs a callback once the requested module
 * is present. loadAndLaunchModule runs next at once if the module is already installed. Otherwise
 * it registers a session listener and starts an install request. The listener runs next only on
 * INSTALLED. If starting the install fails, the listener is unregistered and the error message is
 * shown as a toast.
 */
package com.quaroza.kernel

import android.content.Context

import base.stock.tools.view.Toasts

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.quaroza.tigerkernel.R

object FeaturesMgr {
    /**
     * MODULE_CN_STOCK and MODULE_SEAT_TRACKING hold Int string resource IDs rather than module
     * names, so callers must resolve them to text before passing them as moduleName, unlike
     * MODULE_BIRTHDAY_WISHES.
     */
    val MODULE_CN_STOCK = R.string.common_ashares
    val MODULE_SEAT_TRACKING = R.string.common_seat_tracking
    const val MODULE_BIRTHDAY_WISHES = "HappyBirthday"

    @JvmStatic
    fun loadAndLaunchModule(context: Context, moduleName: String, next: Runnable) {
        val splitInstallManager = SplitInstallManagerFactory.create(context)
        if (splitInstallManager.installedModules.contains(moduleName)) {
            next.run()
            return
        }
        // Only INSTALLED of this module triggers next; FAILED and CANCELED end listening.
        val listener = object : SplitInstallStateUpdatedListener {
            override fun onStateUpdate(state: SplitInstallSessionState) {
                // The listener also hears sessions for other modules; those updates are ignored
                // and it stays registered.
                if (!state.moduleNames().contains(moduleName)) return
                when (state.status()) {
                    SplitInstallSessionStatus.INSTALLED -> {
                        splitInstallManager.unregisterListener(this)
                        next.run()
                    }
                    SplitInstallSessionStatus.FAILED,
                    SplitInstallSessionStatus.CANCELED -> splitInstallManager.unregisterListener(this)
                }
            }
        }
        // The listener is registered before startInstall, so state updates from the new session
        // have a receiver as soon as they arrive.
        splitInstallManager.registerListener(listener)

        val request = SplitInstallRequest.newBuilder()
            .addModule(moduleName)
            .build()
        splitInstallManager.startInstall(request)
            .addOnSuccessListener { }
            .addOnFailureListener { e ->
                splitInstallManager.unregisterListener(listener)
                Toasts.show(e.message)
            }
    }

}
