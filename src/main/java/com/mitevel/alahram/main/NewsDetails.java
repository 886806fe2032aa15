/*
 * Shows one news article. onCreate reads the item id, project id and obituary flag from the
 * launching intent, builds the feed URL, and starts LoadingNewsItem. That task parses the feed off
 * the UI thread through ItemHandler and hands the resulting RssItem to continueLoading.
 * continueLoading fills in the headline, source line, body, main image, video thumbnails, image
 * gallery and related-news links, and wires the action-bar share button; if anything there throws,
 * an alert whose OK button closes the screen appears instead. The Facebook, Twitter and email
 * helpers all read newsItem, so they depend on continueLoading having set it first.
 */
package com.mitevel.alahram.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.ecs.android.sample.twitter.TwitterTweet;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.mitevel.alahram.beans.RelatedNewsBean;
import com.mitevel.alahram.beans.RssItem;
import com.mitevel.alahram.listadapters.ImageAdapter;
import com.mitevel.alahram.parsers.ItemHandler;
import com.mitevel.alahram.utils.ArabicReshape;
import com.mitevel.alahram.utils.ImageDownloader;
import com.mitevel.alahram.utils.MyBitly;
import com.mitevel.facebook.android.FaceBookPost;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Implements AdListener so the interstitial built in onCreate can report back to onReceiveAd; the
 * other listener callbacks do nothing.
 */
public class NewsDetails extends SherlockActivity implements AdListener {

	ImageDownloader imageDownloader;
	RssItem newsItem;
	URL url;
	/**
	 * Installed as the content handler of xr in onCreate, and read by LoadingNewsItem once
	 * xr.parse returns.
	 */
	ItemHandler itmh;
	XMLReader xr;
	/**
	 * link is re-read from newsItem before each share; body is set in continueLoading and later
	 * trimmed for the Facebook description.
	 */
	String link, itemId, pid, body;
	Bitmap b;
	Context context;
	/**
	 * Comes from the MainActivity.parserType extra; when true, the main image view is hidden
	 * rather than filled.
	 */
	boolean fobituary;
	Gallery gallery;
	private InterstitialAd interstitial;
	
