/*
 * Models shareholder listings: paged holder lists, holder details with child companies, and
 * institution type entries. HolderListItem rows carry display strings defaulting to "--", a
 * numeric percent where NEGATIVE_INFINITY means unknown, and date strings rebuilt from
 * periodEndDate on each read. HolderDetail and HolderList each have a JsonCompanion companion.
 */
package com.quaroza.kernel.data.quote.fundamental

import android.text.TextUtils
import base.stock.tools.JsonCompanion
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import java.io.Serializable

class ShareHolderData {

    class InstitutionItem {
        var institutionTypeId: Long = 0
        var institutionTypeName: String = "--"
    }

    class HolderDetail {
        var childCompanyList: List<HolderListItem>? = null
        var count: Long = 0
        var holderList: List<HolderListItem>? = null
        var size: Int = 0
        var totalPage: Long = 0
        var currentPage: Long = 0

        /**
         * True only when every holder has a known held percent number.
         */
        fun checkValidHeldPercent(): Boolean {
            // A null or empty holder list counts as invalid, so an empty page never reports valid
            // percents.
            if (CollectionUtil.isEmpty(holderList)) {
                return false
            }
            for (item in holderList!!) {
                // NEGATIVE_INFINITY is this field's default, so it means no percent was ever set.
                if (item.heldPercentNumber == Double.NEGATIVE_INFINITY) {
                    return false
                }
            }
            return true
        }

        companion object : JsonCompanion<HolderDetail>
    }

    class HolderListItem : Serializable {
        var periodEndDate: Long = 0 //日期
        var name: String = "--"        //股东姓名
        var held: String = "--"    //持仓数
        var heldChanged: String = "--"
        var heldPercent: String = "--" //持仓占比
            get() {
                if (TextUtils.isEmpty(field)) {
                    return "--"
                }
                return field
            }

        val date: String
            get() = TimeUtil.toString(periodEndDate, "yyyy/MM")

        val dateTime: String
            get() = TimeUtil.toDate(periodEndDate)

        /**
         * Stays NEGATIVE_INFINITY until assigned, which checkValidHeldPercent treats as unknown.
         */
        var heldPercentNumber: Double = Double.NEGATIVE_INFINITY

        var ownerId: Long = 0
    }


    class HolderList {
        var count: Long = 0      //总记录数
        var holderList: ArrayList<HolderListItem>? = null
        var size: Int = 0
        var totalPage: Int = 0 //总页数
        var currentPage: Int = 0
        var classifyList: List<InstitutionItem>? = null

        companion object : JsonCompanion<HolderList>
    }
}
