package com.norvafen.roro.view.fragment.trade

import android.view.LayoutInflater
import com.norvafen.roro.databinding.FragmentTradeMyStockRepBinding
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference to the binding's one-argument inflate, usable wherever a
 * LayoutInflater-to-binding function is expected.
 */
private object TradeMyStockInflater : FunctionReferenceImpl(
    1, FragmentTradeMyStockRepBinding::class.java, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/norvafen/roro/databinding/FragmentTradeMyStockRepBinding;", 0
), Function1<LayoutInflater, FragmentTradeMyStockRepBinding> {
    override fun invoke(p0: LayoutInflater): FragmentTradeMyStockRepBinding {
        return FragmentTradeMyStockRepBinding.inflate(p0)
    }
}
