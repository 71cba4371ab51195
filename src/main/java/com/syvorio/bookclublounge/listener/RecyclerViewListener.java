/*
 * Callback contract with two hooks, one taking any object and one taking a position.
 */
package com.syvorio.bookclublounge.listener;

public interface RecyclerViewListener {
    void showArrow(Object obj);
    void setMasterMembershipChanged(int position);
}
