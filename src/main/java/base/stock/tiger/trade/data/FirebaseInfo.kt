package base.stock.tiger.trade.data

/**
 * The app-open event sent to the campaign service (MarketingApi.uploadFirebaseInfo): the Firebase
 * app instance and messaging token of this install, with the account they belong to.
 */
data class FirebaseInfo(
    val appInstanceId: String? = null,
    val fcmToken: String? = null,
    val uuid: String? = null,
    val platform: String = "android"
)
