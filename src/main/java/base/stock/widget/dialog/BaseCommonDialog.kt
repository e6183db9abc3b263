/*
 * Builds and shows a templated modal dialog from options collected on a chained builder. A
 * subclass's build() creates a BaseCommonDialog, whose init inflates the shared layout, fills it
 * from the builder in initView, measures it at a fixed width and caps its height before setting it
 * as window content. A static weak reference tracks the dialog most recently attached to a window,
 * so hasVisibleDialog can answer globally and show can dismiss that earlier dialog on request.
 * Button clicks go through the overridable notifyClickListener and then usually dismiss. Most
 * builder fields are read only during construction, but autoDismissPreviousDialog,
 * autoDismissWhenPositive and the item listener are read later, at show or click time.
 */
package base.stock.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.view.ViewCompat
import base.stock.R
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.mydialogs.CommonDialogTitle
import java.lang.ref.WeakReference

/**
 * All layout work runs in this init block, so by the time a subclass constructor body runs, every
 * view is already filled from the builder.
 */
abstract class BaseCommonDialog(val builder: BaseBuilder<*, *>) : Dialog(builder.context) {
    companion object {
        /**
         * Held weakly so a dismissed dialog can still be garbage-collected; it is set on attach
         * and cleared on detach only while it still points at the detaching dialog.
         */
        @JvmStatic
        var sCurrentDialog: WeakReference<Dialog>? = null

        @JvmStatic
        fun hasVisibleDialog(): Boolean {
            // A cleared reference, an empty slot and a dialog that is not showing all give false.
            return sCurrentDialog?.get()?.isShowing() == true
        }
    }

    var rootView: ViewGroup
    val scrollView: ScrollView
    val buttons: CommonDialogButton
    val titles: CommonDialogTitle
    val checkBox: CheckBox
    val vTipsBlowComBtn: TextView

