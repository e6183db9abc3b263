/*
 * Shows a home-screen card with a grid of shortcut entries. The entries come from the saved
 * shortcut list, matched by key against account options gathered from six tab groups. The list is
 * loaded on construction and on each attach, but only when the current account status's uniqueId
 * differs from the one last loaded. `setFunctionList` lets a caller replace the entries and column
 * count directly. An operation button opens a drop-down whose Remove and Edit entries send
 * broadcasts, and tapping an entry goes first to an optional interceptor, then to the options
 * activity.
 */
package base.stock.trade.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.softenShadows
import base.stock.trade.ui.AccountOption
import base.stock.trade.ui.Function
import base.stock.trade.ui.OmnibusAccountOptionsActivity
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.HomeShortcutPopWindow
import com.quaroza.common.SDKInterceptors
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.widget.RecyclerArrayAdapterViewHolder
import com.quaroza.stock.ui.widget.SimpleRecyclerArrayAdapter
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stock.utils.setInflaterFactory2
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

class ShortcutsView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(mContext, attrs, defStyleAttr) {

    private val rootLayout by lazyFind<View>(R.id.layout_card)
    private val operationBtn by lazyFind<ImageView>(R.id.home_shortcuts_operation_btn)
    private val recyclerView by lazyFind<RecyclerView>(R.id.home_shortcuts_list_view)
    private val adapter = SimpleRecyclerArrayAdapter<AccountOption, HomeShortcutsHolder>(R.layout.list_item_home_shortcuts, HomeShortcutsHolder::class.java)
    /**
     * Shadows View's own context. It holds the themed context, which is used for inflation, grid
     * layout managers and option lookups.
     */
    private var context: Context

    /**
     * The uniqueId the list was last loaded for. It starts null, so the first check loads the list
     * unless the current uniqueId is also null.
     */
    private var itemListId: String? = null

