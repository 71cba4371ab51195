/*
 * Declares the data-binding contract for the custom dialog layout: a button and a contents text
 * view, both fixed at construction. Its static inflate and bind methods send every call to the
 * ViewDataBinding helpers with the dialog_custom layout id, using the default binding component
 * unless one is passed in. DialogCustomBindingImpl supplies the view mapping and rebind logic.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

public abstract class DialogCustomBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton btnDialogBottom;
    @NonNull
    public final TextView tvDialogContents;
    protected DialogCustomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton btnDialogBottom, TextView tvDialogContents
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDialogBottom = btnDialogBottom;
        this.tvDialogContents = tvDialogContents;
    }

    @NonNull
    public static DialogCustomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fetches the default component and defers to the deprecated overload, so both paths share
        // one inflation route.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogCustomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates dialog_custom and returns the binding attached to it, cast to
        // this type.
        return androidx.databinding.ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, com.syvorio.bookclublounge.R.layout.dialog_custom, root, attachToRoot, component);
    }
    @NonNull
    public static DialogCustomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Without a root, the layout is never attached and gets no parent layout params.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogCustomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<DialogCustomBinding>inflateInternal(inflater, com.syvorio.bookclublounge.R.layout.dialog_custom, null, false, component);
    }
    @NonNull
    public static DialogCustomBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogCustomBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The component-first static bind is the base-class lookup by layout id; the cast assumes
        // the view was inflated from dialog_custom.
        return (DialogCustomBinding)bind(component, view, com.syvorio.bookclublounge.R.layout.dialog_custom);
    }
}
