/*
 * Shows a bottom-anchored comment input dialog with a toggleable emoji grid and hands the typed
 * text to a caller-supplied callback when Send is tapped. The binding is inflated in onInit and
 * its root is returned from getLayoutView, so onInit has to run before the layout is requested.
 * onViewCreated then wires focus, keyboard, emoji grid and buttons. The hint and callback are only
 * stored by their setters, so the hint must be set before the view is created and the callback
 * before Send is tapped.
 */
package com.norvafen.roro.view.dialog

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.norvafen.roro.R
import com.norvafen.roro.common.AbsRecyclerViewAdapter
import com.norvafen.roro.common.CommonViewHolder
import com.norvafen.roro.databinding.DialogCommentBinding
import com.norvafen.roro.view.dialog.base.BaseDialog

class CommentDialog : BaseDialog() {

    private lateinit var binding: DialogCommentBinding
    private var callback: ((String) -> Unit)? = null

    override fun onInit() {
        // Full physical screen width taken from system resources, so the dialog spans edge to
        // edge.
        mWidth = Resources.getSystem().displayMetrics.widthPixels
        binding = DialogCommentBinding.inflate(layoutInflater)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.etInput.requestFocus()
        // The keyboard request waits 200 ms after focus so it runs once the dialog is showing;
        // context may be null by then, so both the lookup and the cast are nullable.
        binding.root.postDelayed({
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(binding.etInput, InputMethodManager.SHOW_IMPLICIT)
        }, 200)

        // Ten columns, so the 18 entries below lay out as two rows, the second holding 8.
        binding.recyclerViewEmoji.layoutManager = GridLayoutManager(context, 10)
        binding.recyclerViewEmoji.adapter =
            object :
                AbsRecyclerViewAdapter<String>(emojiList, R.layout.layout_emoji_item) {
                override fun onBindData(holder: CommonViewHolder, position: Int) {
                    holder.setText(R.id.tvEmoji, emojiList[position])
                    val view = holder.getView(R.id.tvEmoji) as TextView
                    // Tapping an item appends its string to the end of the input, not at the
                    // cursor.
                    view.setOnClickListener {
                        binding.etInput.append(emojiList[position])
                    }
                }
            }

        // Switches the grid between GONE and VISIBLE and swaps the icon to match; INVISIBLE falls
        // into the else branch and becomes GONE.
        binding.imgEmoji.setOnClickListener {
            if (binding.recyclerViewEmoji.visibility == View.GONE) {
                binding.recyclerViewEmoji.visibility = View.VISIBLE
                binding.imgEmoji.setImageResource(R.drawable.close)
            } else {
                binding.recyclerViewEmoji.visibility = View.GONE
                binding.imgEmoji.setImageResource(R.drawable.kao_svg)
            }
        }

        binding.btnSend.setOnClickListener { publishComment() }
        hintStr?.let {
            binding.etInput.hint = it
        }
    }

    /**
     * Property initializers run at construction, so this list is filled before onViewCreated reads
     * it even though it is declared below.
     */
    private val emojiList = listOf(
        "\uD83D\uDE00",
        "\uD83D\uDE03",
        "\uD83D\uDE04",
        "\uD83D\uDE01",
        "\uD83D\uDE05",
        "\uD83E\uDD23",
        "\uD83D\uDE02",
        "\uD83D\uDE42",
        "\uD83D\uDE43",
        "\uD83D\uDE09",
        "\uD83D\uDE07",
        "\uD83E\uDD70",
        "\uD83E\uDD29",
        "\uD83D\uDE18",
        "\uD83D\uDE17",
        "\uD83D\uDE1A",
        "\uD83D\uDE19",
        "\uD83E\uDD2A"
    )

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        super.onHookWindowLayoutParams(params)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    fun setSendCallback(callback: (String) -> Unit) {
        this.callback = callback
    }

    private fun publishComment() {
        // Passes the text as-is, including an empty string, then dismisses.
        callback?.invoke(binding.etInput.text.toString())
        dialog?.dismiss()
    }

    private var hintStr: String? = null
    fun setHintText(hint: String) {
        hintStr = hint
    }
}
