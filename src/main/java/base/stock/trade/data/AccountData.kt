package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

/**
 * The account card at the top of the home page (open account, deposit or assets, by account
 * state). [DEFAULT] stands in until the account state is known.
 */
open class AccountData(index: Int = 0) : HomeViewItemData(index, HomePageViewType.ACCOUNT) {

    /** Whether a home module configuration entry names the account module. */
    fun isAccountModuleName(name: String?): Boolean = name == type.name

    companion object {
        @JvmField
        val DEFAULT = AccountData()
    }
}
