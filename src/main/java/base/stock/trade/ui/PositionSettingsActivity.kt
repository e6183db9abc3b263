/*
 * Hosts the position settings screen: onCreate reads a segment and group from the intent, then
 * picks an entry list, a field screen or a settings screen and places it in content_container. The
 * right-hand save action and the back-press confirmation both delegate to that fragment's save and
 * hasChanged.
 */
package base.stock.trade.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import base.stock.data.SegType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.stock.ui.BaseStockActivity

class PositionSettingsActivity : BaseStockActivity() {

  /**
   * Stays null only if onCreate has not run; later calls on it go through the safe-call operator.
   */
  private var fragment: PositionSettingsBaseFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    useA1Mode()
    setBackEnabled(true)
    setContentView(R.layout.activity_position_settings)
    val segType = SegType.fromString(intent.getStringExtra(EXTRA_SEG_TYPE), null)
    val secGroupType = intent.getStringExtra(EXTRA_SEC_GROUP_TYPE)
    val segTypes = PositionSettingsModel.getPositionSettingsSegTypes()
    val positionSettingsTarget: Pair<SegType, String?>
    // Example: no segment in the intent and two configured pairs gives the entry fragment; with
    // zero or one pair, the first pair is used, or SEC with no group when the list is empty.
    if (segType == null && segTypes.size > 1) {
      fragment = PositionSettingsEntryFragment()
      setTitle(R.string.common_position_setting)
    } else {
      positionSettingsTarget = when {
        segType != null -> segType to secGroupType
        else -> segTypes.firstOrNull() ?: (SegType.SEC to null)
      }
      // The group comes from the resolved target, so a defaulted segment keeps its own group; only "BOND"
      // selects the field screen.
      fragment = when (positionSettingsTarget.second) {
        "BOND" -> PositionFieldSettingFragment()
        else -> PositionSettingsFragment()
      }.also {
        PositionSettingsBaseFragment.putArguments(it, positionSettingsTarget.first, positionSettingsTarget.second, scrollable = true)
      }
      // Only when several segments exist does the title name the chosen segment; a single one
      // keeps the generic title.
      if (segTypes.size > 1) {
        setTitle(PositionSettingsModel.getPositionSettingsSegTypeText(positionSettingsTarget))
      } else {
        setTitle(R.string.common_position_setting)
      }
    }
    fragment?.let {
      supportFragmentManager
              .beginTransaction()
              .replace(R.id.content_container, it)
              .commitAllowingStateLoss()
      // The entry list has nothing to save, so only detail fragments get the save button.
      if (it !is PositionSettingsEntryFragment) {
        setActionTextRight(ResourceUtil.getString(R.string.common_save))
      }
    }
  }


  override fun onClickTextRight() {
    fragment?.save()
  }

  override fun onResume() {
    super.onResume()
    TrackPageUtils.setPagePosition(this, { "" }, true)
  }

  override fun onBackPressed() {
    // Back leaves at once when there is no fragment, isTradeUp() is true, or the fragment reports
    // no unsaved changes.
    if (fragment == null || KernelService.getAndroidService().isTradeUp() || (fragment?.hasChanged() == false)) {
      super.onBackPressed()
      return
    }
    // Otherwise the dialog's save button calls the fragment's save, while the exit button finishes
    // without saving.
    MessageDialogs.showMessage(context, R.string.common_pro_lite_exit_confirm, R.string.empty,
            R.string.common_save, R.string.common_exit_1,
            { _, _ -> fragment?.save() },
            { _, _ -> finish() })
  }

  companion object {
    private const val EXTRA_SEG_TYPE = "segType"
    private const val EXTRA_SEC_GROUP_TYPE = "secGroupType"

    @JvmStatic
    fun newIntent(context: Context, segType: SegType?, secGroupType: String?): Intent =
            Intent(context, PositionSettingsActivity::class.java).apply {
              // Stores the enum name, which onCreate parses back with SegType.fromString; a null
              // segType leaves the extra null.
              putExtra(EXTRA_SEG_TYPE, segType?.name)
              putExtra(EXTRA_SEC_GROUP_TYPE, secGroupType)
            }
  }

}
