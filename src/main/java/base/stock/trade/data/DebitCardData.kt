/*
 * Home page debit card item whose fields are filled in by callers. It becomes visible as soon as a
 * status is set, and its currency defaults to SGD.
 */
package base.stock.trade.data

import android.text.TextUtils
import base.stock.data.Currency
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.stock.utils.ItemVisibleController

class DebitCardData(
    index: Int = 0,
    var status:String? = null,
    var currency:Currency = Currency.SGD,
    var cashBalance:Double? = null,
    var toBeRedeemend: String? = null,
    var threshold: String? = null,
    var cardToken: String? = null,
    var periodCashback: String? = null
) : HomeViewItemData(index, HomePageViewType.DEBITCARD), ItemVisibleController {


    /**
     * The card counts as open when status is non-null and is neither BLOCKED nor
     * CARD_NOT_VALID_CLIENT. For example, null gives false, BLOCKED gives false and any other
     * string gives true.
     */
    fun isCardOpen(): Boolean {
        return this.status?.let {
            !"BLOCKED".equals(this.status) && !TextUtils.equals(
                "CARD_NOT_VALID_CLIENT",
                status
            )
        } ?: false
    }

    override fun isVisible(): Boolean {
        return this.status != null
    }
}
