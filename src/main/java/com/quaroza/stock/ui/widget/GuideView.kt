/*
 * Inflates a guide card into this layout and wires two tap targets. Tapping the root opens the
 * tweet detail page; tapping the close delegate does not. Both taps then run the dismiss callback
 * and call gone(). Call init after construction: until then a root tap navigates with tweet id 0
 * and no callback runs.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.stock.tools.gone
import com.quaroza.common.ui.R
import com.quaroza.stock.navigation.ICommunityNavigations

class GuideView(context: Context, attr: AttributeSet) : ConstraintLayout(context, attr) {

    private val txtTitle by lazy { findViewById<TextView>(R.id.txt_guide_title) }

    private var tweetId: Long? = null
    private var onDismiss: (() -> Unit)? = null
    private var onNavigate: (() -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_guide_80, this, true)
        findViewById<View>(R.id.root).setOnClickListener {
            ICommunityNavigations.startTweetDetailPage(context, tweetId = tweetId ?: 0)
            onDismiss?.invoke()
            gone()
        }
        findViewById<View>(R.id.viw_close_delegate).setOnClickListener {
            onDismiss?.invoke()
            gone()
        }
    }

    fun init(title: String, tweetId: Long, onDismiss: () -> Unit) {
        txtTitle.text = title
        this.tweetId = tweetId
        this.onDismiss = onDismiss
    }

}
