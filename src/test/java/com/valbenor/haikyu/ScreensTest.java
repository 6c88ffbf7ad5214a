/*
 * Checks the buttons of the level, result and how-to-play screens and the result screen's scoring
 * under Robolectric. result builds ResultActivity straight from preset GlobalData with an empty
 * trophy list. started reports where a click led: a component's short class name, a data URI, or
 * the shared text inside a chooser.
 */
package com.valbenor.haikyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageButton;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);

	static ResultActivity result(int level, int correct) {
		GlobalData.sLevel = level;
		GlobalData.sNumCorrect = correct;
		GlobalData.sGetPoint = correct * 10;
		Intent intent = new Intent().putExtra("TROPHYLIST", new ArrayList<String>());
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	static String started(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Sharing wraps its text in a chooser Intent, so the text is read from the inner Intent in
		// EXTRA_INTENT.
		if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
			return "chooser " + ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		}
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	// Review, share, trophies and how to play are on both screens.
	static void checkSharedButtons(Activity activity, int review, int share, int trophy, int description) {
		assertEquals("https://play.google.com/store/apps/details?id=com.valbenor.haikyu", started(activity, review));
		assertEquals("chooser https://play.google.com/store/apps/details?id=com.valbenor.haikyu #穴埋めクイズ", started(activity, share));
		assertEquals(".TrophyActivity", started(activity, trophy));
		assertEquals(".DescriptionActivity", started(activity, description));
	}

	@Test
	public void levelScreenButtons() {
		// Level 4 is left out because it starts locked; level4IsUnlockedByTheRewardVideo covers
		// it.
		int[] buttons = { R.id.select_level1, R.id.select_level2, R.id.select_level3, R.id.select_level5 };
		int[] levels = { 0, 1, 2, 4 };
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		for (int i = 0; i < buttons.length; i++) {
			// Values from an earlier game are planted before each click, to show that the button
			// zeroes them.
			GlobalData.sNumCorrect = 5;
			GlobalData.sArrayQuiz[9] = 3;
			assertEquals(".QuizActivity", started(select, buttons[i]));
			assertEquals(levels[i], GlobalData.sLevel);
			assertEquals(0, GlobalData.sNumCorrect);
			assertEquals(0, GlobalData.sArrayQuiz[9]);
		}
		checkSharedButtons(select, R.id.select_review, R.id.select_share, R.id.select_trophy, R.id.select_description);

		select.findViewById(R.id.select_wall).performClick();
		assertNull(shadowOf(select).getNextStartedActivity());
		select.findViewById(R.id.select_back).performClick();
		assertTrue(select.isFinishing());

		// A fresh instance is needed because the first is already finishing; the Back key closes
		// the level screen too.
		SelectActivity second = Robolectric.buildActivity(SelectActivity.class).setup().get();
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(second.isFinishing());
	}

	@Test
	public void rankingPostsOnlyAChangedScore() {
		pref.edit().putInt("SCORE", 1230).commit();
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		ShadowLog.clear();
		select.findViewById(R.id.select_rank).performClick();
		assertEquals(1230, pref.getInt("SAVED_SCORE", 0));
		// The first ScoreCenter line names the board with its count of scores.
		String board = ShadowLog.getLogsForTag("ScoreCenter").get(0).msg;
		assertTrue(ShadowLog.getLogsForTag("ScoreCenter").stream().anyMatch(log -> log.msg.endsWith(". 1230")));

		ResultActivity result = result(0, 0);
		ShadowLog.clear();
		result.findViewById(R.id.result_rank).performClick();
		// After a game worth no points that line is unchanged, so the result screen's ranking
		// button posted no second score.
		assertEquals(board, ShadowLog.getLogsForTag("ScoreCenter").get(0).msg);
	}

	@Test
	public void level4IsUnlockedByTheRewardVideo() {
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		ImageButton level4 = select.findViewById(R.id.select_level4);
		assertEquals(R.drawable.level4, shadowOf(level4.getDrawable()).getCreatedFromResId());

		// The first click opens a dialog. Declining leaves UL_LEVEL4 unset and starts nothing.
		// Accepting plays the reward video, stores the unlock, swaps the image to level4_change
		// and shows a toast.
		level4.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the main-looper work queued so far before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(select.getSharedPreferences("UNLOCK", Activity.MODE_PRIVATE).getBoolean("UL_LEVEL4", false));
		assertNull(shadowOf(select).getNextStartedActivity());

		level4.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(select.getSharedPreferences("UNLOCK", Activity.MODE_PRIVATE).getBoolean("UL_LEVEL4", false));
		assertEquals(R.drawable.level4_change, shadowOf(level4.getDrawable()).getCreatedFromResId());
		assertEquals("難易度「超上級」が解放されました！", ShadowToast.getTextOfLatestToast());

		assertEquals(".QuizActivity", started(select, R.id.select_level4));
		// Like the other buttons, level 4 sets sLevel one below its label.
		assertEquals(3, GlobalData.sLevel);
		// A new level screen reads the stored unlock and shows the unlocked image at once.
		SelectActivity again = Robolectric.buildActivity(SelectActivity.class).setup().get();
		assertEquals(R.drawable.level4_change, shadowOf(((ImageButton) again.findViewById(R.id.select_level4)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void resultShowsBonusAndHint() {
		pref.edit().putInt("SCORE", 80).commit();
		// Level index 1 with 8 right: 80 points plus a 100 bonus make 180. SCORE preset to 80, as
		// the quiz would have left it, shows that the total adds the bonus to the stored score.
		ResultActivity result = result(1, 8);
		assertEquals("100", QuizTest.text(result, R.id.score3));
		assertEquals("180", QuizTest.text(result, R.id.score4));
		assertEquals("180", QuizTest.text(result, R.id.totalscore));

		pref.edit().clear().commit();
		// Two right answers earn no bonus, and the trophy line shows the hint instead.
		result = result(0, 2);
		assertEquals("0", QuizTest.text(result, R.id.score3));
		assertEquals("8問以上正解でボーナスポイントをGETできます!!", QuizTest.text(result, R.id.trophytext));
	}

	@Test
	public void resultScreenButtons() {
		ActivityController<SelectActivity> select = Robolectric.buildActivity(SelectActivity.class).setup();
		// The level screen is paused and stopped, as when the result screen covers it, so it can
		// be restarted afterwards.
		select.pause().stop();
		ResultActivity result = result(0, 0);
		checkSharedButtons(result, R.id.result_review, R.id.result_share, R.id.result_trophy, R.id.result_description);
		// Back does not close the result screen; only again and end do.
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(result.isFinishing());
		result.findViewById(R.id.result_wall).performClick();
		assertNull(shadowOf(result).getNextStartedActivity());

		result.findViewById(R.id.result_again).performClick();
		assertTrue(result.isFinishing());
		// After again, the level screen comes back and stays open.
		select.restart().start().resume();
		assertFalse(select.get().isFinishing());

		select.pause().stop();
		result = result(0, 0);
		result.findViewById(R.id.result_end).performClick();
		assertTrue(result.isFinishing());
		// After end, restarting the level screen finishes it as well.
		select.restart();
		assertTrue(select.get().isFinishing());
	}

	@Test
	public void descriptionClosesWithItsButton() {
		DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class).setup().get();
		description.findViewById(R.id.description_back).performClick();
		assertTrue(description.isFinishing());
	}
}
