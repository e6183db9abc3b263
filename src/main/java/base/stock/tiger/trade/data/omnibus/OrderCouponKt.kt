/*
 * Turns chosen coupons into a rebate request map keyed by rebate type, and finds the first free
 * card or voucher in a coupon list.
 */
@file:JvmName("OrderCouponKt")

package base.stock.tiger.trade.data.omnibus

import com.quaroza.kernel.data.RebateType

fun getRebateTypeStr(couponType: String): String {
    return when (couponType) {
        CouponType.FREE_CARD.tag -> RebateType.COMMISSION_FREE.name
        CouponType.VOUCHER.tag -> RebateType.ORDER_REBATE.name
        else -> ""
    }
}

/**
 * A null list yields null; otherwise each coupon's id, or 0 when it has none, goes under its
 * rebate type, so a later coupon of the same type replaces an earlier one.
 */
fun makeRebateReqs(orderCouponList: List<OrderCoupon>?): Map<String, Long>? {
    orderCouponList ?: return null
    val rebateReqs = hashMapOf<String, Long>()
    orderCouponList.forEach {
        rebateReqs[getRebateTypeStr(it.category ?: "")] = it.id ?: 0L
    }
    return rebateReqs
}

fun makeAutoRebateReqs(): Map<String, Long> {
    val rebateReqs = hashMapOf<String, Long>()
    rebateReqs[RebateType.COMMISSION_FREE.name] = 0L
    rebateReqs[RebateType.ORDER_REBATE.name] = 0L
    return rebateReqs
}

fun List<OrderCoupon>?.containsFreeCard(): OrderCoupon? {
    val couponCardList = this ?: return null
    couponCardList.forEach {
        if (it.category == CouponType.FREE_CARD.tag) {
            return it
        }
    }
    return null
}

fun List<OrderCoupon>?.containsVoucher(): OrderCoupon? {
    val couponCardList = this ?: return null
    couponCardList.forEach {
        if (it.category == CouponType.VOUCHER.tag) {
            return it
        }
    }
    return null
}
