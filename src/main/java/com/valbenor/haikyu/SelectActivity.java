/*
 * Drives the quiz's level-select menu: each level button resets the quiz progress held in
 * GlobalData's static fields and then opens QuizActivity. The fourth level stays locked until the
 * UL_LEVEL4 flag in the UNLOCK preferences is set, which happens only when an Adfurikun rewarded
 * video finishes playing. Other buttons post the stored SCORE to ScoreCenter and show its ranking,
 * open the store page, share a store link, show a Fluct interstitial, or open the trophy and
 * description screens. GlobalData.sFinishFlag is cleared on creation and checked on restart, so
 * another screen can close this one on its way out.
 */
package com.valbenor.haikyu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import jp.co.voyagegroup.android.fluct.jar.FluctInterstitial;
import jp.maru.scorecenter.ScoreCenter;
import jp.tjkapp.adfurikunsdk.movieReward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.movieReward.MovieRewardData;

public class SelectActivity extends Activity{

	static public final int MENU_SELECT_A = 0; // 選択時に変化するグラフィックの指定（上）
	static public final int MENU_SELECT_B = 1; // 選択時に変化するグラフィックの指定（下）
	static public final int MENU_SELECT_C = 2; // 選択時に変化するグラフィックの指定
	/**
	 * Bounds the loop that clears GlobalData.sArrayQuiz before each quiz, so that array must hold
	 * at least 10 entries or the reset throws.
	 */
	static public final int cnt_question = 10; // 問題数

	// interstitial
	private FluctInterstitial interstitial;

