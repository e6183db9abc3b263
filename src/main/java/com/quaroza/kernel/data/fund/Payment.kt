/*
 * Holds a fund plan's payment choices and picks one, either prime or a saved bank card, by the
 * fund service's stored preference.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils
import com.quaroza.kernel.KernelService

class Payment {

  //Multi-method payment switch
  var bankSupport = false
    private set
  var prime: PaymentPrime? = null
    private set
  val bankCards : List<PaymentBankCard> = listOf()

  fun hasMultiPaymentMethod(): Boolean = bankSupport

  fun getPaymentMethodByUserPref(): PaymentMethod? {
    // Prime wins over any stored card id; an unset prime or an unmatched card id gives null.
    if (KernelService.fundService.isRspUsingPrime) {
      return prime
    }
    if (!TextUtils.isEmpty(KernelService.fundService.rspBankCardId)) {
      return bankCards.find { bankCard: PaymentBankCard ->  bankCard.bankCardId ==  KernelService.fundService.rspBankCardId}
    }
    return null
  }
}
