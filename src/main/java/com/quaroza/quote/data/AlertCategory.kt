/*
 * Maps stored integer alert-category codes to enum values and to their title string resources.
 */
package com.quaroza.quote.data

import androidx.annotation.StringRes
import com.quaroza.service.quote.R

enum class AlertCategory(val code: Int) {
  Null(0),
  PriceAlert(1),
  HandicapAlert(2),
  IndicatorAlert(3);

  @StringRes
  fun getTitleStringRes(): Int = when (this) {
    PriceAlert -> R.string.common_price_alert
    HandicapAlert -> R.string.common_handicap_alert
    IndicatorAlert -> R.string.common_index_alert_1
    else -> 0
  }

  companion object {
    /**
     * Any code other than 1, 2 or 3, including 0, maps to Null, whose title resource is 0.
     */
    fun getCategoryFromCode(code: Int): AlertCategory = when (code) {
      1 -> PriceAlert
      2 -> HandicapAlert
      3 -> IndicatorAlert
      else -> Null
    }

    fun isIndicatorCategory(category: AlertCategory): Boolean = category == IndicatorAlert
  }
}
