/*
 * Lets the user view and edit the eight quantity shortcut values for one QuantityShortcutType,
 * then store them back in TradePrefs. The type travels as an enum ordinal in the fragment
 * arguments. onViewCreated loads a comma-separated string from TradePrefs, or the built-in
 * defaults, into the Adapter's index-keyed map. Row text watchers write edits into that map, and
 * save() joins the map's values back into the same preference key. Touching a row attaches the
 * custom StockKeyboard, with its layout chosen by the type.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.app.BaseFragment
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.setAccuracyNum
import base.stock.tools.hardware.KeyboardUtil
import base.stock.trade.ui.R

import com.quaroza.stock.ui.divider.SimpleItemDecoration
import com.quaroza.stock.ui.keyboard.StockKeyboard
import com.quaroza.stock.utils.NonRecursiveTextWatcher

import java.util.SortedMap

class TradeShortcutFragment: BaseFragment(R.layout.fragment_trade_shortcut) {
    companion object {
        private const val QUANTITY_SHORTCUT_TYPE = "QuantityShortcutType"

        /**
         * The ordinal is read back by quantityShortcutType, so it must be a valid index into
         * QuantityShortcutType.values().
         */
        fun newInstance(quantityType: QuantityShortcutType): TradeShortcutFragment {
            val bundle = Bundle()
            bundle.putInt(QUANTITY_SHORTCUT_TYPE, quantityType.ordinal)
            return TradeShortcutFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Used when no shortcut string is stored. Every branch returns eight values, one for each
         * title in the Adapter.
         */
        fun getDefaultPrefQuantities(type: QuantityShortcutType): List<Float> {
            // Defaults are chosen by the enum's ordinal
            return when (type.ordinal) {
                3 -> listOf(10f, 50f, 100f, 200f, 1000f, 2000f, 3000f, 5000f)
                4 -> listOf(50f, 100f, 200f, 500f, 1000f, 2000f, 3000f, 5000f)
                9 -> listOf(10f, 50f, 100f, 200f, 1000f, 2000f, 3000f, 5000f)
                1, 0 -> listOf(2f, 3f, 4f, 5f, 10f, 15f, 20f, 50f)
                2 -> listOf(0.01f, 0.05f, 0.1f, 0.5f, 1f, 1.5f, 5f, 10f)
                else -> listOf(100f, 200f, 300f, 500f, 1000f, 2000f, 3000f, 5000f)
            }
        }
    }

    /**
     * A getter rather than a cached field, so it looks the view up on each access. requireView()
     * throws if no view exists yet.
     */
    private val recyclerView: RecyclerView get() = requireView().findViewById(R.id.trade_shortcut_recycler_view)
    private val adapter: Adapter by lazy { Adapter(requireContext()) }
    private val quantityShortcutType: QuantityShortcutType by lazy {
        // With no arguments the ordinal falls back to 0, which is the first enum constant.
        QuantityShortcutType.values()[arguments?.getInt(QUANTITY_SHORTCUT_TYPE) ?: 0]
    }

    private val keyboardView: StockKeyboard by lazyFind(R.id.stock_keyboard)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(
                SimpleItemDecoration(
                        context,
                        ResourceUtil.getDrawableResId(context, android.R.attr.listDivider)
                )
        )
        recyclerView.adapter = adapter
        // This is the same key that savePrefTradeShortcut writes, so saved values come back here.
        val shortcutString = TradePrefs.getTradeQuantityShortcut(quantityShortcutType.name.stringPrefsKeyForAccount())
        // A null or empty string selects the defaults. Otherwise each comma piece goes through
        // toFloat, which throws on non-numeric text. For example, "10.0,50.0" becomes [10.0,
        // 50.0].
        adapter.update(
                if (shortcutString.isNullOrEmpty()) getDefaultPrefQuantities(quantityShortcutType)
                else shortcutString.split(",").map { s -> s.toFloat() }.toList(),
                quantityShortcutType)
    }

    fun save() {
        // Closes the keyboard of the last edited field, then persists whatever the text watchers
        // have written into the adapter map.
        adapter.hideKeyboard()
        savePrefTradeShortcut(adapter.getPreQuantities())
    }

    private fun savePrefTradeShortcut(prefQuantities: List<Float>) {
        //利用 , 分隔做字符串存储
        TradePrefs.setTradeQuantityShortcut(quantityShortcutType.name.stringPrefsKeyForAccount(), prefQuantities.joinToString(","))
    }

    private inner class Adapter(private val context: Context) : RecyclerView.Adapter<Adapter.PrefShortcutViewHolder>() {
        /**
         * Keyed by row index. Because the map is sorted, values() comes out in row order, which
         * keeps save order aligned with the rows.
         */
        private val prefQuantities: SortedMap<Int, Float> = sortedMapOf()
        private var quantityType: QuantityShortcutType? = null
        private val titles = listOf(R.string.common_most_used_, R.string.common_most_used__3, R.string.common_most_used__2,  R.string.common_most_used__7,
                R.string.common_most_used__4, R.string.common_most_used__6, R.string.common_most_used__1, R.string.common_most_used__5)
        /**
         * Set by a row's text watcher to the last edited field. It stays null until the first
         * edit, so hideKeyboard does nothing before then.
         */
        var editor: EditText? = null
        fun hideKeyboard() {
            editor?.let {
                KeyboardUtil.hideSoftKeyboard(it)
            }
        }

        /**
         * Only indices not yet present are filled, so a repeated call keeps values the user
         * already edited.
         */
        fun update(shortcutValues: List<Float>, type: QuantityShortcutType) {
            quantityType = type
            shortcutValues.forEachIndexed { index, value ->
                if (!prefQuantities.containsKey(index)) {
                    prefQuantities[index] = value
                }
            }
            notifyDataSetChanged()
        }

        /**
         * Returns every stored value, including any beyond the rows shown.
         */
        fun getPreQuantities(): List<Float> {
            return prefQuantities.values.toList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrefShortcutViewHolder {
            return PrefShortcutViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.list_item_trade_shortcut,
                            parent, false))
        }

        override fun onBindViewHolder(holder: PrefShortcutViewHolder, position: Int) {
            holder.bind(position)
        }

        /**
         * Capped by the eight titles. For example, ten stored values show eight rows, but save()
         * still writes all ten.
         */
        override fun getItemCount(): Int {
            return minOf(prefQuantities.size, titles.size)
        }

        inner class PrefShortcutViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            private val shortcutTitle: TextView by lazy { view.findViewById(R.id.trade_shortcut_item_title) }
            val shortcutEditor: EditText by lazy { view.findViewById(R.id.trade_shortcut_item_editor) }
            /**
             * Updated on every bind because holders are recycled. The watcher uses it to decide
             * which map entry to overwrite.
             */
            private var idx = 0
            private val textWatcher: NonRecursiveTextWatcher by lazy {
                object : NonRecursiveTextWatcher() {
                    override fun onTextChanged(s: Editable?) {
                        editor = shortcutEditor
                        // The parsed text of the edited field replaces the value at this row's
                        // index.
                        prefQuantities[idx] = NumberUtil.parseFloat(s?.toString())
                    }
                }
            }

            init {
                // Chooses the keyboard layout from quantityType at touch time. Returning false
                // lets the EditText still handle the touch normally.
                shortcutEditor.setOnTouchListener { v, event ->
                    if (QuantityShortcutType.DIGI == quantityType) {
                        keyboardView.setType(StockKeyboard.Type.PRICE)
                    } else {
                        keyboardView.setType(StockKeyboard.Type.QUANTITY)
                    }
                    keyboardView.attachTo(v as EditText)
                    false
                }
            }

            fun bind(position: Int) {
                idx = position
                shortcutTitle.setText(titles[position])
                shortcutEditor.addTextChangedListener(textWatcher)
                if (QuantityShortcutType.DIGI == quantityType) {
                    // DIGI rows show the full Float text.
                    shortcutEditor.setText(prefQuantities[position].toString())
                    shortcutEditor.setAccuracyNum(4)
                } else {
                    // Other rows drop the fraction, so 1.5 shows as "1". A missing entry shows as
                    // an empty field.
                    shortcutEditor.setText(prefQuantities[position]?.toLong()?.toString() ?: "")
                    shortcutEditor.setAccuracyNum(0)
                }
            }
        }
    }

}
