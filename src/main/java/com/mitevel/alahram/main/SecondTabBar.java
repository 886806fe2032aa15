/*
 * Shows a row of secondary tabs, one per category parsed from the link carried in the launching
 * intent, with each tab hosting a MainActivity. When the network is up, onCreate prepares a
 * LocalActivityManager and the TabHost and then starts LoadSecondaryTabs. That task fetches
 * categories through getSecondTabsLinks off the UI thread, then builds each tab with
 * createTabWidget and createTabView. Without a network only a warning dialog appears and mlam
 * stays null, which the lifecycle overrides check.
 */
package com.mitevel.alahram.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.mitevel.alahram.beans.CategoryBean;
import com.mitevel.alahram.parsers.CategoriesParser;
import com.mitevel.alahram.utils.Constants;

import java.util.ArrayList;

public class SecondTabBar extends Activity implements AbsListView.OnScrollListener {
	TabHost th;
	/**
	 * Extra keys under which each tab's intent carries the category link and the category title.
	 */
	public static String intent_link="link",
						 intent_parserType="parser";
	LocalActivityManager mlam;
	Context context;
	LayoutInflater linf;
	TabHost.TabSpec spec;
	Intent intent;
	CategoryBean category;
	String tag;
	int resid;
	Resources res;
	Bundle bundle;
	/**
	 * Extra key for the category's project id; unlike the two keys above it is an instance field.
	 */
	public String intent_projectId="pid";
    ProgressBar progressBar;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_second);
		if(Constants.isNetworkAvailable(this)){
			FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
			bundle=this.getIntent().getExtras();
			context=this;
			linf = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// singleMode false lets the manager keep several embedded tab activities alive at
			// once; dispatchCreate hands them the saved state.
			mlam = new LocalActivityManager(this, false);
			mlam.dispatchCreate(savedInstanceState);	
	        progressBar = (ProgressBar) findViewById(R.id.loading_secondary_tabs);
			th=(TabHost)this.findViewById(android.R.id.tabhost);
			res = getResources();
			
			/** load second tab bars*/
			(new LoadSecondaryTabs()).execute();
			// Safe to call after execute: onPostExecute is posted to the UI thread and cannot run
			// before onCreate returns, so the host is set up before any tab is added.
			th.setup(mlam);
		}
		else 
			noInternetDialog();
	}
	class LoadSecondaryTabs extends AsyncTask<Void, Void, ArrayList<CategoryBean>>{
		 
        @Override
        protected void onPreExecute() {
            // update ui
            progressBar.setVisibility(View.VISIBLE);
        }
 
        @Override
        protected ArrayList<CategoryBean> doInBackground(Void... params) 
        {
            // parse the categories of the tab link
        	return getSecondTabsLinks(bundle.getString(MainScreenTaps.intent_link));
            
        }
 
        @Override
        protected void onProgressUpdate(Void... values) {
        }
 
        @Override
        protected void onPostExecute(ArrayList<CategoryBean> categoryList) {
            // update ui here
            	if (categoryList == null) {
            		progressBar.setVisibility(View.GONE);
            		return;
            	}
            	for (int i = 0; i < categoryList.size(); i++) {
					// category and intent are shared fields overwritten on each pass; each tab
					// still gets its own new Intent.
					category=categoryList.get(i);
					/** add second tab bars*/
					intent=new Intent(context, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(intent_link,category.getLink());
					// The title doubles as the parser type the tab's MainActivity receives.
					intent.putExtra(intent_parserType, category.getTitle());
					intent.putExtra(intent_projectId, category.getProjectId());
					overridePendingTransition(R.anim.right_slide_in,
							R.anim.right_slide_out);
					createTabWidget(category.getTitle(), intent);
			}
			// Selects the last tab added, e.g. index 3 when four categories came back.
			th.setCurrentTab(categoryList.size() - 1);
			progressBar.setVisibility(View.GONE);
        }	
			
    }
	
	/**
	 * The local subclass exists because AlertDialog's themed constructor is protected; pressing OK
	 * finishes this activity.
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
	
	// The tab activities follow this screen's lifecycle; mlam exists only when onCreate was online.
	@Override
	protected void onResume() {
		super.onResume();
		if (mlam != null)
			mlam.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mlam != null)
			mlam.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mlam != null)
			mlam.dispatchDestroy(isFinishing());
	}

	@Override
	protected void onStop() {  	        
        super.onStop();
        // Closes the analytics session opened in onCreate.
        FlurryAgent.onEndSession(this);
    }
 
	public void createTabWidget(String title, Intent intent){
		// The title serves as both the tab tag and the indicator text; the intent is started
		// inside the tab through mlam.
		spec = th.newTabSpec(title).setIndicator(createTabView(title))
        		   .setContent(intent);
		th.addTab(spec);
		th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				
			}
		});
	}
	
	public View createTabView(String tabString){
		View v = linf.inflate(R.layout.tab_widget_second,null);
	    TextView tv = (TextView) v.findViewById(R.id.tw_second_tv);
		tv.setText(tabString);
		return v;
	} 	
	/**
	 * Any exception from the parser is printed and turned into null, which onPostExecute treats as
	 * "no tabs".
	 */
	public ArrayList<CategoryBean> getSecondTabsLinks(String tabUrl){
		try {
			CategoriesParser cp = new CategoriesParser(tabUrl);
			return cp.getCategoriesList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
 
}
