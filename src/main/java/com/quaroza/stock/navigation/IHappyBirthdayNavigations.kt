/*
 * The companion carries out birthday-page navigation by first calling
 * FeaturesMgr.loadAndLaunchModule for the HappyBirthday module. It then delegates to an
 * implementation built lazily by HappyBirthdayNavigationsInitializer.
 */
package com.quaroza.stock.navigation

import android.content.Context

import com.quaroza.kernel.FeaturesMgr

interface IHappyBirthdayNavigations {

    fun startHappyBirthdayPage(context: Context, userName: String?)

    companion object : IHappyBirthdayNavigations {

        private val navigationsDelegate = lazy(HappyBirthdayNavigationsInitializer)

        val navigations: IHappyBirthdayNavigations
                by navigationsDelegate

        override fun startHappyBirthdayPage(context: Context, userName: String?) {
            // navigations is read only inside this callback, so the lazy initializer runs no
            // earlier than the callback.
            FeaturesMgr.loadAndLaunchModule(context, moduleName) { navigations.startHappyBirthdayPage(context,userName) }
        }

        private val moduleName: String
            get() = "HappyBirthday"
    }
}
