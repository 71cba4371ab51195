/*
 * Links Android layout resource ids to generated binding classes, so a view inflated from a known
 * layout can be wrapped in its binding object. A static table first turns the R.layout id into a
 * small local number. The single-view getDataBinder then checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the matching *BindingImpl. getLayoutId runs the
 * reverse path, from a tag string back to the R.layout id. convertBrIdToString names binding
 * variable ids, and collectDependencies adds the base-adapters mapper from the androidx data
 * binding library.
 */
package com.syvorio.bookclublounge;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvorio.bookclublounge.databinding.ActWalkthroughBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityActTopCloseWebViewBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityCustomGalleryBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityDdalgicongBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityInspectionBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityPhotoBookBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityPlayInfoDialogBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityPlayListBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityPlayListDialogBindingImpl;
import com.syvorio.bookclublounge.databinding.ActivityRightMenuBindingImpl;
import com.syvorio.bookclublounge.databinding.ContentActPlayerBindingImpl;
import com.syvorio.bookclublounge.databinding.CustomGalleryItemBindingImpl;
import com.syvorio.bookclublounge.databinding.DialogCustomBindingImpl;
import com.syvorio.bookclublounge.databinding.ItemAddAudioPlayListBindingImpl;
import com.syvorio.bookclublounge.databinding.ItemAudioListBindingImpl;
import com.syvorio.bookclublounge.databinding.ItemMusicPlaylistBindingImpl;
import com.syvorio.bookclublounge.databinding.ItemMypageMembershipBindingImpl;
import com.syvorio.bookclublounge.databinding.ItemPlayRateBindingImpl;
import com.syvorio.bookclublounge.databinding.NotificationPlayerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The lookup tables live in static initializers and nested holder classes, so every instance
 * shares them and none keeps per-instance state.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 19, and 0 is left unused on purpose. SparseIntArray.get returns 0 for
   * a missing key, and getDataBinder reads that 0 as "layout not handled here".
   */
  private static final int LAYOUT_ACTWALKTHROUGH = 1;

  private static final int LAYOUT_ACTIVITYACTTOPCLOSEWEBVIEW = 2;

  private static final int LAYOUT_ACTIVITYCUSTOMGALLERY = 3;

  private static final int LAYOUT_ACTIVITYDDALGICONG = 4;

  private static final int LAYOUT_ACTIVITYINSPECTION = 5;

  private static final int LAYOUT_ACTIVITYPHOTOBOOK = 6;

  private static final int LAYOUT_ACTIVITYPLAYINFODIALOG = 7;

  private static final int LAYOUT_ACTIVITYPLAYLIST = 8;

  private static final int LAYOUT_ACTIVITYPLAYLISTDIALOG = 9;

  private static final int LAYOUT_ACTIVITYRIGHTMENU = 10;

  private static final int LAYOUT_CONTENTACTPLAYER = 11;

  private static final int LAYOUT_CUSTOMGALLERYITEM = 12;

  private static final int LAYOUT_DIALOGCUSTOM = 13;

  private static final int LAYOUT_ITEMADDAUDIOPLAYLIST = 14;

  private static final int LAYOUT_ITEMAUDIOLIST = 15;

  private static final int LAYOUT_ITEMMUSICPLAYLIST = 16;

  private static final int LAYOUT_ITEMMYPAGEMEMBERSHIP = 17;

  private static final int LAYOUT_ITEMPLAYRATE = 18;

  private static final int LAYOUT_NOTIFICATIONPLAYER = 19;

  /**
   * Keys are R.layout resource ids and values are the local LAYOUT_* numbers; the capacity of 19
   * matches the number of entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Adding a layout means updating four places together: a new LAYOUT_* constant, an entry here,
    // a switch case in getDataBinder, and a tag entry in InnerLayoutIdLookup. If one of them is
    // missed, that layout either returns null or has no tag-to-id mapping.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_walkthrough, LAYOUT_ACTWALKTHROUGH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_act_top_close_web_view, LAYOUT_ACTIVITYACTTOPCLOSEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_gallery, LAYOUT_ACTIVITYCUSTOMGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ddalgicong, LAYOUT_ACTIVITYDDALGICONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspection, LAYOUT_ACTIVITYINSPECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_book, LAYOUT_ACTIVITYPHOTOBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_info_dialog, LAYOUT_ACTIVITYPLAYINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_list, LAYOUT_ACTIVITYPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_list_dialog, LAYOUT_ACTIVITYPLAYLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_right_menu, LAYOUT_ACTIVITYRIGHTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_act_player, LAYOUT_CONTENTACTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_gallery_item, LAYOUT_CUSTOMGALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom, LAYOUT_DIALOGCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_audio_play_list, LAYOUT_ITEMADDAUDIOPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_audio_list, LAYOUT_ITEMAUDIOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music_playlist, LAYOUT_ITEMMUSICPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mypage_membership, LAYOUT_ITEMMYPAGEMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_play_rate, LAYOUT_ITEMPLAYRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notification_player, LAYOUT_NOTIFICATIONPLAYER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layoutId that was never registered, this yields 0, skips the whole block and ends in
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the only check that the view really came from the expected layout. A registered
      // layout whose root has no tag fails here, before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so control never falls from one case
      // into the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTWALKTHROUGH: {
          // Example: a view inflated from R.layout.act_walkthrough maps to local id 1. If its tag
          // is "layout/act_walkthrough_0", an ActWalkthroughBindingImpl is built; any other
          // non-null tag, such as one from a different layout, throws the exception below.
          if ("layout/act_walkthrough_0".equals(tag)) {
            return new ActWalkthroughBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_walkthrough is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACTTOPCLOSEWEBVIEW: {
          if ("layout/activity_act_top_close_web_view_0".equals(tag)) {
            return new ActivityActTopCloseWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_act_top_close_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMGALLERY: {
          if ("layout/activity_custom_gallery_0".equals(tag)) {
            return new ActivityCustomGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDDALGICONG: {
          if ("layout/activity_ddalgicong_0".equals(tag)) {
            return new ActivityDdalgicongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ddalgicong is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTION: {
          if ("layout/activity_inspection_0".equals(tag)) {
            return new ActivityInspectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOBOOK: {
          if ("layout/activity_photo_book_0".equals(tag)) {
            return new ActivityPhotoBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_book is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYINFODIALOG: {
          if ("layout/activity_play_info_dialog_0".equals(tag)) {
            return new ActivityPlayInfoDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_info_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYLIST: {
          if ("layout/activity_play_list_0".equals(tag)) {
            return new ActivityPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYLISTDIALOG: {
          if ("layout/activity_play_list_dialog_0".equals(tag)) {
            return new ActivityPlayListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRIGHTMENU: {
          if ("layout/activity_right_menu_0".equals(tag)) {
            return new ActivityRightMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_right_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTACTPLAYER: {
          if ("layout/content_act_player_0".equals(tag)) {
            return new ContentActPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_act_player is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMGALLERYITEM: {
          if ("layout/custom_gallery_item_0".equals(tag)) {
            return new CustomGalleryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_gallery_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCUSTOM: {
          if ("layout/dialog_custom_0".equals(tag)) {
            return new DialogCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDAUDIOPLAYLIST: {
          if ("layout/item_add_audio_play_list_0".equals(tag)) {
            return new ItemAddAudioPlayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_audio_play_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOLIST: {
          if ("layout/item_audio_list_0".equals(tag)) {
            return new ItemAudioListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICPLAYLIST: {
          if ("layout/item_music_playlist_0".equals(tag)) {
            return new ItemMusicPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYPAGEMEMBERSHIP: {
          if ("layout/item_mypage_membership_0".equals(tag)) {
            return new ItemMypageMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mypage_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYRATE: {
          if ("layout/item_play_rate_0".equals(tag)) {
            return new ItemPlayRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_play_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTIFICATIONPLAYER: {
          if ("layout/notification_player_0".equals(tag)) {
            return new NotificationPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notification_player is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller
    // that this mapper has no binding for that layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the tags of the other roots are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a case in this switch. A registered layout whose first view has a tag
      // therefore also falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 rather than reaching HashMap.get, keeping 0 as the single "unknown"
    // result.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/dialog_custom_0" returns R.layout.dialog_custom. A tag that is not in the
    // table gets null from the map, which becomes 0 and avoids unboxing a null Integer.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that has no entry, so any id other than 0, 1 or 2
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added. Its own mapper handles layouts and ids that
    // this class does not register.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names of binding variable ids 0 to 2, with "_all" at 0. Because it is a nested
   * holder class, Java initializes the map on first access to sKeys rather than when the outer
   * class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "click");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder: it maps the exact tag strings to R.layout ids. As
   * a nested holder, it is filled the first time getLayoutId reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key must be character-for-character the same as the tag string compared in the
      // matching switch case above. Otherwise getLayoutId and getDataBinder disagree about the
      // same layout.
      sKeys.put("layout/act_walkthrough_0", R.layout.act_walkthrough);
      sKeys.put("layout/activity_act_top_close_web_view_0", R.layout.activity_act_top_close_web_view);
      sKeys.put("layout/activity_custom_gallery_0", R.layout.activity_custom_gallery);
      sKeys.put("layout/activity_ddalgicong_0", R.layout.activity_ddalgicong);
      sKeys.put("layout/activity_inspection_0", R.layout.activity_inspection);
      sKeys.put("layout/activity_photo_book_0", R.layout.activity_photo_book);
      sKeys.put("layout/activity_play_info_dialog_0", R.layout.activity_play_info_dialog);
      sKeys.put("layout/activity_play_list_0", R.layout.activity_play_list);
      sKeys.put("layout/activity_play_list_dialog_0", R.layout.activity_play_list_dialog);
      sKeys.put("layout/activity_right_menu_0", R.layout.activity_right_menu);
      sKeys.put("layout/content_act_player_0", R.layout.content_act_player);
      sKeys.put("layout/custom_gallery_item_0", R.layout.custom_gallery_item);
      sKeys.put("layout/dialog_custom_0", R.layout.dialog_custom);
      sKeys.put("layout/item_add_audio_play_list_0", R.layout.item_add_audio_play_list);
      sKeys.put("layout/item_audio_list_0", R.layout.item_audio_list);
      sKeys.put("layout/item_music_playlist_0", R.layout.item_music_playlist);
      sKeys.put("layout/item_mypage_membership_0", R.layout.item_mypage_membership);
      sKeys.put("layout/item_play_rate_0", R.layout.item_play_rate);
      sKeys.put("layout/notification_player_0", R.layout.notification_player);
    }
  }
}
