/*
 * Pairs a nullable bottom flag with a nullable list of CardData.
 */
package com.quaroza.kernel.data.community

data class OptionLearning(
        var bottom: Boolean?,
        var list: List<CardData>?
)
