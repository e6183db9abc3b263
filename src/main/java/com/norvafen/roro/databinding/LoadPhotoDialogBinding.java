/*
 * Abstract data binding for the load_photo_dialog layout, exposing the TextViews capturePhoto,
 * fansCancel and selectFromGallery and a bindable MainViewModel variable. The inflate and bind
 * factories only route to ViewDataBinding.inflateInternal or its bind lookup with the layout id,
 * using DataBindingUtil's default component unless one is passed in. setMainViewModel is left to a
 * subclass, and getMainViewModel returns whatever mMainViewModel currently holds.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.MainViewModel;

public abstract class LoadPhotoDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView capturePhoto;

    @NonNull
    public final TextView fansCancel;

    @NonNull
    public final TextView selectFromGallery;

    @Bindable
    protected MainViewModel mMainViewModel;

    protected LoadPhotoDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView capturePhoto, TextView fansCancel, TextView selectFromGallery) {
        super(_bindingComponent, _root, _localFieldCount);
        this.capturePhoto = capturePhoto;
        this.fansCancel = fansCancel;
        this.selectFromGallery = selectFromGallery;
    }

    public abstract void setMainViewModel(@Nullable MainViewModel mainViewModel);

    @Nullable
    public MainViewModel getMainViewModel() {
        return mMainViewModel;
    }

    @NonNull
    public static LoadPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Non-deprecated entry point; fills in DataBindingUtil's default component and defers to
        // the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoadPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed through, so with true and a non-null root the library attaches
        // the inflated view to root.
        return ViewDataBinding.<LoadPhotoDialogBinding>inflateInternal(inflater, R.layout.load_photo_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static LoadPhotoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LoadPhotoDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment; the caller adds the root to a container
        // itself.
        return ViewDataBinding.<LoadPhotoDialogBinding>inflateInternal(inflater, R.layout.load_photo_dialog, null, false, component);
    }

    public static LoadPhotoDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LoadPhotoDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Asks the library to bind the view against R.layout.load_photo_dialog and casts the
        // result to this type.
        return (LoadPhotoDialogBinding)bind(component, view, R.layout.load_photo_dialog);
    }
}
