/*
 * Holds a user's profile settings and counts in nullable fields and turns them into one flat
 * JSONObject of statistics properties through AppStatsProperties. An instance can be filled with
 * build, while the companion supplies ready labels for the colour preference and the account
 * status that callers can store in the fields. toJSONProperties renames many fields, lets
 * MembershipModel add to the same object, and in non-online builds logs any value whose text form
 * is longer than 100 characters.
 */
package com.quaroza.kernel.data.user

import base.stock.tools.L
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.model.MembershipModel
import com.quaroza.kernel.utils.AppStatsProperties
import org.json.JSONObject

class UserProfileCons : AppStatsProperties {
  var nickName: String? = null//昵称
  var titleTranslate: String? = null  //标题翻译
  var contentTranslate: String? = null  //内容翻译
  var defaultTradeBtn: String? = null  //默认交易按钮
  var defaultSubChart: String? = null  //默认指标图类型
  var defaultCustomizeUS: String? = null  //默认自选股，美股
  var defaultCustomizeHK: String? = null  //默认自选股，港股
  var defaultCustomizeSI: String? = null //默认自选股，新加坡
  var defaultCustomizeAU: String? = null //默认自选股，澳股
  var defaultCustomizeCN: String? = null //默认自选股，A股
  var defaultCustomizeUK: String? = null //默认自选股，英股
  /**
   * Sent under the plural key "followers".
   */
  var follower: Long? = null
  var following: Long? = null
  var watchlistCount: Int? = null //自选股
  var level: Int? = null
  var homePage: String? = null
  var moduleConfiguration: String? = null
  var push: String? = null //push 设置
  var chartWithOvernight: String? = null// 夜盘开关
  var chartWithPrepost: String? = null //盘前盘后开关
  var guestId: String? = null
  var systemLanguage: String? = null//系统语言
  /**
   * Written twice, under "appLanguage" and "user_app_language".
   */
  var appLanguage: String? = null //app语言
  var edition: String? = null
  var license: String? = null
  var licenseBi: String? = null
  /**
   * Sent as "symbolPageType"; discover below goes out as "discoverTabType".
   */
  var stockDetailPage: String? = null //个股详情设置
  var discover: String? = null  //发现
  var region: String? = null
  var appChartHeight: Int? = null //app图表高度
  var appSkin: String? = null  //app皮肤
  /**
   * Companion getAppColorPref gives one of the two labels this field can hold.
   */
  var appColorPref: String? = null  //红涨绿跌、绿涨红跌
  var platform: String? = null
  var appName: String? = null
  var channel: String? = null //渠道
  /**
   * Sent as "systemFontScale".
   */
  var fontScale: Float? = null
  /**
   * Companion getStatus gives the label for this field.
   */
  var status: String? = null
  /**
   * Sent as "invitedBy".
   */
  var invitedCode: String? = null  //邀请码
  var mainChartIndicator: String? = null
  var subChartIndicator: String? = null
  var badge: String? = null

  /**
   * Fields left null are dropped, because org.json's put with a null value removes the key instead
   * of storing it. deviceId has no field and is read again on every call.
   */
  override fun toJSONProperties(): JSONObject {
    val properties = JSONObject()
    try {
      properties.put("region", region)
      properties.put("edition", edition)
      properties.put("license", license)
      properties.put("license_bi", licenseBi)
      properties.put("symbolPageType", stockDetailPage)
      properties.put("discoverTabType", discover)
      properties.put("status", status)
      properties.put("invitedBy", invitedCode)
      properties.put("watchlistCount", watchlistCount)
      properties.put("appChartHeight", appChartHeight)
      properties.put("appSkin", appSkin)
      properties.put("appLanguage", appLanguage)
      properties.put("appColorPref", appColorPref)
      properties.put("channel", channel)
      properties.put("following", following)
      properties.put("followers", follower)
      properties.put("level", level)
      properties.put("nickName", nickName)
      properties.put("titleTranslate", titleTranslate)
      properties.put("homePage", homePage)
      properties.put("moduleConfiguration", moduleConfiguration)
      properties.put("contentTranslate", contentTranslate)
      properties.put("push", push)
      properties.put("systemFontScale", fontScale)
      properties.put("appName", appName)
      properties.put("platform", platform)
      properties.put("badge", badge)
      properties.put("default_trade_button", defaultTradeBtn)
      properties.put("default_sub_chart", defaultSubChart)
      properties.put("default_customize_us", defaultCustomizeUS)
      properties.put("default_customize_hk", defaultCustomizeHK)
      properties.put("default_customize_si", defaultCustomizeSI)
      properties.put("default_customize_au", defaultCustomizeAU)
      properties.put("default_customize_cn", defaultCustomizeCN)
      properties.put("default_customize_uk", defaultCustomizeUK)
      properties.put("chart_prepost", chartWithPrepost)
      properties.put("chart_overnight", chartWithOvernight)
      properties.put("user_app_language", appLanguage)
      properties.put("user_system_language", systemLanguage)
      properties.put("guest_id", guestId)
      properties.put("deviceId", AndroidUtil.getDeviceId())
      properties.put("mainchart_indicator", mainChartIndicator)
      properties.put("subchart_indicator", subChartIndicator)

      // This runs before the length check, so anything added here is checked too.
      MembershipModel.addUserProfile(properties)

      if (!Volatiles.isOnlineVersion()) {
        // names() returns null for an empty object, so nothing is left to check.
        val keys = properties.names() ?: return properties
        for (i in 0 until keys.length()) {
          val key = keys.getString(i)
          // getString gives the text form of numbers, so the limit is on that text. For example, a
          // 120-character nickName is logged, but level 5 is not.
          val value = properties.getString(key)
          if (value.length > 100) {
            L.e("UserProfileCons属性" + keys.getString(i) + "值超长， 会导致上报失败！！！！！！ 上限为100")
          }
        }
      }
    } catch (ignore: Exception) {
      // An exception stops the remaining puts or checks, but the object built so far is still
      // returned and the caller never sees the exception.
      L.exception(ignore)
    }

    return properties
  }

  companion object {
    /**
     * Creates an empty instance and runs the block with it as receiver, so fields can be set by
     * name. JvmStatic lets Java call it on the class.
     */
    @JvmStatic
    fun build(block: UserProfileCons.() -> Unit): UserProfileCons {
      val cons = UserProfileCons()
      block.invoke(cons)
      return cons
    }

    /** Property form of [getAppColorPref]. */
    val appColorPref: String
      /**
       * The getter is renamed because its default JVM name, getAppColorPref, would clash with the
       * function below.
       */
      @JvmName("appColorPrefValue") get() = getAppColorPref()

    fun getAppColorPref(): String {
      // When KernelPrefs.isRedDown() is true, the label is green-up/red-down; otherwise it is
      // red-up/green-down.
      return if (KernelPrefs.isRedDown()) "绿涨红跌" else "红涨绿跌"
    }

    fun getStatus(isAnyLiveDeposit: Boolean, isAnyLiveOpened: Boolean, isTourist: Boolean): String {
      // The first true branch wins. For example, isAnyLiveDeposit = true with isTourist = true
      // still gives the deposit label.
      return when {
        isAnyLiveDeposit -> "入金"
        isAnyLiveOpened -> "开户"
        !isTourist -> "注册"
        else -> "匿名"
      }
    }
  }
}
