/*
 * Holds one issuer's quoted result for a structured note inquiry, with every field nullable, plus
 * a mutable selection flag kept outside the constructor.
 */
package base.stock.tiger.trade.data.structurednotes

data class StructuredNotesInquiryDetailInquiryResult(
        val symbol: String?,
        val issuerId: String?,
        val result: Double?,
        val quoteDetailId: String?,
        val issuerStatus: String?,
        val issuerName: String?,
        val issuerShortName: String?,
        val threshold: NotesInquiryThreshold?,
        val issueDate: Long?,
        val maturityDate: Long?
) {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and copy resets it
     * to false.
     */
    var isChecked: Boolean = false
}
