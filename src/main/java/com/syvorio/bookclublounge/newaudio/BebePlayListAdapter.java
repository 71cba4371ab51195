/*
 * Binds playlist rows and tracks which row shows the playing indicator, whether the list is in
 * edit mode or filtered by a search. Row clicks call into the hosting PlayListActivity: in edit
 * mode they toggle selection and ask the activity to collect selected items, and otherwise they
 * pass the full-list index to play. The more button opens an info dialog. Touching the sort handle
 * starts an ItemTouchHelper drag, and onItemMove only forwards the two positions to OnItemAction.
 * Play state is read from the shared MediaPlayerUtil instance at bind time, so rows change only
 * after a notify call.
 */
package com.syvorio.bookclublounge.newaudio;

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

// 재생 리스트
public class BebePlayListAdapter extends BaseListAdapter<BebeMusicListModel, BebePlayListAdapter.BebePlayListHolder> implements ItemMoveHelperAdapter {
    private Context mCtx;
    /**
     * This is the same list object given to the base class, so getItem and getItemCount see the
     * items that binding and the click handlers use.
     */
    private List<BebeMusicListModel> mList;

    boolean editFlag = false;     // 편집 체크
    boolean moveFlag = false;     // 리스트 이동상태여부
    boolean searchFlag;     // 리스트 검색 중인지 여부
    boolean fastSelectFlag = false;     // fastadapter 선택인지 아닌지
    /**
     * Updated by the constructor, setAudioIndex, setSelectFlag and row clicks, and read outside
     * search to pick the highlighted row.
     */
    int audioIndex;      // 플레이 중일때 인덱스 값
    int audioSearchPlayIndex;      // 검색한 리스트일때 플레이 중인 index 값 체크용
    /**
     * Entry i holds the full-playlist index of search row i. When it is empty, search clicks use
     * the row position directly.
     */
    private ArrayList<Integer> searchIndex;    // 검색중 저장된 index값 받아온다.

    /**
     * Must be set through setItemTouchHelper before any drag, because the sort handle and
     * long-press paths call startDrag on it directly.
     */
    private ItemTouchHelper mTouchHelper;             // 아이템 움직일때 - 손잡이쪽에 터치 리스너 거는 부분

    public interface OnItemAction {
        void onItemChangePosition(int pos1, int pos2);
    }

    private OnItemAction onItemAction;

    public void setOnItemAction(OnItemAction onItemAction) {
        this.onItemAction = onItemAction;
    }

    public void setItemTouchHelper(ItemTouchHelper i) {
        mTouchHelper = i;
    }


    /**
     * The search index list is kept by reference, so later changes the caller makes to it show up
     * in click handling.
     */
    public BebePlayListAdapter(Context mCtx, List<BebeMusicListModel> list, int audioplayindex, ArrayList<Integer> searchindex, boolean searchFlag, int audioSearchPlayIndex) {
        super(list);
        this.mCtx = mCtx;
        this.mList = list;
        this.audioIndex = audioplayindex;
        this.searchIndex = searchindex;
        this.searchFlag = searchFlag;
        this.audioSearchPlayIndex = audioSearchPlayIndex;
    }

