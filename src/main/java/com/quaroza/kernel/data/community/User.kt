/*
 * Holds one community user's profile, counts, badges and star-investor data, read from JSON
 * through Gson. The SerializedName alternates let one class read payloads that name the same value
 * differently. Equality and hashing use only id, so the same user from two responses counts as one
 * object in sets and maps. The display properties format the raw counts through NumberUtil.
 * View-side subscription state lives in the lazily created LocalExtra and is left out of
 * serialization.
 */
package com.quaroza.kernel.data.community

import android.text.TextUtils
import base.stock.community.bean.NewBadge
import base.stock.tools.NumberUtil
import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.model.MembershipModel

/**
 * User info
 */
open class User {
    /**
     * isVirtualInvestor needs both values: type must equal 9 and the flag must be exactly true, so
     * a null flag gives false.
     */
    companion object {
        // 判断是否是虚拟牛人的条件: vip(userType)=9 且 starInvestorFlag为true
        const val VIP_TYPE_VIRTUAL_INVESTOR = 9
        /* ------------   静态方法 Begin   ------------ */

        /**
         * 判断是否是虚拟牛人
         */
        @JvmStatic
        fun isVirtualInvestor(type: Int?, starInvestorFlag: Boolean?): Boolean = type != null && type == VIP_TYPE_VIRTUAL_INVESTOR && starInvestorFlag == true
    }

    /**
     * 用户id
     */
    @SerializedName(value = "id", alternate = ["userId", "authorId", "uuid"])
    var id: Long = 0

    /**
     * Gson fills this from either fanSize or fansCount, whichever key the payload carries.
     */
    @JvmField
    @SerializedName(value = "fanSize", alternate = ["fansCount"])
    var fanSize: Long = 0
    /**
     * 是否是关注了该用户
     */
    var boolIsFan: Boolean? = null
    var boolIsHead: Boolean? = null
    /**
     * 用户的名字
     */
    var name: String? = null
    var avatar: String? = null

    /**
     * 箴言
     */
    var signature: String? = null
    /**
     * 相关的Symbol
     */
    var symbols: List<String>? = null
        private set
    /**
     * 是否显示收益率
     */
    var showRor: Boolean? = null
    /**
     * 收益百分比
     */
    var winRationPercentage: Double? = null
    var ror: Double? = null
    /**
     * 用户类型
     */
    @SerializedName(value = "vip", alternate = ["userType"])
    var vip: Int = 0

    /**
     * Reads either JSON key; it starts false rather than null when the payload has neither.
     */
    @SerializedName(value = "userFollowInvestorFlag", alternate = ["starInvestorSubscribeFlag"])
    var userFollowInvestorFlag: Boolean? = false // 牛人的订阅状态

    /**
     * 视图对象
     */
    @Transient
    var localExtra: LocalExtra? = null
        get() {
            // The getter creates LocalExtra on first read and stores it, so it never returns null
            // and the !! in isSubscribed cannot throw.
            if (field == null) {
                field = LocalExtra()
            }
            return field
        }

    @JvmField
    var headSize: Long = 0
    var navOrReporedYield: Double? = null
    /* 用户身份 */
    var typeCode: Int = 0
        private set
    var typeInfo: String? = null
        private set
    /**
     * 是否显示等级开关 1-打开 0-关闭
     */
    var crmLevelSwitch = 0
        get() = if (MembershipModel.checkRegionAndLicense()) field else 0
    /**
     * 显示等级
     */
    var crmLevel = 1
    /**
     * 发帖数量
     */
    var tweetSize: Long = 0
        private set
    /**
     * 收藏数量
     */
    var favoriteSize: Long = 0
        private set
    var status: Int = 0
        private set
    /**
     * 位置
     */
    var location: String? = null
    /**
     * 用户个人标识ID
     */
    var hatId: String? = null
    /**
     * 用户个人标识显示文字
     */
    var hatName: String? = null
        private set
    /**
     * 用户个人标识图标
     */
    var hat: String? = null
    var gmtCreate: Long = 0
        private set
    var gmtModify: Long = 0
        private set
    /**
     * 选中佩戴的勋章
     */
    var currentWearingBadge: NewBadge? = null
    /**
     * 成就标签
     */
    var badges: List<Badge>? = null
        private set
    /**
     * 等级标签
     */
    var badgeLevel: Badge? = null
    /**
     * 成就标签数量
     */
    var badgeCounts: Int = 0
        private set