    init {
        // Falls back to the passed context when no themed context is returned.
        context = getTigerThemeContext(mContext) ?: mContext
        context.setInflaterFactory2()
            .inflate(R.layout.home_fragment_shortcuts_layout, this)
        rootLayout.softenShadows()

        recyclerView.adapter = adapter
        // Columns come from the saved shortcut count, so the grid matches the list that
        // `checkAndSetItemList` loads next.
        recyclerView.layoutManager = generateLayoutManager(TradePrefs.getAllFunctionShortCut().size)
        checkAndSetItemList()

        val dropdownWindow = HomeShortcutPopWindow(context).apply {
            setData(HomeShortcutPopWindow.HomeShortcutOperation.values().toList())
            setOnDropdownItemClickListener { operation ->
                when (operation) {
                    HomeShortcutPopWindow.HomeShortcutOperation.Remove -> {
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.EVENT_REMOVE_HOME_SHORTCUTS_MODULE))
                        TrackUtils.onActionClick("首页", "shortcuts模块operation中remove点击")
                    }
                    HomeShortcutPopWindow.HomeShortcutOperation.Edit -> {
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.EVENT_EDIT_HOME_MODULE))
                        TrackUtils.onActionClick("首页", "shortcuts模块operation中manage点击")
                    }
                    else -> {}
                }
            }
            // Shifts the drop-down 60dp to the left of the operation button's anchor position.
            xOffset = -DensityUtil.dp2px(60f)
        }

        operationBtn.setOnClickListener {
            TrackUtils.onActionClick("首页", "shortcuts模块operation点击")
            dropdownWindow.showAsDropDown(operationBtn)
        }
        // Registers the card for impression tracking with a fixed page/component payload built
        // each time the callback runs.
        KernelService.getAndroidService().addExposureTarget(this) {
            JSONObject().apply {
                put("page", "首页")
                put("component", "shortcuts_mod")
                put("actionType", "exposure")
            }.let { TrackMetadata("impression", it) }
        }
    }

    /**
     * Despite its name, this sets the card's margins, not padding. Start and end are set to left
     * and right too, so both margin forms agree.
     */
    fun setPaddingSize(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
        (rootLayout.layoutParams as MarginLayoutParams).apply {
            setMargins(left, top, right, bottom)
            marginStart = left
            marginEnd = right
            requestLayout()
        }.also {
            rootLayout.layoutParams = it
        }
    }

    fun setFunctionList(functionList: List<Function>) {
        val moduleKeys = functionList.map { it.key }
        // Rebuilds the grid so the column count follows the new size, for example 3 functions give
        // 3 columns.
        recyclerView.layoutManager = generateLayoutManager(moduleKeys.size)
        // `getAllOptions` runs once per key here, querying all six tabs each time. Keys with no
        // matching option are dropped, and order follows the function list.
        adapter.setData(moduleKeys.mapNotNull { getAllOptions(moduleKeys)[it] })
    }

    private fun generateLayoutManager(size: Int): RecyclerView.LayoutManager {
        // Clamps the column count to 1..5: 0 entries give 1 column, 3 give 3, 8 give 5 with the
        // rest wrapping to new rows.
        val spanCount = min(5, max(size, 1))
        return GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-checks on every attach so that an account change made while detached reloads the
        // entries.
        checkAndSetItemList()
    }

    private fun checkAndSetItemList() {
        val newUniqueId = TigerAccountModel.getCurrentStatus().uniqueId
        if (itemListId != newUniqueId) {
            itemListId = newUniqueId
            // A null moduleName becomes "", which can only match an option whose key is null or
            // empty.
            val functionList = TradePrefs.getAllFunctionShortCut().map { it.moduleName ?: "" }
            adapter.setData(
                functionList.mapNotNull {
                    getAllOptions(functionList)[it]
                }
            )
        }
    }

    private fun getAllOptions(subModules: List<String>): Map<String, AccountOption> {
        val options = mutableListOf<AccountOption>()
        // `!!` throws if any tab returns null. For duplicate keys, `associateBy` keeps the last
        // one, so later tabs (down to OthersTab) win.
        options.addAll(OmnibusAccountOptionsActivity.options(context, "TradeTab", subModules)!!.options)
        options.addAll(OmnibusAccountOptionsActivity.options(context, "AssetTab", subModules)!!.options)
        options.addAll(OmnibusAccountOptionsActivity.options(context, "AccountTab", subModules)!!.options)
        options.addAll(OmnibusAccountOptionsActivity.options(context, "QuotesTab", subModules)!!.options)
        options.addAll(OmnibusAccountOptionsActivity.options(context, "SettingsTab", subModules)!!.options)
        options.addAll(OmnibusAccountOptionsActivity.options(context, "OthersTab", subModules)!!.options)
        // Null keys are mapped to "" before keying.
        return options.associateBy { it.key.orEmpty() }
    }

    class HomeShortcutsHolder(itemView: View) : RecyclerArrayAdapterViewHolder<AccountOption>(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.item_shortcuts_icon)
        private val textView: TextView = itemView.findViewById(R.id.item_shortcuts_text)
        override fun bind(item: AccountOption) {
            icon.setImageDrawable(ResourceUtil.getDrawable(item.iconRes))
            // Shows "--" when no string is found for the title resource.
            textView.text = ResourceUtil.getString(item.titleRes) ?: "--"
            itemView.setOnClickListener {
                // Unwraps the font-scale or theme wrapper to reach the hosting Activity. `as?`
                // yields null when the result is not an Activity.
                val activity = when (val context = itemView.context) {
                    is FontScaleContext -> context.originalContext
                    is TigerThemeContext -> context.originalContext
                    else -> context
                } as? Activity
                // The interceptor handles the key only when it returns true. A missing interceptor
                // or a false result falls through to the default option handler.
                if (SDKInterceptors.getShortCutInterceptor()?.start(activity!!, item.key) != true) {
                    OmnibusAccountOptionsActivity.onTriggerOption(activity!!, item.titleRes)
                }
            }
        }
    }
}
