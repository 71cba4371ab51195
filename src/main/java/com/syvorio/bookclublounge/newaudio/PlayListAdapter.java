/*
 * Binds playlist rows from a shared list of MusicListPidModel items and turns taps into calls on
 * the hosting PlayListActivity. Each bind reads the adapter's flags (editFlag, searchFlag) and the
 * player state in MediaPlayerUtil.mediaPlayerUtil. From these it picks which row shows the
 * sound-wave animation, which rows show their duration, which rows collapse to zero height under a
 * search filter, and the selection colours in edit mode. A row tap either toggles selection (edit
 * mode) or passes an index to the activity for playback. The sort handle starts an ItemTouchHelper
 * drag, and onItemMove forwards the move to OnItemAction.
 */
package com.syvorio.bookclublounge.newaudio;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ItemAudioListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemMoveHelperAdapter, so a touch helper can read and set moveFlag through
 * getMoveState and setMoveState and can report drags through onItemMove.
 */
public class PlayListAdapter extends BaseListAdapter<MusicListPidModel, PlayListAdapter.PlayListHolder> implements ItemMoveHelperAdapter {

    /**
     * Same list handed to the base class. Rows are read from it by position, and selection is
     * toggled on its items in place, so the caller's list sees every isSelect change.
     */
    private List<MusicListPidModel> mList;
    private Context mCtx;
    /**
     * Position of the row treated as the current track; a bind gives only the row at this position
     * the wave image. Row taps, setSelectFlag and setAudioIndex update it.
     */
    int audioIndex;
    /**
     * Kept in step with audioIndex by row taps and setAudioIndex, and set on its own by
     * setSearchFlag.
     */
    int audioSearchPlayIndex;
    /**
     * True while the list is in edit mode. Rows then show the sort handle instead of the more
     * button, and taps toggle selection instead of starting playback.
     */
    boolean editFlag = false;
    /**
     * Set true as soon as the sort handle is touched; the touch helper reads it through
     * getMoveState and resets it through setMoveState.
     */
    boolean moveFlag = false;
    /**
     * When true, rows whose lowercased title does not contain textChange are shrunk to height 0
     * rather than removed, so adapter positions still equal full-list positions.
     */
    boolean searchFlag = false;
    private ItemTouchHelper mTouchHelper;
    private MediaPlayerUtil mediaPlayerUtil;
    private OnItemAction onItemAction;
    /**
     * While true, taps outside edit mode do nothing; it is read at tap time, so a change applies
     * without a rebind.
     */
    boolean fastSelectFlag = false;
    private Activity activity;
    /**
     * Full-list positions of the rows that match the current search; only the row tap handler
     * reads it.
     */
    private ArrayList<Integer> searchIndex;
    /**
     * Compared with contains against each lowercased title, while this text is used as given. An
     * empty string is contained in every title, so every row matches.
     */
    String textChange = "";

    public void setOnItemAction(OnItemAction action) {
        onItemAction = action;
    }

    public void setItemTouchHelper(ItemTouchHelper touchHelper) {
        mTouchHelper = touchHelper;
    }


    /**
     * Keeps the caller's list and searchIndex by reference. The click handlers cast mCtx to
     * PlayListActivity, so the context passed here has to be that activity.
     */
    public PlayListAdapter(Context mCtx, List<MusicListPidModel> mList, int audioIndex, ArrayList<Integer> searchIndex, boolean searchFlag, int audioSearchPlayIndex, Activity activity,String textChange) {
        super(mList);
        this.mCtx = mCtx;
        this.mList = mList;
        this.audioIndex = audioIndex;
        this.searchIndex = searchIndex;
        this.searchFlag = searchFlag;
        this.audioSearchPlayIndex = audioSearchPlayIndex;
        mediaPlayerUtil = MediaPlayerUtil.getInstance();
        this.activity=activity;
        this.textChange = textChange;

    }

