/*
 * Holds the data for one popup material and works out where tapping it should lead. jumpUrl
 * chooses between a web link and appRedirect based on linkType. For the web case,
 * linkAddrWithBffHost fills a {{name}} placeholder in dynamicJumpUrl with a domain taken from
 * RouteModel's domain config, and falls back to linkAddrLink otherwise. DEFAULT is one shared
 * empty instance.
 */
package com.quaroza.kernel.data

import android.text.TextUtils
import com.google.gson.JsonObject
import com.quaroza.kernel.model.RouteModel

class StreamPopupMaterialInfo {
    var materialId: String = ""
    var materialName: String = ""
    var materialType: String = ""
    var category: String = ""
    var children: String = ""
    var campaignId: String = ""
    var abGroup: String = ""
    var action: String = ""
    var appRedirect: String = ""//旧版的跳转拼接旧版schema
    var linkAddrLink: String = ""//新版的直接跳转
    var dynamicJumpUrl: String = ""

    var linkType: String = ""//h5 target
    var symbols: List<String> = listOf()
    var detailIds: List<String> = listOf()
    var image: String = ""
    var text: String = ""
    var description: String = ""
    var titleTextHint: String = ""
    var buttonTextHint: String = ""
    var riskWarning: String = ""

    var symbolsType: Int? = null

    var personalizedConfig: JsonObject? = null
    var startTime: Long = 0
    var endTime: Long = 0

    var categoryChildren: String = ""

    val jumpUrl: String
        get() = if ("h5" == linkType) {
            linkAddrWithBffHost
        } else {
            appRedirect
        }
    //将dynamicJumpUrl中的{{bizName}}替换为实际域名,dynamicJumpUrl优先级高于linkAddrLink
    val linkAddrWithBffHost: String
        get() {
            if (!TextUtils.isEmpty(dynamicJumpUrl)) {
                // Only the first "{{" and the first "}}" are searched, so just one placeholder
                // name is resolved. For example, "{{trade}}/path" yields bizName "trade", and a
                // configured domain D turns it into "D/path".
                val startIndex = dynamicJumpUrl.indexOf("{{", 0, false)
                val endIndex = dynamicJumpUrl.indexOf("}}", 0, false)

                if (startIndex >= 0 && endIndex >= 0) {
                    val bizName = dynamicJumpUrl.substring(startIndex + 2, endIndex)
                    if (!TextUtils.isEmpty(bizName)) {
                        val domainConfig = RouteModel.getDomainConfig()
                        val bizNameUrl = domainConfig?.getUrlByBusinessName(bizName)
                        if (!TextUtils.isEmpty(bizNameUrl)) {
                            // replace swaps every occurrence of that same placeholder, not just
                            // the first.
                            return dynamicJumpUrl.replace("{{${bizName}}}", bizNameUrl!!)
                        }
                    }
                }
            }
            // Reached when dynamicJumpUrl is empty, has no placeholder, names nothing, or the name
            // has no configured URL.
            return linkAddrLink
        }

    companion object {
        @JvmStatic
        val DEFAULT = StreamPopupMaterialInfo()
    }
}
