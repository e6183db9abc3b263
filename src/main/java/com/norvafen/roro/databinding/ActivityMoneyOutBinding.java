/*
 * Declares twenty-two typed view fields for the activity_money_out layout, among them a
 * ShapeEditText, a ShapeButton and an ExchangeRateHeaderView, plus a @Bindable HomeViewModel slot
 * whose setter is left abstract. The constructor stores each view by name and passes
 * _localFieldCount to ViewDataBinding. The static inflate overloads create the tree from
 * R.layout.activity_money_out, and bind wraps an existing one. Overloads without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the deprecated overloads that take
 * one.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.home.HomeViewModel;

@SuppressWarnings("UnusedReturnValue")
public abstract class ActivityMoneyOutBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView assetTotal;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clExChangeCurrency;
    @NonNull
    public final com.hjq.shape.layout.ShapeRelativeLayout depositCurrencyEalative;
    @NonNull
    public final android.widget.LinearLayout depositSelect;
    /**
     * Typed as the app's own ExchangeRateHeaderView, so the layout element behind it must be that
     * class or a subclass.
     */
    @NonNull
    public final com.norvafen.roro.view.widget.ExchangeRateHeaderView exchangeRateHeader;
    @NonNull
    public final android.widget.ImageView flashDetailsBack;
    @NonNull
    public final android.widget.ImageView img;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText moneyOutNumber;
    @NonNull
    public final com.hjq.shape.view.ShapeButton nextStep;
    @NonNull
    public final android.widget.TextView orderOutName;
    @NonNull
    public final android.widget.TextView paymentNotice;
    @NonNull
    public final android.widget.TextView paymentsContent;
    @NonNull
    public final android.widget.ImageView paymentsFundOrder;
    @NonNull
    public final android.widget.RelativeLayout roRelative;
    @NonNull
    public final android.widget.LinearLayout starLinear;
    @NonNull
    public final android.widget.TextView totalAssets;
    @NonNull
    public final android.widget.ImageView triangle;
    @NonNull
    public final android.widget.TextView tvAllWithdrawFunds;
    @NonNull
    public final android.widget.TextView tvExChangeRate;
    @NonNull
    public final android.widget.TextView tvExchangeCurrency;
    @NonNull
    public final android.widget.TextView tvMark;
    @NonNull
    public final android.widget.TextView tvWithdrawAmountError;
    /**
     * Stays null until an implementation's setMoneyOutViewModel stores a value;
     * getMoneyOutViewModel returns whatever was stored last.
     */
    @Bindable
    protected HomeViewModel mMoneyOutViewModel;

    /**
     * Every parameter is a view instance stored unchanged in the final field of the same name.
     * Because the fields are final, they cannot be reassigned, so the binding keeps pointing at
     * the views of the tree it was created for.
     */
    protected ActivityMoneyOutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView assetTotal, androidx.constraintlayout.widget.ConstraintLayout clExChangeCurrency, com.hjq.shape.layout.ShapeRelativeLayout depositCurrencyEalative, android.widget.LinearLayout depositSelect, com.norvafen.roro.view.widget.ExchangeRateHeaderView exchangeRateHeader, android.widget.ImageView flashDetailsBack, android.widget.ImageView img, com.hjq.shape.view.ShapeEditText moneyOutNumber, com.hjq.shape.view.ShapeButton nextStep, android.widget.TextView orderOutName, android.widget.TextView paymentNotice, android.widget.TextView paymentsContent, android.widget.ImageView paymentsFundOrder, android.widget.RelativeLayout roRelative, android.widget.LinearLayout starLinear, android.widget.TextView totalAssets, android.widget.ImageView triangle, android.widget.TextView tvAllWithdrawFunds, android.widget.TextView tvExChangeRate, android.widget.TextView tvExchangeCurrency, android.widget.TextView tvMark, android.widget.TextView tvWithdrawAmountError) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assetTotal = assetTotal;
        this.clExChangeCurrency = clExChangeCurrency;
        this.depositCurrencyEalative = depositCurrencyEalative;
        this.depositSelect = depositSelect;
        this.exchangeRateHeader = exchangeRateHeader;
        this.flashDetailsBack = flashDetailsBack;
        this.img = img;
        this.moneyOutNumber = moneyOutNumber;
        this.nextStep = nextStep;
        this.orderOutName = orderOutName;
        this.paymentNotice = paymentNotice;
        this.paymentsContent = paymentsContent;
        this.paymentsFundOrder = paymentsFundOrder;
        this.roRelative = roRelative;
        this.starLinear = starLinear;
        this.totalAssets = totalAssets;
        this.triangle = triangle;
        this.tvAllWithdrawFunds = tvAllWithdrawFunds;
        this.tvExChangeRate = tvExChangeRate;
        this.tvExchangeCurrency = tvExchangeCurrency;
        this.tvMark = tvMark;
        this.tvWithdrawAmountError = tvWithdrawAmountError;
    }
    /**
     * Left to the concrete binding, which decides whether storing the model also schedules a
     * rebind.
     */
    public abstract void setMoneyOutViewModel(@Nullable HomeViewModel moneyOutViewModel);
    @Nullable
    public HomeViewModel getMoneyOutViewModel() {
        return mMoneyOutViewModel;
    }
    @NonNull
    public static ActivityMoneyOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMoneyOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_money_out; with attachToRoot false, a
        // non-null root only lends layout parameters and the caller adds binding.getRoot() later.
        return ViewDataBinding.<ActivityMoneyOutBinding>inflateInternal(inflater, R.layout.activity_money_out, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMoneyOutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMoneyOutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the returned root has no parent and no layout
        // parameters from one until the caller attaches it.
        return ViewDataBinding.<ActivityMoneyOutBinding>inflateInternal(inflater, R.layout.activity_money_out, null, false, component);
    }
    @NonNull
    public static ActivityMoneyOutBinding bind(@NonNull View view) {
        // For a view already inflated from activity_money_out, such as an activity content view
        // set directly; no new views are created.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMoneyOutBinding bind(@NonNull View view, @Nullable Object component) {
        // The static ViewDataBinding.bind returns a general ViewDataBinding, so the result is cast
        // to this type.
        return (ActivityMoneyOutBinding)bind(component, view, R.layout.activity_money_out);
    }
}
