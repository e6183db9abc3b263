/*
 * Shows one hot futures contract on a card: a two-line name, the latest price, the change and the
 * change ratio, with all three numbers in the contract's change color. A click opens the stock
 * detail page for the contract last bound and passes the whole hot list with it.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.ViewUtilKt;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;

import java.util.List;

public class HotFutureContractViewHolder extends RecyclerView.ViewHolder {
    private List<IBContract> hotContracts;
    private Context context;
    private TextView name, price, change, ratio;
    /**
     * Read by the click listener at click time, so it follows the most recent bind.
     */
    private IBContract contract;

    public HotFutureContractViewHolder(View itemView, final List<IBContract> hotContracts) {
        super(itemView);
        context = itemView.getContext();
        name = itemView.findViewById(R.id.text_name);
        price = itemView.findViewById(R.id.text_price);
        change = itemView.findViewById(R.id.text_change);
        ratio = itemView.findViewById(R.id.text_change_ratio);
        name.setLines(2);
        ViewUtilKt.softenShadows(itemView.findViewById(R.id.layout_card));
        this.hotContracts = hotContracts;
        itemView.setOnClickListener(v -> Navigations.startStockDetail(itemView.getContext(), contract, hotContracts));
    }

    public void bind(IBContract contract) {
        // A null contract leaves the card and its click target as they were; the name is set only
        // when a future contract is attached.
        if (contract != null) {
            this.contract = contract;
            if (contract.getFutureContract() != null) {
                name.setText(contract.getFutureContract().getSymbolName());
            }
            final int color = contract.getChangeColor();
            price.setTextColor(color);
            change.setTextColor(color);
            ratio.setTextColor(color);
            price.setText(contract.getLatestPriceString());
            change.setText(contract.getChangeString());
            ratio.setText(contract.getChangeRatioString());
        }
    }
}
