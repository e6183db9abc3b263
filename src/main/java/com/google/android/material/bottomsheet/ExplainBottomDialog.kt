package com.google.android.material.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView

import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

class ExplainBottomDialog: BaseBottomDialog(), View.OnClickListener{

    // Looked up on each read, so a second show fills the view it inflates anew.
    private val titleTv: TextView
        get() = customView.findViewById(R.id.title)

    private val contentTv: TextView
        get() = customView.findViewById(R.id.content)

    private val positiveBtn: TextView
        get() = customView.findViewById(R.id.positive_button)

    // Kept in the arguments, so a sheet recreated through the no-argument constructor (a rotation)
    // shows them again.
    var title: String
        get() = arguments?.getString("title") ?: ""
        set(value) = putText("title", value)
    var content: String
        get() = arguments?.getString("content") ?: ""
        set(value) = putText("content", value)
    var positiveText: String
        get() = arguments?.getString("positiveText") ?: ""
        set(value) = putText("positiveText", value)

    private fun putText(key: String, value: String) {
        (arguments ?: Bundle().also { arguments = it }).putString(key, value)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Must be set before super.onCreateDialog, which attaches customView, and before the views
        // below are read from it.
        customView = ViewUtil.newInstance(context, R.layout.bottom_dialog_explain)
        //set data
        titleTv.text = title
        // Empty strings hide the view instead of leaving a blank gap.
        titleTv.visibleOrGone(title.isNotEmpty())

        contentTv.text = content
        contentTv.visibleOrGone(content.isNotEmpty())

        positiveBtn.text = positiveText
        positiveBtn.setOnClickListener(this)
        positiveBtn.visibleOrGone(positiveText.isNotEmpty())

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onClick(v: View?) {
        if(v?.id == R.id.positive_button) dismiss()
    }

    companion object{
        /**
         * init runs on the new instance before it is returned; set title, content and positiveText
         * there, as onCreateDialog reads them.
         */
        @JvmStatic fun newInstance(init: ExplainBottomDialog.() -> Unit): ExplainBottomDialog {
            val dialog = ExplainBottomDialog()
            dialog.init()
            return dialog
        }
    }
}
