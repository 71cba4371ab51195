/*
 * Shows one onboarding page whose page index comes in through the argument bundle made by
 * newInstance. The view is inflated and bound with ButterKnife, and then the screen's size class
 * picks which group of views to fill. Large and extra-large screens show the large container with
 * large-layout images. All other sizes either show the special container, for page 3, or hide it
 * and set the normal title and body images. The bindings are released in onDestroyView.
 */
package com.syvorio.bookclublounge.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.utils.kotlin.UL;

public class FirstFragment extends Fragment {

    /**
     * Page index from 0 to 5; it stays 0 if the fragment has no arguments.
     */
    private int idx;

    private Unbinder unbinder;

    @BindView(R.id.iv_title)    ImageView ivTitle;
    @BindView(R.id.iv_body)  ImageView ivBody;

    @BindView(R.id.iv_title_large)    ImageView ivLTitle;
    @BindView(R.id.iv_body_large)  ImageView ivLBody;

    @BindView(R.id.cl_normal)   ConstraintLayout clNormal;
    @BindView(R.id.cl_special)   ConstraintLayout clSpecial;
    @BindView(R.id.cl_large)   ConstraintLayout clLarge;

    public static FirstFragment newInstance(int idx) {
        Bundle args = new Bundle();
        // The "idx" key must match the key read in onCreate.
        args.putInt("idx", idx);
        FirstFragment fragment = new FirstFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            idx = getArguments().getInt("idx");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_first, container, false);
        // The bound fields are only valid between here and unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        // Masking screenLayout keeps only the screen size class bits, which the switch then
        // compares against the SIZE constants.
        int sizeGroup = getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (sizeGroup)
        {
            // Large and extra-large screens share one branch through fall-through.
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                UL.INSTANCE.d("isTablet");
                // Only the large container's visibility is set here; the normal and special
                // containers keep whatever visibility the layout gives them.
                clLarge.setVisibility(View.VISIBLE);
                // An index outside 0 to 5 matches no case, so the large images stay as inflated.
                switch(idx) {
                    case 0:
                        ivLTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding));
                        ivLBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding));
                        break;
                    case 1:
                        ivLTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_2));
                        ivLBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_2));
                        break;
                    case 2:
                        ivLTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_3));
                        ivLBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_3));
                        break;
                    case 3:
                        ivLTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_4));
                        ivLBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_4));
                        break;
                    case 4:
                        ivLTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_5));
                        ivLBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_5));
                        break;
                    case 5:
                        ivLTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_6));
                        ivLBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_6));
                        break;
                }

                break;
            default:
                // Covers small, normal and undefined size classes.
                switch(idx) {
                    case 0:
                        clSpecial.setVisibility(View.GONE);
                        ivTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding));
                        ivBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding));
                        break;
                    case 1:
                        clSpecial.setVisibility(View.GONE);
                        ivTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_2));
                        ivBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_2));
                        break;
                    case 2:
                        clSpecial.setVisibility(View.GONE);
                        ivTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_3));
                        ivBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_3));
                        break;
                    case 3:
                        // Page 3 shows the special container and sets no title or body images, so
                        // that page's content comes from the layout alone.
                        clSpecial.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        clSpecial.setVisibility(View.GONE);
                        ivTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_5));
                        ivBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_5));
                        break;
                    case 5:
                        clSpecial.setVisibility(View.GONE);
                        ivTitle.setImageDrawable(getContext().getDrawable(R.drawable.img_title_onboarding_6));
                        ivBody.setImageDrawable(getContext().getDrawable(R.drawable.img_body_onboarding_6));
                        break;
                }


                break;
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws IllegalStateException in the binding class, so the field
        // is cleared after the first call and later calls are skipped.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
