/*
 * Concept and industry lists for a stock; either may be null.
 */
package com.quaroza.kernel.data.quote

data class StockBelongedIndustryAndConceptData(val concepts: List<IndustryAndConceptItem>?, val industries: List<IndustryAndConceptItem>?)
