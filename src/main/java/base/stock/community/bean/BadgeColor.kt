package base.stock.community.bean

import java.io.Serializable

/** A badge colour as the server sends it (read by Gson; the app has no reader of its fields yet). */
class BadgeColor : Serializable