	/**
	 * Preferences file holding the ADFLAG and FSADFLAG strings, each read with a default of
	 * "true".
	 */
	private static final String KEYS = "PREFS";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);
		setActionBar();
		context = this;

		itmh = new ItemHandler();
		Bundle bundle = this.getIntent().getExtras();
		itemId = bundle.getString(MainActivity.itemId);
		pid = bundle.getString(CategoriesActivity.projectId);
		fobituary = bundle.getBoolean(MainActivity.parserType);
		// The ids are concatenated into the query without encoding. If building the URL or the
		// parser throws, the trace is printed and LoadingNewsItem never starts, so the article
		// views stay unfilled.
		try {
			url = new URL("http://news.example/RSS_inner.aspx?projectid=" + pid + "&contentid="
					+ itemId + "&SRC=newsapp&RemoveTags=1&MainImage=1");

			Log.v("URL", url.toString());
			SAXParserFactory sf = SAXParserFactory.newInstance();
			sf.setNamespaceAware(true);
			SAXParser sp = sf.newSAXParser();
			xr = sp.getXMLReader();
			xr.setContentHandler(itmh);
			// Parsing opens a network stream, so it runs in the AsyncTask rather than on the UI
			// thread.
			new LoadingNewsItem().execute();
 
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		
		SharedPreferences sharedPref = getSharedPreferences(KEYS,
				Activity.MODE_PRIVATE);
		String adFlag = sharedPref.getString("ADFLAG", "true");
		
		final String fsAdFalg = sharedPref.getString("FSADFLAG", "true");
		
		if(Boolean.parseBoolean(fsAdFalg))
		{
			// Adding FS Ad to News Details
			SharedPreferences fsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
				SharedPreferences.Editor editor = fsPrefs.edit();
				
				// Counts article openings in the "ads" preferences. Starting from 0, openings see
				// 0, 1, 2 and 3 and store 1 through 4. The fifth opening sees 4, requests the
				// interstitial, and resets the count. From then on, every fourth opening shows an
				// ad.
				int v = fsPrefs.getInt("adnumber", 0);
			if (v == 4) 
			{
				interstitial = new InterstitialAd(this, "ADMOB_PUBLISHER_ID");
				AdRequest adRequest = new AdRequest();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(this);
				
				editor.putInt("adnumber", 0);
				editor.commit();
			}
			
			// Re-reads the stored count after the possible reset, so a reset value of 0 is written
			// back as 1 here.
			editor.putInt("adnumber", fsPrefs.getInt("adnumber", 0)+1);
			editor.commit();
			
		}
		
		setAdMob(Boolean.parseBoolean(adFlag));
		
	}
	
	@Override
	public void onReceiveAd(Ad ad) 
	{
		Log.d("OK", "Received ad");
		
		// Only the interstitial is shown from here, once its load completes; the banner's AdView
		// is given no listener in this class.
		if (ad == interstitial) 
		{
			  interstitial.show();
		}
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}
	
	
	private void setActionBar() {
		final ActionBar actionBar = getSupportActionBar();

		// set custom view for action bar
		actionBar.setCustomView(R.layout.custom_actionbar);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

	}
	
	/**
	 * With status false the banner is set to GONE, so it takes no layout space; with true, a
	 * request is loaded into it.
	 */
	private void setAdMob(boolean status) {
		AdView adView = (AdView) findViewById(R.id.admob_news_details);
		if (status) {
			AdRequest adRequest = new AdRequest();
			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop; the events passed to logFlurry are recorded inside
		// this session.
		FlurryAgent.onStartSession(this, "FLURRY_API_KEY");
	}

	/**
	 * On any parse or network failure the exception is printed and null is passed on.
	 * continueLoading then throws on its first use of newsItem and shows the alert.
	 */
	class LoadingNewsItem extends AsyncTask<Void, Void, RssItem> {
		@Override
		protected RssItem doInBackground(Void... params) {
			RssItem item = null;
			try {

				// Blocks until the whole document is read; ItemHandler fills its item through the
				// callbacks during this call.
				xr.parse(new InputSource(url.openStream()));
				item = itmh.getItem();
			} catch (Exception e) {

				e.printStackTrace();

			}
			return item;
		}

		@Override
		protected void onPostExecute(RssItem result) {
			continueLoading(result);
		}
	}

	public void continueLoading(RssItem rssItem) {
		newsItem = rssItem;
		try {

			if (fobituary) {
				ImageView imgView = (ImageView) findViewById(R.id.main_img_details);
				imgView.setVisibility(View.GONE);
			} else {
				// Downloads the main image only when the feed gave one; otherwise the view keeps
				// its layout default.
				if (newsItem.getImage() != null)
					new ImageDownloader().download(newsItem.getImage(),
							(ImageView) findViewById(R.id.main_img_details));

			}
			body = newsItem.getBody();
			TextView source_tv = (TextView) findViewById(R.id.tv_source);
			source_tv.setText(newsItem.getSource() + "  " + newsItem.getPubdate());

			TextView headLine_tv = (TextView) findViewById(R.id.nd_tv_headline);
			// The trailing newline adds a blank line under the headline.
			headLine_tv.setText(ArabicReshape.getInstance().reshapeArabic(newsItem.getTitle()) + "\n");

			final TextView details = (TextView) findViewById(R.id.tv_details);
			details.setText(ArabicReshape.getInstance().reshapeArabic(body));

			LinearLayout ll = (LinearLayout) findViewById(R.id.nd_linearLayout);

			// Each video id gets a thumbnail ImageView appended to nd_linearLayout. Tapping it
			// opens that video's watch URL with whichever app handles ACTION_VIEW.
			if (newsItem.getVideoArr().size() != 0) {
				for (int i = 0; i < newsItem.getVideoArr().size(); i++) {
					// add youTube video here
					final String videoid = newsItem.getVideoArr().get(i);

					ImageView imgVYouTube = new ImageView(this);

					new ImageDownloader().download("http://img.youtube.com/vi/" + videoid
							+ "/2.jpg", imgVYouTube);
					imgVYouTube.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse("http://www.youtube.com/watch?v=" + videoid)));

						}
					});
					ll.addView(imgVYouTube);

				}
			}

			gallery = (Gallery) findViewById(R.id.nd_gallery);
			// The adapter and click handler are set only when images exist. A tap passes the image
			// URL at the same position to galleryImageDialog.
			if (newsItem.getImgArr().size() != 0) {
				gallery.setAdapter(new ImageAdapter(this, newsItem.getImgArr()));
				gallery.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent, View view, int position, long id) {

						galleryImageDialog(newsItem.getImgArr().get(position));
					}
				});
			}

			// Lets the details text scroll within its own bounds.
			details.setMovementMethod(new ScrollingMovementMethod());
			// related news adding

			if (newsItem.getRelatedArr() != null) {
				// Related links go into the same layout as the video thumbnails, after them. A tap
				// recolours the link DarkRed and opens that story as a new screen.
				LinearLayout ndLL = (LinearLayout) findViewById(R.id.nd_linearLayout);
				int navyBlue = getResources().getColor(R.color.navyBlue);
				for (int i = 0; i < newsItem.getRelatedArr().size(); i++) {
					final RelatedNewsBean relatedBean = newsItem.getRelatedArr().get(i);
					final TextView tv_related = new TextView(this);
					tv_related.setText(relatedBean.getTitle());
					tv_related.setGravity(Gravity.RIGHT);
					tv_related.setPadding(2, 5, 2, 2);
					tv_related.setPaintFlags(tv_related.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					tv_related.setTextAppearance(this, android.R.style.TextAppearance_Medium);
					tv_related.setTextColor(navyBlue);
					tv_related.setClickable(true);
					tv_related.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							logFlurry("Related News Clicked");
							tv_related.setTextColor(getResources().getColor(R.color.DarkRed));
							relatedNewsClicked(relatedBean.getId(), relatedBean.getPid());
						}
					});
					ndLL.addView(tv_related);
				}
			}

			// Reuses the right-hand button of the custom action bar as a share button. It sends
			// the title as the subject and the article link as the text through a chooser.
			final ImageButton btn_sharing = (ImageButton) findViewById(R.id.ab_right_btn);
			btn_sharing.setImageResource(R.drawable.ic_action_share);
			btn_sharing.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					link = newsItem.getLink();
					// Share Intent
					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(Intent.EXTRA_SUBJECT, newsItem.getTitle());
					i.putExtra(Intent.EXTRA_TEXT, link);
					context.startActivity(Intent.createChooser(i, context.getResources().getString(
							R.string.share)));

				}
			});

			logFlurry("News Details");

		} catch (Exception e1) {

			// A local subclass, because the AlertDialog constructor that takes a theme is
			// protected.
			class AlertCustom extends AlertDialog {
				public AlertCustom(Context context) {
					super(context, R.style.RightJustifyAllDialog);
				}
			}

			AlertDialog alert = new AlertCustom(context);
			alert.setTitle("تحذير");
			alert.setMessage("عفوا هذا الخبر يوجد به مشكلة فنية!");
			alert.setIcon(android.R.drawable.ic_dialog_alert);

			alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Closing the screen is the only way out of the error state, since nothing was
					// filled in.
					killThisAvtivity();
				}
			});

			alert.show();
		}

	}

	void killThisAvtivity() {
		this.finish();
	}

	/**
	 * The dialog is shown first and the image appears once its download completes.
	 */
	public void galleryImageDialog(String url) {
		logFlurry("Open Gallery Image Dialog");
		Dialog dialog_gallery = new Dialog(context);

		dialog_gallery.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_gallery.setTitle("TTTTTT");
		ImageView imgV = new ImageView(context);

		dialog_gallery.setContentView(imgV);
		dialog_gallery.show();

		new ImageDownloader().download(url, imgV);
	}

	/**
	 * Builds the four-button share dialog. Each button logs its event, performs its action and
	 * then dismisses the dialog; the web button shows a toast instead of opening a browser when
	 * the item has no link.
	 */
	public void applyDialog() {
		final Dialog d;
		final Button fbButton, twitterButton, emailButton, webButton;
		d = new Dialog(context, R.style.RightJustifyTheme);
		d.setContentView(R.layout.sharing_dialog);
		d.setTitle(R.string.share);
		d.show();
		logFlurry("Open Sharing Dialog");

		fbButton = (Button) d.findViewById(R.id.btn_fb);
		fbButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				logFlurry("Facebook sharing");
				facebook();
				d.dismiss();
			}
		});

		twitterButton = (Button) d.findViewById(R.id.btn_twitter);
		twitterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logFlurry("Twitter tweet");
				new TwitterTask().execute();
				d.dismiss();

			}
		});

		emailButton = (Button) d.findViewById(R.id.btn_email);
		emailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logFlurry("Email Share");
				emailShare();
				d.dismiss();

			}
		});

		webButton = (Button) d.findViewById(R.id.btn_web);
		webButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				logFlurry("See Article on Web");
				if (newsItem.getLink() == null) {
					Toast.makeText(NewsDetails.this,
							"نأسف لايمكنك مشاركة الخبر لمشكلة فنية داخل هذا الخبر تحديدا", Toast.LENGTH_SHORT)
							.show();
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newsItem.getLink())));
				}
				d.dismiss();

			}
		});
	}

	/**
	 * Copies this screen's own intent with the id extras overwritten, so other extras such as the
	 * obituary flag carry over and this screen keeps its own ids. A new instance opens on top of
	 * this one.
	 */
	public void relatedNewsClicked(String itemId, String pid) {
		logFlurry("Related News Opened");
		Intent intent = new Intent(this.getIntent());

		intent.putExtra(MainActivity.itemId, itemId);
		intent.putExtra(CategoriesActivity.projectId, pid);
		startActivity(intent);

	}

	@Override
	public void onBackPressed() {
		// Finishes first, then overrides the exit animation with the right-slide pair.
		finish();
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("Stop", "On Stops");
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Sends a fixed form to the comment endpoint synchronously on the calling thread. Any
	 * exception is swallowed and the response is ignored.
	 */
	public void postComment() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost("http://news.example/RSS_comment.aspx");
		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("Title", "Sample Test"));
			nameValuePairs.add(new BasicNameValuePair("Comment", "Test comment"));
			nameValuePairs.add(new BasicNameValuePair("SubmitterName", "Sample User"));
			nameValuePairs.add(new BasicNameValuePair("SubmitterEmail", "user@mail.example"));
			nameValuePairs.add(new BasicNameValuePair("ItemID", itemId));
			nameValuePairs.add(new BasicNameValuePair("ProjectID", pid));
			nameValuePairs.add(new BasicNameValuePair("IPAddress", "203.0.113.10"));
			nameValuePairs.add(new BasicNameValuePair("TypeID", "13"));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			@SuppressWarnings("unused")
			HttpResponse response = httpclient.execute(httppost);

		} catch (Exception e) {
		}

	}

	/**
	 * Runs tweet off the UI thread and passes its result, which may be null, to teets on the UI
	 * thread.
	 */
	class TwitterTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			return tweet();

		}

		@Override
		protected void onPostExecute(String result) {
			teets(result);
		}

	}

	/**
	 * With no link it posts the apology toast and returns null. Otherwise it returns the title
	 * followed directly by the shortened link, with no separator between them.
	 */
	public String tweet() {

		String s = null;
		link = newsItem.getLink();

		if (link == null) {
			// called from a background thread, so the toast is posted to the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(NewsDetails.this, "نأسف لايمكنك مشاركة الخبر لمشكلة فنية داخل هذا الخبر تحديدا",
							Toast.LENGTH_SHORT).show();
				}
			});
		} else {

			String bitly = new MyBitly().getBitlyLink(link);
			s = newsItem.getTitle() + bitly;
		}
		return s;
	}

	public void teets(String tweet_str) {
		new TwitterTweet(this, tweet_str);
	}

	/**
	 * app_id is always put in the bundle; link, name, picture and description are added only when
	 * present.
	 */
	public void facebook() {
		link = newsItem.getLink();

		Bundle bb = new Bundle();

		 bb.putString("app_id", "FACEBOOK_APP_ID");
		 
		if (link == null) {
			Toast.makeText(this, "نأسف لايمكنك مشاركة الخبر لمشكلة فنية داخل هذا الخبر تحديدا", Toast.LENGTH_SHORT)
					.show();
		} else {
			bb.putString("link", link);

			if (newsItem.getTitle() != null)
				bb.putString("name", newsItem.getTitle());
			if (newsItem.getImage() != null)
				bb.putString("picture", newsItem.getImage());
			// The description appears only for bodies over 95 characters. A 200-character body
			// becomes its first 95 characters plus "...", while a 95-character body gets no
			// description at all.
			if (body != null && body.length() > 95)
				bb.putString("description", body.substring(0, 95) + "...");

			new FaceBookPost(this, bb);
		}
	}

	/**
	 * With a body, the mail gets the title as subject and the body, link and footer as text.
	 * Without a body there is no subject, and the text is just the title and link.
	 */
	public void emailShare() {

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.setType("plain/text");
		if (newsItem.getBody() != null) {

			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, newsItem.getTitle());
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, newsItem.getBody() + "\n\n"
					+ newsItem.getLink() + "\n\n" + "News Android App" + "\n" + "Powered by app.example");
		} else {
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					newsItem.getTitle() + "  " + newsItem.getLink());
		}
		logFlurry("Email feed");
		startActivity(emailIntent);

	}

	private void logFlurry(String eventId) {
		FlurryAgent.logEvent(eventId);
	}

}
