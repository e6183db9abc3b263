/*
 * Carries one item's extended-hours quote, namely price, time, previous close, volume, amount and
 * session tag; any field may be null.
 */
package base.stock.discovery.data

data class HourTrading(val latestPrice: Double?,
                        val latestTime: String?,
                        val preClose: Double?,
                        val tag: String?,
                        val timestamp: Long?,
                        val volume: Long?,
                        var amount: Double?)
