/*
 * Describes one chart pattern: its ratios, text, direction, dates, image link and symbol count.
 * Every property defaults to null, so any subset can be built or parsed.
 */
package base.stock.discovery.data

/**
 * Equality, hashing and copy come from the data class and compare all thirteen properties.
 */
data class ClassicFormItem(
    val avgChangeRatio: Double? = null,
    val avgWinningRatio: Double? = null,
    val shortWinningRatio: Double? = null,
    val shortChangeRatio: Double? = null,
    val brief: String? = null,
    val detail: String? = null,
    val direction: Int? = null,
    val endDate: Long? = null,
    val imageUrl: String? = null,
    val metrics: String? = null,
    val name: String? = null,
    val symbolCount: Int? = null,
    val updatedAt: Long? = null
) {
    /**
     * Known values for metrics; since metrics is a plain String, other values are not rejected.
     */
    companion object {
        const val METRICS_DEAD_CROSS = "dead_cross"
        const val METRICS_DUCK_HEAD = "duck_head"
        const val METRICS_FALL_WRAP_RAISE = "fall_wrap_raise"
        const val METRICS_GOLDEN_CROSS = "golden_cross"
        const val METRICS_MORNING_STAR = "morning_star"
        const val METRICS_MULTI_CANNON = "multi_cannon"
        const val METRICS_M_FORM = "m_form"
        const val METRICS_RISE_PREGNANT_LINE = "rise_pregnant_line"
        const val METRICS_RISE_WRAP_FALL = "rise_wrap_fall"
        const val METRICS_THREE_CROW = "three_crow"
        const val METRICS_THREE_RED_SOLDIERS = "three_red_soldiers"
        const val METRICS_W_FORM = "w_form"
    }
}
