/*
 * Models a new-user welfare response and flattens its nested award data into lists for display.
 * Each nested holder defaults to a shared EMPTY instance. Both list getters return an empty list
 * when the response is not successful or when the holder is still that EMPTY instance.
 */
package com.quaroza.kernel.data.user

import base.stock.data.SafeDeserializer
import base.stock.tools.JsonCompanion

import com.google.gson.annotations.JsonAdapter
import com.quaroza.kernel.data.ActivityResponseBase
import com.quaroza.kernel.data.isSuccess

class NewBieWelfare : ActivityResponseBase() {

  @JsonAdapter(SafeDeserializer::class)
  var data: NewBieWelfareData = NewBieWelfareData.EMPTY

  fun getItemList(): List<NewBieWelfareAward> {
    // A failed response yields no items, whatever data holds.
    if (!isSuccess(this))
      return emptyList()
    // These checks compare by identity against the shared EMPTY instances, since none of these
    // classes overrides equals.
    if (data.awardData == NewBieWelfareAwardItems.EMPTY)
      return emptyList()
    val itemOpen = data.awardData.open
    val itemDeposit = data.awardData.deposit
    val result: MutableList<NewBieWelfareAward> = arrayListOf()
    // The open award comes first, then the deposit award; any award left at EMPTY is skipped, so
    // the list holds zero to two items.
    if (itemOpen != NewBieWelfareAward.EMPTY)
      result.add(itemOpen)
    if (itemDeposit != NewBieWelfareAward.EMPTY)
      result.add(itemDeposit)
    return result
  }

  fun getAwardConfigList(): List<AwardConfigListItem> {
    if (!isSuccess(this))
      return emptyList()
    if (data.awardConfigList == AwardConfigList.EMPTY)
      return emptyList()
    val itemOpen = data.awardConfigList.firstDeposit
    val itemDeposit = data.awardConfigList.openAccount
    val result: MutableList<AwardConfigListItem> = arrayListOf()

    // itemOpen holds the first-deposit tiers, so those come before the open-account tiers.
    result.addAll(itemOpen)

    result.addAll(itemDeposit)

    return result
  }

  companion object: JsonCompanion<NewBieWelfare>
}

/**
 * The new-user welfare campaign: the awards for opening an account and for the first deposit,
 * and the award tiers.
 */
class NewBieWelfareData {
  var awardData: NewBieWelfareAwardItems = NewBieWelfareAwardItems.EMPTY
  var awardConfigList: AwardConfigList = AwardConfigList.EMPTY

  companion object {
    @JvmField
    val EMPTY = NewBieWelfareData()
  }
}

class NewBieWelfareAwardItems {
  var open: NewBieWelfareAward = NewBieWelfareAward.EMPTY
  var deposit: NewBieWelfareAward = NewBieWelfareAward.EMPTY

  companion object {
    @JvmField
    val EMPTY = NewBieWelfareAwardItems()
  }
}

/**
 * One award: its title, what it is worth and its state.
 */
class NewBieWelfareAward {
  var title: String? = null
  var content: String? = null
  var status: String? = null

  companion object {
    @JvmField
    val EMPTY = NewBieWelfareAward()
  }
}

class AwardConfigList {
  var firstDeposit: List<AwardConfigListItem> = emptyList()
  var openAccount: List<AwardConfigListItem> = emptyList()

  companion object {
    @JvmField
    val EMPTY = AwardConfigList()
  }
}

/**
 * One award tier: the amount needed and the award for it.
 */
class AwardConfigListItem {
  var amount: Double = 0.0
  var award: String? = null
}
