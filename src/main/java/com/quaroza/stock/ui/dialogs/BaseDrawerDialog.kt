/*
 * Builds a bottom-sheet dialog from the settings a fluent builder collects, with a title, a
 * subtitle, one content area, up to three buttons and a checkbox. A subclass's build() creates the
 * dialog, and its init block does all the setup once. That block picks a single content source,
 * wraps it in a scroll container when needed, and passes it through the overridden setContentView
 * so it lands inside the drawer layout. Every button click takes one path: it notifies the
 * listener, then dismisses the dialog, unless it is the positive button and auto-dismiss is turned
 * off.
 */
package com.quaroza.stock.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder
import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.quaroza.common.ui.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration

/**
 * The builder must be fully configured before construction, because every field is read only once,
 * in the init block below.
 */
abstract class BaseDrawerDialog(val builder: BaseBuilder<*, *>) : CustomBottomSheetDialog(builder.context) {
    /**
     * The property initializers run before the init block because they are declared above it. That
     * matters because init calls the overridden setContentView, which needs drawerView and
     * vLayoutContent to exist already.
     */
    private val drawerView = ViewUtil.newInstance(builder.context, R.layout.dialog_drawer)
    private val vAbHolder: View = drawerView.findViewById(R.id.ab_holder)
    private val vLayoutContent: ViewGroup = drawerView.findViewById(R.id.layout_content)
    private val vTitle: TextView = drawerView.findViewById(R.id.title)
    private val vSubTitle: TextView = drawerView.findViewById(R.id.sub_title)
    private val vDivider: View = drawerView.findViewById(R.id.divider)
    private val vLayoutBtn: View = drawerView.findViewById(R.id.layout_btn)
    /**
     * Unlike the other views, vOK is public, so code outside this class can reach the positive
     * button after construction.
     */
    val vOK: TextView = drawerView.findViewById(R.id.ok)
    private val vNeutral: TextView = drawerView.findViewById(R.id.neutral)
    private val vCancel: TextView = drawerView.findViewById(R.id.cancel)
    private val vCheckBox: CheckBox = drawerView.findViewById(R.id.checkbox)

    init {
        // Tapping the area above the drawer closes the dialog
        vAbHolder.setOnClickListener {
            dismiss()
        }

        // A null or empty title hides the view, so no blank row is left above the content.
        if (builder.title.isNullOrEmpty()) vTitle.gone()
        else {
            vTitle.visible()
            vTitle.text = builder.title
        }

        if (builder.subTitle.isNullOrEmpty()) vSubTitle.gone()
        else {
            vSubTitle.visible()
            vSubTitle.text = builder.subTitle
        }

        // The gravity is applied to both title views even when they are hidden. Its default is
        // Gravity.CENTER from the builder.
        vTitle.gravity = builder.titleGravity
        vSubTitle.gravity = builder.titleGravity


        // Only the first matching source is used, in this order: explicit view, then plain text,
        // then item list. For example, if both content "Hi" and a list of items are set, only the
        // text is shown and the items are ignored.
        var contentView: View? = when {
            builder.contentView != null -> builder.contentView

            // The text gets the global horizontal padding on its left, right and bottom, but only
            // 5dp on top so it sits close to the title.
            !builder.content.isNullOrEmpty() -> TextView(drawerView.context).also {
                val padding = ResourceUtil.getDimension(R.dimen.padding_global_horizontal).toInt()
                it.setPadding(padding, ResourceUtil.getDimension(R.dimen.dp_5).toInt(), padding, padding)
                it.setTextColor(ResourceUtil.getColorFromTheme(it.context, android.R.attr.textColorPrimary))
                it.textSize = 16f
                it.text = builder.content ?: ""
            }

            // This branch is skipped when the builder has no items or the item list is empty.
            !builder.itemInfos?.first.isNullOrEmpty() -> object : RecyclerArrayAdapter<CharSequence,
                    SimpleViewHolder>() {
                // A value of -1 means no row is checked until the user taps one. The selection
                // lives only in this adapter.
                var positionSelected = -1

                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
                    return SimpleViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_drawer_dialog))
                }

                override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
                    val vText = holder.itemView.findViewById<TextView>(R.id.text)
                    val vCheck = holder.itemView.findViewById<ImageView>(R.id.check)

                    vText.text = this[position]
                    vCheck.isSelected = position == positionSelected

