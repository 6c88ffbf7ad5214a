/*
 * Opens the trophy screen from the level screen and checks both what its lists show for stored
 * flags and which trophies opening it awards from them.
 */
package com.valbenor.haikyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrophyTest {

	final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);

	static TrophyActivity open() {
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		select.findViewById(R.id.select_trophy).performClick();
		return Robolectric.buildActivity(TrophyActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
	}

	static int image(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row, and the image's resource id
		// tells won from not won.
		View row = list.getAdapter().getView(position, null, list);
		return shadowOf(((ImageView) row.findViewById(R.id.trophyimage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pagesShowEachTrophyAsStored() {
		pref.edit().putBoolean("TROPHY1003", true).putBoolean("TROPHY4041", true).commit();
		TrophyActivity trophy = open();
		ListView list1 = trophy.findViewById(R.id.list1);
		// There are 41 rows, so the list runs past 040 to 041. Row 2 is TOTAL_CORRECT's 20 and
		// reads TROPHY1003.
		assertEquals(41, list1.getAdapter().getCount());
		View row = list1.getAdapter().getView(2, null, list1);
		assertEquals("合計で20問正解", ((TextView) row.findViewById(R.id.trophyname)).getText().toString());
		assertEquals(R.drawable.trophy_get, image(list1, 2));
		assertEquals(R.drawable.trophy_none, image(list1, 3));

		((ViewPager) trophy.findViewById(R.id.pager)).setCurrentItem(3);
		// The pager builds page 4 and its list4 only once the looper runs after the page change.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list4 = trophy.findViewById(R.id.list4);
		// Row 40 reads TROPHY4041.
		assertEquals(R.drawable.trophy_get, image(list4, 40));
		assertEquals(R.drawable.trophy_none, image(list4, 2));

		trophy.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(trophy.isFinishing());
	}

	@Test
	public void openingAwardsWhatTheStoredFlagsMeet() {
		SharedPreferences.Editor editor = pref.edit().putInt("SCORE", 250);
		// TROPHY1001 to 1040 are all stored, but groups 2 to 4 have only 040, alongside SCORE 250.
		for (int i = 1; i <= 40; i++) editor.putBoolean("TROPHY1" + String.format("%1$03d", i), true);
		for (int g = 2; g <= 4; g++) editor.putBoolean("TROPHY" + g + "040", true);
		editor.commit();
		TrophyActivity trophy = open();
		trophy.findViewById(R.id.trophy_back).performClick();
		assertTrue(trophy.isFinishing());

		// From these flags and SCORE 250, opening awarded 1041 but not 2041, 5028 but not 5029,
		// and 5004 but not 5005.
		assertTrue(pref.getBoolean("TROPHY1041", false));
		assertFalse(pref.getBoolean("TROPHY2041", false));
		assertTrue(pref.getBoolean("TROPHY5028", false));
		assertFalse(pref.getBoolean("TROPHY5029", false));
		assertTrue(pref.getBoolean("TROPHY5004", false));
		assertFalse(pref.getBoolean("TROPHY5005", false));

		pref.edit().putBoolean("TROPHY2041", true).putBoolean("TROPHY3041", true).putBoolean("TROPHY4041", true).commit();
		// With 041 stored in all four groups, the next opening adds 5029.
		open();
		assertTrue(pref.getBoolean("TROPHY5029", false));
	}
}
