/*
 * Models an economic indicator response: a list of past releases plus one current detail record,
 * with getters that turn nullable numbers and timestamps into display strings. Most getters return
 * a shared placeholder string resource when the value is null. Otherwise they format it with
 * NumberUtil or TimeUtil, so views can bind the results directly without null checks.
 */
package base.stock.discovery.data

import base.stock.discovery.R
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

data class EconomicsDetailResponse(
    val ret: Int,
    val serverTime: Long,
    val data: EconomicsDetail
) {
    /**
     * Both nested types carry the same three nullable value fields, but each has its own
     * formatting getters.
     */
    data class EconomicsDetail(
        val histories: List<EconomicsData>,
        val detail: Detail
    ) {
        data class EconomicsData(
            val consensusValue: Double?,
            val actualValue: Double?,
            val previousValue: Double?,
            val pubTime: Long?
        ) {
            /**
             * The null branch is checked first, so the !! that follows cannot throw; any present
             * number goes through NumberUtil.doubleToString.
             */
            fun getActValue(): String {
                val act =
                    if (actualValue == null) ResourceUtil.getString(R.string.common_nan_258) else NumberUtil.doubleToString(
                        actualValue!!
                    )
                return act
            }

            fun getConsValue(): String {
                val cons =
                    if (consensusValue == null) ResourceUtil.getString(R.string.common_nan_258) else NumberUtil.doubleToString(
                        consensusValue!!
                    )
                return cons
            }

            fun getPrevValue(): String {
                val prev =
                    if (previousValue == null) ResourceUtil.getString(R.string.common_nan_258) else NumberUtil.doubleToString(
                        previousValue!!
                    )
                return prev
            }

            /**
             * A present timestamp is formatted as a slash-separated year/month/day date; a missing
             * one gets the placeholder resource.
             */
            fun getPubTime(): String {
                return if (pubTime == null) ResourceUtil.getString(R.string.common_nan_258) else TimeUtil.toString(
                    pubTime,
                    "yyyy/MM/dd"
                )
            }

            /**
             * Unlike the other getters, a missing time yields the literal "0000-00" rather than
             * the resource. A present time keeps only year and month, which is coarser than
             * getPubTime.
             */
            fun getChartPubTime(): String {
                return if (pubTime == null) "0000-00" else TimeUtil.toString(pubTime, "yyyy/MM")
            }
        }

        /**
         * Here pubTime is non-nullable and has no string getter. revisedValue, star and
         * interpretation are exposed raw, without any formatting.
         */
        data class Detail(
            val name: String,
            val id: Long,
            val consensusValue: Double?,
            val actualValue: Double?,
            val previousValue: Double?,
            val pubTime: Long,
            val revisedValue: Double?,
            val star: Int?,
            val interpretation: String?
        ) {
            /**
             * This follows the same null-to-placeholder rule as the EconomicsData getters, applied
             * to this record's own values.
             */
            fun getActValue(): String {
                val act =
                    if (actualValue == null) ResourceUtil.getString(R.string.common_nan_258) else NumberUtil.doubleToString(
                        actualValue!!
                    )
                return act
            }

            fun getConsValue(): String {
                val cons =
                    if (consensusValue == null) ResourceUtil.getString(R.string.common_nan_258) else NumberUtil.doubleToString(
                        consensusValue!!
                    )
                return cons
            }

            fun getPrevValue(): String {
                val prev =
                    if (previousValue == null) ResourceUtil.getString(R.string.common_nan_258) else NumberUtil.doubleToString(
                        previousValue!!
                    )
                return prev
            }
        }
    }
}
