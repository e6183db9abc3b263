/*
 * Holds a user's push-notification preferences, with one flag per message category plus a daily
 * delivery window, and converts them to and from the JSON form held by ClientPushSetting.
 * fromString parses the JSON, copies the window times, and when a switch list is present sets each
 * flag by whether its key appears in it. toString goes the other way through getEnableSwitches, so
 * the same key strings must be used in both directions. Persistence goes through KernelPrefs:
 * setPushPeriod and save write a whole settings object back. Each period getter splits the "HH:mm"
 * strings into hour and minute numbers.
 */
package com.quaroza.kernel.data.user

import android.content.Context
import base.stock.Contexts
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.NotificationUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.tigerkernel.R

/**
 * Constructor defaults apply when an object is built directly or when parsed JSON has no switch
 * list. The two IPO sound flags are nullable, and null is treated as off by both getEnableSwitches
 * and getDisableSwitches.
 */
class PushSetting(
        var pushSwitch: Boolean = true, // total switch
        var commentSwitch: Boolean = true, // comment/reply
        var referSwitch: Boolean = true, // @
        var supportSwitch: Boolean = true,
        var repostSwitch: Boolean = true, // repost
        var stockAlertSwitch: Boolean = false, // stock alert
        var ipoAlertSwitch: Boolean = false, // normal ipo switch
        var usIpoSoundSwitch: Boolean? = null, // us ipo sound remind
        var hkIpoSoundSwitch: Boolean? = null, // hk ipo sound remind
        var moversSwitch: Boolean = false, // movers

        var pcStockAlertSwitch: Boolean = false,

        var quoteWatchSwitch: Boolean = false, // watchlist quote push


        var headlineSwitch: Boolean = true, // key = headline,  news push
        var stockNewsSwitch: Boolean = true, // key = stockNews, stock news push
        var earningsSwitch: Boolean = true, // key = earnings
        var ratingsSwitch: Boolean = true, // key = ratings,
        var noticeSwitch: Boolean = true, // key = notice,
        var significantSwitch: Boolean = true, // key = significant,

        // community
        var communityFollowPostSwitch: Boolean = true, // key = communityFollowPost, 用户信息消息
        var communityHotSwitch: Boolean = true, // key = communityHot， 热点推送
        var communityAwardSwitch: Boolean = true, // key = communityAward, 精华，点赞
        var communityNoticeSwitch: Boolean = true, // key = communityNotice, 系统公告

        // trading clue
        var tradingClueSwitch: Boolean = true, // key = tradingClue, 总开关

        // order
        var orderSwitch: Boolean = true, // key = order, 交易消息总开关

        var businessSwitch: Boolean = true, // key = business, 业务消息
        var satisfactionSwitch: Boolean = true, // key = satisfaction, 问题反馈类消息
        var rewordNotifySwitch: Boolean = true, // key = rewordNotify, 奖励金额

        var starInvestorSwitch: Boolean = true, // key = starInvestor, 明星投资者-提醒
        var starInvestorClueSwitch: Boolean = true, // key = tradingSparksClue, 明星投资者-线索
        var fcnAskSwitch: Boolean = true, // key = fcnAsk, FCN-提问
        var memberCenterSwitch: Boolean = true, // key = memberCenter, 尊享会员-会员中心

        var startInvestorOSCSwitch: Boolean = true // key = startInvestorOSC, 明星投资者交易提醒
) {

    companion object {

        /**
         * Key strings shared with the server switch lists; other keys appear as inline literals in
         * fromString and the list builders. Note that "tradingSparksClue" drives
         * starInvestorClueSwitch, not a field with a matching name.
         */
        const val KEY_STAR_INVESTOR = "starInvestor"
        const val KEY_FCN_ASK = "fcnAsk"
        const val KEY_MEMBER_CENTER = "memberCenter"

        const val KEY_STAR_INVESTOR_CLUE = "tradingSparksClue"

        const val KEY_ORDER = "order"
        const val KEY_STAR_INVESTOR_OSC = "startInvestorOSC"
        const val KEY_REWARD_NOTIFY = "rewordNotify"
        const val KEY_BUSINESS = "business"
        const val KEY_SATISFACTION = "satisfaction"

        /**
         * Built by convert24Format, these are "00:00" and "24:00"; when a setting holds exactly
         * this pair, pushPeriod shows the whole-day text.
         */
        val DEFAULT_START_TIME = convert24Format(0, 0)
        val DEFAULT_END_TIME = convert24Format(24, 0)
        /**
         * Separator placed between start and end time in the pushPeriod display string, e.g.
         * "13:20 -- 21:50".
         */
        const val PUSH_PERIOD_SEP = " -- "

        //all kv for app switch listed below.
        val APP_SWITCH = setOf(
                "push",
                "comment",
                "refer",
                "support",
                "repost",
                "stockAlert",
                "ipoAlert",
                "usIpoSound",
                "hkIpoSound",
                "headline",
                "stockNews",
                "earnings",
                "ratings",
                "notice",
                "significant",
                "communityFollowPost",
                "communityHot",
                "communityAward",
                "communityNotice",
                "tradingClue",  // 交易线索
                "quoteWatch"  // 添加自选股加速项
        )

        /**
         * The result of GsonHelper.fromJson is handled with safe calls, so a null parse result
         * leaves every flag and both times at their defaults.
         */
        fun fromString(s: String): PushSetting {
            val clientPushSetting = GsonHelper.fromJson(s, ClientPushSetting::class.java)

            val setting = PushSetting()

            // Kept as parsed, possibly null; toString does not read it and builds a fresh
            // ClientPushSetting from the flags instead.
            setting.clientPushSetting = clientPushSetting

            // Each time is copied only when present, so a JSON object without startTime keeps the
            // default "00:00".
            if (clientPushSetting?.startTime != null) {
                setting.startTime = clientPushSetting.startTime!!
            }
            if (clientPushSetting?.endTime != null) {
                setting.endTime = clientPushSetting.endTime!!
            }
            if (clientPushSetting?.enableSwitches != null) {

                // WARNING: set之后 contains的时间复杂度变为 O(1)
                val enableSwitches = HashSet<String>(clientPushSetting.enableSwitches!!)

                // Every flag is assigned here, so a key missing from a present list turns that
                // flag off even if its default is true. For example, a list of only "push" gives
                // pushSwitch true and commentSwitch false, while an absent list keeps
                // commentSwitch true.
                setting.pushSwitch = enableSwitches.contains("push")
                setting.commentSwitch = enableSwitches.contains("comment")
                setting.referSwitch = enableSwitches.contains("refer")
                setting.supportSwitch = enableSwitches.contains("support")
                setting.repostSwitch = enableSwitches.contains("repost")
                setting.stockAlertSwitch = enableSwitches.contains("stockAlert")
                setting.ipoAlertSwitch = enableSwitches.contains("ipoAlert")
                setting.usIpoSoundSwitch = enableSwitches.contains("usIpoSound")
                setting.hkIpoSoundSwitch = enableSwitches.contains("hkIpoSound")
                setting.moversSwitch = enableSwitches.contains("movers")
                setting.pcStockAlertSwitch = enableSwitches.contains("pcStockAlert")
                setting.headlineSwitch = enableSwitches.contains("headline")
                setting.stockNewsSwitch = enableSwitches.contains("stockNews")
                setting.earningsSwitch = enableSwitches.contains("earnings")
                setting.ratingsSwitch = enableSwitches.contains("ratings")
                setting.noticeSwitch = enableSwitches.contains("notice")
                setting.significantSwitch = enableSwitches.contains("significant")
                setting.communityFollowPostSwitch = enableSwitches.contains("communityFollowPost")
                setting.communityHotSwitch = enableSwitches.contains("communityHot")
                setting.communityAwardSwitch = enableSwitches.contains("communityAward")
                setting.communityNoticeSwitch = enableSwitches.contains("communityNotice")
                setting.tradingClueSwitch = enableSwitches.contains("tradingClue")
                setting.starInvestorClueSwitch = enableSwitches.contains("tradingSparksClue")
                setting.quoteWatchSwitch = enableSwitches.contains("quoteWatch")
                setting.fcnAskSwitch = enableSwitches.contains("fcnAsk")
                setting.memberCenterSwitch = enableSwitches.contains("memberCenter")
                setting.businessSwitch = enableSwitches.contains("business")
                setting.rewordNotifySwitch = enableSwitches.contains("rewordNotify")
                setting.starInvestorSwitch = enableSwitches.contains("starInvestor")
                setting.startInvestorOSCSwitch = enableSwitches.contains("startInvestorOSC")
                setting.satisfactionSwitch = enableSwitches.contains("satisfaction")
                setting.orderSwitch = enableSwitches.contains("order")
            }
            return setting
        }

        /**
         * A null setting serialises an all-null ClientPushSetting, which fromString turns back
         * into default settings. Otherwise only the keys of switches that are on are written, and
         * a switch that is off is shown only by its key being absent.
         */
        fun toString(setting: PushSetting?): String {
            return if (setting == null) {
                GsonHelper.toJson(ClientPushSetting())
            } else {
                val clientPushSetting = ClientPushSetting().apply {
                    startTime = setting.startTime
                    endTime = setting.endTime
                    enableSwitches = setting.getEnableSwitches()
                }
                GsonHelper.toJson(clientPushSetting)
            }
        }

        /**
         * Reads the stored settings, replaces only the two times and writes the object back,
         * leaving every switch unchanged. No range check is done, so (22, 30, 8, 0) stores "22:30"
         * and "08:00".
         */
        fun setPushPeriod(startHour: Int, startMin: Int, endHour: Int, endMin: Int) {
            val setting = KernelPrefs.getPushSettings()
            val startTime = convert24Format(startHour, startMin)
            val endTime = convert24Format(endHour, endMin)

            setting.startTime = startTime
            setting.endTime = endTime

            KernelPrefs.setPushSettings(setting)
        }

        /**
         * 0:6 -> 00:06
         */
        private fun convert24Format(hour: Int, min: Int): String {
            // Pads only values of 9 or less, so (13, 5) becomes "13:05" and (24, 0) becomes
            // "24:00".
            val hourStr = if (hour <= 9) "0$hour" else "$hour"
            val minStr = if (min <= 9) "0$min" else "$min"
            return "$hourStr:$minStr"
        }

        /**
         * 系统通知权限开启 && 推送的总开关开启 && 股票推送的开关开启
         */
        fun isQuoteWatchSwitchOpen(context: Context): Boolean = NotificationUtil.isNotificationEnabled(context) && KernelPrefs.getPushSettings().isPushSwitchOpen() && KernelPrefs.getPushSettings().quoteWatchSwitch

    }

    var clientPushSetting: ClientPushSetting? = null

    // Both times are "HH:mm" strings; the defaults together mean the whole day.
    var startTime: String = DEFAULT_START_TIME
    var endTime: String = DEFAULT_END_TIME

    /**
     * 全天时返回全天文案，否则返回 开始时间 -- 结束时间
     *  13:20 -- 21:50
     */
    val pushPeriod: String
        get() = if (startTime == DEFAULT_START_TIME && endTime == DEFAULT_END_TIME || startTime == endTime) {
            // A window with the same start and end, such as "09:00" to "09:00", is also shown as
            // the whole day.
            ResourceUtil.getString(R.string.common_whole_day)
        } else {
            "$startTime$PUSH_PERIOD_SEP$endTime"
        }

    /**
     * 返回开始结束时间的小时、分
     */
    val intPushPeriod: IntArray
        get() {
            // Returns [startHour, startMinute, endHour, endMinute]. Both strings are expected to
            // contain an hour and a minute part, because unlike intPushPeriod4XMPush this getter
            // does not check the split size before indexing.
            val periodArray = IntArray(4)
            // dropLastWhile removes trailing empty pieces, so "22:" splits into just ["22"].
            val beginTime = startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val endTime_local = endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            periodArray[0] = NumberUtil.parseInt(beginTime[0])
            periodArray[1] = NumberUtil.parseInt(beginTime[1])
            periodArray[2] = NumberUtil.parseInt(endTime_local[0])
            periodArray[3] = NumberUtil.parseInt(endTime_local[1])
            return periodArray
        }

    /**
     * XMScheduler可以接受的格式
     */
    val intPushPeriod4XMPush: IntArray
        get() {
            // Declared var because the whole-day case replaces the array rather than editing it.
            var periodArray = intArrayOf(0, 0, 0, 0)
            val beginTime = startTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val endTime_local = endTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            // A time without a minute part leaves its two slots at 0.
            if (beginTime.size > 1) {
                periodArray[0] = NumberUtil.parseInt(beginTime[0])
                periodArray[1] = NumberUtil.parseInt(beginTime[1])
            }
            if (endTime_local.size > 1) {
                periodArray[2] = NumberUtil.parseInt(endTime_local[0])
                periodArray[3] = NumberUtil.parseInt(endTime_local[1])
            }
            // 起止相同当作全天处理，24:00 换成 23:59
            if (periodArray[0] == periodArray[2] && periodArray[1] == periodArray[3]) {
                // "09:00" to "09:00" therefore becomes [0, 0, 23, 59]. The defaults "00:00" to
                // "24:00" do not match here, because 0 is not 24, so they reach the else branch
                // and give the same result.
                periodArray = intArrayOf(0, 0, 23, 59)
            } else {
                // For example, a start of "24:00" with an end of "08:00" becomes [23, 59, 8, 0].
                if (periodArray[0] == 24 && periodArray[1] == 0) {
                    periodArray[0] = 23
                    periodArray[1] = 59
                }
                if (periodArray[2] == 24 && periodArray[3] == 0) {
                    periodArray[2] = 23
                    periodArray[3] = 59
                }
            }
            return periodArray
        }

    // The keys here match those read by fromString, so toString followed by fromString restores
    // every flag.
    fun getEnableSwitches(): List<String> {
        val enableSwitches = ArrayList<String>()
        if (pushSwitch) {
            enableSwitches.add("push")
        }
        if (commentSwitch) {
            enableSwitches.add("comment")
        }
        if (referSwitch) {
            enableSwitches.add("refer")
        }
        if (supportSwitch) {
            enableSwitches.add("support")
        }
        if (repostSwitch) {
            enableSwitches.add("repost")
        }
        if (stockAlertSwitch) {
            enableSwitches.add("stockAlert")
        }
        if (ipoAlertSwitch) {
            enableSwitches.add("ipoAlert")
        }
        // Compared with true so that a null IPO sound flag is left out of the list, the same as
        // false.
        if (usIpoSoundSwitch == true) {
            enableSwitches.add("usIpoSound")
        }
        if (hkIpoSoundSwitch == true) {
            enableSwitches.add("hkIpoSound")
        }
        if (moversSwitch) {
            enableSwitches.add("movers")
        }
        if (pcStockAlertSwitch) {
            enableSwitches.add("pcStockAlert")
        }
        if (headlineSwitch) {
            enableSwitches.add("headline")
        }
        if (stockNewsSwitch) {
            enableSwitches.add("stockNews")
        }
        if (earningsSwitch) {
            enableSwitches.add("earnings")
        }
        if (ratingsSwitch) {
            enableSwitches.add("ratings")
        }
        if (noticeSwitch) {
            enableSwitches.add("notice")
        }
        if (significantSwitch) {
            enableSwitches.add("significant")
        }
        if (communityFollowPostSwitch) {
            enableSwitches.add("communityFollowPost")
        }
        if (communityHotSwitch) {
            enableSwitches.add("communityHot")
        }
        if (communityAwardSwitch) {
            enableSwitches.add("communityAward")
        }
        if (communityNoticeSwitch) {
            enableSwitches.add("communityNotice")
        }
        if (tradingClueSwitch) {
            enableSwitches.add("tradingClue")
        }
        if (quoteWatchSwitch) {
            enableSwitches.add("quoteWatch")
        }
        if (orderSwitch) {
            enableSwitches.add("order")
        }
        if (businessSwitch) {
            enableSwitches.add("business")
        }
        if (satisfactionSwitch) {
            enableSwitches.add("satisfaction")
        }
        if (rewordNotifySwitch) {
            enableSwitches.add("rewordNotify")
        }
        if (starInvestorSwitch) {
            enableSwitches.add("starInvestor")
        }
        if (starInvestorClueSwitch) {
            enableSwitches.add("tradingSparksClue")
        }
        if (fcnAskSwitch) {
            enableSwitches.add("fcnAsk") // fcn的提问开关
        }
        if (memberCenterSwitch) {
            enableSwitches.add("memberCenter") // 尊享会员：会员中心的推送通知
        }

        if (startInvestorOSCSwitch) {
            enableSwitches.add("startInvestorOSC")
        }
        return enableSwitches
    }

    // Covers the same 32 keys as getEnableSwitches, with each key in exactly one of the two lists
    // for a given object, though the order of the keys differs between them.
    fun getDisableSwitches(): List<String> {
        val closeSwitches = ArrayList<String>()
        if (!pushSwitch) {
            closeSwitches.add("push")
        }
        if (!commentSwitch) {
            closeSwitches.add("comment")
        }
        if (!referSwitch) {
            closeSwitches.add("refer")
        }
        if (!supportSwitch) {
            closeSwitches.add("support")
        }
        if (!repostSwitch) {
            closeSwitches.add("repost")
        }
        if (!stockAlertSwitch) {
            closeSwitches.add("stockAlert")
        }
        if (!ipoAlertSwitch) {
            closeSwitches.add("ipoAlert")
        }
        // Null counts as closed here, matching how getEnableSwitches leaves null flags out.
        if (usIpoSoundSwitch != true) {
            closeSwitches.add("usIpoSound")
        }
        if (hkIpoSoundSwitch != true) {
            closeSwitches.add("hkIpoSound")
        }
        if (!moversSwitch) {
            closeSwitches.add("movers")
        }
        if (!pcStockAlertSwitch) {
            closeSwitches.add("pcStockAlert")
        }
        if (!headlineSwitch) {
            closeSwitches.add("headline")
        }
        if (!stockNewsSwitch) {
            closeSwitches.add("stockNews")
        }
        if (!earningsSwitch) {
            closeSwitches.add("earnings")
        }
        if (!ratingsSwitch) {
            closeSwitches.add("ratings")
        }
        if (!noticeSwitch) {
            closeSwitches.add("notice")
        }
        if (!significantSwitch) {
            closeSwitches.add("significant")
        }
        if (!communityFollowPostSwitch) {
            closeSwitches.add("communityFollowPost")
        }
        if (!communityHotSwitch) {
            closeSwitches.add("communityHot")
        }
        if (!communityAwardSwitch) {
            closeSwitches.add("communityAward")
        }
        if (!communityNoticeSwitch) {
            closeSwitches.add("communityNotice")
        }
        if (!tradingClueSwitch) {
            closeSwitches.add("tradingClue")
        }
        if (!starInvestorClueSwitch) {
            closeSwitches.add("tradingSparksClue")
        }
        if (!quoteWatchSwitch) {
            closeSwitches.add("quoteWatch")
        }

        if (!orderSwitch) {
            closeSwitches.add("order")
        }
        if (!businessSwitch) {
            closeSwitches.add("business")
        }
        if (!satisfactionSwitch) {
            closeSwitches.add("satisfaction")
        }
        if (!rewordNotifySwitch) {
            closeSwitches.add("rewordNotify")
        }
        if (!starInvestorSwitch) {
            closeSwitches.add("starInvestor")
        }
        if (!fcnAskSwitch) {
            closeSwitches.add("fcnAsk") // fcn的提问开关
        }
        if (!memberCenterSwitch) {
            closeSwitches.add("memberCenter") // 尊享会员：会员中心的推送通知
        }
        if (!startInvestorOSCSwitch) {
            closeSwitches.add("startInvestorOSC")
        }
        return closeSwitches
    }


    // Field changes stay in memory only until this call or another KernelPrefs.setPushSettings
    // call writes the whole object.
    fun save() {
        KernelPrefs.setPushSettings(this)
    }

    /** Property form of [isPushSwitchOpen]. */
    @get:JvmName("isPushSwitchOpenValue")
    val isPushSwitchOpen: Boolean
        get() = isPushSwitchOpen()

    // Needs both the user's master switch and the system notification permission, checked through
    // the context from Contexts. The property above delegates here, and its getter is renamed on
    // the JVM because a Boolean property named isPushSwitchOpen would otherwise get a getter with
    // the same signature as this function.
    fun isPushSwitchOpen(): Boolean = pushSwitch && NotificationUtil.isNotificationEnabled(Contexts.getContext())

}

/**
 * The push settings as stored and sent to the server: the quiet hours and the names of the
 * switches that are on.
 */
class ClientPushSetting {
    /**
     * Each time is an "HH:mm" string, or null, which makes fromString keep the default time.
     */
    var startTime: String? = null
    var endTime: String? = null
    /**
     * A null list leaves the constructor defaults in fromString, while an empty list turns every
     * switch off.
     */
    var enableSwitches: List<String>? = null
}
