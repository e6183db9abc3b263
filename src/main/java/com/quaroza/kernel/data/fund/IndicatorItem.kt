/*
 * One fund indicator score, rendered as a styled sentence saying how far the fund exceeds similar
 * funds.
 */
package com.quaroza.kernel.data.fund

import android.text.Spannable

import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil

import com.quaroza.tigerkernel.R

data class IndicatorItem(
                  val key:String,
                  val name:String,
                  val percent: Double
){

   val exceedPercentSpannable get():Spannable{
      // toInt truncates toward zero, so 87.9 shows as "87%".
      val percentage = "${percent.toInt()}%"
      val text: String = ResourceUtil.getString(R.string.mobile_comm_common_exceed_similar_funds, percentage)
      // The same percentage text is passed as the part to style with the base color at size sp_15.
      return StringUtil.getSizedColorTextSpannable(
         text,
         ResourceUtil.getColor(R.color.base),
         R.dimen.sp_15,
         true,
         percentage
      )

   }

}
