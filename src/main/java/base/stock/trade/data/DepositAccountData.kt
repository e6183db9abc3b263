package base.stock.trade.data

import com.quaroza.kernel.data.StreamPopupMaterialInfo
import com.quaroza.kernel.data.account.AccountProcess
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.stock.utils.ItemVisibleController

/**
 * bannerInfo is fixed at construction and may be null. userLevel, redDot and SVIP are changed
 * later through the setters.
 */
class DepositAccountData(
    index: Int = 0,
    val accountProcess: AccountProcess,
    private val bannerInfo: StreamPopupMaterialInfo?,
    private var userLevel: Int = 0,
    private var redDot: Boolean = false,
    private var isSVIP: Boolean = false
) : AccountData(index), AccountWithBanner, AccountWithUserLevel,
    ItemVisibleController {

    override fun getBanner(): StreamPopupMaterialInfo? = bannerInfo

    override fun getUserLevel(): Int = userLevel

    override fun setUserLevel(userLevel: Int) {
        this.userLevel = userLevel
    }

    override fun getRedDot(): Boolean = redDot

    override fun isSVip(): Boolean = isSVIP

    override fun setRedDot(redDot: Boolean) {
        this.redDot = redDot
    }

    override fun setSVip(isSVip: Boolean) {
        this.isSVIP = isSVip
    }

    /**
     * Visible while either entry flag reports isFalse. Hidden only when neither the deposit flag
     * nor the stock transfer flag does.
     */
    override fun isVisible(): Boolean {
        return FeaturesConfigModel.isFalse("DepositEntryHide") || FeaturesConfigModel.isFalse("StockTransferEntryHide")
    }
}
