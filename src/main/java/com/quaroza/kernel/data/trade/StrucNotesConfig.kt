/*
 * Gson fills FCN from the "FCN" key, and it may be null.
 */
package com.quaroza.kernel.data.trade

import com.google.gson.annotations.SerializedName

data class StrucNotesConfig(@SerializedName("FCN") val FCN:FCNConfig?)
