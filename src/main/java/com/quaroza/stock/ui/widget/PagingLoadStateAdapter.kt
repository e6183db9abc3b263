/*
 * Footer rows are built in code rather than inflated: onCreateViewHolder makes a centred
 * horizontal row of a small progress bar and a text, and onBindViewHolder switches them for each
 * load state. With LoadStateAdapter's default rule the footer exists only while the state is
 * Loading or Error. Retry goes back through the wrapped PagingDataAdapter.
 */
package com.quaroza.stock.ui.widget

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R

/**
 * Footer of a paged list (adapter.withLoadStateFooter): a spinner with "Loading" while the next
 * page loads, "Loading failed" when it failed — a tap then retries the load.
 */
class PagingLoadStateAdapter(private val adapter: PagingDataAdapter<*, *>) :
    LoadStateAdapter<PagingLoadStateAdapter.LoadStateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder {
        val context = parent.context
        // Sizes are dp converted to px: 12 dp of vertical padding, a 16 dp square spinner and 8 dp
        // between it and the text.
        val padding = DensityUtil.dp2px(context, 12f)
        val progress = ProgressBar(context).apply {
            val size = DensityUtil.dp2px(context, 16f)
            layoutParams = LinearLayout.LayoutParams(size, size).apply { marginEnd = DensityUtil.dp2px(context, 8f) }
        }
        val text = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorTertiary))
        }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            setPadding(0, padding, 0, padding)
            // RecyclerView layout params, so the row spans the list's full width.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(progress)
            addView(text)
        }
        return LoadStateViewHolder(root, progress, text)
    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        val isError = loadState is LoadState.Error
        holder.progress.visibility = if (loadState is LoadState.Loading) android.view.View.VISIBLE else android.view.View.GONE
        holder.text.setText(if (isError) R.string.mobile_comm_common_loading_failed else R.string.common_loading)
        // setOnClickListener marks a view clickable even when given null, so clickable is set
        // afterwards to leave the row inert unless the load failed.
        holder.itemView.setOnClickListener(if (isError) ({ adapter.retry() }) else null)
        holder.itemView.isClickable = isError
    }

    class LoadStateViewHolder(
        root: ViewGroup,
        val progress: ProgressBar,
        val text: TextView
    ) : RecyclerView.ViewHolder(root)
}
