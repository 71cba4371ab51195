/*
 * Binds the Ddalgicong activity layout. It gathers the layout's views into one 86-slot array,
 * passes each view to the parent binding's fields, and wires one shared click listener that
 * forwards clicks on 34 views to the bound DdalgicongActivity. Setting the activity or calling
 * invalidateAll sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock and, if either bit was set, reattaches the listener. No
 * observable fields are tracked, so these two flags are the only things that trigger a rebind.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvorio.bookclublounge.R;

public class ActivityDdalgicongBindingImpl extends ActivityDdalgicongBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for the include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot in the bindings array; only the views located by id are
     * listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs an id with a slot: sliding_layout gets slot 35, and bottom_menu gets slot
        // 85, the last index of the 86-slot array built in the public constructor.
        sViewsWithIds.put(R.id.sliding_layout, 35);
        sViewsWithIds.put(R.id.main_layer, 36);
        sViewsWithIds.put(R.id.web_view, 37);
        sViewsWithIds.put(R.id.loding_layout, 38);
        sViewsWithIds.put(R.id.network_error, 39);
        sViewsWithIds.put(R.id.bottom_sliding_layout, 40);
        sViewsWithIds.put(R.id.bottom_play_layout, 41);
        sViewsWithIds.put(R.id.play_s_img_layout, 42);
        sViewsWithIds.put(R.id.play_s_img, 43);
        sViewsWithIds.put(R.id.play_s_nor_img, 44);
        sViewsWithIds.put(R.id.bottom_play_title_txt_layout, 45);
        sViewsWithIds.put(R.id.bottom_play_title_txt, 46);
        sViewsWithIds.put(R.id.bottom_play_time, 47);
        sViewsWithIds.put(R.id.bottom_title_time, 48);
        sViewsWithIds.put(R.id.bottom_play_nor_title_txt, 49);
        sViewsWithIds.put(R.id.bottom_play_menu, 50);
        sViewsWithIds.put(R.id.img_background, 51);
        sViewsWithIds.put(R.id.title_layer, 52);
        sViewsWithIds.put(R.id.play_type_layout, 53);
        sViewsWithIds.put(R.id.play_type_img, 54);
        sViewsWithIds.put(R.id.play_type_txt, 55);
        sViewsWithIds.put(R.id.play_title_txt, 56);
        sViewsWithIds.put(R.id.play_group_txt, 57);
        sViewsWithIds.put(R.id.play_more, 58);
        sViewsWithIds.put(R.id.close_slider, 59);
        sViewsWithIds.put(R.id.player_detail_layer, 60);
        sViewsWithIds.put(R.id.player_content_layer, 61);
        sViewsWithIds.put(R.id.img_track_layout, 62);
        sViewsWithIds.put(R.id.img_track, 63);
        sViewsWithIds.put(R.id.player_setting_layer, 64);
        sViewsWithIds.put(R.id.choose_skip_time_layer, 65);
        sViewsWithIds.put(R.id.choose_skip_time_img, 66);
        sViewsWithIds.put(R.id.choose_skip_time_txt, 67);
        sViewsWithIds.put(R.id.btn_choose_prev_time_img, 68);
        sViewsWithIds.put(R.id.tv_time_chosen, 69);
        sViewsWithIds.put(R.id.btn_choose_next_time_img, 70);
        sViewsWithIds.put(R.id.choose_speed_rate_layer, 71);
        sViewsWithIds.put(R.id.btn_prev_rate_img, 72);
        sViewsWithIds.put(R.id.vp_rate, 73);
        sViewsWithIds.put(R.id.btn_next_rate_img, 74);
        sViewsWithIds.put(R.id.share_layer, 75);
        sViewsWithIds.put(R.id.no_track_layer, 76);
        sViewsWithIds.put(R.id.tv_no_track, 77);
        sViewsWithIds.put(R.id.player_control_layer, 78);
        sViewsWithIds.put(R.id.seek_bar_layer, 79);
        sViewsWithIds.put(R.id.play_progress, 80);
        sViewsWithIds.put(R.id.play_time, 81);
        sViewsWithIds.put(R.id.remaining_time, 82);
        sViewsWithIds.put(R.id.control_layer, 83);
        sViewsWithIds.put(R.id.play_stop_pause_layout, 84);
        // Slots handed out here must stay below the size passed to mapBindings, which is 86, so 85
        // is the highest usable index.
        sViewsWithIds.put(R.id.bottom_menu, 85);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    /**
     * Builds the view array by walking root, then hands it to the private constructor.
     */
    public ActivityDdalgicongBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 86 is the slot count. Slots 35 to 85 come through sViewsWithIds, and slots 0 to 34 are
        // located by mapBindings without that table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 86, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and casts each slot to its widget type in the parent constructor's
     * parameter order; a slot holding a view of another type makes its cast throw
     * ClassCastException.
     */
    private ActivityDdalgicongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; none are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[85]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[48]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[31]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.FrameLayout) bindings[19]
            , (android.widget.ImageView) bindings[74]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[72]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.LinearLayout) bindings[65]
            , (android.widget.TextView) bindings[67]
            , (android.widget.LinearLayout) bindings[71]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.LinearLayout) bindings[83]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.RelativeLayout) bindings[62]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.FrameLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.SeekBar) bindings[80]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.LinearLayout) bindings[84]
            , (com.airbnb.lottie.LottieAnimationView) bindings[27]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[55]
            , (android.widget.RelativeLayout) bindings[61]
            , (android.widget.LinearLayout) bindings[78]
            , (android.widget.RelativeLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.TextView) bindings[82]
            , (android.widget.RelativeLayout) bindings[79]
            , (android.widget.LinearLayout) bindings[75]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[77]
            , (android.widget.TextView) bindings[69]
            , (androidx.viewpager2.widget.ViewPager2) bindings[73]
            , (android.webkit.WebView) bindings[37]
            );
        // mapBindings finds these views by their tags rather than by id, so each tag is reset to
        // null once a field holds the view.
        this.btnAddToList.setTag(null);
        this.btnBook.setTag(null);
        this.btnBottomLoading.setTag(null);
        this.btnBottomPlay.setTag(null);
        this.btnBottomPlayList.setTag(null);
        this.btnBottomPlayNext.setTag(null);
        this.btnBottomPlayNextImg.setTag(null);
        this.btnBottomPlayPrev.setTag(null);
        this.btnBottomPlayPrevImg.setTag(null);
        this.btnChange.setTag(null);
        this.btnChooseNextTime.setTag(null);
        this.btnChoosePrevTime.setTag(null);
        this.btnCloseSlider.setTag(null);
        this.btnFavorite.setTag(null);
        this.btnHome.setTag(null);
        this.btnLounge.setTag(null);
        this.btnNextRate.setTag(null);
        this.btnPlayerSetting.setTag(null);
        this.btnPrevRate.setTag(null);
        this.btnRepeat.setTag(null);
        this.btnSearch.setTag(null);
        this.btnShareAudio.setTag(null);
        this.btnShuffle.setTag(null);
        this.loadingAnimation.setTag(null);
        // Slot 0 is the layout's outer LinearLayout, which is kept only in this private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.play15next.setTag(null);
        this.play15prev.setTag(null);
        this.playInfoDetail.setTag(null);
        this.playLayout.setTag(null);
        this.playList.setTag(null);
        this.playNextTrack.setTag(null);
        this.playPrevTrack.setTag(null);
        this.playStopPause.setTag(null);
        this.playStopPauseLoading.setTag(null);
        this.tryAgain.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass runs even before any activity
        // is set; in that case it installs null listeners.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x2, which also overwrites the all-ones starting value of
     * mDirtyFlags, then schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        // The monitor on this guards mDirtyFlags, which setActivity and executeBindings also
        // change under the same lock.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from a setActivity or invalidateAll call until the next executeBindings
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its numeric id. Only id 1 is known, and its value must be a
     * DdalgicongActivity or null, otherwise the cast throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.syvorio.bookclublounge.activity.DdalgicongActivity) variable);
        }
        else {
            // Returning false tells the caller that the id is not a variable of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the activity, sets bit 0x1, notifies property 1 and requests a rebind; the views keep
     * their old listener until executeBindings runs.
     */
    @Override
    public void setActivity(@Nullable com.syvorio.bookclublounge.activity.DdalgicongActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever asks for a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing happen in one locked step, so a setActivity arriving while views
        // are updated sets its bit afresh for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The activity is read after the lock is released, so this pass uses whatever activity is
        // set when this line runs.
        com.syvorio.bookclublounge.activity.DdalgicongActivity activity = mActivity;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        // Mask 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2;
        // after setActivity they include 0x1, and 0x1 & 0x3 = 1. Either case passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity the listener stays null, so the block below removes the
                // click listeners. Otherwise one OnClickListenerImpl is created on first use and
                // reused, with setValue swapping in the current activity.
                if (activity != null) {
                    // read activity::onClick
                    androidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // Same test as above. Each listed view receives the one shared listener or null, so a
        // click on any of them reaches the activity's onClick with the clicked view as the
        // argument.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnAddToList.setOnClickListener(androidViewViewOnClickListener);
            this.btnBook.setOnClickListener(androidViewViewOnClickListener);
            this.btnBottomLoading.setOnClickListener(androidViewViewOnClickListener);
            this.btnBottomPlay.setOnClickListener(androidViewViewOnClickListener);
            this.btnBottomPlayList.setOnClickListener(androidViewViewOnClickListener);
            this.btnBottomPlayNext.setOnClickListener(androidViewViewOnClickListener);
            this.btnBottomPlayNextImg.setOnClickListener(androidViewViewOnClickListener);
            this.btnBottomPlayPrev.setOnClickListener(androidViewViewOnClickListener);
            this.btnBottomPlayPrevImg.setOnClickListener(androidViewViewOnClickListener);
            this.btnChange.setOnClickListener(androidViewViewOnClickListener);
            this.btnChooseNextTime.setOnClickListener(androidViewViewOnClickListener);
            this.btnChoosePrevTime.setOnClickListener(androidViewViewOnClickListener);
            this.btnCloseSlider.setOnClickListener(androidViewViewOnClickListener);
            this.btnFavorite.setOnClickListener(androidViewViewOnClickListener);
            this.btnHome.setOnClickListener(androidViewViewOnClickListener);
            this.btnLounge.setOnClickListener(androidViewViewOnClickListener);
            this.btnNextRate.setOnClickListener(androidViewViewOnClickListener);
            this.btnPlayerSetting.setOnClickListener(androidViewViewOnClickListener);
            this.btnPrevRate.setOnClickListener(androidViewViewOnClickListener);
            this.btnRepeat.setOnClickListener(androidViewViewOnClickListener);
            this.btnSearch.setOnClickListener(androidViewViewOnClickListener);
            this.btnShareAudio.setOnClickListener(androidViewViewOnClickListener);
            this.btnShuffle.setOnClickListener(androidViewViewOnClickListener);
            this.loadingAnimation.setOnClickListener(androidViewViewOnClickListener);
            this.play15next.setOnClickListener(androidViewViewOnClickListener);
            this.play15prev.setOnClickListener(androidViewViewOnClickListener);
            this.playInfoDetail.setOnClickListener(androidViewViewOnClickListener);
            this.playLayout.setOnClickListener(androidViewViewOnClickListener);
            this.playList.setOnClickListener(androidViewViewOnClickListener);
            this.playNextTrack.setOnClickListener(androidViewViewOnClickListener);
            this.playPrevTrack.setOnClickListener(androidViewViewOnClickListener);
            this.playStopPause.setOnClickListener(androidViewViewOnClickListener);
            this.playStopPauseLoading.setOnClickListener(androidViewViewOnClickListener);
            this.tryAgain.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    /**
     * Adapter that forwards a click to the activity it holds. setValue returns null when given a
     * null activity, so the caller installs no listener instead of one with nothing to call.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.syvorio.bookclublounge.activity.DdalgicongActivity value;
        public OnClickListenerImpl setValue(com.syvorio.bookclublounge.activity.DdalgicongActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through, so the activity's onClick tells the views apart
            // by this argument.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
