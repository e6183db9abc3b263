package base.stock.trade.data

import com.quaroza.kernel.data.StreamPopupMaterialInfo

/**
 * Account card shown to a guest (not logged in): a sign-up prompt with an optional banner.
 */
class RegisterAccountData(
    index: Int = 0,
    val materialInfo: StreamPopupMaterialInfo? = null
) : AccountData(index), AccountWithBanner {

    override val banner: StreamPopupMaterialInfo?
        get() = materialInfo
}
