/*
 * Restyles a hosted conversation list to the app's colours, which it reaches only through the
 * list's view ids, and shows the activity's own empty message when that list has no items.
 * initView colours the toolbar and starts applyConversationTheme, which posts to the fragment
 * container and retries until the RecyclerView and its adapter exist. Once both are found, rows
 * are styled as they attach, and one adapter observer keeps the empty message in step with the
 * item count. onDestroy unregisters that observer.
 */
package com.norvafen.roro.view.activity.my.message

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norvafen.roro.R
import com.norvafen.roro.databinding.ActivityConversationBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity

class ConversationActivity :
    AppBaseActivity<ActivityConversationBinding>(ActivityConversationBinding::inflate) {

    companion object {
        /**
         * Upper bound, in pixels, for a leaf view's fixed height to count as a divider in
         * tintThinDividers.
         */
        private const val MAX_DIVIDER_HEIGHT_PX = 2
        private const val THEME_APPLY_RETRY_DELAY_MS = 60L
        private const val THEME_APPLY_MAX_RETRY = 5
    }

    /**
     * Adapter the observer is registered on; bindConversationEmptyState compares against it so the
     * observer is registered on only one adapter at a time.
     */
    private var conversationAdapter: RecyclerView.Adapter<*>? = null

    /**
     * Every data change, whatever its range or payload, recomputes the empty state from the
     * adapter's current item count.
     */
    private val conversationAdapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = updateConversationEmptyState()

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateConversationEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateConversationEmptyState()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            updateConversationEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            updateConversationEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            updateConversationEmptyState()
        }
    }

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    /**
     * The theme is applied after the toolbar colour, and its list work is deferred by the post
     * inside applyConversationTheme.
     */
    override fun initView() {
        binding.clTitle.setBackgroundColor(getColor(R.color.message_toolbar_bg))
        applyConversationTheme()
        binding.imgBack.setOnClickListener { finish() }
    }

    /**
     * retryCount counts delayed reattempts: the first call uses 0, and reattempts stop after 5, so
     * at most six passes run, about 300 ms apart in total beyond the first post.
     */
    private fun applyConversationTheme(retryCount: Int = 0) {
        val pageBg = ContextCompat.getColor(this, R.color.home_bg)
        val itemBg = ContextCompat.getColor(this, R.color.white)
        val titleColor = ContextCompat.getColor(this, R.color.mar_black)
        val subTitleColor = ContextCompat.getColor(this, R.color.verification_code)
        val dividerColor = ContextCompat.getColor(this, R.color.color_line)
        val badgeTextColor = ContextCompat.getColor(this, R.color.static_white)

        binding.root.setBackgroundColor(pageBg)
        binding.fragmentContainer.setBackgroundColor(pageBg)
        // The post runs the styling after the work already queued on the main thread, when the
        // hosted views may have been added to the container.
        binding.fragmentContainer.post {
            for (index in 0 until binding.fragmentContainer.childCount) {
                val child = binding.fragmentContainer.getChildAt(index)
                child.setBackgroundColor(pageBg)
                styleConversationTree(child, pageBg, subTitleColor, dividerColor)
            }
            // If rv_list is not found yet, another pass is scheduled 60 ms later. When retryCount
            // reaches 5, the method gives up quietly.
            val recyclerView = binding.fragmentContainer.findViewById<RecyclerView>(
                com.cyvalin.zimkit.R.id.rv_list
            ) ?: run {
                if (retryCount < THEME_APPLY_MAX_RETRY) {
                    binding.fragmentContainer.postDelayed(
                        { applyConversationTheme(retryCount + 1) },
                        THEME_APPLY_RETRY_DELAY_MS
                    )
                }
                return@post
            }
            recyclerView.setBackgroundColor(pageBg)
            // The list can exist before its adapter is set, and empty-state tracking needs the
            // adapter, so this case is retried like the missing list.
            if (recyclerView.adapter == null) {
                if (retryCount < THEME_APPLY_MAX_RETRY) {
                    binding.fragmentContainer.postDelayed(
                        { applyConversationTheme(retryCount + 1) },
                        THEME_APPLY_RETRY_DELAY_MS
                    )
                }
                return@post
            }
            bindConversationEmptyState(recyclerView)
            // Rows that attach later, while scrolling or after data changes, get the same styling
            // as the rows styled in the loop below.
            recyclerView.addOnChildAttachStateChangeListener(
                object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        styleConversationItem(
                            view,
                            itemBg,
                            titleColor,
                            subTitleColor,
                            dividerColor,
                            badgeTextColor
                        )
                    }

                    override fun onChildViewDetachedFromWindow(view: View) {}
                }
            )
            for (index in 0 until recyclerView.childCount) {
                styleConversationItem(
                    recyclerView.getChildAt(index),
                    itemBg,
                    titleColor,
                    subTitleColor,
                    dividerColor,
                    badgeTextColor
                )
            }
        }
    }

    /**
     * Walks the whole view subtree depth-first and colours the matching ids. Matched views are
     * still descended into. The empty-message view also has its text replaced with the app's own
     * string.
     */
    private fun styleConversationTree(
        root: View,
        pageBg: Int,
        subTitleColor: Int,
        dividerColor: Int
    ) {
        when (root.id) {
            com.cyvalin.zimkit.R.id.refresh_layout,
            com.cyvalin.zimkit.R.id.rv_list -> root.setBackgroundColor(pageBg)
            com.cyvalin.zimkit.R.id.line -> root.setBackgroundColor(dividerColor)
            com.cyvalin.zimkit.R.id.tv_message_empty -> {
                root.setBackgroundColor(pageBg)
                (root as? TextView)?.apply {
                    text = getString(R.string.chat_list_empty_message)
                    setTextColor(subTitleColor)
                }
            }
        }
        if (root is ViewGroup) {
            for (index in 0 until root.childCount) {
                styleConversationTree(
                    root.getChildAt(index),
                    pageBg,
                    subTitleColor,
                    dividerColor
                )
            }
        }
    }

    internal fun styleConversationItem(
        item: View,
        itemBg: Int,
        titleColor: Int,
        subTitleColor: Int,
        dividerColor: Int,
        badgeTextColor: Int
    ) {
        // Each lookup is null-safe, so rows without one of these ids are still styled where they
        // can be.
        item.setBackgroundColor(itemBg)
        item.findViewById<View>(com.cyvalin.zimkit.R.id.conversation_content)
            ?.setBackgroundColor(itemBg)
        item.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_name)?.setTextColor(titleColor)
        item.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_content)
            ?.setTextColor(subTitleColor)
        item.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_time)?.setTextColor(subTitleColor)
        item.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_un_read_count)
            ?.setTextColor(badgeTextColor)
        tintThinDividers(item, dividerColor)
    }

    // Leaf views with a fixed height of 1..MAX_DIVIDER_HEIGHT_PX are treated as dividers.
    private fun tintThinDividers(root: View, dividerColor: Int) {
        if (root is ViewGroup) {
            for (index in 0 until root.childCount) {
                tintThinDividers(root.getChildAt(index), dividerColor)
            }
            return
        }
        // A view without layout params is skipped. MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall
        // outside 1..2, so only a fixed height of 1 or 2 px gets tinted; a 3 px view does not.
        val params = root.layoutParams ?: return
        if (params.height in 1..MAX_DIVIDER_HEIGHT_PX) {
            root.setBackgroundColor(dividerColor)
        }
    }

    /**
     * If the same adapter is seen again, it only refreshes the state. Otherwise it moves the
     * observer from the old adapter to the new one and then refreshes, so callbacks never arrive
     * from two adapters.
     */
    private fun bindConversationEmptyState(recyclerView: RecyclerView) {
        if (conversationAdapter === recyclerView.adapter) {
            updateConversationEmptyState(recyclerView)
            return
        }
        conversationAdapter?.unregisterAdapterDataObserver(conversationAdapterObserver)
        val adapter = recyclerView.adapter?.also { it.registerAdapterDataObserver(conversationAdapterObserver) }
        conversationAdapter = adapter
        updateConversationEmptyState(recyclerView)
    }

    /**
     * The default argument looks up rv_list again on each call, so observer callbacks act on the
     * list that is in the container at that moment.
     */
    private fun updateConversationEmptyState(
        recyclerView: RecyclerView? = binding.fragmentContainer.findViewById(
            com.cyvalin.zimkit.R.id.rv_list
        )
    ) {
        val itemCount = recyclerView?.adapter?.itemCount
        // With no list or no adapter, the message stays hidden rather than claiming the list is
        // empty.
        if (itemCount == null) {
            binding.tvEmptyMessage.visibility = View.GONE
            return
        }
        binding.tvEmptyMessage.visibility = if (itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Unregistering before super stops the adapter from keeping the observer, and through it
        // this activity, after destruction.
        conversationAdapter?.unregisterAdapterDataObserver(conversationAdapterObserver)
        conversationAdapter = null
        super.onDestroy()
    }
}
