/*
 * Typed view handle for the publish layout. Final fields expose the back image, the title and
 * content edit boxes, a ShapeLinearLayout container and the submit text view, and a bindable slot
 * holds a CommunityViewModel that only the abstract setter's implementation fills. Every inflate
 * and bind overload ends in ViewDataBinding with R.layout.activity_publish, so the object returned
 * is the subclass the library maps to that layout.
 */
package com.norvafen.roro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.norvafen.roro.R;
import com.norvafen.roro.viewmodel.CommunityViewModel;

public abstract class ActivityPublishBinding extends ViewDataBinding {
    @NonNull
    public final ImageView flashDetailsBack;

    @NonNull
    public final EditText publishContent;

    @NonNull
    public final EditText publishTitle;

    @NonNull
    public final ShapeLinearLayout pushLinear;

    @NonNull
    public final TextView submitReportButton;

    /**
     * Null until the subclass setter runs; getPubViewModel returns exactly what was stored.
     */
    @Bindable
    protected CommunityViewModel mPubViewModel;

    protected ActivityPublishBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView flashDetailsBack, EditText publishContent, EditText publishTitle,
        ShapeLinearLayout pushLinear, TextView submitReportButton) {
        // The base constructor must finish before the five view fields are assigned; each field is
        // final, so the binding keeps the same views for its whole life.
        super(_bindingComponent, _root, _localFieldCount);
        this.flashDetailsBack = flashDetailsBack;
        this.publishContent = publishContent;
        this.publishTitle = publishTitle;
        this.pushLinear = pushLinear;
        this.submitReportButton = submitReportButton;
    }

    /**
     * Abstract, so the concrete subclass decides what a set does, such as whether it requests a
     * rebind.
     */
    public abstract void setPubViewModel(@Nullable CommunityViewModel pubViewModel);

    @Nullable
    public CommunityViewModel getPubViewModel() {
        return mPubViewModel;
    }

    @NonNull
    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root receives the new tree only when attachToRoot is true; otherwise it just shapes the
        // layout parameters.
        return ViewDataBinding.<ActivityPublishBinding>inflateInternal(inflater, R.layout.activity_publish, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the returned root is detached.
        return ViewDataBinding.<ActivityPublishBinding>inflateInternal(inflater, R.layout.activity_publish, null, false, component);
    }

    public static ActivityPublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPublishBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build for view; the cast relies
        // on view being an activity_publish root.
        return (ActivityPublishBinding)bind(component, view, R.layout.activity_publish);
    }
}
