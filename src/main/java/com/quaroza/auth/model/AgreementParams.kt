package com.quaroza.auth.model

import com.google.gson.annotations.SerializedName

/** Body of signing an external agreement: which agreement, by which customer, and where. */
data class SignAgreementParam(
    @SerializedName("agreement_type") val agreementType: String,
    @SerializedName("customer_id") val customerId: String? = null,
    @SerializedName("agreement_id") val agreementId: String? = null,
    val source: String? = null,
)

/** The signed agreement: its id and when it was signed (ms). */
data class SignAgreementResponse(
    @SerializedName("agreement_id") val agreementId: String? = null,
    @SerializedName("signed_at") val signedAt: Long? = null,
)

/** Body of agreeing to a product's agreement (e.g. a fund or bond product) in an application. */
data class ProductAgreementParam(
    @SerializedName("customer_id") val customerId: String?,
    @SerializedName("application_type") val applicationType: String,
    @SerializedName("product_type") val productType: String? = null,
    @SerializedName("agreements") val agreements: List<String>? = null,
)
