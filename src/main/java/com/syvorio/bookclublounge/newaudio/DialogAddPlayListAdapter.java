/*
 * Lists the user's groups in a dialog and lets the user choose one of them with its add button.
 * Each tap clears every item's select flag, sets the flag on the tapped item unless it was already
 * set, and tells the hosting DialogPlayListActivity through setAddPlayList whether something is
 * now chosen. onBindViewHolder colours each row from that flag, and getSelectInfo turns the flag
 * into the chosen group's id.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ItemAddAudioPlayListBinding;

import java.util.List;

public class DialogAddPlayListAdapter extends BaseListAdapter<GroupMyModel.ListVO, DialogAddPlayListAdapter.DialogAddPlayListHolder> {

    private Context mCtx;
    /**
     * Same list object given to the base adapter, so the select flags set here live on the
     * caller's items.
     */
    private List<GroupMyModel.ListVO> mList;

    public DialogAddPlayListAdapter(Context context, List<GroupMyModel.ListVO> list) {
        super(list);
        mCtx = context;
        mList = list;
    }

    @Override
    public DialogAddPlayListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_add_audio_play_list, viewGroup, false);

        return new DialogAddPlayListHolder(v);
    }

    @Override
    public void onBindViewHolder(DialogAddPlayListHolder holder, int position) {
        GroupMyModel.ListVO data = mList.get(position);

        holder.binding.titleAudioList.setText(data.getGroupName());

        // Selected rows get the tinted background and a filled add button; the else branch resets
        // every colour because recycled views keep the previous row's look.
        if(data.isSelect()){
            holder.binding.itemLayout.setBackgroundColor(mCtx.getResources().getColor(R.color.main_bottom_menu_bg_opacity5));
            holder.binding.titleAudioList.setTextColor(mCtx.getResources().getColor(R.color.main_bottom_menu_bg));
            holder.binding.btnAdd.setBackgroundResource(R.drawable.rectangle_list_solid_purple);
            holder.binding.btnAdd.setTextColor(mCtx.getResources().getColor(R.color.color_white));

        }else {
            holder.binding.itemLayout.setBackgroundColor(mCtx.getResources().getColor(R.color.color_white));
            holder.binding.titleAudioList.setTextColor(mCtx.getResources().getColor(R.color.play_list_txt));
            holder.binding.btnAdd.setBackgroundResource(R.drawable.rectangle_list_stroke_purple);
            holder.binding.btnAdd.setTextColor(mCtx.getResources().getColor(R.color.main_bottom_menu_bg));

        }
    }


    public class DialogAddPlayListHolder extends RecyclerView.ViewHolder  {

        ItemAddAudioPlayListBinding binding;

        public DialogAddPlayListHolder(View view) {
            super(view);

            binding = DataBindingUtil.bind(view);

            // The context is cast to DialogPlayListActivity, so the adapter works only inside that
            // activity.
            binding.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder no longer maps to an item, and a tap on it is
                    // ignored.
                    int index = getAdapterPosition();

                    if (index != RecyclerView.NO_POSITION) {
                        if(mList.get(index).isSelect()){
                            // Clearing first keeps a single choice: tapping the selected row
                            // leaves none chosen, and tapping another row moves the choice to it.
                            setListCheckClear();
                            mList.get(index).setSelect(false);
                            ((DialogPlayListActivity)mCtx).setAddPlayList(false);
                        }else {
                            setListCheckClear();
                            mList.get(index).setSelect(true);
                            ((DialogPlayListActivity)mCtx).setAddPlayList(true);
                        }
                    }
                }
            });
        }


    }

    private void setListCheckClear() {

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(false);
        }

    }

    /**
     * Returns the id of the last selected item as a string, or "" when nothing is selected.
     */
    public String getSelectInfo(){

        String getSelectId = "";

        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).isSelect()){
                getSelectId = String.valueOf(mList.get(i).getId());
            }
        }
        return getSelectId;
    }

}
