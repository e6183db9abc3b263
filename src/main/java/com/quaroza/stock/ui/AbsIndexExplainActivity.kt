/*
 * Base screen that shows a scrollable list of expandable explanation entries, with a header list
 * of title and subtitle pairs above it and an optional footer link below it. Callers put the
 * contract, mode, expand title and futures flag into the launch Intent through the companion
 * helpers, and onCreate reads them back. onCreate builds the header and footer before adding them
 * to the list, then sets the adapter. A subclass fills both lists with initWithExplainText, which
 * then opens and scrolls to the entry matching the expand title. Once the content exposure loads,
 * the footer is shown or hidden depending on the mode.
 */
package com.quaroza.stock.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.community.CollegeContentExposure
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.stock.data.Explain
import com.quaroza.stock.data.ExplainText
import com.quaroza.stock.ui.adapter.MyArrayAdapter

import java.util.Locale

abstract class AbsIndexExplainActivity : BaseStockActivity() {

    companion object {

        /**
         * Intent key for the mode number; the mode also picks which exposure item the footer uses.
         */
        private val DATA_MODE = "data_mode"

        /**
         * Intent key for title text that initExpandNeeded matches against entry titles by prefix.
         */
        protected val DATA_EXPAND = "data_expand"

        protected val DATA_FUT = "data_fut_account"

        @JvmStatic
        fun putExtra(intent: android.content.Intent, contract: IBContract?) {
            // Stored as a string and parsed back with IBContract.fromString in onCreate.
            intent.putExtra("contract", IBContract.toString(contract))
        }

        @JvmStatic
        fun putDataMode(intent: android.content.Intent, mode: Int) {
            intent.putExtra(DATA_MODE, mode)
        }

        @JvmStatic
        fun putFutExtra(intent: android.content.Intent, isFutAccount: Boolean) {
            intent.putExtra(DATA_FUT, isFutAccount)
        }

        @JvmStatic
        fun putAssetData(intent: android.content.Intent, mode: Int, expandTitle: String?) {
            intent.putExtra(DATA_MODE, mode)
            intent.putExtra(DATA_EXPAND, expandTitle)
        }
    }

    protected val listView: ListView by lazyFind(R.id.lv_index_explain)
    /**
     * Defaults to 1, the same fallback onCreate uses when the Intent has no mode.
     */
    protected var currentMode: Int = 1
    protected var currentExpand: String = ""
    protected lateinit var adapter: ExplainAdapter
    protected var contract: IBContract? = null
    protected var isFutAccount: Boolean = false
    protected lateinit var layoutHeader: View
    protected lateinit var header: View
    protected lateinit var vFooter: View
    private lateinit var headerMoreExplain: ListView
    private lateinit var vCollegeExposure: TextView

