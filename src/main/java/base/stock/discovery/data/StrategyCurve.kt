/*
 * Holds a strategy's cumulative return series and its benchmark's, aligned by date.
 */
package base.stock.discovery.data

data class StrategyCurve(
    val dateList: List<Long>?,   //日期,
    val cumValues: List<Double>?,   //累计收益,
    val bmCumValues: List<Double>?,     //比较基准累计收益,
    val bm: String?,
    val bmName: String   //比较基准名
)
