/*
 * Holds a nullable code and id pair with data-class equality and copy.
 */
package com.quaroza.quote.model

data class BargainHuntingsItem(val code: String?,// 标的标码
                               val id: Int?
)
