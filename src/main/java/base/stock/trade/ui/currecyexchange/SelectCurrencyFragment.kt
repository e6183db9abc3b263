/*
 * Lets the user pick a source currency and then a target currency allowed for it, and passes the
 * pair to onConfirmClick. A two-page ViewPager2 shows one RecyclerView per page, bound to the
 * source adapter and the target adapter. Tapping a title container or choosing a source changes
 * the page, and each page change recolours the titles and their underline views. Picking a new
 * source clears the target, reloads the target list and moves to the target page. The done button
 * is enabled only while a target is set.
 */
package base.stock.trade.ui.currecyexchange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.model.ExchangeModel
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.R
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

class SelectCurrencyFragment  : BaseStockFragment() {

    var segType: SegType = SegType.SEC

    private val convertFromTitle: AppCompatTextView by lazy { requireView().findViewById(R.id.convert_from_title) }
    // Looks the view up lazily, falls back to a reflectively built view, and is cleared when the view is destroyed
    private val convertFromLineDelegate: Lazy<View> = run {
        // This runs while the fragment is being constructed, before it is attached, so the
        // activity is normally still null and the current activity is used instead.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl<View>(
            { requireView().findViewById<View>(R.id.convert_from_line) },
            ConvertFromLineViewFactory(ctx)
        )
        // Clearing on view destruction means the next view gets a fresh findViewById lookup
        // instead of keeping the old, destroyed view.
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }
    private val convertFromLine: View by convertFromLineDelegate
    private val convertToTitle: AppCompatTextView by lazy { requireView().findViewById(R.id.convert_to_title) }
    private val convertToLineDelegate: Lazy<View> = run {
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context
        val clearable = ClearableUnsafeLazyImpl<View>(
            { requireView().findViewById<View>(R.id.convert_to_line) },
            ConvertToLineViewFactory(ctx)
        )
        addOnDestroyViewListener { clearable.clear() }
        clearable
    }
    private val convertToLine: View by convertToLineDelegate

    private lateinit var btnDone: AppCompatTextView
    private lateinit var currencySelectorVp: ViewPager2

    /**
     * This is set at construction, when currencyMapData is still null, so the default comes from
     * ExchangeModel for the segType at that moment. first() throws NoSuchElementException if that
     * map is empty.
     */
    var selectedCurrencyFrom: Currency = getCurrencyMap().keys.first()
    var selectedCurrencyTo: Currency? = null
    /**
     * This picks the page shown first in onViewCreated: true for the source page (0), false for
     * the target page (1).
     */
    var selectConvertFrom = true

    var onConfirmClick: ((currencyFrom: Currency, currencyTo: Currency) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ViewUtil.newInstance(
            context,
            R.layout.fragment_select_currency
        )

        // Page 0 is the source list and page 1 is the target list. The check skips setting the
        // page when it is already showing.
        view.findViewById<View>(R.id.convert_from_title_container).setOnClickListener {
            if (currencySelectorVp.currentItem != 0) {
                currencySelectorVp.currentItem = 0
            }
        }

        view.findViewById<View>(R.id.convert_to_title_container).setOnClickListener {
            if (currencySelectorVp.currentItem != 1) {
                currencySelectorVp.currentItem = 1
            }
        }


        btnDone = view.findViewById(R.id.btn_done)
        btnDone.setOnClickListener {
            done()
        }

        currencySelectorVp = view.findViewById<ViewPager2>(R.id.currency_selector_vp).apply {
            adapter = CurrencySelectorVpAdapter()
            // Swiping is turned off, so pages change only through the title taps, a source pick,
            // or onViewCreated. With a limit of 1, both pages stay built.
            offscreenPageLimit = 1
            isUserInputEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Every page change sends its position here, so the highlighted title always
                    // matches the page shown.
                    selectConvertFromOrTo(position == 0)
                }
            })
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial page is set before the lists are filled. The adapters are shared, so filling
        // them later still updates the pages.
        currencySelectorVp.currentItem = if (selectConvertFrom) 0 else 1
        refreshConvertFromAdapterData()
        refreshConvertToAdapterData()
        refreshDoneButton()
    }

    /**
     * Tapping the source already chosen (matched by name) does nothing. Any other source clears
     * the target, because the target list is looked up by source.
     */
    private val onCurrencyFromSelected: (Currency) -> Unit = {
        if (!it.isSameName(selectedCurrencyFrom)) {
            selectedCurrencyFrom = it
            convertFromAdapter.updateSelected(it)
            selectedCurrencyTo = null
            refreshConvertToAdapterData()
            refreshDoneButton()
            currencySelectorVp.currentItem = 1
        }
    }
    private val onCurrencyToSelected: (Currency) -> Unit = {
        if (!it.isSameName(selectedCurrencyTo)) {
            selectedCurrencyTo = it
            convertToAdapter.updateSelected(it)
            refreshDoneButton()
        }
    }

    private val convertFromAdapter = SelectCurrencyAdapter(onCurrencyFromSelected)
    private val convertToAdapter = SelectCurrencyAdapter(onCurrencyToSelected)

    private fun refreshConvertFromAdapterData() {
        val data = getCurrencyMap().keys
            .toList()
            .map {
                SelectCurrencyAdapter.DataItem(it, it.isSameName(selectedCurrencyFrom))
            }
        convertFromAdapter.setData(data)
    }

    private fun refreshConvertToAdapterData() {
        // Keys are matched by isSameName, not equals. If no key matches, the target list keeps its
        // earlier data.
        val key = getCurrencyMap().keys.firstOrNull {
            it.isSameName(selectedCurrencyFrom)
        } ?: return
        getCurrencyMap()[key]?.let { list ->
            val data = list.map {
                SelectCurrencyAdapter.DataItem(it, it.isSameName(selectedCurrencyTo))
            }
            convertToAdapter.setData(data)
        }
    }

    /**
     * There are always exactly two pages. Both RecyclerViews are created here, and each is bound
     * to one of the fragment's shared adapters.
     */
    inner class CurrencySelectorVpAdapter : RecyclerView.Adapter<CurrencySelectorVpAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: RecyclerView) : RecyclerView.ViewHolder(itemView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val recyclerView = RecyclerView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                overScrollMode = View.OVER_SCROLL_NEVER
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
            return ViewHolder(recyclerView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as RecyclerView).adapter = if (position == 0) {
                convertFromAdapter
            } else {
                convertToAdapter
            }
        }

        override fun getItemCount(): Int {
            return 2
        }

    }

    private fun selectConvertFromOrTo(isFrom: Boolean) {
        convertFromLine.visibleOrInvisible(isFrom)
        convertToLine.visibleOrInvisible(!isFrom)

        // Theme index 2 uses color_b1_white for the selected colour, and every other theme uses
        // color_b4_white. The unselected colour comes from the theme's textColorSecondary.
        val selectedColor = if (ThemeManager.getCurrentThemeIndex() == 2) {
           ResourceUtil.getColor(R.color.color_b1_white)
        } else {
            ResourceUtil.getColor(R.color.color_b4_white)
        }

        val unSelectedColor = ResourceUtil.getColorFromTheme(
            context,
            android.R.attr.textColorSecondary
        )
        val colorFrom = if (isFrom) selectedColor else unSelectedColor
        val colorTo = if (isFrom) unSelectedColor else selectedColor
        convertFromTitle.setTextColor(colorFrom)
        convertToTitle.setTextColor(colorTo)
        // Each underline takes the same colour as its title, drawn as a rounded rectangle with a
        // 10dp radius.
        convertFromLine.background = RoundedRectColorDrawable(colorFrom, DensityUtil.dp2px(10f))
        convertToLine.background = RoundedRectColorDrawable(colorTo, DensityUtil.dp2px(10f))
    }

    private fun refreshDoneButton() {
        // While no target is chosen, an empty string fills the target name in the label.
        btnDone.text = ResourceUtil.getString(
            R.string.common_convert_from_s_to_,
            selectedCurrencyFrom.name, selectedCurrencyTo?.name ?: ""
        )
        btnDone.isEnabled = selectedCurrencyTo != null
    }

    /**
     * Setting this replaces ExchangeModel as the source of currency pairs for every later lookup.
     * It does not change selectedCurrencyFrom, which was already chosen at construction.
     */
    var currencyMapData: Map<Currency, List<Currency>>? = null

    /**
     * The map is read fresh on each call and not cached, so a change to currencyMapData or segType
     * shows up on the next refresh.
     */
    private fun getCurrencyMap(): Map<Currency, List<Currency>> {
        currencyMapData?.let {
            return it
        }
        return ExchangeModel.getCurrencyMap(segType)
    }

    /**
     * With no target chosen, nothing happens. The fragment does not dismiss itself here.
     */
    private fun done() {
        selectedCurrencyTo?.let {
            onConfirmClick?.invoke(selectedCurrencyFrom, it)
        }
    }

}
