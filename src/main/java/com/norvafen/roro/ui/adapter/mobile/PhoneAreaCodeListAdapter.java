/*
 * Drives a BaseAdapter list of country groups. Each row shows the group's first letter and embeds
 * a nested RecyclerView that lists that group's countries through PhoneFirstCountryAdapter. Each
 * getView call builds a fresh inner adapter, hands it the shared selectedPosition, and sets the
 * inner list's height to its full content so it never scrolls by itself. updateListView swaps the
 * group list and setSelectedPosition changes the selection; both redraw every row through
 * notifyDataSetChanged.
 */
package com.norvafen.roro.ui.adapter.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.R;
import com.torteren.lib_api.entity.bean.login.CountryGroup;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;

import java.util.ArrayList;
import java.util.List;

public class PhoneAreaCodeListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CountryGroup> mBeans;
    /**
     * This value is passed unchanged to every inner adapter and starts at 0.
     * PhoneFirstCountryAdapter uses it as the country id to highlight, not as a row index.
     */
    private int selectedPosition;

    public PhoneAreaCodeListAdapter(Context mContext, ArrayList<CountryGroup> mBeans) {
        this.mContext = mContext;
        this.mBeans = mBeans;
    }

    /**
     * The reference is swapped rather than copied, so the caller's later edits to list show here
     * too; getList hands back this same reference.
     */
    public void updateListView(ArrayList<CountryGroup> list) {
        mBeans = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public ArrayList<CountryGroup> getList() {
        return mBeans;
    }

    @Override
    public int getCount() {
        return mBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id belongs to a position rather than to a group.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // View lookups are inflated and cached only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.country_iteml_ist, parent, false);
            mHolder.txtTag = (TextView) convertView.findViewById(R.id.txt_tag);
            mHolder.country_rec = (ShapeRecyclerView) convertView.findViewById(R.id.country_rec);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // The row's view id is overwritten with its position on every bind.
        convertView.setId(position);
        mHolder.txtTag.setText(String.valueOf(mBeans.get(position).getFirstLetter())); //设置分组菜单,用来分组
        // Nested scrolling is off because the inner list gets its full height below and moves with
        // the outer list.
        mHolder.country_rec.setNestedScrollingEnabled(false);

        List<GetAllCountryBean> countries = mBeans.get(position).getCountries();
        // A new layout manager and inner adapter are made on every getView, even for recycled
        // rows. As a result, nothing selected inside an inner list survives a redraw except what
        // selectedPosition carries.
        mHolder.country_rec.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        PhoneFirstCountryAdapter firstCountryAdapter = new PhoneFirstCountryAdapter(mContext,
                R.layout.country_list, countries);
        firstCountryAdapter.setSelectedPosition(selectedPosition); // 设置选中项的位置
        mHolder.country_rec.setAdapter(firstCountryAdapter);

        // 单个Item的高度乘以条目数
        int totalHeight = firstCountryAdapter.getItemHeight() * countries.size();

        // 修改RecyclerView的LayoutParams
        ViewGroup.LayoutParams params = mHolder.country_rec.getLayoutParams();
        // The height is one measured item height times the country count. For example, 48px items
        // times 5 countries gives 240px. This assumes every country row has the same height, and
        // an empty group gives 0.
        params.height = totalHeight;
        mHolder.country_rec.setLayoutParams(params);
        mHolder.country_rec.requestLayout();

        return convertView;
    }

    private class ViewHolder {
        private TextView txtTag;
        private ShapeRecyclerView country_rec;
    }
}