    /**
     * Built lazily; its first use is in initHeader, during onCreate.
     */
    protected val explainHeaderAdapter: MyArrayAdapter<Pair<String, String>> by lazy {
        object: MyArrayAdapter<Pair<String, String>>(getContext(), 0) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = convertView ?: ViewUtil.newInstance(parent, R.layout.list_header_item_explain)
                // Reuses the holder kept in the view's tag so each recycled row skips its
                // findViewById lookups.
                val holder = (view.tag as HeaderExplainHolder?) ?: HeaderExplainHolder(view)
                holder.bindData(getItem(position))
                view.tag = holder
                return view
            }
        }
    }

    class HeaderExplainHolder(view: View) {

        private val tvTitle: TextView = view.findViewById(R.id.tv_index_name)
        private val tvSubtitle: TextView = view.findViewById(R.id.tv_index_explain)

        fun bindData(item: Pair<String, String>) {
            tvTitle.text = item.first
            tvSubtitle.text = item.second
            // Hides the subtitle line entirely when the second string is empty.
            tvSubtitle.visibleOrGone(item.second.isNotEmpty())
        }
    }

    interface OnScrollToListener {
        fun scrollTo(position: Int)
    }

    /**
     * Each entry keeps its own opened flag on the Explain item, so expanded state survives row
     * recycling.
     */
    class ExplainAdapter(context: Context) : MyArrayAdapter<Explain>(context, 0) {

        var onScrollToListener: OnScrollToListener? = null

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_index_explain, parent, false) as ViewGroup
                holder = ViewHolder(view)
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }

            val item = getItem(position)
            holder.name.text = item.title
            if (item.drawableRight != 0) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawableFromTheme(context, item.drawableRight), null)
            }
            if (item.isSpannable) {
                holder.explain.text = item.spannableString
            } else {
                holder.explain.text = item.explain
            }
            ViewUtil.setVisibleOrGone(holder.explain, item.opened)
            if (item.opened) {
                holder.indicator.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.arrowUpIcon))
            } else {
                holder.indicator.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.arrowDownIcon))
            }
            holder.titleLayout.setOnClickListener {
                // Flips the item's flag and redraws the list. It only asks to scroll when the item
                // is opening; position is the adapter index, not the list position.
                item.opened = !item.opened
                notifyDataSetChanged()
                if (item.opened) {
                    onScrollToListener?.scrollTo(position)
                }
            }
            return view
        }

        inner class ViewHolder(rootView: ViewGroup) {

            val name: TextView = rootView.findViewById(R.id.tv_index_name)
            /**
             * LinkMovementMethod lets link spans in the explanation text respond to taps.
             */
            val explain: TextView = rootView.findViewById<TextView>(R.id.tv_index_explain).apply {
                movementMethod = LinkMovementMethod.getInstance()
            }
            val indicator: ImageView = rootView.findViewById(R.id.iv_state_indicator)
            val titleLayout: FrameLayout = rootView.findViewById(R.id.index_title_layout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setContentView(R.layout.activity_index_explain)
        setBackEnabled(true)
        setTitle(R.string.common_explanation)
        if (intent.extras != null) {
            // Contract stays null when the Intent carries no extras.
            contract = IBContract.fromString(intent.extras!!.getString("contract"))
        }
        // Fallbacks: mode 1, an empty expand title (which turns off auto-expand) and a non-futures
        // account.
        currentMode = intent.getIntExtra(DATA_MODE, 1)
        currentExpand = intent.getStringExtra(DATA_EXPAND) ?: ""
        isFutAccount = intent.getBooleanExtra(DATA_FUT, false)
        // Header and footer must exist before addHeaderView and addFooterView use them below.
        initHeader()
        initFooter()
        adapter = ExplainAdapter(this)
        listView.addHeaderView(header)
        listView.addFooterView(vFooter)
        listView.adapter = adapter
        adapter.onScrollToListener = object : OnScrollToListener {
                override fun scrollTo(position: Int) {
                    // Header views come before adapter rows in the ListView, so the adapter index
                    // is shifted by their count. With one header, row 2 becomes list position 3.
                    scrollListViewToPosIfNeeded(position + listView.headerViewsCount)
                }
            }
        initExpandNeeded()
    }

    protected fun initWithExplainText(text: ExplainText) {
        // Header rows come in order: the main title and subtitle first, then any extra
        // explanations.
        explainHeaderAdapter.add(Pair(ResourceUtil.getString(text.title), ResourceUtil.getString(text.subTitle)))
        text.extraExplain?.forEach {
            explainHeaderAdapter.add(Pair(ResourceUtil.getString(it.title), ResourceUtil.getString(it.subTitle)))
        }

        // Entries now exist, so matching the expand title is run again here.
        adapter.addAll(text.explains)
        initExpandNeeded()
    }

    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        // The error argument is ignored and the result is passed on as is; a null result hides the
        // footer.
        KernelService.getCommunityService().loadContentExposure().scheduleUIResumed(this)
            .whenComplete { t, _ -> renderCollegeExposure(t) }
    }

    private fun getCollegeExposure(data: CollegeContentExposure?): CollegeContentExposure.Item? {
        return if (data != null) {
            // Modes 2 and 7 share the same item. Any other mode gives null, which keeps the footer
            // hidden.
            when (currentMode) {
                2, 7 -> data.fundamentalStock
                8 -> data.assetsStock
                9 -> data.riskStock
                14 -> data.assetsFutures
                else -> null
            }
        } else null
    }

    private fun renderCollegeExposure(data: CollegeContentExposure?) {
        val item = getCollegeExposure(data)
        // The footer appears only when the item is valid, the app language is Simplified Chinese
        // and isTradeUp is false.
        if (item?.isValid() == true
            && LanguageUtil.isSimplifiedChinese(LanguageUtil.getAppLanguage())
            && !KernelService.getAndroidService().isTradeUp()) {
            vFooter.visible()
            vCollegeExposure.text = item.name
            vCollegeExposure.setOnClickListener { v ->
                Navigations.handleInnerUrlLoading(
                    item.getUrl(),
                    v.context,
                    Navigations.InnerUrlLoadingExtra.openInBrowser()
                )
            }
        }
        else {
            // Clears the text and click listener so a previously shown link cannot stay active.
            vFooter.gone()
            vCollegeExposure.text = ""
            vCollegeExposure.setOnClickListener(null)
        }
    }

    // Opens the first entry whose title and the requested expand title start with one another, then scrolls to it.
    private fun initExpandNeeded() {
        if (!TextUtils.isEmpty(currentExpand)) {
            for (i in 0 until adapter.count) {
                val item = adapter.getItem(i)
                // Comparison is case-insensitive under Locale.ROOT and works in either direction.
                // Expand text "pe ratio" matches title "PE", and expand text "PE" matches title
                // "PE Ratio".
                if (currentExpand.uppercase(Locale.ROOT).startsWith(item.title.uppercase(Locale.ROOT))
                    || item.title.uppercase(Locale.ROOT).startsWith(currentExpand.uppercase(Locale.ROOT))) {
                    item.opened = true
                    adapter.notifyDataSetChanged()
                    // Only the first match is opened, because of the break below.
                    scrollListViewToPosIfNeeded(i + listView.headerViewsCount)
                    break
                }
            }
        }
    }

    private fun scrollListViewToPosIfNeeded(pos: Int) {
        // listView.count includes header and footer rows, so positions past the last row are
        // skipped.
        if (pos >= 0 && pos < listView.count) {
            // Posting defers the scroll until after the layout pass started by
            // notifyDataSetChanged.
            listView.post {
                listView.smoothScrollToPosition(pos)
            }
        }
    }

    private fun initHeader() {
        // Inflated without a parent because it is attached later through addHeaderView.
        header = View.inflate(getContext(), R.layout.list_header_index_explain, null)
        layoutHeader = header.findViewById(R.id.layout_header)
        headerMoreExplain = header.findViewById(R.id.list_more_explain_header)
        headerMoreExplain.adapter = explainHeaderAdapter
    }

    private fun initFooter() {
        vFooter = ViewUtil.newInstance(getContext(), R.layout.list_footer_index_explain)
        vCollegeExposure = vFooter.findViewById(R.id.college_exposure)
    }
}
