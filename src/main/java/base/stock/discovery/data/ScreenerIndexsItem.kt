/*
 * Pairs a nullable list of FirstScreenerIndexs entries with their type data.
 */
package base.stock.discovery.data

data class ScreenerIndexsItem(
	val list: List<FirstScreenerIndexs?>?,
	val types: ScreenerTypeResponse
)