	/**
	 * Created when the field is initialised and attached to the interstitial at the end of
	 * onCreate.
	 */
	private final FluctInterstitial.FluctInterstitialCallback interstitialCallback = new InterstitialCallback();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activityselectlevel);

		// Clears the flag on each new menu, so one left set by an earlier session does not make
		// onRestart close this screen as soon as it returns.
		GlobalData.sFinishFlag = false;

		//レベル4解除処理
		mShowAdBtn = (ImageButton) findViewById(R.id.select_level4);

		// Same preferences file and key that onFinishedPlaying writes and switchActivityStart4
		// checks.
		SharedPreferences pref = getSharedPreferences("UNLOCK", Activity.MODE_PRIVATE);
		boolean ul_level4 = pref.getBoolean("UL_LEVEL4", false);

		// Shows the unlocked image again after a restart, once the level was unlocked in an
		// earlier session.
		if( ul_level4 ) {
			mShowAdBtn.setImageDrawable(getResources().getDrawable(R.drawable.level4_change));
		}

		// mReward is only created here, so showMovieReward and its callbacks rely on onCreate
		// having run.
		mReward = new AdfurikunMovieReward(ADFURIKUN_APPID, this);
		mReward.setStateListener(new AdfurikunMovieReward.Inf_StateListener(){
			@Override
			public void onStartPreload(MovieRewardData movieRewardData) {
				//例：このタイミングでアプリケーションのゲーム進行を停止する
			}

			@Override
			public void onPrepareSuccess(MovieRewardData movieRewardData) {
				//nop
			}

			@Override
			public void onFailurePreload(MovieRewardData movieRewardData) {
				//例：このタイミングでアプリケーションのゲーム進行を再開する
			}
		});

		// インタースティシャル設定
		interstitial = new FluctInterstitial(getApplicationContext(), "YOUR_FLUCT_MEDIA_ID");
		interstitial.setFluctInterstitialCallback(interstitialCallback);

	}

	/***
	 ***ADFURIKUN レベル4解除処理
	 ***/

	private static final String ADFURIKUN_APPID = "YOUR_ADFURIKUN_APP_ID";
	//reward
	private AdfurikunMovieReward mReward;
	//ボタン
	private ImageButton mShowAdBtn;

	private void showMovieReward(){
		// If no video is ready yet, the tap on the locked level does nothing at all: no dialog and
		// no message.
		if (mReward.isPrepared()) {
			new AlertDialog.Builder(this)
					.setTitle("動画の再生確認")
					.setMessage("動画を見て難易度「超上級」を解放しますか？")
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mReward.play(new AdfurikunMovieReward.Inf_ActionListener() {
								@Override
								public void onStartPlaying(MovieRewardData movieRewardData) {
									// callback to execute when onStartPlaying
								}

								@Override
								public void onFinishedPlaying(MovieRewardData movieRewardData) {
									// callback to execute when onFinishedPlaying

									SharedPreferences pref = getSharedPreferences("UNLOCK", Activity.MODE_PRIVATE);
									SharedPreferences.Editor editor = pref.edit();

									// commit() writes synchronously, so the next tap on
									// switchActivityStart4 already reads true and starts the
									// level.
									editor.putBoolean("UL_LEVEL4", true);
									editor.commit();

									mShowAdBtn.setImageDrawable(getResources().getDrawable(R.drawable.level4_change));

									Toast.makeText(getApplicationContext(), "難易度「超上級」が解放されました！", Toast.LENGTH_LONG).show();

								}

								@Override
								public void onFailedPlaying(MovieRewardData movieRewardData) {
									// callback to execute when onFailedPlaying
									// reload reward
									mReward.reload();
								}
							});
						}
					})
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Nothing happens
						}
					})
					.show();
		}
	}

	/**
	 * Buttons 1 to 5 map to sLevel 0 to 4. Each one resets the question number to 1 and zeroes the
	 * correct count, points and per-question entries before starting QuizActivity.
	 */
	public void switchActivityStart1(View view){
		GlobalData.sCurrentNumber = 1;
		GlobalData.sLevel = 0;
		GlobalData.sNumCorrect = 0;
		GlobalData.sGetPoint = 0;

		for ( int i=0; i< cnt_question; i++) GlobalData.sArrayQuiz[i] = 0;

		Intent intent = new Intent(this, QuizActivity.class);
		startActivity(intent);
	}

	public void switchActivityStart2(View view){
		GlobalData.sCurrentNumber = 1;
		GlobalData.sLevel = 1;
		GlobalData.sNumCorrect = 0;
		GlobalData.sGetPoint = 0;

		for ( int i=0; i< cnt_question; i++) GlobalData.sArrayQuiz[i] = 0;

		Intent intent = new Intent(this, QuizActivity.class);
		startActivity(intent);
	}

	public void switchActivityStart3(View view){
		GlobalData.sCurrentNumber = 1;
		GlobalData.sLevel = 2;
		GlobalData.sNumCorrect = 0;
		GlobalData.sGetPoint = 0;

		for ( int i=0; i< cnt_question; i++) GlobalData.sArrayQuiz[i] = 0;

		Intent intent = new Intent(this, QuizActivity.class);
		startActivity(intent);
	}

	public void switchActivityStart4(View view){

		SharedPreferences pref = getSharedPreferences("UNLOCK", Activity.MODE_PRIVATE);
		boolean ul_level4 = pref.getBoolean("UL_LEVEL4", false);

		// Locked case: instead of starting the quiz, asks whether to watch the video that sets
		// this flag.
		if( ul_level4 ) {
			GlobalData.sCurrentNumber = 1;
			GlobalData.sLevel = 3;
			GlobalData.sNumCorrect = 0;
			GlobalData.sGetPoint = 0;

			for ( int i=0; i< cnt_question; i++) GlobalData.sArrayQuiz[i] = 0;

			Intent intent = new Intent(this, QuizActivity.class);
			startActivity(intent);
		} else {
			showMovieReward();
		}
	}

	public void switchActivityStart5(View view){
		GlobalData.sCurrentNumber = 1;
		GlobalData.sLevel = 4;
		GlobalData.sNumCorrect = 0;
		GlobalData.sGetPoint = 0;

		for ( int i=0; i< cnt_question; i++) GlobalData.sArrayQuiz[i] = 0;

		Intent intent = new Intent(this, QuizActivity.class);
		startActivity(intent);
	}

	public void switchActivityRank(View view){
		ScoreCenter scoreCenter = ScoreCenter.getInstance();

		SharedPreferences pref = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);
		Log.d("Score", "value1=" + pref.getInt("SCORE", 0));
		Log.d("Score", "value2=" + pref.getInt("SAVED_SCORE", 0));

		// Posts only when SCORE has changed since the last post. For example, SCORE 120 and
		// SAVED_SCORE 100 stores 120 and posts "120", and a second tap finds them equal and only
		// shows the ranking.
		if( pref.getInt("SCORE", 0) != pref.getInt("SAVED_SCORE", 0)) {
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("SAVED_SCORE", pref.getInt("SCORE", 0));
			editor.commit();

			scoreCenter.postScore( "com.valbenor.haikyu", String.valueOf(pref.getInt("SCORE", 0)) );
		}

		scoreCenter.show("com.valbenor.haikyu");

	}


	//レビュー書かせページ起動
	public void switchReviewStart(View view){
		// The store page is picked by this app's package name.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" +  getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	public void switchShareStart(View view){

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Shared text is the store link, then a space, "#" and the app name.
		shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName() + " #" + getText(R.string.app_name));
		startActivity(Intent.createChooser(shareIntent, "アプリケーションを選択"));

	}

	public void switchActivityTrophy(View view){

		Intent intent = new Intent(this, com.valbenor.haikyu.TrophyActivity.class);
		startActivity(intent);
	}

	public void switchActivityWall(View view){

		// Only shows the ad and does not leave this screen.
		interstitial.showIntersitialAd();
	}

	public void switchActivityDescription(View view){
		Intent intent = new Intent(this, com.valbenor.haikyu.DescriptionActivity.class);
		startActivity(intent);
	}


	// 終了フラグが立っていれば、この画面も終了させる
	@Override
	public void onRestart() {
		super.onRestart();
		// Lets a later screen set the flag and return, so the whole chain back through this menu
		// closes.
		if(GlobalData.sFinishFlag) {
			finish();
		}
	}

	public void backActivity(View view){
		finish(); //終了
	}


	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean dispatchKeyEvent(KeyEvent event){
		// Back is handled on key-down by finishing and consuming the event, so the matching key-up
		// and all other keys go to the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(event.getKeyCode()){
				case KeyEvent.KEYCODE_BACK:
					finish();
					return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}


	private final class InterstitialCallback implements
			FluctInterstitial.FluctInterstitialCallback {

		@Override
		public void onReceiveAdInfo(int result) {
			// 広告配信取得処理時に呼び出されます
			switch (result) {
			}
		}

	}

}
