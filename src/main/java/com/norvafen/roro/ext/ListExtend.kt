/*
 * Sorting helpers that return new lists ordered largest first: stock quotes by changeRate, string
 * and long pairs by the Long, and feedback images by time. Each one uses sortedWith, which is a
 * stable sort, so equal keys keep their input order.
 */
package com.norvafen.roro.ext

import android.util.Pair
import com.norvafen.roro.view.activity.me.MyFeedbackActivity
import com.torteren.lib_api.entity.bean.optional.StockMarketBean

/**
 * 按涨跌幅排序列表数据
 */
fun ArrayList<StockMarketBean>.sortChangeRateDesc(): List<StockMarketBean> {
    // Swapping the arguments to compareValues makes the order descending.
    val comparator = Comparator<StockMarketBean> { bean1, bean2 ->
        compareValues(bean2.changeRate, bean1.changeRate)
    }
    return this.sortedWith(comparator)
}

/**
 * Keeps only the strings after sorting, so [(a,1),(b,5)] gives [b, a].
 */
fun List<Pair<String, Long>>.sort(): List<String> {
    val comparator = Comparator<Pair<String, Long>> { it, other ->
        compareValues(other.second, it.second)
    }
    return this.sortedWith(comparator).map {
        it.first
    }
}

fun List<Pair<String, Long>>.sortPair(): List<Pair<String, Long>> {
    val comparator = Comparator<Pair<String, Long>> { it, other ->
        compareValues(other.second, it.second)
    }
    return this.sortedWith(comparator)
}

fun List<MyFeedbackActivity.ImageItem>.sortDesc(): List<MyFeedbackActivity.ImageItem> {
    val comparator = Comparator<MyFeedbackActivity.ImageItem> { it, other ->
        compareValues(other.time, it.time)
    }
    return this.sortedWith(comparator)
}
