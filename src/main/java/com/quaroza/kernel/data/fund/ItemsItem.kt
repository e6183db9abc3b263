/*
 * Fund return entry that shows its return as signed percent text and, through toTest, copies
 * itself into a HomeRankListItem for a period title with a fixed name and description.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil

data class ItemsItem(
                  val returnValue: Double=0.0,
                  val productId: Int=0,
                  val name: String?=null,
                  val currency: String? =null,
                  val code: String? = null,
                  val title: String? = null,
                  val navList: List<NavItem>?=null
) {
   val returnValueString:String get() = NumberUtil.doubleToSignPercentageString(returnValue)

   fun toTest(title:String): HomeRankListItem {
      // A null navList becomes an empty list, because HomeRankListItem.navList does not accept
      // null.
      val navList = navList ?: listOf()
      return HomeRankListItem().also {
         // Code "ABC" and currency "USD" give "ABC.USD", which HomeRankListItem.currency splits
         // back into "USD".
         it.symbol = "$code.$currency"
         it.name = "富兰克林天然资源基金A USD 富兰克林天然资源基金A USD"
         it.period = title
         it.periodReturn = returnValue
         it.description = "这是一个测试的简单描述"
         it.navList = navList
      }
   }
}