    init {
        // Inflated through the builder's helper, so the dialog theme and font-scale context apply
        // here as well as to inflate().
        rootView = BaseBuilder.inflateDialogView(context, R.layout.layout_common_dialog) as ViewGroup

        // The !! turns a missing id into a NullPointerException during construction, so the layout
        // must contain all five ids.
        scrollView = rootView.findViewById<ScrollView>(R.id.dialog_common_content_scroll)!!
        buttons = rootView.findViewById<CommonDialogButton>(R.id.dialog_common_button)!!
        titles = rootView.findViewById<CommonDialogTitle>(R.id.dialog_common_title)!!
        checkBox = rootView.findViewById<CheckBox>(R.id.dialog_common_checkbox)!!
        vTipsBlowComBtn = rootView.findViewById<TextView>(R.id.tips_blow_com_btn)!!

        val width: Int
        if (builder.isNormalWidth) {
            width = ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_normal_width);
        } else {
            width = ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_large_width);
        }
        // maxHeight is compared below against the measured natural height to decide whether the
        // window height is capped.
        val maxHeight = ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_max_height);
        // initView has to run before measuring, because the measured height depends on the title,
        // content, items and buttons it fills in.
        initView(rootView);

        rootView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        val wMeasure = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);

        // Height spec 0 is UNSPECIFIED, so measuredHeight is the full natural height at the exact
        // chosen width. For example, with content measuring 900px and maxHeight 600px, the window
        // gets width × 600. At 400px it gets width × WRAP_CONTENT.
        rootView.measure(wMeasure, 0);
        val layoutParams: ViewGroup.LayoutParams
        if (rootView.measuredHeight > maxHeight) {
            layoutParams = ViewGroup.LayoutParams(width, maxHeight)
        } else {
            layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setContentView(rootView, layoutParams);

        setCancelable(builder.cancelable)
        // Swaps in a window animation style for this dialog's window; the window is null-checked
        // first.
        if (builder.disableExitAnim) {
            with(this.window) { this?.setWindowAnimations(R.style.dialog_anim_style_only_enter) }
        }
    }

    fun getContentView(): View? {
        // Returns the scroll view's first child, or null when it has none.
        return if (scrollView.childCount > 0) scrollView.getChildAt(0) else null
    }

    fun dismissImmediately() {
        // Hiding the root first makes the content disappear at once, before the window's own
        // dismissal runs.
        rootView.gone()
        dismiss()
    }

    override fun onAttachedToWindow() {
        // Every attach replaces the tracked dialog, so the newest attached dialog is the one
        // hasVisibleDialog and show see.
        sCurrentDialog = WeakReference(this)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Identity check: if a newer dialog has already replaced the reference, this detach must
        // not clear it.
        if (this == sCurrentDialog?.get()) {
            sCurrentDialog = null
        }
        super.onDetachedFromWindow()
    }

    fun isChecked(): Boolean {
        return checkBox.isChecked
    }

    override fun show() {
        try {
            val dialog = sCurrentDialog?.get()
            // Another dialog is dismissed only when this builder opted in. Otherwise several
            // dialogs can stack, and the reference still moves to the newest on attach.
            if (dialog != null && this.builder.autoDismissPreviousDialog) {
                ViewUtil.dismissDialog(dialog)
                sCurrentDialog = null
            }
            // Showing is allowed only on the main thread. The exception thrown otherwise is caught
            // just below and logged, so an off-thread call shows nothing and does not propagate.
            // Any failure inside super.show() is logged the same way.
            if (Thread.currentThread() === Looper.getMainLooper().thread) {
                super.show()
            } else {
                throw RuntimeException("!!!!!非UI线程!!!!!")
            }
        } catch (e: Throwable) {
            L.e(e)
        }
    }

    private fun initView(rootView: ViewGroup) {
        // The title block is hidden only when both title and subtitle are null or empty. Otherwise
        // both setters are called, even if one of them is empty.
        if (builder.title.isNullOrEmpty() && builder.subTitle.isNullOrEmpty()) {
            titles.gone()
        } else {
            titles.setTitle(builder.title)
            titles.setSubTitle(builder.subTitle)
        }

        // Only one body is used, in this order: text content, then customContent, then items. A
        // non-empty content hides the other two.
        if (!TextUtils.isEmpty(builder.content)) {
            scrollView.visibility = View.VISIBLE
            val textView = rootView.findViewById<TextView>(R.id.dialog_common_content)
            textView.text = builder.content
            // Spanned text may carry clickable spans, which need a movement method to react to
            // taps.
            if (this.builder.content is SpannableString || this.builder.content is SpannableStringBuilder) {
                TextViewUtil.setLinkMovementMethod(textView)
            }
        } else if (builder.customContent != null) {
            scrollView.visibility = View.VISIBLE
            // Any child that the layout file placed in the scroll view is removed before the
            // custom view is added.
            scrollView.removeAllViews()
            val layoutParam = builder.customContent?.layoutParams
                    ?: ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
            scrollView.addView(builder.customContent, layoutParam)
        } else {
            val itemInfos = builder.itemInfos
            val items = itemInfos?.first
            if (!items.isNullOrEmpty()) {
                val itemsContainerView = LinearLayout(rootView.context)
                itemsContainerView.orientation = LinearLayout.VERTICAL
                val itemViews = ArrayList<View>()
                // The position passed to the listener is the clicked view's index in itemViews.
                // Tapping the third row gives 2. The listener is looked up on the builder at click
                // time, and tapping an item does not dismiss the dialog.
                val itemClickListener = View.OnClickListener { v: View ->
                    this.builder.itemInfos?.second?.onClick(this, itemViews.indexOf(v))
                }
                items?.forEach { text ->
                    val itemView = ViewUtil.newInstance(itemsContainerView, R.layout.layout_common_dialog_items) as TextView
                    itemView.text = text
                    itemView.setOnClickListener(itemClickListener)
                    itemViews.add(itemView)
                    itemsContainerView.addView(itemView)
                }
                scrollView.visibility = View.VISIBLE
                scrollView.removeAllViews()
                // customContent is null in this branch, since the previous branch took every
                // non-null case, so the MATCH_PARENT × WRAP_CONTENT default applies.
                val layoutParam = builder.customContent?.layoutParams
                        ?: ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT)
                scrollView.addView(itemsContainerView, layoutParam)
            }
        }

        // -1 leaves the layout's alignment untouched. Any other value is used as a View
        // text-alignment constant on the text content view.
        if (builder.contentAlignment != -1) {
            val textView = rootView.findViewById<TextView>(R.id.dialog_common_content)
            textView.textAlignment = builder.contentAlignment
        }

        // The builder's listener is passed straight through; a null value clears the dismiss
        // listener.
        setOnDismissListener(builder.dismissListener)

        var showButtons = false
        if (builder.isVerticalBtn) {
            buttons.setVerticalMode()
        }
        // A button is configured only when its text is non-empty. showButtons records whether at
        // least one button was configured.
        if (builder.positiveButtonInfo != null && !TextUtils.isEmpty(builder.positiveButtonInfo?.first)) {
            buttons.setPositiveText(builder.positiveButtonInfo?.first)
            setButtonOnClick(buttons.positiveButton, DialogInterface.BUTTON_POSITIVE, builder.positiveButtonInfo!!.second, true)
            showButtons = true
        }
        if (builder.negativeButtonInfo != null && !TextUtils.isEmpty(builder.negativeButtonInfo?.first)) {
            buttons.setNegativeText(builder.negativeButtonInfo!!.first)
            setButtonOnClick(buttons.negativeButton, DialogInterface.BUTTON_NEGATIVE, builder.negativeButtonInfo!!.second, false)
            showButtons = true
        }
        // 0 means keep the layout's background. A drawable id replaces it.
        if (builder.positiveButtonBg != 0) {
            buttons.positiveButton.setBackgroundResource(builder.positiveButtonBg)
        }
        if (builder.negativeButtonBg != 0) {
            buttons.negativeButton.setBackgroundResource(builder.negativeButtonBg)
            // The background tint is cleared so that the supplied negative-button drawable is
            // drawn with its own colours.
            ViewCompat.setBackgroundTintList(buttons.negativeButton, null)
        }
        // Any nonzero value is applied as the buttons' bottom margin in pixels.
        if (builder.buttonsBottomMargin != 0) {
            val layoutParams = buttons.layoutParams as LinearLayout.LayoutParams
            layoutParams.bottomMargin = builder.buttonsBottomMargin
            buttons.layoutParams = layoutParams
        }
        // The whole button bar is gone when neither button was configured.
        buttons.visibleOrGone(showButtons)
        checkBox.text = builder.checkBoxText ?: ""
        // An empty or null checkBoxText hides the checkbox. The change listener below is attached
        // either way.
        checkBox.visibleOrGone(!TextUtils.isEmpty(builder.checkBoxText))
        this.checkBox.setOnCheckedChangeListener(this.builder.checkChangeListener)

        // The tip view is only ever made visible here. With no text, its visibility stays as the
        // layout defines it.
        if (!TextUtils.isEmpty(this.builder.tipsBlowComBtn)) {
            vTipsBlowComBtn.text = this.builder.tipsBlowComBtn
            vTipsBlowComBtn.visibility = View.VISIBLE
        }
    }

    /**
     * which is BUTTON_POSITIVE or BUTTON_NEGATIVE and is handed unchanged to the listener.
     */
    private fun setButtonOnClick(btn: View, which: Int, listener: android.content.DialogInterface.OnClickListener?, isPositive: Boolean) {
        btn.setOnClickListener {
            buttonClickListenerAction(btn, which, listener, isPositive)
        }
    }

    private fun buttonClickListenerAction(btn: View, which: Int, listener: android.content.DialogInterface.OnClickListener?, isPositive: Boolean) {
        notifyClickListener(listener, which)
        // The listener runs before any dismiss, so it still sees a showing dialog. A negative
        // click always dismisses. A positive click dismisses unless
        // setAutoDismissWhenPositive(false) was called, which lets the listener keep the dialog
        // open, for example to validate input.
        if (!isPositive || builder.autoDismissWhenPositive) {
            dismiss()
        }
    }

    /**
     * Subclasses can override this to change how clicks are reported. The dismiss decision in
     * buttonClickListenerAction still follows.
     */
    protected open fun notifyClickListener(listener: android.content.DialogInterface.OnClickListener?, which: Int) {
        listener?.onClick(this, which)
    }

    /**
     * T is the concrete builder type, so every chained setter returns the subclass. The unchecked
     * cast `this as T` holds only if each subclass declares itself as T.
     */
    abstract class BaseBuilder<K : BaseCommonDialog, T : BaseBuilder<K, T>>(val context: Context) {
        var title: CharSequence? = null
            private set
        var subTitle: CharSequence? = null
            private set
        var content: CharSequence? = null
            private set
        var isVerticalBtn = false
            private set
        var checkBoxText: CharSequence? = null
            private set
        var customContent: View? = null
            private set
        /**
         * Public setter; -1 is the "not set" value that initView checks.
         */
        var contentAlignment = -1
        /**
         * Button text paired with its optional listener; null means no button.
         */
        var positiveButtonInfo: Pair<CharSequence, DialogInterface.OnClickListener?>? = null
        var negativeButtonInfo: Pair<CharSequence, DialogInterface.OnClickListener?>? = null
        var dismissListener: DialogInterface.OnDismissListener? = null
            private set
        var buttonsBottomMargin = 0
            private set
        var autoDismissWhenPositive = true
            private set
        var isNormalWidth = true
            private set
        var cancelable = true
            private set
        var itemInfos: Pair<List<CharSequence>, DialogInterface.OnClickListener?>? = null
            private set
        var autoDismissPreviousDialog = false
            private set
        var tipsBlowComBtn: CharSequence? = null
            private set
        var disableExitAnim: Boolean = false
        /**
         * Drawable resource ids; 0 means the layout's default background is kept.
         */
        @DrawableRes
        var positiveButtonBg: Int = 0
        @DrawableRes
        var negativeButtonBg: Int = 0

        var checkChangeListener: CompoundButton.OnCheckedChangeListener? = null

        /**
         * The value is used directly as a pixel margin, with no dp conversion.
         */
        fun setButtonsBottomMargin(px: Int): T {
            this.buttonsBottomMargin = px
            return this as T
        }

        fun setBtnVertical(isVertical: Boolean): T {
            this.isVerticalBtn = isVertical
            return this as T
        }

        fun setAutoDismissWhenPositive(isAutoDismiss: Boolean): T {
            this.autoDismissWhenPositive = isAutoDismiss
            return this as T
        }

        fun setCancelable(isCancelable: Boolean): T {
            this.cancelable = isCancelable
            return this as T
        }

        fun setNormalWidth(isNormalWidth: Boolean): T {
            this.isNormalWidth = isNormalWidth
            return this as T
        }

        fun setAutoDismissPreviousDialog(isAutoDismiss: Boolean): T {
            this.autoDismissPreviousDialog = isAutoDismiss
            return this as T
        }

        /**
         * Resource overloads resolve the string immediately through ResourceUtil rather than when
         * the dialog is built.
         */
        fun setTitle(@StringRes text: Int): T {
            this.title = ResourceUtil.getString(text)
            return this as T
        }

        fun setTitle(text: CharSequence?): T {
            this.title = text
            return this as T
        }

        fun setSubTitle(@StringRes text: Int): T {
            this.subTitle = ResourceUtil.getString(text)
            return this as T
        }

        fun setSubTitle(text: CharSequence?): T {
            this.subTitle = text
            return this as T
        }

        fun setContent(@StringRes text: Int): T {
            this.content = ResourceUtil.getString(text)
            return this as T
        }

        fun setContent(text: CharSequence?): T {
            this.content = text
            return this as T
        }

        fun setCheckBoxText(@StringRes text: Int): T {
            this.checkBoxText = ResourceUtil.getString(text)
            return this as T
        }

        fun setCheckBoxText(text: CharSequence?): T {
            this.checkBoxText = text
            return this as T
        }

        fun setCheckBoxChangeListener(listener: CompoundButton.OnCheckedChangeListener?): T {
            this.checkChangeListener = listener
            return this as T
        }

        fun setTipsBlowComBtn(text: CharSequence?): T {
            this.tipsBlowComBtn = text
            return this as T
        }

        fun setTipsBlowComBtn(@StringRes str: Int): T {
            this.tipsBlowComBtn = ResourceUtil.getString(str)
            return this as T
        }

        fun setCustomContent(view: View): T {
            this.customContent = view
            return this as T
        }

        fun setItems(items: List<CharSequence>?, listener: DialogInterface.OnClickListener?): T {
            // A null list clears items. An empty list is stored, but initView then adds nothing
            // for it.
            this.itemInfos = if (items != null) items to listener else null
            return this as T
        }

        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): T {
            this.dismissListener = listener
            return this as T
        }

        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): T {
            // A null or empty text falls back to the default OK string, so this overload always
            // yields a visible positive button.
            val btnText = if (TextUtils.isEmpty(text)) ResourceUtil.getString(R.string.common_ok_4) else text!!
            this.positiveButtonInfo = btnText to listener
            return this as T
        }

        fun setPositiveButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?): T {
            return setPositiveButton(ResourceUtil.getString(text), listener)
        }

        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): T {
            // Same fallback for the negative button, using the default cancel string.
            val btnText = if (TextUtils.isEmpty(text)) ResourceUtil.getString(R.string.mobile_comm_common_cancel) else text!!
            this.negativeButtonInfo = btnText to listener
            return this as T
        }

        fun setNegativeButton(@StringRes text: Int, listener: DialogInterface.OnClickListener?): T {
            this.negativeButtonInfo = ResourceUtil.getString(text) to listener
            return this as T
        }

        /**
         * Inflates with the same theme and font-scale context as the dialog itself, which suits
         * views passed to setCustomContent.
         */
        fun inflate(@LayoutRes resId: Int): View {
            return inflateDialogView(context, resId)
        }

        abstract fun build(): K

        /**
         * The dialog is returned even if show() failed and only logged, for example when called
         * off the main thread.
         */
        fun show(): K {
            val dialog = build()
            dialog.show()
            return dialog
        }

        companion object {
            fun inflateDialogView(context: Context, @LayoutRes resId: Int): View {
                // The theme wrapper is applied first, and FontScaleUtil then wraps that themed
                // context with FontScaleType.Normal before inflation.
                val dialogContext = ContextThemeWrapper(context, R.style.DialogTheme)
                return ViewUtil.newInstance(FontScaleUtil.createContextWithMaxScale(dialogContext, FontScaleType.Normal), resId);
            }
        }
    }
}
