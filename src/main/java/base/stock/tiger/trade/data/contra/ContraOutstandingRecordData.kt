/*
 * Pairs optional outstanding and settled contra items with a list of trade records.
 */
package base.stock.tiger.trade.data.contra

data class ContraOutstandingRecordData(
    val outstandingInfo: ContraOutStandingsDataItem?,
    val settledInfo: ContraSettledPositionsDataItem?,
    val records: List<ContraRecordData>
)
