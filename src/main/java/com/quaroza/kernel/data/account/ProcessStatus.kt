/*
 * Holds the account-opening progress shown to the user: the Process state, step labels and current
 * index, button text, link, fund verification state and an optional description. dotStatus maps
 * the state to a localized label, and two factories build initial and error states that point at
 * the open-account URL.
 */
package com.quaroza.kernel.data.account

import base.stock.tools.ResourceUtil
import com.google.gson.annotations.SerializedName
import com.quaroza.tigerkernel.R

class ProcessStatus(
    status: Process,
    btnText: String,
    stepCurrent: Int,
    fundVerifyStatus: FundVerifyStatus,
    link: String,
    step: List<String>,
    description: String? = null
) {
    var status: Process

    /**
     * SerializedName maps snake_case JSON keys, and fields without it use their own names.
     */
    @SerializedName("step_current")
    var stepCurrent = 0

    @SerializedName("btn_text")
    var btnText: String

    @SerializedName("fund_verify_status")
    var fundVerifyStatus: FundVerifyStatus
    var step: List<String>
    var link: String
    var description: String?


    init {
        this.status = status
        this.btnText = btnText
        this.stepCurrent = stepCurrent
        this.fundVerifyStatus = fundVerifyStatus
        this.link = link
        this.step = step
        this.description = description
    }


    /**
     * Recomputed on each read from status. States not listed, including UNACCOUNT and ERROR from
     * the factories, give an empty string, and APPROVED and AUDITING share one label.
     */
    val dotStatus: String
        get() = when (status) {
            Process.ACTIVATING -> ResourceUtil.getString(R.string.common_activating)
            Process.CLOSED -> ResourceUtil.getString(R.string.common_dormant)
            Process.OPENED -> ResourceUtil.getString(R.string.common_opened)
            Process.INVALID -> ResourceUtil.getString(R.string.common_refill_information)
            Process.APPROVED, Process.AUDITING -> ResourceUtil.getString(R.string.common_reviewing)
            Process.CONTINUE -> ResourceUtil.getString(R.string.common_opening_1)
            else -> ""
        }

    companion object {
        @JvmStatic
        fun defaultStatus(): ProcessStatus {
            return ProcessStatus(
                Process.UNACCOUNT, ResourceUtil.getString(
                    R.string.common_open_account_2
                ), 0, FundVerifyStatus.UNSUBMIT, Status2.URL_OPEN_ACCOUNT, ArrayList()
            )
        }

        @JvmStatic
        fun errorStatus(): ProcessStatus {
            return ProcessStatus(
                Process.ERROR, ResourceUtil.getString(
                    R.string.common_open_account_2
                ), 0, FundVerifyStatus.UNSUBMIT, Status2.URL_OPEN_ACCOUNT, ArrayList()
            )
        }
    }
}
