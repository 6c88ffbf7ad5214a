/*
 * Plays whole games through the real screens under Robolectric. start taps a level button on
 * SelectActivity, which zeroes GlobalData's counts as ScreensTest shows, and opens the
 * QuizActivity it started. answer advances the main looper clock before tapping. Each test begins
 * with empty preferences, so counts and trophies start from nothing unless preset.
 */
package com.valbenor.haikyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	final SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);

	// Taps a level button on the launcher screen and opens the quiz it starts.
	static QuizActivity start(int button) {
		SelectActivity select = Robolectric.buildActivity(SelectActivity.class).setup().get();
		select.findViewById(button).performClick();
		return Robolectric.buildActivity(QuizActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
	}

	// Waits the given seconds after the question appeared, then taps the right or a wrong choice.
	static void answer(QuizActivity quiz, int seconds, boolean right) {
		// With the paused looper, idleFor moves SystemClock forward too, so uptimeMillis in
		// checkTrophy sees these seconds as answer time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		for (int id : QuizActivity.CHOICE) {
			Button button = quiz.findViewById(id);
			if (button.getText().toString().equals(quiz.quiz[1]) == right) {
				button.performClick();
				return;
			}
		}
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void wholeGameFromLevelButtonToResult() {
		QuizActivity quiz = start(R.id.select_level1);
		assertEquals("第1問（全10問）", text(quiz, R.id.quiznumber));
		// Seven right answers, then three wrong, each at 0 seconds, so every right answer falls in
		// window 0.
		for (int i = 0; i < 10; i++) answer(quiz, 0, i < 7);

		assertEquals(10, Arrays.stream(GlobalData.sArrayQuiz).filter(n -> n > 0).distinct().count());
		assertEquals(7, GlobalData.sNumCorrect);
		assertEquals(70, GlobalData.sGetPoint);
		assertEquals(70, pref.getInt("SCORE", 0));
		assertTrue(quiz.isFinishing());
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		// The third right answer gives 1025 (three in window 0). The fifth gives 1001 (five in
		// all), 1014 (five in a row) and 1030 (five in window 0), in checkTrophy's order.
		assertEquals(Arrays.asList("TROPHY1025", "TROPHY1001", "TROPHY1014", "TROPHY1030"), intent.getSerializableExtra("TROPHYLIST"));

		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		assertEquals("7", text(result, R.id.score1));
		assertEquals("0", text(result, R.id.score3));
		assertEquals("70", text(result, R.id.totalscore));
		// The quiz listed four trophies; the two score labels after them come from the result
		// screen itself.
		assertEquals("メダルGET!!「0～5秒以内に3回連続で正解」　「合計で5問正解」　「連続で5問正解」　「0～5秒以内に5回連続で正解」　"
				+ "「合計10ポイント獲得」　「合計50ポイント獲得」　", text(result, R.id.trophytext));
		assertTrue(pref.getBoolean("TROPHY1030", false));
	}

	@Test
	public void allRightWinsClearTrophyAndBonus() {
		QuizActivity quiz = start(R.id.select_level2);
		for (int i = 0; i < 10; i++) answer(quiz, 0, true);
		Intent intent = shadowOf(quiz).getNextStartedActivity();
		// 2040 needs every level 2 question answered right, which this one game achieves only if
		// the level has exactly the ten questions asked. Ten right answers at 0 seconds also give
		// 2035.
		assertTrue(quiz.getTrophyList.contains("TROPHY2040"));
		assertTrue(quiz.getTrophyList.contains("TROPHY2035"));

		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		assertEquals("100", text(result, R.id.score3));
		// 100 earned plus the 100 bonus; SCORE holds both.
		assertEquals("200", text(result, R.id.currentscore));
		assertEquals(200, pref.getInt("SCORE", 0));
	}

	@Test
	public void runIsKeptAcrossGamesAndResetByWrongAnswer() {
		// RUN1 is read from preferences on each answer. The miss resets it to 0 and the next right
		// answer makes 1; presetting 4 again makes the next one 5, which wins 1014.
		pref.edit().putInt("RUN1", 4).commit();
		QuizActivity quiz = start(R.id.select_level1);
		answer(quiz, 0, false);
		answer(quiz, 0, true);
		assertEquals(1, pref.getInt("RUN1", 0));
		assertFalse(quiz.getTrophyList.contains("TROPHY1014"));

		pref.edit().putInt("RUN1", 4).commit();
		answer(quiz, 0, true);
		assertTrue(quiz.getTrophyList.contains("TROPHY1014"));
	}

	@Test
	public void timedRunNeedsTheSameWindowWithoutMiss() {
		QuizActivity quiz = start(R.id.select_level1);
		answer(quiz, 0, true);  // 0～5秒
		answer(quiz, 6, true);  // 5～10秒
		answer(quiz, 6, true);
		answer(quiz, 6, false);
		answer(quiz, 6, true);
		answer(quiz, 6, true);
		// The answer at 0 seconds is window 0, run 1. The two at 6 seconds are window 1, runs 1
		// and 2. The miss resets, the next two reach 1 and 2, and only the seventh answer reaches
		// 3: it wins 1026, never 1025.
		assertFalse(quiz.getTrophyList.contains("TROPHY1026"));
		answer(quiz, 6, true);
		assertTrue(quiz.getTrophyList.contains("TROPHY1026"));
		assertFalse(quiz.getTrophyList.contains("TROPHY1025"));

		// 25秒以上かかった正解はどの時間帯にも入らない
		pref.edit().putBoolean("TROPHY1026", false).commit();
		// With the flag cleared, 1026 could be won again, but answers at 26 seconds fall in window
		// 5, which sets timeRun to 0.
		for (int i = 0; i < 3; i++) answer(quiz, 26, true);
		assertFalse(pref.getBoolean("TROPHY1026", false));
	}

	@Test
	public void playDaysCountOncePerDayAndLevel5HasNoGroup() {
		// A past PLAY_DATE makes today a new day, so PLAY_DAYS goes from 4 to 5 and wins 5024.
		// Level 5 is sLevel 4, group 5, so its right answers win nothing.
		pref.edit().putString("PLAY_DATE", "20000101").putInt("PLAY_DAYS", 4).commit();
		QuizActivity quiz = start(R.id.select_level5);
		assertEquals(5, pref.getInt("PLAY_DAYS", 0));
		for (int i = 0; i < 5; i++) answer(quiz, 0, true);
		assertEquals(Arrays.asList("TROPHY5024"), quiz.getTrophyList);

		start(R.id.select_level5);
		assertEquals(5, pref.getInt("PLAY_DAYS", 0));
	}

	@Test
	public void storedTrophyIsNotWonAgain() {
		pref.edit().putBoolean("TROPHY1001", true).commit();
		QuizActivity quiz = start(R.id.select_level1);
		for (int i = 0; i < 5; i++) answer(quiz, 0, true);
		assertFalse(quiz.getTrophyList.contains("TROPHY1001"));
		assertTrue(quiz.getTrophyList.contains("TROPHY1014"));
	}
}
