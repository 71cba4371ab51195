/*
 * An abstract list adapter that also tracks one selected position. Subclasses supply the row views
 * through getViewImpl. The adapter answers count, item and id from the list it was given.
 */
package com.syvorio.bookclublounge.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/*
  다이얼로그에서 항목을 선택하는 용도의 어탭터
*/

public abstract class ListDialogAdapter<T> extends BaseAdapter {
    protected LayoutInflater mInflator;
    protected Context mContext;
    protected ArrayList<T> mDataList;
    /**
     * -1 means no item is selected.
     */
    protected int mSelectedPosition = -1;

    /**
     * This constructor leaves the list and inflater unset, so a subclass using it must assign
     * mDataList before the adapter is queried, because getCount reads it directly.
     */
    public ListDialogAdapter() {}
    public ListDialogAdapter(Context context, ArrayList<T> data_list) {
        mContext = context;
        mInflator = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The caller's list itself is stored, so later changes to it appear once
        // notifyDataSetChanged runs.
        mDataList = data_list;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Redraws the rows so subclasses can show the new selection in getViewImpl.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // All row creation is passed on to the subclass through getViewImpl.
        return getViewImpl(position, converView, parent);
    }

    protected abstract View getViewImpl(int position, View convertView, ViewGroup parent);
}
