/*
 * Shows a list of position-setting segment types and opens the settings page for whichever entry
 * is tapped. The list view is resolved from the inflated layout on first use and cleared when the
 * view is destroyed. Items come from PositionSettingsModel and are rebound by Adapter.
 */
package base.stock.trade.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.SegType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.view.ViewUtil
import base.stock.trade.TradeNavigationsImpl
import base.stock.widget.PrefItemView

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class PositionSettingsEntryFragment : PositionSettingsBaseFragment() {

    private val vList: RecyclerView by run {
        // The context is chosen when the delegate is set up and is kept only for building the
        // fallback instance below.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl<RecyclerView>({ requireView().findViewById<RecyclerView>(R.id.list) }) {
            // Outside the online version a missing view is an error; otherwise build a detached instance
            if (!Volatiles.isOnlineVersion()) {
                throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
            }
            // The parameters of the first public constructor are filled reflectively: any
            // parameter whose type accepts the context gets it, and every other one gets
            // getDefaultValueByClass.
            val constructor = RecyclerView::class.java.constructors.first()
            val params = RecyclerView::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
            }.toTypedArray()
            constructor.newInstance(*params) as RecyclerView
        }
        // Clearing on each view destruction makes a recreated view look the list up again instead
        // of keeping the old RecyclerView.
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }
    private val adapter by lazy { Adapter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_position_settings_entry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first access of vList runs requireView(), so it is only valid once the view exists.
        vList.layoutManager = LinearLayoutManager(view.context)
        vList.adapter = adapter
        // A null label becomes an empty string, so every item is a non-null pair.
        adapter.setDirectly(PositionSettingsModel.getPositionSettingsSegTypes().map { it.first to it.second.orEmpty() })
    }

    class Adapter : RecyclerArrayAdapter<Pair<SegType, String>, Adapter.ViewHolder>() {

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val vEntry: PrefItemView = itemView.findViewById(R.id.entry)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.item_list_position_settings_entry)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val type = get(position)
            // The title is derived from the whole pair, while navigation below passes its two
            // parts separately.
            holder.vEntry.setTitle(PositionSettingsModel.getPositionSettingsSegTypeText(type))
            holder.vEntry.setOnClickListener {
                // The click listener captures the item bound at this position.
                TradeNavigationsImpl.startPositionSettingPage(it.context,
                        type.first,
                        type.second)
            }
        }
    }

}
