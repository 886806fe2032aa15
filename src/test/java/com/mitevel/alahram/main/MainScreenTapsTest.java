/*
 * Checks MainScreenTaps against the stub site: the ad-flag request and the preferences it fills,
 * tab building, the warnings for offline or failed loads, the rating and update dialogs, the about
 * links, cache trimming and push-event extras. Tests that need no feeds call offline() first, so
 * the screen builds no tabs and only its dialog or button logic runs.
 */
package com.mitevel.alahram.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.fedorvlasov.lazylist.FileCache;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTapsTest extends AppTest {
	/**
	 * The store link that both the rating dialog's OK and the update dialog's download must open.
	 */
	static final String MARKET = "market://details?id=com.mitevel.alahram.main";

	@Test
	public void launchStoresTheAdFlagsAndBuildsOneTabPerItem() throws Exception {
		MainScreenTaps main = launchMain();
		// Recorded requests read as method, host and path followed by a space, and the ad flags
		// must be fetched with POST.
		assertTrue(server.requests().contains("POST app-vendor.example/news/AdsStatus.json "));
		SharedPreferences prefs = main.getSharedPreferences("PREFS", 0);
		// Both flags are stored as the raw strings from AdsStatus.json, here "true".
		assertEquals("true", prefs.getString("ADFLAG", null));
		assertEquals("true", prefs.getString("FSADFLAG", null));
		assertEquals(View.VISIBLE, main.findViewById(R.id.tabmain_ads_banner).getVisibility());
		assertFalse(main.splashDialog.isShowing());
		// version.txt holds the installed versionCode, 1: no update dialog.
		for (Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			assertNull(d.findViewById(R.id.download_now));
		// Tab order is fixed: three TableActivity tabs first, then two SecondTabBar tabs, and only
		// those last two carry a project id.
		String[] tags = { "currency", "weather", "pray", "collection", "news" };
		String[] pids = { null, null, null, "2", "1" };
		for (int i = 0; i < 5; i++) {
			main.th.setCurrentTab(i);
			assertEquals(tags[i], main.th.getCurrentTabTag());
			assertTrue(main.mlam.getActivity(tags[i]).isResumed());
			Intent tab = main.mlam.getActivity(tags[i]).getIntent();
			assertEquals((i < 3 ? TableActivity.class : SecondTabBar.class).getName(), tab.getComponent().getClassName());
			assertEquals(pids[i], tab.getStringExtra("pid"));
		}
		Intent prayer = main.mlam.getActivity("pray").getIntent();
		assertEquals("مواقيت الصلاة", prayer.getStringExtra("parser"));
		assertEquals("http://www.app-vendor.example/android/news/prayer_times.xml", prayer.getStringExtra("link"));
	}

	@Test
	public void offlineLaunchWarnsAndOkFinishes() throws Exception {
		offline();
		MainScreenTaps main = launch(MainScreenTaps.class, null);
		AlertDialog alert = waitForAlert();
		assertEquals("تحذير", shadowOf(alert).getTitle());
		clickOk(alert);
		assertTrue(main.isFinishing());
		// With no network the tabs are never built, so there is no current tag.
		assertNull(main.th.getCurrentTabTag());
	}

	@Test
	public void missingAdFlagsWarnAndBuildNoTabs() throws Exception {
		// Deleting the ad-flags file gives the same warning title as being offline, and no tabs
		// are built.
		serve("app-vendor.example/news/AdsStatus.json", null);
		MainScreenTaps main = launch(MainScreenTaps.class, null);
		assertEquals("تحذير", shadowOf(waitForAlert()).getTitle());
		assertNull(main.th.getCurrentTabTag());
	}

	@Test
	public void unreadableTabFeedShowsAlertWhoseOkFinishes() throws Exception {
		serve("www.app-vendor.example/android/news/main_tabs_links.xml", null);
		MainScreenTaps main = launch(MainScreenTaps.class, null);
		AlertDialog alert = waitForAlert();
		// A failed tab feed uses a different alert, titled in English, which sets it apart from
		// the offline warning.
		assertEquals("Alert", shadowOf(alert).getTitle());
		clickOk(alert);
		assertTrue(main.isFinishing());
	}

	@Test
	public void adFlagOtherThanTrueHidesTheBanner() throws Exception {
		// Any value other than "true" hides the banner, yet the value is still stored as given.
		serve("app-vendor.example/news/AdsStatus.json", "{\"android\": \"1\", \"androidFullScreen\": \"false\"}");
		MainScreenTaps main = launchMain();
		assertEquals(View.GONE, main.findViewById(R.id.tabmain_ads_banner).getVisibility());
		assertEquals("1", main.getSharedPreferences("PREFS", 0).getString("ADFLAG", null));
	}

	@Test
	public void ratingShowsEveryFourthLaunchUntilAccepted() throws Exception {
		offline();
		MainScreenTaps main = launch(MainScreenTaps.class, null);
		// Every fourth call shows the rating dialog: three calls leave the latest dialog
		// unchanged, and the fourth opens a new one. Round one cancels, which only closes it;
		// round two accepts, which opens the store.
		for (int round = 0; round < 2; round++) {
			Dialog before = latestDialog();
			main.checkRating();
			main.checkRating();
			main.checkRating();
			assertSame(before, latestDialog());
			main.checkRating();
			Dialog rating = latestDialog();
			assertTrue(rating.isShowing());
			rating.findViewById(round == 0 ? R.id.rating_cancel : R.id.rating_ok).performClick();
			assertFalse(rating.isShowing());
		}
		assertEquals(MARKET, started().getDataString());
		Dialog last = latestDialog();
		// After acceptance, eight more calls, two full cycles of four, must show no dialog.
		for (int i = 0; i < 8; i++)
			main.checkRating();
		assertSame(last, latestDialog());
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		// Serving version 2 against the installed versionCode 1 makes the launch offer the update.
		serve("www.app-vendor.example/android/news/version.txt", "2\n");
		launchMain();
		waitFor(() -> latestDialog().findViewById(R.id.download_now) != null);
		Dialog update = latestDialog();
		update.findViewById(R.id.download_now).performClick();
		assertEquals(MARKET, started().getDataString());
		assertFalse(update.isShowing());
	}

	@Test
	public void infoButtonOpensTheAboutDialogAndItsLinks() throws Exception {
		offline();
		MainScreenTaps main = launch(MainScreenTaps.class, null);
		// The about dialog needs no network; the fifth link must start a mail send, and the sixth
		// and eighth must open web pages.
		main.findViewById(R.id.ab_right_btn).performClick();
		Dialog about = latestDialog();
		about.findViewById(R.id.dilog_tv5).performClick();
		Intent mail = started();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@app-vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		about.findViewById(R.id.dilog_tv6).performClick();
		assertEquals("http://www.news-site.example", started().getDataString());
		about.findViewById(R.id.dilog_tv8).performClick();
		assertEquals("http://www.app-vendor.example", started().getDataString());
	}

	@Test
	public void onlineLaunchTrimsTheImageCache() throws Exception {
		FileCache cache = new FileCache(app());
		// Creates MAX_FILES + 5 files with modification times rising 1000000 ms apart, so files 0
		// to 4 are the oldest. The launch must delete those and keep file 5 onward; the test
		// checks files 0, 4 and 5.
		for (int i = 0; i < FileCache.MAX_FILES + 5; i++) {
			File file = cache.getFile("http://news.example/images/" + i);
			file.createNewFile();
			file.setLastModified(1000000L * (i + 1));
		}
		launchMain();
		waitFor(() -> !cache.getFile("http://news.example/images/4").exists());
		assertFalse(cache.getFile("http://news.example/images/0").exists());
		assertTrue(cache.getFile("http://news.example/images/5").exists());
	}

	@Test
	public void pushEventsReachCheckMessageWhileResumed() throws Exception {
		offline();
		ActivityController<MainScreenTaps> controller = Robolectric.buildActivity(MainScreenTaps.class,
				new Intent().putExtra("PUSH_RECEIVE_EVENT", "news")).setup();
		MainScreenTaps main = controller.get();
		// The push extra given at launch must already be removed from the intent once setup ends.
		assertFalse(main.getIntent().hasExtra("PUSH_RECEIVE_EVENT"));
		// The action is the package name plus this suffix, which is what the screen's receiver
		// listens for while resumed.
		Intent register = new Intent(app().getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION");
		main.getIntent().putExtra("REGISTER_EVENT", "id");
		app().sendBroadcast(register);
		waitFor(() -> !main.getIntent().hasExtra("REGISTER_EVENT"));
		controller.pause();
		// After pause the receiver is gone, yet an unregister extra arriving in a new intent is
		// still removed.
		assertFalse(shadowOf(app()).hasReceiverForIntent(register));
		controller.newIntent(new Intent().putExtra("UNREGISTER_EVENT", "id"));
		assertFalse(main.getIntent().hasExtra("UNREGISTER_EVENT"));
	}
}
