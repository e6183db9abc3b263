/*
 * Maps a numeric account-safety score to one of eight risk levels and supplies each level's label,
 * description and color. The companion derives the score from an asset's overnight or intraday
 * risk ratio as (1 - ratio) * 100, so a higher score means less risk. Limit-mode assets skip the
 * calculation and get COMPUTING. fromValue walks the levels in declaration order, so the order of
 * the first six constants is what makes their thresholds act as ascending upper bounds.
 */
package base.stock.tiger.trade.data.omnibus

import android.content.Context

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil
import base.stock.tools.ResourceUtil.getColor
import base.stock.tools.ResourceUtil.getString

/**
 * value is the inclusive upper bound of the level's score range. COMPUTING and NAN are markers
 * rather than ranges, and fromValue relies on the declaration order listed here.
 */
enum class AccountRiskImpl(val value: Double) : AccountRisk {
    SPECIAL_WARNING(5.00),
    WARNING( 10.00),
    EARLY_WARNING( 40.00),
    GENERAL( 70.00),
    SAFE( 99.99),
    VERY_SAFE( 100.00),
    COMPUTING( -1000.00),
    NAN(Double.NaN);

    override fun getText(): String {
        return when (this) {
            SPECIAL_WARNING -> getString(R.string.mobile_comm_common_high_risk)
            WARNING -> getString(R.string.mobile_comm_common_at_risk)
            EARLY_WARNING -> getString(R.string.common_alert)
            GENERAL ->  getString(R.string.common_moderate)
            SAFE ->  getString(R.string.mobile_comm_common_safe)
            VERY_SAFE -> getString(R.string.mobile_comm_common_very_safe)
            COMPUTING ->  getString(R.string.common_calculating)
            NAN -> "--"
        }
    }

    /**
     * For futures, the level's own label from getText is formatted into an overnight-risk
     * sentence. Otherwise a fixed per-level sentence is used, which for COMPUTING is the same one
     * as SAFE.
     */
    override fun getDescription(isFut: Boolean): String {
        return when (this) {
            SPECIAL_WARNING -> if (isFut) getString(R.string.common_warning_your_overnight_risk_is_2, getText()) else getString(R.string.mobile_comm_common_risk_level_high_risk)
            WARNING -> if (isFut) getString(R.string.common_warning_your_overnight_risk_is_2, getText()) else getString(R.string.mobile_comm_common_risk_level_at_risk)
            EARLY_WARNING ->  if (isFut) getString(R.string.common_overnight_risk_level_is_splease, getText()) else getString(R.string.mobile_comm_common_mobile_comm_common_risk_level_exposed_please_monitor)
            GENERAL -> if (isFut) getString(R.string.common_overnight_risk_level_is_, getText()) else getString(R.string.mobile_comm_common_risk_level_moderate_please_monitor)
            SAFE -> if (isFut) getString(R.string.common_overnight_risk_level_is_, getText()) else   getString(R.string.mobile_comm_common_risk_level_safe)
            VERY_SAFE -> if (isFut) getString(R.string.common_overnight_risk_level_is_s, getText()) else  getString(R.string.mobile_comm_common_risk_level_very_safe)
            COMPUTING -> if (isFut) getString(R.string.common_overnight_risk_level_is_, getText()) else getString(R.string.mobile_comm_common_risk_level_safe)
            NAN -> "--"
        }
    }


    /**
     * The context is only read for COMPUTING and NAN, which take the theme's primary text color
     * instead of a fixed risk color.
     */
    override fun getRiskColor(context: Context): Int {
        return when (this) {
            SPECIAL_WARNING -> getColor(R.color.red_f75d)
            WARNING -> getColor(R.color.orange_fe81)
            EARLY_WARNING -> getColor(R.color.yellow_ffbf)
            GENERAL -> getColor(R.color.green_4fc)
            SAFE -> getColor(R.color.green_19cca3)
            VERY_SAFE -> getColor(R.color.green_1bd9ad)
            COMPUTING -> ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
            NAN -> ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        }
    }

    override fun isWarningOrSpecialWarning(): Boolean = this == WARNING || this == SPECIAL_WARNING

    override fun isSpecialWarning(): Boolean = this == SPECIAL_WARNING
    override fun isWarning(): Boolean = this == WARNING
    override fun isEarlyWarning(): Boolean = this == EARLY_WARNING
    override fun isGeneral(): Boolean = this == GENERAL
    override fun isSafe(): Boolean = this == SAFE
    override fun isVerySafe(): Boolean = this == VERY_SAFE
    override fun isComputing(): Boolean = this == COMPUTING

    companion object {

        fun fromValue(value: Double): AccountRisk {
            // NaN compares false with every threshold, so it has to be caught here instead of
            // falling through the loop.
            if (value.isNaN()) return NAN
            // The value is scaled by 1000 and then rounded, so fractions are kept. For example,
            // 70.4 becomes 70400, which is SAFE, and 99.6 becomes 99600, which is also SAFE.
            val valueFormat = Math.round(value * 1000).toInt()
            // first level (in declaration order) whose threshold reaches the rounded value
            values().forEach {
                // Bounds are inclusive: 40.0 gives 40000, which equals EARLY_WARNING's 40000 and
                // returns it, while 40.001 gives 40001 and goes on to GENERAL. Any score at or
                // below 5, negatives included, returns SPECIAL_WARNING.
                if (it.value * 1000 >= valueFormat) {
                    return it
                }
            }
            // Reached for scores above 100; for example, 100.2 gives 100200, which no threshold
            // covers.
            return VERY_SAFE
        }

        fun accountRiskFrom(asset: OmnibusAsset): AccountRisk {
            if (asset.isLimitMode()) {
                return COMPUTING
            }
            // An overnight ratio of 0.65 gives a score of about 35, which is EARLY_WARNING; a
            // ratio of 0 gives 100, which is VERY_SAFE.
            return fromValue((1 - asset.overnightRiskRatio) * 100)
        }

        fun accountRiskIntradayFrom(asset: OmnibusAsset): AccountRisk {
            if (asset.isLimitMode()) {
                return COMPUTING
            }
            return fromValue((1 - asset.intradayRiskRatio) * 100)
        }

        fun accountRiskGradeFrom(asset: OmnibusAsset, isFuture: Boolean = false): Int {
          return 0
        }
    }
}
