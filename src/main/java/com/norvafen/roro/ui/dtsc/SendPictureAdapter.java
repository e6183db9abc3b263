/*
 * Shows the chosen pictures as cells, plus one trailing add slot while fewer than picMax are
 * chosen. Taps are passed to a CallbackListener: add for the slot, item for a picture and delete
 * for its remove icon. The list is swapped in through setMediaDtoList, which redraws every cell,
 * and setListener must be called before any cell is tapped.
 */
package com.norvafen.roro.ui.dtsc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.R;

import java.util.List;

public class SendPictureAdapter extends RecyclerView.Adapter<SendPictureAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    /**
     * The most cells shown; once this many pictures are chosen the add slot disappears.
     */
    private int picMax;

    public SendPictureAdapter(Context context, int picMax) {
        this.context=context;
        this.picMax=picMax;
    }

    /**
     * Stores the caller's list itself and refreshes every cell, so the caller should call this
     * again after changing the list.
     */
    public void setMediaDtoList(List<String> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.deta_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // 列表为空或超出已选图片的位置显示添加按钮
        if (list == null || (position >= list.size()&& position<=picMax-1)) {
            Tools.showGlide(context, holder.gallery, "");
            // The add slot hides the remove icon, so delete cannot be tapped on it.
            holder.delete.setVisibility(View.GONE);
        } else {
            Tools.showGlide(context, holder.gallery, list.get(position));
            holder.delete.setVisibility(View.VISIBLE);
        }
        // The position is fixed when the cell is bound, so after an item is removed the cells must
        // be rebound (setMediaDtoList does this) for callbacks to report current indices.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delete(position);
            }
        });
        holder.gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same test as the binding above, so a tap on the add slot calls add and
                // a tap on a picture calls item.
                if (list == null || (position >= list.size()&& position<=picMax-1)) {
                    listener.add();
                } else {
                    listener.item(position, list);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives one cell, the add slot. Fewer than picMax pictures gives the
        // pictures plus one slot, for example 3 of 9 gives 4 cells; picMax or more gives exactly
        // picMax cells and no slot.
        if (list == null || list.size() == 0) {
            return 1;
        } else {
            if (list.size() >= picMax) {
                return picMax;
            } else {
                return list.size() + 1;
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView delete,gallery;

        public ViewHolder(View itemView) {
            super(itemView);
            gallery= itemView.findViewById(R.id.send_img);
            delete=itemView.findViewById(R.id.send_qu_xiao);
        }
    }

    private CallbackListener listener;

    /**
     * add is for the empty slot; item gets the tapped index and the whole list; delete gets the
     * index of the picture to remove.
     */
    public interface CallbackListener {
        void add();
        void item(int position, List<String> list);
        void delete(int position);
    }

    public void setListener(CallbackListener listener) {
        this.listener = listener;
    }


}
