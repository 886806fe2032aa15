/*
 * Drives SecondTabBar, MainActivity and TableActivity against AppTest's stub site, giving each the
 * three extras that category builds. Every screen loads in a background task, so each test first
 * waits on a visible result: the progress bar gone, a list adapter set or table rows added. Counts
 * and strings asserted here come from the sample feeds in stubs/site, so editing those feeds means
 * editing these assertions.
 */
package com.mitevel.alahram.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The category tabs, the news list and the tables. */
public class CategoryScreensTest extends AppTest {
	/**
	 * Feed files are named relative to this base; a name absent from the sample site, such as
	 * missing.xml, makes the read fail.
	 */
	static final String FEEDS = "http://www.app-vendor.example/android/news/";

	/**
	 * Builds the extras the category screens read: link for the feed, parser for the category
	 * title that selects behaviour, and pid for the project id. A null pid is stored as null.
	 */
	static Intent category(String link, String title, String pid) {
		return new Intent().putExtra("link", link).putExtra("parser", title).putExtra("pid", pid);
	}

	@Test
	public void categoryTabsEachHoldTheNewsListOfTheirCategory() throws Exception {
		ActivityController<SecondTabBar> screen = Robolectric.buildActivity(SecondTabBar.class,
				category(FEEDS + "news_tabs.xml", "الأخبار", "1")).setup();
		SecondTabBar bar = screen.get();
		// The progress bar turning GONE is the sign that the tab feed task is done; the next test
		// shows this also happens when the feed fails.
		waitFor(() -> bar.progressBar.getVisibility() == View.GONE);
		String[] titles = { "آخر الأخبار", "رياضة", "اقتصاد" };
		assertEquals(3, bar.th.getTabWidget().getTabCount());
		// After setup the last tab, index 2, is expected to be the current one.
		assertEquals(2, bar.th.getCurrentTab());
		for (int i = 0; i < 3; i++) {
			TextView label = bar.th.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tw_second_tv);
			assertEquals(titles[i], label.getText().toString());
			bar.th.setCurrentTab(i);
			Intent tab = bar.mlam.getActivity(titles[i]).getIntent();
			assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
			// Each tab's link ends with catid i + 1, so the third tab (i = 2) expects catid=3,
			// following the item order of news_tabs.xml.
			assertEquals("http://news.example/RSS.aspx?projectid=1&catid=" + (i + 1), tab.getStringExtra("link"));
			assertEquals(titles[i], tab.getStringExtra("parser"));
			assertEquals("1", tab.getStringExtra("pid"));
			MainActivity list = (MainActivity) bar.mlam.getActivity(titles[i]);
			// Selecting a tab must resume its list, and each list must finish its own load before
			// the loop moves to the next tab.
			assertTrue(list.isResumed());
			waitFor(() -> list.getListAdapter() != null);
		}
		Activity shown = bar.mlam.getActivity(titles[2]);
		// Tearing down the host screen must also destroy the tab activities embedded in it.
		screen.pause().stop().destroy();
		assertTrue(shown.isDestroyed());
	}

	@Test
	public void unreadableCategoryFeedHidesTheProgressAndAddsNoTabs() throws Exception {
		SecondTabBar bar = launch(SecondTabBar.class, category(FEEDS + "missing.xml", "الأخبار", "1"));
		waitFor(() -> bar.progressBar.getVisibility() == View.GONE);
		assertEquals(0, bar.th.getTabWidget().getTabCount());
	}

	@Test
	public void offlineScreensWarnAndOkFinishesThem() throws Exception {
		offline();
		Intent intent = category(FEEDS + "news_tabs.xml", "مواقيت الصلاة", "1");
		// One intent serves all three screen types; while offline, each must show the warning and
		// be finishing once OK is pressed.
		for (Class<? extends Activity> type : new Class[] { SecondTabBar.class, MainActivity.class, TableActivity.class }) {
			Activity screen = launch(type, intent);
			clickOk(waitForAlert());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void newsListShowsTitleAndAbstractAndOpensTheTappedArticle() throws Exception {
		MainActivity list = launch(MainActivity.class,
				category("http://news.example/RSS.aspx?projectid=1&catid=1", "آخر الأخبار", "1"));
		waitFor(() -> list.getListAdapter() != null);
		// The sample feed holds three items; row 1 is the second item, whose id 102 the tap must
		// forward.
		assertEquals(3, list.getListAdapter().getCount());
		Map<?, ?> row = (Map<?, ?>) list.getListAdapter().getItem(1);
		assertEquals("مجلس المدينة يناقش خطة تطوير الطرق", row.get("title"));
		assertEquals("ناقش مجلس المدينة في جلسته الأسبوعية خطة لتطوير شبكة الطرق الداخلية.", row.get("abstract"));
		shadowOf(list.getListView()).performItemClick(1);
		Intent open = started();
		assertEquals(NewsDetails.class.getName(), open.getComponent().getClassName());
		assertEquals("102", open.getStringExtra(MainActivity.itemId));
		assertEquals("1", open.getStringExtra(CategoriesActivity.projectId));
		// The default of true makes this fail when the extra is absent, so it proves an explicit
		// false for a category other than obituaries.
		assertFalse(open.getBooleanExtra(MainActivity.parserType, true));
	}

	@Test
	public void obituariesOpenTheirArticlesWithTheObituaryFlag() throws Exception {
		MainActivity list = launch(MainActivity.class,
				category("http://news.example/RSS.aspx?projectid=2&catid=4", "وفيات", "2"));
		waitFor(() -> list.getListAdapter() != null);
		shadowOf(list.getListView()).performItemClick(0);
		Intent open = started();
		assertEquals("401", open.getStringExtra(MainActivity.itemId));
		// Here the default is false for the same reason: only an explicit true passes.
		assertTrue(open.getBooleanExtra(MainActivity.parserType, false));
	}

	@Test
	public void unreadableNewsFeedGivesAnEmptyList() throws Exception {
		MainActivity list = launch(MainActivity.class, category("http://news.example/missing", "رياضة", "1"));
		waitFor(() -> list.getListAdapter() != null);
		// A failed parse still sets an adapter, just an empty one, so waiting for a non-null
		// adapter ends here too.
		assertEquals(0, list.getListAdapter().getCount());
	}

	/**
	 * Launches a table screen with a null project id and waits until it has added at least one row
	 * to tl.
	 */
	static TableLayout table(String title, String feed) throws Exception {
		TableActivity screen = launch(TableActivity.class, category(FEEDS + feed, title, null));
		waitFor(() -> screen.tl.getChildCount() > 0);
		return screen.tl;
	}

	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	@Test
	public void prayerTimesTableHasSevenLabelsAndARowPerCity() throws Exception {
		TableLayout table = table("مواقيت الصلاة", "prayer_times.xml");
		// Four rows: the title row, the labels row, then one row per city in prayer_times.xml.
		assertEquals(4, table.getChildCount());
		assertEquals(app().getString(R.string.prayer_times), cell(table, 0, 0));
		assertEquals(7, ((TableRow) table.getChildAt(1)).getChildCount());
		assertEquals(app().getString(R.string.isha), cell(table, 1, 0));
		// Labels run from isha at column 0 to the city at column 6, so the city name is the last
		// cell of each city row.
		assertEquals(app().getString(R.string.city), cell(table, 1, 6));
		assertEquals("18:22", cell(table, 2, 0));
		assertEquals("05:11", cell(table, 2, 5));
		assertEquals("الإسكندرية", cell(table, 3, 6));
	}

	@Test
	public void currencyTableHasThreeColumnHeadsAndARowPerCurrency() throws Exception {
		TableLayout table = table("أسعار العملات", "currencies.xml");
		assertEquals(5, table.getChildCount());
		assertEquals(app().getString(R.string.currencies_prices), cell(table, 0, 0));
		assertEquals(app().getString(R.string.cp_selling_price), cell(table, 1, 0));
		assertEquals(app().getString(R.string.cp_name), cell(table, 1, 2));
		assertEquals("55.32", cell(table, 3, 0));
		// This cell keeps two trailing spaces, and the comparison includes them.
		assertEquals("55.10  ", cell(table, 3, 1));
		assertEquals("اليورو", cell(table, 3, 2));
	}

	@Test
	public void weatherTableHasThreeColumnHeadsAndARowPerCity() throws Exception {
		TableLayout table = table("درجات الحرارة", "weather.xml");
		assertEquals(5, table.getChildCount());
		assertEquals(app().getString(R.string.wheather_forecast), cell(table, 0, 0));
		assertEquals(app().getString(R.string.bottom), cell(table, 1, 0));
		// Row 4 is the third city, after the title row and the heads row.
		assertEquals("15", cell(table, 4, 0));
		assertEquals("أسوان", cell(table, 4, 2));
	}

	@Test
	public void tableTitleMatchingNoneLoadsNothing() throws Exception {
		int requests = server.requests().size();
		// A title that matches no table type must add no rows and send no request; the sleep gives
		// any wrongly started load time to reach the server.
		TableActivity screen = launch(TableActivity.class, category(FEEDS + "weather.xml", "منوعات", null));
		Thread.sleep(200);
		waitFor(() -> true);
		assertEquals(0, screen.tl.getChildCount());
		assertEquals(requests, server.requests().size());
	}
}
