/*
 * Account item carrying an AccountProcess, plus the banner, user level, red-dot and isSVip values
 * that its two interfaces require as overrides.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.StreamPopupMaterialInfo
import com.quaroza.kernel.data.account.AccountProcess

class OpenAccountData(
        index: Int = 0,
        val accountProcess: AccountProcess,
        override val banner: StreamPopupMaterialInfo?,
        override var userLevel: Int = 0,
        override var redDot: Boolean = false,
        override var isSVip: Boolean = false) :
        AccountData(index), AccountWithBanner, AccountWithUserLevel
