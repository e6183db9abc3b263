/*
 * Holds a user's membership entitlements as mapped from JSON keys by Gson; defaults apply when
 * keys are absent, and the booleans are writable only inside the class.
 */
package com.quaroza.kernel.data.membership

import com.google.gson.annotations.SerializedName

/**
 * 会员权益实体类
 */
class MembershipProduct {

    /**
     * 用户会员等级
     */
    @SerializedName("user_level")
    val userLevel: Int = 1

    /**
     * 是否是vip用户
     */
    @SerializedName("is_member")
    var isMember: Boolean = false
        private set

    /**
     * 是否是svip用户
     */
    @SerializedName("is_svip")
    var isSVip: Boolean = false
        private set

    /**
     * 会员 App 皮肤列表
     */
    @SerializedName("vip_app_skin")
    val vipAppSkin: List<MembershipVipAppSkin> = emptyList()

    /**
     * 分享私房战绩图会员皮肤
     */
    @SerializedName("share_position_skin")
    val sharePositionSkin: List<MembershipPositionSkin> = emptyList()

    /**
     * 是否有分享私房战绩图会员皮肤
     */
    @SerializedName("has_share_position_skin")
    var hasSharePositionSkin: Boolean = false
        private set

    /**
     * 黑金版会员
     */
    fun hasBlackGoldSkin(): Boolean {
        // Returns true at the first black-gold skin; an empty skin list yields false.
        vipAppSkin.forEach {
            if (it.isBlackGoldSkin()) return true
        }

        return false
    }

    // ---- call forms
    @JvmName("getUserLevelFn")
    fun getUserLevel(): Int = userLevel
}
