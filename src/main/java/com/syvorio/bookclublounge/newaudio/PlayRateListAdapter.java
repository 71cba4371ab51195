/*
 * Lists playback-rate labels and marks at most one of them through the view's selected state. The
 * constructor builds a parallel list holding one boolean per label. setSelectedItem sets exactly
 * one entry true and rebinds, and bindView reads both lists at the same position.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.databinding.ItemPlayRateBinding;

import java.util.ArrayList;
import java.util.List;

public class PlayRateListAdapter extends BaseListAdapter<String, PlayRateListAdapter.PlayRateHolder> {
    private List<String> mList;
    private Context mCtx;
    /**
     * Has to stay the same length as mList, because bindView indexes both lists by the same
     * position; it is filled only once, in the constructor.
     */
    private ArrayList<Boolean> mSelectedList;

    public PlayRateListAdapter(Context mCtx, List<String> mList) {
        super(mList);
        this.mList = mList;
        this.mCtx = mCtx;

        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }

        for (String data : mList) {
            mSelectedList.add(false);
        }
    }

    @Override
    public PlayRateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_play_rate, viewGroup, false);
        PlayRateHolder holder = new PlayRateHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PlayRateHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindView(position);
    }

    public class PlayRateHolder extends RecyclerView.ViewHolder {

        ItemPlayRateBinding binding;
        public PlayRateHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void bindView(int position) {

            binding.tvRate.setText(mList.get(position));
            binding.tvRate.setSelected(mSelectedList.get(position));
        }
    }

    /**
     * For example, setSelectedItem(2) on four labels leaves [false, false, true, false]. A
     * position outside 0..size-1 throws IndexOutOfBoundsException after every flag has already
     * been cleared.
     */
    public void setSelectedItem(int selectedPosition) {
        for (int i = 0; i < mSelectedList.size(); i++) {
            mSelectedList.set(i, false);
        }

        mSelectedList.set(selectedPosition, true);
        notifyDataSetChanged();
    }
}
