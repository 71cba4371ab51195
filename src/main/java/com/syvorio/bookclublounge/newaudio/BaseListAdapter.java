/*
 * Generic RecyclerView adapter base that keeps a list reference. It reports a count of zero for a
 * null list, and getItem returns null for a null list or for an index at or past the end. Its view
 * holder creation returns null and its binding does nothing, so subclasses override both.
 */
package com.syvorio.bookclublounge.newaudio;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mList;

    public BaseListAdapter(List<T> list){
        this.mList = list;
    }

    public T getItem(int i) {
        List<T> list = this.mList;
        if (list == null || list.size() <= i) {
            return null;
        }
        return this.mList.get(i);
    }

    /**
     * Builds a new formatter on every call and formats as year.month.day with dot separators.
     */
    public static String dateChange(Date date) {
        Date time = date;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return simpleDateFormat.format(time);
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }
}
