package com.quaroza.quote.data

/**
 * classical technical forms
 */
data class ClassicalForm (
    /**
     * form list
     */
    val formList: List<DetectedForm>?,

    /**
     * The number of long signals in the k-line
     */
    val longCount: Int?,

    /**
     * The number of short signals in the k-line
     */
    val shortCount: Int?
)
