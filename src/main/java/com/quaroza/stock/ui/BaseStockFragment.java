/*
 * Fragment base that shows loading dialogs with the theme from ThemeManager; the resource-id form
 * resolves the string and reuses the String form.
 */
package com.quaroza.stock.ui;

import base.stock.app.BaseFragment;

public class BaseStockFragment extends BaseFragment {


    @Override
    protected void showLoadingDialog(int messageResId) {
        showLoadingDialog(getString(messageResId));
    }

    @Override
    protected void showLoadingDialog(String message) {
        super.showLoadingDialog(message, ThemeManager.getDialogThemeStyle());
    }
}
