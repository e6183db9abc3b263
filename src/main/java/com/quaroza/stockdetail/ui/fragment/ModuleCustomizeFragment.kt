/*
 * Builds an editor for stock detail modules as two grids: shown modules in a draggable two-column
 * list and hidden modules in a second list below it. Subclasses supply the title, tracking page,
 * source list, tips action and save logic, plus an optional restore action. updateList splits
 * adapterList by isShow into the two adapters. Tapping an item moves it across and flips its
 * isShow flag, while drags and restore enable the done button. Done runs the registered callback
 * only when saveSequence returns true.
 */
package com.quaroza.stockdetail.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.arrayMapOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.data.config.ModuleCustomizeItem
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockFragment
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.divider.VerticalDividerDecoration
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.ModuleCustomCallBack

abstract class ModuleCustomizeFragment : BaseStockFragment() {
    private lateinit var rootView: View

    protected val layoutTitle: LinearLayout by lazy { rootView.findViewById(R.id.layout_title) }
    private val imvRegion: ImageView by lazy { rootView.findViewById(R.id.imv_region) }
    protected val txtRestore: TextView by lazy { rootView.findViewById(R.id.txt_restore) }
    protected val listMyModule: RecyclerView by lazy { rootView.findViewById(R.id.list_my_module) }
    private val txtRecommendModule: TextView by lazy { rootView.findViewById(R.id.txt_recommend_module) }
    private val listRecommendModule: RecyclerView by lazy { rootView.findViewById(R.id.list_recommend_module) }
    private val txtDone: TextView by lazy { rootView.findViewById(R.id.txt_done) }

    /**
     * Both adapters are lazy, so requireContext() runs when initViews first touches them, which is
     * after the fragment is attached.
     */
    protected val myModuleAdapter: ModuleCustomizeAdapter by lazy {
        ModuleCustomizeAdapter(
            requireContext(),
            true,
            trackPage
        )
    }
    protected val recommendModuleAdapter: ModuleCustomizeAdapter by lazy {
        ModuleCustomizeAdapter(
            requireContext(),
            false,
            trackPage
        )
    }
    /**
     * Only the shown list gets this helper; initList receives null for the recommended list, so
     * hidden modules cannot be dragged.
     */
    private val myHelper: ItemTouchHelper by lazy { ItemTouchHelper(ModuleCustomCallBack(myModuleAdapter)) }

    var region: Region? = null
    var contract: IBContract? = null
    private var onDone: (() -> Unit)? = null

    abstract val titleRes: Int

    abstract val trackPage: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and reused on later onCreateView calls, so initViews and its
        // listeners and decorations run only once and pending edits survive, while later
        // savedInstanceState values are ignored.
        if (!this::rootView.isInitialized) {
            rootView = LayoutInflater.from(context).inflate(R.layout.fragment_module_customize, container, false)
            initViews(savedInstanceState)
        }
        return rootView
    }

    protected open fun initViews(savedInstanceState: Bundle?) {
        rootView.findViewById<TextView>(R.id.txt_title).text = ResourceUtil.getString(titleRes)
        // region must be set before the view is created; when it is null the region icon is
        // hidden.
        region?.let {
            visible(imvRegion)
            UIUtils.setRegionIcon(imvRegion, it)
        } ?: gone(imvRegion)
        val icTips: ImageView = rootView.findViewById(R.id.imv_tips)
        icTips.setOnClickListener { onClickTips() }
        if (FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            gone(icTips)
        }
        // restore() is called again inside the click handler, so the action the subclass returns
        // at click time is the one that runs.
        if (restore() != null) {
            visible(txtRestore)
            txtRestore.setOnClickListener {
                TrackUtils.onActionClick(trackPage, "editFeed_Restore")
                restore()!!.invoke()
                txtDone.isEnabled = true
            }
        } else {
            gone(txtRestore)
        }
        initList(listMyModule, myModuleAdapter, myHelper)
        initList(listRecommendModule, recommendModuleAdapter, null)

        txtDone.setOnClickListener {
            // When saveSequence returns false, onDone is not called and the screen stays open.
            if (saveSequence()) {
                onDone?.invoke()
            }
        }
    }

    abstract fun onClickTips()

    private fun initList(
        recyclerView: RecyclerView,
        adapter: ModuleCustomizeAdapter,
        itemTouchHelper: ItemTouchHelper?
    ) {
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        // One handler serves both lists and picks the direction from isShow rather than from the
        // tapped list: a shown item goes to the front of the recommended list, and a hidden item
        // is appended to the shown list.
        adapter.onItemClick {
            if (it.isShow) {
                //隐藏
                myModuleAdapter.remove(it)
                it.isShow = false
                recommendModuleAdapter.add(0, it)
                TrackUtils.onActionClick(trackPage, "editFeed_模块隐藏", arrayMapOf("modelName" to it.name2))
            } else {
                //显示
                recommendModuleAdapter.remove(it)
                it.isShow = true
                // For example, a hidden BFFConfig named "ACCOUNT" is inserted at index 0 of the
                // shown list, not at the end.
                if (it is BFFConfig && it.name == "ACCOUNT") {
                    //ACCOUNT 模块固定到最前面
                    myModuleAdapter.add(0, it)
                } else {
                    myModuleAdapter.add(it)
                }
                TrackUtils.onActionClick(trackPage, "editFeed_模块显示", arrayMapOf("modelName" to it.name2))
            }
            // The recommended header disappears once its list empties, for example after the last
            // hidden module is shown.
            visibleOrGone(txtRecommendModule, recommendModuleAdapter.size() != 0)
            txtDone.isEnabled = true
        }
        adapter.onItemMove {
            TrackUtils.onActionSlide(trackPage, "editFeed_模块拖动", arrayMapOf("modelName" to it))
            //拖动
            txtDone.isEnabled = true
        }
        recyclerView.adapter = adapter
        // The transparent dividers only add gaps between grid cells; they are added here once per
        // list because initList runs only with the first inflation.
        recyclerView.addItemDecoration(
            VerticalDividerDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(7)
                .build()
        )
        recyclerView.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size(6)
                .build()
        )
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    abstract val adapterList: List<ModuleCustomizeItem>

    protected fun updateList(restore: Boolean) {
        // partition keeps the source order, so [A shown, B hidden, C shown] gives my list [A, C]
        // and recommended [B]; the restore flag is passed on to each adapter's addAll.
        adapterList.partition { it.isShow }.let {
            myModuleAdapter.addAll(it.first, restore)
            recommendModuleAdapter.addAll(it.second, restore)
        }
        visibleOrGone(txtRecommendModule, recommendModuleAdapter.size() != 0)
    }

    abstract fun saveSequence(): Boolean

    /**
     * When this returns null, the restore button stays hidden.
     */
    open fun restore(): (() -> Unit)? = null

    /**
     * Each call replaces the previous callback, which only runs after a successful save.
     */
    fun onDone(action: () -> Unit) {
        this.onDone = action
    }
}
