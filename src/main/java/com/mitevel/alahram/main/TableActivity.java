/*
 * Fills the tlout TableLayout with one of three tables, built from PrayerTimesParser,
 * CurrenciesParser or WheatherParser results and chosen by the category title in the launching
 * intent. When the network is up, onCreate converts fixed dp and sp sizes to pixels and starts the
 * matching AsyncTask. That task constructs its parser off the UI thread and, in onPostExecute,
 * passes it to addPrayingTimes, addCurrencies or addWheather. Each of these appends a heading row,
 * a column-title row, then one row per bean, reusing the shared tr and tv fields. An analytics
 * session opens in onStart and closes in onStop.
 */
package com.mitevel.alahram.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.flurry.android.FlurryAgent;
import com.mitevel.alahram.beans.CurrencyBean;
import com.mitevel.alahram.beans.PrayerTimesBean;
import com.mitevel.alahram.beans.WheatherBean;
import com.mitevel.alahram.parsers.CurrenciesParser;
import com.mitevel.alahram.parsers.PrayerTimesParser;
import com.mitevel.alahram.parsers.WheatherParser;
import com.mitevel.alahram.utils.Constants;

import java.util.ArrayList;

public class TableActivity extends SherlockActivity {
	/**
	 * Pixel sizes and colour computed once in onCreate, only when the network is available.
	 */
	int navyBlue2, row_margin_top, columnTitle_height_db, textFontSize,
			paddingMiddleTv_left, paddingMiddleTv_right;
	/**
	 * Scratch references overwritten by every row builder; they only ever point at the last row
	 * built.
	 */
	TextView tv1, tv2, tv3;
	TableRow tr;
	TableLayout tl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.table);
		if (Constants.isNetworkAvailable(this)) {
			row_margin_top = Constants.dpToPixel(5, this);
			columnTitle_height_db = Constants.dpToPixel(29, this);
			textFontSize = Constants.spToPixel(15, this);
			paddingMiddleTv_left = Constants.dpToPixel(20, this);
			paddingMiddleTv_right = Constants.dpToPixel(30, this);
			navyBlue2 = getResources().getColor(R.color.navyBlue2);

			// Any exception here, such as missing extras or a null category, is swallowed and
			// leaves the table empty.
			try {
				Bundle bundle = this.getIntent().getExtras();
				String link = bundle.getString(CategoriesActivity.link);
				String category = bundle
						.getString(CategoriesActivity.parserType);
				// Assigned before any task starts, so it is set by the time onPostExecute adds
				// rows.
				tl = (TableLayout) this.findViewById(R.id.tlout);
				// The first title must match exactly, the other two ignore case; any other title
				// starts no task and the table stays empty.
				if (category.equals("مواقيت الصلاة")) {
					(new PrayingTimesLoading()).execute(link);
				} else if (category
						.equalsIgnoreCase("أسعار العملات")) {
					(new CurrenciesLoading()).execute(link);
				} else if (category
						.equalsIgnoreCase("درجات الحرارة")) {
					(new WheatherLoading()).execute(link);
				}
			} catch (Exception e) {
			}
		} else
			noInternetDialog();

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	public void addWheather(WheatherParser whp) {
		ArrayList<WheatherBean> arrlist = whp.getWheatherList();
		// Rows appear in call order: heading, column titles, then the data.
		addMainCategoryRow(R.string.wheather_forecast);
		addTitleColumnsRow(R.string.city, R.string.top, R.string.bottom);
		for (int i = 0; i < arrlist.size(); i++) {
			WheatherBean wheather = arrlist.get(i);
			// addRow adds its cells as low, high, city, so the city lands in the last column,
			// matching the header built just above.
			addRow(wheather.getCity(), wheather.getHigh(), wheather.getLow());
		}
	}

	public void addCurrencies(CurrenciesParser cp) {
		ArrayList<CurrencyBean> arrlist = cp.getCurrencyList();
		addMainCategoryRow(R.string.currencies_prices);
		addTitleColumnsRow(R.string.cp_name, R.string.cp_buying_price,
				R.string.cp_selling_price);
		for (int i = 0; i < arrlist.size(); i++) {
			CurrencyBean cb = arrlist.get(i);
			addRow(cb.getName(), cb.getPurchase(), cb.getSelling());
		}
	}

	public void addPrayingTimes(PrayerTimesParser ptp) {
		ArrayList<PrayerTimesBean> prayerTimes = ptp.getPrayerTimesList();
		addMainCategoryRow(R.string.prayer_times);
		// Cells are added in array order, so city becomes the last column; each of the seven gets
		// one seventh of the screen width.
		addRow(new int[] { R.string.isha, R.string.maghrib, R.string.asr,
				R.string.duhur, R.string.sunrise, R.string.fajr, R.string.city });
		for (int i = 0; i < prayerTimes.size(); i++) {
			PrayerTimesBean ptb = prayerTimes.get(i);
			// Same order as the header so each time sits under its column; the last value, the
			// title, is drawn bold by addRow(String[]).
			addRow(new String[] { ptb.getIsha(), ptb.getMaghrip(),
					ptb.getAsr(), ptb.getDuhr(), ptb.getSunrise(),
					ptb.getFajr(), ptb.getTitle() });
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Cells are added as leftString, middleString, rightString, so the first parameter ends up in
	 * the last column.
	 */
	public void addRow(String rightString, String middleString,
			String leftString) {
		tr = new TableRow(this);
		tr.setGravity(Gravity.CENTER_HORIZONTAL);
		tr.setBackgroundResource(R.drawable.tablerow_bg);
		tv3 = new TextView(this);
		tv3.setText(leftString);
		tv3.setGravity(Gravity.CENTER);
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv3.setTextColor(navyBlue2);
		tr.addView(tv3);

		tv2 = new TextView(this);
		tv2.setText(middleString + "  ");
		tv2.setGravity(Gravity.CENTER);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv2.setTextColor(navyBlue2);
		tr.addView(tv2);

		tv1 = new TextView(this);
		tv1.setText(rightString);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv1.setTextColor(navyBlue2);
		tr.addView(tv1);

		tl.addView(tr, getTableLayoutParams());
	}

	/**
	 * Same cell order as addRow; the arguments are string resource IDs resolved by setText(int),
	 * and the middle cell gets extra side padding.
	 */
	public void addTitleColumnsRow(int rightString, int middleString,
			int leftString) {
		tr = new TableRow(this);
		tr.setBackgroundResource(R.drawable.tableheader_bg);
		tr.setGravity(Gravity.CENTER_HORIZONTAL);
		tv3 = new TextView(this);
		tv3.setText(leftString);
		tv3.setGravity(Gravity.CENTER);
		tv3.setTextColor(Color.WHITE);
		tv3.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/DroidSans-Bold.ttf"));
		tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tr.addView(tv3);

		tv2 = new TextView(this);
		tv2.setTextColor(Color.WHITE);
		tv2.setText(middleString);
		tv2.setPadding(paddingMiddleTv_left, 0, paddingMiddleTv_right, 0);
		tv2.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/DroidSans-Bold.ttf"));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv2.setGravity(Gravity.CENTER);
		tr.addView(tv2);

		tv1 = new TextView(this);
		tv1.setText(rightString);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/DroidSans-Bold.ttf"));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv1.setTextColor(Color.WHITE);
		tv1.setGravity(Gravity.CENTER);
		tr.addView(tv1);

		tl.addView(tr, getTableLayoutParams());
	}

	/**
	 * span 3 stretches the single heading cell across the three columns of the weather and
	 * currency tables; unlike other rows it gets no top margin.
	 */
	public void addMainCategoryRow(int categoryString) {
		tr = new TableRow(this);
		tr.setGravity(Gravity.RIGHT);
		tr.setBackgroundResource(R.drawable.submenu_bg);
		tv2 = new TextView(this);
		tv2.setGravity(Gravity.RIGHT);
		tv2.setTextColor(getResources().getColor(R.color.navyBlue));
		tv2.setText(categoryString);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		TableRow.LayoutParams trlp = new TableRow.LayoutParams();
		trlp.span = 3;
		tv2.setLayoutParams(trlp);
		tr.addView(tv2);

		tl.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Expects at least one element, since the last is always read; all cells share the width by
	 * weight 1.0, and only the last is bold at 16sp.
	 */
	public void addRow(String[] str) {
		tr = new TableRow(this);
		tr.setBackgroundResource(R.drawable.tablerow_bg);

		int i;
		for (i = 0; i < str.length - 1; i++) {
			tv1 = new TextView(this);
			tv1.setText(str[i]);
			tv1.setGravity(Gravity.CENTER);
			tv1.setTextColor(navyBlue2);
			tv1.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
			tr.addView(tv1);
		}

		tv1 = new TextView(this);
		tv1.setText(str[str.length - 1]);
		tv1.setGravity(Gravity.CENTER);
		tv1.setTextColor(navyBlue2);
		tv1.setTypeface(Typeface.createFromAsset(getAssets(),
				"font/DroidSans-Bold.ttf"));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv1.setLayoutParams(new TableRow.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
		tr.addView(tv1);

		tl.addView(tr, getTableLayoutParams());
	}

	/**
	 * Header cells are string resource IDs; the width is a fixed seventh of the screen, e.g. 720
	 * px gives 102 px by integer division, whatever strs.length is.
	 */
	public void addRow(int[] strs) {
		tr = new TableRow(this);
		tr.setBackgroundResource(R.drawable.tableheader_bg);
		int width = (getResources().getDisplayMetrics().widthPixels / 7);
		for (int i = 0; i < strs.length; i++) {

			tv1 = new TextView(this);
			tv1.setText(strs[i]);
			tv1.setWidth(width);
			tv1.setGravity(Gravity.CENTER);
			tv1.setTextColor(Color.WHITE);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv1.setTypeface(Typeface.createFromAsset(getAssets(),
					"font/DroidSans-Bold.ttf"));
			tr.addView(tv1);
		}
		tl.addView(tr, getTableLayoutParams());
	}

	/**
	 * A fresh object per row, so a change to one row's params cannot reach another; the top margin
	 * spaces the rows apart.
	 */
	public TableLayout.LayoutParams getTableLayoutParams() {
		TableLayout.LayoutParams trlayout = new TableLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		trlayout.setMargins(0, row_margin_top, 0, 0);
		return trlayout;
	}

	/**
	 * The local subclass reaches AlertDialog's protected themed constructor; OK finishes this
	 * activity.
	 */
	public void noInternetDialog() {
		class AlertCustom extends AlertDialog {

			public AlertCustom(android.content.Context context) {
				super(context, R.style.RightJustifyAllDialog);
			}
		}
		AlertDialog alert = new AlertCustom(this);
		alert.setTitle("تحذير");
		alert.setMessage("عفوا لايوجد اتصال بالانترنت! من فضلك تأكد من اعدادات الأنترنت لديك");
		alert.setIcon(android.R.drawable.ic_dialog_alert);
		alert.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				killThisAvtivity();
			}
		});
		alert.show();
	}

	void killThisAvtivity() {
		this.finish();
	}

	/**
	 * Whatever the parser's constructor does with the link runs in doInBackground off the UI
	 * thread; onPostExecute runs on the UI thread, where rows may be added.
	 */
	class PrayingTimesLoading extends
			AsyncTask<String, Void, PrayerTimesParser> {

		@Override
		protected PrayerTimesParser doInBackground(String... link) {
			return new PrayerTimesParser(link[0]);
		}

		@Override
		protected void onPostExecute(PrayerTimesParser result) {
			addPrayingTimes(result);
		}

	};

	/**
	 * Same pattern as PrayingTimesLoading, feeding addCurrencies.
	 */
	class CurrenciesLoading extends AsyncTask<String, Void, CurrenciesParser> {

		@Override
		protected CurrenciesParser doInBackground(String... link) {
			return new CurrenciesParser(link[0]);
		}

		@Override
		protected void onPostExecute(CurrenciesParser result) {
			addCurrencies(result);
		}

	};

	/**
	 * Same pattern, feeding addWheather.
	 */
	class WheatherLoading extends AsyncTask<String, Void, WheatherParser> {

		@Override
		protected WheatherParser doInBackground(String... link) {
			return new WheatherParser(link[0]);
		}

		@Override
		protected void onPostExecute(WheatherParser result) {
			addWheather(result);
		}

	};
}
