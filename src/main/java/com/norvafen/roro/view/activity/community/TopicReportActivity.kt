/*
 * Lets the user report a topic by choosing one or more reason labels and typing a remark, then
 * submits both through the shared community view model. Every text view under the content
 * container becomes a toggle whose tag records whether it is selected. On submit, the checks run
 * in order (remark, then reasons, then topic id) before a report body is built from the selected
 * labels' texts. A success dialog closes the screen when confirmed; any other result code shows
 * its message.
 */
package com.norvafen.roro.view.activity.community

import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityTopicReportBinding
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.OptionOpenSucceedDialog
import com.norvafen.roro.viewmodel.CommunityViewModel
import com.torteren.lib_api.result.TopicReportBody

class TopicReportActivity :
    AppBaseActivity<ActivityTopicReportBinding>(ActivityTopicReportBinding::inflate) {

    private val viewModel: CommunityViewModel by viewModels()

    /**
     * Set from the intent in onInit; getIntExtra returns 0 when the "topicId" extra is absent, so
     * 0 means no topic was passed.
     */
    private var topicId: Int? = 0

    /**
     * Keeps repeated submissions from attaching a second observer to the same LiveData, which
     * would show the dialog or tip twice per result.
     */
    private var reportObserved = false

    override fun onInit() {
        topicId = intent.getIntExtra("topicId", 0)
    }

    override fun initView() {
        initItemClick(binding.llContent)
        binding.apply {
            imgBack.setOnClickListener {
                finish()
            }
            btnApply.setOnClickListener {
                onPostClick()
            }
        }
    }

    private fun initItemClick(parent: ViewGroup) {
        // Walks the tree recursively, so label text views nested inside inner layouts also become
        // toggles.
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            if (view is ViewGroup) {
                initItemClick(view)
            }
            if (view is TextView) {
                view.setOnClickListener {
                    onItemClick(view)
                }
            }
        }
    }

    private fun onItemClick(tv: TextView) {
        switchItemState(tv)
    }

    // The view's tag holds its selection state as "true" / "false"
    private fun switchItemState(textView: TextView) {
        // A view with no tag yet is treated as unselected, so its first tap selects it.
        if (textView.tag == "true") {
            textView.setTextColor(this.getColor(R.color.mar_black))
            textView.background = AppCompatResources.getDrawable(
                this,
                R.drawable.drawable_report_btn_unselected_bg
            )
            textView.tag = "false"
        } else {
            textView.setTextColor(this.getColor(R.color.static_white))
            textView.background = AppCompatResources.getDrawable(
                this,
                R.drawable.drawable_report_btn_selected_bg
            )
            textView.tag = "true"
        }
    }

    private fun getReportContent(): String {
        val builder = StringBuilder()
        val isSelected = "true"
        // The chosen reasons' texts joined by commas: with tv1 and tv3 selected, tv1's text, a
        // comma, then tv3's text.
        if (binding.tv1.tag == isSelected) {
            builder.append(binding.tv1.text)
        }
        if (binding.tv2.tag == isSelected) {
            builder.append(",").append(binding.tv2.text)
        }
        if (binding.tv3.tag == isSelected) {
            builder.append(",").append(binding.tv3.text)
        }
        if (binding.tv4.tag == isSelected) {
            builder.append(",").append(binding.tv4.text)
        }
        if (binding.tv5.tag == isSelected) {
            builder.append(",").append(binding.tv5.text)
        }
        if (binding.tv6.tag == isSelected) {
            builder.append(",").append(binding.tv6.text)
        }
        if (binding.tv7.tag == isSelected) {
            builder.append(",").append(binding.tv7.text)
        }
        if (binding.tv8.tag == isSelected) {
            builder.append(",").append(binding.tv8.text)
        }
        // removePrefix strips only the one leading comma left when tv1 is unselected: with tv2 and
        // tv5 chosen, the builder holds a comma, tv2's text, a comma, then tv5's text, and the
        // first comma is removed.
        return builder.toString().removePrefix(",")
    }

    private fun onPostClick() {
        when {
            binding.etInput.text.isNullOrEmpty() -> {
                showTips(this, getString(R.string.report_content_empty_tips))
            }
            getReportContent().isEmpty() -> {
                showTips(this, getString(R.string.please_select_report_type_tips))
            }
            // The negation holds only when topicId is non-null and equal to 0, the default for a
            // missing extra.
            !(topicId == null || topicId != 0) -> {
                showTips(this, "topidId is null!")
            }
            else -> {
                topicReport()
            }
        }
    }

    private fun topicReport() {
        val body = TopicReportBody()
        body.topicId = topicId
        body.content = getReportContent()
        body.remark = binding.etInput.text.toString()
        // The request is sent on every call, while the observer below is registered only on the
        // first one and serves every later result.
        viewModel.topicReport(body)
        if (reportObserved) return
        reportObserved = true
        viewModel.topicReportLiveData.observe(this) {
            // A code of 0 counts as success; anything else shows the message returned with the
            // result.
            if (it.code == 0) {
                val dialog = OptionOpenSucceedDialog()
                dialog.setTitle(getString(R.string.report_submitted_brief))
                dialog.setTips(getString(R.string.report_submitted_detail))
                dialog.setOnConfirmCallback { finish() }
                dialog.show(supportFragmentManager)
            } else {
                showTips(this, it.message)
            }
        }
    }
}
