/*
 * Supplies a generic fragment that builds its view binding once in onCreate from the constructor's
 * inflate function and then calls onLoad, before any view exists. onCreateView hands back that
 * binding's root, and onViewCreated then calls onInitView, so subclasses get loading first and
 * view setup second.
 */
package com.norvafen.roro.view.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Fragment 基类，封装 ViewBinding 初始化、加载、视图层次初始化和颜色取值等公共行为。
 */
abstract class AppBaseFragment<B : ViewBinding>(
    private val inflate: (LayoutInflater) -> B
) : Fragment() {
    /**
     * Set only in onCreate, so reading it before then throws for an uninitialized lateinit.
     */
    lateinit var binding: B
        protected set

    /**
     * 初始化逻辑：根据配置的 inflate 初始化 ViewBinding，并回调 onLoad。
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewBinding()
        // Runs after binding is assigned but before onCreateView, so onLoad can fill the bound
        // views even though the fragment has no view yet.
        onLoad()
    }

    /**
     * 使用 inflate 生成 ViewBinding。
     */
    private fun initViewBinding() {
        binding = inflate(layoutInflater)
    }

    /**
     * 返回 ViewBinding 对应的根视图。
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container are ignored, and every view creation of this instance returns
        // the same root built in onCreate.
        return binding.root
    }

    /**
     * 在视图创建完成后回调 onInitView。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitView()
    }

    /**
     * 供子类重写，完成视图层次初始化。
     */
    open fun onInitView() = Unit

    /**
     * 提供当前 Fragment 的数据加载逻辑。
     */
    abstract fun onLoad()

    /**
     * 按主题返回颜色值，简化各 Fragment 内颜色取值的重复代码。
     */
    protected fun themedColor(colorResId: Int): Int {
        // requireContext throws when the fragment is not attached, so call this only while
        // attached.
        return ContextCompat.getColor(requireContext(), colorResId)
    }
}
