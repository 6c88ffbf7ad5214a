/*
 * Shows the end-of-game result screen: it adds a level bonus to the stored cumulative score,
 * displays this round's figures, awards any newly earned medals and lists them in a scrolling
 * line. onCreate runs the steps in a fixed order: bonus first, then the round total, then a
 * re-read of the saved score, then the score views, then medals, then the medal text. Medal and
 * score state live in the "ANAUMEQUIZKENTEI_HAIKYU" preferences and are also read from GlobalData.
 * The remaining methods take a View and open the review page, share sheet, leaderboard or other
 * screens, or finish this one.
 */
package com.valbenor.haikyu;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.voyagegroup.android.fluct.jar.FluctInterstitial;
import jp.maru.scorecenter.ScoreCenter;

public class ResultActivity extends Activity {

	/**
	 * Medal keys earned this game, such as "TROPHY1005"; it starts as the intent's "TROPHYLIST"
	 * extra and checkTrophy appends to it.
	 */
	ArrayList<String> getTrophyList;
	/**
	 * This round's points plus bonus (GlobalData.sGetPoint + bonus), shown twice by setupScore.
	 */
	int currentTotal;
	/**
	 * Cumulative score as stored under "SCORE" after any bonus was committed; the points
	 * thresholds in checkTrophy compare against it.
	 */
	int totalScore;
	private FluctInterstitial interstitial;
	private final FluctInterstitial.FluctInterstitialCallback interstitialCallback = new InterstitialCallback();

	/**
	 * Starts at 0 and is raised only by checkAndSetBonus, so it stays 0 when fewer than 8 answers
	 * were correct.
	 */
	int bonus = 0;
	
	/**
	 * Labels for medal groups 1 to 4, looked up by the three-digit key suffix minus 1; its 41
	 * entries make suffix 041 the last one, which checkTrophy awards once 001 to 040 are all held.
	 */
	final String[] trophyList1 = { "合計で5問正解",
								   "合計で10問正解",
						           "合計で20問正解",
						           "合計で30問正解",
						           "合計で40問正解",
						           "合計で50問正解",
						           "合計で60問正解",
						           "合計で70問正解",
						           "合計で80問正解",
						           "合計で90問正解",
						           "合計で100問正解",
						           "合計で150問正解",
						           "合計で200問正解",
                     "連続で5問正解",
                     "連続で10問正解",
                     "連続で20問正解",
                     "連続で30問正解",
                     "連続で40問正解",
                     "連続で50問正解",
                     "連続で60問正解",
                     "連続で70問正解",
                     "連続で80問正解",
                     "連続で90問正解",
                     "連続で100問正解",
                     "0～5秒以内に3回連続で正解",
                     "5～10秒以内に3回連続で正解",
                     "10～15秒以内に3回連続で正解",
                     "15～20秒以内に3回連続で正解",
                     "20～25秒以内に3回連続で正解",
                     "0～5秒以内に5回連続で正解",
                     "5～10秒以内に5回連続で正解",
                     "10～15秒以内に5回連続で正解",
                     "15～20秒以内に5回連続で正解",
                     "20～25秒以内に5回連続で正解",
                     "0～5秒以内に10回連続で正解",
                     "5～10秒以内に10回連続で正解",
                     "10～15秒以内に10回連続で正解",
                     "15～20秒以内に10回連続で正解",
                     "20～25秒以内に10回連続で正解",
						           "*全クイズ制覇",
						           "*全メダル獲得" };

	/**
	 * Labels for group 5 keys; suffixes 001 to 023 match the points thresholds in checkTrophy, and
	 * 028 and 029 are the last two entries.
	 */
	final String[] trophyList2 = { "合計10ポイント獲得",
	                   "合計50ポイント獲得",
	                   "合計100ポイント獲得",
	                   "合計200ポイント獲得",
	                   "合計300ポイント獲得",
	                   "合計400ポイント獲得",
	                   "合計500ポイント獲得",
	                   "合計600ポイント獲得",
	                   "合計700ポイント獲得",
	                   "合計800ポイント獲得",
	                   "合計900ポイント獲得",
	                   "合計1,000ポイント獲得",
	                   "合計2,000ポイント獲得",
	                   "合計3,000ポイント獲得",
	                   "合計4,000ポイント獲得",
	                   "合計5,000ポイント獲得",
	                   "合計6,000ポイント獲得",
	                   "合計7,000ポイント獲得",
	                   "合計8,000ポイント獲得",
	                   "合計9,000ポイント獲得",
	                   "合計10,000ポイント獲得",
	                   "合計20,000ポイント獲得",
	                   "合計30,000ポイント獲得",
	                   "プレイ日数合計5日",
	                   "プレイ日数合計10日",
	                   "プレイ日数合計20日",
	                   "プレイ日数合計30日",
					           "全クイズ制覇",
					           "全メダル獲得"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityresultprint);

