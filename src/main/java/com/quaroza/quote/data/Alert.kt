/*
 * Holds one quote alert as raw fields and turns it into display text. getAlternativeMessage reads
 * the threshold back through getAlertConditionJson, picks a label by the alert type's mode, and
 * formats the number with a unit taken from the contract. The companion parses alerts from JSON
 * and copies them field by field.
 */
package com.quaroza.quote.data

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.google.gson.reflect.TypeToken
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.quote.model.AlertModel
import com.quaroza.service.quote.R

import org.json.JSONObject

/**
 * category, alertType and frequency are stored as integer codes, and the get...Enum methods map
 * them to enums on each call.
 */
data class Alert(
  var id: Long = 0L,
  var market: String = "",
  var symbol: String = "",
  var secType: String = "",
  var category: Int = AlertCategory.PriceAlert.code,
  var alertType: Int = 1,
  var condition: AlertCondition? = null,
  var frequency: Int = 1,
  var message: String? = "",
  var enable: Boolean = true
) {
  fun getAlertCategoryEnum(): AlertCategory = AlertCategory.getCategoryFromCode(category)
  fun getAlertTypeEnum(): AlertType = AlertType.getGrandAlertTypeFromCode(alertType)
  fun getAlertFrequencyEnum(): AlertFrequency = AlertFrequency.getFrequencyFromCode(frequency)

  fun getAlertConditionJson(): JSONObject {
    val json = JSONObject()
    json.put("threshold", condition?.threshold)
    return json
  }

  private fun getThreshold(): Double {
    val json = getAlertConditionJson()
    // Falls back to 0.0 when the key is absent or not numeric, so a missing condition or threshold
    // is formatted as zero.
    return json.optDouble("threshold", 0.0)
  }

  fun getAlternativeMessage(contract: IBContract?): String {
    val threshold = getThreshold()
    val alertTypeEnum = getAlertTypeEnum()

    // Indicator alerts ignore the threshold: the text is the short title of each type decoded from
    // the code, each followed by a space, so two types give "A B " with a trailing space.
    if (AlertType.isGrandIndicatorAlert(alertTypeEnum)) {
      val alertTypeList = AlertType.getAlertTypesFromCode(alertType)
      var message = ""
      alertTypeList.forEach {
        message += "${it.getShortTitle()} "
      }
      return message
    } else {
      var title = alertTypeEnum.getTitleString()
      var imageThres: String? = ""
      var unit = ""

      // One mode branch sets the number and the unit; if none matches, both stay empty and the
      // result is the title followed by two spaces.
      if (AlertType.isInPriceMode(alertTypeEnum)) {
        unit = AlertModel.getCurrency(contract)
        imageThres = when (contract) {
          is StockDetail -> contract.formatPrice(threshold)
          else -> contract?.formatPrice(threshold)
        }
      } else if (AlertType.isInPercentageMode(alertTypeEnum)) {
        unit = ResourceUtil.getString(R.string.common_21)
        // Any commas are stripped from the region-formatted number.
        imageThres = NumberUtil.formatPrice(threshold, contract?.getRegion()).replace(",", "")
      } else if (AlertType.isInDecimalMode(alertTypeEnum)) {
        unit = when (alertTypeEnum) {
          AlertType.VolumeOver -> {
            // The CN and option checks come before the futures check, so a contract matching both
            // gets the thousand-lots label.
            when {
              contract?.isCn() == true || contract?.isOption() == true -> ResourceUtil.getString(R.string.common_k_lots)
              contract?.isFuture() == true -> ResourceUtil.getString(R.string.common_lots)
              else -> ResourceUtil.getString(R.string.common_k_shares)
            }
          }
          AlertType.TurnoverOver -> ResourceUtil.getString(R.string.common_million_s, AlertModel.getCurrency(contract))
          else -> {
            when {
              contract?.isFuture() == true || contract?.isOption() == true -> ResourceUtil.getString(R.string.common_lots)
              else -> ResourceUtil.getString(R.string.common_shares)
            }
          }
        }
        // Unlike the percentage branch, no region is passed to formatPrice here.
        imageThres = NumberUtil.formatPrice(threshold).replace(",", "")
      }

      return "${title} $imageThres $unit"
    }
  }

  companion object {
    fun fromJson(data: String?): Alert? = GsonHelper.fromJson(data, Alert::class.java)

    fun fromJsonArray(data: String?): List<Alert>? =
      GsonHelper.fromJson(data, object : TypeToken<List<Alert>>() {}.type)

    /**
     * A null input yields a default Alert; condition is assigned by reference, so the copy and the
     * source share one AlertCondition object.
     */
    fun clone(alert: Alert?): Alert {
      val instance = Alert()
      alert?.run {
        instance.id = id
        instance.market = market
        instance.symbol = symbol
        instance.secType = secType
        instance.category = category
        instance.alertType = alertType
        instance.condition = condition
        instance.frequency = frequency
        instance.message = message
        instance.enable = enable
      }
      return instance
    }
  }
}