    var coverImage: String? = null
        private set
    /**
     * 简介
     */
    var introduction: String? = null
    /**
     * 管理的Symbol
     */
    var manageSymbols: Set<String>? = null
        private set
    var themeCounts: Int = 0
        private set
    /**
     * 投资风格
     */
    var investmentPhilosophy: String? = null
    var individualDisplayBadges: List<NewBadge>? = null
    /**
     * 用户标签
     */
    var userBadges: List<NewBadge>? = null
        private set
    /**
     * 用户标签数
     */
    var userBadgeCount: Int = 0
        private set
    /**
     * 提问数量
     */
    var questionSize: Int = 0
        private set
    /**
     * 版主标识
     */
    var moderator: Boolean = false
        private set
    /**
     * 超级版主标识
     */
    var superModerator: Boolean = false
        private set
    var holderType: String? = null
    var pinyin: String? = null
        private set

    /* Star investor */
    val medals: List<Medal> = ArrayList()
    /**
     * 是否是牛人
     */
    var starInvestorFlag: Boolean? = false
    var subscribeStarInvestorNum: Int = 0
    var starInvestorOrderShareNum: Int = 0
    var starInvestorFollowerNum: Int = 0

    /**
     * These display getters only format the stored counts and keep no state of their own.
     */
    val fanSizeDisplay: String
        get() = NumberUtil.formatBigNumberToEnNumber(fanSize)

    val headSizeDisplay: String
        get() = NumberUtil.formatBigNumberToEnNumber(headSize)

    /**
     * Posts and questions are shown as one total, for example 1200 tweets plus 300 questions
     * formats 1500.
     */
    val tweetSizeDisplay: String
        get() = NumberUtil.formatBigNumberToEnNumber(tweetSize + questionSize)

    val favoriteSizeDisplay: String
        get() = NumberUtil.formatBigNumberToEnNumber(favoriteSize)

    /**
     * Compares only id, so every other field may differ between two equal users.
     */
    override fun equals(other: Any?): Boolean {
        return other is User && other.id == id
    }

    /**
     * Hashes the same single field as equals, keeping the two consistent.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    val isSubscribed: Boolean
        get() = localExtra!!.isSubscribed

    val themeCountDisplay: String
        get() = NumberUtil.formatBigNumberToEnNumber(themeCounts.toLong())

    val badgeCountDisplay: String
        get() = NumberUtil.formatBigNumberToEnNumber(userBadgeCount.toLong())

    val subscribeCountDisplay: String
        get() = NumberUtil.formatBigNumberToEnNumber(subscribeStarInvestorNum.toLong())

    fun isSymbolModerator(symbol: String): Boolean {
        // An empty symbol fails before the role checks, so even a super moderator gets false.
        if (TextUtils.isEmpty(symbol)) {
            return false
        }
        // A super moderator counts as moderator of any non-empty symbol without looking at
        // manageSymbols.
        if (superModerator) {
            return true
        }
        val managed = manageSymbols
        if (moderator && managed != null) {
            for (s in managed) {
                // Matching ignores case, so "aapl" matches a managed "AAPL".
                if (symbol.equals(s, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    open val winRatioString: String
        get() {
            // A null percentage becomes NaN rather than zero, and the value is then divided by
            // 100, so 25.0 is passed on as 0.25.
            val winRation = winRationPercentage ?: Double.NaN
            return NumberUtil.doubleToPercentageString(winRation / 100)
        }

    /**
     * An inner class, so each instance is tied to the User that created it through the localExtra
     * getter.
     */
    inner class LocalExtra {
        /**
         * Stays null until isSubscribed is set, and this null is what marks the subscription as
         * unknown.
         */
        var isRealSubscribed: Boolean? = null

        // 设置时同步更新 isRealSubscribed
        @Deprecated("订阅状态应该是三态：已订、未订、未知；两态会在查询订阅状态时引发bug")
        var isSubscribed: Boolean = false
            set(value) {
                field = value
                // Mirrors the two-state flag into the nullable one, so setting the old flag also
                // sets the three-state field.
                isRealSubscribed = value
            }
    }
}
