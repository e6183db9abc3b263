/*
 * Immutable banner entry; every field defaults to null when left out.
 */
package com.quaroza.kernel.data

data class BannersItem(
    val materialId: String? = null,
    val link: String? = null,
    val picture: String? = null,
    val description: String? = null,
    val material: StreamPopupMaterial? = null
)
