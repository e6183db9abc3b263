package com.quaroza.stock.interfaces;

/** Told which button of a dialog was pressed, and when it closed. */
public interface UiCallback {
    void onPositiveBtnClick();

    void onNegativeBtnClick();

    void onDismiss();
}
