package base.stock.trade.data

import com.quaroza.kernel.data.StreamPopupMaterialInfo

/**
 * An account card that carries a promotion banner.
 */
interface AccountWithBanner {
    val banner: StreamPopupMaterialInfo?
}
