package com.quaroza.kernel.data.quote.fundamental

import com.google.gson.annotations.SerializedName

/**
 * Directors and executives of a company (GET /fundamental/company/manager/list and .../detail).
 */
data class DirectorExecutive(
    val `data`: DirectorExecutiveData? = null,
    val ret: Int? = null,
    val msg: String? = null,
    val serverTime: Long? = null,
)

data class DirectorExecutiveData(
    val directors: List<DirectorExecutiveInfo>? = null,
    val executives: List<DirectorExecutiveInfo>? = null,
)

/**
 * A director or executive (itemType 0), or a row made by the screen: a section header
 * (itemType 1) or a one-line text such as "no data" (itemType 2). Rows made by the screen carry
 * their text in [title], which [name] then returns.
 */
class DirectorExecutiveInfo(
    name: String? = null,
    /** Job title. */
    val position: String? = null,
    resume: String? = null,
    /** Yearly pay; 0 = undisclosed. */
    val salary: Int = 0,
    val currencyCode: String? = null,
    gender: String? = null,
    /** 0 = unknown. */
    val age: Int = 0,
    val itemType: Int = 0,
    val title: String = "",
) {
    @SerializedName("name")
    private val rawName: String? = name

    @SerializedName("resume")
    private val rawResume: String? = resume

    @SerializedName("gender")
    private val rawGender: String? = gender

    /** Set on a section header when people follow it. */
    var withTitle: Boolean = false

    val name: String get() = rawName ?: title

    val resume: String get() = rawResume.orEmpty()

    /** "f" female, "m" male, "" undisclosed. */
    val gender: String get() = rawGender.orEmpty()
}
