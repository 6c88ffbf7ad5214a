/*
 * Builds a new fragment each time the pager asks for a position; FragmentStatePagerAdapter keeps
 * only the saved state of pages out of view, so a page's fragment may be built again.
 */
package com.valbenor.haikyu;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The four trophy pages of TrophyActivity, levels 1 to 4 in order.
 */
public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

	public MyFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new TrophyActivity1();
			case 1:
				return new TrophyActivity2();
			case 2:
				return new TrophyActivity3();
			// Position 3 lands here; getCount keeps the pager from asking for more.
			default:
				return new TrophyActivity4();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
