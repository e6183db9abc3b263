/*
 * Defines the text labels for where a user came from, such as market tabs, account-opening entry
 * points, help and unknown. It also maps an incoming tab label back onto one of the known tab
 * constants.
 */
package base.stock.consts

/**
 * Tab
 * 活动URL
 * 物料URL
 * 客服
 */
class ArriveFromPosition {
    companion object {
        // Tab
        @JvmField val PORTFOLIO = "自选tab"
        @JvmField val GLOBAL = "全球tab"
        @JvmField val CN = "沪深tab"
        @JvmField val HK = "港股tab"
        @JvmField val US = "美股tab"
        @JvmField val SGP = "新加坡tab"
        @JvmField val FUTURE = "期货tab"
        @JvmField val AU = "澳洲tab"
        @JvmField val NZ = "新西兰tab"
        @JvmField val UK = "伦敦tab"
        @JvmField val FCN = "FCNtab"

        // 开户
        @JvmField val OPEN_ACCOUNT = "开户tab-马上开户"
        @JvmField val SIGNUP_OPEN_ACCOUNT = "注册之后立马跳转开户"
        @JvmField val STOCK_DETAIL_TRADE_OPEN_ACCOUNT = "交易-马上开户"
        @JvmField val TIGER_ACCOUNT_OPEN_ACCOUNT = "老虎账户-马上开户"

        // 活动URL
        const val H5_ACTIVITY = "活动-"

        // 物料URL
        const val MATERIAL = "物料-"

        // 客服
        @JvmField val HELP = "客服"

        // 未知
        @JvmField val UNKNOWN = "unknown"

        /**
         * Returns the argument only when it equals one of nine tab labels. Null and any other text
         * give UNKNOWN, and so do NZ and FCN, because those two tabs are not listed in the when.
         */
        @JvmStatic
        fun getBehaviorType(type: String?): String {
            return when (type) {
                UK -> UK
                AU -> AU
                FUTURE -> FUTURE
                SGP -> SGP
                US -> US
                HK -> HK
                CN -> CN
                GLOBAL -> GLOBAL
                PORTFOLIO -> PORTFOLIO
                else -> UNKNOWN
            }
        }
    }
}
