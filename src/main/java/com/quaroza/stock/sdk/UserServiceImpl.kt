/*
 * Implements the user service by delegating every member to an instance built by
 * SimpleInterface.createInstance. It overrides only showCustomerService, which opens the customer
 * service screen only when isTUApp is set; otherwise the call does nothing.
 */
package com.quaroza.stock.sdk

import androidx.fragment.app.FragmentActivity

import base.stock.tools.SimpleInterface

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.stock.navigation.ITradeUPNavigations

class UserServiceImpl: KernelService.IUserService by SimpleInterface.createInstance(KernelService.IUserService::class.java) {
    override fun showCustomerService(Activity: FragmentActivity) {
        if (SDKFeatureConfig.getConfig().isTUApp) {
            ITradeUPNavigations.openIntercomActivity()
        }
    }
}
