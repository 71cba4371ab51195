/*
 * Shows page bitmaps as a strip of thumbnails and frames the selected page in red, with every
 * other page in white. A single selected index, starting at 0, decides the highlight. A tap on a
 * thumbnail moves that index, tells the optional listener and redraws every row. setPageItem lets
 * the host move the highlight from outside, for example when the displayed page changes.
 */
package com.syvorio.bookclublounge.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.syvorio.bookclublounge.R;

import java.util.ArrayList;

public class PdfimageAdapter extends RecyclerView.Adapter<PdfimageAdapter.MyViewHolder> {
    private ArrayList<Bitmap> imageModelArrayList;
    private SparseBooleanArray mSelectedItems = new SparseBooleanArray(0);
    /**
     * Index of the highlighted page; starts at 0, so the first page is framed before any tap.
     */
    private int selectPosition = 0;
    private LayoutInflater inflater;
    private PdfimageAdapter.OnItemClickListener mListener = null;

    public PdfimageAdapter(Context ctx, ArrayList<Bitmap> imageModelArrayList){
        inflater = LayoutInflater.from(ctx);
        // The list is kept by reference, so bitmaps the caller adds or removes later show up only
        // after a notify.
        this.imageModelArrayList = imageModelArrayList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView iv;
        LinearLayout layout;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv = (ImageView) itemView.findViewById(R.id.iv);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);

        }

    }


    @Override
    public PdfimageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycler_item_pdf,parent,false);
        PdfimageAdapter.MyViewHolder holder = new PdfimageAdapter.MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(PdfimageAdapter.MyViewHolder holder, final int position) {
        holder.iv.setImageBitmap(imageModelArrayList.get(position));
        // Every bind sets the background in both branches, because recycled holders would
        // otherwise keep the red frame.
        if (selectPosition == position) {
            holder.layout.setBackgroundColor(0xFFFF0000);

        } else {
            holder.layout.setBackgroundColor(0xFFFFFFFF);
        }
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                selectPosition = position;
                if (mListener != null) {
                    mListener.onItemClick(v,position);
                }


                // Rebinds all rows so the old frame turns white and the new one turns red.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageModelArrayList.size();
    }



    /**
     * No range check is made; an index outside the list simply leaves no row framed.
     */
    public void setPageItem(int position){
        selectPosition = position;
        notifyDataSetChanged();
    }

}
