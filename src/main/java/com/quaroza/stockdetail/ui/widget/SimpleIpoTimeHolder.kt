/*
 * Fills a compact IPO timeline card from an optional contract, IPO detail and grey-market detail.
 * bindData picks a layout from which details are non-null: five stages when both are present, four
 * with IPO data only, three with grey data only. With neither, only the US pending text may be
 * written. Each layout writes the date texts and gives TimelineView a max and a whole-stage
 * progress. It adds a fractional part that calProgressSecondary computes from the server clock,
 * then marks reached labels as selected and colours the current one through
 * setTimelineItemTextColor.
 */
package com.quaroza.stockdetail.ui.widget

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.ipo.IpoDetail
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.GreyDetail
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.widget.TimelineView
import com.quaroza.stockdetail.R

/**
 * Every view is looked up once here, so itemView must contain all of these ids; label views and
 * date views come in pairs, one pair per timeline stage.
 */
open class SimpleIpoTimeHolder(val itemView: View) {
  private val vIpoTimelineLayout: LinearLayout = itemView.findViewById(R.id.ipo_timeline_layout)
  private val vTextOpenProspectus: TextView = itemView.findViewById(R.id.text_open_prospectus)
  private val vTimeOpenProspectus: TextView = itemView.findViewById(R.id.time_open_prospectus)
  private val txtOffering: TextView = itemView.findViewById(R.id.txt_offering)
  private val txtOfferingTime: TextView = itemView.findViewById(R.id.txt_offering_time)
  private val vTextPurchaseEnd: TextView = itemView.findViewById(R.id.text_purchase_end)
  private val vTimePurchaseEnd: TextView = itemView.findViewById(R.id.time_purchase_end)
  private val vTextWinningDate: TextView = itemView.findViewById(R.id.text_winning_date)
  private val vTimeWinningDate: TextView = itemView.findViewById(R.id.time_winning_date)
  private val vTextGreyTrading: TextView = itemView.findViewById(R.id.text_grey_trading)
  private val vTimeGreyTrading: TextView = itemView.findViewById(R.id.time_grey_trading)
  private val vTextListing: TextView = itemView.findViewById(R.id.text_listing)
  private val vTimeListing: TextView = itemView.findViewById(R.id.time_listing)
  private val vTimelineView: TimelineView = itemView.findViewById(R.id.timeline_view)

