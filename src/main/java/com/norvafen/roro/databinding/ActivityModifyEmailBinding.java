/*
 * Declares the typed view fields for the activity_modify_email layout, including the ShapeEditText
 * emailAddress and the ShapeButton verificationMailbox, plus a @Bindable EmailViewModel slot whose
 * setter ActivityModifyEmailBindingImpl supplies. Every static factory ends in ViewDataBinding
 * with R.layout.activity_modify_email. The inflate methods create the view tree, while bind wraps
 * a view that already exists.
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
import com.norvafen.roro.viewmodel.login.EmailViewModel;

/**
 * 修改邮箱
 */
@SuppressWarnings("UnusedReturnValue")
public abstract class ActivityModifyEmailBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView correctEmailAddress;
    @NonNull
    public final com.hjq.shape.view.ShapeEditText emailAddress;
    @NonNull
    public final android.widget.ImageView modifyEmailBack;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final com.hjq.shape.view.ShapeButton verificationMailbox;
    /**
     * Stays null until setModifyemailViewModel runs; getModifyemailViewModel returns it unchanged.
     */
    @Bindable
    protected EmailViewModel mModifyemailViewModel;

    /**
     * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields it
     * tracks; the five views are stored by name.
     */
    protected ActivityModifyEmailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView correctEmailAddress, com.hjq.shape.view.ShapeEditText emailAddress, android.widget.ImageView modifyEmailBack, android.widget.TextView tvTitle, com.hjq.shape.view.ShapeButton verificationMailbox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.correctEmailAddress = correctEmailAddress;
        this.emailAddress = emailAddress;
        this.modifyEmailBack = modifyEmailBack;
        this.tvTitle = tvTitle;
        this.verificationMailbox = verificationMailbox;
    }
    public abstract void setModifyemailViewModel(@Nullable EmailViewModel modifyemailViewModel);
    @Nullable
    public EmailViewModel getModifyemailViewModel() {
        return mModifyemailViewModel;
    }
    @NonNull
    public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with DataBindingUtil.getDefaultComponent(), so
        // callers avoid the deprecated signature.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null; attachToRoot true adds the new tree to root, while false only uses
        // root for layout parameters.
        return ViewDataBinding.<ActivityModifyEmailBinding>inflateInternal(inflater, R.layout.activity_modify_email, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityModifyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to passing a null root and attachToRoot false, so the caller must add
        // binding.getRoot() to a parent or set it as content.
        return ViewDataBinding.<ActivityModifyEmailBinding>inflateInternal(inflater, R.layout.activity_modify_email, null, false, component);
    }
    @NonNull
    public static ActivityModifyEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityModifyEmailBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects view to be the root of an activity_modify_email tree; the result is cast to this
        // type.
        return (ActivityModifyEmailBinding)bind(component, view, R.layout.activity_modify_email);
    }
}
