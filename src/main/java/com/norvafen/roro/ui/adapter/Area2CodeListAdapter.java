/*
 * Lists country groups, where each row shows the group's first letter above a nested RecyclerView
 * of that group's countries. The nested list does not scroll by itself. Its height is set to one
 * item's height times the number of countries, so the whole group shows inside the outer row. The
 * selected position stored on this adapter is handed to each new inner adapter when a row is
 * bound.
 */
package com.norvafen.roro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeRecyclerView;
import com.norvafen.roro.R;
import com.torteren.lib_api.entity.bean.login.CountryGroup;
import com.torteren.lib_api.entity.bean.login.GetAllCountryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 地区区号列表适配器
 */
public class Area2CodeListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getList returns the same list the caller passed in.
     */
    private ArrayList<CountryGroup> mBeans;
    private Context mContext;
    private int selectedPosition;

    public Area2CodeListAdapter(Context context, ArrayList<CountryGroup> bean) {
        mContext = context;
        mBeans = bean;
    }

    public void updateListView(ArrayList<CountryGroup> bean) {
        mBeans = bean;
        notifyDataSetChanged();
    }

    /**
     * The refresh makes every row bind again, and each bind builds a new inner adapter that reads
     * this value.
     */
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Rows are reused: a recycled view keeps its holder in its tag, and only a new view is
        // inflated and searched for its children.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.country_iteml_ist, parent, false);
            mHolder.txtTag = convertView.findViewById(R.id.txt_tag);
            mHolder.country_rec = convertView.findViewById(R.id.country_rec);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        convertView.setId(position);

        String indexChar = String.valueOf(mBeans.get(position).getFirstLetter());

        mHolder.txtTag.setText(indexChar);

        mHolder.country_rec.setNestedScrollingEnabled(false);
        List<GetAllCountryBean> countryBean = mBeans.get(position).getCountries();
        // A new layout manager and a new inner adapter are made on every bind, so a recycled row
        // gets a fresh inner list for its current group.
        mHolder.country_rec.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        RetrieveCountryAdapter retrieveCountryAdapter = new RetrieveCountryAdapter(mContext, R.layout.country_list, countryBean);
        retrieveCountryAdapter.setSelectedPosition(selectedPosition);
        mHolder.country_rec.setAdapter(retrieveCountryAdapter);

        // For example, an item height of 48 px and 5 countries give a nested list 240 px tall.
        int totalHeight = retrieveCountryAdapter.getItemHeight() * countryBean.size();
        ViewGroup.LayoutParams layoutParams = mHolder.country_rec.getLayoutParams();
        layoutParams.height = totalHeight;//要注意，这里很容易忽略使用之前的params
        mHolder.country_rec.setLayoutParams(layoutParams);
        mHolder.country_rec.requestLayout();
        return convertView;
    }

    private class ViewHolder {
        private TextView txtTag;
        private ShapeRecyclerView country_rec;

    }
}
