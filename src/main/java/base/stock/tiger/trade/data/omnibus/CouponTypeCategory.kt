package base.stock.tiger.trade.data.omnibus

import androidx.annotation.StringRes
import base.stock.tiger.trade.R

/**
 * Tabs of the coupon lists; [tag] is the category sent to the coupon list requests.
 */
enum class CouponTypeCategory(val tag: String, @StringRes val nameResId: Int) {
    ALL("ALL", R.string.common_all),
    FREE_CARD(CouponType.FREE_CARD.tag, R.string.common_commission_free_card),
    VOUCHER(CouponType.VOUCHER.tag, R.string.common_stock_voucher),
    NULL("", R.string.common_all)
}
