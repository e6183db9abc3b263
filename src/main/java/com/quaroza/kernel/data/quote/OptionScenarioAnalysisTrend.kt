package com.quaroza.kernel.data.quote

/**
 * The simulated price paths of an option-sell scenario: the path within the probability range
 * and the one beyond it, one point per future day.
 */
data class OptionScenarioAnalysisTrend(
    val withinProbability: List<Point>? = null,
    val extraProbability: List<Point>? = null,
) {
    /** A day of a path: the day (ms) and the underlying's simulated close. */
    data class Point(
        val date: Long = 0,
        val realClose: Double? = null,
    )
}
