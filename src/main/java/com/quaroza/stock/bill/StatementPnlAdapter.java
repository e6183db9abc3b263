/*
 * Builds a table of statement totals, one row for each category in the map (commission, dividend,
 * buy and sell turnover, P&L), each row showing an amount per currency. The isOmnibus flag chooses
 * the extra currency columns: non-omnibus shows GBP and EUR, omnibus shows SGD, AUD and NZD, and
 * USD, HKD and the cny column are always shown. initPnlHeader makes the same choice for a header
 * view so that its labels match the row columns.
 */
package com.quaroza.stock.bill;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tiger.trade.data.StatementData;
import base.stock.tools.NumberUtil;
import base.stock.tools.view.ViewUtil;

import java.util.ArrayList;
import java.util.Map;

public class StatementPnlAdapter extends RecyclerView.Adapter<StatementPnlAdapter.ViewHolder> {

    /**
     * ROWS and ROWS_STRING_ID are parallel by index, and this order is the display order. Example:
     * a map holding only pnl and commission gives two rows, commission first.
     */
    private static final String[] ROWS = new String[]{
            "commission",
            "dividend",
            "buyAmount",
            "sellAmount",
            "pnl"};
    private static final int[] ROWS_STRING_ID = new int[]{
            R.string.common_commission_1,
            R.string.mobile_comm_common_dividend,
            R.string.common_turnoverbuy,
            R.string.common_turnoversell,
            R.string.common_pl_1
    };

    private ArrayList<Data> mList;
    private boolean isOmnibus;

    /**
     * Keys missing from the map, or mapped to null, add no row, so the list can have from zero to
     * five entries.
     */
    StatementPnlAdapter(Map<String, StatementData.TransactionPnl> pnlMap, boolean isOmbibus) {
        mList = new ArrayList<>();
        this.isOmnibus = isOmbibus;
        for (int i = 0; i < ROWS.length; i++) {
            StatementData.TransactionPnl pnl = pnlMap.get(ROWS[i]);
            if (pnl != null) {
                Data data = new Data();
                data.pnl = pnl;
                data.idType = ROWS_STRING_ID[i];
                mList.add(data);
            }
        }
    }

    public static void initPnlHeader(View view, boolean isOmnibus) {
        ViewUtil.setVisibleOrGone(view.findViewById(R.id.text_gbp), !isOmnibus);
        ViewUtil.setVisibleOrGone(view.findViewById(R.id.text_eur), !isOmnibus);
        ViewUtil.setVisibleOrGone(view.findViewById(R.id.text_aud), isOmnibus);
        ViewUtil.setVisibleOrGone(view.findViewById(R.id.text_nzd), isOmnibus);
        ViewUtil.setVisibleOrGone(view.findViewById(R.id.text_sgp), isOmnibus);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The flag is fixed for the adapter's life, so column visibility is set once per holder at
        // creation.
        return new ViewHolder(ViewUtil.newInstance(parent, R.layout.statement_pnl_column_item), isOmnibus);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.onBind(mList.get(position), isOmnibus);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Data {
        int idType;
        StatementData.TransactionPnl pnl;
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView usdView;
        TextView hkdView;
        TextView cnyView;
        TextView gbpView;
        TextView eurView;
        TextView sgdView;
        TextView audView;
        TextView nzdView;

        ViewHolder(View view, boolean isOmnibus) {
            super(view);
            typeView = view.findViewById(R.id.pnl_type);
            usdView = view.findViewById(R.id.pnl_usd);
            hkdView = view.findViewById(R.id.pnl_hkd);
            cnyView = view.findViewById(R.id.pnl_cny);
            gbpView = view.findViewById(R.id.pnl_gbp);
            eurView = view.findViewById(R.id.pnl_eur);
            sgdView = view.findViewById(R.id.pnl_sgd);
            audView = view.findViewById(R.id.pnl_aud);
            // Hides the currency views that do not apply to this account type.
            nzdView = view.findViewById(R.id.pnl_nzd);
            ViewUtil.setVisibleOrGone(gbpView, !isOmnibus);
            ViewUtil.setVisibleOrGone(eurView, !isOmnibus);
            ViewUtil.setVisibleOrGone(sgdView, isOmnibus);
            ViewUtil.setVisibleOrGone(audView, isOmnibus);
            ViewUtil.setVisibleOrGone(nzdView, isOmnibus);
        }

        /**
         * The cny column is filled from getCNH.
         */
        void onBind(Data data, boolean isOmnibus) {
            typeView.setText(typeView.getContext().getString(data.idType));
            usdView.setText(NumberUtil.formatNumber(data.pnl.getUSD(), false));
            hkdView.setText(NumberUtil.formatNumber(data.pnl.getHKD(), false));
            cnyView.setText(NumberUtil.formatNumber(data.pnl.getCNH(), false));
            // Only the visible currency columns get text; the hidden ones are never written.
            if (!isOmnibus) {
                gbpView.setText(NumberUtil.formatNumber(data.pnl.getGBP(), false));
                eurView.setText(NumberUtil.formatNumber(data.pnl.getEUR(), false));
            } else {
                sgdView.setText(NumberUtil.formatNumber(data.pnl.getSGD(), false));
                audView.setText(NumberUtil.formatNumber(data.pnl.getAUD(), false));
                nzdView.setText(NumberUtil.formatNumber(data.pnl.getNZD(), false));
            }
        }
    }
}
