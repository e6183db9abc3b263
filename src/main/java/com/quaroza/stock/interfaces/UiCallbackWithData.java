package com.quaroza.stock.interfaces;

/** Told which button of a dialog was pressed, with what was chosen in it, and when it closed. */
public interface UiCallbackWithData {
    void onPositiveBtnClick(Object data);

    default void onNegativeBtnClick(Object data) {
    }

    default void onDismiss(Object data) {
    }
}
