/*
 * Starts the app from its manifest's launcher activity, visits every main tab to collect the tab
 * tags, then returns to the news tab and waits until the list on its selected sub-tab has rows.
 * Finally it prints the tags and every non-empty text in the visible view tree of the tab content.
 */
package com.mitevel.alahram.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not part of the test run (mvn -q test -Dtest=StartApp): launches the app as the
 * launcher does, lets its background work finish and prints what the screen shows.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity is looked up through the package manager, so the start follows the
		// manifest rather than a fixed class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		MainScreenTaps main = (MainScreenTaps) activity;
		waitFor(() -> main.th.getCurrentTabTag() != null);
		StringBuilder tabs = new StringBuilder("Main tabs:");
		for (int i = 0; i < main.th.getTabWidget().getTabCount(); i++) {
			// Each tab's tag is read right after selecting it, so every tab is selected once in
			// turn.
			main.th.setCurrentTab(i);
			tabs.append(' ').append(main.th.getCurrentTabTag());
		}
		main.th.setCurrentTabByTag("news");
		SecondTabBar news = (SecondTabBar) main.mlam.getActivity("news");
		waitFor(() -> news.th.getCurrentTabTag() != null && ((MainActivity) news.mlam
				.getActivity(news.th.getCurrentTabTag())).getListView().getChildCount() > 0);
		System.out.println(tabs + " (selected: " + main.th.getCurrentTabTag() + ")");
		print(main.th.getTabContentView());
	}

	/**
	 * Stops at any view that is not visible, so a hidden subtree is left out even when its
	 * children are marked visible.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
