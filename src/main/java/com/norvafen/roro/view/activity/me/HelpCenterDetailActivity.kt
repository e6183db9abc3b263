/*
 * Shows one help answer: onInit reads the titles and the answer's HTML from the launching intent,
 * and initView puts the titles in text views and renders the HTML in a WebView.
 */
package com.norvafen.roro.view.activity.me

import com.norvafen.roro.databinding.ActivityHelpCenterDetailBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity

class HelpCenterDetailActivity : AppBaseActivity<ActivityHelpCenterDetailBinding>(ActivityHelpCenterDetailBinding::inflate) {
    private var subTitle:String? = ""
    private var subDetailTitle:String? = ""
    private var htmlCode:String? = ""
    override fun onInit() {
        // getStringExtra returns null when a key is absent, which replaces the empty default.
        subTitle = intent.getStringExtra("subTitle")
        subDetailTitle = intent.getStringExtra("subDetailTitle")
        htmlCode = intent.getStringExtra("htmlCode")
    }

    override fun initView() {
        binding.tvSubTitle.text = subTitle
        binding.tvSubTitleDetail.text = subDetailTitle
        // The question heading reuses subDetailTitle, the same text shown in tvSubTitleDetail.
        binding.tvQuestionDetail.text = subDetailTitle
        /*返回按钮初始化*/
        binding.imgBack.setOnClickListener { finish() }
        //webView
        binding.webView.loadDataWithBaseURL(null, getHtmlContent(), "text/html", "utf-8", null)

    }

    // 将答案的 HTML 片段包装成完整页面
    private fun getHtmlContent(): String {
        // Wraps the fragment in a UTF-8 page with a device-width viewport so it fits the screen. A
        // null htmlCode is appended as the text "null".
        return StringBuilder()
            .append("<!doctype html><html lang=\"zh\" data-critters-container><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"></head><body>")
            .append(htmlCode)
            .append("</body></html>")
            .toString()
    }


}
