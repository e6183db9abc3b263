package base.stock.community.ui

/** A row of the search results that records its impression once per result list. */
interface ISearchBaseViewHolder {
    /** [impressionLoggedDataKey] holds the rows already recorded for [tabName]. */
    fun doLogImpression(impressionLoggedDataKey: HashSet<String>, tabName: String)
}
