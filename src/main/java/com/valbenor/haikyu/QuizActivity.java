/*
 * onCreate counts a new play day, then setupQuiz draws an unasked question, records it in
 * GlobalData.sArrayQuiz and puts its answers on four shuffled buttons. Each tap reaches
 * selectAnswer, which scores it and, for levels 0 to 3, runs checkTrophy. It then draws the next
 * question, or sends this game's new trophies to ResultActivity and finishes. Counts and trophy
 * flags are committed to SharedPreferences at once, while the timed run lives only in this
 * instance and so starts over with every game.
 */
package com.valbenor.haikyu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Random;

/**
 * One game: cnt_question questions of level GlobalData.sLevel. Right answers earn points and the
 * trophies of the level's group (sLevel + 1, levels 0 to 3 only); every trophy won in this game is
 * handed on to ResultActivity as "TROPHYLIST".
 */
public class QuizActivity extends Activity {

	// 問題データ: 「問題文|正解|誤答|誤答|誤答」
	static final int[] QUIZ = { R.array.quiz_level1, R.array.quiz_level2, R.array.quiz_level3, R.array.quiz_level4, R.array.quiz_level5 };
	static final int[] CHOICE = { R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4 };
	// Thresholds for TROPHY{g}001-013 (right answers in all) and 014-024 (right answers in a row).
	static final int[] TOTAL_CORRECT = { 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 150, 200 };
	static final int[] RUN_CORRECT = { 5, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100 };
	// Thresholds for TROPHY5024-5027.
	static final int[] PLAY_DAYS = { 5, 10, 20, 30 };

