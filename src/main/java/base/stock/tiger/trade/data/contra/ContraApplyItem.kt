/*
 * Describes one application with its status, credit amount, currency and request time.
 */
package base.stock.tiger.trade.data.contra

data class ContraApplyItem(
    val applicationId: String?,
    val status: String?,
    val destCredit: Double?,
    val currency: String?,
    val requestAt: Long?
) {
    fun isPending(): Boolean {
        // Exact, case-sensitive match, so a null or differently cased status returns false.
        return status == "PENDING" // 申请中
    }
}
