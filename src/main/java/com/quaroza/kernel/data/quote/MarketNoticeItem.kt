/*
 * Notice entries parsed from a JSON array; getMarketClose keeps the ones typed "closed" and
 * returns them in reverse input order.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.GsonHelper
import base.stock.tools.data.CollectionUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class MarketNoticeItem {
    var id: String = ""
    var type: String = ""
    var outsideTitle: String = ""
    var title: String = ""
    var content: String = ""

    companion object {
        val TYPE_TOKEN_LIST: Type = object : TypeToken<ArrayList<MarketNoticeItem?>?>() {}.type

        fun fromJsonArray(jsonArray: String): List<MarketNoticeItem> {
            return GsonHelper.fromJson(jsonArray, TYPE_TOKEN_LIST)
        }

        fun getMarketClose(list: List<MarketNoticeItem>): List<MarketNoticeItem> {
            return when {
                !CollectionUtil.isEmpty(list) -> {
                    val closeList = list.filter { it.type == "closed" }
                    // An empty input or no "closed" items gives an empty list; otherwise the order
                    // is reversed, e.g. [A, B] becomes [B, A].
                    if (closeList.isEmpty()) emptyList<MarketNoticeItem>() else closeList.reversed()
                }
                else -> emptyList<MarketNoticeItem>()
            }
        }
    }
}
