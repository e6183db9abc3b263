/*
 * Runs the search screen: each edit to the search box restarts a 500 ms timer, and when it fires
 * the text is saved to the history and used to load stock suggestions, of which at most five
 * become rows. Each row's add icon holds its state in the view tag, checked against the user's
 * optional list loaded once in initView: tapping it opens an add dialog or a remove confirmation.
 * History lives in an MMKV set as "keyword,timestamp" strings, is read newest first at start and
 * shown as tags whose click runs the search again.
 */
package com.norvafen.roro.view.activity.home

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.ArraySet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.ActivitySearchNewBinding
import com.norvafen.roro.ext.LogD
import com.norvafen.roro.ext.sortPair
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.dialog.AddStockToGroupDialog
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog
import com.norvafen.roro.viewmodel.SearchViewModel
import com.norvafen.roro.viewmodel.StockOptionalViewModel
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean
import com.torteren.lib_api.entity.bean.search.SearchAllBean
import com.tencent.mmkv.MMKV
import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.navigation.IQuoteNavigations
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class SearchNewActivity: AppBaseActivity<ActivitySearchNewBinding>({ ActivitySearchNewBinding.inflate(it) }) {

    // Stores the search history set under the key "keywords"; saveSearchHistory writes it and
    // loadSearchHistory reads it.
    private val mmkv = MMKV.mmkvWithID("searchHistory")
    // Bound to the main looper, so the debounced runnable runs on the UI thread and can read and
    // change the binding.
    private val handler = Handler(Looper.getMainLooper())
    private val searchHistoryList = mutableListOf<String>()
    // The suggestions currently shown as rows; it is refilled on each non-empty result and holds
    // at most five entries.
    private val list = mutableListOf<IBContract>()
    private val searchTopic = mutableListOf<SearchAllBean.DataBean.TopicBean>()
    private val searchNews = mutableListOf<SearchAllBean.DataBean.NewsBean>()
    private val searchMember = mutableListOf<SearchAllBean.DataBean.MemberBean>()
    // Filled only from an answer with code 0. Rows are marked as added when they are built, so
    // rows built before this arrives show as not added.
    private val optionalStockList = mutableListOf<OptionalAllBean.DataBean>()
    private val searchViewModel by viewModels<SearchViewModel>()
    // Fully qualified because the imported SearchViewModel name already refers to the app's own
    // view model.
    private val stockSearchViewModel by viewModels<com.quaroza.stock.ui.viewModel.SearchViewModel>()
    private val optionalViewModel by viewModels<StockOptionalViewModel>()

    override fun onInit() {

    }

    override fun initView() {
        addTextChangeListener()
        loadSearchHistory()
        // The user's optional list, which the results below check to show a stock as added.
        optionalViewModel.OptionalAll()
        optionalViewModel.optionalAllBeanMutableLiveData.observe(this) {
            if (it.code == 0) optionalStockList.addAll(it.data)
        }
    }

    private fun addTextChangeListener() {
        binding.stockSearch.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogD(this, "TextWatcher onTextChanged = $s")
                binding.searchCancel.text = resources.getText(R.string.cancel)
                // Whitespace-only text counts as empty. It only hides the clear button and leaves
                // the history and result areas as they were.
                if (s.toString().trim { it <= ' ' }.isNotEmpty()) {
                    binding.searchRemove.visibility = View.VISIBLE
                    binding.clSearchHistory.visibility = View.GONE
                    binding.llFragment.visibility = View.VISIBLE
                } else {
                    binding.searchRemove.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Debounce: search only after typing has paused
                handler.removeCallbacks(delaySearchRunnable)
                // Each edit cancels the pending run and starts a new one. Typing "AAPL" quickly
                // therefore gives a single search about 500 ms after the last letter. Cleared text
                // still fires the runnable: the save skips it, but the search still runs with "".
                handler.postDelayed(delaySearchRunnable, 500)
            }
        })
    }

    // Reads the box's text when it runs, not when it was scheduled. The keyword is saved first,
    // then searched.
    private val delaySearchRunnable = Runnable {
        saveSearchHistory(binding.stockSearch.text.toString())
        performSearch(binding.stockSearch.text.toString())
    }


    private fun performSearch(keyword: String) {
        stockSearch(keyword)
    }

    private fun stockSearch(keyword: String) {
        // Suggestions arrive later through the LiveData that getSuggestStock returns, not from
        // loadStock.
        stockSearchViewModel.loadStock(keyword)
        val suggestStock = stockSearchViewModel.getSuggestStock()
        suggestStock.observe(this) { result ->
            if (result.isNotEmpty()) {
                list.clear()
                // With 8 results only result[0] to result[4] are kept, and with 3 results all
                // three are kept.
                if (result.size > 5) {
                    list.add(result[0])
                    list.add(result[1])
                    list.add(result[2])
                    list.add(result[3])
                    list.add(result[4])
                } else {
                   list.addAll(result)
                }
                binding.apply {
                    // Clears the rows of the previous keyword so the new rows don't stack under
                    // them.
                    llStock.removeAllViews()
                    llFragment.visibility = View.VISIBLE
                    clStock.visibility = View.VISIBLE
                    for (stockMarket in list) {
                        val itemView = LayoutInflater.from(this@SearchNewActivity).inflate(R.layout.layout_search_stock_item, llStock, false)
                        val tvStockName = itemView.findViewById<TextView>(R.id.tvStockName).apply {
                            text = stockMarket.nameCN
                        }
                        val tvMarket = itemView.findViewById<TextView>(R.id.tvMarket).apply {
                            text = stockMarket.region.toString()
                        }
                        val tvStockCode =
                            itemView.findViewById<TextView>(R.id.tvStockCode).apply {
                                text = stockMarket.stockSymbol
                            }
                        val imgStock = itemView.findViewById<ImageView>(R.id.imgStock).apply {
                            // false means not in the optional list. The click handler casts this
                            // tag to Boolean to choose between adding and removing.
                            tag = false
                        }
                        // A row counts as added when any optional entry's symbol equals this
                        // contract's stockSymbol.
                        if (optionalStockList.stream().filter {
                            it.symbol == stockMarket.stockSymbol
                        }.findFirst().orElse(null) != null) {
                            imgStock.setImageResource(R.drawable.add_search)
                            imgStock.tag = true
                        }
                        imgStock.setOnClickListener {
                            val tag = it.tag as Boolean
                            if (tag) {
                                // Removal goes through a confirmation dialog. The icon and tag
                                // switch back only after a successful delete.
                                cancelAllGroup(stockMarket.codeString, imgStock)
                            } else {
                                val dialog = AddStockToGroupDialog(stockMarket.symbol, stockMarket.nameCN, stockMarket.region.name)
                                // Sets the icon and tag to the added state only once the dialog
                                // reports that adding finished.
                                dialog.setAddFinishedCallback {
                                    imgStock.setImageResource(R.drawable.add_search)
                                    imgStock.tag = true
                                }
                                dialog.show(supportFragmentManager)
                            }
                        }
                        itemView.setOnClickListener {
                            // Opens the stock detail screen for this contract. The other arguments
                            // are fixed values.
                            IQuoteNavigations.startStockDetail(
                                this@SearchNewActivity,
                                stockMarket,
                                false,
                                true,
                                "",
                                null,
                                false,
                                null,
                                null,
                                null
                            )
                        }
                        llStock.addView(itemView)
                    }
                }
            } else {
                // An empty result hides the stock block. The list keeps its previous contents.
                binding.clStock.visibility = View.GONE
            }
        }
    }

    private fun cancelAllGroup(code: String, imageView: ImageView) {
        val dialog = ConfirmCancelTipsDialog()
        dialog.setTitle(getString(R.string.cancel_optional))
        dialog.setTips(getString(R.string.cancel_optional_tips))
        dialog.setConfirmText(getString(R.string.confirm_cancel))
        dialog.setCancelText(getString(R.string.I_know))
        dialog.setConfirmCallback {
            // The delete request is sent as soon as the user confirms, before the observer below
            // is set up.
            optionalViewModel.deleteOptStock(code, 0)
            // Only this delete's answer is handled: an earlier confirm's observer is removed, and
            // the answer an earlier delete left in the LiveData is skipped.
            optionalViewModel.deleteOptionalStockLiveData.removeObservers(this)
            val previous = optionalViewModel.deleteOptionalStockLiveData.value
            optionalViewModel.deleteOptionalStockLiveData.observe(this) {
                // A code of 0 is treated as a successful delete, and only then are the icon and
                // its tag switched back.
                if (it !== previous && it.code == 0) {
                    imageView.setImageResource(R.drawable.no_add_search)
                    imageView.tag = false
                }
            }
        }
        dialog.show(supportFragmentManager)
    }

    private fun saveSearchHistory(keyword: String) {
        if (keyword.isEmpty()) return
        val keys = mmkv.getStringSet("keywords", emptySet())
        val sortList = mutableListOf<Pair<String, Long>>()
        val newKeywords = ArraySet<String>()
        // Each entry is stored as "keyword,timestamp"
        var temp = "$keyword,${System.currentTimeMillis()}"
        // An entry with the same keyword is dropped, so searching it again replaces its timestamp
        // and adds no second entry. Stored {"tsla,100", "aapl,200"} plus "tsla" at 300 gives
        // {"tsla,300", "aapl,200"}.
        keys?.forEach {
            // Splits at the last comma, so a keyword that contains commas survives: "a,b,100"
            // gives "a,b" and "100".
            val tempArray = arrayOf(it.substringBeforeLast(","), it.substringAfterLast(","))
            if (tempArray[0] != keyword) {
                sortList.add(Pair(tempArray[0], tempArray[1].toLong()))
            }
        }
        val sortKeyList = sortList.sortPair()
        // The order of insertion here doesn't decide the display order, because loadSearchHistory
        // sorts by timestamp. No limit on the number of entries is applied.
        newKeywords.add(temp)
        sortKeyList.forEach { pair ->
            newKeywords.add(pair.pairToString())
        }
        mmkv.putStringSet("keywords", newKeywords)
        // Forces the updated set to be written before continuing.
        mmkv.sync()
        LogD(this, "保存搜索历史关键字成功!")
    }

    private fun Pair<String, Long>.pairToString(): String {
        return "${first},${second}"
    }

    private fun loadSearchHistory() {
        val keys = mmkv.getStringSet("keywords", emptySet())
        val sortList = mutableListOf<Pair<String, Long>>()
        keys?.forEach {
            val tempArray = arrayOf(it.substringBeforeLast(","), it.substringAfterLast(","))
            // If the part after the last comma is not a number, toLong throws.
            sortList.add(Pair(tempArray[0], tempArray[1].toLong()))
        }
        // Only an empty set hides the history. If the set were null, this test is false and the
        // history is shown with no tags.
        if (keys?.isEmpty() == true) {
            binding.llFragment.visibility = View.VISIBLE
            binding.clSearchHistory.visibility = View.GONE
        } else {
            // Newest first: ("aapl",200) and ("tsla",300) give tsla, then aapl. The list is filled
            // only once, at start.
            searchHistoryList.addAll(sortList.sortedByDescending { it.second }.map { it.first })
            showSearchHistory()
        }
    }

    private fun showSearchHistory() {
        binding.llFragment.visibility = View.GONE
        binding.clSearchHistory.visibility = View.VISIBLE
        // The adapter gets a copy of the list, while getView reads searchHistoryList by position.
        // Both match because the list is not changed after loading.
        binding.tagFlowLayout.adapter = object : TagAdapter<String>(searchHistoryList.toList()) {
            override fun getView(parent: FlowLayout, position: Int, t: String?): View {
                val view = LayoutInflater.from(this@SearchNewActivity)
                    .inflate(R.layout.layout_search_history_item, parent, false)
                view.findViewById<TextView>(R.id.tvKeyword).text =
                    searchHistoryList[position]
                return view
            }
        }
        binding.tagFlowLayout.setOnTagClickListener { view, position, parent ->
            setItemClick(position)
            false
        }
    }

    private fun setItemClick(position: Int) {
        // setText below also fires the text watcher, so after 500 ms this keyword is saved and
        // searched a second time by delaySearchRunnable.
        performSearch(searchHistoryList[position])
        saveSearchHistory(searchHistoryList[position])
        searchViewModel.startSearch(searchHistoryList[position])
        binding.stockSearch.setText(searchHistoryList[position])
    }
}
