/*
 * Keeps the search screen's keyword and the symbols added to the optional list during the search,
 * and signals each add or remove through one LiveData.
 */
package com.norvafen.roro.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norvafen.roro.ext.LogD
import com.torteren.lib_api.entity.bean.optional.OptionalAllBean

class SearchActivityViewModel : ViewModel() {
    private var keywordText: String? = null

    fun getKeyword(): String {
        // Nullable toString: before any setKeyword this returns the text "null", not an empty
        // string.
        return keywordText.toString()
    }

    fun setKeyword(keyword: String) {
        keywordText = keyword
    }

    //记录已添加的symbol
    val appendStockList = mutableListOf<String>()

    //选中的股票列表
    val optionalStockList = mutableListOf<OptionalAllBean.DataBean>()

    private val onAppendStockToOptionalLiveData = MutableLiveData<String>()
    val appendStockToOptionalLiveData: MutableLiveData<String> get() = onAppendStockToOptionalLiveData

    fun addStockToOptional(symbol: String) {
        appendStockList.add(symbol)
        onAppendStockToOptionalLiveData.postValue(symbol)
    }

    fun removeStockToOptional(symbol: String) {
        LogD(
            this, "removeStockOptional",
            "size = ${appendStockList.size}"
        )
        // Removes every matching entry from both lists; removeResult reflects only
        // appendStockList.
        val removeResult = appendStockList.removeIf {
            it == symbol
        }
        optionalStockList.removeIf {
            it.symbol == symbol
        }
        LogD(
            this, "removeStockOptional",
            "removed remove Result = $removeResult size = ${appendStockList.size}"
        )
        // Posts on the same LiveData as addStockToOptional, so the symbol alone doesn't tell
        // observers whether it was added or removed.
        onAppendStockToOptionalLiveData.postValue(symbol)
    }
}
