package com.quaroza.quote.data

/**
 * metrics is a String, so its [0, 1] match level must be parsed before any numeric comparison.
 */
data class DetectedForm(
        /**
         * K线中出现的时间
         */
        val count: Int?,

        /**
         * 形态方向
         * 1表示看涨, -1表示看跌，0表示中性
         */
        val direction: Int?,

        /**
         * Represents the matching level of the pattern recognition
         * Range [0, 1]
         */
        val metrics: String?,

        /**
         * Represents the form pattern
         */
        val name: String?
)
