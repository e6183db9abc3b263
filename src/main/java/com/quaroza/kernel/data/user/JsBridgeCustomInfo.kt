package com.quaroza.kernel.data.user

/**
 * The customer's details that pre-fill the market-data subscription questionnaire web page
 * (handed to the page as JSON by the JS bridge).
 */
data class JsBridgeCustomInfo(
    val realName: String,
    val legalResidenceCountry: String,
    val homeState: String,
    val homeCity: String,
    val homeDistrict: String,
    val homeAddress: String,
    val homePostalCode: String,
    val employmentStatus: String,
    val occupation: String,
    val industry: String,
    val companyName: String,
    val companyAddress: String,
    val companyPhone: String,
    val extra: Map<String, Any>,
) {
    var homeAddressFull: String? = null
}
