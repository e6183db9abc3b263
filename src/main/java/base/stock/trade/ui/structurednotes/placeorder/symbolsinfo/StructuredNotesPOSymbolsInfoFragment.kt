/*
 * Shows a structured note's title and a live list of quotes for its underlying symbols. setInfo
 * builds the title and asks the view model to load quotes. The view model's quoteData then feeds
 * QuoteInfoListAdapter, and TRADE_UPDATE_QUOTE_BY_PUSH broadcasts are passed to the view model as
 * updates. setInfo writes to the symbol view, so it must run after onViewCreated. onDestroyView
 * ends the quote subscription.
 */
package base.stock.trade.ui.structurednotes.placeorder.symbolsinfo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.trade.ui.R
import com.quaroza.stock.ui.BaseLoaderFragment

class StructuredNotesPOSymbolsInfoFragment : BaseLoaderFragment() {
    /**
     * Assigned in onViewCreated. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var symbol: AppCompatTextView
    /**
     * viewModels() scopes this to the fragment, so it outlives a destroyed and recreated view.
     */
    private val viewModel: StructuredNotesPOSymbolsInfoViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_structured_notes_po_symbols_info, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        symbol = view.findViewById(R.id.symbol)
        val quoteInfoList = view.findViewById<RecyclerView>(R.id.quote_info_list)
        val quoteInfoListAdapter = QuoteInfoListAdapter()
        quoteInfoList.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false
        )
        quoteInfoList.adapter = quoteInfoListAdapter

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and don't reach
        // an old adapter.
        viewModel.quoteData.observe(viewLifecycleOwner) {
            quoteInfoListAdapter.setData(it)
        }
        registerEvent(Event.TRADE_UPDATE_QUOTE_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                viewModel.onLoadStockDetail(intent)
            }
        })
    }

    override fun onDestroyView() {
        // Runs before super, while the view model is still reachable.
        viewModel.unSubQuoteMQTT()
        super.onDestroyView()
    }

    fun setInfo(name: String, productType: String, symbols: List<String>) {
        // Without a name, the title is the symbols joined with " + "
        var symbolsName = name
        if (symbolsName.isBlank()) {
            symbols.forEachIndexed { i, str ->
                if (i != 0) {
                    symbolsName = "$symbolsName + "
                }
                symbolsName += str
            }
        }
        // Example: name "", symbols ["AAPL","MSFT"] and productType "X" give "AAPL + MSFT X". A
        // blank name with no symbols gives " X", with a leading space.
        symbolsName = "$symbolsName $productType"
        symbol.text = symbolsName
        // Quotes are always loaded for symbols, whether or not a name was given.
        viewModel.loadQuote(symbols)
    }
}