		// Creating the interstitial here lets the button handlers show it again later from the
		// same field.
		interstitial = new FluctInterstitial(getApplicationContext(),"YOUR_FLUCT_GROUP_ID");
		interstitial.setFluctInterstitialCallback(interstitialCallback);
		interstitial.showIntersitialAd();

		//ゲーム終了後の処理
		checkAndSetBonus();
		// Uses bonus, so checkAndSetBonus must already have run.
		currentTotal = GlobalData.sGetPoint + bonus;
		// Read after checkAndSetBonus has committed, so the value already contains this game's
		// bonus.
		totalScore = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE).getInt("SCORE", 0);

		//スコアの設定
		setupScore();

		//トロフィーの設定
		getTrophyList = (ArrayList<String>)getIntent().getSerializableExtra("TROPHYLIST");
		// The intent must carry a "TROPHYLIST" ArrayList; checkTrophy and setupTrophyText both use
		// the list directly.
		checkTrophy();
		setupTrophyText();
	}

	/**
	 * Fills the six score views from GlobalData and the fields set in onCreate, so it must run
	 * after currentTotal and totalScore are assigned.
	 */
	public void setupScore() {
		TextView txt = (TextView) findViewById(R.id.score1);
		txt.setText(Integer.toString(GlobalData.sNumCorrect));
		txt = (TextView) findViewById(R.id.score2);
		txt.setText(Integer.toString(GlobalData.sGetPoint));
		txt = (TextView) findViewById(R.id.score3);
		txt.setText(Integer.toString(bonus));
		txt = (TextView) findViewById(R.id.score4);
		txt.setText(Integer.toString(currentTotal));
		txt = (TextView) findViewById(R.id.currentscore);
		txt.setText(Integer.toString(currentTotal));
		txt = (TextView) findViewById(R.id.totalscore);
		txt.setText(Integer.toString(totalScore));
	}

	/**
	 * Checks each condition once per game; a medal is saved as a true flag and added to
	 * getTrophyList only if it was not already set, so earlier medals are never re-announced.
	 */
	public void checkTrophy() {
	    Boolean flag = false;
	    SharedPreferences pref = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);
	    // Group 5 medal 028 needs the 040 medal of all four groups; those 040 flags are set
	    // elsewhere and only read here.
	    if (!pref.getBoolean("TROPHY5028", false) &&
	        pref.getBoolean("TROPHY1040", false) &&
	        pref.getBoolean("TROPHY2040", false) &&
	        pref.getBoolean("TROPHY3040", false) &&
	        pref.getBoolean("TROPHY4040", false)) {
	        pref.edit().putBoolean("TROPHY5028", true).commit();
	        getTrophyList.add("TROPHY5028");
	    }
	    if (!pref.getBoolean("TROPHY1041", false)) {
	        flag = true;
	        // With 41 labels, i runs from 1 to 40 and the keys become TROPHY1001 to TROPHY1040;
	        // any missing one stops the scan.
	        for (int i = 1; i <= trophyList1.length - 1; i++) {
	            // "%1$03d" zero-pads to three digits, for example i = 7 gives "TROPHY1007".
	            if (!pref.getBoolean("TROPHY1" + String.format("%1$03d", i), false)) {
	                flag = false;
	                break;
	            }
	        }
	        if (flag) {
	            pref.edit().putBoolean("TROPHY1041", true).commit();
	            getTrophyList.add("TROPHY1041");
	        }
	    }
	    if (!pref.getBoolean("TROPHY2041", false)) {
	        flag = true;
	        for (int i = 1; i <= trophyList1.length - 1; i++) {
	            if (!pref.getBoolean("TROPHY2" + String.format("%1$03d", i), false)) {
	                flag = false;
	                break;
	            }
	        }
	        if (flag) {
	            pref.edit().putBoolean("TROPHY2041", true).commit();
	            getTrophyList.add("TROPHY2041");
	        }
	    }
	    if (!pref.getBoolean("TROPHY3041", false)) {
	        flag = true;
	        for (int i = 1; i <= trophyList1.length - 1; i++) {
	            if (!pref.getBoolean("TROPHY3" + String.format("%1$03d", i), false)) {
	                flag = false;
	                break;
	            }
	        }
	        if (flag) {
	            pref.edit().putBoolean("TROPHY3041", true).commit();
	            getTrophyList.add("TROPHY3041");
	        }
	    }
	    if (!pref.getBoolean("TROPHY4041", false)) {
	        flag = true;
	        for (int i = 1; i <= trophyList1.length - 1; i++) {
	            if (!pref.getBoolean("TROPHY4" + String.format("%1$03d", i), false)) {
	                flag = false;
	                break;
	            }
	        }
	        if (flag) {
	            pref.edit().putBoolean("TROPHY4041", true).commit();
	            getTrophyList.add("TROPHY4041");
	        }
	    }
	    // Placed after the four 041 checks so that one awarded earlier in this same call already
	    // counts toward 029.
	    if (!pref.getBoolean("TROPHY5029", false) &&
	        pref.getBoolean("TROPHY1041", false) &&
	        pref.getBoolean("TROPHY2041", false) &&
	        pref.getBoolean("TROPHY3041", false) &&
	        pref.getBoolean("TROPHY4041", false)) {
	        pref.edit().putBoolean("TROPHY5029", true).commit();
	        getTrophyList.add("TROPHY5029");
	    }
	    // Each threshold is checked on its own, so a large jump awards several medals at once;
	    // going from 40 to 120, for example, adds TROPHY5002 and TROPHY5003.
	    if (totalScore >= 10 && !pref.getBoolean("TROPHY5001", false)) {
            pref.edit().putBoolean("TROPHY5001", true).commit();
            getTrophyList.add("TROPHY5001");
	    }
      if (totalScore >= 50 && !pref.getBoolean("TROPHY5002", false)) {
          pref.edit().putBoolean("TROPHY5002", true).commit();
          getTrophyList.add("TROPHY5002");
      }
      if (totalScore >= 100 && !pref.getBoolean("TROPHY5003", false)) {
          pref.edit().putBoolean("TROPHY5003", true).commit();
          getTrophyList.add("TROPHY5003");
      }
      if (totalScore >= 200 && !pref.getBoolean("TROPHY5004", false)) {
          pref.edit().putBoolean("TROPHY5004", true).commit();
          getTrophyList.add("TROPHY5004");
      }
      if (totalScore >= 300 && !pref.getBoolean("TROPHY5005", false)) {
          pref.edit().putBoolean("TROPHY5005", true).commit();
          getTrophyList.add("TROPHY5005");
      }
      if (totalScore >= 400 && !pref.getBoolean("TROPHY5006", false)) {
          pref.edit().putBoolean("TROPHY5006", true).commit();
          getTrophyList.add("TROPHY5006");
      }
      if (totalScore >= 500 && !pref.getBoolean("TROPHY5007", false)) {
          pref.edit().putBoolean("TROPHY5007", true).commit();
          getTrophyList.add("TROPHY5007");
      }
      if (totalScore >= 600 && !pref.getBoolean("TROPHY5008", false)) {
          pref.edit().putBoolean("TROPHY5008", true).commit();
          getTrophyList.add("TROPHY5008");
      }
      if (totalScore >= 700 && !pref.getBoolean("TROPHY5009", false)) {
          pref.edit().putBoolean("TROPHY5009", true).commit();
          getTrophyList.add("TROPHY5009");
      }
      if (totalScore >= 800 && !pref.getBoolean("TROPHY5010", false)) {
          pref.edit().putBoolean("TROPHY5010", true).commit();
          getTrophyList.add("TROPHY5010");
      }
      if (totalScore >= 900 && !pref.getBoolean("TROPHY5011", false)) {
          pref.edit().putBoolean("TROPHY5011", true).commit();
          getTrophyList.add("TROPHY5011");
      }
      if (totalScore >= 1000 && !pref.getBoolean("TROPHY5012", false)) {
          pref.edit().putBoolean("TROPHY5012", true).commit();
          getTrophyList.add("TROPHY5012");
      }
      if (totalScore >= 2000 && !pref.getBoolean("TROPHY5013", false)) {
          pref.edit().putBoolean("TROPHY5013", true).commit();
          getTrophyList.add("TROPHY5013");
      }
      if (totalScore >= 3000 && !pref.getBoolean("TROPHY5014", false)) {
          pref.edit().putBoolean("TROPHY5014", true).commit();
          getTrophyList.add("TROPHY5014");
      }
      if (totalScore >= 4000 && !pref.getBoolean("TROPHY5015", false)) {
          pref.edit().putBoolean("TROPHY5015", true).commit();
          getTrophyList.add("TROPHY5015");
      }
      if (totalScore >= 5000 && !pref.getBoolean("TROPHY5016", false)) {
          pref.edit().putBoolean("TROPHY5016", true).commit();
          getTrophyList.add("TROPHY5016");
      }
      if (totalScore >= 6000 && !pref.getBoolean("TROPHY5017", false)) {
          pref.edit().putBoolean("TROPHY5017", true).commit();
          getTrophyList.add("TROPHY5017");
      }
      if (totalScore >= 7000 && !pref.getBoolean("TROPHY5018", false)) {
          pref.edit().putBoolean("TROPHY5018", true).commit();
          getTrophyList.add("TROPHY5018");
      }
      if (totalScore >= 8000 && !pref.getBoolean("TROPHY5019", false)) {
          pref.edit().putBoolean("TROPHY5019", true).commit();
          getTrophyList.add("TROPHY5019");
      }
      if (totalScore >= 9000 && !pref.getBoolean("TROPHY5020", false)) {
          pref.edit().putBoolean("TROPHY5020", true).commit();
          getTrophyList.add("TROPHY5020");
      }
      if (totalScore >= 10000 && !pref.getBoolean("TROPHY5021", false)) {
          pref.edit().putBoolean("TROPHY5021", true).commit();
          getTrophyList.add("TROPHY5021");
      }
      if (totalScore >= 20000 && !pref.getBoolean("TROPHY5022", false)) {
          pref.edit().putBoolean("TROPHY5022", true).commit();
          getTrophyList.add("TROPHY5022");
      }
      if (totalScore >= 30000 && !pref.getBoolean("TROPHY5023", false)) {
          pref.edit().putBoolean("TROPHY5023", true).commit();
          getTrophyList.add("TROPHY5023");
      }
	}

	/**
	 * Builds one line of text: a heading, then each medal label in brackets, or a hint about the
	 * 8-correct bonus when the list is empty.
	 */
	public void setupTrophyText() {
		TextView tv = (TextView) findViewById(R.id.trophytext);
		String wk = "";
		if (getTrophyList.size() > 0) {
			wk = "メダルGET!!";
		} else {
			wk = "8問以上正解でボーナスポイントをGETできます!!";
		}

		for (int i = 0; i < getTrophyList.size(); i++) {
			// Keys have the form "TROPHY" + group digit + three digits, so index 6 holds the group
			// and 7 to 10 the number.
			if ((getTrophyList.get(i).substring(6,7).equals("1")) ||
				(getTrophyList.get(i).substring(6,7).equals("2")) ||
				(getTrophyList.get(i).substring(6,7).equals("3")) ||
				(getTrophyList.get(i).substring(6,7).equals("4"))) {
				// "TROPHY2015", for example, has group 2 and number 15, which gives
				// trophyList1[14].
				wk += "「"+ trophyList1[Integer.parseInt(getTrophyList.get(i).substring(7,10))-1] + "」　";
			} else {
				// Any other group digit uses trophyList2, so "TROPHY5012" gives trophyList2[11].
				wk += "「"+ trophyList2[Integer.parseInt(getTrophyList.get(i).substring(7,10))-1] + "」　";
			}
		}

		tv.setText(wk);
		// スクロールテキストに設定
		tv.setSingleLine();
		// A TextView only scrolls as a marquee while it is selected, so this and the single-line
		// and ellipsize settings are needed together.
		tv.setSelected(true);
		tv.setFocusableInTouchMode(true);
		tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}

	/**
	 * Gives a bonus only for 8 or more correct answers, adds it straight to the stored "SCORE" and
	 * commits it, so the bonus is saved whether or not any later step finishes.
	 */
	public void checkAndSetBonus() {
		if (GlobalData.sNumCorrect >= 8) {
			SharedPreferences pref = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);
			// Reads the stored score again here so the bonus is added to the saved value and not
			// to a field that may not be set yet.
			totalScore = pref.getInt("SCORE", 0);
			// レベルごとのボーナス
			switch (GlobalData.sLevel) {
			  // Bonus per level: 0 gives 50, 1 gives 100, 2 gives 150, 3 gives 200, 4 gives 150,
			  // and any other level gives 0, though the score is still written back unchanged.
			  case 0:
				bonus = bonus + 50;
				break;

			  case 1:
				bonus = bonus + 100;
				break;

			  case 2:
				  bonus = bonus + 150;
				break;

			  case 3:
				bonus = bonus + 200;
				break;

			  case 4:
				bonus = bonus + 150;
				break;
			}
			// With level 3 and a stored 1000, this writes 1200.
			totalScore = totalScore + bonus;
			pref.edit().putInt("SCORE", totalScore).commit();
		}
	}

	public void switchReviewStart(View v) {
		// The store page is found by this app's package name, so no fixed URL needs updating.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent varIntent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(varIntent);
	}

	public void switchShareStart(View v) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		 shareIntent.setType("text/plain");
		 // Shares the store link followed by the app name after a "#".
		 shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName() + " #" + getText(R.string.app_name));
		 startActivity(Intent.createChooser(shareIntent,"アプリケーションを選択"));
	}

	public void switchActivityTrophy(View v) {
		Intent varIntent = new Intent(this,TrophyActivity.class);
		startActivity(varIntent);
	}

	public void switchActivityWall(View v) {
		// Shows the interstitial again without leaving this screen.
		interstitial.showIntersitialAd();
	}

	public void switchActivityDescription(View v) {
		Intent varIntent = new Intent(this,DescriptionActivity.class);
		startActivity(varIntent);
	}

	public void switchActivityAgain(View v) {
		// The ad is requested before finish(), so it can appear as this screen closes.
		interstitial.showIntersitialAd();
		finish();
	}

	public void switchActivityEnd(View v) {
		// Differs from switchActivityAgain only in setting GlobalData.sFinishFlag before
		// finishing.
		GlobalData.sFinishFlag = true;
		interstitial.showIntersitialAd();
		finish();
	}

	@Override
	protected void onDestroy() {
    	super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return(super.onKeyDown(keyCode, event));
	}

	/**
	 * Sends the stored score to the leaderboard only when it differs from the last sent value
	 * "SAVED_SCORE", then opens the leaderboard either way.
	 */
	public void switchActivityRank(View v) {
        ScoreCenter scoreCenter = ScoreCenter.getInstance();
        SharedPreferences pref = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);
        Log.d("Score","value1=" + pref.getInt("SCORE", 0));
        Log.d("Score","value2=" + pref.getInt("SAVED_SCORE", 0));
        if (pref.getInt("SCORE", 0) != pref.getInt("SAVED_SCORE", 0)) {
            SharedPreferences.Editor e = pref.edit();
            // The saved copy is committed before postScore, so the same score is not sent again
            // the next time even if the post does not go through.
            e.putInt("SAVED_SCORE", pref.getInt("SCORE", 0));
            e.commit();
            scoreCenter.postScore("com.valbenor.haikyu", String.valueOf(pref.getInt("SCORE", 0)));
        }
        scoreCenter.show("com.valbenor.haikyu");
	}

	private final class InterstitialCallback implements FluctInterstitial.FluctInterstitialCallback{

		@Override
		public void onReceiveAdInfo(int status) {
			// Every status falls to default and returns, so ad results change nothing on this
			// screen.
			switch(status){
			default:
				return;
			}
		}
	}

	/**
	 * Back presses are consumed before they reach onKeyDown, so the user can only leave this
	 * screen through its buttons.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // 戻るキーを無効化
        if(event.getAction() == KeyEvent.ACTION_DOWN){
        	switch(event.getKeyCode()) {
              case KeyEvent.KEYCODE_BACK:
                return true;
        	}
        }
        return super.dispatchKeyEvent(event);
    } 
}
