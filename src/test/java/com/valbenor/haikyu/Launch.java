/*
 * Resolves the app's launcher activity through the package manager, runs it under Robolectric
 * through create, start and resume, and prints an outline of the visible screen: buttons in
 * brackets, image buttons by content description, and other non-empty text as it is.
 */
package com.valbenor.haikyu;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app from its launcher entry, as Android does, and prints what the first screen shows.
 * Run it with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// This is null when the manifest declares no launcher activity, and the next line then
		// throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = intent.getComponent();
		Class<? extends Activity> launcher = Class.forName(component.getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		System.out.println("== " + context.getText(R.string.app_name) + ": " + component.getShortClassName() + " ==");
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// A view that is not VISIBLE hides its whole subtree, so nothing inside it is printed.
		if (view.getVisibility() != View.VISIBLE) return;
		// The branches go from most to least specific: Button extends TextView, so it is tested
		// first to get its brackets. A TextView with empty text prints nothing and, not being a
		// ViewGroup, has no children to walk.
		if (view instanceof ImageButton) {
			System.out.println("[" + view.getContentDescription() + "]");
		} else if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
