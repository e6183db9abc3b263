/*
 * Stateless singleton function that inflates FragmentTradeMyStockRepBinding with no parent view,
 * so the caller attaches the returned root itself.
 */
package com.norvafen.roro.view.fragment.trade

import android.view.LayoutInflater
import com.norvafen.roro.databinding.FragmentTradeMyStockRepBinding
import kotlin.jvm.functions.Function1

private object TradeMyStockInflater : Function1<LayoutInflater, FragmentTradeMyStockRepBinding> {
    override fun invoke(p0: LayoutInflater): FragmentTradeMyStockRepBinding {
        return FragmentTradeMyStockRepBinding.inflate(p0)
    }
}
