/*
 * Holds one page of regular-investment list results with its filter groups, and turns those groups
 * into (value, code) pairs for pickers. Each helper reads only groups of one RITypes type. The
 * market, tag and sector helpers also narrow choices by a code, while getAllTypes puts the
 * all-types entry first.
 */
package com.quaroza.kernel.data.trade

data class RIListData(
        val totalPage: Int = 0,
        val page: Int = 1,
        val total: Int = 0,
        val items: List<RIListDataItem> = ArrayList(),
        val filters: List<RIFilterItem> = ArrayList(),
        val sortField: String? = null,
        val sort: String? = null,
        var requestId : Long = 0
){
    companion object{
        fun getAllTypes(filters: List<RIFilterItem>?): List<Pair<String, String>>{
            val allTypes = ArrayList<Pair<String, String>>()
            // A null filters list adds nothing, so the result then holds just the all-types entry.
            filters?.forEach { item ->
                if (item.type == RITypes.RIType.type) {
                    item.items?.forEach { type ->
                        allTypes.add(Pair(type.value, type.code))
                    }
                }
            }
            // Inserted at index 0 after the loop so the all-types entry always comes first; server
            // types [A, B] give [all, A, B].
            allTypes.add(0, RIListFilterParams.riHotTagAllType)
            return allTypes
        }

        fun getAllMarkets(filters: List<RIFilterItem>?, code: String): List<Pair<String, String>> {
            val markets = ArrayList<Pair<String, String>>()
            filters?.forEach { item ->
                if (item.type == RITypes.RIMarket.type) {
                    item.items?.forEach { market ->
                        if (code.isEmpty() || code == RIListFilterParams.riHotTagAllType.second || market.attrs.contains(code)) {
                            markets.add(Pair(market.value, market.code))
                        }
                    }
                }
            }
            // No all entry is added here, so null filters or no match give an empty list.
            return markets
        }

        fun getAllTags(filters: List<RIFilterItem>?, code: String): List<Pair<String, String>> {
            val tags = ArrayList<Pair<String, String>>()
            filters?.forEach { item ->
                if (item.type == RITypes.RITag.type) {
                    item.items?.forEach { tag ->
                        if (code.isEmpty() || code == RIListFilterParams.riHotTagAllType.second || tag.attrs.contains(code)) {
                            tags.add(Pair(tag.value, tag.code))
                        }
                    }
                }
            }

            return tags
        }

        fun getAllSectors(filters: List<RIFilterItem>?, code: String): List<Pair<String, String>> {
            val allSectors = ArrayList<Pair<String, String>>()

            filters?.forEach { item ->
                if (item.type == RITypes.RIIndustry.type) {
                    item.items?.forEach { sector ->
                        if (code.isEmpty() || code == RIListFilterParams.riHotTagAllType.second || sector.attrs.contains(code)) {
                            allSectors.add(Pair(sector.value, sector.code))
                        }
                    }
                }
            }
            return allSectors
        }
    }
}
