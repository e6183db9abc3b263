/*
 * True only when display equals 1; null data or any other value gives false.
 */
@file:JvmName("IpoPromotionResponseKt")

package base.stock.discovery.data

fun IpoPromotionData?.displayFinanceData(): Boolean {
    return this?.display == 1
}
