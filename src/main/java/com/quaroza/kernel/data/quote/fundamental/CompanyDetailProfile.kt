/*
 * Wraps a company profile response: an envelope of msg, ret and serverTime around a DataBean of
 * address, contact, staff count and founding year. fromJson maps the whole string in one
 * GsonHelper call.
 */
package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper
import kotlin.jvm.JvmStatic

data class CompanyDetailProfile(
    val data: DataBean,
    val msg: String,
    val ret: Int,
    val serverTime: Long
) {
    data class DataBean(
        val address: String?,
        val companyId: Int,
        val employeeNum: Int?,
        val officeFax: String?,
        val officePhone: String?,
        val yearFounded: Int?,
        val zipCode: String?,
    )

    companion object {
        /**
         * Lets Java callers use CompanyDetailProfile.fromJson without going through Companion.
         */
        @JvmStatic
        fun fromJson(json: String): CompanyDetailProfile? {
            return GsonHelper.fromJson(json, CompanyDetailProfile::class.java)
        }
    }
}
