package com.quaroza.kernel.data

/**
 * The materials (banners, dialogs, toasts) the stream server returns, by group.
 */
class StreamPopupData {
    var groupTypeList: List<StreamPopupItem> = emptyList()

    companion object {
        /**
         * The key under which a group's materials are counted locally: one per group and account
         * type.
         */
        @JvmStatic
        fun getLocalGroupKey(groupType: String, account: String): StreamPopupLocalGroupKey =
            StreamPopupLocalGroupKey("${groupType}_$account", groupType)
    }
}

/**
 * The local key of a material group (see StreamPopupData.getLocalGroupKey).
 */
data class StreamPopupLocalGroupKey(val key: String, val groupType: String)

/**
 * The key of materials that belong to no group yet.
 */
val emptyLocalGroupKey = StreamPopupLocalGroupKey("", "")

/**
 * A material group of the stream server, by its group name.
 */
interface IStreamPopupGroup {
    val group: String
}

/**
 * How often a material may show: once, once a day, every time, up to a number of times, or picked
 * at random among the group (display is the server's value).
 */
enum class StreamPopupDisplayType(val display: String) {
    Empty(""),
    Once("ONCE"),
    EveryDay("EVERY_DAY"),
    EveryShow("EVERY_SHOW"),
    Limited("LIMITED"),
    Random("RANDOM"),
}

/**
 * Settings of a material group: whether its materials take turns (sequence).
 */
class PopupGroupSettings {
    var isSequence: Boolean = true

    /** How many times a day the group may show; 0 = no limit. */
    var everyDayTimes: Int = 0

    /** The page the group's dialogs lead to, if any. */
    var location: String? = null

    companion object {
        @JvmField
        val DEFAULT = PopupGroupSettings()
    }
}

/**
 * Settings of one material: how often it may show.
 */
class PopupItemSettings {
    var displaySettings: DisplaySettings = DisplaySettings()

    /** The A/B test group the material belongs to, reported with its statistics; "" when none. */
    var abGroup: String? = null

    /** The popup's layout style, "A", "B" or "C" (header height and image of the IPO popup). */
    var styleGroup: String? = null

    class DisplaySettings {
        var display: String = ""
        var maxTimes: Int = -1

        /** 1: the material shows a close button; any other value (default 0) hides it. */
        var forceClose: Int = 0

        val isShowCloseButton: Boolean
            get() = forceClose == 1

        val displayType: StreamPopupDisplayType
            get() = StreamPopupDisplayType.values().find { it.display == display } ?: StreamPopupDisplayType.Empty

        /** Shown on the n-th day only ("NTH_DAY"); such materials are reported as forbidden after. */
        val isNthDayType: Boolean
            get() = display == "NTH_DAY"
    }

    companion object {
        @JvmField
        val DEFAULT = PopupItemSettings()
    }
}

/**
 * Requests of the stream server that name the user (uuid) or a material.
 */
class StreamUuidRequest(val uuid: String? = com.quaroza.kernel.oauth.AccountKernelModel.getUuid())

class StreamPopupDeleteRequest(val materialId: String, val uuid: String? = com.quaroza.kernel.oauth.AccountKernelModel.getUuid())

class StreamDeepLinkRequest(val link: String?, val uuid: String? = com.quaroza.kernel.oauth.AccountKernelModel.getUuid())

class StreamRecommendationRequest(val isSwitchOn: Boolean, val uuid: String? = com.quaroza.kernel.oauth.AccountKernelModel.getUuid())

/**
 * Whether personalised recommendations are on.
 */
class StreamRecommendationConfig {
    var isSwitchOn: Boolean = true
}
