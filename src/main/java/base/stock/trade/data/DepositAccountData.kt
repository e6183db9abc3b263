/*
 * Account item for the deposit entry that exposes its banner info through AccountWithBanner and
 * its level and badge fields through AccountWithUserLevel.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.StreamPopupMaterialInfo
import com.quaroza.kernel.data.account.AccountProcess
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.utils.ItemVisibleController

class DepositAccountData(
    index: Int = 0,
    val accountProcess: AccountProcess,
    private val bannerInfo: StreamPopupMaterialInfo?,
    override var userLevel: Int = 0,
    override var redDot: Boolean = false,
    override var isSVip: Boolean = false
) : AccountData(index), AccountWithBanner, AccountWithUserLevel,
    ItemVisibleController {

    override val banner: StreamPopupMaterialInfo?
        get() = bannerInfo

    /**
     * Visible when isFalse holds for either DepositEntryHide or StockTransferEntryHide, so both
     * checks must fail for the item to hide.
     */
    override fun isVisible(): Boolean {
        return FeaturesConfigModel.isFalse("DepositEntryHide") || FeaturesConfigModel.isFalse("StockTransferEntryHide")
    }
}
