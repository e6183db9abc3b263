/*
 * A bottom-sheet dialog that shows an optional title, an optional subtitle, an optional
 * caller-supplied view and up to two text buttons. Callers set the texts, the extra view and the
 * click handlers before the dialog is created, because onCreateDialog reads them only once. It
 * inflates the layout, fills in the texts, hides empty parts and attaches the view, then hands off
 * to the base class. A button tap runs the lambda first, then the listener, and then dismisses.
 */
package com.google.android.material.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.tools.gone
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

import kotlin.jvm.JvmStatic

class AddViewCustomBottomDialog : BaseBottomDialog(), View.OnClickListener {
  interface AddViewCustomBottomDialogListener {
    fun onPositiveClick()

    fun onNegativeClick()
  }

  /**
   * JvmName renames the generated setter so it does not clash on the JVM with the explicit
   * setTitle below. The same holds for the other three properties.
   */
  @set:JvmName("assignTitle")
  var title: String = ""
  @set:JvmName("assignSubTitle")
  var subTitle: CharSequence = ""
  @set:JvmName("assignPositiveText")
  var positiveText: String = ""
  @set:JvmName("assignNegativeText")
  var negativeText: String = ""

  // Function forms of the setters above (most callers set the texts this way).
  fun setTitle(title: String) {
    this.title = title
  }

  fun setSubTitle(subTitle: CharSequence) {
    this.subTitle = subTitle
  }

  fun setPositiveText(positiveText: String) {
    this.positiveText = positiveText
  }

  fun setNegativeText(negativeText: String) {
    this.negativeText = negativeText
  }
  /**
   * On each creation this view is detached from any earlier parent and then added to the
   * container, since Android rejects adding a view that already has a parent.
   */
  var addView: View? = null
  private var onPositiveClick: (() -> Unit)? = null
  private var onNegativeClick: (() -> Unit)? = null
  private var listener: AddViewCustomBottomDialogListener? = null

  fun onPositiveClick(action: () -> Unit) {
    onPositiveClick = action
  }

  fun onNegativeClick(action: () -> Unit) {
    onNegativeClick = action
  }

  fun setAddViewCustomBottomDialogListener(listener: AddViewCustomBottomDialogListener) {
    this.listener = listener
  }

  /**
   * These getters look the view up on every access, so they work only after onCreateDialog assigns
   * customView.
   */
  private val txtTitle get() = customView.findViewById<TextView>(R.id.txt_title)
  private val txtSubTitle get() = customView.findViewById<TextView>(R.id.txt_sub_title)
  private val txtPositive get() = customView.findViewById<TextView>(R.id.txt_positive)
  private val txtNegative get() = customView.findViewById<TextView>(R.id.txt_negative)
  private val flContainer get() = customView.findViewById<FrameLayout>(R.id.fl_container)

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    customView = ViewUtil.newInstance(context, R.layout.dialog_simple_bottom)
    if (!TextUtils.isEmpty(title)) {
      txtTitle.text = title
      txtTitle.visible()
    } else {
      txtTitle.gone()
    }
    if (TextUtils.isEmpty(subTitle)) {
      txtSubTitle.gone()
    } else {
      txtSubTitle.text = subTitle
    }

    // Only a SpannableString subtitle gets link handling so its clickable spans respond to taps;
    // other CharSequence types are shown as plain text.
    if (subTitle is SpannableString) {
      TextViewUtil.setLinkMovementMethod(txtSubTitle)
    }

    addView?.let {
      if (it.parent is ViewGroup) {
        (it.parent as ViewGroup).removeView(it)
      }
      flContainer.visibility = View.VISIBLE
      flContainer.addView(addView)
    }

    txtPositive.text = positiveText
    txtNegative.text = negativeText
    // An empty label hides its button, so setting only positiveText gives a one-button dialog.
    if (positiveText.isEmpty()) {
      txtPositive.gone()
    }
    if (negativeText.isEmpty()) {
      txtNegative.gone()
    }
    txtPositive.setOnClickListener(this)
    txtNegative.setOnClickListener(this)
    return super.onCreateDialog(savedInstanceState)
  }

  override fun onClick(v: View?) {

    // Clicks on any other id are ignored.
    when (v?.id) {
      R.id.txt_positive -> {
        onPositiveClick?.invoke()
        listener?.onPositiveClick()
        dismiss()
      }
      R.id.txt_negative -> {
        onNegativeClick?.invoke()
        listener?.onNegativeClick()
        dismiss()
      }
    }
  }

  /**
   * Posts the dismissal on customView. If customView is null, nothing is scheduled.
   */
  fun dismiss(delayMillis: Long) {
    customView?.postDelayed({ dismiss() }, delayMillis)
  }

  companion object {
    /**
     * Runs init on a new instance so the texts and handlers can be set in one block before
     * showing.
     */
    @JvmStatic
    fun newInstance(init: AddViewCustomBottomDialog.() -> Unit): AddViewCustomBottomDialog =
            AddViewCustomBottomDialog().apply { init() }
  }
}
