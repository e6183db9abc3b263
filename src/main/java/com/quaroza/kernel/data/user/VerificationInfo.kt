/*
 * Holds identity verification state parsed from JSON, with one integer code each for face, bank
 * card, address and overall verification, and turns those codes into checks and display text.
 * Codes 0 and 3 count as not verified, 1 as under review and 2 as passed. Any other code makes
 * every need check false and every text null.
 */
package com.quaroza.kernel.data.user

import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import com.google.gson.annotations.SerializedName
import com.quaroza.tigerkernel.R

/**
 * The SerializedName keys map the JSON snake_case names. The overall code comes from
 * "verification_status".
 */
data class VerificationInfo(
    @SerializedName("face_status") val faceStatus: Int,
    @SerializedName("bank_card_status") val bankStatus: Int,
    @SerializedName("address_status") val addressStatus: Int,
    @SerializedName("verification_status") val status: Int) {

    /**
     * True only for codes 0 to 3. For example, status 5 gives false here and in every other
     * overall check.
     */
    fun needVerifyUserInfo() = status == 0 || status == 1 || status == 2 || status == 3

    /**
     * Code 3, the resubmit state, is grouped with 0 as still unverified.
     */
    fun unVerifyInfo() = status == 0 || status == 3
    fun verifyInfoUnderReview() = status == 1
    fun isVerifyInfoPass() = status == 2
    fun verifyStatusText() = getStatusText(status)

    fun getBankStatusText() = getStatusText(bankStatus)

    fun isBankUnVerify() = bankStatus == 0 || bankStatus == 3

    fun isBankPass() = bankStatus == 2

    fun isNeedBank() = bankStatus == 0 || bankStatus == 1 || bankStatus == 2 || bankStatus == 3

    fun getFaceStatusText() = getStatusText(faceStatus)

    fun isFaceUnVerify() = faceStatus == 0 || faceStatus == 3

    fun isFaceApproved() = faceStatus == 2

    fun isNeedFace() = faceStatus == 0 || faceStatus == 1 || faceStatus == 2 || faceStatus == 3

    fun isNeedAddress() = addressStatus == 0 || addressStatus == 1 || addressStatus == 2 || addressStatus == 3

    fun isCertifiedAddress() = addressStatus == 2

    fun isUncertifiedAddress() = addressStatus == 0 || addressStatus == 3

    /**
     * Qualified with Companion so the call reaches the one-argument helper.
     */
    fun getAddressStatusText() = Companion.getAddressStatusText(addressStatus)

    companion object {
        fun fromJson(json: String) = GsonHelper.fromJson(json, VerificationInfo::class.java)

        // Shared by the overall, bank and face texts.
        fun getStatusText(status: Int): String? {
            return when (status) {
                0 -> ResourceUtil.getString(R.string.common_uncertified)
                1 -> ResourceUtil.getString(R.string.common_reviewing)
                2 -> ResourceUtil.getString(R.string.common_passed)
                3 -> ResourceUtil.getString(R.string.common_resubmit)
                else -> null
            }
        }

        // Differs from getStatusText only at code 2, which uses the certified wording instead of
        // passed.
        fun getAddressStatusText(status: Int): String? {
            return when (status) {
                0 -> ResourceUtil.getString(R.string.common_uncertified)
                1 -> ResourceUtil.getString(R.string.common_reviewing)
                2 -> ResourceUtil.getString(R.string.common_certified)
                3 -> ResourceUtil.getString(R.string.common_resubmit)
                else -> null
            }
        }
    }
}
