/*
 * Shows the trophy screen. Before the pager is built it reads the total SCORE from the shared
 * preferences and awards the trophies that can be derived from saved data. Each trophy is a
 * boolean preference named TROPHY, then a level digit, then a three-digit index. checkTrophy only
 * ever sets flags from false to true: the all-quizzes trophy, the all-medals trophy for each
 * level, the combined all-medals trophy and the point-total trophies. The ViewPager with
 * MyFragmentStatePagerAdapter is created afterwards, and the back key simply finishes the
 * activity.
 */
package com.valbenor.haikyu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class TrophyActivity extends FragmentActivity {

	// 画面表示要素
	ViewPager viewPager;

	/**
	 * Set in onCreate before checkTrophy runs. Calling checkTrophy before that would test the
	 * point thresholds against 0.
	 */
	int totalScore;

	//定数宣言
	final String trophyList1[] = {"合計で5問正解","合計で10問正解","合計で20問正解","合計で30問正解","合計で40問正解","合計で50問正解","合計で60問正解","合計で70問正解","合計で80問正解","合計で90問正解","合計で100問正解","合計で150問正解","合計で200問正解","連続で5問正解","連続で10問正解","連続で20問正解","連続で30問正解","連続で40問正解","連続で50問正解","連続で60問正解","連続で70問正解","連続で80問正解","連続で90問正解","連続で100問正解","0～5秒以内に3回連続で正解","5～10秒以内に3回連続で正解","10～15秒以内に3回連続で正解","15～20秒以内に3回連続で正解","20～25秒以内に3回連続で正解","0～5秒以内に5回連続で正解","5～10秒以内に5回連続で正解","10～15秒以内に5回連続で正解","15～20秒以内に5回連続で正解","20～25秒以内に5回連続で正解","0～5秒以内に10回連続で正解","5～10秒以内に10回連続で正解","10～15秒以内に10回連続で正解","15～20秒以内に10回連続で正解","20～25秒以内に10回連続で正解","*全クイズ制覇","*全メダル獲得"};
	/**
	 * 29 entries. Positions 1 to 23 line up with the point checks TROPHY5001 to TROPHY5023, and
	 * positions 28 and 29 with TROPHY5028 and TROPHY5029.
	 */
	final String trophyList2[] = {"合計10ポイント獲得","合計50ポイント獲得","合計100ポイント獲得","合計200ポイント獲得","合計300ポイント獲得","合計400ポイント獲得","合計500ポイント獲得","合計600ポイント獲得","合計700ポイント獲得","合計800ポイント獲得","合計900ポイント獲得","合計1,000ポイント獲得","合計2,000ポイント獲得","合計3,000ポイント獲得","合計4,000ポイント獲得","合計5,000ポイント獲得","合計6,000ポイント獲得","合計7,000ポイント獲得","合計8,000ポイント獲得","合計9,000ポイント獲得","合計10,000ポイント獲得","合計20,000ポイント獲得","合計30,000ポイント獲得","プレイ日数合計5日","プレイ日数合計10日","プレイ日数合計20日","プレイ日数合計30日","全クイズ制覇","全メダル獲得"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activitytrophy);

		//合計スコアの取得
		SharedPreferences pref = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);
		totalScore = pref.getInt("SCORE", 0);

		//Trophyのチェック
		checkTrophy();

		// ViewPager
		viewPager = (ViewPager) findViewById(R.id.pager);
		// Created only after checkTrophy has committed its writes.
		viewPager.setAdapter(new MyFragmentStatePagerAdapter(getSupportFragmentManager()));
	}

	public void checkTrophy(){

		// Shared by the four per-level blocks. Each block sets it back to true before its loop, so
		// no result carries over.
		Boolean flag = false;

		//フラグを呼び出し
		SharedPreferences pref = getSharedPreferences("ANAUMEQUIZKENTEI_HAIKYU", Activity.MODE_PRIVATE);

		//全クイズ制覇(レベル1-4)
		if(( pref.getBoolean("TROPHY5028", false)!=true) &&
				( pref.getBoolean("TROPHY1040", false)==true)&&
				( pref.getBoolean("TROPHY2040", false)==true)&&
				( pref.getBoolean("TROPHY3040", false)==true)&&
				( pref.getBoolean("TROPHY4040", false)==true)){
			pref.edit().putBoolean("TROPHY5028",true).commit();
		}

		//全メダル獲得(レベル1)
		if(( pref.getBoolean("TROPHY1041", false)!=true) ){
			flag = true;
			// With 41 entries in trophyList1, i runs from 1 to 40. The break stops at the first
			// missing medal.
			for(int i=1 ; i<=trophyList1.length-1 ; i++){
				// The format pads i to three digits, so i=7 gives "TROPHY1007" and i=40 gives
				// "TROPHY1040".
				if( pref.getBoolean("TROPHY1"+String.format("%1$03d",i), false)!=true ){
					flag=false;
					break;
				}
			}
			// Awarded only when all 40 indices are true, so it needs TROPHY1040 as well.
			if(flag) pref.edit().putBoolean("TROPHY1041",true).commit();
		}

		//全メダル獲得(レベル2)
		if(( pref.getBoolean("TROPHY2041", false)!=true) ){
			flag = true;
			for(int i=1 ; i<=trophyList1.length-1 ; i++){
				if( pref.getBoolean("TROPHY2"+String.format("%1$03d",i), false)!=true ){
					flag=false;
					break;
				}
			}
			if(flag) pref.edit().putBoolean("TROPHY2041",true).commit();
		}

		//全メダル獲得(レベル3)
		if(( pref.getBoolean("TROPHY3041", false)!=true) ){
			flag = true;
			for(int i=1 ; i<=trophyList1.length-1 ; i++){
				if( pref.getBoolean("TROPHY3"+String.format("%1$03d",i), false)!=true ){
					flag=false;
					break;
				}
			}
			if(flag) pref.edit().putBoolean("TROPHY3041",true).commit();
		}

		//全メダル獲得(レベル4)
		if(( pref.getBoolean("TROPHY4041", false)!=true) ){
			flag = true;
			for(int i=1 ; i<=trophyList1.length-1 ; i++){
				if( pref.getBoolean("TROPHY4"+String.format("%1$03d",i), false)!=true ){
					flag=false;
					break;
				}
			}
			if(flag) pref.edit().putBoolean("TROPHY4041",true).commit();
		}

		//全メダル獲得(レベル5)
		if(( pref.getBoolean("TROPHY5029", false)!=true) &&
				( pref.getBoolean("TROPHY1041", false)==true)&&
				( pref.getBoolean("TROPHY2041", false)==true)&&
				( pref.getBoolean("TROPHY3041", false)==true)&&
				( pref.getBoolean("TROPHY4041", false)==true)){
			pref.edit().putBoolean("TROPHY5029",true).commit();
		}

		//TROPHY5001 - TROPHY5023

		//合計10ポイント獲得
		if((totalScore >= 10)&&(pref.getBoolean("TROPHY5001", false)!=true)) pref.edit().putBoolean("TROPHY5001",true).commit();
		if((totalScore >= 50)&&(pref.getBoolean("TROPHY5002", false)!=true)) pref.edit().putBoolean("TROPHY5002",true).commit();
		if((totalScore >= 100)&&(pref.getBoolean("TROPHY5003", false)!=true)) pref.edit().putBoolean("TROPHY5003",true).commit();
		if((totalScore >= 200)&&(pref.getBoolean("TROPHY5004", false)!=true)) pref.edit().putBoolean("TROPHY5004",true).commit();
		if((totalScore >= 300)&&(pref.getBoolean("TROPHY5005", false)!=true)) pref.edit().putBoolean("TROPHY5005",true).commit();
		if((totalScore >= 400)&&(pref.getBoolean("TROPHY5006", false)!=true)) pref.edit().putBoolean("TROPHY5006",true).commit();
		if((totalScore >= 500)&&(pref.getBoolean("TROPHY5007", false)!=true)) pref.edit().putBoolean("TROPHY5007",true).commit();
		if((totalScore >= 600)&&(pref.getBoolean("TROPHY5008", false)!=true)) pref.edit().putBoolean("TROPHY5008",true).commit();
		if((totalScore >= 700)&&(pref.getBoolean("TROPHY5009", false)!=true)) pref.edit().putBoolean("TROPHY5009",true).commit();
		if((totalScore >= 800)&&(pref.getBoolean("TROPHY5010", false)!=true)) pref.edit().putBoolean("TROPHY5010",true).commit();
		if((totalScore >= 900)&&(pref.getBoolean("TROPHY5011", false)!=true)) pref.edit().putBoolean("TROPHY5011",true).commit();
		if((totalScore >= 1000)&&(pref.getBoolean("TROPHY5012", false)!=true)) pref.edit().putBoolean("TROPHY5012",true).commit();
		if((totalScore >= 2000)&&(pref.getBoolean("TROPHY5013", false)!=true)) pref.edit().putBoolean("TROPHY5013",true).commit();
		if((totalScore >= 3000)&&(pref.getBoolean("TROPHY5014", false)!=true)) pref.edit().putBoolean("TROPHY5014",true).commit();
		if((totalScore >= 4000)&&(pref.getBoolean("TROPHY5015", false)!=true)) pref.edit().putBoolean("TROPHY5015",true).commit();
		if((totalScore >= 5000)&&(pref.getBoolean("TROPHY5016", false)!=true)) pref.edit().putBoolean("TROPHY5016",true).commit();
		if((totalScore >= 6000)&&(pref.getBoolean("TROPHY5017", false)!=true)) pref.edit().putBoolean("TROPHY5017",true).commit();
		if((totalScore >= 7000)&&(pref.getBoolean("TROPHY5018", false)!=true)) pref.edit().putBoolean("TROPHY5018",true).commit();
		if((totalScore >= 8000)&&(pref.getBoolean("TROPHY5019", false)!=true)) pref.edit().putBoolean("TROPHY5019",true).commit();
		if((totalScore >= 9000)&&(pref.getBoolean("TROPHY5020", false)!=true)) pref.edit().putBoolean("TROPHY5020",true).commit();
		if((totalScore >= 10000)&&(pref.getBoolean("TROPHY5021", false)!=true)) pref.edit().putBoolean("TROPHY5021",true).commit();
		if((totalScore >= 20000)&&(pref.getBoolean("TROPHY5022", false)!=true)) pref.edit().putBoolean("TROPHY5022",true).commit();
		// Nothing here sets TROPHY5024 to TROPHY5027.
		if((totalScore >= 30000)&&(pref.getBoolean("TROPHY5023", false)!=true)) pref.edit().putBoolean("TROPHY5023",true).commit();

	}

	public void backActivity(View view){
		finish(); //終了
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public boolean dispatchKeyEvent(KeyEvent event){
		// Back finishes this screen on key-down and consumes the event. Other keys and key-up
		// events go to the default handling.
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(event.getKeyCode()){
				case KeyEvent.KEYCODE_BACK:
					finish(); //終了
					return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
