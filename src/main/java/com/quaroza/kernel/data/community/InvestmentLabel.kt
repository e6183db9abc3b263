package com.quaroza.kernel.data.community

import java.io.Serializable

/**

 * Investment label

 */
data class InvestmentLabel(
        /**
         * label id
         */
        val labelId: String,
        /**
         * label name
         */
        val name: String,
        /**
         * label selected flag
         */
        var selectedFlag: Boolean?,
        /**
         * label description
         */
        var description: String?
) : Serializable
