/*
 * Supplies FragmentTradeBinding.inflate as a function value that turns a LayoutInflater into the
 * trade screen binding.
 */
package com.norvafen.roro.view.fragment

import android.view.LayoutInflater
import com.norvafen.roro.databinding.FragmentTradeBinding

/**
 * 交易主界面的视图绑定创建方法
 */
object TradeBindingInflater : (LayoutInflater) -> FragmentTradeBinding {
    override fun invoke(p0: LayoutInflater): FragmentTradeBinding {
        return FragmentTradeBinding.inflate(p0)
    }
}
