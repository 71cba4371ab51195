/*
 * View binding for the image zoom layout. inflate creates the activity_imagezoom layout, and bind
 * finds five child views by id and casts the root, failing at the first view that is absent. The
 * resulting object holds the root RelativeLayout and direct references to the close and down
 * buttons, the dots indicator, the top ConstraintLayout and the ImageZommViewPager.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.make.dots.dotsindicator.DotsIndicator;
import com.syvorio.bookclublounge.R;

/**
 * The type Activityimagezoom binding.
 */
public final class ActivityImagezoomBinding implements ViewBinding {
    /**
     * This is the view that getRoot returns; the public root field refers to the same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton btnClose;
    @NonNull
    public final ImageView btnDown;
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final RelativeLayout root;
    public final ConstraintLayout topLayout;
    @NonNull
    public final com.syvorio.bookclublounge.imagezoom.ImageZommViewPager zoompager;

    /**
     * The constructor is private, so instances come only from bind, after every lookup has
     * succeeded.
     */
    private ActivityImagezoomBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnClose, @NonNull ImageView btnDown, DotsIndicator dotsIndicator, @NonNull RelativeLayout root, ConstraintLayout topLayout, @NonNull com.syvorio.bookclublounge.imagezoom.ImageZommViewPager zoompager) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnDown = btnDown;
        this.dotsIndicator = dotsIndicator;
        this.root = root;
        this.topLayout = topLayout;
        this.zoompager = zoompager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach the result.
     */
    @NonNull
    public static ActivityImagezoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImagezoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards lets the parent supply
        // layout parameters while this method decides on attachment. attachToParent set to true
        // needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.activity_imagezoom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order: btnClose, btnDown, dotsIndicator, topLayout,
     * zoompager.
     */
    @NonNull
    public static ActivityImagezoomBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a null result falls out of the nested ifs with id
        // naming that view. For example, if btnDown is absent, id holds R.id.btnDown and the
        // exception names it.
        missingId:
        {
            id = R.id.btnClose;
            ImageButton btnClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null) {
                id = R.id.btnDown;
                ImageView btnDown = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (btnDown != null) {
                    id = R.id.dotsIndicator;
                    DotsIndicator dotsIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
                    if (dotsIndicator != null) {
                        // The root itself fills the root field; the cast throws ClassCastException
                        // if the layout's top view is not a RelativeLayout.
                        RelativeLayout root = (RelativeLayout) rootView;

                        id = R.id.topLayout;
                        ConstraintLayout topLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (topLayout != null) {
                            id = R.id.zoompager;
                            com.syvorio.bookclublounge.imagezoom.ImageZommViewPager zoompager = (com.syvorio.bookclublounge.imagezoom.ImageZommViewPager) ViewBindings.findChildViewById(rootView, id);
                            if (zoompager != null) {
                                return new ActivityImagezoomBinding((RelativeLayout) rootView, btnClose, btnDown, dotsIndicator, root, topLayout, zoompager);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