    @Override
    public PlayListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_audio_list, viewGroup, false);
        PlayListHolder holder = new PlayListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlayListHolder holder, int position) {
        // When the item is null, all binding is skipped, and a recycled holder keeps whatever it
        // showed for its previous row.
        MusicListPidModel data = mList.get(position);

        if (data != null) {
            Utils.loadURLImageWithHolder(mCtx, data.getThumbnail(), holder.binding.iconImg, mCtx.getDrawable(R.drawable.img_strawberry_holder));
            holder.binding.itemTitel.setText(data.getTitle());
            holder.binding.itemInfo.setText(data.getGroupName());
            holder.binding.playingImage.setAnimation("icon_sound_wave.json");

            // In edit mode the background shows the selection state. Outside edit mode the
            // background is reset to white, which also clears a selection colour left on a
            // recycled holder.
            if (editFlag) {
                holder.binding.btnMore.setVisibility(View.GONE);
                holder.binding.btnSort.setVisibility(View.VISIBLE);
                holder.binding.totalPlayTimeLayout.setVisibility(View.GONE);
                if (data.isSelect()) {
                    holder.binding.itemSelect.setBackgroundColor(mCtx.getResources().getColor(R.color.play_list_item_select_txt));
                } else {
                    holder.binding.itemSelect.setBackgroundColor(mCtx.getResources().getColor(R.color.color_white));
                }

            } else {
                holder.binding.btnMore.setVisibility(View.VISIBLE);
                holder.binding.btnSort.setVisibility(View.GONE);
                holder.binding.totalPlayTimeLayout.setVisibility(View.VISIBLE);
                holder.binding.itemSelect.setBackgroundColor(mCtx.getResources().getColor(R.color.color_white));

            }



            // Rows that fail the filter get height 0 instead of being removed. For example, with
            // textChange "ab" the title "Abc" lowercases to "abc", matches and gets height 70,
            // while "Xyz" gets height 0.
            if (searchFlag == true){

                // The player counts as active when it is playing or paused and
                // getIsPlayingBebeBook() is false; only in that case can the current row animate.
                if ((MediaPlayerUtil.mediaPlayerUtil.isPlaying || MediaPlayerUtil.mediaPlayerUtil.isPausing) && !MediaPlayerUtil.mediaPlayerUtil.getIsPlayingBebeBook() ) {

                    // 플레이리스트 리스트에서 보여주는 컨텐츠가 재생중일 경우

                    if (data.getTitle().toLowerCase().contains(textChange)) {
                        // Only the row at audioIndex swaps its duration for the wave image, which
                        // loops while playing and stays still while paused.
                        if (audioIndex ==position){
                            holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                            holder.binding.playingImage.setVisibility(View.VISIBLE);

                            if (MediaPlayerUtil.mediaPlayerUtil.isPlaying) {
                                holder.binding.playingImage.loop(true);
                                holder.binding.playingImage.playAnimation();
                            } else {
                                holder.binding.playingImage.cancelAnimation();
                            }
                        }else {
                            holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                            holder.binding.playingImage.setVisibility(View.GONE);
                            holder.binding.playingImage.cancelAnimation();
                            // The duration is parsed as an integer once spaces are removed, so "
                            // 125 " becomes 125. A non-numeric duration throws
                            // NumberFormatException during the bind.
                            holder.binding.totalPlayTimeTxt.setText(Utils.stringForTime(Integer.parseInt(data.getDuration().replace(" ", "")), false));
                        }

                        Utils.setHeightForView(activity, holder.binding.itemSelect, 70);
                        holder.binding.itemSelect.requestLayout();

                    } else {
                        Utils.setHeightForView(activity, holder.binding.itemSelect, 0);
                        holder.binding.itemSelect.requestLayout();
                    }

                } else {
                    if (data.getTitle().toLowerCase().contains(textChange)) {
                        // Idle player: the row at audioIndex shows the still wave image unless
                        // isPlaying and isPausing are both set. Every other row shows its
                        // duration.
                        if ((MediaPlayerUtil.mediaPlayerUtil.isPlaying && MediaPlayerUtil.mediaPlayerUtil.isPausing) || audioIndex != position) {
                            holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                            holder.binding.playingImage.setVisibility(View.GONE);
                        } else {
                            holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                            holder.binding.playingImage.setVisibility(View.VISIBLE);
                        }

                        Utils.setHeightForView(activity, holder.binding.itemSelect, 70);
                        holder.binding.itemSelect.requestLayout();
                    }else {

                        Utils.setHeightForView(activity, holder.binding.itemSelect, 0);
                        holder.binding.itemSelect.requestLayout();
                    }
                    // Runs for every row in this branch, so no animation runs while the player is
                    // idle, and the duration text is set even on a row where it is hidden.
                    holder.binding.playingImage.cancelAnimation();
                    holder.binding.totalPlayTimeTxt.setText(Utils.stringForTime(Integer.parseInt(data.getDuration().replace(" ", "")), false));
                }

            }else {
                //검색아닌 경우에는 전체리스트 다보여줌
                Utils.setHeightForView(activity, holder.binding.itemSelect, 70);
                holder.binding.itemSelect.requestLayout();
                // Treated as idle when the player is neither playing nor paused, or when
                // getIsPlayingBebeBook() is true. The layout matches the search idle branch, but
                // every row keeps full height.
                if ((!MediaPlayerUtil.mediaPlayerUtil.isPlaying && !MediaPlayerUtil.mediaPlayerUtil.isPausing) || MediaPlayerUtil.mediaPlayerUtil.getIsPlayingBebeBook() ) {

                    if ((MediaPlayerUtil.mediaPlayerUtil.isPlaying && MediaPlayerUtil.mediaPlayerUtil.isPausing) || audioIndex !=position) {
                        holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                        holder.binding.playingImage.setVisibility(View.GONE);

                    } else{
                        holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                        holder.binding.playingImage.setVisibility(View.VISIBLE);
                    }
                    holder.binding.playingImage.cancelAnimation();
                    String time = data.getDuration().replace(" ", "");
                    holder.binding.totalPlayTimeTxt.setText(Utils.stringForTime(Integer.parseInt(time), false));

                } else {
                    if (audioIndex == position) { //재생중일 경우 true
                        holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                        holder.binding.playingImage.setVisibility(View.VISIBLE);

                        if (MediaPlayerUtil.mediaPlayerUtil.isPlaying) {
                            holder.binding.playingImage.loop(true);
                            holder.binding.playingImage.playAnimation();
                        } else {
                            holder.binding.playingImage.cancelAnimation();
                        }

                        // Edit mode colours itemSelect as above. Outside edit mode, the current
                        // row's whole itemView, not itemSelect, gets the highlight colour.
                        if (editFlag && data.isSelect()) {
                            holder.binding.itemSelect.setBackgroundColor(mCtx.getResources().getColor(R.color.play_list_item_select_txt));
                        } else if (editFlag) {
                            holder.binding.itemSelect.setBackgroundColor(mCtx.getResources().getColor(R.color.color_white));
                        } else {
                            holder.itemView.setBackgroundColor(mCtx.getResources().getColor(R.color.main_bottom_menu_bg_opacity5));
                        }
                    } else {
                        holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                        holder.binding.playingImage.setVisibility(View.GONE);
                        holder.binding.playingImage.cancelAnimation();

                        String time = data.getDuration().replace(" ", "");
                        holder.binding.totalPlayTimeTxt.setText(Utils.stringForTime(Integer.parseInt(time), false));

                    }
                }

            }


        }


    }

    /**
     * Only forwards the drag positions to the listener; mList is not reordered here and no notify
     * is sent.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (onItemAction != null)
            onItemAction.onItemChangePosition(fromPosition, toPosition);
    }


    /**
     * onTouch hands each event to mGestureDetector, which calls back into the gesture methods of
     * this holder.
     */
    public class PlayListHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, GestureDetector.OnGestureListener {
        ItemAudioListBinding binding;
        GestureDetector mGestureDetector;

        public PlayListHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            mGestureDetector = new GestureDetector(itemView.getContext(), this);
            binding.itemSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // before a pending layout runs; a tap at that moment is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {

                        // Toggles isSelect on the shared item, has the activity refresh its delete
                        // selection, then rebinds every row so the colours follow.
                        if (editFlag) {

                            MusicListPidModel data = mList.get(position);
                            if (data.isSelect()) {
                                data.setSelect(false);

                            } else {
                                data.setSelect(true);

                            }

                            ((PlayListActivity) mCtx).getSelectDeleteItem();
                            notifyDataSetChanged();
                        } else {
                            if (!fastSelectFlag) {

                                if (searchFlag){
                                    if (searchIndex.size() > 0) {
                                        // During a search, searchIndex holds the full-list
                                        // positions of the matching rows. For example, with
                                        // searchIndex [4, 9], a tap on position 9 plays index 9
                                        // and audioIndex becomes 9. A position not in searchIndex
                                        // does nothing.
                                        for (int i = 0; i < (int) searchIndex.size(); i++) {
                                            // searchIndex.get(i) is an Integer compared with ==
                                            // against an int, so it is unboxed and the values are
                                            // compared.
                                            if (searchIndex.get(i) == position) {
                                                ((PlayListActivity) mCtx).setAudioIndex(searchIndex.get(i));
                                                audioIndex = position;
                                                audioSearchPlayIndex = position;
                                            }
                                        }
                                    }else {
                                        ((PlayListActivity) mCtx).setAudioIndex(position);
                                        // With an empty searchIndex, the tapped position is used
                                        // directly, the same as when no search is active.
                                        audioIndex = position;
                                        audioSearchPlayIndex = position;
                                    }

                                }else {
                                    ((PlayListActivity) mCtx).setAudioIndex(position);
                                    audioIndex = position;
                                    audioSearchPlayIndex = position;

                                }
                            }
                        }
                    }
                }
            });

            binding.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Opens the activity's info dialog with this row's item and position.
                    if (position != RecyclerView.NO_POSITION)
                        ((PlayListActivity) mCtx).openPlayInfoDialog(getItem(position), position);
                }
            });

            // Touching the sort handle starts a drag at once. setItemTouchHelper must be called
            // first, or mTouchHelper is null. Returning false leaves the event to the view as
            // well.
            binding.btnSort.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    moveFlag = true;
                    mTouchHelper.startDrag(PlayListHolder.this);
                    return false;
                }
            });

        }

        /**
         * Returns false, so the detector does not claim the gesture from its first touch.
         */
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return true;
        }

        /**
         * Replaces the more button's click listener with one that starts a drag. From then on,
         * taps on btnMore in this holder drag the row instead of opening the info dialog, since
         * only the constructor sets the original listener.
         */
        @Override
        public void onLongPress(MotionEvent motionEvent) {
            binding.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTouchHelper.startDrag(PlayListHolder.this);
                }
            });

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        /**
         * Consumes every event after passing it to the gesture detector, so the view this listener
         * is set on never handles the touch itself.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            mGestureDetector.onTouchEvent(motionEvent);
            return true;
        }

    }

    /**
     * Clears isSelect on every item and rebinds; on an empty list it only triggers the rebind.
     */
    public void setSelectClear() {
        for (int i = 0; i < mList.size(); i++) {
            MusicListPidModel data = mList.get(i);
            data.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public interface OnItemAction {
        void onItemChangePosition(int fromPosition, int toPosition);
    }

    @Override
    public boolean getMoveState() {
        return moveFlag;
    }

    @Override
    public void setMoveState(boolean b) {
        moveFlag = b;
    }

    /**
     * Switches edit mode and sets the current row together, then rebinds every row, since edit
     * mode changes each row's buttons.
     */
    public void setSelectFlag(boolean flag, int selectPosition) {
        editFlag = flag;
        audioIndex = selectPosition;
        notifyDataSetChanged();

    }

    /**
     * Sends no notify, so rows keep their filtered or full heights until something else triggers a
     * rebind.
     */
    public void setSearchFlag(boolean flag, int selectPosition) {
        searchFlag = flag;
        audioSearchPlayIndex = selectPosition;

    }

    /**
     * Sends no notify either; the highlighted row moves only on the next rebind.
     */
    public void setAudioIndex(int audioIndex){
        this.audioIndex = audioIndex;
        this.audioSearchPlayIndex = audioIndex;

    }

    public void setFastSelectFlag(boolean flag) {
        fastSelectFlag = flag;

    }


}
