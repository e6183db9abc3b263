/*
 * Picks the account kind from the trade service's current mode and maps each kind to an Account,
 * where CONTRA and OMNIBUS both give Account.OMNIBUS.
 */
package com.quaroza.kernel.data.config

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.account.Account

enum class BFFAccount {
    IB,
    OMNIBUS,
    VIRTUAL,
    CONTRA;

    fun toAccount(): Account = when (this) {
        IB -> Account.IB_FD
        OMNIBUS -> Account.OMNIBUS
        VIRTUAL -> Account.VIRTUAL
        CONTRA -> Account.OMNIBUS
    }

    companion object {
        /**
         * Checks run in order contra, FdOrNd, virtual, omnibus, so the first true one wins;
         * OMNIBUS is also the fallback.
         */
        fun currentBFFAccount(): BFFAccount = when {
            KernelService.tradeService.isUsingContra() -> CONTRA
            KernelService.tradeService.isUsingFdOrNd() -> IB
            KernelService.tradeService.isUsingVirtual() -> VIRTUAL
            KernelService.tradeService.isUsingOmnibus() -> OMNIBUS
            else -> OMNIBUS
        }
    }
}
