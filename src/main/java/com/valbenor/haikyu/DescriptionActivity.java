/*
 * Shows the how-to-play layout without a title bar and closes the screen from backActivity, which
 * has the View signature of a click handler.
 */
package com.valbenor.haikyu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * How to play. The Back key closes it as on any screen.
 */
public class DescriptionActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activitydescription);
	}

	public void backActivity(View view){
		finish(); //終了
	}
}
