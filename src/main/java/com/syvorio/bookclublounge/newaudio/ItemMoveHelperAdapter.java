/*
 * Declares a contract for adapters that move an item from one position to another and keep a flag
 * telling whether a move is under way.
 */
package com.syvorio.bookclublounge.newaudio;

public interface ItemMoveHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);

    void setMoveState(boolean status);

    boolean getMoveState();

}
