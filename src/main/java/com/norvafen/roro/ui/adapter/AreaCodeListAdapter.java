/*
 * Shows country groups for choosing a phone area code. Each row is a first-letter header above a
 * nested list of that group's countries that have a phone code. Each bind makes a
 * FirstCountryAdapter, gives it the stored selection listener and selected position, and sizes the
 * nested list to hold every item so it needs no scrolling. Picks made in a nested list reach the
 * caller through ICountryCodeSelectedListener.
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
import java.util.stream.Collectors;

/**
 * @Description 地区区号列表适配器
 */
public class AreaCodeListAdapter extends BaseAdapter {

    private ArrayList<CountryGroup> mBeans;
    private Context mContext;
    private int selectedPosition;
    /**
     * Copied into each inner adapter when its row is bound. The setter does not refresh rows, so
     * set it before the list is shown; rows bound earlier keep the old listener.
     */
    private ICountryCodeSelectedListener selectedListener;

    public AreaCodeListAdapter(Context context, ArrayList<CountryGroup> bean) {
        mContext = context;
        mBeans = bean;
    }

    public void updateListView(ArrayList<CountryGroup> bean) {
        mBeans = bean;
        notifyDataSetChanged();
    }

    /**
     * Stored for the inner adapters built at the next bind, and the refresh makes every row bind
     * again with it.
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
        // Every call inflates a new row and leaves convertView unused, so no holder is reused
        // between binds.
        ViewHolder mHolder = new ViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(R.layout.country_iteml_ist, parent, false);
        mHolder.txtTag = convertView.findViewById(R.id.txt_tag);
        mHolder.country_rec = convertView.findViewById(R.id.country_rec);
        convertView.setTag(mHolder);

        convertView.setId(position);

        String indexChar = String.valueOf(mBeans.get(position).getFirstLetter());

        mHolder.txtTag.setText(indexChar);

        mHolder.country_rec.setNestedScrollingEnabled(false);
        // Countries with a null phone code are dropped, and the height below counts only the kept
        // ones. For example, with 6 countries and 1 lacking a code, 5 items are laid out.
        List<GetAllCountryBean> countryBean = mBeans.get(position).getCountries().stream().filter(s -> s.getPhoneCode() != null).collect(Collectors.toList());
        mHolder.country_rec.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        FirstCountryAdapter countryAdapter = new FirstCountryAdapter(mContext, R.layout.country_list, countryBean);
        countryAdapter.setICountryCodeSelectedListener(selectedListener);
        countryAdapter.setSelectedPosition(selectedPosition);
        mHolder.country_rec.setAdapter(countryAdapter);

        // With items 48 px high and 5 kept countries, the nested list is set to 240 px.
        int totalHeight = countryAdapter.getItemHeight() * countryBean.size();
        ViewGroup.LayoutParams layoutParams = mHolder.country_rec.getLayoutParams();
        layoutParams.height = totalHeight;//要注意，这里很容易忽略使用之前的param
        mHolder.country_rec.setLayoutParams(layoutParams);
        mHolder.country_rec.requestLayout();
        return convertView;
    }

    /**
     *
     * @param listener 选中地区接口
     */
    public void setICountryCodeSelectedListener(ICountryCodeSelectedListener listener) {
        selectedListener = listener;
    }

    private class ViewHolder {
        private TextView txtTag;
        private ShapeRecyclerView country_rec;
    }

    /**
     * 选中地区接口
     */
    public interface ICountryCodeSelectedListener{
        /**
         *
         * @param code 地区码
         * @param countryEn 国家英文
         * @param countryZh 国家简中
         * @param countryCode 地区码
         */
        void OnCountryCodeSelected(String code,String countryEn,String countryZh,String countryCode);
    }
}
