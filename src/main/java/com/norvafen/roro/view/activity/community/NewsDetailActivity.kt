/*
 * Shows one news item: it first blanks the layout's placeholder title, date and body and hides the
 * scroll area. Then it requests the detail for the intent's id through the view model and observes
 * the result. When data arrives, it fills the title and publish date and wraps the HTML body in a
 * page whose CSS forces a white background and black text. That page is loaded into the WebView
 * and the scroll area is revealed.
 */
package com.norvafen.roro.view.activity.community

import android.view.View
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityNewsDetailBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.viewmodel.CommunityViewModel

class NewsDetailActivity : AppBaseActivity<ActivityNewsDetailBinding>(ActivityNewsDetailBinding::inflate) {

    // 委托属性，由 by viewModels() 自动获取
    private val viewModel: CommunityViewModel by viewModels()

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        // 统一内容区域底色为白色
        binding.webView.setBackgroundColor(getColor(R.color.white))

        binding.imgBack.setOnClickListener { finish() }

        // 显式清空默认内容
        clearDefaultDetail()

        getNewsDetail()
    }

    /** 清空布局中的默认内容 */
    private fun clearDefaultDetail() {
        binding.tvTitle.text = ""
        binding.tvPubTime.text = ""
        // INVISIBLE hides the content but keeps its layout space, so the screen doesn't jump when
        // it is shown again.
        binding.contentScroll.visibility = View.INVISIBLE
        binding.webView.loadData("", "text/html", "utf-8")
    }

    /** 请求资讯详情并展示 */
    private fun getNewsDetail() {
        // A missing extra gives 0, and that id is still requested.
        val id = intent.getIntExtra("id", 0)
        viewModel.PushDetails(id)

        viewModel.pushDetailsBeanMutableLiveData.observe(this) {
            // A response without data leaves the content hidden.
            val d = it.data ?: return@observe
            // 标题与发布时间
            binding.tvTitle.text = d.title ?: ""
            binding.tvPubTime.text = d.publishdate ?: ""

            val bgCss = toCssColor(getColor(R.color.white))
            val fgCss = toCssColor(getColor(R.color.black))
            val html = buildString {
                append("<!doctype html>")
                append("<html lang=\"zh\" data-critters-container>")
                append("<head>")
                append("<meta charset=\"UTF-8\">")
                append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">")
                append("<style>")
                append("html,body{margin:0;padding:0;background:").append(bgCss).append(";color:").append(fgCss).append(";}")
                append("body{font-size:16px;line-height:1.6;padding-left:15px;padding-right:15px;box-sizing:border-box;}")
                // 防止富文本自带颜色覆盖
                append("body *{color:inherit!important;background-color:transparent!important;}")
                append("</style>")
                append("</head>")
                append("<body>")
                append(d.contexts ?: "")
                append("</body>")
                append("</html>")
            }
            // loadDataWithBaseURL is used because loadData would read the '#' in the CSS colors as
            // a URL fragment and cut off the page.
            binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            binding.contentScroll.visibility = View.VISIBLE
        }
    }

    private fun toCssColor(color: Int): String {
        // Masking drops the alpha byte, so opaque white 0xFFFFFFFF becomes "#FFFFFF" and opaque
        // black 0xFF000000 becomes "#000000".
        return "#%06X".format(0xFFFFFF and color)
    }
}
