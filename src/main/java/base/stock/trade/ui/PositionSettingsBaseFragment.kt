/*
 * Base for the position settings screens: putArguments writes segment, group and an optional
 * scrollable flag into arguments, and subclasses read segment and group lazily. By default save
 * does nothing and hasChanged reports no change.
 */
package base.stock.trade.ui

import android.os.Bundle

import base.stock.data.SegType

import com.quaroza.stock.ui.BaseLoaderFragment

open class PositionSettingsBaseFragment : BaseLoaderFragment() {

  /**
   * Read once on first access and then cached, so arguments set later have no effect; a missing
   * value becomes SEC.
   */
  protected val segType: SegType by lazy {
    SegType.fromString(arguments?.getString(ARG_SEG_TYPE), null) ?: SegType.SEC
  }

  protected val secGroupType: String? by lazy {
    arguments?.getString(ARG_SEC_GROUP_TYPE)
  }

  open fun save() {
  }

  open fun hasChanged(): Boolean = false

  companion object {
    const val ARG_SEG_TYPE = "segType"
    const val ARG_SEC_GROUP_TYPE = "secGroupType"
    const val ARG_SCROLLABLE = "scrollable"

    @JvmStatic
    fun putArguments(fragment: PositionSettingsBaseFragment, segType: SegType? = null, secGroupType: String? = null, scrollable: Boolean? = null) {
      val arguments = fragment.arguments ?: Bundle()
      arguments.putString(ARG_SEG_TYPE, segType?.name)
      arguments.putString(ARG_SEC_GROUP_TYPE, secGroupType)
      // The scrollable flag is written only when non-null, so any existing value is kept.
      scrollable?.let {
        arguments.putBoolean(ARG_SCROLLABLE, scrollable)
      }
      fragment.arguments = arguments
    }
  }
}
