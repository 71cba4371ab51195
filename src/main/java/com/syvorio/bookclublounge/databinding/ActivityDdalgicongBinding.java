/*
 * Gives typed, final references to the views of the activity_ddalgicong layout and holds one
 * bindable variable, a DdalgicongActivity. inflate and bind pass the layout id to the data binding
 * base class, which creates a generated subclass. That subclass supplies every view through the
 * single protected constructor, which stores each one as given. The views include framework
 * widgets, a SeekBar, a ViewPager2, a WebView, Lottie animation views and a SlidingUpPanelLayout,
 * so callers can use each type's own API without casting. The activity is written only through the
 * abstract setActivity and read back through getActivity.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.DdalgicongActivity;

public abstract class ActivityDdalgicongBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final RelativeLayout bottomPlayLayout;

  @NonNull
  public final LinearLayout bottomPlayMenu;

  @NonNull
  public final TextView bottomPlayNorTitleTxt;

  @NonNull
  public final TextView bottomPlayTime;

  @NonNull
  public final TextView bottomPlayTitleTxt;

  @NonNull
  public final LinearLayout bottomPlayTitleTxtLayout;

  @NonNull
  public final RelativeLayout bottomSlidingLayout;

  @NonNull
  public final TextView bottomTitleTime;

  @NonNull
  public final LinearLayout btnAddToList;

  @NonNull
  public final ImageView btnBook;

  /**
   * A LottieAnimationView, like loadingAnimation and playStopPauseLoading, so callers can start
   * and stop its animation through the Lottie API directly.
   */
  @NonNull
  public final LottieAnimationView btnBottomLoading;

  @NonNull
  public final ImageView btnBottomPlay;

  /**
   * Declared as ImageButton, unlike the ImageView buttons around it. btnBottomPlayNextImg and
   * btnBottomPlayPrevImg are ImageButtons too, so code that assumes ImageView for every button
   * image must cast with care.
   */
  @NonNull
  public final ImageButton btnBottomPlayList;

  /**
   * btnBottomPlayNext and btnBottomPlayPrev are LinearLayouts held next to the ImageButton fields
   * whose names end in Img. Container and image are separate fields and can be changed on their
   * own.
   */
  @NonNull
  public final LinearLayout btnBottomPlayNext;

  @NonNull
  public final ImageButton btnBottomPlayNextImg;

  @NonNull
  public final LinearLayout btnBottomPlayPrev;

  @NonNull
  public final ImageButton btnBottomPlayPrevImg;

  @NonNull
  public final ImageView btnChange;

  /**
   * btnChooseNextTime, btnChoosePrevTime, btnNextRate and btnPrevRate are FrameLayouts, each kept
   * next to an ImageView field with the same name plus Img.
   */
  @NonNull
  public final FrameLayout btnChooseNextTime;

  @NonNull
  public final ImageView btnChooseNextTimeImg;

  @NonNull
  public final FrameLayout btnChoosePrevTime;

  @NonNull
  public final ImageView btnChoosePrevTimeImg;

  @NonNull
  public final FrameLayout btnCloseSlider;

  @NonNull
  public final ImageView btnFavorite;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final ImageView btnLounge;

  @NonNull
  public final FrameLayout btnNextRate;

  @NonNull
  public final ImageView btnNextRateImg;

  /**
   * A FrameLayout, not an ImageView, so image calls such as setImageResource are not available on
   * it.
   */
  @NonNull
  public final FrameLayout btnPlayerSetting;

  @NonNull
  public final FrameLayout btnPrevRate;

  @NonNull
  public final ImageView btnPrevRateImg;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout btnShareAudio;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final ImageView chooseSkipTimeImg;

  @NonNull
  public final LinearLayout chooseSkipTimeLayer;

  @NonNull
  public final TextView chooseSkipTimeTxt;

  @NonNull
  public final LinearLayout chooseSpeedRateLayer;

  @NonNull
  public final ImageView closeSlider;

  @NonNull
  public final LinearLayout controlLayer;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgTrack;

  @NonNull
  public final RelativeLayout imgTrackLayout;

  /**
   * loadingAnimation is a Lottie view, while lodingLayout is a FrameLayout; the names are kept
   * exactly as they are declared.
   */
  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final FrameLayout lodingLayout;

  @NonNull
  public final LinearLayout mainLayer;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final RelativeLayout noTrackLayer;

  /**
   * Names with digits sort ahead of playGroupTxt, because fields and constructor parameters follow
   * character-code order and digits come before letters.
   */
  @NonNull
  public final ImageView play15next;

  @NonNull
  public final ImageView play15prev;

  @NonNull
  public final TextView playGroupTxt;

  @NonNull
  public final TextView playInfoDetail;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final ImageView playList;

  @NonNull
  public final ImageView playMore;

  @NonNull
  public final ImageView playNextTrack;

  @NonNull
  public final ImageView playPrevTrack;

  /**
   * A SeekBar, so position and range are set through its own methods, such as setProgress and
   * setMax.
   */
  @NonNull
  public final SeekBar playProgress;

  @NonNull
  public final ImageView playSImg;

  @NonNull
  public final LinearLayout playSImgLayout;

  @NonNull
  public final ImageView playSNorImg;

  @NonNull
  public final ImageView playStopPause;

  @NonNull
  public final LinearLayout playStopPauseLayout;

  @NonNull
  public final LottieAnimationView playStopPauseLoading;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final TextView playTitleTxt;

  @NonNull
  public final ImageView playTypeImg;

  @NonNull
  public final LinearLayout playTypeLayout;

  @NonNull
  public final TextView playTypeTxt;

  /**
   * playerContentLayer and the fields after it sort after playTypeTxt, because in character-code
   * order lowercase 'e' comes after uppercase 'T'. Keep this in mind when adding a field in the
   * right place.
   */
  @NonNull
  public final RelativeLayout playerContentLayer;

  @NonNull
  public final LinearLayout playerControlLayer;

  @NonNull
  public final RelativeLayout playerDetailLayer;

  @NonNull
  public final LinearLayout playerSettingLayer;

  @NonNull
  public final TextView remainingTime;

  @NonNull
  public final RelativeLayout seekBarLayer;

  @NonNull
  public final LinearLayout shareLayer;

  /**
   * A SlidingUpPanelLayout from the sliding-up-panel library; the panel's state is read and
   * changed through that class, not through this binding.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final RelativeLayout titleLayer;

  @NonNull
  public final TextView tryAgain;

  @NonNull
  public final TextView tvNoTrack;

  @NonNull
  public final TextView tvTimeChosen;

  /**
   * A ViewPager2; it shows no pages until a caller gives it an adapter.
   */
  @NonNull
  public final ViewPager2 vpRate;

  /**
   * A WebView whose content is loaded by callers; this class only holds the reference.
   */
  @NonNull
  public final WebView webView;

  /**
   * Protected so the generated subclass can assign it inside setActivity; it stays null until that
   * runs.
   */
  @Bindable
  protected DdalgicongActivity mActivity;

  /**
   * The parameters follow the same name order as the fields, and a subclass must pass its views in
   * exactly this order. Many parameters share a type, so swapping two LinearLayouts or two
   * ImageViews still compiles but binds the wrong views.
   */
  protected ActivityDdalgicongBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomMenu, RelativeLayout bottomPlayLayout, LinearLayout bottomPlayMenu,
      TextView bottomPlayNorTitleTxt, TextView bottomPlayTime, TextView bottomPlayTitleTxt,
      LinearLayout bottomPlayTitleTxtLayout, RelativeLayout bottomSlidingLayout,
      TextView bottomTitleTime, LinearLayout btnAddToList, ImageView btnBook,
      LottieAnimationView btnBottomLoading, ImageView btnBottomPlay, ImageButton btnBottomPlayList,
      LinearLayout btnBottomPlayNext, ImageButton btnBottomPlayNextImg,
      LinearLayout btnBottomPlayPrev, ImageButton btnBottomPlayPrevImg, ImageView btnChange,
      FrameLayout btnChooseNextTime, ImageView btnChooseNextTimeImg,
      FrameLayout btnChoosePrevTime, ImageView btnChoosePrevTimeImg, FrameLayout btnCloseSlider,
      ImageView btnFavorite, ImageView btnHome, ImageView btnLounge, FrameLayout btnNextRate,
      ImageView btnNextRateImg, FrameLayout btnPlayerSetting, FrameLayout btnPrevRate,
      ImageView btnPrevRateImg, ImageView btnRepeat, ImageView btnSearch, LinearLayout btnShareAudio,
      ImageView btnShuffle, ImageView chooseSkipTimeImg, LinearLayout chooseSkipTimeLayer,
      TextView chooseSkipTimeTxt, LinearLayout chooseSpeedRateLayer, ImageView closeSlider,
      LinearLayout controlLayer, ImageView imgBackground, ImageView imgTrack,
      RelativeLayout imgTrackLayout, LottieAnimationView loadingAnimation,
      FrameLayout lodingLayout, LinearLayout mainLayer, LinearLayout networkError,
      RelativeLayout noTrackLayer, ImageView play15next, ImageView play15prev,
      TextView playGroupTxt, TextView playInfoDetail, RelativeLayout playLayout,
      ImageView playList, ImageView playMore, ImageView playNextTrack, ImageView playPrevTrack,
      SeekBar playProgress, ImageView playSImg, LinearLayout playSImgLayout, ImageView playSNorImg,
      ImageView playStopPause, LinearLayout playStopPauseLayout,
      LottieAnimationView playStopPauseLoading, TextView playTime, TextView playTitleTxt,
      ImageView playTypeImg, LinearLayout playTypeLayout, TextView playTypeTxt,
      RelativeLayout playerContentLayer, LinearLayout playerControlLayer,
      RelativeLayout playerDetailLayer, LinearLayout playerSettingLayer, TextView remainingTime,
      RelativeLayout seekBarLayer, LinearLayout shareLayer, SlidingUpPanelLayout slidingLayout,
      RelativeLayout titleLayer, TextView tryAgain, TextView tvNoTrack, TextView tvTimeChosen,
      ViewPager2 vpRate, WebView webView) {
    // _localFieldCount goes to the base class as the number of observed fields the subclass
    // tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field takes the parameter with the same name; the fields are declared final, so this is
    // their only assignment.
    this.bottomMenu = bottomMenu;
    this.bottomPlayLayout = bottomPlayLayout;
    this.bottomPlayMenu = bottomPlayMenu;
    this.bottomPlayNorTitleTxt = bottomPlayNorTitleTxt;
    this.bottomPlayTime = bottomPlayTime;
    this.bottomPlayTitleTxt = bottomPlayTitleTxt;
    this.bottomPlayTitleTxtLayout = bottomPlayTitleTxtLayout;
    this.bottomSlidingLayout = bottomSlidingLayout;
    this.bottomTitleTime = bottomTitleTime;
    this.btnAddToList = btnAddToList;
    this.btnBook = btnBook;
    this.btnBottomLoading = btnBottomLoading;
    this.btnBottomPlay = btnBottomPlay;
    this.btnBottomPlayList = btnBottomPlayList;
    this.btnBottomPlayNext = btnBottomPlayNext;
    this.btnBottomPlayNextImg = btnBottomPlayNextImg;
    this.btnBottomPlayPrev = btnBottomPlayPrev;
    this.btnBottomPlayPrevImg = btnBottomPlayPrevImg;
    this.btnChange = btnChange;
    this.btnChooseNextTime = btnChooseNextTime;
    this.btnChooseNextTimeImg = btnChooseNextTimeImg;
    this.btnChoosePrevTime = btnChoosePrevTime;
    this.btnChoosePrevTimeImg = btnChoosePrevTimeImg;
    this.btnCloseSlider = btnCloseSlider;
    this.btnFavorite = btnFavorite;
    this.btnHome = btnHome;
    this.btnLounge = btnLounge;
    this.btnNextRate = btnNextRate;
    this.btnNextRateImg = btnNextRateImg;
    this.btnPlayerSetting = btnPlayerSetting;
    this.btnPrevRate = btnPrevRate;
    this.btnPrevRateImg = btnPrevRateImg;
    this.btnRepeat = btnRepeat;
    this.btnSearch = btnSearch;
    this.btnShareAudio = btnShareAudio;
    this.btnShuffle = btnShuffle;
    this.chooseSkipTimeImg = chooseSkipTimeImg;
    this.chooseSkipTimeLayer = chooseSkipTimeLayer;
    this.chooseSkipTimeTxt = chooseSkipTimeTxt;
    this.chooseSpeedRateLayer = chooseSpeedRateLayer;
    this.closeSlider = closeSlider;
    this.controlLayer = controlLayer;
    this.imgBackground = imgBackground;
    this.imgTrack = imgTrack;
    this.imgTrackLayout = imgTrackLayout;
    this.loadingAnimation = loadingAnimation;
    this.lodingLayout = lodingLayout;
    this.mainLayer = mainLayer;
    this.networkError = networkError;
    this.noTrackLayer = noTrackLayer;
    this.play15next = play15next;
    this.play15prev = play15prev;
    this.playGroupTxt = playGroupTxt;
    this.playInfoDetail = playInfoDetail;
    this.playLayout = playLayout;
    this.playList = playList;
    this.playMore = playMore;
    this.playNextTrack = playNextTrack;
    this.playPrevTrack = playPrevTrack;
    this.playProgress = playProgress;
    this.playSImg = playSImg;
    this.playSImgLayout = playSImgLayout;
    this.playSNorImg = playSNorImg;
    this.playStopPause = playStopPause;
    this.playStopPauseLayout = playStopPauseLayout;
    this.playStopPauseLoading = playStopPauseLoading;
    this.playTime = playTime;
    this.playTitleTxt = playTitleTxt;
    this.playTypeImg = playTypeImg;
    this.playTypeLayout = playTypeLayout;
    this.playTypeTxt = playTypeTxt;
    this.playerContentLayer = playerContentLayer;
    this.playerControlLayer = playerControlLayer;
    this.playerDetailLayer = playerDetailLayer;
    this.playerSettingLayer = playerSettingLayer;
    this.remainingTime = remainingTime;
    this.seekBarLayer = seekBarLayer;
    this.shareLayer = shareLayer;
    this.slidingLayout = slidingLayout;
    this.titleLayer = titleLayer;
    this.tryAgain = tryAgain;
    this.tvNoTrack = tvNoTrack;
    this.tvTimeChosen = tvTimeChosen;
    this.vpRate = vpRate;
    this.webView = webView;
  }

  /**
   * Abstract so the generated subclass can record the change and schedule a rebind. Writing
   * mActivity directly would skip both steps.
   */
  public abstract void setActivity(@Nullable DdalgicongActivity activity);

  @Nullable
  public DdalgicongActivity getActivity() {
    // Returns whatever was last passed to setActivity, which can be null.
    return mActivity;
  }

  @NonNull
  public static ActivityDdalgicongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the app-wide default binding component, because the four-argument overload that
    // takes it explicitly is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDdalgicongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the generated subclass for this layout id and returns it typed as
    // this class.
    return ViewDataBinding.<ActivityDdalgicongBinding>inflateInternal(inflater, R.layout.activity_ddalgicong, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDdalgicongBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with a null parent and attachToRoot false, so the
    // returned root is not attached anywhere yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDdalgicongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDdalgicongBinding>inflateInternal(inflater, R.layout.activity_ddalgicong, null, false, component);
  }

  public static ActivityDdalgicongBinding bind(@NonNull View view) {
    // The view must be the root of an activity_ddalgicong layout, because the cast below assumes
    // the base class returned a binding for that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDdalgicongBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityDdalgicongBinding)bind(component, view, R.layout.activity_ddalgicong);
  }
}
