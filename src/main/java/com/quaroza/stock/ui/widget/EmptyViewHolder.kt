/*
 * Bare RecyclerView holder for the given view, with no fields or binding.
 */
package com.quaroza.stock.ui.widget

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(
        parent: View
) : RecyclerView.ViewHolder(parent)
