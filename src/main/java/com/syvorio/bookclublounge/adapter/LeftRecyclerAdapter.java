/*
 * Feeds a RecyclerView whose position 0 is a header row and whose later positions are menu rows.
 * getItemViewType chooses the type from the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder hides the header's layout or logs the menu index. Menu rows report
 * taps through the onItemClickListener field, which setOnItemClickListener assigns and which may
 * stay null.
 */
package com.syvorio.bookclublounge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.R;

public class LeftRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    /**
     * Any value different from TYPE_HEADER serves here; both onCreateViewHolder and
     * getItemViewType compare against these two constants.
     */
    private static final int TYPE_MENU = 9999;

    private Context context;
    public OnItemClickListener onItemClickListener;

    public LeftRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.nav_header_act_main, parent, false);
            return new HeaderHolder(view);
        } else if (viewType == TYPE_MENU) {
            View view = inflater.inflate(R.layout.recycler_item_menu, parent, false);
            return new MenuViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's view type rather than its position.
        if (holder.getItemViewType() == TYPE_HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            // INVISIBLE keeps the header row's space while showing nothing, unlike GONE.
            headerHolder.headerLayout.setVisibility(View.INVISIBLE);

        } else {
            // The header takes position 0, so position-1 is the menu index: adapter position 3
            // logs 2.
            Logger.d("Item Position " + (position-1));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_MENU;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header_layout)
        RelativeLayout headerLayout;
        public HeaderHolder(View itemView) {
            super(itemView);
            // Fills headerLayout from R.id.header_layout inside itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutFooter)
        LinearLayout layoutFooter;
        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pairs a menu title with an int resource value.
     */
    public static class MenuContent{
        String title;
        int res;

        public MenuContent(String title, int res) {
            this.title = title;
            this.res = res;
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the row's layout position, with the header row counted.
         */
        void onItemClicked(int position);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MenuViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The holder is the row's own click listener, so a tap anywhere on the row reaches
            // onClick.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped while no listener is set.
            if(onItemClickListener != null){
                // The layout position counts the header, so the first menu row reports 1, not 0.
                int position = getLayoutPosition();
                onItemClickListener.onItemClicked(position);
            }

        }
    }

}
