/*
 * Drives a WalkerLayout from ViewPager scroll events. Each subclass supplies its own page index
 * and the layout, and only scrolling is acted on.
 */
package com.syvorio.bookclublounge.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

public abstract class WalkerFragment extends Fragment implements ViewPager.OnPageChangeListener {


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		WalkerLayout walkerLayout = this.getWalkerLayout();
		if (walkerLayout != null) {
			int pagePosition = this.getPagePosition();
			// With page 2 and offset 0.3, position 2 gives walk(0.7, Right) and position 1 gives
			// walk(0.3, Left).
			if (position >= pagePosition) {
				walkerLayout.walk(1 - positionOffset, WalkerLayout.Direction.Right);
			} else if (position < pagePosition) {
				walkerLayout.walk(positionOffset, WalkerLayout.Direction.Left);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	protected abstract int getPagePosition();

	protected abstract WalkerLayout getWalkerLayout();


}
