/*
 * Wraps one page of structured note inquiry records with its paging counters; only items is
 * non-null.
 */
package base.stock.tiger.trade.data.structurednotes

data class StructuredNotesInquiryHistory(
        val pageNum: Int?,
        val pageSize: Int?,
        val itemCount: Int?,
        val pageCount: Int?,
        val items: List<StructuredNotesInquiryDetail>
)
