/*
 * Lets pager code reach each page's CardView, the page count and the base elevation.
 */
package com.syvorio.bookclublounge.adapter;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 5;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();

}
