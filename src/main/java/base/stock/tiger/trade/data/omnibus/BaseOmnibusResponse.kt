/*
 * Base for omnibus server replies that holds status and msg and treats status "ok" as success. Its
 * init block reacts to the unauthorized and trade_unauthorized codes, with an auth refresh or with
 * a broadcast followed by a trade logout.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.consts.Event
import base.stock.data.Response
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountStatusModel

open class BaseOmnibusResponse {

    companion object {
        private const val AUTH_TOKEN_ERROR = "unauthorized"
        private const val SHORT_PERMISSION_ERROR = "short_agreement"
        private const val TRADE_TOKEN_ERROR = "trade_unauthorized"
    }

    var msg: String? = null
    var status: String? = null

    /**
     * This is open so that subclasses can apply another rule; the match is exact and
     * case-sensitive, and a null status fails.
     */
    open fun isSuccess() = "ok" == status
    var timestamp = 0L

    /**
     * Never returns null, because an absent message falls back to empty text.
     */
    fun msg() : String {
        return msg ?: ""
    }
    init {
        if (isAuthProblem()) {
            AccountStatusModel.refreshAuthStatus()
        }
        if (isTradeTokenProblem()) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.TRADE_TOKEN_VERIFY_FAILED, true, msg()))
            val service = KernelService.getTradeService()
            service.logOut()
        }
    }

    private fun isAuthProblem(): Boolean {
        return AUTH_TOKEN_ERROR == status
    }

    private fun isTradeTokenProblem(): Boolean {
        return TRADE_TOKEN_ERROR == status
    }


    /**
     * Only short_agreement is mapped; every other status, including success and the token errors,
     * gives ErrorType.Null.
     */
    fun getErrorType(): Response.ErrorType {
        return if (status == SHORT_PERMISSION_ERROR) Response.ErrorType.OmnibusShort else Response.ErrorType.Null
    }

}
