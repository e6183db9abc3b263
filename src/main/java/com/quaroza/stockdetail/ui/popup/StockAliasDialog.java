/*
 * Builds two dialogs around a per-stock alias: a confirmation before deleting one, and a card
 * showing a stock's exchange, code, name and saved alias with a link to the alias edit page. Both
 * inflate a custom layout into CommonDialog.Builder. The delete dialog hands the OK click back to
 * the caller, while the detail dialog looks up the alias by stock key itself.
 */
package com.quaroza.stockdetail.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;

import com.quaroza.auth.data.StockAliasItem;
import com.quaroza.auth.model.StockAliasModel;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stockdetail.R;

public class StockAliasDialog {

    public static void showDeleteStockAliasDialog(final Context context,
                                                  final DialogInterface.OnClickListener positiveListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        View view = builder.inflate(R.layout.dialog_delete_stock_alias);
        builder.setCustomContent(view);
        builder.setTitle(R.string.common_confirm_deletion_of_comment_informatio);
        CheckBox checkbox = view.findViewById(R.id.checkbox);
        // The preference is written on every toggle, before either button is pressed, so ticking
        // the box and then cancelling still stores it.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> QuotePrefs.setNotAlertWhenDeleteAlias(isChecked));
        builder.setPositiveButton(R.string.common_ok_4, (dialog, which) -> {
            if (positiveListener != null) {
                positiveListener.onClick(dialog, which);
            }
        });
        builder.setNegativeButton(R.string.mobile_comm_common_cancel, null);
        builder.show();
    }

    public static void showStockAliasDetailDialog(final Context context, final StockDetail stock) {
        // Returns without showing anything for futures, options and WI contracts, or when
        // ViewUtil.isFastClick() is true.
        if (stock.isFuture() || stock.isOption() || stock.isWI() || ViewUtil.isFastClick()) {
            return;
        }
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        View view = builder.inflate(R.layout.dialog_stock_alias_detail);
        builder.setCustomContent(view);
        final TextView textExchange = view.findViewById(R.id.text_exchange);
        TextView textCode = view.findViewById(R.id.text_code);
        TextView textName = view.findViewById(R.id.text_name);
        TextView textEditAlias = view.findViewById(R.id.text_edit_alias);
        TextView textAlias = view.findViewById(R.id.text_alias);
        TextView textEmpty = view.findViewById(R.id.text_empty);
        // Under isTradeUp the three header texts take the theme's primary text colour.
        if (KernelService.getAndroidService().isTradeUp()) {
            int color = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
            textExchange.setTextColor(color);
            textCode.setTextColor(color);
            textName.setTextColor(color);
        }

        // Built before the edit link is wired because that click handler must dismiss this same
        // instance.
        final Dialog dialog = builder.setPositiveButton(R.string.mobile_comm_common_got_it, null).build();

        // With no exchange, only CN stocks or those with BK detail fall back to the upper-cased
        // region enum name; otherwise the layout text stays.
        if (!TextUtils.isEmpty(stock.getExchange())) {
            textExchange.setText(stock.getExchange());
        } else if (stock.isCn() || stock.hasBKDetail()) {
            textExchange.setText(stock.getRegion().name().toUpperCase());
        }
        textCode.setText(stock.getPureSymbol());
        textName.setText(stock.getNameCN());

        textEditAlias.setOnClickListener(v -> {
            IQuoteNavigations.Companion.startStockAliasEditPage(context, stock);
            dialog.dismiss();
        });


        // A missing alias and one with empty store text both show the empty placeholder.
        StockAliasItem alias = StockAliasModel.Companion.getStockAlias(stock.getKey());
        if (alias != null && !TextUtils.isEmpty(alias.getStore())) {
            textAlias.setText(alias.getStore());
            ViewUtil.setVisibleOrGone(textAlias, true);
            ViewUtil.setVisibleOrGone(textEmpty, false);
        } else {
            ViewUtil.setVisibleOrGone(textAlias, false);
            ViewUtil.setVisibleOrGone(textEmpty, true);
        }

        // Runs last and overrides the visibility chosen above, so in tourist mode only exchange,
        // code and name remain.
        boolean touristMode = AccountKernelModel.getInstance().isTouristMode();
        if (touristMode) {
            ViewUtil.setVisibleOrGone(textEditAlias, false);
            ViewUtil.setVisibleOrGone(textAlias, false);
            ViewUtil.setVisibleOrGone(textEmpty, false);
        }
        dialog.show();
    }
}
