/*
 * Declares the typed view fields for the activity_mobile_number layout and the
 * ChangePasswordViewModel slot, and leaves setMobileNumberViewModel to
 * ActivityMobileNumberBindingImpl. The static inflate and bind methods all resolve to
 * ViewDataBinding and pass R.layout.activity_mobile_number, which lets the library pick the
 * matching implementation. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The fields are final and set once in the constructor, so
 * views are reached only through a binding instance.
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
import com.norvafen.roro.viewmodel.updatapwd.ChangePasswordViewModel;

/**
 * 手机验证
 */
@SuppressWarnings("UnusedReturnValue")
public abstract class ActivityMobileNumberBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView authenticationPhoneNumber;
    @NonNull
    public final com.hjq.shape.view.ShapeButton immediateVerification;
    @NonNull
    public final android.widget.ImageView mobileNumberBack;
    @NonNull
    public final com.tuo.customview.VerificationCodeView mobileNumberVerificationCode;
    @NonNull
    public final android.widget.TextView resendTextView;
    @Bindable
    protected ChangePasswordViewModel mMobileNumberViewModel;

    /**
     * Each view argument is stored in the field of the same name; the caller decides which mapped
     * slot goes into which parameter.
     */
    protected ActivityMobileNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView authenticationPhoneNumber, com.hjq.shape.view.ShapeButton immediateVerification, android.widget.ImageView mobileNumberBack, com.tuo.customview.VerificationCodeView mobileNumberVerificationCode, android.widget.TextView resendTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authenticationPhoneNumber = authenticationPhoneNumber;
        this.immediateVerification = immediateVerification;
        this.mobileNumberBack = mobileNumberBack;
        this.mobileNumberVerificationCode = mobileNumberVerificationCode;
        this.resendTextView = resendTextView;
    }
    public abstract void setMobileNumberViewModel(@Nullable ChangePasswordViewModel MobileNumberViewModel);
    @Nullable
    public ChangePasswordViewModel getMobileNumberViewModel() {
        return mMobileNumberViewModel;
    }
    @NonNull
    public static ActivityMobileNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMobileNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false and a non-null root, root only supplies layout parameters; with
        // true, the inflated layout is added to root.
        return ViewDataBinding.<ActivityMobileNumberBinding>inflateInternal(inflater, R.layout.activity_mobile_number, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMobileNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMobileNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the inflated layout stays detached.
        return ViewDataBinding.<ActivityMobileNumberBinding>inflateInternal(inflater, R.layout.activity_mobile_number, null, false, component);
    }
    @NonNull
    public static ActivityMobileNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityMobileNumberBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view instead of inflating one; the cast assumes the view came
        // from activity_mobile_number.
        return (ActivityMobileNumberBinding)bind(component, view, R.layout.activity_mobile_number);
    }
}