	ArrayList<String> getTrophyList = new ArrayList<String>();
	SharedPreferences pref;
	String[] quizList; // この難易度の全問題
	String[] quiz;     // 出題中の問題
	long startTime;    // 問題を表示した時刻
	int timeWindow;    // 直前の正解の時間帯（5秒ごと）
	int timeRun = 0;   // 同じ時間帯に続けて正解した数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityquiz);
		pref = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);
		quizList = getResources().getStringArray(QUIZ[GlobalData.sLevel]);

		// その日はじめてのゲームでプレイ日数を数える
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// Each device calendar day counts once: later games that day find today already stored. At
		// 10 days the loop meets both 5 and 10, but setTrophy lists 5024 only if it was not stored
		// before.
		if (!today.equals(pref.getString("PLAY_DATE", ""))) {
			int days = pref.getInt("PLAY_DAYS", 0) + 1;
			pref.edit().putString("PLAY_DATE", today).putInt("PLAY_DAYS", days).commit();
			for (int i = 0; i < PLAY_DAYS.length; i++) {
				if (days >= PLAY_DAYS[i]) setTrophy(5, 24 + i);
			}
		}
		setupQuiz();
	}

	// Picks a question of the level not yet asked in this game and shows it with its choices.
	public void setupQuiz() {
		ArrayList<Integer> rest = new ArrayList<Integer>();
		for (int n = 1; n <= quizList.length; n++) rest.add(n);
		// remove(Object) drops the question number itself, where remove(int) would drop by
		// position; slots before sCurrentNumber - 1 hold this game's earlier questions.
		for (int i = 0; i < GlobalData.sCurrentNumber - 1; i++) rest.remove(Integer.valueOf(GlobalData.sArrayQuiz[i]));
		// Once every question has been asked, rest is empty and nextInt(0) throws, so a level
		// needs at least cnt_question entries.
		int number = rest.get(new Random().nextInt(rest.size()));
		GlobalData.sArrayQuiz[GlobalData.sCurrentNumber - 1] = number;

		// split takes a regular expression, so the bar is escaped; quiz[1] stays the right answer
		// because only the copies in choices are shuffled.
		quiz = quizList[number - 1].split("\\|");
		ArrayList<String> choices = new ArrayList<String>(Arrays.asList(quiz).subList(1, quiz.length));
		Collections.shuffle(choices);
		((TextView) findViewById(R.id.quiznumber)).setText(getString(R.string.quiz_number, GlobalData.sCurrentNumber, SelectActivity.cnt_question));
		((TextView) findViewById(R.id.quiztext)).setText(quiz[0]);
		// Each entry needs at least four answers after the question text, or get throws.
		for (int i = 0; i < CHOICE.length; i++) ((Button) findViewById(CHOICE[i])).setText(choices.get(i));
		startTime = SystemClock.uptimeMillis();
	}

	public void selectAnswer(View view) {
		boolean correct = ((Button) view).getText().toString().equals(quiz[1]);
		// Group 5, from sLevel 4, gets no per-answer counts or trophies here; only the play-day
		// trophies of onCreate use that group.
		int group = GlobalData.sLevel + 1;
		if (correct) {
			GlobalData.sNumCorrect++;
			GlobalData.sGetPoint += 10;
			pref.edit().putInt("SCORE", pref.getInt("SCORE", 0) + 10).commit();
			if (group <= 4) checkTrophy(group);
			Toast.makeText(this, "正解！", Toast.LENGTH_SHORT).show();
		} else {
			if (group <= 4) pref.edit().putInt("RUN" + group, 0).commit();
			timeRun = 0;
			Toast.makeText(this, "不正解… 正解は「" + quiz[1] + "」", Toast.LENGTH_SHORT).show();
		}

		// sCurrentNumber is 1-based, so this holds on the last question; the ArrayList goes into
		// the Intent as a Serializable extra.
		if (GlobalData.sCurrentNumber >= SelectActivity.cnt_question) {
			Intent intent = new Intent(this, ResultActivity.class);
			intent.putExtra("TROPHYLIST", getTrophyList);
			startActivity(intent);
			finish();
		} else {
			GlobalData.sCurrentNumber++;
			setupQuiz();
		}
	}

	// Counts a right answer of level group g and awards what it now meets.
	public void checkTrophy(int g) {
		int total = pref.getInt("CORRECT" + g, 0) + 1;
		int run = pref.getInt("RUN" + g, 0) + 1;
		int number = GlobalData.sArrayQuiz[GlobalData.sCurrentNumber - 1];
		pref.edit().putInt("CORRECT" + g, total).putInt("RUN" + g, run)
				.putBoolean("CLEAR" + g + String.format("%1$03d", number), true).commit();

		for (int i = 0; i < TOTAL_CORRECT.length; i++) {
			if (total >= TOTAL_CORRECT[i]) setTrophy(g, 1 + i);
		}
		for (int i = 0; i < RUN_CORRECT.length; i++) {
			if (run >= RUN_CORRECT[i]) setTrophy(g, 14 + i);
		}

		// 0～5秒, 5～10秒 … 20～25秒のどの時間帯に答えたか。25秒以上はどれにも入らない
		int window = (int) ((SystemClock.uptimeMillis() - startTime) / 5000);
		// window is whole five-second steps since the question appeared: 7300 ms gives 1. A right
		// answer in the same window as the previous one extends the run, any other window starts a
		// run of 1, and window 5 or later (25 seconds on) ends it. A wrong answer has already set
		// timeRun to 0, so a leftover timeWindow never extends a run across a miss.
		timeRun = (window < 5) ? ((timeRun > 0 && window == timeWindow) ? timeRun + 1 : 1) : 0;
		timeWindow = window;
		// timeRun reaches 3 only with window 0 to 4, so runs of 3, 5 and 10 give 025-029, 030-034
		// and 035-039; three right answers in a row, each in 5 to 10 seconds, give 026.
		if (timeRun >= 3) setTrophy(g, 25 + window);
		if (timeRun >= 5) setTrophy(g, 30 + window);
		if (timeRun >= 10) setTrophy(g, 35 + window);

		// 全クイズ制覇: every question of the level answered right at least once
		boolean clear = true;
		for (int n = 1; n <= quizList.length; n++) {
			if (!pref.getBoolean("CLEAR" + g + String.format("%1$03d", n), false)) {
				clear = false;
				break;
			}
		}
		if (clear) setTrophy(g, 40);
	}

	// Each trophy is won once: stored with commit() and listed only in the game that wins it.
	private void setTrophy(int g, int number) {
		// g 5 and number 24 give TROPHY5024; the zero padding keeps every key to three digits for
		// numbers below 1000.
		String key = "TROPHY" + g + String.format("%1$03d", number);
		if (!pref.getBoolean(key, false)) {
			pref.edit().putBoolean(key, true).commit();
			getTrophyList.add(key);
		}
	}
}
