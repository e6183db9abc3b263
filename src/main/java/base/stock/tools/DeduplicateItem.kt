package base.stock.tools

/** An item that [deduplicate] recognises by its id (null ids are never dropped). */
interface DeduplicateItem {
    val deduplicateId: String?
}
