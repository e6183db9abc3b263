/*
 * Shows a three-column grid of extra portfolio functions, each identified by a string key from
 * PortfolioConfigModel.getMoreFunctions(). onCreate sets up the screen, attaches the adapter and
 * loads the keys once. The inner adapter inflates one card per key, and its holder looks up the
 * icon, title and click action from PortfolioConfigModel by that key. Page tracking reports a view
 * on creation and sets the page position on every resume.
 */
package base.stock.trade.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tiger.trade.model.PortfolioConfigModel
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.trade.utils.getDrawableRes
import base.stock.trade.utils.onClick

import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class PortfolioLiteFunctionsActivity : BaseStockActivity() {
    companion object {
        @JvmStatic fun newIntent(context: Context): Intent = Intent(context, PortfolioLiteFunctionsActivity::class.java)
    }

    private val list: RecyclerView by lazyFind(this, R.id.functions_list)
    private val adapter = Adapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_more_functions)
        setContentView(R.layout.activity_fortfolio_lite_functions)

        // Three columns per row, so seven keys would lay out as rows of 3, 3 and 1.
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
        // The key list is loaded only here, so it is not refreshed when the activity resumes.
        adapter.setData(PortfolioConfigModel.getMoreFunctions())
        TrackUtils.onPageView("更多功能页", TrackPageUtils.getSourcePagePosition(this))
    }
    override fun onResume() {
        super.onResume()
        // The lambda supplies the same page name that onCreate reports as the page view.
        TrackPageUtils.setPagePosition(this, { "更多功能页" }, true)
    }

    inner class Adapter : RecyclerArrayAdapter<String, Adapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.item_list_portfolio_lite_functions)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The key at this position in the adapter's list drives everything the holder shows.
            holder.bind(this[position])
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val card: View = itemView.findViewById(R.id.card)
            private val img: ImageView = itemView.findViewById(R.id.img)
            private val title: TextView = itemView.findViewById(R.id.title)

            fun bind(item: String) {
                // The listener is set again on every bind because holders are reused, so a click
                // acts on the key currently shown.
                card.setOnClickListener{ PortfolioConfigModel.onClick(it, item) }
                img.setImageResource(PortfolioConfigModel.getDrawableRes(item))
                val nameRes = PortfolioConfigModel.getNameStringRes(item)
                // A zero id means no name is defined for this item; passing 0 to setText would
                // throw, so the title is cleared in that case.
                if (nameRes != 0) {
                    title.setText(nameRes)
                } else {
                    title.text = ""
                }
            }
        }
    }
}
