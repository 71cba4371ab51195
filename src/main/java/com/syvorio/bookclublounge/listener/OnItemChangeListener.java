/*
 * Callback contract that reports a change at one item position.
 */
package com.syvorio.bookclublounge.listener;

public interface OnItemChangeListener {
    void onItemChanged(int position);
}
