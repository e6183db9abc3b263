/*
 * Lists issuer documents, one row per IssuerFileInfo showing its file name, and opens the tapped
 * document in a PDF reader. setData replaces the whole list and redraws every row.
 * onBindViewHolder tells each row whether it is the last one, so that row can hide its divider.
 */
package base.stock.trade.ui.structurednotes.placeorder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.structurednotes.IssuerFileInfo
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.R
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations

class IssuerFileInfosAdapter : RecyclerView.Adapter<IssuerFileInfosAdapter.ViewHolder>() {
    /**
     * The adapter's own list: setData copies the given items into it, so later changes to the
     * caller's list are not shown until setData is called again.
     */
    private val issuerFileInfos = mutableListOf<IssuerFileInfo>()

    fun setData(issuerFileInfos: List<IssuerFileInfo>) {
        this.issuerFileInfos.clear()
        this.issuerFileInfos.addAll(issuerFileInfos)
        // Every row is rebound here, so a row that used to be last gets its isLast flag, and so
        // its divider, recomputed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_structeured_notes_po_issuer_file_info, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return issuerFileInfos.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // isLast is worked out on each bind. With three files, only position 2 gets true.
        holder.bind(issuerFileInfos[position], position == itemCount - 1)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameTv: AppCompatTextView by lazy {
            itemView.findViewById(R.id.name)
        }
        private val divider: View by lazy {
            itemView.findViewById(R.id.divider)
        }

        fun bind(data: IssuerFileInfo, isLast: Boolean) {
            // The last item has no divider below it
            divider.visibleOrGone(!isLast)
            nameTv.text = data.fileName
            // The listener is replaced on every bind, so a recycled row always opens the file it
            // currently shows.
            itemView.setOnClickListener {
                if (!ViewUtil.isFastClick()) {
                    Navigations.startPdfWebReaderNoShare(
                        itemView.context,
                        data.fileName,
                        "${Api.BASE_OMNIBUS_TRADE_URL}/${Uri.encode(data.uri)}"
                    )
                }
            }
        }

    }
}
