/*
 * Carries one user inquiry, its results and a mutable best investment quote that callers can fill
 * in.
 */
package base.stock.tiger.trade.data.structurednotes

data class StructuredNotesInquiryDetail(
    val userInquiryId: Long?,
    val inquiryInfo: StructuredNotesInquiryDetailInquiryInfo?,
    val results: List<StructuredNotesInquiryDetailInquiryResult>?,
    // 辅助字段 - 最优投资报价
    var bestResult: Double?
)
