/*
 * Shows a full-width bottom sheet listing the given strings, with an optional title and a cancel
 * button. Tapping a row reports that row's index in the list to the callback set by
 * setOnItemClickCallback, then closes the dialog. setTitle must be called before the view is
 * created, because onViewCreated reads the title only once. The callback is read when the row is
 * tapped, so it can be set later.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.DialogSimpleBottomSheetBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class SimpleBottomSheetDialog(private val list: List<String>) :
    BaseDialog() {

    private lateinit var binding: DialogSimpleBottomSheetBinding
    private var callback: ((Int) -> Unit)? = null

    override fun onInit() {
        binding = DialogSimpleBottomSheetBinding.inflate(layoutInflater)
        mWidth = Resources.getSystem().displayMetrics.widthPixels
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    fun setTitle(title: String) {
        mTitle = title
    }

    fun setOnItemClickCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A null or empty title leaves the layout's own title text in place.
        if (!mTitle.isNullOrEmpty()) {
            binding.tvTitle.text = mTitle
        }
        binding.tvCancel.setOnClickListener {
            dialog?.dismiss()
        }
        binding.recyclerView.adapter =
            object : AbsRecyclerViewAdapter<String>(list, R.layout.layout_item_text) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    holder.setText(R.id.tvContent, list[position])
                    holder.itemView.setOnClickListener {
                        // The callback receives the index, not the text. For the list ["A", "B"],
                        // tapping B passes 1. The callback runs before the dialog is dismissed.
                        callback?.invoke(position)
                        dialog?.dismiss()
                    }
                }
            }
    }


}
