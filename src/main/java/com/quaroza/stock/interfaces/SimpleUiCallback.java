/*
 * Gives empty bodies to the button and dismiss callbacks so subclasses override only the ones they
 * need.
 */
package com.quaroza.stock.interfaces;

public class SimpleUiCallback implements UiCallback {
    @Override
    public void onPositiveBtnClick() {

    }

    @Override
    public void onNegativeBtnClick() {

    }

    @Override
    public void onDismiss() {

    }
}