                    // Each click handler captures the position from its bind. notifyDataSetChanged
                    // rebinds every row, so only the tapped row shows its check. For example,
                    // tapping row 2 sets positionSelected to 2, rebinds all rows, and then calls
                    // the item listener with this dialog and 2. An item tap never dismisses the
                    // dialog.
                    holder.itemView.setOnClickListener {
                        positionSelected = position
                        notifyDataSetChanged()
                        builder.itemInfos?.second?.onClick(this@BaseDrawerDialog, position)
                    }
                }
            }.apply {
                data = builder.itemInfos?.first
            }.let { adapter ->
                RecyclerView(drawerView.context).also {
                    // The list rows are separated by dividers 0.5dp tall, inset by 15dp, in the
                    // theme's listDividerColor.
                    it.overScrollMode = View.OVER_SCROLL_NEVER
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.addItemDecoration(HorizontalDividerDecoration.Builder(it.context)
                            .margin(DensityUtil.dp2px(15f))
                            .size(DensityUtil.dp2px(0.5f))
                            .color(ResourceUtil.getColorFromTheme(it.context, R.attr.listDividerColor))
                            .build())
                    it.adapter = adapter
                }
            }

            else -> null
        }

        // Content that cannot scroll by itself is wrapped in a scroll container
        if (contentView != null && builder.scrollable &&
                contentView !is ScrollView && contentView !is NestedScrollView && contentView !is RecyclerView) {
            // Views that already scroll are left as they are. Any other view is placed in a
            // NestedScrollView with match-parent width and wrap-content height, so long content
            // can scroll inside the sheet.
            val scrollView = NestedScrollView(drawerView.context)
            scrollView.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            contentView = scrollView
        }

        vDivider.visibleOrGone(builder.showDivider)

        // The builder's button setters replace empty text with a default string. So a button is
        // hidden only when its setter was never called.
        val positiveText = builder.positiveButtonInfo?.first
        if (positiveText.isNullOrEmpty()) vOK.gone()
        else {
            vOK.visible()
            vOK.text = positiveText
            // Only the positive button passes true here, so it is the only one affected by
            // autoDismissWhenPositive.
            setButtonOnClick(vOK, DialogInterface.BUTTON_POSITIVE, builder.positiveButtonInfo?.second, true)
        }

        val neutralText = builder.neutralButtonInfo?.first
        if (neutralText.isNullOrEmpty()) vNeutral.gone()
        else {
            vNeutral.visible()
            vNeutral.text = neutralText
            setButtonOnClick(vNeutral, DialogInterface.BUTTON_NEUTRAL, builder.neutralButtonInfo?.second, false)
        }

        val negativeText = builder.negativeButtonInfo?.first
        if (negativeText.isNullOrEmpty()) vCancel.gone()
        else {
            vCancel.visible()
            vCancel.text = negativeText
            setButtonOnClick(vCancel, DialogInterface.BUTTON_NEGATIVE, builder.negativeButtonInfo?.second, false)
        }
        // The button row shows when positive, neutral or negative text is set.
        vLayoutBtn.visibleOrGone(positiveText.isNullOrEmpty().not() || neutralText.isNullOrEmpty().not() ||
                negativeText.isNullOrEmpty().not())

        // The listener is attached even when the checkbox is hidden. A null or empty checkBoxText
        // keeps it hidden.
        vCheckBox.text = builder.checkBoxText
        vCheckBox.setOnCheckedChangeListener(builder.checkChangeListener)
        vCheckBox.visibleOrGone(builder.checkBoxText.isNullOrEmpty().not())

        // The drawer root is attached through setContentView, or directly when there is no
        // content.
        if (contentView != null) {
            // This calls the overridden setContentView, so the content goes into vLayoutContent
            // and drawerView becomes the dialog's root. With no content, the drawer root is set
            // directly and the content area stays empty.
            setContentView(contentView)
        } else {
            super.setContentView(drawerView)
        }

        // Setting the peek height to the screen height means the collapsed state is no shorter
        // than the content, so the sheet opens fully shown.
        behavior.peekHeight = AndroidUtil.getScreenHeight()
        // One flag controls both back-key cancelling and outside-touch cancelling. A tap on
        // vAbHolder still dismisses the dialog even when cancelable is false.
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.cancelable)
        // Any later call to setOnDismissListener replaces this builder-supplied listener.
        setOnDismissListener(builder.dismissListener)
    }


    /**
     * All three overloads go through wrapInDrawer. So a later call, including one from a subclass,
     * replaces only the content area and keeps the title, buttons and checkbox.
     */
    override fun setContentView(@LayoutRes layoutResID: Int) {
        super.setContentView(wrapInDrawer(layoutResID, null, null))
    }

    override fun setContentView(view: View) {
        super.setContentView(wrapInDrawer(0, view, null))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapInDrawer(0, view, params))
    }


    // Puts the given content into the drawer's content area and returns the drawer root view
    private fun wrapInDrawer(@LayoutRes layoutResID: Int, view: View?, params: ViewGroup.LayoutParams?): View {
        // A view takes priority over a layout ID. The layout is inflated only when no view is
        // given. If there is neither, the content area is left untouched.
        val contentView = when {
            layoutResID != 0 && view == null -> {
                ViewUtil.newInstance(vLayoutContent, layoutResID)
            }

            view != null -> {
                view
            }

            else -> {
                null
            }
        }
        if (contentView != null) {
            vLayoutContent.apply {
                // Clearing the container first means a second call replaces the old content
                // instead of stacking on top of it.
                removeAllViews()
                addView(contentView, params ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
        // The same drawer root is returned on every call, so the superclass always receives
        // drawerView.
        return drawerView
    }


    private fun setButtonOnClick(btn: View, which: Int, listener: DialogInterface.OnClickListener?, isPositive: Boolean) {
        btn.setOnClickListener { buttonClickListenerAction(btn, which, listener, isPositive) }
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still showing. For example, with
     * auto-dismiss off, the positive button runs its listener and the dialog stays open, while the
     * neutral button runs its listener and then dismisses.
     */
    private fun buttonClickListenerAction(btn: View, which: Int,
                                          listener: DialogInterface.OnClickListener?, isPositive: Boolean) {
        notifyClickListener(listener, which)
        if (!isPositive || builder.autoDismissWhenPositive) {
            dismiss()
        }
    }

    /**
     * Subclasses can override this to change how clicks are dispatched. The default passes this
     * dialog and the DialogInterface button constant.
     */
    protected open fun notifyClickListener(listener: DialogInterface.OnClickListener?, which: Int) {
        listener?.onClick(this@BaseDrawerDialog, which)
    }


    /**
     * T is the concrete builder type, so chained setters return the subclass builder. K is the
     * dialog type that build produces.
     */
    abstract class BaseBuilder<K : BaseDrawerDialog, T : BaseBuilder<K, T>>(val context: Context) {
        /**
         * These fields are internal and hold the raw settings. The dialog's init block reads them
         * once and never writes them back.
         */
        internal var title: CharSequence? = null
        internal var subTitle: CharSequence? = null
        internal var content: CharSequence? = null
        internal var contentView: View? = null
        internal var showDivider = false
        internal var itemInfos: Pair<List<CharSequence>, DialogInterface.OnClickListener?>? = null
        internal var negativeButtonInfo: Pair<CharSequence?, DialogInterface.OnClickListener?>? = null
        internal var positiveButtonInfo: Pair<CharSequence?, DialogInterface.OnClickListener?>? = null
        internal var neutralButtonInfo: Pair<CharSequence?, DialogInterface.OnClickListener?>? = null
        internal var checkBoxText: CharSequence? = null
        internal var checkChangeListener: CompoundButton.OnCheckedChangeListener? = null
        internal var autoDismissWhenPositive = true
        internal var cancelable = true
        internal var dismissListener: DialogInterface.OnDismissListener? = null
        internal var titleGravity = Gravity.CENTER
        /**
         * Scrollable defaults to true, so non-scrolling content is wrapped unless the caller turns
         * it off.
         */
        internal var scrollable = true


        /**
         * This cast is only correct when the subclass declares T as its own type.
         */
        @Suppress("UNCHECKED_CAST")
        private fun self(): T = this as T


        fun setTitle(title: CharSequence?): T {
            this.title = title
            return self()
        }

        fun setSubTitle(subTitle: CharSequence?): T {
            this.subTitle = subTitle
            return self()
        }

        fun setTitleGravity(gravity: Int): T {
            this.titleGravity = gravity
            return self()
        }

        fun setScrollable(scrollable: Boolean): T {
            this.scrollable = scrollable
            return self()
        }

        fun setContent(content: CharSequence?): T {
            this.content = content
            return self()
        }

        fun setContentView(contentView: View?): T {
            this.contentView = contentView
            return self()
        }

        fun setItems(items: List<CharSequence>?, listener: DialogInterface.OnClickListener?): T {
            // Passing null items clears any earlier list. An empty list is stored, but the dialog
            // then shows no list.
            this.itemInfos = if (items != null) items to listener else null
            return self()
        }

        fun setShowDivider(showDivider: Boolean): T {
            this.showDivider = showDivider
            return self()
        }

        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): T {
            // Empty or null text falls back to a default string resource, so calling this always
            // produces a visible button.
            this.positiveButtonInfo = (if (text.isNullOrEmpty()) ResourceUtil.getString(R.string.common_ok_4) else text) to listener
            return self()
        }

        fun setNeutralButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): T {
            this.neutralButtonInfo = (if (text.isNullOrEmpty()) ResourceUtil.getString(R.string.common_neutral) else text) to listener
            return self()
        }

        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): T {
            this.negativeButtonInfo = (if (text.isNullOrEmpty()) ResourceUtil.getString(R.string.mobile_comm_common_cancel) else text) to listener
            return self()
        }


        /**
         * With null or empty text, the checkbox stays hidden, although the listener is still
         * attached.
         */
        fun setCheckBox(text: CharSequence?, listener: CompoundButton.OnCheckedChangeListener?): T {
            this.checkBoxText = text
            this.checkChangeListener = listener
            return self()
        }


        fun setAutoDismissWhenPositive(autoDismissWhenPositive: Boolean): T {
            this.autoDismissWhenPositive = autoDismissWhenPositive
            return self()
        }

        fun setCancelable(cancelable: Boolean): T {
            this.cancelable = cancelable
            return self()
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): T {
            this.dismissListener = listener
            return self()
        }


        /**
         * Implementations create the dialog and pass this builder to it. All the view setup
         * happens in that constructor.
         */
        abstract fun build(): K


        fun show(): K {
            // The dialog is built and shown in one step, and the shown instance is returned so the
            // caller can dismiss it later.
            return build().also { dialog -> dialog.show() }
        }
    }
}
