/*
 * Promotion payload holding two status variants, with the one shown chosen by the current trade
 * account type.
 */
package base.stock.discovery.data

import com.quaroza.kernel.KernelService

data class IpoPromotionData(
        val display: Int?,
        val finance: IpoFinanceInfo?,
        val internal: IpoStatusInfo?,
        val standard: IpoStatusInfo?,
        val text: String?
) {
    fun getAvailableStatusInfo(): IpoStatusInfo? {
        // Omnibus accounts get standard; a null account type or a non-omnibus account gets
        // internal.
        return if (KernelService.getTradeService().currentAccountType()?.isOmnibus == true) {
            standard
        } else {
            internal
        }
    }
}