    @Override
    public BebePlayListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_list, parent, false);
        return new BebePlayListHolder(view);
    }

    @Override
    public void onBindViewHolder(BebePlayListHolder holder, int position) {

        // Each row is filled in three layers: thumbnail and text first, then the edit-mode
        // controls, then the playing indicator, chosen from searchFlag and the shared player
        // state.
        BebeMusicListModel model = mList.get(position);
        if (model != null) {

            Utils.loadURLImageWithHolder(mCtx, model.getThumbnailUrl(), holder.binding.iconImg, mCtx.getDrawable(R.drawable.img_bebe_holder));
            holder.binding.itemTitel.setText(model.getTitle());
            holder.binding.itemInfo.setText(model.getGroupType());

            holder.binding.playingImage.setAnimation("icon_bebe_sound_wave.json");

            // In edit mode the sort handle replaces the more button and the duration, and
            // itemSelect is tinted when its model is selected.
            if (editFlag) {
                holder.binding.btnMore.setVisibility(View.GONE);
                holder.binding.btnSort.setVisibility(View.VISIBLE);
                holder.binding.totalPlayTimeLayout.setVisibility(View.GONE);    // timetxt

                if (model.isSelected()) {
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

            if (searchFlag) {   // 검색된 리스트
                // A row counts as current only while the player is playing or paused and the
                // shared player reports a bebe book track.
                if ((MediaPlayerUtil.mediaPlayerUtil.isPlaying || MediaPlayerUtil.mediaPlayerUtil.isPausing) && MediaPlayerUtil.mediaPlayerUtil.getIsPlayingBebeBook()) { // 플레이 중일때

                    // In search mode audioSearchPlayIndex picks the playing row. When the indices
                    // match, the equals check compares this row's model with itself.
                    if (audioSearchPlayIndex == position && mList.get(audioSearchPlayIndex).equals(model)) {
                        holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                        holder.binding.playingImage.setVisibility(View.VISIBLE);
                        if (MediaPlayerUtil.mediaPlayerUtil.isPlaying) {    // 플레이
                            holder.binding.playingImage.loop(true);
                            holder.binding.playingImage.playAnimation();
                        } else {    // 정지
                            holder.binding.playingImage.cancelAnimation();
                        }
                    } else {
                        holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                        holder.binding.playingImage.setVisibility(View.GONE);
                        holder.binding.playingImage.cancelAnimation();
                        holder.binding.totalPlayTimeTxt.setText(model.getDuration());
                    }
                } else {
                    // Here the player is idle or on another track. The first term needs both
                    // isPlaying and isPausing to be true. Otherwise the indicator depends only on
                    // audioIndex: for example, audioIndex 2 shows the stopped indicator on row 2
                    // and the duration on every other row.
                    if ((MediaPlayerUtil.mediaPlayerUtil.isPlaying && MediaPlayerUtil.mediaPlayerUtil.isPausing) || (audioIndex != position)) {

                        holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                        holder.binding.playingImage.setVisibility(View.GONE);
                    } else {
                        holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                        holder.binding.playingImage.setVisibility(View.VISIBLE);
                    }
                    holder.binding.playingImage.cancelAnimation();
                    holder.binding.totalPlayTimeTxt.setText(model.getDuration());
                }
            } else {
                if ((MediaPlayerUtil.mediaPlayerUtil.isPlaying || MediaPlayerUtil.mediaPlayerUtil.isPausing) && MediaPlayerUtil.mediaPlayerUtil.getIsPlayingBebeBook()) { // 플레이 중일때


                    // Outside search, audioIndex alone picks the playing row. Its animation loops
                    // while playing and stops while paused.
                    if (audioIndex == position) {
                        holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                        holder.binding.playingImage.setVisibility(View.VISIBLE);
                        if (MediaPlayerUtil.mediaPlayerUtil.isPlaying) {    // 플레이
                            holder.binding.playingImage.loop(true);
                            holder.binding.playingImage.playAnimation();
                        } else {    // 정지
                            holder.binding.playingImage.cancelAnimation();
                        }
                        // In edit mode the selection tint goes on itemSelect. Outside edit mode
                        // the whole row view gets the highlight color instead.
                        if (editFlag && model.isSelected()) {
                            holder.binding.itemSelect.setBackgroundColor(mCtx.getResources().getColor(R.color.play_list_item_select_txt));
                        } else {
                            if (editFlag) {
                                holder.binding.itemSelect.setBackgroundColor(mCtx.getResources().getColor(R.color.color_white));
                            } else {
                                holder.itemView.setBackgroundColor(mCtx.getResources().getColor(R.color.main_bottom_menu__bebe_bg_opacity5));
                            }
                        }
                    } else {
                        holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                        holder.binding.playingImage.setVisibility(View.GONE);
                        holder.binding.playingImage.cancelAnimation();
                        holder.binding.totalPlayTimeTxt.setText(model.getDuration());
                    }
                } else {
                    // The same rule as in the search branch: the stopped indicator shows only on
                    // row audioIndex unless both player flags are true.
                    if ((MediaPlayerUtil.mediaPlayerUtil.isPlaying && MediaPlayerUtil.mediaPlayerUtil.isPausing) || (audioIndex != position)) {

                        holder.binding.totalPlayTimeTxt.setVisibility(View.VISIBLE);
                        holder.binding.playingImage.setVisibility(View.GONE);
                    } else {

                        holder.binding.totalPlayTimeTxt.setVisibility(View.GONE);
                        holder.binding.playingImage.setVisibility(View.VISIBLE);
                    }
                    holder.binding.playingImage.cancelAnimation();
                    holder.binding.totalPlayTimeTxt.setText(model.getDuration());
                }
            }
        }
    }


    /**
     * The positions come from the drag callback. Nothing in mList moves here, so the data changes
     * only if the listener reorders it.
     */
    @Override
    public void onItemMove(int i, int j) {
        if (onItemAction != null) {
            onItemAction.onItemChangePosition(i, j);
        }

    }

    public boolean getMoveState() {
        return moveFlag;
    }

    @Override
    public void setMoveState(boolean moveState) {
        moveFlag = moveState;
    }

    /**
     * Clears the selected flag on every model and rebinds all rows. A null list is left untouched
     * and no refresh happens.
     */
    public void setSelectClear() {
        if (mList != null) {
            for (BebeMusicListModel item : mList) {
                item.setSelected(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Changes edit mode and the playing row together, then rebinds all rows so handles and tints
     * update.
     */
    public void setSelectFlag(boolean flag, int playindex) {   // 편집 여부
        editFlag = flag;
        audioIndex = playindex;
        notifyDataSetChanged();
    }

    /**
     * This does not refresh the rows, so the change shows only after a later notify, for example
     * through setAudioIndex.
     */
    public void setSearchFlag(boolean flag, int searchIndex) {
        searchFlag = flag;
        audioSearchPlayIndex = searchIndex;
    }

    /**
     * Sets the normal and search playing indices to the same value, so in search mode the value
     * must be a search-row position.
     */
    public void setAudioIndex(int index) {
        audioIndex = index;
        audioSearchPlayIndex = index;
        notifyDataSetChanged();
    }


    /**
     * When true, plain row clicks outside edit mode do nothing.
     */
    public void setFastSelectFlag(boolean flag) {
        fastSelectFlag = flag;
    }

    /**
     * Each holder keeps its data binding and wires its row click, more button and sort handle
     * listeners once, when it is created. The listeners read adapter fields at click time, not at
     * bind time.
     */
    public class BebePlayListHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, GestureDetector.OnGestureListener {

        ItemAudioListBinding binding;
        GestureDetector mGestureDetector;

        public BebePlayListHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            // The detector sends gestures to this holder's callbacks only for events passed to it
            // through onTouch.
            mGestureDetector = new GestureDetector(itemView.getContext(), this);

            // 아이템 선택
            binding.itemSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // laid out, so such clicks are ignored.
                    final int pos = getAdapterPosition();

                    if (pos != RecyclerView.NO_POSITION) {

                        if (editFlag) {
                            BebeMusicListModel model = mList.get(pos);

                            // Toggles the model's selected flag. The activity then collects the
                            // selected items, and every row is rebound.
                            if (model.isSelected()) {
                                model.setSelected(false);
                            } else {
                                model.setSelected(true);
                            }
                            ((PlayListActivity) mCtx).getBebeSelectDeleteItem();
                            notifyDataSetChanged();
                        } else { // 편집 상태 아닐때
                            if (!fastSelectFlag) {     // fastadapter 에서 넘어온 페이지가 아닌 경우에만
                                if (searchFlag) {   // 검색된 리스트에서

                                    // The loop looks for entry pos in searchIndex, so for an
                                    // in-range pos it acts like searchIndex.get(pos). For example,
                                    // with searchIndex [4, 9, 12], a tap on row 1 tells the
                                    // activity to play index 9 and marks row 1. If pos is past the
                                    // end, nothing is set. With no stored indices, the row
                                    // position itself is sent.
                                    if (searchIndex.size() > 0) { // 검색중 플레이 리스트 전체에서 클릭된 index가 검색된 리스트 어떤 index에 해당하는 지 찾기 위한 작업
                                        for (int i = 0; i < searchIndex.size(); i++) {
                                            if (i == pos) {
                                                ((PlayListActivity) mCtx).setBebeAudioIndex(searchIndex.get(i));  // 선택된 값이 있을때 검색된 리스트 현재 진행중인 index값
                                                audioIndex = pos;   // 검색된 리스트 플레이 리스트 진행중인 표시의 index값
                                                audioSearchPlayIndex = pos;
                                            }
                                        }
                                    } else {
                                        ((PlayListActivity) mCtx).setBebeAudioIndex(pos);
                                        audioIndex = pos;
                                        audioSearchPlayIndex = pos;
                                    }

                                } else {            // 검색되지 않은 원래 플레이 리스트일때
                                    ((PlayListActivity) mCtx).setBebeAudioIndex(pos);
                                    audioIndex = pos;
                                    audioSearchPlayIndex = pos;
                                }
                                // Rebinds every row so the playing indicator moves to the tapped
                                // row.
                                notifyDataSetChanged();
                            }

                        }
                    }
                }
            });

            // 아이템 더보기 버튼
            binding.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int pos = getAdapterPosition();

                    // The activity receives both the model and its row position.
                    if (pos != RecyclerView.NO_POSITION) {

                        ((PlayListActivity) mCtx).openBebePlayInfoDialog(getItem(pos), pos);
                    }
                }
            });

            // 아이템 정렬 버튼 ( 편집 상태일때만 )
            binding.btnSort.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    // Any touch on the handle, even a tap, sets the move state and starts a drag.
                    // mTouchHelper must be set through setItemTouchHelper first, or this throws.
                    // Returning false leaves the event to the view as well.
                    moveFlag = true;
                    mTouchHelper.startDrag(BebePlayListHolder.this);
                    return false;
                }
            });


        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {

            return false;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

            return false;
        }

        /**
         * A long press replaces the more button's click listener. After that, tapping more starts
         * a drag instead of opening the info dialog, and this holds for the holder's whole life,
         * across rebinds.
         */
        @Override
        public void onLongPress(MotionEvent motionEvent) {

            binding.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mTouchHelper.startDrag(BebePlayListHolder.this);

                }
            });
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {


            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {

            return true;
        }

        /**
         * Passes every event to the gesture detector and returns true, so the event is consumed
         * here.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            mGestureDetector.onTouchEvent(event);
            return true;
        }
    }
}
