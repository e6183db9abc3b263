package base.stock.tiger.trade.data.structurednotes

/**
 * Status of one issuer's reply to a structured-note inquiry while it has no result yet: still
 * quoting, or declined to quote.
 */
enum class FCNInquiryReplyStatus {
    NORMAL_STATE,
    UNABLE_TO_QUOTE
}
