/*
 * A list row that is a section title, a header row or a data item, depending on which constructor
 * builds it. Data items copy a string map of quote fields, and two lazy properties turn that map
 * into a stock contract or an option contract the first time they are read. The static
 * validateItem checks that an item has data and, for a positive index, enough entries to reach it.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import com.quaroza.kernel.data.IBContract

class RankingListItem {

    var type: ItemType

    val headers: MutableList<String> = mutableListOf()

    val keys: MutableList<String> = mutableListOf()

    var data: MutableMap<String, String>? = null

    var sectionName: String? = null

    var stockListIndex: Int

    var desc: String? = null

    var id: String

    // 返回代表symbol=symbol，name=nameCN||name的IBContract
    val iBContract: IBContract by lazy {
        // Computed once on first read, so later changes to data do not change the cached contract.
        val nameCN = data?.get("nameCN")
        val name = data?.get("name")

        IBContract(
                data?.get("symbol"),
                nameCN ?: name ?: "",
                data?.get("market") ?: Region.getRegionStringBySymbol(data?.get("symbol")))
    }

    /**
     * Missing fields become empty strings, the symbol serves as both symbol and name, and the
     * region is derived from the symbol alone.
     */
    val optionData: IBContract by lazy {
        val symbol = data?.get("symbol") ?: ""
        val expireDate = data?.get("expireDate") ?: ""
        val strike = data?.get("strike") ?: ""
        val right = data?.get("right") ?: ""

        IBContract(
                symbol,
                symbol,
                Region.getRegionBySymbol(symbol),
                SecType.OPT,
                expireDate,
                strike,
                OptRight.get(right)
        )
    }

    enum class ItemType {
        SECTION, HEADER, ITEM

    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun validateItem(item: RankingListItem?, index: Int = -1): Boolean {
            // keys is a non-null list, so this check reduces to a non-null item with non-null
            // data.
            var isValid = item?.keys != null && item?.data != null
            // Only a positive index is checked: index 2 needs at least 3 keys and 3 data entries,
            // while 0 or the default -1 only checks presence.
            if (index > 0 && isValid) {
                isValid = (item?.keys?.size ?: 0) > index && (item?.data?.size ?: 0) > index
            }
            return isValid
        }
    }

    /**
     * Header row; a null headers list leaves headers empty.
     */
    constructor(headers: List<String>?, stockListIndex: Int, id: String) {
        this.type = ItemType.ITEM
        this.type = ItemType.HEADER
        this.headers.addAll(headers ?: listOf())
        this.stockListIndex = stockListIndex
        this.id = id
    }

    constructor(data: Map<String, String>?, keys: List<String>?, stockListIndex: Int, id: String) {
        this.type = ItemType.ITEM
        this.type = ItemType.ITEM
        this.keys.addAll(keys ?: listOf())
        // Entries are copied into a new map, so later edits to the caller's map do not reach this
        // item.
        this.data = hashMapOf()
        this.data?.putAll(data ?: mapOf())
        this.stockListIndex = stockListIndex
        this.id = id
    }

    /**
     * Section row carrying a title and description, with no data map.
     */
    constructor(sectionName: String?, stockListIndex: Int, desc: String?, id: String) {
        this.type = ItemType.ITEM
        this.type = ItemType.SECTION
        this.sectionName = sectionName
        this.stockListIndex = stockListIndex
        this.desc = desc
        this.id = id
    }


}
