/*
 * A bottom-anchored, screen-wide action dialog with an edit entry and a delete entry. Callers set
 * the callbacks before the user taps. Either tap runs its callback when one is set, and the dialog
 * is always dismissed afterwards.
 */
package com.norvafen.roro.view.dialog

import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.norvafen.roro.databinding.DialogStockOptionalActionBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

/**
 * 自选股操作dialog
 */
class StockOptionalActionDialog : BaseDialog() {
    private lateinit var binding: DialogStockOptionalActionBinding
    private var onEditClickCallback: (() -> Unit)? = null
    private var onDeleteClickCallback: (() -> Unit)? = null

    override fun onInit() {
        //设置弹窗宽度
        setMWidth(Resources.getSystem().displayMetrics.widthPixels)
        // Inflated here because getLayoutView returns binding.root and needs it already set.
        binding = DialogStockOptionalActionBinding.inflate(layoutInflater)
    }

    /**
     * Gravity is set directly on the dialog window; the params passed in are left unchanged.
     */
    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        //设置相应布局的位置
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Passing nothing or null clears the edit action, so the tap only dismisses.
     */
    fun setEditClickCallback(callback: (() -> Unit)? = null) {
        onEditClickCallback = callback
    }

    fun setDeleteClickCallback(callback: (() -> Unit)?) {
        onDeleteClickCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            tvEdit.setOnClickListener {
                // The callback runs before dismissal, so it executes while the dialog is still
                // showing.
                onEditClickCallback?.invoke()
                dialog?.dismiss()
            }
            tvDelete.setOnClickListener {
                onDeleteClickCallback?.invoke()
                dialog?.dismiss()
            }
        }
    }


}
