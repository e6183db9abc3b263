/*
 * Carries a preset question and maps it onto a GPT-typed ContentExposure.
 */
package com.quaroza.kernel.data.community

import android.text.TextUtils
import com.quaroza.kernel.data.ContentExposure
import com.quaroza.kernel.data.ExposureType

class StockGptBean {
    var showAccess: Boolean = false
    var presetQuestionId: String? = null
    var presetQuestion: String? = null
    var presetQuestionRelationId: String? = null //相关presetQuestionId
    var presetQuestionScene: String? = null

    /**
     * A null or empty id or question text fails; showAccess and the other fields are not checked.
     */
    fun isValid() = !TextUtils.isEmpty(presetQuestionId) && !TextUtils.isEmpty(presetQuestion)

    /**
     * The exposure keeps a reference to this bean itself, so later changes to the bean show
     * through it.
     */
    fun toContentExposure(): ContentExposure = ContentExposure().apply {
        content = presetQuestion
        link = presetQuestionId
        exposureType = ExposureType.GPT.value
        stockGpt = this@StockGptBean
    }
}
