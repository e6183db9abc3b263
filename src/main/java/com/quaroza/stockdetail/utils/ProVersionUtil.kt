@file:JvmName("ProVersionUtil")

package com.quaroza.stockdetail.utils

import base.stock.data.IContract
import com.quaroza.stock.BaseUIPrefs

/**
 * Whether the stock detail page of the contract shows its pro layout: the edition the user chose
 * (BaseUIPrefs), except futures, whose page only has the pro layout.
 */
fun isProVersion(contract: IContract?): Boolean =
    BaseUIPrefs.isProVersion() || contract?.isFuture == true

@JvmName("isProVersionOf")
fun IContract.isProVersion(): Boolean = isProVersion(this)
