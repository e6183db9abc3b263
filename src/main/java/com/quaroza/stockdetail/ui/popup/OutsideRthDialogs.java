/*
 * Shows a cancelable bottom sheet for trading outside regular hours for one stock, or a toast when
 * there is no stock detail or the stock has neither hour trading nor the isKCB flag. The sheet
 * view's own dismiss callback closes the sheet and then notifies the caller.
 */
package com.quaroza.stockdetail.ui.popup;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import base.stock.tools.ResourceUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.stock.interfaces.SimpleUiCallback;
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.widget.OutsideRthDialogView;

public class OutsideRthDialogs {

    public static Dialog showOutsideRth(FragmentActivity act, StockDetail stockDetail, Boolean isOverNight, SimpleUiCallback callback) {
        // With no stock detail, or neither flag set, the method returns null after the toast, so
        // callers must accept a null dialog.
        if (stockDetail == null || (!stockDetail.isHourTrading() && !stockDetail.isKCB())) {
            Toasts.show(R.string.common_no_pre_and_post_market);
            return null;
        }
        OutsideRthDialogView sheetParentView = OutsideRthDialogView.newInstance(act, stockDetail, isOverNight);
        int bgResId = ResourceUtil.getResIdByAttr(act, R.attr.bgBottomDialog);
        BottomSheetDialog bottomSheetDialog = BottomSheetDialogBuilder.newBottomSheet(act, sheetParentView, 0, bgResId, false);
        bottomSheetDialog.setCancelable(true);
        ViewUtil.showDialog(act, bottomSheetDialog);
        // This listener is attached after the sheet is shown. It dismisses the sheet before
        // forwarding onDismiss to the caller's callback.
        sheetParentView.setOnDismissListener(new SimpleUiCallback() {
            @Override
            public void onDismiss() {
                bottomSheetDialog.dismiss();
                callback.onDismiss();
            }
        });

        return bottomSheetDialog;
    }
}
