package com.quaroza.kernel.data.account

import base.stock.tools.GsonHelper
import com.google.gson.annotations.SerializedName

/**
 * The user's professional-investor status for quotes (from the server's customer profile, or set
 * by the H5 questionnaire through the JS bridge). Unknown until the questionnaire was answered.
 */
class AccountProfessional {
    @SerializedName(value = "professional", alternate = ["is_professional", "isProfessional"])
    private var professional: Boolean? = null

    @SerializedName(value = "questionnaireDone", alternate = ["questionnaire_done", "is_questionnaire_done"])
    private var questionnaireDone: Boolean? = null

    fun isProfessional(): Boolean = professional == true

    fun setProfessional(professional: Boolean) {
        this.professional = professional
    }

    /** The questionnaire was answered: the server says so, or a professional status is known. */
    fun isQuestionnaireDone(): Boolean = questionnaireDone ?: (professional != null)

    fun setQuestionnaireDone(done: Boolean) {
        questionnaireDone = done
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): AccountProfessional? = GsonHelper.fromJson(json, AccountProfessional::class.java)
    }
}
