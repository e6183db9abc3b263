/*
 * Fills a course card from an OptionCourse: thumbnail, formatted duration, title and an optional
 * status badge. It then sets a click listener that logs a tracking event and opens the video
 * detail for the course gid. The listener is replaced on every bindData call, so a recycled row
 * always navigates to the item it shows now.
 */
package com.quaroza.quote.ui.market.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.media.ImageLoaderUtil
import base.stock.widget.SimpleViewHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.quaroza.kernel.data.community.OptionCourse
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.ICommunityNavigations

class FCNInvestGuileHolder(itemView: View) : SimpleViewHolder(itemView) {

  private val thumb = itemView.findViewById<RoundedImageView>(R.id.imv_thumb)
  private val status = itemView.findViewById<TextView>(R.id.txt_status)
  private val playIcon = itemView.findViewById<ImageView>(R.id.imv_play_icon)
  private val duration = itemView.findViewById<TextView>(R.id.txt_duration)
  private val title = itemView.findViewById<TextView>(R.id.txt_title)

  fun bindData(item: OptionCourse) {
    ImageLoaderUtil.displayImageWithHolder(item.url, thumb)
    duration.text = TimeUtil.secondsToHMS(item.duration)
    // A duration of 0 or less hides both the duration text and the play icon, so only timed
    // courses look playable.
    duration.visibleOrGone(item.duration > 0L)
    playIcon.visibleOrGone(item.duration > 0L)
    title.text = item.title
    val status = this.status
    // statuses 1..3 get a status badge
    if (arrayOf(1, 2, 3).contains(item.status)) {
      status.visible()
      this.status.text = item.getStatusDisplayString()
      // Status 1, 2 and 3 each get their own background drawable from getStatusBgDrawable.
      this.status.background = getStatusBgDrawable(item.status)
      this.status.setTextColor(item.getStatusDisplayTextColor())
    } else {
      status.gone()
    }
    itemView.setOnClickListener {
      TrackUtils.onActionClick("FCN专区", "投资指引内容点击")
      ICommunityNavigations.startVideoDetail(itemView.context, item.gid, null)
    }
  }

  /**
   * Returns null for any status outside 1 to 3, but bindData calls it only for those three.
   */
  private fun getStatusBgDrawable(status: Int): Drawable? {
    return when (status) {
      1 -> ResourceUtil.getDrawable(R.drawable.bg_home_college_new)
      2 -> ResourceUtil.getDrawable(R.drawable.bg_live_status_prepare)
      3 -> ResourceUtil.getDrawable(R.drawable.bg_home_college_learning)
      else -> null
    }
  }

}
