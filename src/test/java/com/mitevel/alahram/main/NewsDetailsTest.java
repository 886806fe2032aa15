/*
 * Drives the article screen, NewsDetails, through its views, dialogs and the intents it starts,
 * with article feeds answered by the local test site. Each test opens an article with open, which
 * fills the extras the screen reads and then blocks until the article is parsed or an alert dialog
 * appears. Id 101 is a full article, 103 has no link, 199 ends in the alert and 401 is an
 * obituary. Several tests read the intent the screen started next, so the order of clicks and
 * reads matters.
 */
package com.mitevel.alahram.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevel.alahram.utils.ArabicReshape;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class NewsDetailsTest extends AppTest {
	static final String TITLE = "افتتاح محطة مياه جديدة في المدينة الشرقية";
	static final String LINK = "http://www.news-site.example/News/101.aspx";

	/** Opens an article as the news list does; ids from 400 on are in project 2. */
	static NewsDetails open(String id, boolean obituary) throws Exception {
		// This is a string comparison, not a numeric one. "401".compareTo("4") is positive because
		// it starts with the same digit and is longer, so 401 gets project 2. "101" and "199"
		// compare below "4" and get project 1.
		NewsDetails details = launch(NewsDetails.class, new Intent().putExtra(MainActivity.itemId, id)
				.putExtra(CategoriesActivity.projectId, id.compareTo("4") > 0 ? "2" : "1")
				.putExtra(MainActivity.parserType, obituary));
		// Either outcome ends the wait, so the same helper serves the unreadable-article test,
		// which needs the alert rather than a loaded item.
		waitFor(() -> details.newsItem != null || latestDialog() instanceof AlertDialog);
		return details;
	}

	@Test
	public void articleShowsItsTextImagesVideosAndRelatedNews() throws Exception {
		NewsDetails details = open("101", false);
		TextView headline = (TextView) details.findViewById(R.id.nd_tv_headline);
		assertEquals(ArabicReshape.getInstance().reshapeArabic(TITLE) + "\n", headline.getText().toString());
		// U+FE70 is the start of the Unicode Arabic Presentation Forms-B block, so this checks
		// that the headline holds reshaped glyph forms rather than the plain letters of TITLE.
		assertTrue(headline.getText().charAt(0) >= '\uFE70');
		assertEquals(ArabicReshape.getInstance().reshapeArabic(details.body),
				((TextView) details.findViewById(R.id.tv_details)).getText().toString());
		assertEquals("المحرر - آخر الأخبار  الأحد 14 ديسمبر 2025 - 09:15",
				((TextView) details.findViewById(R.id.tv_source)).getText().toString());
		ImageView image = (ImageView) details.findViewById(R.id.main_img_details);
		waitFor(() -> image.getDrawable() != null);
		LinearLayout links = (LinearLayout) details.findViewById(R.id.nd_linearLayout);
		// This article has three rows: the first opens its video and the third is its related
		// item. The middle row is not clicked here.
		assertEquals(3, links.getChildCount());
		links.getChildAt(0).performClick();
		assertEquals("http://www.youtube.com/watch?v=vid101", started().getDataString());
		assertEquals(2, details.gallery.getAdapter().getCount());
		// Position 1 is the second of the two gallery images, and tapping it opens a dialog.
		details.gallery.performItemClick(null, 1, 1);
		assertTrue(latestDialog().isShowing());
		TextView related = (TextView) links.getChildAt(2);
		related.performClick();
		// A related item turns DarkRed once it has been tapped.
		assertEquals(details.getResources().getColor(R.color.DarkRed), related.getCurrentTextColor());
		Intent next = started();
		assertEquals(NewsDetails.class.getName(), next.getComponent().getClassName());
		assertEquals("201", next.getStringExtra(MainActivity.itemId));
		// The related article opens as a new NewsDetails for 201, while this screen keeps its own
		// id.
		assertEquals("101", details.getIntent().getStringExtra(MainActivity.itemId));
		details.onBackPressed();
		assertTrue(details.isFinishing());
		// Going back finishes the screen, with the slide-in animation passed as the enter
		// transition.
		assertEquals(R.anim.right_slide_in, shadowOf(details).getPendingTransitionEnterAnimationResourceId());
	}

	@Test
	public void obituaryHidesTheMainImageAndAPlainArticleStillShows() throws Exception {
		// Id 401 with the obituary flag set, so it is sent as project 2 with the obituary parser
		// type.
		NewsDetails obituary = open("401", true);
		assertEquals(View.GONE, obituary.findViewById(R.id.main_img_details).getVisibility());
		assertTrue(((TextView) obituary.findViewById(R.id.tv_details)).getText().length() > 0);
		String article = "news.example/RSS_inner.aspx?projectid=1&contentid=102&SRC=newsapp&RemoveTags=1&MainImage=1";
		// The stored article for 102 is served with id and project tags inserted at the start of
		// its item. It then opens with no link rows and no gallery adapter.
		serve(article, Files.readString(site.resolve(article)).replace("<item>", "<item><id>102</id><projectid>1</projectid>"));
		NewsDetails plain = open("102", false);
		assertNotNull(plain.newsItem);
		assertEquals(0, ((LinearLayout) plain.findViewById(R.id.nd_linearLayout)).getChildCount());
		assertEquals(null, plain.gallery.getAdapter());
	}

	@Test
	public void unreadableArticleWarnsAndOkFinishes() throws Exception {
		NewsDetails details = open("199", false);
		// Id 199 yields the alert instead of an article, and the alert's OK button closes the
		// screen.
		clickOk((AlertDialog) latestDialog());
		assertTrue(details.isFinishing());
	}

	@Test
	public void shareButtonOffersTitleAndLink() throws Exception {
		open("101", false).findViewById(R.id.ab_right_btn).performClick();
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(TITLE, share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(LINK, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void adFlagsDecideTheBannerAndEveryFourthFullScreenAd() throws Exception {
		int shown = 0;
		// There are nine openings in all. The banner shows every time, while the full-screen ad
		// count, read from the "InterstitialAd" log entries that the stub's show writes, rises
		// only on the fifth and ninth openings, four apart.
		for (int opening = 1; opening <= 9; opening++) {
			NewsDetails details = open("199", false);
			assertEquals(View.VISIBLE, details.findViewById(R.id.admob_news_details).getVisibility());
			waitFor(() -> true);
			if (opening == 5 || opening == 9)
				shown++;
			assertEquals(shown, ShadowLog.getLogsForTag("InterstitialAd").size());
		}
		// Once ADFLAG is stored as "false" in the PREFS preferences, the next opening hides the
		// banner.
		app().getSharedPreferences("PREFS", 0).edit().putString("ADFLAG", "false").commit();
		assertEquals(View.GONE, open("199", false).findViewById(R.id.admob_news_details).getVisibility());
	}

	@Test
	public void sharingDialogPostsToFacebookTwitterMailAndWeb() throws Exception {
		NewsDetails details = open("101", false);
		int[] buttons = { R.id.btn_fb, R.id.btn_twitter, R.id.btn_email, R.id.btn_web };
		Intent[] sent = new Intent[4];
		for (int i = 0; i < 4; i++) {
			// The dialog is reopened on each pass because a button tap dismisses it. The test then
			// waits for the started intent, which can arrive after the tap returns, as the tweet
			// does while it waits on its short link.
			details.applyDialog();
			Dialog dialog = latestDialog();
			dialog.findViewById(buttons[i]).performClick();
			waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
			sent[i] = started();
			assertTrue(!dialog.isShowing());
		}
		Uri facebook = sent[0].getData();
		assertEquals(LINK, facebook.getQueryParameter("link"));
		assertEquals(TITLE, facebook.getQueryParameter("name"));
		// Facebook gets the first 95 characters of the body plus "...", so a 300-character body
		// becomes a 98-character description.
		assertEquals(details.body.substring(0, 95) + "...", facebook.getQueryParameter("description"));
		assertTrue(sent[1].getData().getQueryParameter("text").matches(TITLE + "http://bit\\.ly/\\w+"));
		assertEquals(TITLE, sent[2].getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent[2].getStringExtra(Intent.EXTRA_TEXT).contains(LINK));
		assertEquals(LINK, sent[3].getDataString());
	}

	@Test
	public void sharingALinklessArticleGivesTheToast() throws Exception {
		NewsDetails details = open("103", false);
		details.applyDialog();
		latestDialog().findViewById(R.id.btn_web).performClick();
		assertEquals("نأسف لايمكنك مشاركة الخبر لمشكلة فنية داخل هذا الخبر تحديدا", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postCommentPostsTheFormWithTheIds() throws Exception {
		open("101", false).postComment();
		// The local site logs a POST as method, host and path followed by the form body. The form
		// carries fixed sample fields plus ItemID 101 and ProjectID 1 taken from the intent.
		assertTrue(server.requests().contains("POST news.example/RSS_comment.aspx Title=Sample+Test&Comment=Test+comment"
				+ "&SubmitterName=Sample+User&SubmitterEmail=user%40mail.example&ItemID=101&ProjectID=1"
				+ "&IPAddress=203.0.113.10&TypeID=13"));
	}

	@Test
	public void sharingDialogShowsItsFacebookButton() {
		// Any plain activity is enough to host the dialog, whose title comes from the share
		// string.
		SharingDialog dialog = new SharingDialog(launch(android.app.Activity.class, null));
		dialog.show();
		assertEquals(app().getString(R.string.share), shadowOf(dialog).getTitle());
		assertNotNull(dialog.findViewById(R.id.btn_fb));
	}
}
