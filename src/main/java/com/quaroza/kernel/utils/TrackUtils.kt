/*
 * Turns app objects such as accounts, contracts, popup materials, shares, searches, page views and
 * user actions into JSONObject property sets, and hands each set to
 * KernelService.getAndroidService(), mostly through track(eventName, properties). Many overloads
 * form short chains: the brief forms pass null or empty defaults down to one full form. The
 * behavior and action families build a props object (AppBehaviorPropes, ActionPropes,
 * PageViewPropes, ImpressionExposure), stamp a type or params on it, and route it through
 * onCommonEvent or onAction. Label helpers map account kind, SegType, PositionCostType and
 * contract kind to fixed Chinese labels, falling back to "--", "UNKNOWN", null or the empty
 * string. The view helpers attach listeners, so their events fire later, on touch or on text
 * change.
 */
package com.quaroza.kernel.utils

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import base.stock.data.SegType
import base.stock.tools.FontScaleContext
import base.stock.tools.L
import base.stock.tools.TigerThemeContext
import base.stock.tools.addOnTouchListener
import base.stock.tools.component.AndroidUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.account.Account
import org.json.JSONException
import org.json.JSONObject

object TrackUtils {
    const val STAT_MATERIAL_BANNER = "banner"

    /**
     * 用于记录打开开户流程是从哪里跳转过来的
     */
    var openAccountArriveFrom :String? = "unknown"

    /** Function form of the [openAccountArriveFrom] setter. */
    @JvmName("setOpenAccountArriveFromFn")
    fun setOpenAccountArriveFrom(from: String?) {
        // Assigns through the property's own setter. The function is compiled as
        // setOpenAccountArriveFromFn because the generated property setter already takes the JVM
        // name setOpenAccountArriveFrom with the same String signature, and the two would clash.
        openAccountArriveFrom = from
    }

    /**
     * Checks null first, then isIb, isOmnibus and isVirtual in that order, so an account that
     * reports several flags gets the first matching label. An account with none of the three flags
     * gets "UNKNOWN".
     */
    @JvmStatic
    fun getNameByAccount(account: Account?): String {
        return when {
            account == null -> {
                "--"
            }
            account.isIb -> {
                "环球账户"
            }
            account.isOmnibus -> {
                "综合账户"
            }
            account.isVirtual -> {
                "模拟账户"
            }
            else -> {
                "UNKNOWN"
            }
        }
    }

    /**
     * Joins a short account-kind prefix and the segment label with a hyphen. For example, an isIb
     * account with SegType.FUT gives "环球-期货". The segment label is computed even when account is
     * null, but it is unused in that case because "--" is returned.
     */
    @JvmStatic
    fun getStatsAccountType(account: Account?, type: SegType): String {
        val segType = getStatsName(type)
        return when {
            account == null -> {
                "--"
            }
            account.isIb -> {
                String.format("%s-%s", "环球", segType)
            }
            account.isOmnibus -> {
                String.format("%s-%s", "综合", segType)
            }
            account.isVirtual -> {
                String.format("%s-%s", "模拟", segType)
            }
            else -> {
                "UNKNOWN"
            }
        }
    }

    /**
     * A null input returns null. SEC, FUT, DIGI and FUND map to fixed labels, and any other
     * SegType constant maps to "UNKNOWN".
     */
    @JvmStatic
    fun getStatsName(segType: SegType?): String? {
        if (segType == null) return null
        return when(segType) {
            SegType.SEC -> {
                "证券"
            }
            SegType.FUT -> {
                "期货"
            }
            SegType.DIGI -> {
                "数字货币"
            }
            SegType.FUND -> {
                "基金"
            }
            else -> {
                "UNKNOWN"
            }
        }
    }

    /**
     * Same pattern as the SegType overload. A null input returns null, FIFO is passed through as
     * the literal "FIFO", and the unmatched branch gives "UNKNOWN".
     */
    @JvmStatic
    fun getStatsName(positionCostType: PositionCostType?): String? {
        if (positionCostType == null) return null

        return when (positionCostType) {
            PositionCostType.AVERAGE -> {
                "平均成本"
            }
            PositionCostType.FIFO -> {
                "FIFO"
            }
            PositionCostType.DIMINISH -> {
                "摊薄成本"
            }
            else -> {
                "UNKNOWN"
            }
        }
    }

