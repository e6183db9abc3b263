package base.stock.tiger.trade.data.debitcard

/** The card holder's address sent with a Google Pay push-provisioning request (AddGooglePayInfo.userAddress). */
data class GooglePayUserInfo(
    val name: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val locality: String? = null,
    val administrativeArea: String? = null,
    val countryCode: String? = null,
    val postalCode: String? = null,
    val phoneNumber: String? = null
)
