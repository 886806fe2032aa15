/*
 * Shows one category's news as a two-line list and opens the tapped article in NewsDetails.
 * onCreate checks the network and, when connected, keeps the intent extras in bundle and starts
 * LoadingNews with the feed link. The task parses off the UI thread, and onPostExecute fills items
 * and the adapter together. A tap indexes items by row position, so it relies on getTitleList and
 * getNewsHashMap listing items in the same order.
 */
package com.mitevel.alahram.main;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.flurry.android.FlurryAgent;
import com.mitevel.alahram.beans.RssItem;
import com.mitevel.alahram.parsers.NewsHandler;
import com.mitevel.alahram.utils.Constants;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Lists the news of one category, title and abstract per row. A tap opens NewsDetails for that
 * item.
 */
public class MainActivity extends ListActivity {
	/**
	 * Extra keys for the NewsDetails intent: itemId carries the article id, and parserType carries
	 * a boolean rather than the category title.
	 */
	public static String itemId = "itemId", parserType = "parserType";
	ArrayList<RssItem> items = new ArrayList<RssItem>();
	Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Constants.isNetworkAvailable(this)) {
			bundle = this.getIntent().getExtras();
			new LoadingNews().execute(bundle.getString(CategoriesActivity.link));
		} else
			noInternetDialog();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Parses the category feed off the UI thread. A feed that cannot be read leaves the list
	 * empty.
	 */
	class LoadingNews extends AsyncTask<String, Void, NewsHandler> {

		@Override
		protected NewsHandler doInBackground(String... link) {
			NewsHandler handler = new NewsHandler();
			// Any failure, from the connection to malformed XML, is only printed. The handler is
			// still returned with whatever it collected, so a missing feed ends as an empty list.
			try {
				SAXParserFactory sf = SAXParserFactory.newInstance();
				sf.setNamespaceAware(true);
				XMLReader xr = sf.newSAXParser().getXMLReader();
				xr.setContentHandler(handler);
				xr.parse(new InputSource(new URL(link[0]).openStream()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return handler;
		}

		@Override
		protected void onPostExecute(NewsHandler handler) {
			// Set before the adapter so that the rows shown and the list a tap reads come from the
			// same parse.
			items = handler.getTitleList();
			setListAdapter(new SimpleAdapter(MainActivity.this, handler.getNewsHashMap(),
					android.R.layout.simple_list_item_2, new String[] { "title", "abstract" },
					new int[] { android.R.id.text1, android.R.id.text2 }));
		}
	}

	/**
	 * The obituary flag is true only for the obituaries category.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, NewsDetails.class);
		intent.putExtra(itemId, items.get(position).getId());
		intent.putExtra(CategoriesActivity.projectId, bundle.getString(CategoriesActivity.projectId));
		// The literal comes first so that a missing category title gives false instead of an
		// exception.
		intent.putExtra(parserType, "وفيات".equals(bundle.getString(CategoriesActivity.parserType)));
		startActivity(intent);
	}

	public void noInternetDialog() {
		new AlertDialog.Builder(this, R.style.RightJustifyAllDialog)
				.setTitle("تحذير")
				.setMessage("عفوا لايوجد اتصال بالانترنت! من فضلك تأكد من اعدادات الأنترنت لديك")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show();
	}
}