    /**
     * The Contra check takes precedence over the omnibus FA check. Only when both are false does
     * the label come from getNameByAccount on currentAccountType(), so this can return "--" or
     * "UNKNOWN". getTradeService() is called again for each check.
     */
    @JvmStatic
    fun getCurrentAccountStatsName(): String {
        return if (KernelService.getTradeService().isUsingContra) {
            "Cash Boost账户"
        } else if (KernelService.getTradeService().isUsingOmnibusFA) {
            "综合账户FA"
        } else getNameByAccount(KernelService.getTradeService().currentAccountType())
    }

    /**
     * Ends a named timer through trackTimerEnd, passing null as the first argument and pageName as
     * the second. The properties are a JSONObject copied from params.
     */
    @JvmStatic
    fun onContentDetailEnd(pageName: String?, params: Map<String, String>?) {
        // With null params the timer is ended with no properties.
        if (params == null) {
            KernelService.getAndroidService().trackTimerEnd(null, pageName, JSONObject())
            return
        }
        val jsonObject = JSONObject()
        // Each entry is put separately, so a JSONException on one key is printed and the remaining
        // keys are still copied.
        for (key in params.keys) {
            try {
                jsonObject.put(key, params[key])
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        KernelService.getAndroidService().trackTimerEnd(null, pageName, jsonObject)
    }

    /**
     * Shortest share form: no actionId and no share material. It forwards to the four-argument
     * overload.
     */
    @JvmStatic
    fun onAppShare(id: String?,
                   type: String?,
                   channel: String?) {
        onAppShare(id, type, channel, null)
    }

    /**
     * Forwards with shareMaterial null, which selects the five-argument form, not the long form
     * with defaults.
     */
    @JvmStatic
    fun onAppShare(id: String?,
                   type: String?,
                   channel: String?,
                   actionId: String?) {
        onAppShare(id, type, channel, actionId, null)
    }

    /**
     * Builds the "appShare" event. shareID is read from shareIdCache at call time. On Android,
     * JSONObject.put with a null value removes the key, so any null argument here is simply absent
     * from the event.
     */
    @JvmStatic
    fun onAppShare(id: String?,
                   type: String?,
                   channel: String?,
                   actionId: String?,
                   shareMaterial : String?){
        try {
            val properties = JSONObject()
            properties.put("uuid", id)
            properties.put("type", type)
            properties.put("shareTo", channel)
            properties.put("shareID", KernelService.getAndroidService().shareIdCache)
            properties.put("shareMaterial", shareMaterial)
            // actionID is added only when it is non-null and non-empty, so an empty string is
            // dropped as well.
            if (!TextUtils.isEmpty(actionId)) {
                properties.put("actionID", actionId)
            }
            KernelService.getAndroidService().track("appShare", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onAppShare(id: String?,
                   type: String?,
                   channel: String?,
                   actionId: String?,
                   shareMaterial : String?,
                   subType: String? = "",
                   shareSign: Boolean? = true,
                   shareWaterMask: Boolean? = true,
                   shareEmojiId: String? = "",
                   shareText : String? = "",
                   sharePnl : String? = ""){
        try {
            val properties = JSONObject()
            properties.put("uuid", id)
            properties.put("type", type)
            properties.put("shareTo", channel)
            properties.put("shareID", KernelService.getAndroidService().shareIdCache)
            properties.put("shareMaterial", shareMaterial)
            if (!TextUtils.isEmpty(actionId)) {
                properties.put("actionID", actionId)
            }
            // The defaults are non-null ("" and true), so these keys are always present unless a
            // caller passes null explicitly.
            properties.put("sub_type", subType)
            properties.put("share_sign", shareSign)
            properties.put("share_watermark", shareWaterMask)
            properties.put("share_emoticon", shareEmojiId)
            properties.put("shareText", shareText)
            properties.put("share_pnl", sharePnl)
            KernelService.getAndroidService().track("appShare", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends "dataStats" for a popup material. It returns with no event when material or its
     * materialInfo is null, and any exception, including one from _localGroupKey, is printed and
     * the event dropped.
     */
    @JvmStatic
    fun onDataStats(material: StreamPopupMaterial?, action: MaterialAction?, type: String?) {
        try {
            // abGroup defaults to "" and is read before the material null check, so ab_group is
            // never null in the event.
            var abGroup = ""
            if (material?.materialSettings != null) {
                abGroup = material.materialSettings?.abGroup ?: ""
            }
            if (material == null) {
                return
            }
            val info = material.materialInfo ?: return
            val properties = JSONObject()
            properties.put("uuid", info.materialId)
            properties.put("type", type)
            properties.put("description", info.description)
            properties.put("actionID", KernelService.getAndroidService().actionIdCache)
            var actionName: String? = null
            // A null action leaves actionName null, so the "action" key is removed by put and is
            // absent from the event.
            if (action != null) {
                when (action) {
                    MaterialAction.SHOW -> {
                        actionName = "展示"
                    }
                    MaterialAction.CLICK -> {
                        actionName = "点击"
                    }
                    MaterialAction.CLOSE -> {
                        actionName = "关闭"
                    }
                }
            }
            properties.put("action", actionName)
            properties.put("material_type", info.materialType)
            properties.put("material_name", info.materialName)
            properties.put("material_firstclass", info.category)
            properties.put("material_secondclass", info.children)
            // Symbols are joined with commas, for example ["AAPL","TSLA"] gives "AAPL,TSLA". The
            // key is omitted when the collection is empty.
            if (!CollectionUtil.isEmpty(info.symbols)) {
                properties.put("material_symbol", TextUtils.join(",", info.symbols))
            }
            properties.put("material_activityid", info.campaignId)
            properties.put("ab_group", abGroup)
            properties.put("configured_url", info.jumpUrl)
            val groupType = material._localGroupKey.groupType
            // The position key is added only for a non-empty groupType. The lookup can still
            // return "", which is then stored as is.
            if (!TextUtils.isEmpty(groupType)) {
                properties.put("material_position", findMaterialPosition(groupType))
            }
            KernelService.getAndroidService().track("dataStats", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a material group key to a page label. Null, unlisted keys, and the
     * depositGuideBanner/registerBanner branch all leave the result as "". Several keys share a
     * label; for example, traderPopup and tradePositionAds both give "交易tab".
     */
    private fun findMaterialPosition(groupType: String?): String {
        var position = ""
        if (groupType != null) {
            when (groupType) {
                "SGipoNotification", "HKipoNotification", "USipoNotification" -> {
                    position = "ipo申购"
                }
                "homePageAds", "homePageDepositGuideMap", "homePageLoginGuideMap", "homePageOpenAccountGuideMap" -> {
                    position = "首页"
                }
                "SGipoAds", "HKipoAds", "USipoAds" -> {
                    position = "发现tab"
                }
                "noDepositGuideMap", "noOpenAccountGuideMap", "tradePositionAds" -> {
                    position = "交易tab"
                }
                "topBanner" -> {
                    position = "首页Banner"
                }
                "depositGuideBanner", "registerBanner" -> {
                }
                "appFundDetailAds" -> {
                    position = "APP基金详情页"
                }
                "appQuoteDetailAds" -> {
                    position = "APP个股详情页"
                }
                "appNewsDetailAds", "appPostsDetailAds" -> {
                    position = "社区tab"
                }
                "appLoadedPopup", "appLoadingImage" -> {
                    position = "开屏"
                }
                "communityFeedAds" -> {
                    position = "Feed"
                }
                "mineAds" -> {
                    position = "我的tab"
                }
                "quotationTopBanner" -> {
                    position = "行情页"
                }
                "searchPageAds" -> {
                    position = "搜索页面"
                }
                "traderPopup" -> {
                    position = "交易tab"
                }
            }
        }
        return position
    }

    /**
     * Forwards with type, targetID and targetName null, so only "word" is sent.
     */
    @JvmStatic
    fun onSearch(word: String?) {
        onSearch(word, null, null, null)
    }

    /**
     * Sends "search". word is always put, so it is absent only when null. The other three are
     * added only when non-empty, and any exception is printed and the event dropped.
     */
    @JvmStatic
    fun onSearch(word: String?, type: String?, targetID: String?, targetName: String?) {
        try {
            val properties = JSONObject()
            properties.put("word", word)
            if (!TextUtils.isEmpty(type)) {
                properties.put("type", type)
            }
            if (!TextUtils.isEmpty(targetID)) {
                properties.put("targetID", targetID)
            }
            if (!TextUtils.isEmpty(targetName)) {
                properties.put("targetName", targetName)
            }
            KernelService.getAndroidService().track("search", properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * openNotification 启动事件埋点
     */
    @JvmStatic
    fun trackAppOpenNotification(extra: String?, notificationTitle: String?, notificationContent: String?) {
        // extra is a JSON string whose "sf_data" field is itself a JSON string, parsed a second
        // time below. Empty or null extra skips both parses and sends only the title and content.
        var jsonObjectData: JSONObject? = null
        try {
            if (!TextUtils.isEmpty(extra)) {
                jsonObjectData = JSONObject(extra)
            }
            val jsonObject = JSONObject()
            // The "\$" escape makes the stored key begin with a literal dollar sign.
            // sf_plan_audience_id below is the only sf_ key stored without it.
            jsonObject.put("\$sf_msg_title", notificationTitle)
            jsonObject.put("\$sf_msg_content", notificationContent)
            if (jsonObjectData != null) {
                val sfData: String = jsonObjectData.optString("sf_data")
                if (!TextUtils.isEmpty(sfData)) {
                    val sfDataObject = JSONObject(sfData)
                    jsonObject.put("\$sf_msg_id", sfDataObject.optString("sf_msg_id"))
                    jsonObject.put("\$sf_plan_id", sfDataObject.optString("sf_plan_id"))
                    // Android's optString coerces a JSON null to the text "null", and that case is
                    // skipped. A missing key yields "", which passes this check and is stored.
                    if ("null" != sfDataObject.optString("sf_plan_audience_id"))
                        jsonObject.put("sf_plan_audience_id", sfDataObject.optString("sf_plan_audience_id"))
                    jsonObject.put("\$sf_link_url", sfDataObject.optString("sf_link_url"))
                    jsonObject.put("\$sf_plan_strategy_id", sfDataObject.optString("sf_plan_strategy_id"))
                    jsonObject.put("\$sf_plan_type", sfDataObject.optString("sf_plan_type"))
                    jsonObject.put("\$sf_strategy_unit_id", sfDataObject.optString("sf_strategy_unit_id"))
                }
            }
            // A parse failure in extra or sf_data throws before this line, so the whole event,
            // including title and content, is dropped, and the catch block is empty.
            KernelService.getAndroidService().track("AppOpenNotification", jsonObject)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a raw JSONObject as "appBehavior". A null argument is dropped by onCommonEvent.
     */
    @JvmStatic
    fun onAppBehavior(properties: JSONObject?) {
        onCommonEvent("appBehavior", properties)
    }

    /**
     * Wraps type and name in a two-argument AppBehaviorPropes.
     */
    @JvmStatic
    fun onAppBehavior(type: String?, name: String?) {
        onAppBehavior(AppBehaviorPropes(type, name))
    }

    /**
     * Uses no type suffix and appends the account-kind suffix to key.
     */
    @JvmStatic
    fun onAppBehavior(account: Account?, key: String?) {
        onAppBehavior(account, "", key, true)
    }

    /**
     * Keeps the account-kind suffix on the name and adds typeSuffix to the type.
     */
    @JvmStatic
    fun onAppBehavior(account: Account?, typeSuffix: String, key: String?) {
        onAppBehavior(account, typeSuffix, key, true)
    }

    /**
     * No type suffix. The suffix flag decides whether the name gets the account-kind tag.
     */
    @JvmStatic
    fun onAppBehavior(account: Account?, key: String?, suffix: Boolean) {
        onAppBehavior(account, "", key, suffix)
    }

    /**
     * Every account-based overload ends here, with no model. A null result from makeBehaviorPropes
     * becomes null JSON, and no event is sent.
     */
    @JvmStatic
    fun onAppBehavior(account: Account?, typeSuffix: String, key: String?, suffix: Boolean) {
        onAppBehavior(makeBehaviorPropes(null, account, typeSuffix, key, suffix))
    }

    /**
     * Builds behavior props from an account. Example: an isOmnibus account, typeSuffix "基金", key
     * "buy" and suffix true give type "综合账户-基金" and name "buy-综合". With suffix false, the name is
     * key unchanged. A null account, or one with none of the three flags, returns null.
     */
    @JvmStatic
    fun makeBehaviorPropes(model: String?, account: Account?, typeSuffix: String, key: String?, suffix: Boolean): AppBehaviorPropes? {
        var type: String? = null
        var name: String? = null

        if (null == account) {
            return null
        } else if (account.isIb) {
            type = "环球账户"
            name = key
        } else if (account.isOmnibus) {
            type = "综合账户"
            name = key
        } else if (account.isVirtual) {
            type = "模拟账户"
            name = key
        }

        when {
            type == null -> return null
            !TextUtils.isEmpty(typeSuffix) -> type = "$type-$typeSuffix"
        }

        when {
            suffix -> {
                when {
                    account.isIb -> name = String.format("%s-%s", key, "环球")
                    account.isOmnibus -> name = String.format("%s-%s", key, "综合")
                    account.isVirtual -> name = String.format("%s-%s", key, "模拟")
                    else -> return null
                }
            }
        }
        when {
            // A non-empty model selects the three-argument constructor. Otherwise the model is
            // dropped and the two-argument form is used.
            !TextUtils.isEmpty(model) -> return AppBehaviorPropes(model, type, name)
        }

        return AppBehaviorPropes(type, name)
    }

    /**
     * An empty typeSuffix leaves the type unchanged. Otherwise the parts are hyphen-joined, for
     * example "A" and "B" give type "A-B".
     */
    @JvmStatic
    fun onAppBehaviorWithSuffix(type: String, typeSuffix: String, name: String?) {
        when {
            TextUtils.isEmpty(typeSuffix) -> onAppBehavior(AppBehaviorPropes(type, name))
            else -> onAppBehavior(AppBehaviorPropes("$type-$typeSuffix", name))
        }
    }


    /**
     * Sets param1 and param2 on three-part props (model, type, name) and sends them as
     * "appBehavior".
     */
    @JvmStatic
    fun onAppBehaviorWithParam12(eventModel: String?, eventType: String?, eventName: String?, param1: String?, param2: String?) {
        val appBehaviorPropes = AppBehaviorPropes(eventModel, eventType, eventName)
        appBehaviorPropes.setParam1(param1)
        appBehaviorPropes.setParam2(param2)
        onAppBehavior(appBehaviorPropes)
    }

    /**
     * Same as the model form, but with the two-argument constructor, so no model is set.
     */
    @JvmStatic
    fun onAppBehaviorWithParam12(eventType: String?, eventName: String?, param1: String?, param2: String?) {
        val appBehaviorPropes = AppBehaviorPropes(eventType, eventName)
        appBehaviorPropes.setParam1(param1)
        appBehaviorPropes.setParam2(param2)
        onAppBehavior(appBehaviorPropes)
    }

    /**
     * setParams receives the map as given, including null when it is omitted.
     */
    @JvmStatic
    fun onAppBehavior(eventModel: String?, eventType: String?, eventName: String?, params: Map<String, Any>? = null) {
        val appBehaviorPropes = AppBehaviorPropes(eventModel, eventType, eventName)
        appBehaviorPropes.setParams(params)
        onAppBehavior(appBehaviorPropes)
    }

    /**
     * A call with two Strings resolves to onAppBehavior(type, name), not to this form, because
     * Kotlin prefers the overload without defaults. This form is reached only when params is
     * passed.
     */
    @JvmStatic
    fun onAppBehavior(eventType: String?, eventName: String?, params: Map<String, Any>? = null) {
        val appBehaviorPropes = AppBehaviorPropes(eventType, eventName)
        appBehaviorPropes.setParams(params)
        onAppBehavior(appBehaviorPropes)
    }


    fun onAppBehavior(eventName: String, params: Map<String, Any>? = null){
        val appBehaviorPropes =AppBehaviorPropes(params)
        val jsonObject = appBehaviorPropes.toJSONProperties()
        onCommonEvent(eventName,jsonObject)
    }

    /**
     * Uses the same flag order as getNameByAccount, but returns null for a null account or one
     * with no matching flag, instead of "--" or "UNKNOWN".
     */
    @JvmStatic
    fun getAppBehaviorType(account: Account?): String? {
        var type: String? = null
        val accountType = account
        if (accountType != null) {
            when {
                accountType.isIb -> type = "环球账户"
                accountType.isOmnibus -> type = "综合账户"
                accountType.isVirtual -> type = "模拟账户"
            }
        }

        return type
    }

    /**
     * Shared sink for the behavior events. It drops the call when the name is null or empty, or
     * when properties is null. The !! below cannot throw, because TextUtils.isEmpty returns true
     * for null.
     */
    @JvmStatic
    fun onCommonEvent(eventName: String?, properties: JSONObject?) {
        if (TextUtils.isEmpty(eventName) || properties == null) {
            return
        }

        val androidService = KernelService.getAndroidService()
        androidService.track(eventName!!, properties)
        L.sensor("Sensors", properties.toString())
    }

    /**
     * Null props, or props whose toJSONProperties() gives null, reach onCommonEvent as null and
     * send nothing.
     */
    @JvmStatic
    fun onAppBehavior(properties: AppBehaviorPropes?) {
        onCommonEvent("appBehavior", properties?.toJSONProperties())
    }

    /**
     * Action props are also sent under the "appBehavior" event name, not "action".
     */
    @JvmStatic
    fun onAppAction(properties: AppActionPropes?) {
        onCommonEvent("appBehavior", properties?.toJSONProperties())
    }

    /**
     * Passes model "交易", typeSuffix "基金" and suffix false. For example, a virtual account with key
     * "k" gives type "模拟账户-基金" and name "k".
     */
    fun onTradeFund(account: Account?, key: String?) {
        onAppBehavior(makeBehaviorPropes("交易", account, "基金", key, false))
    }

    /**
     * Sends "trade" with symbol, market/product type and account kind. It returns with no event
     * for a null account or contract, or for an account matching none of the three flags.
     */
    @JvmStatic
    fun onTrade(account: Account?, orderContract: IBContract?) {
        if (null == account || orderContract == null) {
            return
        }

        try {
            val accountType: String
            when {
                account.isIb -> accountType = "环球账户"
                account.isOmnibus -> accountType = "综合账户"
                account.isVirtual -> accountType = "模拟账户"
                else -> return
            }

            val orderType = getContractTypeString(orderContract)
            val properties = JSONObject()
            properties.put("symbol", orderContract.key)
            properties.put("type", orderType)
            properties.put("account", accountType)

            KernelService.getAndroidService().track("trade", properties)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stocks are labelled by market (US, A-share, HK, London, Singapore); other contracts are
     * labelled by product, tested in order option, warrant, callable bull/bear, future, fund. The
     * first match wins. A null contract or no match returns "".
     */
    @JvmStatic
    fun getContractTypeString(contract: IBContract?): String {
        if (contract != null) {
            if (contract.isStock) {
                when {
                    contract.isUs -> return "美股"
                    contract.isCn -> return "A股"
                    contract.isHk -> return "港股"
                    contract.isUk -> return "伦敦"
                    contract.isSi -> return "新加坡"
                    else -> return ""
                }
            } else {
                when {
                    contract.isOption -> return "期权"
                    contract.isWAR -> return "窝轮"
                    contract.isIOPT -> return "牛熊证"
                    contract.isFuture -> return "期货"
                    contract.isFund -> return "基金"
                    else -> return ""
                }
            }
        } else {
            return ""
        }
    }


    /**
     * Forwards with no extra properties.
     */
    @JvmStatic
    fun onTogglePortfolio(page: String?,
                          addPortfolio: Boolean,
                          contract: IBContract?) {
        onTogglePortfolio(page, addPortfolio, contract, null)
    }

    /**
     * Sends "SelfselectStock" only for a non-null contract and a non-empty page. selfstatus
     * records whether the contract was added to or removed from the watchlist.
     */
    fun onTogglePortfolio(page: String?,
                          addPortfolio: Boolean,
                          contract: IBContract?,
                          map: Map<String, String>?) {
        if (contract == null || TextUtils.isEmpty(page)) {
            return
        }

        try {
            val type = getContractTypeString(contract)
            val properties = JSONObject()
            properties.put("symbol", contract.key)
            properties.put("type", type)
            properties.put("selfstatus", if (addPortfolio) "添加自选" else "取消自选")
            properties.put("actPage", page)
            // Extra map entries are put after the fixed keys, so an entry named, for example,
            // "type" overwrites the computed contract type. Entries with an empty key or value are
            // skipped.
            if (!CollectionUtil.isEmpty(map)) {
                for ((k, v) in map!!) {
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        properties.put(k, v)
                    }
                }
            }

            KernelService.getAndroidService().track("SelfselectStock", properties)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isIbND is checked before isIbFD. The result is null for a null account or when neither flag
     * is set.
     */
    @JvmStatic
    fun getIbByAccount(account: Account?): String? {
        var ib: String? = null
        if (account != null) {
            if (account.isIbND) ib = "ND"
            else if (account.isIbFD) ib = "FD"
        }

        return ib
    }

    /**
     * Sends "impression" only when the props and their JSON are both non-null.
     */
    @JvmStatic
    fun onImpression(properties: AppStatsProperties?) {
        if (properties == null) return
        val json = properties.toJSONProperties() ?: return
        KernelService.getAndroidService().track("impression", json)
    }

    /**
     * Shares the "impression" event name with onImpression. Only the props type differs.
     */
    @JvmStatic
    fun onImpressionExposure(properties: ImpressionExposure?) {
        if (properties == null) return
        val json = properties.toJSONProperties() ?: return
        KernelService.getAndroidService().track("impression", json)
    }

    /**
     * Exposure of a part (component) of a page: an "impression" event with actionType "exposure"
     * ([ImpressionExposure]).
     */
    @JvmStatic
    @JvmOverloads
    fun onExposurePage(page: String?, component: String?, params: Map<String, Any>? = null) {
        // @JvmOverloads adds a Java form without params, which passes null.
        onImpressionExposure(ImpressionExposure(page, component, params))
    }

    /**
     * Forwards the platform string to the Android service's own login hook. No JSONObject is built
     * here.
     */
    @JvmStatic
    fun onLoginEvent(platform: String){
        KernelService.getAndroidService().onLoginEvent(platform)
    }


    /**
     * Sends "contentProduce", skipping null props or null JSON.
     */
    @JvmStatic
    fun onContentProduce(properties: AppStatsProperties?) {
        if (properties == null) return
        val json = properties.toJSONProperties() ?: return
        KernelService.getAndroidService().track("contentProduce", json)
    }

    @JvmStatic
    @JvmOverloads
    fun onPageView(component: String?, arriveFrom: String? = null, params: Map<String, Any>? = null) {
        val propes = PageViewPropes(component, arriveFrom, params)
        propes.setParams(params)
        onPageView(propes)
    }

    /**
     * Sends "page_view", skipping null props or null JSON.
     */
    @JvmStatic
    fun onPageView(properties: PageViewPropes?) {
        if (properties == null) return
        val json = properties.toJSONProperties() ?: return
        KernelService.getAndroidService().track("page_view", json)
    }

    /**
     * Stamps "leave_page" after setting params and sends through onAction as an "action" event.
     */
    @JvmStatic
    fun onLeavePage(page: String?, component: String?, params: Map<String, Any>? = null) {
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        propes.setActionType("leave_page")
        onAction(propes)
    }

    /**
     * Each of these page/component forms builds fresh ActionPropes, sets params, and delegates to
     * the matching props overload, which stamps the action type.
     */
    @JvmStatic
    fun onActionClick(page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionClick(propes)
    }

    @JvmStatic
    fun onActionDropDownSelection(page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionDropDownSelection(propes)
    }

    @JvmStatic
    fun onActionScreenShot(page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionScreenShot(propes)
    }

    @JvmStatic
    fun onActionPopup(page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionPopup(propes)
    }

    @JvmStatic
    fun onActionLongPress(page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionLongPress(propes)
    }

    @JvmStatic
    fun onActionInput(page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionInput(propes)
    }

    @JvmStatic
    fun onActionSwitch(page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionSwitch(propes)
    }

    @JvmStatic
    fun onActionSlide( page: String?, component: String?, params: Map<String, Any>? = null){
        val propes = ActionPropes(page, component)
        propes.setParams(params)
        onActionSlide(propes)
    }

    /**
     * apply returns the same instance, so the type is written onto the caller's object. A reused
     * ActionPropes keeps the last type stamped. A null input reaches onAction and is dropped.
     */
    @JvmStatic
    fun onActionClick(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("click") })
    }

    @JvmStatic
    fun onActionDropDownSelection(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("dropdown_selection") })
    }

    @JvmStatic
    fun onActionScreenShot(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("screenshot") })
    }

    @JvmStatic
    fun onActionLongPress(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("long_press") })
    }

    @JvmStatic
    fun onActionInput(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("input") })
    }

    @JvmStatic
    fun onActionSwitch(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("switch") })
    }

    @JvmStatic
    fun onActionSlide(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("slide") })
    }

    @JvmStatic
    fun onActionPopup(properties: ActionPropes?) {
        onAction(properties?.apply { if (this!= null) this.setActionType("pop_up") })
    }

    /**
     * Sends the same "dropdown_selection" type as onActionDropDownSelection. The two names differ
     * only in capitalisation.
     */
    @JvmStatic
    fun onActionDropdownSelection(properties: ActionPropes?){
        onAction(properties?.apply { if (this!= null) this.setActionType("dropdown_selection") })
    }

    /**
     * Stamps "content_edit". No page/component convenience form exists for this type.
     */
    @JvmStatic
    fun onActionContentEdit(properties: ActionPropes?){
        onAction(properties?.apply { if (this!= null) this.setActionType("content_edit") })
    }

    /**
     * Sends every non-null ActionPropes as the "action" event. The JSON from toJSONProperties is
     * passed straight to track.
     */
    @JvmStatic
    fun onAction(properties: ActionPropes?) {
        if (properties == null) return
        val json = properties.toJSONProperties()
        KernelService.getAndroidService().track("action", json)
    }

    /**
     * The three material events that onDataStats turns into action labels (show, click, close).
     */
    enum class MaterialAction {
        SHOW,
        CLICK,
        CLOSE
    }

    /**
     * Wraps the fixed page in a lambda so both click forms share one listener path.
     */
    @JvmStatic
    fun trackActionClick(view: View,
                         page: String?,
                         component: String?,
                         params: Map<String, Any>? = null) {
        trackActionClick(view, { page }, component, params)
    }

    /**
     * The page is looked up when the touch happens, from the view's context, not when the listener
     * is attached.
     */
    @JvmStatic
    fun trackPageActionClick(view: View, component: String?, params: Map<String, Any>? = null){
        trackActionClick(view, { getCurrentPage(view.context) } , component, params)
    }

    /**
     * Unwraps only one layer of FontScaleContext or TigerThemeContext. If the result is still not
     * an Activity, it falls back to AndroidUtil.getCurrentActivity(), and returns null when that
     * is null too.
     */
    @JvmStatic
    fun getCurrentPage(context: Context): String? {
        // 去掉字体缩放和主题的包装，取原始 Context
        val originalContext = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        val activity = originalContext as? Activity ?: AndroidUtil.getCurrentActivity() ?: return null
        return TrackPageUtils.getPagePosition(activity)
    }

    /**
     * Sends a click event on every ACTION_UP, whether or not the release counts as a click. The
     * lambda returns false for every event. The page and params are evaluated at each release.
     */
    @JvmStatic
    fun trackActionClick(view: View,
                         getPage: () -> String?,
                         component: String?,
                         params: Map<String, Any>? = null) {
        view.addOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                onActionClick(getPage.invoke(), component, params)
            }
            false
        }
    }

    /**
     * Fixed-page form; it wraps the page in a lambda.
     */
    @JvmStatic
    fun trackActionInput(view: EditText,
                         page: String?,
                         component: String?,
                         params: Map<String, Any>? = null) {
        trackActionInput(view, { page }, component, params)
    }

    /**
     * Unlike getCurrentPage, there is no current-activity fallback. If the unwrapped context is
     * not an Activity, no watcher is attached at all. The Activity is captured now, and its page
     * position is read each time the watcher fires.
     */
    @JvmStatic
    fun trackPageActionInput(view: EditText,
                             component: String?,
                             params: Map<String, Any>? = null) {
        val context = view.context
        // 去掉字体缩放和主题的包装，取原始 Context
        val originalContext = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        val activity = originalContext as? Activity ?: return
        trackActionInput(view, { TrackPageUtils.getPagePosition(activity) }, component, params)
    }

    /**
     * Reports one input event per attachment: the first text change made while the EditText has
     * focus sends the event, then the watcher removes itself. Changes made without focus, such as
     * a programmatic setText, are ignored and keep the watcher attached.
     */
    fun trackActionInput(view: EditText,
                         getPage: () -> String?,
                         component: String?,
                         params: Map<String, Any>? = null) {
        view.addTextChangedListener(object : TextWatcher{

            override fun afterTextChanged(s: Editable?) {
                if (view.hasFocus()) {
                    onActionInput(getPage.invoke(), component, params)
                    // The removal is deferred with post until after the current afterTextChanged
                    // callback returns, so the watcher list is not changed while the EditText is
                    // still delivering this callback.
                    view.post {
                        view.removeTextChangedListener(this)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        })
    }
}