  init {
    // Puts the theme's explanation icon at the end of the grey-trading label, hinting at the tap
    // action set just below.
    vTextGreyTrading.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromAttr(vTextGreyTrading, R.attr.explanationIcon), null)
    vTextGreyTrading.setOnClickListener {
      ICommunityNavigations.startGreyMarketInfoPage(it.context)
    }
  }

  open fun bindData(contract: IBContract?, ipoDetail: IpoDetail?, greyDetail: GreyDetail?) {
    // 美股全部显示待定
    if (contract != null && contract.isUs) {
      val pendingText = ResourceUtil.getString(R.string.common_to_be_confirmed)
      vTimeOpenProspectus.text = pendingText
      txtOfferingTime.text = pendingText
      vTimePurchaseEnd.text = pendingText
      vTimeWinningDate.text = pendingText
      vTimeListing.text = pendingText
    }

    // IPO layout: the prospectus row is hidden and the offering, purchase-end and winning rows are
    // shown.
    if (ipoDetail != null) {
      gone(vTextOpenProspectus)
      gone(vTimeOpenProspectus)

      visible(txtOffering)
      visible(txtOfferingTime)
      visible(vTextPurchaseEnd)
      visible(vTimePurchaseEnd)
      visible(vTextWinningDate)
      visible(vTimeWinningDate)

      vTimeOpenProspectus.text = ipoDetail.simpleOpenProspectusDateString
      txtOfferingTime.text = ipoDetail.simplePurchaseBeginDateString
      vTimePurchaseEnd.text = ipoDetail.simplePurchaseEndDateString
      vTimeWinningDate.text = ipoDetail.simpleWinningDateString
      vTimeListing.text = ipoDetail.simpleListingDateString

      if (greyDetail != null) {
        visible(vTextGreyTrading)
        visible(vTimeGreyTrading)

        vTimeGreyTrading.text = greyDetail.simpleGreyMarketDateString()

        // Stages are offering, purchase end, winning, grey trading and listing. Checks run from
        // the latest stage backwards, so the first true one wins, and the fraction fills the gap
        // towards the next stage; e.g. purchase begun but not ended gives progress 1 plus the
        // elapsed share between begin and end.
        vTimelineView.setMax(5)
        if (ipoDetail.hasListed()) {
          vTimelineView.setProgress(5, 0f)
        } else if (greyDetail.hasGreyOpened()) {
          // The fraction is measured from grey close, so it stays 0 while the grey session is
          // still open.
          vTimelineView.setProgress(4, calProgressSecondary(greyDetail.getGreyCloseTimestamp(), ipoDetail.listedTimestamp))
        } else if (ipoDetail.hasAllotmented()) {
          vTimelineView.setProgress(3, calProgressSecondary(ipoDetail.allotmentedTimestamp, greyDetail.getGreyOpenTimestamp()))
        } else if (ipoDetail.hasPurchaseEnd()) {
          vTimelineView.setProgress(2, calProgressSecondary(ipoDetail.purchaseEndTimestamp, ipoDetail.allotmentedTimestamp))
        } else if (ipoDetail.hasPurchaseBegan()) {
          vTimelineView.setProgress(1, calProgressSecondary(ipoDetail.purchaseBeganTimestamp, ipoDetail.purchaseEndTimestamp))
        } else {
          vTimelineView.setProgress(0, 0f)
        }

        // Label at index i is selected once stage i+1 is reached, and only the label equal to the
        // current progress gets the activated colour; e.g. progress 3 selects offering, purchase
        // end and winning, with winning coloured as current.
        arrayOf(txtOffering, vTextPurchaseEnd, vTextWinningDate, vTextGreyTrading, vTextListing)
          .forEachIndexed { index, textView ->
            textView.isSelected = index + 1 <= vTimelineView.progress
            setTimelineItemTextColor(textView, vTimelineView.progress == index + 1)
          }
        // Date views follow the same selection but keep their own text colour.
        arrayOf(txtOfferingTime, vTimePurchaseEnd, vTimeWinningDate, vTimeGreyTrading, vTimeListing)
          .forEachIndexed { index, textView ->
            textView.isSelected = index + 1 <= vTimelineView.progress
          }

      } else {
        gone(vTextGreyTrading)
        gone(vTimeGreyTrading)

        // Without grey data the grey stage drops out, so the allotment fraction runs to listing
        // instead of to grey open.
        vTimelineView.setMax(4)
        if (ipoDetail.hasListed()) {
          vTimelineView.setProgress(4, 0f)
        } else if (ipoDetail.hasAllotmented()) {
          vTimelineView.setProgress(3, calProgressSecondary(ipoDetail.allotmentedTimestamp, ipoDetail.listedTimestamp))
        } else if (ipoDetail.hasPurchaseEnd()) {
          vTimelineView.setProgress(2, calProgressSecondary(ipoDetail.purchaseEndTimestamp, ipoDetail.allotmentedTimestamp))
        } else if (ipoDetail.hasPurchaseBegan()) {
          vTimelineView.setProgress(1, calProgressSecondary(ipoDetail.purchaseBeganTimestamp, ipoDetail.purchaseEndTimestamp))
        } else {
          vTimelineView.setProgress(0, 0f)
        }

        // Same index-to-stage mapping as above, over four labels.
        arrayOf(txtOffering, vTextPurchaseEnd, vTextWinningDate, vTextListing)
          .forEachIndexed { index, textView ->
            textView.isSelected = index + 1 <= vTimelineView.progress
            setTimelineItemTextColor(textView, vTimelineView.progress == index + 1)
          }
        arrayOf(txtOfferingTime, vTimePurchaseEnd, vTimeWinningDate, vTimeListing)
          .forEachIndexed { index, textView ->
            textView.isSelected = index + 1 <= vTimelineView.progress
          }
      }
    } else if (greyDetail != null) {
      // ipo 无，grey 有
      visible(vTextOpenProspectus)
      visible(vTimeOpenProspectus)

      gone(txtOffering)
      gone(txtOfferingTime)
      gone(vTextPurchaseEnd)
      gone(vTimePurchaseEnd)
      gone(vTextWinningDate)
      gone(vTimeWinningDate)

      visible(vTextGreyTrading)
      visible(vTimeGreyTrading)

      vTimeOpenProspectus.text = greyDetail.simpleOpenProspectusDateString
      vTimeGreyTrading.text = greyDetail.simpleGreyMarketDateString()
      vTimeListing.text = greyDetail.simpleListingDateString

      // Grey-only layout has three stages: prospectus open, grey trading and listing.
      vTimelineView.setMax(3)
      if (greyDetail.hasListed()) {
        vTimelineView.setProgress(3, 0f)
      } else if (greyDetail.hasGreyOpened()) {
        vTimelineView.setProgress(2, calProgressSecondary(greyDetail.getGreyCloseTimestamp(), greyDetail.getListedTimestamp()))
      } else if (greyDetail.hasProspectusOpened()) {
        vTimelineView.setProgress(1, calProgressSecondary(greyDetail.getOpenProspectusTimestamp(), greyDetail.getGreyOpenTimestamp()))
      } else {
        vTimelineView.setProgress(0, 0f)
      }

      // Index i maps to stage i+1 here too, over the three grey-only labels.
      arrayOf(vTextOpenProspectus, vTextGreyTrading, vTextListing)
        .forEachIndexed { index, textView ->
          textView.isSelected = index + 1 <= vTimelineView.progress
          setTimelineItemTextColor(textView, vTimelineView.progress == index + 1)
        }
      arrayOf(vTimeOpenProspectus, vTimeGreyTrading, vTimeListing)
        .forEachIndexed { index, textView ->
          textView.isSelected = index + 1 <= vTimelineView.progress
        }
    }
  }

  /**
   * Returns how far the server time lies between start and end, clamped to 0..1; non-positive
   * timestamps or an end not after start give 0. Example: start 1000, end 3000, server time 1500
   * gives 500 / 2000 = 0.25; server time 3000 or later gives 1.
   */
  private fun calProgressSecondary(start: Long, end: Long): Float {
    if (start <= 0 || end <= 0 || end <= start) return 0f
    val serverTime = BaseQuoteTime.serverTime
    if (serverTime >= end) return 1f
    if (serverTime > start) {
      // Multiplying by 1f first makes the division floating point, so a partial interval does not
      // truncate to 0.
      return (serverTime - start) * 1f / (end - start)
    }
    return 0f
  }

  /**
   * The current stage gets a single theme colour, while the others use a colour state list that
   * can react to the isSelected flag the caller sets.
   */
  private fun setTimelineItemTextColor(textView: TextView, select: Boolean) {
    if (select) {
      textView.setTextColor(ResourceUtil.getColorFromTheme(textView.context, R.attr.colorActivatedTimelineIndicator))
    } else {
      textView.setTextColor(ResourceUtil.getColorStateListFromAttr(textView.context, R.attr.textColorSimpleIpoTimeline))
    }
  }
}
