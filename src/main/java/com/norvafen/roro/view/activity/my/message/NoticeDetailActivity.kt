/*
 * Shows one notice's date, title and body, taken from the launching intent's extras, and reports
 * the notice as read through MyNewsViewModel. onInit copies the extras into fields. initView then
 * puts them on screen, turns web URLs in the body into links that open WebViewActivity, and calls
 * the view model's read with the notice id.
 */
package com.norvafen.roro.view.activity.my.message

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityNoticeDetailBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.WebViewActivity
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.MyNewsViewModel

class NoticeDetailActivity : AppBaseActivity<ActivityNoticeDetailBinding>(ActivityNoticeDetailBinding::inflate) {

    private  var date: String?=""
    private  var title: String?=""
    private  var type:Int?= 0
    private var content:String?=""
    private var noticeId: String = ""

    private val viewModel by viewModels<MyNewsViewModel>()

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        // The id extra is read as an Int and kept as text, so a missing id becomes "0", and that
        // is what markNoticeRead sends.
        noticeId = intent.getIntExtra("id", 0).toString()
        date= intent.getStringExtra("date")
        title= intent.getStringExtra("title")
        type= intent.getIntExtra("type",0)
        content= intent.getStringExtra("content")
    }

    override fun initView() {

        binding.imgBack.setOnClickListener {
            finish()
        }

        binding.tvNoticeDate.text = date
        binding.tvNoticeTitle.text = title
        // Null content is bound as an empty string, which gives no links.
        bindNoticeContent(content ?: "")
        markNoticeRead()
    }

    private fun bindNoticeContent(text: String) {
        val spannable = SpannableString(text)
        Linkify.addLinks(spannable, Linkify.WEB_URLS)
        // Replace each detected URL span with one that opens the link in the in-app WebView
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            // The URL is taken before removeSpan so the new span can still open it, and start, end
            // and flags are reused so the link covers the same text.
            val url = span.url
            spannable.removeSpan(span)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(Intent(this@NoticeDetailActivity, WebViewActivity::class.java).apply {
                        putExtra("WebDetailsUrl", url)
                    })
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.see_more)
                    ds.isUnderlineText = false
                }
            }, start, end, flags)
        }
        binding.tvNoticeContent.text = spannable
        // A transparent highlight keeps a tapped link from getting a colored background, and
        // LinkMovementMethod is what routes taps to the ClickableSpan's onClick.
        binding.tvNoticeContent.highlightColor = Color.TRANSPARENT
        binding.tvNoticeContent.linksClickable = true
        binding.tvNoticeContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun markNoticeRead() {
        viewModel.read(noticeId)
    }
}
