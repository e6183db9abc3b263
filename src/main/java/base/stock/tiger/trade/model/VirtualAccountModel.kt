/*
 * Loads the universal account status, turns its virtual status into VirtualAccount objects,
 * requests each account's trade permissions, stores the list in VirtualAccountModel and broadcasts
 * the given event. The broadcast is sent once the per-account requests are started, without
 * waiting for their replies, so receivers can run before the model is updated.
 */
package base.stock.tiger.trade.model

import android.content.Intent
import android.text.TextUtils

import base.stock.consts.Event
import base.stock.tools.L
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.account.VirtualAccount
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.oauth.UniversalAccountStatusModel
import com.quaroza.kernel.oauth.VirtualAccountService

object VirtualAccountModelKt {

    fun loadVirtualAccounts2(event: Event) {
        UniversalAccountStatusModel.getAccountStatus().whenComplete { it, e ->
            var virtualOpen = false
            var currentVirtualAccountId = ""
            // Starts as the response message, then the exception message, then empty; a successful
            // response replaces it with the serialized account list.
            var msg: String? = it?.message() ?: e?.message ?: ""

            try {
                if (it != null && it.isSuccessful && it.body() != null) {
                    val status = it.body()!!.data!!.virtualStatus
                    currentVirtualAccountId = status?.currentAccountId ?: ""
                    virtualOpen = !TextUtils.isEmpty(currentVirtualAccountId)

                    val accounts = status?.accounts?.map { account ->
                        VirtualAccount().apply {
                            name = account.name ?: ""
                            accountIdStr = account.accountId
                            tradable = true
                        }
                    }?: emptyList()
                    msg = VirtualAccount.listToString(accounts)
                    accounts.forEach {
                        // Each reply stores the whole shared list, so the model is updated once
                        // per account, holding the permissions filled in so far. With no accounts
                        // it is never updated here.
                        VirtualAccountService.getIndividualAccountInfo(it.accountId!!).whenComplete { rsp, err ->
                            if(rsp.isSuccess() && rsp.data != null){
                                it.tradePermission = rsp.data!!.convert2TradePermission().toMutableList()
                            }
                            VirtualAccountModel.updateVirtualAccounts(virtualOpen, currentVirtualAccountId, accounts)
                        }
                    }
                }
                val intent: Intent = IntentUtil.makeIntent(event, true, msg)
                IntentUtil.addExtraBoolean(intent, virtualOpen)
                IntentUtil.addExtraString(intent, currentVirtualAccountId)
                BroadcastUtil.sendBroadcast(intent)
            } catch (e: Exception) {
                L.exception(e)
            }

        }
    }
}
