/*
 * Shows and edits two playlists kept in pref under separate keys, an audio list of product and
 * studio rows and a bebe list, and returns its state to the caller through setResult extras. Users
 * filter by title, drag to reorder, tick rows to delete, clear or switch lists, and pick a row to
 * play. Playing a row runs asynchronous Retrofit calls: validation refreshes the row, then a pid
 * call reports START or PAUSE with a time in seconds and stores the returned pid. After that the
 * player starts, or the selection setter is called again. audioIndex and bebeAudioIndex are the
 * shared state, mirrored to pref and to the player's index callbacks.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.gson.Gson;
import com.syvorio.bookclublounge.common.Constants;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.activity.DdalgicongActivity;
import com.syvorio.bookclublounge.databinding.ActivityPlayListBinding;
import com.syvorio.bookclublounge.utils.kotlin.UL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayListActivity extends BaseActivity implements View.OnClickListener {
    private ActivityPlayListBinding binding;

    /**
     * Adapters for the two lists. initRecyclerView and the search watcher replace them with new
     * instances. initPlaylistData attaches only the one matching isBebebookTab to
     * binding.playList, together with a new ItemTouchHelper.
     */
    PlayListAdapter playListAdapter;
    BebePlayListAdapter bebePlayListAdapter;

    /**
     * Rows ticked in audio edit mode, rebuilt by getSelectDeleteItem in full-list order. The
     * delete confirmation matches them against listMusicPidModel by reference (==), so they must
     * be the same objects the list holds.
     */
    ArrayList<MusicListPidModel> musicSelectList = new ArrayList<>();
    /**
     * Audio rows matching the search text. getSearchList fills it with a new list, while an empty
     * query, a delete or a reload sets it to the full list from listMusicPidModel.
     */
    ArrayList<MusicListPidModel> searchList = new ArrayList<>();

    /**
     * Bebe counterpart of musicSelectList. getBebeSelectDeleteItem fills it from each row's
     * isSelected flag, and it is cleared whenever bebe edit mode ends.
     */
    ArrayList<BebeMusicListModel> bebeSelectList = new ArrayList<>();
    /**
     * Bebe rows shown while filtering. The watcher builds it alongside searchBebeIndex, so
     * position k here corresponds to full-list index searchBebeIndex.get(k).
     */
    ArrayList<BebeMusicListModel> searchBebeList = new ArrayList<>();

    /**
     * Full audio playlist as last loaded from pref. onCreate substitutes an empty list when
     * nothing is stored, so size() calls elsewhere do not meet null.
     */
    private ListMusicPidModel listMusicPidModel;
    private ListBebeMusicModel listBebeMusicModel;

    /**
     * Row whose bebe info dialog is open. The dialog's bookmark and delete callbacks act on it,
     * and onDeleteBebeItem locates it with indexOf.
     */
    private BebeMusicListModel tempBebeEditInfo;
    /**
     * True while the audio list or the bebe list is in multi-select edit mode. The player change
     * callbacks pass these back to the edit setters after rebuilding adapters, so the mode
     * survives the rebuild.
     */
    boolean editFlag = false;
    boolean editBebeFlag = false;

    /**
     * Search mode. A single flag serves both tabs, and initRecyclerView reads it to decide which
     * list and index map each adapter receives.
     */
    boolean searchFlag = false;
    boolean searchBebeFlag = false;

    /**
     * Forwarded by the duplicate popup's onConfirm as the index that setAudioIndex or
     * setBebeAudioIndex is called with after a pid report.
     */
    int selectPosition;
    /**
     * Duration in seconds from the latest validation response. It is sent as the time of a START
     * report and multiplied by 1000 before setupMediaPlayer, so 180 becomes 180000.
     */
    int musicDuration;
    /**
     * Playable state of the current audio row, first from the intent and then from each validation
     * response. While false, mUpdateTimeTask pauses audio at 30300 ms. Most error paths reset it
     * to false.
     */
    boolean isPlayable = false;
    private StudioListModel mStudioListModel;
    /**
     * Set just before a validation chain begins. cdnResponse consumes it and, when set, calls
     * openMainSlidingUp so the screen closes once playback is ready.
     */
    boolean isOpenMainSlidingUp = false;
    /**
     * Duplicate flag from the last validation response, cleared again by cdnResponse.
     */
    private boolean isDuplicate = false;
    /**
     * Marks a switch between the two lists. The setter that pauses the other list sets it, and the
     * pid callback then calls the opposite setter. That setter sees the flag with the player
     * stopped and starts the new list instead of the old one.
     */
    private boolean isSwitchFlag = false;
    /**
     * Last studio validation response; only getStudioValidInfo reads it, right after storing it.
     */
    private StudioInfoListValidModel mStudioInfoListValidModel;

    /**
     * URL from the launching intent, handed to the duplicate popup.
     */
    String webUrl;

    /**
     * Position of the playing audio row in listMusicPidModel, or -1 once the list is emptied. It
     * is kept in step with pref.setAudioIndex and mediaPlayerUtil.onUpdateIndex.
     */
    int audioIndex = 0;
    /**
     * Position of the playing audio row inside the filtered list, or -1 when the filter hides it.
     * Outside search it equals audioIndex.
     */
    int audioSearchPlayIndex;
    /**
     * Maps each filtered audio row to its full-list index. With rows 0 to 5 and matches at 2 and
     * 5, it holds [2, 5].
     */
    ArrayList<Integer> searchIndex = new ArrayList<>();
    /**
     * Bebe counterparts of the three audio index fields above, with the same meanings.
     */
    int bebeAudioIndex = 0;
    int bebeSearchPlayIndex;
    ArrayList<Integer> searchBebeIndex = new ArrayList<>();
    /**
     * Action string returned by the info dialog, such as create, add, detail, delete or favorite.
     * onBackPressed, the close button and the search button echo it back to the caller.
     */
    String playListCreate = "";
    /**
     * Snapshot of the search box taken when an audio info dialog opens. After deletes and pid
     * responses, a non-empty value reruns getSearchList so the filter stays applied.
     */
    String searchStr = "";
    /**
     * Live search text from the watcher; PlayListAdapter receives it with each rebuild.
     */
    String textChange = "";
    /**
     * Full-list and filtered positions returned by DialogPlayInfoActivity. The favorite branch
     * reuses playListDeleteIndex as the row whose like state changed.
     */
    int playListDeleteIndex;
    int searchPlayListDeleteIndex;
    /**
     * Full-list index of the bebe row being deleted, found by indexOf in onDeleteBebeItem.
     */
    int bebeListDeleteIndex;
    /**
     * Row to resume with after a cross-list switch. setBebeAudioIndex passes selectAudioIndex as
     * the index of its PAUSE report, and setAudioIndex passes selectBebebookIndex the same way.
     */
    int selectAudioIndex;
    int selectBebebookIndex;

    /**
     * Created in onCreate, so it posts mUpdateTimeTask to the main thread's looper.
     */
    private Handler handler;
    /**
     * True while mUpdateTimeTask is posted, so onPlayState does not post a second copy that would
     * double the polling.
     */
    private boolean isHandleRun = false;
    /**
     * Full-list indices of audio rows whose like state changed in the info dialog. Each index is
     * added once and returned to the caller on close or back.
     */
    private ArrayList<Integer> listLikeIndex = new ArrayList<>();
    /**
     * Bebe row indices whose bookmark state flipped. setBookMark toggles membership, so a row
     * changed twice drops out again.
     */
    private ArrayList<Integer> listBebeLikeIndex = new ArrayList<>();
    /**
     * Shared popup instance. Its show flag lets only one duplicate popup open at a time, and it is
     * set back to true on dismiss or confirm.
     */
    private PlayListDuplicatePopup mPlayListDuplicatePopup;
    private MusicListInfoListValidModel mMusicValidModel = null;
    /**
     * Reference to the playing audio row, captured at start, on entering edit mode and on each
     * player change. The drag handler finds the new audioIndex with indexOf on it.
     */
    private MusicListPidModel tempAudioPlaying;
    /**
     * Bebe counterpart of tempAudioPlaying, used the same way by onBebeItemAction.
     */
    private BebeMusicListModel tempBebePlaying;
    /**
     * Which list is on screen. Every UI helper branches on it, and tab flips also write it to
     * mBebeBookSingleton.
     */
    private boolean isBebebookTab = false;
    /**
     * Adapter position of the row whose bebe info dialog is open, or -1 before any.
     * onDeleteBebeItem uses it for the filtered lists and compares it with bebeAudioIndex.
     */
    private int selectBebeMorePosition = -1;

    /**
     * Static handle set to the latest instance in onCreate.
     */
    public static Context mContext;
    /**
     * Drag callbacks built in initRecyclerView for each adapter. initPlaylistData wraps the one
     * for the shown tab in a new ItemTouchHelper.
     */
    private ItemTouchHelper.Callback callback;
    private ItemTouchHelper itemTouchHelper;
    private ItemTouchHelper.Callback bebeCallback;

    /**
     * Request codes for DialogPlayInfoActivity and DialogPlayListActivity, matched in
     * onActivityResult.
     */
    public static final int PLAY_INFO_RESULT = 1100;
    public static final int PLAY_LIST_CREATE = 1200;
    /**
     * Set whenever the tab flips. setListUI consumes it once, and when the newly shown list is
     * empty and the player belongs to that list, it calls setOnRemoveAll.
     */
    private boolean isMoveTab = false;

    /**
     * Loads both lists from pref, restores the indices and the playing rows, and builds the
     * adapters and views for the starting tab. It also registers the player callbacks, the
     * receiver and the dialog listeners, which onDestroy and the dialogs rely on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_play_list);
        binding.setActivity(this);
        mContext = this;
        // With a player already created, the tab follows whatever is playing and the singleton's
        // tab flag is updated to match. With no player, the last stored tab is restored.
        if(mediaPlayerUtil.mediaPlayer != null) {
            isBebebookTab = mBebeBookSingleton.isPlayingBebeBook();
            mBebeBookSingleton.setBebeBookTab(mBebeBookSingleton.isPlayingBebeBook());
        } else {
            isBebebookTab = mBebeBookSingleton.isBebeBookTab();
        }

        // May be null when the launcher sent no URL; it is only passed on to the duplicate popup.
        webUrl = getIntent().getStringExtra("webUrl");

        handler = new Handler();
        // The 30300 ms watch runs from the start only for audio the launcher marked not playable.
        // While a bebe book plays, any posted copy is removed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isPlayable = getIntent().getBooleanExtra("isPlayable", false);
            if(!mBebeBookSingleton.isPlayingBebeBook()) {
                if (!isPlayable) {
                    isHandleRun = true;
                    handler.post(mUpdateTimeTask);
                }
            } else {
                isHandleRun = false;
                handler.removeCallbacks(mUpdateTimeTask);
            }
        }

        // Listeners are wired before the lists load. The text watcher reads the lists only when
        // the text later changes, by which time they are loaded.
        initListener();

        // Each list lives in pref under its own key, and the same keys are written back after
        // every edit.
        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
        listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));

        // An empty model replaces a missing one, so later size() and get() calls work on zero rows
        // instead of null.
        if(listMusicPidModel == null) {
            ArrayList<MusicListPidModel> musicMsListModels = new ArrayList<>();
            listMusicPidModel = new ListMusicPidModel(musicMsListModels);
        }

        if(listBebeMusicModel == null) {
            ArrayList<BebeMusicListModel> bebeMusicMsListModels = new ArrayList<>();
            listBebeMusicModel = new ListBebeMusicModel(bebeMusicMsListModels);
        }

        // Outside search the filtered lists start as the full lists.
        searchList = listMusicPidModel.getMusicListModels();
        searchBebeList = listBebeMusicModel.getBebeMusicListModels();

        // No rows are ticked when the screen opens.
        musicSelectList.clear();
        bebeSelectList.clear();

        // The three audio indices start equal. The search index is the playing row's position
        // within the filtered list. selectAudioIndex is the row a switch will resume with.
        audioIndex = pref.getAudioIndex();
        audioSearchPlayIndex = audioIndex;
        selectAudioIndex = audioIndex;
        bebeAudioIndex = pref.getBebeAudioIndex();
        bebeSearchPlayIndex = bebeAudioIndex;
        selectBebebookIndex = bebeAudioIndex;
        // The playing rows are captured only when the stored index is inside the list. An index of
        // -1 after a clear-all leaves them null, and the drag handlers then keep the index
        // unchanged.
        tempBebePlaying = null;
        tempAudioPlaying = null;

        if(listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null && bebeAudioIndex >= 0 && listBebeMusicModel.getBebeMusicListModels().size() > bebeAudioIndex) {
            tempBebePlaying = listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex);
        }

        if(listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null && audioIndex >= 0 && listMusicPidModel.getMusicListModels().size() > audioIndex) {
            tempAudioPlaying = listMusicPidModel.getMusicListModels().get(audioIndex);
        }

        // Both branches build both adapters through initRecyclerView when either list has rows.
        // With both lists empty no adapter exists, and initPlaylistData has nothing to attach.
        if(isBebebookTab) {
            // The switch button shows the icon and colour of the list it switches to.
            binding.imgSwitch.setImageResource(R.drawable.ic_switch_audio);
            binding.tvBtnSwitch.setTextColor(getColor(R.color.audio_switch_color));
            if(listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                initRecyclerView();
            } else {
                if(listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                    initRecyclerView();
                }
            }
        } else {
            binding.imgSwitch.setImageResource(R.drawable.ic_switch_bebe);
            binding.tvBtnSwitch.setTextColor(getColor(R.color.bebe_switch_color));
            if(listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                initRecyclerView();
            } else {
                if(listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                    initRecyclerView();
                }
            }
        }


        // setListUI runs after the adapters exist and chooses between the list and the empty view
        // for the shown tab.
        setListUI();

        initPlaylistLayer();
        renderContentForPlaylist(isBebebookTab);
        // These callbacks keep audioIndex, bebeAudioIndex and the row highlights in step with the
        // player; onDestroy sets them back to null.
        mediaPlayerUtil.setAudioChange(onMediaChange);
        mediaPlayerUtil.setBebeAudioChange(onBebeMediaChange);
        mediaPlayerUtil.setOnGetCurrentPlayingState(onGetCurrentPlayingState);

        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from reaching the
        // receiver; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mOpenPlayerReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // The info dialog's bookmark and delete choices come back through onDialogListener.
        bebePlaylistInfoDialog.setBebePlaylistInfoDialogEvent(onDialogListener);

        // The popup comes from getInstance(), and its confirm and dismiss events are routed to
        // onDuplicateListener.
        mPlayListDuplicatePopup = PlayListDuplicatePopup.getInstance();
        mPlayListDuplicatePopup.setDuplicatePopupEvent(onDuplicateListener);
    }

    /**
     * Shows the switch button only when the other list has rows. On a bebe-book page that is the
     * audio list; elsewhere it is the bebe list.
     */
    private void initPlaylistLayer() {
        if (mBebeBookSingleton.isBebeBookPage()) {
            ArrayList<MusicListPidModel> audioPlaylist = null;
            if (listMusicPidModel != null) {
                audioPlaylist = listMusicPidModel.getMusicListModels();
            }
            if (audioPlaylist != null && audioPlaylist.size() > 0) {
                binding.btnSwitchPlaylist.setVisibility(View.VISIBLE);
            } else {
                binding.btnSwitchPlaylist.setVisibility(View.GONE);
            }
        } else {
            ArrayList<BebeMusicListModel> audioPlaylist = null;
            if (listBebeMusicModel != null) {
                audioPlaylist = listBebeMusicModel.getBebeMusicListModels();
            }
            if (audioPlaylist != null && audioPlaylist.size() > 0) {
                binding.btnSwitchPlaylist.setVisibility(View.VISIBLE);
            } else {
                binding.btnSwitchPlaylist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the title and the switch label for the given tab; called again after every tab flip.
     */
    private void renderContentForPlaylist(boolean isBebeBookTab) {
        if (isBebeBookTab) {
            binding.tvTitle.setText(getString(R.string.playlist_bebe_title));
            binding.tvBtnSwitch.setText(getString(R.string.playlist_bebe_switch_btn));
        } else {
            binding.tvTitle.setText(getString(R.string.playlist_audio_title));
            binding.tvBtnSwitch.setText(getString(R.string.playlist_audio_switch_btn));
        }
    }

    /**
     * Builds new adapters for both lists from the current state, then attaches the shown one
     * through initPlaylistData. The audio adapter always gets the full list with an identity index
     * map [0..n-1], leaving filtering to the adapter through searchFlag and textChange. The bebe
     * adapter gets searchBebeList and searchBebeIndex while searching, and the full list
     * otherwise.
     */
    private void initRecyclerView() {
        int i;
        ArrayList<Integer> index = new ArrayList<>();
        if(listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null) {
            for(i = 0; i < listMusicPidModel.getMusicListModels().size(); i++) {
                index.add(i);
            }
            if(searchFlag) {
                playListAdapter = new PlayListAdapter(mCtx, listMusicPidModel.getMusicListModels(), audioIndex, index, searchFlag, audioSearchPlayIndex, this, textChange);
                callback = new MyItemMoveHelper(playListAdapter);
            } else {
                // Outside search the filtered play position is reset from pref, so it equals the
                // stored audioIndex.
                audioSearchPlayIndex = pref.getAudioIndex();
                playListAdapter = new PlayListAdapter(mCtx, listMusicPidModel.getMusicListModels(), audioIndex, index, searchFlag, audioSearchPlayIndex, this, textChange);
                callback = new MyItemMoveHelper(playListAdapter);
            }
        }
        if(listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null) {
            if (searchFlag) {
                bebePlayListAdapter = new BebePlayListAdapter(mCtx, searchBebeList, bebeAudioIndex, searchBebeIndex, searchFlag, bebeSearchPlayIndex);
                bebeCallback = new MyItemMoveHelper(bebePlayListAdapter);
            } else {
                // Each full-list index is appended to searchBebeIndex, and bebeSearchPlayIndex is
                // reset from pref.
                for(i = 0; i < listBebeMusicModel.getBebeMusicListModels().size(); i++) {
                    searchBebeIndex.add(i);
                }
                bebeSearchPlayIndex = pref.getBebeAudioIndex();
                bebePlayListAdapter = new BebePlayListAdapter(mCtx, listBebeMusicModel.getBebeMusicListModels(), bebeAudioIndex, searchBebeIndex, searchFlag, bebeSearchPlayIndex);
                bebeCallback = new MyItemMoveHelper(bebePlayListAdapter);
            }
        }
        // Attachment happens last, so the fresh adapter and drag callback are the ones bound.
        initPlaylistData();
    }

    /**
     * Binds the adapter of the shown tab to binding.playList with a new ItemTouchHelper built from
     * the drag callback initRecyclerView made for it. It also wires the drag handler that persists
     * moves. It must follow initRecyclerView; with a null adapter the list view is left as it was.
     */
    private void initPlaylistData() {
        if (isBebebookTab) {
            if (bebePlayListAdapter != null) {
                itemTouchHelper = new ItemTouchHelper(bebeCallback);
                bebePlayListAdapter.setItemTouchHelper(itemTouchHelper);
                bebePlayListAdapter.setOnItemAction(onBebeItemAction);
                bebePlayListAdapter.notifyDataSetChanged();
                binding.playList.setAdapter(bebePlayListAdapter);
                itemTouchHelper.attachToRecyclerView(binding.playList);
            }
        } else {
            if (playListAdapter != null) {
                itemTouchHelper = new ItemTouchHelper(callback);
                playListAdapter.setItemTouchHelper(itemTouchHelper);
                playListAdapter.setOnItemAction(onItemAction);
                playListAdapter.notifyDataSetChanged();
                binding.playList.setAdapter(playListAdapter);
                itemTouchHelper.attachToRecyclerView(binding.playList);
            }
        }
    }

    /**
     * Picks the empty-state picture and the search background for the bebe or audio look.
     */
    private void renderNoDataInList(boolean isBebe) {
        if (isBebe) {
            binding.imgNoData.setImageDrawable(getDrawable(R.drawable.bebe_character02));
            binding.audioSearch.setBackground(getDrawable(R.drawable.rectangle_bebe_play_list_nor));
        } else {
            binding.imgNoData.setImageDrawable(getDrawable(R.drawable.character02));
            binding.audioSearch.setBackground(getDrawable(R.drawable.rectangle_play_list_nor));
        }
    }

    /**
     * All buttons go to onClick, and the edit count starts at zero selected rows.
     */
    private void initListener() {
        binding.playListEditTxt.setOnClickListener(this);
        binding.playListTotalTxt.setOnClickListener(this);
        binding.playListSelectTxt.setOnClickListener(this);
        binding.playListCancelTxt.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.btnSearch.setOnClickListener(this);
        binding.btnSearchCancel.setOnClickListener(this);
        binding.audioSearch.setOnClickListener(this);
        binding.playListAdd.setOnClickListener(this);
        binding.btnSwitchPlaylist.setOnClickListener(this);

        binding.playListEditCountTxt.setText(String.format(getString(R.string.play_list_select_txt), 0));

        // Each keystroke refilters the shown list from scratch and replaces its adapter.
        binding.editSeacrch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Stored for the audio adapter, which receives the query with each rebuild.
                textChange = charSequence.toString();
                if (isBebebookTab) {
                    searchBebeList = new ArrayList<>();
                    searchBebeIndex = new ArrayList<>();
                    if (textChange.length() > 0) {
                        // Matching is a case-insensitive substring test on the title; the query
                        // moon matches the title Blue Moon Song.
                        for (int j = 0; j < listBebeMusicModel.getBebeMusicListModels().size(); j++) {
                            if (listBebeMusicModel.getBebeMusicListModels().get(j).getTitle().toLowerCase().contains(textChange.toLowerCase())) {
                                searchBebeList.add(listBebeMusicModel.getBebeMusicListModels().get(j));
                                searchBebeIndex.add(j);
                            }
                        }

                        // Finds where the playing row sits in the filtered list. With
                        // searchBebeIndex [1, 4, 6] and bebeAudioIndex 4 the result is 1; with
                        // bebeAudioIndex 5 no entry matches and it ends at -1. With no matches at
                        // all the old value stays.
                        if (searchBebeIndex.size() > 0) {
                            for (int j = 0; j < searchBebeIndex.size(); j++) {
                                if (bebeAudioIndex == searchBebeIndex.get(j)) {
                                    bebeSearchPlayIndex = j;
                                    break;
                                } else {
                                    bebeSearchPlayIndex = -1;
                                }
                            }
                        }
                    } else {
                        // An empty query reloads the full list from pref and fills the index map
                        // created above with the identity indices.
                        bebeSearchPlayIndex = bebeAudioIndex;
                        listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                        searchBebeList = listBebeMusicModel.getBebeMusicListModels();
                        for (int j = 0; j < searchBebeList.size(); j++) {
                            searchBebeIndex.add(j);
                        }
                    }

                    // With search mode on and nothing matching, the empty view replaces the list,
                    // and the search entry is shown only on a bebe-book page.
                    if (searchFlag) {
                        if (searchBebeList.size() == 0) {
                            renderNoDataInList(true);
                            binding.audioView.setVisibility(View.GONE);
                            binding.audioEmptyView.setVisibility(View.VISIBLE);
                            if (mBebeBookSingleton.isBebeBookPage()) {
                                binding.audioSearch.setVisibility(View.VISIBLE);
                            } else {
                                binding.audioSearch.setVisibility(View.GONE);
                            }
                        } else {
                            binding.audioView.setVisibility(View.VISIBLE);
                            binding.audioEmptyView.setVisibility(View.GONE);
                        }
                    } else {
                        binding.audioView.setVisibility(View.VISIBLE);
                        binding.audioEmptyView.setVisibility(View.GONE);
                    }

                    setListUI();

                    // A new adapter built from the filtered list replaces the old one on the list
                    // view.
                    bebePlayListAdapter = new BebePlayListAdapter(mCtx, searchBebeList, bebeAudioIndex, searchBebeIndex, searchFlag, bebeSearchPlayIndex);
                    binding.playList.setAdapter(bebePlayListAdapter);
                    bebePlayListAdapter.notifyDataSetChanged();
                } else {
                    if (textChange.length() > 0) {
                        // getSearchList refills searchList, searchIndex and audioSearchPlayIndex,
                        // and also sets the empty or list view.
                        getSearchList(textChange);
                    } else {
                        // An empty query restores the playing position and the full list from
                        // pref.
                        audioSearchPlayIndex = audioIndex;
                        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                        searchList = listMusicPidModel.getMusicListModels();
                    }

                    if (searchFlag) {
                        if (searchList.size() == 0) {
                            renderNoDataInList(false);
                            binding.audioView.setVisibility(View.GONE);
                            binding.audioEmptyView.setVisibility(View.VISIBLE);
                            if (!mBebeBookSingleton.isBebeBookPage()) {
                                binding.audioSearch.setVisibility(View.VISIBLE);
                            } else {
                                binding.audioSearch.setVisibility(View.GONE);
                            }
                        } else {
                            renderNoDataInList(false);
                            binding.audioView.setVisibility(View.VISIBLE);
                            binding.audioEmptyView.setVisibility(View.GONE);
                        }
                    } else {
                        renderNoDataInList(false);
                        binding.audioView.setVisibility(View.VISIBLE);
                        binding.audioEmptyView.setVisibility(View.GONE);
                    }

                    // The audio adapter gets the full list plus searchIndex and the query, rather
                    // than searchList.
                    playListAdapter = new PlayListAdapter(mCtx, listMusicPidModel.getMusicListModels(), audioIndex, searchIndex, searchFlag, audioSearchPlayIndex, PlayListActivity.this, textChange);
                    binding.playList.setAdapter(playListAdapter);
                    playListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Removes the receiver, stops the repeating task and detaches the player callbacks, so nothing
     * calls into this activity once it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mOpenPlayerReceiver);
        handler.removeCallbacks(mUpdateTimeTask);
        mediaPlayerUtil.setAudioChange(null);
        mediaPlayerUtil.setBebeAudioChange(null);
        mediaPlayerUtil.setOnGetCurrentPlayingState(null);
    }

    /**
     * Handles the two dialogs started here. From the info dialog, create and detail close this
     * screen with a forwarded result, and delete removes a row and moves the play position.
     * Favorite, or a cancel that carries a like change, records the new like state. From the
     * create dialog, only create is forwarded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PLAY_INFO_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                // Missing extras default to row 0.
                playListDeleteIndex = data.getIntExtra("playListDeleteIndex", 0);
                searchPlayListDeleteIndex = data.getIntExtra("searchPlayListDeleteIndex", 0);
                String playInfoSeq = data.getStringExtra("playInfoSeq");
                String mediaTypeId = data.getStringExtra("mediaTypeId");

                playListCreate = data.getStringExtra("playListCreate");
                // The player may have moved on while the dialog was open, so the index is re-read
                // from pref before any deletion arithmetic.
                audioIndex = pref.getAudioIndex();

                if(playListCreate != null && !playListCreate.equals("") && playListCreate.equals("create")) {
                    Intent intent = new Intent();
                    intent.putExtra("playListCreate", playListCreate);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if(playListCreate != null && !playListCreate.equals("") && playListCreate.equals("add")) {

                } else {
                    // A detail request closes this screen and asks the caller to open the item
                    // identified by mediaTypeId and playInfoSeq.
                    if(playListCreate.equals("detail") && !mediaTypeId.equals("")) {
                        Intent intent = new Intent();
                        intent.putExtra("mediaTypeId", mediaTypeId);
                        intent.putExtra("playInfoSeq", playInfoSeq);
                        intent.putExtra("search", "N");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        if(playListCreate.equals("delete") && mediaTypeId.equals("")) {
                            // Deleting the only row while audio plays pauses the player first.
                            if (listMusicPidModel.getMusicListModels().size() == 1 && mediaPlayerUtil.isPlaying) {
                                if(!mBebeBookSingleton.isPlayingBebeBook()) {
                                    mediaPlayerUtil.setOnMediaPause();
                                }
                            }

                            // The row before the deleted one, used below to decide whether to wrap
                            // to the start.
                            int index = playListDeleteIndex - 1;

                            // The filtered list drops the row at its filtered position when that
                            // position is in range.
                            if(searchList != null && searchList.size() > searchPlayListDeleteIndex) {
                                if(searchPlayListDeleteIndex >= 0) {
                                    searchList.remove(searchPlayListDeleteIndex);
                                    playListAdapter.notifyDataSetChanged();
                                }
                            }

                            // The full list drops the row, then is saved and reloaded so later
                            // reads see the stored form.
                            if(listMusicPidModel.getMusicListModels().size() > playListDeleteIndex) {
                                if(playListDeleteIndex >= 0) {
                                    listMusicPidModel.getMusicListModels().remove(playListDeleteIndex);
                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                    listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                }
                            }

                            // With the list now empty, the index becomes -1. If audio was the
                            // playing list, the player is paused, stopped and emptied.
                            if(listMusicPidModel.getMusicListModels().size() == 0) {
                                audioIndex = -1;
                                playListDeleteIndex = -1;
                                if(!mBebeBookSingleton.isPlayingBebeBook()) {
                                    mediaPlayerUtil.setOnMediaPause();
                                    mediaPlayerUtil.onPausePlayer();
                                    mediaPlayerUtil.onStopPlayer();
                                    mediaPlayerUtil.setOnRemoveAll();
                                }

                                pref.setAudioIndex(audioIndex);
                                playListAdapter.setAudioIndex(audioIndex);
                                playListAdapter.notifyDataSetChanged();
                                //초기화
                                if(mBebeBookSingleton.isBebeBookPage()) {
                                    // On a bebe-book page the empty audio tab gives way to the
                                    // bebe tab, and the singleton's playing and tab flags follow
                                    // the new tab.
                                    isBebebookTab = !isBebebookTab;
                                    mBebeBookSingleton.setPlayingBebeBook(isBebebookTab);
                                    mBebeBookSingleton.setBebeBookTab(isBebebookTab);
                                    isMoveTab = true;
                                    binding.audioSearch.setVisibility(View.VISIBLE);
                                    initPlaylistData();
                                    setPlayListEdit(false, audioIndex);
                                    if (listBebeMusicModel != null &&
                                            listBebeMusicModel.getBebeMusicListModels() != null &&
                                            listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                                        binding.playListEditTxt.setVisibility(View.VISIBLE);
                                        binding.playListEditTxt.setEnabled(true);
                                    } else {
                                        binding.playListEditTxt.setVisibility(View.GONE);
                                        binding.playListEditTxt.setEnabled(false);
                                    }
                                    renderContentForPlaylist(isBebebookTab);
                                    binding.btnSwitchPlaylist.setVisibility(View.GONE);
                                }
                                setListUI();
                            } else {
                                // A row removed above the playing one shifts it up: audioIndex 3
                                // with row 1 deleted becomes 2, and the filtered position moves
                                // with it.
                                if(audioIndex > playListDeleteIndex) {
                                    audioSearchPlayIndex -= 1;
                                    audioIndex -= 1;
                                    setItemDeleteInfo(false);
                                } else if (audioIndex == playListDeleteIndex) {
                                    // Deleting the playing row keeps the index so the next row
                                    // slides into place, wrapping to 0 at the end. With five rows,
                                    // deleting row 4 gives index 3, which reaches the new last
                                    // index 3, so playback moves to row 0. Deleting row 2 keeps
                                    // audioIndex 2.
                                    if(index >= listMusicPidModel.getMusicListModels().size() -1) {
                                        audioIndex = 0;
                                    }
                                    setItemDeleteInfo(true);
                                } else {
                                    setItemDeleteInfo(false);
                                }
                                // The adapters are rebuilt from the reduced list, and the player
                                // is told the new index.
                                initRecyclerView();
                                mediaPlayerUtil.onUpdateIndex.onUpdateAudioIndex(audioIndex);
                            }

                            // Saved after either branch so the stored index matches the list.
                            pref.setAudioIndex(audioIndex);
                        } else {
                            // A like change writes the new isLiked value into the row, saves the
                            // list and records the row once in listLikeIndex.
                            if(playListCreate.equals("favorite")) {
                                playListDeleteIndex = data.getIntExtra("playListDeleteIndex", 0);
                                searchPlayListDeleteIndex = data.getIntExtra("searchPlayListDeleteIndex", 0);
                                boolean isEditLike = data.getBooleanExtra("isEditLike", false);
                                String isLike = data.getStringExtra("isLike");

                                if(isEditLike && isLike != null) {
                                    listMusicPidModel.getMusicListModels().get(playListDeleteIndex).setIsLiked(isLike);
                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                    if(!listLikeIndex.contains(playListDeleteIndex)) {
                                        listLikeIndex.add(playListDeleteIndex);
                                    }
                                }
                            }
                        }
                    }
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled dialog can still carry a like change, which is applied the same way.
                playListDeleteIndex = data.getIntExtra("playListDeleteIndex", 0);
                searchPlayListDeleteIndex = data.getIntExtra("searchPlayListDeleteIndex", 0);
                boolean isEditLike = data.getBooleanExtra("isEditLike", false);
                String isLike = data.getStringExtra("isLike");

                if(isEditLike && isLike != null) {
                    listMusicPidModel.getMusicListModels().get(playListDeleteIndex).setIsLiked(isLike);
                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                    if(!listLikeIndex.contains(playListDeleteIndex)) {
                        listLikeIndex.add(playListDeleteIndex);
                    }
                }
            }
        } else if(requestCode == PLAY_LIST_CREATE) {
            // The playlist-create dialog only matters when it reports create, which closes this
            // screen too.
            if(resultCode == Activity.RESULT_OK) {
                String playListCreate = data.getStringExtra("playListCreate");
                if(playListCreate != null && !playListCreate.equals("") && playListCreate.equals("create")) {
                    Intent intent = new Intent();
                    intent.putExtra("playListCreate", playListCreate);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }


    }

    /**
     * playingRowDeleted is true when the deleted row was the one playing. In that case the item
     * now at audioIndex is revalidated and started, unless a bebe book is playing. Otherwise the
     * screen just refreshes and re-applies any search query.
     */
    private void setItemDeleteInfo(boolean playingRowDeleted) {
        // Both branches save the index and push it to the adapter before anything reads it.
        if(playingRowDeleted) {
            pref.setAudioIndex(audioIndex);
            playListAdapter.setAudioIndex(audioIndex);
            playListAdapter.notifyDataSetChanged();
            setListUI();
            if(!mBebeBookSingleton.isPlayingBebeBook()) {
                // Validating the row now at audioIndex leads to its START report and playback;
                // this is skipped while a bebe book plays.
                getMusicListValidInfo();
            }
            mediaPlayerUtil.onUpdateIndex.onUpdateAudioIndex(audioIndex);
        } else {
            pref.setAudioIndex(audioIndex);
            playListAdapter.setAudioIndex(audioIndex);
            playListAdapter.notifyDataSetChanged();
            // Reapplies the query captured when the dialog opened, so the filtered rows match the
            // shorter list.
            if(searchStr.length() > 0) {
                getSearchList(searchStr);
            }
            setListUI();
        }
    }

    /**
     * Clears selections, saves both lists and returns the audio index, the changed-like rows and
     * the dialog action to the caller.
     */
    @Override
    public void onBackPressed() {
        setPlayList();
        Intent intent = new Intent();
        intent.putExtra("audioIndex", audioIndex);
        intent.putExtra("search", "N");
        intent.putExtra("playListCreate", playListCreate);
        intent.putExtra("listLikeIndex", listLikeIndex);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Clears every row's selection flag before saving, so ticks from edit mode are not stored with
     * the list.
     */
    private void setPlayList() {
        if(listMusicPidModel != null) {
            for(int i = 0; i < listMusicPidModel.getMusicListModels().size(); i++) {
                if(listMusicPidModel.getMusicListModels().get(i).isSelect()) {
                    listMusicPidModel.getMusicListModels().get(i).setSelect(false);
                }
            }
            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
        }
        if(listBebeMusicModel != null) {
            for(int i = 0; i < listBebeMusicModel.getBebeMusicListModels().size(); i++) {
                if(listBebeMusicModel.getBebeMusicListModels().get(i).isSelected()) {
                    listBebeMusicModel.getBebeMusicListModels().get(i).setSelected(false);
                }
            }
            pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
        }
    }

    /**
     * Dispatches the toolbar and list buttons. Destructive actions wait for the confirm dialog's
     * Y. List switches update both the local tab and the singleton. The close, search-entry and
     * back paths return to the caller through setResult.
     */
    @Override
    public void onClick(View view) {
        int i;
        switch (view.getId()) {
            // Clear-all acts on the shown list only, and only when the dialog answers Y.
            case R.id.play_list_total_txt:
                CommonPopup.showCommonDialog(mCtx, Constants.TYPE_CONFIRM, getString(R.string.noti_title), getString(R.string.dialog_play_list_all_delete_txt), isBebebookTab, new CommonPopup.OnCommonCloseListener() {
                    @Override
                    public void OnCommonClose(String flag) {
                        if (flag.equals("Y")) {
                            if(isBebebookTab) {
                                // The player is stopped only when it is playing the list being
                                // cleared.
                                if(mediaPlayerUtil.isPlaying) {
                                    if (mBebeBookSingleton.isPlayingBebeBook()) {
                                        mediaPlayerUtil.setOnMediaPause();
                                        mediaPlayerUtil.onPausePlayer();
                                        mediaPlayerUtil.onStopPlayer();
                                        mediaPlayerUtil.setOnRemoveAll();
                                    }
                                }
                                // Both the full and the filtered bebe lists are emptied, the empty
                                // list is saved, and the stored index becomes -1.
                                listBebeMusicModel.getBebeMusicListModels().clear();
                                searchBebeList.clear();

                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                bebePlayListAdapter.notifyDataSetChanged();
                                pref.setBebeAudioIndex(-1);

                                // Off a bebe-book page the empty bebe tab gives way to the audio
                                // tab, with the edit button set by whether the audio list has
                                // rows.
                                if(!mBebeBookSingleton.isBebeBookPage()) {
                                    //초기화
                                    isBebebookTab = !isBebebookTab;
                                    mBebeBookSingleton.setPlayingBebeBook(isBebebookTab);
                                    mBebeBookSingleton.setBebeBookTab(isBebebookTab);
                                    isMoveTab = true;
                                    binding.audioSearch.setVisibility(View.VISIBLE);
                                    initPlaylistData();
                                    if (listMusicPidModel != null &&
                                            listMusicPidModel.getMusicListModels() != null &&
                                            listMusicPidModel.getMusicListModels().size() > 0) {
                                        binding.playListEditTxt.setVisibility(View.VISIBLE);
                                        binding.playListEditTxt.setEnabled(true);
                                    } else {
                                        binding.playListEditTxt.setVisibility(View.GONE);
                                        binding.playListEditTxt.setEnabled(false);
                                    }
                                    renderContentForPlaylist(isBebebookTab);
                                    binding.btnSwitchPlaylist.setVisibility(View.GONE);
                                }

                                setListUI();
                                setBebePlayListEdit(false, bebeAudioIndex);
                            } else {
                                if(mediaPlayerUtil.isPlaying) {
                                    if (!mBebeBookSingleton.isPlayingBebeBook()) {
                                        mediaPlayerUtil.setOnMediaPause();
                                        mediaPlayerUtil.onPausePlayer();
                                        mediaPlayerUtil.onStopPlayer();
                                        mediaPlayerUtil.setOnRemoveAll();
                                    }
                                }

                                // Only the full list is cleared here; setListUI decides emptiness
                                // from the full list, so it shows the empty view.
                                listMusicPidModel.getMusicListModels().clear();

                                pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                playListAdapter.notifyDataSetChanged();
                                pref.setAudioIndex(-1);

                                //초기화
                                if (mBebeBookSingleton.isBebeBookPage()) {
                                    isBebebookTab = !isBebebookTab;
                                    mBebeBookSingleton.setPlayingBebeBook(isBebebookTab);
                                    mBebeBookSingleton.setBebeBookTab(isBebebookTab);
                                    isMoveTab = true;
                                    binding.audioSearch.setVisibility(View.VISIBLE);
                                    initPlaylistData();
                                    if (listBebeMusicModel != null &&
                                            listBebeMusicModel.getBebeMusicListModels() != null &&
                                            listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                                        binding.playListEditTxt.setVisibility(View.VISIBLE);
                                        binding.playListEditTxt.setEnabled(true);
                                    } else {
                                        binding.playListEditTxt.setVisibility(View.GONE);
                                        binding.playListEditTxt.setEnabled(false);
                                    }
                                    renderContentForPlaylist(isBebebookTab);
                                    binding.btnSwitchPlaylist.setVisibility(View.GONE);
                                }

                                setListUI();
                                setPlayListEdit(false, audioIndex);
                            }
                        }
                    }
                });

                break;
            // Entering edit mode captures the playing row, or null when the index is out of range,
            // so drags made in edit mode can find it again.
            case R.id.play_list_edit_txt:
                if(isBebebookTab) {
                    if(listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null && bebeAudioIndex >= 0 && listBebeMusicModel.getBebeMusicListModels().size() > bebeAudioIndex) {
                        tempBebePlaying = listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex);
                    } else {
                        tempBebePlaying = null;
                    }
                    setBebePlayListEdit(true, bebeAudioIndex);
                } else {
                    if(listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null && audioIndex >= 0 && listMusicPidModel.getMusicListModels().size() > audioIndex) {
                        tempAudioPlaying = listMusicPidModel.getMusicListModels().get(audioIndex);
                    } else {
                        tempAudioPlaying = null;
                    }
                    setPlayListEdit(true, audioIndex);
                }

                break;
            // Cancel leaves edit mode of the shown list and drops all ticks.
            case R.id.play_list_cancel_txt:
                if(isBebebookTab) {
                    setBebePlayListEdit(false, bebeAudioIndex);
                } else {
                    setPlayListEdit(false, audioIndex);
                }

                break;
            // Deletes the ticked rows of the shown list after confirmation, then recomputes the
            // play position.
            case R.id.play_list_select_txt:
                if(isBebebookTab) {
                    if(listBebeMusicModel.getBebeMusicListModels() != null && listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                        CommonPopup.showCommonDialog(mCtx, Constants.TYPE_CONFIRM, getString(R.string.noti_title), String.format(getString(R.string.dialog_play_list_select_selete_txt), bebeSelectList.size()), isBebebookTab, new CommonPopup.OnCommonCloseListener() {
                            @Override
                            public void OnCommonClose(String flag) {
                                if (flag.equals("Y")) {
                                    // The first pass checks whether the playing row is among the
                                    // ticked ones and, if so, lowers bebeAudioIndex. With one
                                    // ticked row it subtracts that row's position j, so 3 - 3 = 0.
                                    // With several it subtracts the ticked row's place i in
                                    // bebeSelectList, so 5 - 1 = 4 when it is the second tick.
                                    boolean isBebePlaying = false;
                                    for (int i = 0; i < bebeSelectList.size(); i++) {
                                        for (int j = 0; j < listBebeMusicModel.getBebeMusicListModels().size(); j++) {
                                            if (bebeSelectList.get(i) == listBebeMusicModel.getBebeMusicListModels().get(j)) {
                                                if(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).equals(bebeSelectList.get(i))) {
                                                    isBebePlaying = true;
                                                    if (bebeSelectList.size() > 1) {
                                                        bebeAudioIndex = bebeAudioIndex - i;
                                                    } else {
                                                        bebeAudioIndex = bebeAudioIndex - j;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The second pass counts ticked rows above the playing
                                    // position and removes each ticked row by object. With playing
                                    // row 5 and rows 1 and 3 ticked, temp is 2, so an untouched
                                    // playing row moves to 3.
                                    int temp = 0;
                                    for (int i = 0; i < bebeSelectList.size(); i++) {
                                        for (int j = 0; j < listBebeMusicModel.getBebeMusicListModels().size(); j++) {
                                            if(listBebeMusicModel.getBebeMusicListModels().get(j) == bebeSelectList.get(i)) {
                                                if(j < bebeAudioIndex) {
                                                    temp++;
                                                }
                                            }
                                        }
                                        listBebeMusicModel.getBebeMusicListModels().remove(bebeSelectList.get(i));
                                    }

                                    bebeSelectList.clear();

                                    // The shorter list is saved, reloaded and made the filtered
                                    // list before the adapters are rebuilt.
                                    pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                                    listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                    searchBebeList = listBebeMusicModel.getBebeMusicListModels();

                                    initRecyclerView();

                                    // An emptied list sets the index to -1 and stops the player if
                                    // a bebe book was playing. Off a bebe-book page it also
                                    // switches to the audio tab.
                                    if(listBebeMusicModel.getBebeMusicListModels().size() == 0) {
                                        bebeAudioIndex = -1;
                                        if(mediaPlayerUtil.isPlaying && mBebeBookSingleton.isPlayingBebeBook()) {
                                                mediaPlayerUtil.setOnMediaPause();
                                                mediaPlayerUtil.onPausePlayer();
                                                mediaPlayerUtil.onStopPlayer();
                                                mediaPlayerUtil.setOnRemoveAll();
                                        }

                                        if(!mBebeBookSingleton.isBebeBookPage()) {
                                            isBebebookTab = !isBebebookTab;
                                            mBebeBookSingleton.setPlayingBebeBook(isBebebookTab);
                                            mBebeBookSingleton.setBebeBookTab(isBebebookTab);
                                            isMoveTab = true;
                                            initPlaylistData();
                                            if (listMusicPidModel != null &&
                                                    listMusicPidModel.getMusicListModels() != null &&
                                                    listMusicPidModel.getMusicListModels().size() > 0) {
                                                binding.playListEditTxt.setVisibility(View.VISIBLE);
                                                binding.playListEditTxt.setEnabled(true);
                                            } else {
                                                binding.playListEditTxt.setVisibility(View.GONE);
                                                binding.playListEditTxt.setEnabled(false);
                                            }
                                            renderContentForPlaylist(isBebebookTab);
                                            binding.btnSwitchPlaylist.setVisibility(View.GONE);
                                        }
                                        setListUI();
                                        setBebePlayListEdit(false, bebeAudioIndex);
                                    } else {
                                        // When the playing row was deleted, the row at the
                                        // adjusted index is validated and started if a bebe book
                                        // is playing. Otherwise the count of removed rows above it
                                        // is subtracted.
                                        if(isBebePlaying) {
                                            if(mBebeBookSingleton.isPlayingBebeBook()) {
                                                getBebebookValidInfo(bebeAudioIndex);
                                            }
                                        } else {
                                            bebeAudioIndex = bebeAudioIndex - temp;
                                        }
                                    }

                                    setListUI();

                                    // The final index is saved and pushed to the player before
                                    // edit mode ends.
                                    pref.setBebeAudioIndex(bebeAudioIndex);
                                    mediaPlayerUtil.onUpdateBebeIndex.onUpdateBebeAudioIndex(bebeAudioIndex);

                                    setBebePlayListEdit(false, bebeAudioIndex);
                                }
                            }
                        });
                    }

                } else {
                    // Audio deletion follows the same two passes as the bebe branch, matching rows
                    // by reference.
                    if(listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                        CommonPopup.showCommonDialog(mCtx, Constants.TYPE_CONFIRM, getString(R.string.noti_title), String.format(getString(R.string.dialog_play_list_select_selete_txt), musicSelectList.size()), isBebebookTab, new CommonPopup.OnCommonCloseListener() {
                            @Override
                            public void OnCommonClose(String flag) {
                                if (flag.equals("Y")) {
                                    boolean isAudioPlaying = false;
                                    for (int i = 0; i < musicSelectList.size(); i++) {
                                        for (int j = 0; j < listMusicPidModel.getMusicListModels().size(); j++) {
                                            if (musicSelectList.get(i) == listMusicPidModel.getMusicListModels().get(j)) {
                                                if(listMusicPidModel.getMusicListModels().get(audioIndex) == musicSelectList.get(i)) {
                                                    isAudioPlaying = true;
                                                    if (musicSelectList.size() > 1) {
                                                        audioIndex = audioIndex - i;
                                                    } else {
                                                        audioIndex = audioIndex - j;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    int temp = 0;
                                    for (int i = 0; i < musicSelectList.size(); i++) {
                                        for (int j = 0; j < listMusicPidModel.getMusicListModels().size(); j++) {
                                            if(listMusicPidModel.getMusicListModels().get(j) == musicSelectList.get(i)) {
                                                if(j < audioIndex) {
                                                    temp++;
                                                }
                                            }
                                        }
                                        listMusicPidModel.getMusicListModels().remove(musicSelectList.get(i));
                                    }

                                    musicSelectList.clear();

                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                    listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                    searchList = listMusicPidModel.getMusicListModels();
                                    // A non-empty query captured at dialog time is reapplied to
                                    // the shorter list.
                                    if(searchStr.length() > 0) {
                                        getSearchList(searchStr);
                                    }

                                    initRecyclerView();

                                    // An emptied audio list sets the index to -1 and stops audio
                                    // that was playing. On a bebe-book page it also switches to
                                    // the bebe tab.
                                    if(listMusicPidModel.getMusicListModels().size() == 0) {
                                        audioIndex = -1;
                                        if(mediaPlayerUtil.isPlaying && !mBebeBookSingleton.isPlayingBebeBook()) {
                                            mediaPlayerUtil.setOnMediaPause();
                                            mediaPlayerUtil.onPausePlayer();
                                            mediaPlayerUtil.onStopPlayer();
                                            mediaPlayerUtil.setOnRemoveAll();
                                        }

                                        if (mBebeBookSingleton.isBebeBookPage()) {
                                            isBebebookTab = !isBebebookTab;
                                            mBebeBookSingleton.setPlayingBebeBook(isBebebookTab);
                                            mBebeBookSingleton.setBebeBookTab(isBebebookTab);
                                            isMoveTab = true;
                                            binding.audioSearch.setVisibility(View.VISIBLE);
                                            initPlaylistData();
                                            if (listBebeMusicModel != null &&
                                                    listBebeMusicModel.getBebeMusicListModels() != null &&
                                                    listBebeMusicModel.getBebeMusicListModels().size() > 0) {
                                                binding.playListEditTxt.setVisibility(View.VISIBLE);
                                                binding.playListEditTxt.setEnabled(true);
                                            } else {
                                                binding.playListEditTxt.setVisibility(View.GONE);
                                                binding.playListEditTxt.setEnabled(false);
                                            }
                                            renderContentForPlaylist(isBebebookTab);
                                            binding.btnSwitchPlaylist.setVisibility(View.GONE);
                                        }
                                        setListUI();
                                        setPlayListEdit(false, audioIndex);
                                    } else {
                                        // If the playing row was deleted, the player is paused and
                                        // the row now at audioIndex is validated and started,
                                        // unless a bebe book is playing.
                                        if(isAudioPlaying) {
                                            if(!mBebeBookSingleton.isPlayingBebeBook()) {
                                                mediaPlayerUtil.onPausePlayer();
                                                getMusicListValidInfo();
                                            }
                                        } else {
                                            audioIndex = audioIndex - temp;
                                        }
                                    }

                                    setListUI();

                                    pref.setAudioIndex(audioIndex);
                                    mediaPlayerUtil.onUpdateIndex.onUpdateAudioIndex(audioIndex);

                                    setPlayListEdit(false, audioIndex);
                                }
                            }
                        });
                    }
                }
                break;
            // Close leaves any edit mode, saves the lists and returns the tab, the audio index,
            // both like lists and the dialog action, with isClose set.
            case R.id.btn_close:
                if (editBebeFlag) {
                    setBebePlayListEdit(false, bebeAudioIndex);
                }
                if (editFlag) {
                    setPlayListEdit(false, audioIndex);
                }

                setPlayList();
                Intent intent = new Intent();
                intent.putExtra("isClose", true);
                intent.putExtra("isBebebookTab", isBebebookTab);
                intent.putExtra("audioIndex", audioIndex);
                intent.putExtra("search", "N");
                intent.putExtra("listLikeIndex", listLikeIndex);
                intent.putExtra("playListCreate", playListCreate);
                intent.putExtra("listBebeLikeIndex", listBebeLikeIndex);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Toggles search mode for both tabs. The shown list leaves edit mode, and its adapter
            // is told the mode and the playing position in the full list.
            case R.id.btn_search:
                searchFlag = !searchFlag;

                if (isBebebookTab) {
                    // The bebe index map is reset to the identity map over the full list before
                    // filtering starts.
                    searchBebeIndex.clear();
                    searchBebeList = new ArrayList<>();
                    searchBebeList = listBebeMusicModel.getBebeMusicListModels();
                    for (i = 0; i < searchBebeList.size(); i++) {
                        searchBebeIndex.add(i);
                    }
                    setBebePlayListEdit(false, bebeAudioIndex);

                    bebeSearchPlayIndex = bebeAudioIndex;
                    bebePlayListAdapter.setSearchFlag(searchFlag, bebeSearchPlayIndex);
                    bebePlayListAdapter.notifyDataSetChanged();
                } else {
                    setPlayListEdit(false, audioIndex);

                    audioSearchPlayIndex = audioIndex;
                    playListAdapter.setSearchFlag(searchFlag, audioSearchPlayIndex);
                    playListAdapter.notifyDataSetChanged();
                }

                setListUI();
                break;
            // Clearing the text fires the watcher while searchFlag is still true, which reloads
            // the full list. Only then is search mode turned off and the adapters rebuilt.
            case R.id.btn_search_cancel: {
                binding.editSeacrch.getText().clear();
                searchFlag = false;
                if (isBebebookTab) {
                    binding.playListTitleLayout.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setEnabled(true);
                    binding.searchLayout.setVisibility(View.GONE);
                    binding.audioView.setVisibility(View.VISIBLE);
                    binding.searchNor.setVisibility(View.GONE);
                    bebePlayListAdapter.setSearchFlag(searchFlag, bebeSearchPlayIndex);
                    initRecyclerView();
                    setListUI();
                } else {
                    binding.playListTitleLayout.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setEnabled(true);
                    binding.searchLayout.setVisibility(View.GONE);
                    binding.audioView.setVisibility(View.VISIBLE);
                    binding.searchNor.setVisibility(View.GONE);
                    playListAdapter.setSearchFlag(searchFlag, audioSearchPlayIndex);
                    initRecyclerView();
                    setListUI();

                }
                break;
            }
            // Returns to the caller with search set to Y and closes this screen.
            case R.id.audio_search:
                Intent intent2 = new Intent();
                intent2.putExtra("search", "Y");
                intent2.putExtra("playListCreate", playListCreate);
                setResult(Activity.RESULT_OK, intent2);
                finish();
                break;
            // Builds the seq list of the ticked audio rows for the playlist-create dialog. A
            // single studio row among them blocks the whole request with a toast, and an empty
            // selection shows a different toast.
            case R.id.play_list_add:
                ArrayList<String> productId = new ArrayList<>();
                for (int i2 = 0; i2 < musicSelectList.size(); i2++) {
                    productId.add(musicSelectList.get(i2).getSeq());
                }

                int music = 0;
                for (int i3 = 0; i3 < musicSelectList.size(); i3++) {
                    if(musicSelectList.get(i3).getContentsType().equals("studio")) {
                        music++;
                    }
                }

                if(music == 0) {
                    if(productId.size() > 0) {
                        Intent intent1 = new Intent(mCtx, DialogPlayListActivity.class);
                        intent1.putExtra("playProductId", productId);
                        startActivityForResult(intent1, PLAY_LIST_CREATE);
                    } else {
                        Utils.toastShowing(mCtx, getString(R.string.toast_message_select_txt));
                    }
                } else {
                    Utils.toastShowing(mCtx, getString(R.string.toast_message_studio_not_add_play_txt));
                }

                break;
            case R.id.btn_switch_playlist:
                // Flipping the tab updates only the singleton's tab flag; which list is playing is
                // not changed here.
                isBebebookTab = !isBebebookTab;
                mBebeBookSingleton.setBebeBookTab(isBebebookTab);

                if (isBebebookTab) {
                    binding.imgSwitch.setImageResource(R.drawable.ic_switch_audio);
                    binding.tvBtnSwitch.setTextColor(getColor(R.color.audio_switch_color));
                    // The bebe adapter is attached, the audio list leaves edit mode, and the edit
                    // button is enabled only if the bebe list has rows.
                    isMoveTab = true;
                    initPlaylistData();
                    setListUI();
                    setPlayListEdit(false, audioIndex);
                    if (listBebeMusicModel == null ||
                            listBebeMusicModel.getBebeMusicListModels() == null ||
                            listBebeMusicModel.getBebeMusicListModels().size() <= 0) {
                        binding.playListEditTxt.setEnabled(false);
                    } else {
                        binding.playListEditTxt.setEnabled(true);
                    }
                } else {
                    binding.imgSwitch.setImageResource(R.drawable.ic_switch_bebe);
                    binding.tvBtnSwitch.setTextColor(getColor(R.color.bebe_switch_color));
                    // Mirror case: the audio adapter is attached, the bebe list leaves edit mode,
                    // and the edit button follows the audio list's size.
                    isMoveTab = true;
                    initPlaylistData();
                    setListUI();
                    setBebePlayListEdit(false, bebeAudioIndex);
                    if (listMusicPidModel == null ||
                            listMusicPidModel.getMusicListModels() == null ||
                            listMusicPidModel.getMusicListModels().size() <= 0) {
                        binding.playListEditTxt.setEnabled(false);
                    } else {
                        binding.playListEditTxt.setEnabled(true);
                    }
                }
                renderContentForPlaylist(isBebebookTab);
                break;

            default:
                break;
        }
    }


    /**
     * Enters or leaves audio edit mode. Entering hides the edit button row and the add buttons and
     * tells the adapter which row plays. Leaving restores the button row, clears the adapter's
     * ticks and musicSelectList, and resets the count to 0.
     */
    private void setPlayListEdit(boolean flag, int index) {
        if(flag) {
            editFlag = true;
            binding.playListEditTxtLayout.setVisibility(View.GONE);
            binding.playListEditLayout.setVisibility(View.VISIBLE);
            binding.playListAdd.setVisibility(View.GONE);
            binding.splashPlaylistAdd.setVisibility(View.GONE);
            playListAdapter.setSelectFlag(editFlag, index);
        } else {
            editFlag = false;
            binding.playListEditTxtLayout.setVisibility(View.VISIBLE);
            binding.playListEditLayout.setVisibility(View.GONE);

            playListAdapter.setSelectFlag(editFlag, index);
            playListAdapter.setSelectClear();
            musicSelectList.clear();

            binding.playListEditCountTxt.setText(String.format(getString(R.string.play_list_select_txt), 0));
        }
    }

    /**
     * Bebe counterpart of setPlayListEdit. Leaving also works when no bebe adapter exists, because
     * the adapter is null-checked there.
     */
    private void setBebePlayListEdit(boolean flag, int index) {
        if(flag) {
            editBebeFlag = true;
            binding.playListEditTxtLayout.setVisibility(View.GONE);
            binding.playListEditLayout.setVisibility(View.VISIBLE);
            binding.playListAdd.setVisibility(View.GONE);
            binding.splashPlaylistAdd.setVisibility(View.GONE);
            bebePlayListAdapter.setSelectFlag(editBebeFlag, index);
        } else {
            editBebeFlag = false;
            binding.playListEditTxtLayout.setVisibility(View.VISIBLE);
            binding.playListEditLayout.setVisibility(View.GONE);

            if(bebePlayListAdapter != null) {
                bebePlayListAdapter.setSelectFlag(editBebeFlag, index);
                bebePlayListAdapter.setSelectClear();
            }

            bebeSelectList.clear();

            binding.playListEditCountTxt.setText(String.format(getString(R.string.play_list_select_txt), 0));
        }
    }

    /**
     * Rebuilds musicSelectList from each row's isSelect flag in list order, which the delete
     * passes rely on, and shows how many rows are ticked.
     */
    public void getSelectDeleteItem() {
        musicSelectList.clear();
        for(MusicListPidModel item : listMusicPidModel.getMusicListModels()) {
            if(item.isSelect()) {
                musicSelectList.add(item);
            }

        }
        binding.playListEditCountTxt.setText(String.format(getString(R.string.play_list_select_txt), musicSelectList.size()));
    }

    /**
     * Bebe counterpart of getSelectDeleteItem, reading isSelected.
     */
    public void getBebeSelectDeleteItem() {
        bebeSelectList.clear();
        for(BebeMusicListModel item : listBebeMusicModel.getBebeMusicListModels()) {
            if(item.isSelected()) {
                bebeSelectList.add(item);
            }

        }
        binding.playListEditCountTxt.setText(String.format(getString(R.string.play_list_select_txt), bebeSelectList.size()));
    }


    /**
     * Sets visibility for the shown tab, checking the full list first. An empty list shows the
     * empty view and disables search. A non-empty list in search mode shows either the no-match
     * view or the search bar in place of the title and edit controls. Otherwise the list and edit
     * button are shown.
     */
    private void setListUI() {
        if(isBebebookTab) {
            if(listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels().size() != 0) {
                binding.btnSearch.setEnabled(true);
                if (searchFlag) {
                    if (searchBebeList.size() == 0) {
                        renderNoDataInList(true);
                        binding.audioView.setVisibility(View.GONE);
                        binding.searchNor.setVisibility(View.VISIBLE);
                    } else {
                        if(searchFlag && searchBebeList.size() > 0) {
                            binding.searchNor.setVisibility(View.GONE);
                            binding.playListTitleLayout.setVisibility(View.GONE);
                            binding.editLayaout.setVisibility(View.GONE);
                            binding.playListEditTxt.setVisibility(View.GONE);
                            binding.playListEditTxt.setEnabled(false);
                            binding.searchLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.audioView.setVisibility(View.VISIBLE);
                            binding.audioEmptyView.setVisibility(View.GONE);
                            binding.editLayaout.setVisibility(View.VISIBLE);
                            binding.playListEditTxt.setVisibility(View.VISIBLE);
                            binding.playListEditTxt.setEnabled(true);
                            binding.searchNor.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.audioView.setVisibility(View.VISIBLE);
                    binding.audioEmptyView.setVisibility(View.GONE);
                    binding.editLayaout.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setEnabled(true);
                    binding.searchNor.setVisibility(View.GONE);
                }
            } else {
                // After a tab flip onto an empty bebe list, a bebe player is cleared once, and
                // isMoveTab is reset so later refreshes skip this.
                if(isMoveTab) {
                    if(mBebeBookSingleton.isPlayingBebeBook()) {
                        mediaPlayerUtil.setOnRemoveAll();
                    }
                    isMoveTab = false;
                }
                renderNoDataInList(true);
                binding.audioView.setVisibility(View.GONE);
                binding.audioEmptyView.setVisibility(View.VISIBLE);
                binding.playListEditTxt.setVisibility(View.GONE);
                binding.playListEditTxt.setEnabled(false);
                binding.btnSearch.setEnabled(false);
            }
        } else {
            if(listMusicPidModel != null && listMusicPidModel.getMusicListModels().size() != 0) {
                binding.btnSearch.setEnabled(true);
                if (searchFlag) {
                    if (searchList.size() == 0) {
                        renderNoDataInList(false);
                        binding.audioView.setVisibility(View.GONE);
                        binding.searchNor.setVisibility(View.VISIBLE);
                    } else {
                        if(searchFlag && searchList.size() > 0) {
                            binding.searchNor.setVisibility(View.GONE);
                            binding.playListTitleLayout.setVisibility(View.GONE);
                            binding.editLayaout.setVisibility(View.GONE);
                            binding.playListEditTxt.setVisibility(View.GONE);
                            binding.playListEditTxt.setEnabled(false);
                            binding.searchLayout.setVisibility(View.VISIBLE);
                        } else {
                            binding.audioView.setVisibility(View.VISIBLE);
                            binding.audioEmptyView.setVisibility(View.GONE);
                            binding.editLayaout.setVisibility(View.VISIBLE);
                            binding.playListEditTxt.setVisibility(View.VISIBLE);
                            binding.playListEditTxt.setEnabled(true);
                            binding.searchNor.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.audioView.setVisibility(View.VISIBLE);
                    binding.audioEmptyView.setVisibility(View.GONE);
                    binding.editLayaout.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setEnabled(true);
                    binding.searchNor.setVisibility(View.GONE);
                }
            } else {
                // Same one-time clearing for an empty audio list after a tab flip, when audio is
                // the playing list.
                if(isMoveTab) {
                    if(!mBebeBookSingleton.isPlayingBebeBook()) {
                        mediaPlayerUtil.setOnRemoveAll();
                    }
                    isMoveTab = false;
                }
                renderNoDataInList(false);
                binding.audioView.setVisibility(View.GONE);
                binding.audioEmptyView.setVisibility(View.VISIBLE);
                binding.playListEditTxt.setVisibility(View.GONE);
                binding.playListEditTxt.setEnabled(false);
                binding.btnSearch.setEnabled(false);
            }
        }
    }


    /**
     * Entry point for choosing an audio row, also called again from pid callbacks. While something
     * plays, it first reports a PAUSE for the current row and lets that callback call back in, so
     * the choice is applied only once the player has stopped. With nothing playing, it validates
     * and starts the row, or finishes a switch begun from the bebe list.
     */
    public void setAudioIndex(int index) {
        // Sets the adapter's fast-select flag; cdnResponse and the duplicate popup's dismiss clear
        // it again.
        playListAdapter.setFastSelectFlag(true);
        if(mediaPlayerUtil.isPlaying) {
            // A bebe book is playing: the audio choice is parked in audioIndex and isSwitchFlag is
            // set. The bebe PAUSE report's callback then calls setBebeAudioIndex, which starts
            // audio.
            if(mBebeBookSingleton.isPlayingBebeBook()) {
                mediaPlayerUtil.onPausePlayer();
                isSwitchFlag = true;
                audioIndex = index;
                // getCurrentPosition is in milliseconds, so 45300 becomes 45 seconds. With isFrist
                // false, getBebebookPid reads the position itself again.
                getBebebookPid("PAUSE", true, false, bebeAudioIndex, selectBebebookIndex, mediaPlayerUtil.mediaPlayer.getCurrentPosition()/1000);
            } else {
                if (audioIndex != index) {
                    mediaPlayerUtil.onPausePlayer();
                    // For a different audio row, the current row's PAUSE report goes to the
                    // product or studio endpoint by its contents type. Its callback calls
                    // setAudioIndex(index) again.
                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                        getProductPid("PAUSE", true, false, audioIndex, index, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                    } else {
                        getStudioPid("PAUSE", true, false, audioIndex, index, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                    }
                    //오디오 재생에서 같은 음악 다시 선택한 경우
                } else {
                    // Choosing the row already playing revalidates it, and the screen closes when
                    // cdnResponse fires.
                    isOpenMainSlidingUp = true;
                    selectAudioIndex = index;
                    getMusicListSelectValidInfo(index);
                }
            }
        } else {
            // Reached from the audio PAUSE callback of a switch started in setBebeAudioIndex. The
            // bebe row parked in bebeAudioIndex is validated and started, while this index is kept
            // as selectBebebookIndex.
            if(isSwitchFlag) {
                isSwitchFlag = false;
                isOpenMainSlidingUp = true;
                selectBebebookIndex = index;
                mBebeBookSingleton.setPlayingBebeBook(true);
                getBebebookValidInfo(bebeAudioIndex);
            } else {
                // Nothing is playing: the chosen row is validated and started, and the singleton
                // marks audio as the playing list.
                if(!mediaPlayerUtil.isPlaying) {
                    isOpenMainSlidingUp = true;
                    selectAudioIndex = index;
                    mBebeBookSingleton.setPlayingBebeBook(false);
                    getMusicListSelectValidInfo(index);
                } else {
                    openMainSlidingUp();
                }
            }
        }

    }

    /**
     * Bebe counterpart of setAudioIndex, with the same PAUSE-then-call-again flow. The cross-list
     * case parks the bebe choice in bebeAudioIndex and waits for the audio PAUSE callback to call
     * setAudioIndex.
     */
    public void setBebeAudioIndex(int index) {
        bebePlayListAdapter.setFastSelectFlag(true);

        if(mediaPlayerUtil.isPlaying) {
            if (!mBebeBookSingleton.isPlayingBebeBook()) {
                mediaPlayerUtil.onPausePlayer();
                isSwitchFlag = true;
                bebeAudioIndex = index;
                // The audio item is the one playing, so its PAUSE progress is reported before the
                // bebe item can start. selectAudioIndex is passed as the index to resume with.
                if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                    getProductPid("PAUSE", true, false, audioIndex, selectAudioIndex, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                } else {
                    getStudioPid("PAUSE", true, false, audioIndex, selectAudioIndex, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                }
            } else {
                //베베북 재생에서 같은 음악 다시 선택한 경우
                if(bebeAudioIndex != index) {
                    // For another bebe row while a bebe book plays, its PAUSE report's callback
                    // calls setBebeAudioIndex(index) again.
                    mediaPlayerUtil.onPausePlayer();
                    getBebebookPid("PAUSE", true, false, bebeAudioIndex, index, mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                } else {
                    // The playing bebe row was chosen again, so it is revalidated and the screen
                    // closes when cdnResponse fires.
                    isOpenMainSlidingUp = true;
                    selectBebebookIndex = index;
                    getBebebookValidInfo(index);
                }
            }

        } else {
            // Reached from the bebe PAUSE callback of a switch started in setAudioIndex. The audio
            // row parked in audioIndex is validated and started.
            if(isSwitchFlag) {
                isSwitchFlag = false;
                isOpenMainSlidingUp = true;
                selectAudioIndex = index;
                mBebeBookSingleton.setPlayingBebeBook(false);
                getMusicListSelectValidInfo(audioIndex);
            } else {
                // Nothing is playing: the chosen bebe row is validated and started, and the
                // singleton marks the bebe list as playing.
                if(!mediaPlayerUtil.isPlaying) {
                    isOpenMainSlidingUp = true;
                    selectBebebookIndex = index;
                    mBebeBookSingleton.setPlayingBebeBook(true);
                    getBebebookValidInfo(index);
                } else {
                    isOpenMainSlidingUp = true;
                    openMainSlidingUp();
                }

            }
        }
    }


    /**
     * Opens DialogPlayInfoActivity for an audio row. The row is found again in a freshly loaded
     * list by contents type and seq, so a filtered adapter position still maps to the right
     * full-list index. The dialog receives both indices, and onActivityResult uses them for delete
     * and like changes. A row no longer in the list opens nothing.
     */
    public void openPlayInfoDialog(MusicListPidModel info, int position) {
        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
        int selectIndex = -1;
        ArrayList<String> seq = new ArrayList<>();
        for (int i = 0; i < listMusicPidModel.getMusicListModels().size(); i++) {
            if(listMusicPidModel.getMusicListModels().get(i).getContentsType().equals(info.getContentsType()) && listMusicPidModel.getMusicListModels().get(i).getSeq().equals(info.getSeq())) {
                selectIndex = i;
                break;
            }
        }

        if(selectIndex != -1) {
            // The current query is kept so delete handling can refilter afterwards.
            searchStr = binding.editSeacrch.getText().toString();
            seq.add(listMusicPidModel.getMusicListModels().get(selectIndex).getSeq());
            Intent intent = new Intent(mCtx, DialogPlayInfoActivity.class);
            intent.putExtra("playProductId", seq);
            intent.putExtra("playListIndex", selectIndex);
            intent.putExtra("searchPlayListDeleteIndex", position);
            intent.putExtra("isLiked", listMusicPidModel.getMusicListModels().get(selectIndex).getIsLiked());
            startActivityForResult(intent, PLAY_INFO_RESULT);
        }
    }

    /**
     * Remembers the row and its adapter position for the delete and bookmark callbacks, then shows
     * the bebe info dialog with the row's favorite flag.
     */
    public void openBebePlayInfoDialog(BebeMusicListModel info, int position) {
        selectBebeMorePosition = position;
        tempBebeEditInfo = info;
        bebePlaylistInfoDialog.showBebePlaylistInfoDialog(this, tempBebeEditInfo.favoriteFlag);
    }

    /**
     * Refilters the full audio list by a case-insensitive title substring into new searchList and
     * searchIndex lists, finds the playing row's filtered position and sets the empty or list
     * view. With matches at rows 2 and 5 and audioIndex 5, audioSearchPlayIndex becomes 1; with
     * audioIndex 3 it becomes -1; with no match it keeps its value.
     */
    private void getSearchList(String str) {
        searchList = new ArrayList<>();
        searchIndex = new ArrayList<>();
        for (int j = 0; j < listMusicPidModel.getMusicListModels().size(); j++) {
            if (listMusicPidModel.getMusicListModels().get(j).getTitle().toLowerCase().contains(str.toLowerCase())) {
                searchList.add(listMusicPidModel.getMusicListModels().get(j));
                searchIndex.add(j);
            }
        }

        if(searchIndex.size() > 0) {
            for (int j = 0; j < searchIndex.size(); j++) {
                if(audioIndex == searchIndex.get(j)) {
                    audioSearchPlayIndex = j;
                    break;
                } else {
                    audioSearchPlayIndex = -1;
                }
            }
        }

        // The view switches to the empty state only while search mode is on.
        if(searchFlag) {
            if (searchList.size() == 0) {
                renderNoDataInList(false);
                binding.audioView.setVisibility(View.GONE);
                binding.audioEmptyView.setVisibility(View.VISIBLE);
                if(!mBebeBookSingleton.isBebeBookPage()) {
                    binding.audioSearch.setVisibility(View.VISIBLE);
                } else {
                    binding.audioSearch.setVisibility(View.GONE);
                }
            } else {
                renderNoDataInList(false);
                binding.audioView.setVisibility(View.VISIBLE);
                binding.audioEmptyView.setVisibility(View.GONE);
            }
        } else {
            renderNoDataInList(false);
            binding.audioView.setVisibility(View.VISIBLE);
            binding.audioEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes this screen with slidingUp Y and the playing index of the shown tab, marking which
     * list is current so the caller can open its player.
     */
    public void openMainSlidingUp() {
        if(isBebebookTab) {
            Intent intent = new Intent();
            intent.putExtra("currentPlaying", "CURRENT_PLAY_BEBE");
            intent.putExtra("isBebebookTab", isBebebookTab);
            intent.putExtra("bebeAudioIndex", bebeAudioIndex);
            intent.putExtra("slidingUp", "Y");
            intent.putExtra("search", "N");
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("currentPlaying", "CURRENT_PLAY_AUDIO");
            intent.putExtra("isBebebookTab", isBebebookTab);
            intent.putExtra("audioIndex", audioIndex);
            intent.putExtra("slidingUp", "Y");
            intent.putExtra("search", "N");
            intent.putExtra("isPlayable", isPlayable);
            intent.putExtra("playListCreate", "");
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Public entry to show the duplicate popup for the given type, with the launch URL.
     */
    public void getDuplicatePopup(String type) {
        mPlayListDuplicatePopup.showDuplicatePopup(this, type, webUrl);
    }

    /**
     * Deletes the bebe row whose info dialog was open. It removes the row from the filtered list
     * and index map by adapter position, and from the full list by its indexOf position, then
     * saves the list. For an empty list it resets everything; otherwise it moves bebeAudioIndex
     * and restarts playback when the playing row was the one removed.
     */
    private void onDeleteBebeItem() {
        bebeListDeleteIndex = listBebeMusicModel.getBebeMusicListModels().indexOf(tempBebeEditInfo);
        // Deleting the only row while a bebe book plays pauses it first.
        if(listBebeMusicModel.getBebeMusicListModels().size() == 1 && mediaPlayerUtil.isPlaying) {
            if(mBebeBookSingleton.isPlayingBebeBook()) {
                mediaPlayerUtil.setOnMediaPause();
            }
        }

        // The position before the deleted one, used below to decide whether to wrap to the first
        // row.
        int index = selectBebeMorePosition - 1;

        if (searchFlag) {
            // The reference check skips this removal when the filtered list is the full list
            // itself, which is removed from below, so the row is not taken out twice.
            if(searchBebeList != null && searchBebeList != listBebeMusicModel.getBebeMusicListModels() && searchBebeList.size() > 0) {
                searchBebeList.remove(selectBebeMorePosition);
            }
            if(searchBebeIndex != null && searchBebeIndex.size() > 0) {
                searchBebeIndex.remove(selectBebeMorePosition);
            }
        }

        if(listBebeMusicModel.getBebeMusicListModels().size() > bebeListDeleteIndex) {
            if(bebeListDeleteIndex >= 0) {
                listBebeMusicModel.getBebeMusicListModels().remove(bebeListDeleteIndex);
                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
            }
        }

        // An empty list resets the index and the dialog position to 0, and stops the player if the
        // bebe list is marked playing.
        if(listBebeMusicModel.getBebeMusicListModels().size() == 0) {
            bebeAudioIndex = 0;
            selectBebeMorePosition = 0;

            if(mBebeBookSingleton.isPlayingBebeBook()) {
                mediaPlayerUtil.setOnMediaPause();
                mediaPlayerUtil.onPausePlayer();
                mediaPlayerUtil.onStopPlayer();
                mediaPlayerUtil.setOnRemoveAll();
            }

            pref.setBebeAudioIndex(bebeAudioIndex);
            bebePlayListAdapter.setAudioIndex(bebeAudioIndex);

            // Off a bebe-book page the view moves to the audio tab; on one, the adapters are
            // rebuilt for the empty bebe list.
            if(!mBebeBookSingleton.isBebeBookPage()) {
                isBebebookTab = !isBebebookTab;
                mBebeBookSingleton.setPlayingBebeBook(isBebebookTab);
                mBebeBookSingleton.setBebeBookTab(isBebebookTab);
                isMoveTab = true;
                binding.audioSearch.setVisibility(View.VISIBLE);
                initPlaylistData();
                setBebePlayListEdit(false, bebeAudioIndex);
                if (listMusicPidModel != null &&
                        listMusicPidModel.getMusicListModels() != null &&
                        listMusicPidModel.getMusicListModels().size() > 0) {
                    binding.playListEditTxt.setVisibility(View.VISIBLE);
                    binding.playListEditTxt.setEnabled(true);
                } else {
                    binding.playListEditTxt.setVisibility(View.GONE);
                    binding.playListEditTxt.setEnabled(false);
                }
                renderContentForPlaylist(isBebebookTab);
                binding.btnSwitchPlaylist.setVisibility(View.GONE);
            } else {
                initRecyclerView();
            }
            setListUI();
        } else {
            // A deletion before the playing row moves the index down by one. Every entry in the
            // position map after the deleted row also moves down by one.
            if(bebeAudioIndex > selectBebeMorePosition) {
                bebeAudioIndex = bebeAudioIndex - 1;

                for (int j = 0; j < searchBebeIndex.size(); j++) {
                    if (searchBebeIndex.get(j) > bebeListDeleteIndex) {
                        searchBebeIndex.set(j, searchBebeIndex.get(j) - 1);
                    }
                }

                pref.setBebeAudioIndex(bebeAudioIndex);
                bebePlayListAdapter.setAudioIndex(bebeAudioIndex);
                mediaPlayerUtil.onUpdateBebeIndex.onUpdateBebeAudioIndex(bebeAudioIndex);
            } else if(bebeAudioIndex == selectBebeMorePosition) {
                // The removed row was at the playing position, so a bebe book that is playing is
                // paused. The index wraps to 0 when the removed row was last: with four rows and
                // position 3 removed, index is 2, which reaches the new last index 2. The row now
                // there is revalidated and started if a bebe book is playing.
                if(mediaPlayerUtil.mediaPlayer != null) {
                    if(mediaPlayerUtil.mediaPlayer.isPlaying() && mediaPlayerUtil.getIsPlayingBebeBook()) {
                        mediaPlayerUtil.setOnMediaPause();
                    }
                }

                if(index >= listBebeMusicModel.getBebeMusicListModels().size() -1) {
                    bebeAudioIndex = 0;
                }

                pref.setBebeAudioIndex(bebeAudioIndex);
                bebePlayListAdapter.setAudioIndex(bebeAudioIndex);
                mediaPlayerUtil.onUpdateBebeIndex.onUpdateBebeAudioIndex(bebeAudioIndex);

                if(mBebeBookSingleton.isPlayingBebeBook()) {
                    mediaPlayerUtil.setIsPlayingBebeBook(true);
                    getBebebookValidInfo(bebeAudioIndex);
                }
                initRecyclerView();
            }

            mediaPlayerUtil.setOnRemoveData(true);
        }
    }

    /**
     * Routes the bebe info dialog's choices to the row stored in tempBebeEditInfo; a dismiss needs
     * no action.
     */
    private final BebePlaylistInfoDialog.onDialogListenner onDialogListener = new BebePlaylistInfoDialog.onDialogListenner() {
        @Override
        public void onDismissDialog() {
        }
        @Override
        public void onAddToBookmark() {
            setBookMark(tempBebeEditInfo);
        }
        @Override
        public void onDeleteItem() {
            onDeleteBebeItem();
        }
    };

    /**
     * Posts the row's materialId to the bookmark endpoint. On a response with a body, the body is
     * parsed as the new favorite flag and written into every row with that materialId, and the
     * list is saved. The row's index is toggled in listBebeLikeIndex, and a body of 1 shows the
     * added toast. A non-numeric body, any exception or a failed call shows the error toast.
     */
    private void setBookMark(BebeMusicListModel bebeInfo) {
        try {
            Map<String, String> postParams = new HashMap<>();
            postParams.put("typeId", bebeInfo.getMaterialId());

            Call<ResponseModel> mCall = defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization())
                    .setUserBookmark(postParams);
            mCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                    try {
                        if (response.isSuccessful() && response.body() != null && response.body().getBody() != null) {
                            for (int i = 0; i < listBebeMusicModel.getBebeMusicListModels().size(); i++) {
                                if (listBebeMusicModel.getBebeMusicListModels().get(i).getMaterialId().equals(bebeInfo.getMaterialId())) {
                                    listBebeMusicModel.getBebeMusicListModels().get(i).setFavoriteFlag(Integer.parseInt(response.body().getBody()));
                                }
                            }

                            pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());

                            if(listBebeLikeIndex != null) {
                                if (listBebeLikeIndex.size() > 0) {
                                    // Membership is toggled: a present index is removed and an
                                    // absent one added. The == here compares an Integer with an
                                    // int, so the Integer is unboxed and the values are compared.
                                    if (listBebeLikeIndex.contains(listBebeMusicModel.getBebeMusicListModels().indexOf(bebeInfo))) {
                                        for (int i = 0; i < listBebeLikeIndex.size(); i++) {
                                            if (listBebeLikeIndex.get(i) == listBebeMusicModel.getBebeMusicListModels().indexOf(bebeInfo)) {
                                                listBebeLikeIndex.remove(i);
                                                break;
                                            }
                                        }
                                    } else {
                                        listBebeLikeIndex.add(listBebeMusicModel.getBebeMusicListModels().indexOf(bebeInfo));
                                    }
                                } else {
                                    listBebeLikeIndex.add(listBebeMusicModel.getBebeMusicListModels().indexOf(bebeInfo));
                                }
                            }


                            if(Integer.parseInt(response.body().getBody()) == 1) {
                                Utils.customToastShowing(mCtx, PlayListActivity.this.getString(R.string.toast_message_add_soundtrack));
                            }
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }

    /**
     * Validates the audio row at audioIndex and, if usable, starts it. Studio rows go to
     * getStudioValidInfo. Product rows post their seq, service type and pid as JSON, then copy the
     * first body entry's fields into the row, save the list and set isPlayable. Finally they
     * either show the duplicate popup or send the START report whose callback starts the player.
     */
    private void getMusicListValidInfo() {
        if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("studio")) {
            getStudioValidInfo(audioIndex);
        } else {
            try {
                ArrayList<Integer> productId = new ArrayList<>();
                // Integer.parseInt throws for a non-numeric seq, which lands in the outer catch
                // and shows the error toast.
                productId.add(Integer.parseInt(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
                MusicListValidModel validInfo = new MusicListValidModel();
                validInfo.setProductId(productId);
                validInfo.setServiceTypeId(listMusicPidModel.getMusicListModels().get(audioIndex).getServiceTypeId());
                validInfo.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());

                Call<MusicListInfoListValidModel> mCall = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization())
                        .getMusicListValidInfo( RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(validInfo)));
                mCall.enqueue(new Callback<MusicListInfoListValidModel>() {
                    @Override
                    public void onResponse(Call<MusicListInfoListValidModel> call, @NonNull Response<MusicListInfoListValidModel> response) {
                        try {
                            if (response.isSuccessful()) {
                                System.out.println(response.isSuccessful());
                                if (mMusicValidModel != null) {
                                    mMusicValidModel = null;
                                    mMusicValidModel = new MusicListInfoListValidModel();
                                }
                                mMusicValidModel = response.body();
                                // Only a row already stored as usable Y is refreshed and started;
                                // others are skipped below.
                                if(listMusicPidModel.getMusicListModels().get(audioIndex).getUsable().equals("Y")) {
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setUsable(mMusicValidModel.getBody().get(0).getUsable());
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mMusicValidModel.getBody().get(0).getTime());
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setStatus(mMusicValidModel.getBody().get(0).getStatus());
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mMusicValidModel.getBody().get(0).getContentsUrl());
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setPlayable(mMusicValidModel.getBody().get(0).getPlayable());
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setThumbnail("http://down.example" + mMusicValidModel.getBody().get(0).getThumbnailUrl());
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setDuplicate(mMusicValidModel.getBody().get(0).getDuplicate());
                                    listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mMusicValidModel.getBody().get(0).getTime());
                                    pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                    // isPlayable comes from the body entry whose productId equals
                                    // the row's seq. An empty or N value, or no matching entry,
                                    // leaves it false.
                                    if(mMusicValidModel != null) {
                                        for(int i = 0 ; i < mMusicValidModel.getBody().size(); i++) {
                                            if(mMusicValidModel.getBody().get(i).productId.equals(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq())) {
                                                if(TextUtils.isEmpty(mMusicValidModel.getBody().get(i).playable) || mMusicValidModel.getBody().get(i).playable.equals("N")) {
                                                    isPlayable = false;
                                                } else {
                                                    isPlayable = true;
                                                }
                                                break;
                                            } else {
                                                isPlayable = false;
                                            }
                                        }
                                    } else {
                                        isPlayable = false;
                                    }
                                    // The popup's show flag keeps a second duplicate popup from
                                    // opening while one is up. Otherwise isFrist true sends START
                                    // with the new duration.
                                    musicDuration = mMusicValidModel.getBody().get(0).getTime();
                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getDuplicate().equals("Y")) {
                                        if(mPlayListDuplicatePopup.isShowFlag()) {
                                            selectAudioIndex = 0;
                                            mPlayListDuplicatePopup.setShowFlag(false);
                                            mPlayListDuplicatePopup.showDuplicatePopup(PlayListActivity.this, "PRODUCT", webUrl);
                                        }
                                    } else {
                                        getProductPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), false, true, audioIndex, 0, musicDuration);
                                    }
                                } else {
                                    // An unusable row is skipped: the index moves to the next row,
                                    // is saved, and validation repeats. Past the end of the list,
                                    // the get call throws inside this callback, and the catch
                                    // below shows the error toast.
                                    Utils.toastShowing(mCtx, getString(R.string.toast_message_admin_not_play_txt));
                                    audioIndex += 1;
                                    pref.setAudioIndex(audioIndex);
                                    getMusicListValidInfo();
                                }
                            }
                        } catch (Exception e) {
                            isPlayable = false;
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    }
                    @Override
                    public void onFailure(Call<MusicListInfoListValidModel> call, Throwable t) {
                        isPlayable = false;
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                });
            } catch (Exception e) {
                isPlayable = false;
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        }
    }

    /**
     * Validates a chosen audio row at index and starts it; while a bebe book is marked playing, it
     * validates the bebe row at the same index instead. On a successful response, audioIndex, the
     * filtered position, pref and the player's index all move to index before the row's fields are
     * refreshed, so the later steps act on the chosen row.
     */
    private void getMusicListSelectValidInfo(int index) {
        if(mBebeBookSingleton.isPlayingBebeBook()) {
            getBebebookValidInfo(index);
        } else {
            if (listMusicPidModel.getMusicListModels().get(index).getContentsType().equals("studio")) {
                getStudioValidInfo(index);
            } else {
                try {
                    ArrayList<Integer> productId = new ArrayList<>();
                    productId.add(Integer.parseInt(listMusicPidModel.getMusicListModels().get(index).getSeq()));
                    MusicListValidModel validInfo = new MusicListValidModel();
                    validInfo.setProductId(productId);
                    validInfo.setServiceTypeId(listMusicPidModel.getMusicListModels().get(index).getServiceTypeId());
                    validInfo.setPid(listMusicPidModel.getMusicListModels().get(index).getPid());

                    Call<MusicListInfoListValidModel> mCall = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization())
                            .getMusicListValidInfo( RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(validInfo)));
                    mCall.enqueue(new Callback<MusicListInfoListValidModel>() {
                        @Override
                        public void onResponse(Call<MusicListInfoListValidModel> call, @NonNull Response<MusicListInfoListValidModel> response) {
                            try {
                                if (response.isSuccessful()) {
                                    System.out.println(response.isSuccessful());

                                    if (mMusicValidModel != null) {
                                        mMusicValidModel = null;
                                        mMusicValidModel = new MusicListInfoListValidModel();
                                    }

                                    mMusicValidModel = response.body();
                                    audioIndex = index;
                                    audioSearchPlayIndex = index;
                                    mediaPlayerUtil.onUpdateIndex.onUpdateAudioIndex(audioIndex);
                                    pref.setAudioIndex(audioIndex);
                                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getUsable().equals("Y")) {
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setUsable(mMusicValidModel.getBody().get(0).getUsable());
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mMusicValidModel.getBody().get(0).getTime());
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setStatus(mMusicValidModel.getBody().get(0).getStatus());
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mMusicValidModel.getBody().get(0).getContentsUrl());
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setPlayable(mMusicValidModel.getBody().get(0).getPlayable());
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setThumbnail("http://down.example" + mMusicValidModel.getBody().get(0).getThumbnailUrl());
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setDuplicate(mMusicValidModel.getBody().get(0).getDuplicate());
                                        listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mMusicValidModel.getBody().get(0).getTime());
                                        pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                                        // The saved list is reloaded before the playable check,
                                        // which reads the reloaded row.
                                        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                        if(mMusicValidModel != null) {
                                            for(int i = 0 ; i < mMusicValidModel.getBody().size(); i++) {
                                                if(mMusicValidModel.getBody().get(i).productId.equals(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq())) {
                                                    if(TextUtils.isEmpty(mMusicValidModel.getBody().get(i).playable) || mMusicValidModel.getBody().get(i).playable.equals("N")) {
                                                        isPlayable = false;
                                                    } else {
                                                        isPlayable = true;
                                                    }
                                                    break;
                                                } else {
                                                    isPlayable = false;
                                                }
                                            }
                                        } else {
                                            isPlayable = false;
                                        }
                                        // The duplicate state here comes from the first body
                                        // entry, not from the row.
                                        if (mMusicValidModel.getBody().get(0).getDuplicate().equals("Y")) {
                                            isDuplicate = true;
                                        } else {
                                            isDuplicate = false;
                                        }
                                        musicDuration = mMusicValidModel.getBody().get(0).getTime();
                                        if (isDuplicate) {
                                            if(mPlayListDuplicatePopup.isShowFlag()) {
                                                // Resetting selectAudioIndex to 0 and refreshing the
                                                // adapter puts the list back in its normal state
                                                // while the popup is shown.
                                                selectAudioIndex = 0;
                                                playListAdapter.notifyDataSetChanged();
                                                mPlayListDuplicatePopup.setShowFlag(false);
                                                mPlayListDuplicatePopup.showDuplicatePopup(PlayListActivity.this, "PRODUCT", webUrl);
                                            }
                                        } else {
                                            getProductPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), false, true, audioIndex, 0, musicDuration);
                                        }
                                    } else {
                                        // An unusable chosen row falls through to
                                        // getMusicListValidInfo on the next row.
                                        Utils.toastShowing(mCtx, getString(R.string.toast_message_admin_not_play_txt));
                                        audioIndex += 1;
                                        pref.setAudioIndex(audioIndex);
                                        getMusicListValidInfo();
                                    }
                                }
                            } catch (Exception e) {
                                isPlayable = false;
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        }

                        @Override
                        public void onFailure(Call<MusicListInfoListValidModel> call, Throwable t) {
                            isPlayable = false;
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    });

                } catch (Exception e) {
                    isPlayable = false;
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            }
        }

    }

    /**
     * Validates the studio row at index by posting its parsed seq as studioBookId, with its pid.
     * On success it moves audioIndex to index, copies the single body's fields into the row, and
     * saves and reloads the list. The refreshed usable value then decides: Y leads to the
     * duplicate popup or a START report through getStudioPid; anything else skips to the next row
     * with a toast.
     */
    private void getStudioValidInfo(int index) {
        try {
            StudioValidModel validInfo = new StudioValidModel();
            validInfo.setStudioBookId(Integer.parseInt(listMusicPidModel.getMusicListModels().get(index).getSeq()));
            validInfo.setPid(listMusicPidModel.getMusicListModels().get(index).getPid());

            Call<StudioInfoListValidModel> mCall = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization())
                    .getStudioValidInfo( RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(validInfo)));
            mCall.enqueue(new Callback<StudioInfoListValidModel>() {
                @Override
                public void onResponse(Call<StudioInfoListValidModel> call, @NonNull Response<StudioInfoListValidModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if(mStudioInfoListValidModel != null) {
                                mStudioInfoListValidModel = null;
                                mStudioInfoListValidModel = new StudioInfoListValidModel();
                            }
                            mStudioInfoListValidModel = response.body();
                            audioIndex = index;
                            audioSearchPlayIndex = index;
                            mediaPlayerUtil.onUpdateIndex.onUpdateAudioIndex(audioIndex);
                            pref.setAudioIndex(audioIndex);
                            // An empty or N playable value marks the row not playable, so
                            // mUpdateTimeTask pauses it at 30300 ms while that task is posted.
                            if(TextUtils.isEmpty(mStudioInfoListValidModel.getBody().getPlayable()) || mStudioInfoListValidModel.getBody().getPlayable().equals("N")) {
                                isPlayable = false;
                            } else {
                                isPlayable = true;
                            }

                            listMusicPidModel.getMusicListModels().get(audioIndex).setUsable(mStudioInfoListValidModel.getBody().getUsable());
                            listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mStudioInfoListValidModel.getBody().getTime());
                            listMusicPidModel.getMusicListModels().get(audioIndex).setStatus(mStudioInfoListValidModel.getBody().getStatus());
                            listMusicPidModel.getMusicListModels().get(audioIndex).setAudioFile(mStudioInfoListValidModel.getBody().getContentsUrl());
                            listMusicPidModel.getMusicListModels().get(audioIndex).setPlayable(mStudioInfoListValidModel.getBody().getPlayable());
                            listMusicPidModel.getMusicListModels().get(audioIndex).setThumbnail("http://down.example" + mStudioInfoListValidModel.getBody().getThumbnailUrl());
                            listMusicPidModel.getMusicListModels().get(audioIndex).setDuplicate(mStudioInfoListValidModel.getBody().getDuplicate());
                            listMusicPidModel.getMusicListModels().get(audioIndex).setTime(mStudioInfoListValidModel.getBody().getTime());
                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));

                            if (mStudioInfoListValidModel.getBody().getDuplicate().equals("Y")) {
                                isDuplicate = true;
                            } else {
                                isDuplicate = false;
                            }
                            musicDuration = mStudioInfoListValidModel.getBody().getTime();
                            if (listMusicPidModel.getMusicListModels().get(audioIndex).getUsable().equals("Y")) {
                                if (isDuplicate) {
                                    if(mPlayListDuplicatePopup.isShowFlag()) {
                                        playListAdapter.notifyDataSetChanged();
                                        mPlayListDuplicatePopup.setShowFlag(false);
                                        mPlayListDuplicatePopup.showDuplicatePopup(PlayListActivity.this, "STUDIO", webUrl);
                                    }
                                } else {
                                    getStudioPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), false, true, audioIndex, 0, musicDuration);
                                }
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.toast_message_studio_not_play_txt));
                                audioIndex += 1;
                                pref.setAudioIndex(audioIndex);
                                getMusicListValidInfo();
                            }
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }

                }
                @Override
                public void onFailure(Call<StudioInfoListValidModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            });

        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }

    /**
     * Validates the bebe row at index by posting its materialId and pid to the bebe API. On a 200
     * response it moves bebeAudioIndex to index, saves and pushes it, and stores duration,
     * playable, status and time in the row. It then shows the duplicate popup or sends the START
     * report through getBebebookPid; either way the singleton marks the bebe list as playing. Any
     * other code, an exception or a failure shows the error toast.
     */
    private void getBebebookValidInfo(int index) {
        UL.INSTANCE.d("PlayListActivity getBebebookValidInfo index : " + index);
        try {
            BebebookValidModel validInfo = new BebebookValidModel();
            validInfo.setMaterialId(listBebeMusicModel.getBebeMusicListModels().get(index).materialId);
            validInfo.setPid(listBebeMusicModel.getBebeMusicListModels().get(index).getPid());

            Call<ResponseBebeValidModel> mCall = defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization())
                    .getBebebookValidInfo( RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(validInfo)));
            mCall.enqueue(new Callback<ResponseBebeValidModel>() {
                @Override
                public void onResponse(Call<ResponseBebeValidModel> call, @NonNull Response<ResponseBebeValidModel> response) {
                    try {
                        if (response.isSuccessful()) {
                            if(response.code() == 200) {
                                ResponseBebeValidModel validResponse = response.body();

                                if (validResponse.getBody().getDuplicate().equals("Y")) {
                                    isDuplicate = true;
                                } else {
                                    isDuplicate = false;
                                }

                                bebeAudioIndex = index;
                                bebeSearchPlayIndex = index;
                                mediaPlayerUtil.onUpdateBebeIndex.onUpdateBebeAudioIndex(bebeAudioIndex);
                                pref.setBebeAudioIndex(bebeAudioIndex);
                                musicDuration = validResponse.getBody().getTime();

                                listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setPlayable(validResponse.getBody().getPlayable());
                                listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setStatus(validResponse.getBody().getStatus());
                                listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).setTime(validResponse.getBody().getTime());
                                pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());

                                // While the popup is shown, selectBebebookIndex returns to 0 and
                                // the adapter redraws.
                                if (isDuplicate) {
                                    if (mPlayListDuplicatePopup.isShowFlag()) {
                                        bebePlayListAdapter.notifyDataSetChanged();
                                        selectBebebookIndex = 0;
                                        mPlayListDuplicatePopup.setShowFlag(false);
                                        mPlayListDuplicatePopup.showDuplicatePopup(PlayListActivity.this, "BEBEBOOK", webUrl);
                                    }
                                } else {
                                    getBebebookPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus(), false, true, bebeAudioIndex, 0, musicDuration);
                                }
                                mBebeBookSingleton.setPlayingBebeBook(true);
                            } else {
                                Utils.toastShowing(mCtx, PlayListActivity.this.getString(R.string.error_msg));
                            }
                        }

                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, PlayListActivity.this.getString(R.string.error_msg));
                    }

                }

                @Override
                public void onFailure(Call<ResponseBebeValidModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, PlayListActivity.this.getString(R.string.error_msg));
                }
            });

        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }

    /**
     * Sends a product play report and handles the returned pid. The audioIndex and musicDuration
     * parameters shadow the fields, so the report and the callback use the row the caller gave.
     * isFrist true sends START with the duration; otherwise it sends the given status with the
     * player's position in seconds. flag true makes the callback call setAudioIndex(index); flag
     * false rebuilds the adapters, marks audio as playing and starts the player on the row's audio
     * file.
     */
    private void getProductPid(String status, boolean flag, boolean isFrist, int audioIndex, int index, int musicDuration) {
        try {
            // The list is reloaded so the pid sent is the one last saved.
            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
            PidModel pidProductModel = new PidModel();
            pidProductModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
            if(isFrist) {
                pidProductModel.setStatus("START");
                pidProductModel.setTime(musicDuration);
                // A zero duration sends an empty pid; any other duration sends the row's stored
                // pid.
                if(musicDuration == 0) {
                    pidProductModel.setPid("");
                } else {
                    pidProductModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                }
            } else {
                pidProductModel.setStatus(status);
                pidProductModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                // Positions of 999 ms or less report 0, and 12345 ms reports 12.
                if(mediaPlayerUtil.mediaPlayer != null) {
                    if(mediaPlayerUtil.mediaPlayer.getCurrentPosition() > 999) {
                        pidProductModel.setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                    } else {
                        pidProductModel.setTime(0);
                    }
                } else {
                    pidProductModel.setTime(0);
                }
            }


            Call<ResponseModel> pidCall = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization())
                    .getProductPid( RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidProductModel)));
            pidCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                    try {
                        ResponseModel result = response.body();

                        // A non-empty body is the new pid for the reported row. It is saved before
                        // the list is reloaded, so the reload keeps it.
                        if(result.getBody() != null && !result.getBody().equals("")) {
                            listMusicPidModel.getMusicListModels().get(audioIndex).setPid(result.getBody());
                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                        }

                        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                        if(searchStr.length() > 0) {
                            getSearchList(searchStr);
                        }

                        if(flag) {
                            setAudioIndex(index);
                        } else {
                            initRecyclerView();
                            mBebeBookSingleton.setPlayingBebeBook(false);
                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                            // The duration in seconds is passed to the player in milliseconds.
                            mediaPlayerUtil.setupMediaPlayer(mCtx, listMusicPidModel.getMusicListModels().get(audioIndex).getAudioFile(), musicDuration * 1000);
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));

                    }

                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            });

        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }

    /**
     * Studio counterpart of getProductPid, with the same parameters, shadowing, time rules and
     * callback, posted to the studio pid endpoint.
     */
    private void getStudioPid(String status, boolean flag, boolean isFrist, int audioIndex, int index, int musicDuration) {
        try {
            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
            PidModel pidStudioModel = new PidModel();
            pidStudioModel.setProductId(Long.valueOf(listMusicPidModel.getMusicListModels().get(audioIndex).getSeq()));
            if(isFrist) {
                pidStudioModel.setStatus("START");
                pidStudioModel.setTime(musicDuration);
                if(musicDuration == 0) {
                    pidStudioModel.setPid("");
                } else {
                    pidStudioModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                }
            } else {
                pidStudioModel.setStatus(status);
                pidStudioModel.setPid(listMusicPidModel.getMusicListModels().get(audioIndex).getPid());
                if(mediaPlayerUtil.mediaPlayer != null) {
                    if(mediaPlayerUtil.mediaPlayer.getCurrentPosition() > 999) {
                        pidStudioModel.setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                    } else {
                        pidStudioModel.setTime(0);
                    }
                } else {
                    pidStudioModel.setTime(0);
                }
            }


            Call<ResponseModel> pidCall = defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization())
                    .getStudioPid( RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pidStudioModel)));
            pidCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                    try {
                        ResponseModel result = response.body();
                        if(result.getBody() != null && !result.getBody().equals("")) {
                            listMusicPidModel.getMusicListModels().get(audioIndex).setPid(result.getBody());
                            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
                        }
                        listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                        if(searchStr.length() > 0) {
                            getSearchList(searchStr);
                        }
                        if(flag) {
                            setAudioIndex(index);
                        } else {
                            initRecyclerView();
                            mBebeBookSingleton.setPlayingBebeBook(false);
                            mediaPlayerUtil.setIsPlayingBebeBook(false);
                            mediaPlayerUtil.setupMediaPlayer(mCtx, listMusicPidModel.getMusicListModels().get(audioIndex).getAudioFile(), musicDuration * 1000);
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            });

        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    }

    /**
     * Sends a bebe play report. The materialId comes from the row at the field bebeAudioIndex,
     * while the pid comes from the row at pidIndex; a row without a pid reports START with an
     * empty pid and time 0. flag true makes the callback call setBebeAudioIndex(index). flag false
     * starts the bebe player from the row's service URL for contents type 1 or its content URL for
     * type 3, and starts no player for other types. Errors stop a playing player after the toast.
     */
    private void getBebebookPid(String status, boolean flag, boolean isFrist, int pidIndex, int index, int musicDuration) {
        try {
            BebePidModel bebePidModel = new BebePidModel();
            bebePidModel.setMaterialId(Long.valueOf(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getMaterialId()));
            if(isFrist) {
                bebePidModel.setStatus("START");
                bebePidModel.setTime(musicDuration);
                if(musicDuration == 0) {
                    bebePidModel.setPid("");
                } else {
                    if(listBebeMusicModel.getBebeMusicListModels().get(pidIndex).getPid() != null && !listBebeMusicModel.getBebeMusicListModels().get(pidIndex).getPid().equals("")) {
                        bebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(pidIndex).getPid());
                    } else {
                        // With a duration but no stored pid, the START report falls back to an
                        // empty pid and time 0.
                        bebePidModel.setPid("");
                        bebePidModel.setTime(0);
                    }
                }
            } else {
                if(listBebeMusicModel.getBebeMusicListModels().get(pidIndex).getPid() != null && !listBebeMusicModel.getBebeMusicListModels().get(pidIndex).getPid().equals("")) {
                    bebePidModel.setStatus(status);
                    bebePidModel.setPid(listBebeMusicModel.getBebeMusicListModels().get(pidIndex).getPid());
                    if(mediaPlayerUtil.mediaPlayer != null) {
                        if(mediaPlayerUtil.mediaPlayer.getCurrentPosition() > 999) {
                            bebePidModel.setTime(mediaPlayerUtil.mediaPlayer.getCurrentPosition() / 1000);
                        } else {
                            bebePidModel.setTime(0);
                        }
                    } else {
                        bebePidModel.setTime(0);
                    }
                } else {
                    bebePidModel.setStatus("START");
                    bebePidModel.setPid("");
                    bebePidModel.setTime(0);
                }
            }
            Call<ResponseModel> pidCall = defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization())
                    .getBebebookActiveInfo( RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(bebePidModel)));
            pidCall.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, @NonNull Response<ResponseModel> response) {
                    try {
                        ResponseModel result = response.body();
                        if(result.getBody() != null && !result.getBody().equals("")) {
                            // The returned pid is stored on the row at bebeAudioIndex and saved
                            // before the reload.
                            listBebeMusicModel.getBebeMusicListModels().get(PlayListActivity.this.bebeAudioIndex).setPid(result.getBody());
                            pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
                        }
                        listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                        if(flag) {
                            setBebeAudioIndex(index);
                        } else {
                            initRecyclerView();
                            mediaPlayerUtil.setIsPlayingBebeBook(true);
                            mBebeBookSingleton.setPlayingBebeBook(true);
                            if(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentsTypeId() == 1) {
                                mediaPlayerUtil.setupBebeMediaPlayer(mCtx, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getServiceUrl(), musicDuration * 1000);
                            } else if(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentsTypeId() == 3) {
                                mediaPlayerUtil.setupBebeMediaPlayer(mCtx, listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getContentUrl(), musicDuration * 1000);
                            }
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        if(mediaPlayerUtil.isPlaying) {
                            mediaPlayerUtil.onStopPlayer();
                        }
                    }

                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    if(mediaPlayerUtil.isPlaying) {
                        mediaPlayerUtil.onStopPlayer();
                    }
                }
            });

        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            if(mediaPlayerUtil.isPlaying) {
                mediaPlayerUtil.onStopPlayer();
            }
        }
    }

    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS. A broadcast carrying openPlayer true saves and
     * closes this screen the same way the back button does.
     */
    private final BroadcastReceiver mOpenPlayerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean openPlayer = intent.getBooleanExtra("openPlayer", false);

            if(openPlayer) {
                onBackPressed();
            }

        }
    };

    /**
     * Applies a drag move to the full audio list and saves it, then recomputes audioIndex from the
     * captured playing row. With the playing row at 2, moving row 0 to 3 shifts it to 1, and that
     * index goes to pref and the player. notifyItemMoved animates the move without a full rebind.
     */
    private final PlayListAdapter.OnItemAction onItemAction = new PlayListAdapter.OnItemAction() {
        @Override
        public void onItemChangePosition(int from, int to) {
            MusicListPidModel temp = listMusicPidModel.getMusicListModels().get(from);
            listMusicPidModel.getMusicListModels().remove(temp);
            listMusicPidModel.getMusicListModels().add(to, temp);
            pref.updateMusicPidPlaylist("DEVICE_PLAYLIST_PID_PREF", listMusicPidModel.getMusicListModels());
            if(tempAudioPlaying != null) {
                // indexOf returns -1 when the captured row is no longer in the list, and that -1
                // is then saved as the index.
                audioIndex = listMusicPidModel.getMusicListModels().indexOf(tempAudioPlaying);
            }
            pref.setAudioIndex(audioIndex);
            mediaPlayerUtil.onUpdateIndex.onUpdateAudioIndex(audioIndex);
            playListAdapter.notifyItemMoved(from, to);
        }
    };

    /**
     * Bebe counterpart of onItemAction, tracking tempBebePlaying.
     */
    private final BebePlayListAdapter.OnItemAction onBebeItemAction = new BebePlayListAdapter.OnItemAction() {
        @Override
        public void onItemChangePosition(int from, int to) {
            BebeMusicListModel temp = listBebeMusicModel.getBebeMusicListModels().get(from);
            listBebeMusicModel.getBebeMusicListModels().remove(temp);
            listBebeMusicModel.getBebeMusicListModels().add(to, temp);
            pref.updateBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", listBebeMusicModel.getBebeMusicListModels());
            if(tempBebePlaying != null) {
                bebeAudioIndex = listBebeMusicModel.getBebeMusicListModels().indexOf(tempBebePlaying);
            }
            pref.setBebeAudioIndex(bebeAudioIndex);
            mediaPlayerUtil.onUpdateBebeIndex.onUpdateBebeAudioIndex(bebeAudioIndex);
            bebePlayListAdapter.notifyItemMoved(from, to);
        }
    };



    /**
     * Called when the player moves to another audio row. It re-reads the index from pref,
     * recaptures the playing row, rebuilds the adapters and reapplies the shown tab's edit mode,
     * because the rebuilt adapters start without it.
     */
    private final MediaPlayerUtil.onMediaChange onMediaChange = new MediaPlayerUtil.onMediaChange() {
        @Override
        public void onAudioChange() {
            audioIndex = pref.getAudioIndex();
            audioSearchPlayIndex = audioIndex;
            if(listMusicPidModel != null && listMusicPidModel.getMusicListModels() != null && audioIndex >= 0 && listMusicPidModel.getMusicListModels().size() > audioIndex) {
                audioIndex = audioIndex;
                tempAudioPlaying = listMusicPidModel.getMusicListModels().get(audioIndex);
            } else {
                tempAudioPlaying = null;
            }
            initRecyclerView();
            if(isBebebookTab) {
                setBebePlayListEdit(editBebeFlag, bebeAudioIndex);
            } else {
                setPlayListEdit(editFlag, audioIndex);
            }
        }
    };

    /**
     * Bebe counterpart of onMediaChange, reading the bebe index from pref.
     */
    private final MediaPlayerUtil.onBebeMediaChange onBebeMediaChange = new MediaPlayerUtil.onBebeMediaChange() {
        @Override
        public void onBebeAudioChange() {
            bebeAudioIndex = pref.getBebeAudioIndex();
            bebeSearchPlayIndex = bebeAudioIndex;
            if(listBebeMusicModel != null && listBebeMusicModel.getBebeMusicListModels() != null && bebeAudioIndex >= 0 && listBebeMusicModel.getBebeMusicListModels().size() > bebeAudioIndex) {
                tempBebePlaying = listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex);
            } else {
                tempBebePlaying = null;
            }
            initRecyclerView();
            if(isBebebookTab) {
                setBebePlayListEdit(editBebeFlag, bebeAudioIndex);
            } else {
                setPlayListEdit(editFlag, audioIndex);
            }
        }
    };


    /**
     * Keeps row highlights and the 30300 ms watch in step with the player. On play it redraws the
     * bebe row, or for audio adopts the player's index into pref and the adapter and posts
     * mUpdateTimeTask once if the row is not playable. On pause it removes the task for a
     * non-playable audio row.
     */
    private final MediaPlayerUtil.onGetCurrentPlayingState onGetCurrentPlayingState = new MediaPlayerUtil.onGetCurrentPlayingState() {
        @Override
        public void onPlayState(int index) {
            if(mBebeBookSingleton.isPlayingBebeBook()) {
                if(bebePlayListAdapter != null) {
                    bebePlayListAdapter.notifyItemChanged(bebeAudioIndex);
                }
            } else {
                pref.setAudioIndex(index);
                audioIndex = index;
                playListAdapter.setAudioIndex(audioIndex);
                playListAdapter.notifyDataSetChanged();
                if(!isPlayable && !isHandleRun) {
                    isHandleRun = true;
                    handler.post(mUpdateTimeTask);
                }
            }
        }

        @Override
        public void onPauseState() {
            if(mBebeBookSingleton.isPlayingBebeBook()) {
                if(bebePlayListAdapter != null) {
                    bebePlayListAdapter.notifyItemChanged(bebeAudioIndex);
                }
            } else {
                if(!isPlayable) {
                    isHandleRun = false;
                    handler.removeCallbacks(mUpdateTimeTask);
                }

            }
        }
    };

    /**
     * Handles the duplicate popup. Dismissing re-enables the popup, clears both adapters'
     * fast-select flags and calls dismissDialog on the instance DdalgicongActivity.mContext holds.
     * Confirming reloads both lists and sends a START report for the current row of the popup's
     * type. If the player is playing, flag true makes the callback call the setter again with
     * selectPosition; otherwise playback starts directly.
     */
    private final PlayListDuplicatePopup.onDialogListenner onDuplicateListener = new PlayListDuplicatePopup.onDialogListenner() {
        @Override
        public void onDismissDialog() {
            mPlayListDuplicatePopup.setShowFlag(true);
            playListAdapter.setFastSelectFlag(false);
            bebePlayListAdapter.setFastSelectFlag(false);
            ((DdalgicongActivity)DdalgicongActivity.mContext).dismissDialog();
        }

        @Override
        public void onConfirm(String type) {

            listMusicPidModel = Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
            listBebeMusicModel = Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));

            if (type.equals("PRODUCT")) {
                if(mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.mediaPlayer.isPlaying()) {
                    if(mediaPlayerUtil.mediaPlayer != null) {
                        getProductPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), true, true, audioIndex, selectPosition, musicDuration);
                    } else {
                        getProductPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), true, true, audioIndex, selectPosition, musicDuration);
                    }
                } else {
                    if(mediaPlayerUtil.mediaPlayer != null) {
                        getProductPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), false, true, audioIndex, selectPosition, musicDuration);
                    } else {
                        getProductPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), false, true, audioIndex, selectPosition, musicDuration);
                    }
                }
            } else if (type.equals("STUDIO")) {
                if(mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.mediaPlayer.isPlaying()) {
                    getStudioPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), true, true, audioIndex, selectPosition, musicDuration);
                } else {
                    getStudioPid(listMusicPidModel.getMusicListModels().get(audioIndex).getStatus(), false, true, audioIndex, selectPosition, musicDuration);
                }
            } else if(type.equals("BEBEBOOK")) {
                if(mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.mediaPlayer.isPlaying()) {
                    getBebebookPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus(), true, true, bebeAudioIndex, selectPosition, musicDuration);
                } else {
                    getBebebookPid(listBebeMusicModel.getBebeMusicListModels().get(bebeAudioIndex).getStatus(), false, true, bebeAudioIndex, selectPosition, musicDuration);
                }
            }

            // The show flag is re-enabled once the report is sent, so later validations can show
            // the popup again.
            mPlayListDuplicatePopup.setShowFlag(true);
        }
    };

    /**
     * Polls every 100 ms while posted; for a non-playable audio row it pauses the player once the
     * position reaches 30300 ms. It reposts itself unconditionally, so only removeCallbacks stops
     * it.
     */
    private final Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlayable) {
                if(mediaPlayerUtil.mediaPlayer != null) {
                    if(mediaPlayerUtil.mediaPlayer.getCurrentPosition() >= 30300) {
                        if (!mBebeBookSingleton.isPlayingBebeBook()) {
                            mediaPlayerUtil.setOnMediaPause();
                        }
                    }
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Hides the soft keyboard on every touch while a view has focus, then dispatches the event
     * normally, so tapping the list closes the keyboard opened by the search box.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Public callback that ends a play selection. An empty result shows the error toast, and on
     * the audio tab a product row marked not playable gets a warning. If a selection asked for it,
     * the screen closes through openMainSlidingUp. Finally the duplicate flag and both adapters'
     * fast-select flags are cleared.
     */
    public void cdnResponse(String result) {
        if(result.equals("")) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }

        if(!isBebebookTab) {
            if (listMusicPidModel.getMusicListModels() != null && listMusicPidModel.getMusicListModels().size() > 0) {
                if (listMusicPidModel.getMusicListModels().size() > audioIndex) {
                    if (listMusicPidModel.getMusicListModels().get(audioIndex).getContentsType().equals("product")) {
                        if (listMusicPidModel.getMusicListModels().get(audioIndex).getPlayable().equals("N")) {
                            Utils.toastShowing(mCtx, getString(R.string.toast_message_audio_nor_valid_txt));
                        }
                    }
                }
            }
        }

        if(isOpenMainSlidingUp) {
            isOpenMainSlidingUp = false;
            openMainSlidingUp();
        }
        isDuplicate = false;
        playListAdapter.setFastSelectFlag(false);
        bebePlayListAdapter.setFastSelectFlag(false);
    }
}
