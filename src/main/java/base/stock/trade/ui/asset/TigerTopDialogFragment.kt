package base.stock.trade.ui.asset

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import base.stock.tools.hardware.DensityUtil

/**
 * A dialog near the top of the screen showing a web page (e.g. how the paper account's net
 * liquidation is worked out), [ARG_WIDTH] pixels wide; a tap outside closes it.
 */
class TigerTopDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val url = arguments?.getString(ARG_URL).orEmpty()
        val width = arguments?.getInt(ARG_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT) ?: ViewGroup.LayoutParams.MATCH_PARENT
        val webView = WebView(context).apply {
            webViewClient = WebViewClient()
            if (url.isNotEmpty()) loadUrl(url)
        }
        val container = FrameLayout(context).apply {
            addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return Dialog(context).apply {
            setContentView(container)
            setCanceledOnTouchOutside(true)
            window?.let {
                it.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                val params = it.attributes
                params.width = width
                params.y = DensityUtil.dp2px(80f)
                it.attributes = params
            }
        }
    }

    fun show(activity: FragmentActivity) {
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
        show(activity.supportFragmentManager, TAG)
    }

    companion object {
        private const val TAG = "TigerTopDialogFragment"
        private const val ARG_URL = "url"
        private const val ARG_WIDTH = "width"

        @JvmStatic
        fun create(url: String?, width: Int): TigerTopDialogFragment = TigerTopDialogFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putInt(ARG_WIDTH, width)
            }
        }
    }
}
