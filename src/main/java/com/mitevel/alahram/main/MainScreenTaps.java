/*
 * Builds the app's main screen: a TabHost whose tabs each host a child activity through a
 * LocalActivityManager, shown behind a splash dialog. onCreate shows the splash and wires the push
 * receivers. When the network is up it starts adsLocker, which stores the remote ad flags and then
 * starts CreateMainTabs; that task loads the category list off the UI thread and adds one tab per
 * category. Each tab build also runs the rating counter and a background version check. The
 * lifecycle callbacks forward to the activity manager and re-register the push receivers, whose
 * events pass through checkMessage and are then stripped from the activity's intent.
 */
package com.mitevel.alahram.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.fedorvlasov.lazylist.FileCache;
import com.flurry.android.FlurryAgent;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mitevel.alahram.beans.CategoryBean;
import com.mitevel.alahram.parsers.CategoriesParser;
import com.mitevel.alahram.utils.Constants;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONObject;

public class MainScreenTaps extends SherlockActivity  {
	/**
	 * Owns the child activities shown as tab content. It must receive dispatchCreate before any
	 * tab is added, and the resume, pause and destroy calls below keep the children in step with
	 * this activity.
	 */
	LocalActivityManager mlam;
	TabHost th;
	TabHost.TabSpec spec;
	Intent intent;
	/**
	 * Extra keys put on every tab intent: the link key holds the category link and the parser key
	 * holds the category title.
	 */
	public static String intent_link="link";
	public static String intent_parserType="parser";
	/**
	 * Unlike the two keys above, this one is an instance field; it keys the project id, which only
	 * SecondTabBar intents receive.
	 */
	public String intent_projectId="pid";
	/**
	 * resid and tag carry the icon and tag chosen by the index switch in CreateMainTabs into
	 * createTabWidget. As fields, they keep their last values between loop iterations.
	 */
	int resid;
	String tag;
	Resources res;
	LayoutInflater linf;
	CategoryBean category;
	Context context;
	private String url;
	private static final String KEYS = "PREFS";
	private boolean go = true;
	/**
	 * Shown in onCreate and dismissed once the tabs are built. onDestroy dismisses it too, because
	 * the error and no-network paths leave it open.
	 */
	Dialog splashDialog;
	/**
	 * Receives push registration broadcasts and routes them through checkMessage, in the same way
	 * as a launch intent.
	 */
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver()
	{
		@Override
		public void onRegisterActionReceive(Context context, Intent intent)
		{
			checkMessage(intent);
		}
	};
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() 
	{
		@Override
		protected void onMessageReceive(Intent intent) 
		{
			showMessage("push message is " + intent.getExtras().getString(""));
		}
	};


	/**
	 * The inflater is fetched first because createTabView needs it. The splash is shown before
	 * super.onCreate, so it appears before the tab layout is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		linf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		createSplash();
		super.onCreate(savedInstanceState);
		//Register the Push Notification
		registerReceivers();
		PushManager pushManager = new PushManager(this, "YOUR_PUSHWOOSH_APP_ID", "YOUR_GCM_SENDER_ID");
		//Start push manager
		pushManager.onStartup(this);
		//Handle push events carried by the launch intent
		checkMessage(getIntent());
		
		
		setContentView(R.layout.tabs_main_screen);
		setActionBar();
		// The argument false keeps the manager out of single mode, so every tab's activity can
		// stay alive at once.
		mlam = new LocalActivityManager(this,false);
		mlam.dispatchCreate(savedInstanceState);
		// The async tasks and dialogs use context later, so it must be set before either network
		// branch below runs.
		context=this;
		//Setting Action Bar Buttons
		ImageButton btn_actionInfo=(ImageButton)findViewById(R.id.ab_right_btn);
		btn_actionInfo.setImageResource(R.drawable.info_button);
		btn_actionInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				applyDialog();
			}
		});
		
		th=(TabHost)findViewById(android.R.id.tabhost);
		//Flurry Sending Data on changing Tabs
		th.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
		    @Override
		    public void onTabChanged(String tabId) {
		            logFlurry(tabId);
		    }
		});
		res=getResources();
		
		
		// The remote tasks start only when a network is available. Otherwise the user can only
		// close the activity, and no tabs are ever built.
		if(Constants.isNetworkAvailable(this)){
			new adsLocker().execute();
			new CheckImagesCache().execute();
		}
		else{
			noInternetDialog();
		}
		// The banner request is made on both branches; adsLocker may hide the banner later.
		setAdMob();
	}
	
	private void setAdMob() {
		AdView adView = (AdView)this.findViewById(R.id.tabmain_ads_banner);
	    adView.loadAd(new AdRequest());
	}
	
	/**
	 * Hides the title, logo and home icon, so only the custom layout fills the action bar.
	 */
	private void setActionBar(){
		ActionBar actionBar=getSupportActionBar();
		actionBar.setCustomView(R.layout.custom_actionbar);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
	}
	
	/**
	 * A Flurry session is opened here and closed in onStop, so it covers the time the activity is
	 * visible.
	 */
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
	  * AlertDialog's themed constructor is protected, so the local subclass exists only to pass
	  * the right-justified style. Pressing OK finishes the activity. adsLocker also lands here
	  * when the ad-status reply cannot be parsed.
	  */
	 public void noInternetDialog(){
		 class AlertCustom extends AlertDialog{
			public AlertCustom(Context context) {
				super(context,R.style.RightJustifyAllDialog);
			}
		 }
		 
		 AlertDialog alert=new AlertCustom(context);
		 alert.setTitle("تحذير");
		 alert.setMessage("عفوا لايوجد اتصال بالانترنت! من فضلك تأكد من اعدادات الأنترنت لديك");
		 alert.setIcon(android.R.drawable.ic_dialog_alert);
		 alert.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					killThisAvtivity();
					return;
				}
			});
		 alert.show();
	 }
	 
	 /**
	  * Starts the current launch intent again without finishing this instance.
	  */
	 void restartActivity(){
    	Intent myIntent = this.getIntent();
    	startActivity(myIntent);
    }
	void killThisAvtivity(){
		this.finish();
	}
	public void createSplash(){
		splashDialog= new Dialog(this,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		splashDialog.setContentView(R.layout.splash);
		splashDialog.show();
	}
	/**
	 * th.setup(mlam) is needed before addTab when the tab content is an Intent; here it runs again
	 * for every tab.
	 */
	public void createTabWidget(int resid,String tag,Intent intent){
		
		spec=th.newTabSpec(tag).setIndicator(createTabView(resid)).setContent(intent);
		th.setup(mlam);
        th.addTab(spec);
	}
	/**
	 * Inflated with no parent. The tab indicator shows only the icon, with no label.
	 */
	public View createTabView(int resid){
		View v=linf.inflate(R.layout.tab_widget,null);
		ImageView icon=(ImageView)v.findViewById(R.id.tw_imgview);
		icon.setImageResource(resid);
		return v;
	}
	/**
	 * Fetches the ad-status JSON and gates tab creation: tabs are built only after the reply
	 * parses.
	 */
	private class adsLocker extends AsyncTask<Void,Void,String>{

		@Override
		protected String doInBackground(Void... params) {
			// Any network or read failure is swallowed and leaves result null. Each line read is
			// appended followed by a newline.
			StringBuilder sb=null;
			InputStream is = null;
			String result = null;
			DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
			HttpPost httppost = new HttpPost("http://app-vendor.example/news/AdsStatus.json");
			httppost.setHeader("Content-type", "application/json");
			// make POST request to the given URL
			try {
			    HttpResponse response = httpclient.execute(httppost);
			    
			    // receive response as inputStream
			    HttpEntity entity = response.getEntity();
                is = entity.getContent();
                
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                 sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                result=sb.toString();
			}catch (Exception e) {
			}
			finally{
				if (is!=null){
					try {
                        is.close();
                } catch (Exception squish){}
				}
				
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null or malformed body throws inside this try, so a failed ad fetch ends in
			// noInternetDialog instead of building tabs. Both flags are stored as strings under
			// ADFLAG and FSADFLAG.
			try{
				JSONObject jo=new JSONObject(result);
				SharedPreferences sharedPref=getSharedPreferences(KEYS,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor=sharedPref.edit();
				editor.putString("ADFLAG",jo.get("android").toString());
				editor.putString("FSADFLAG",jo.get("androidFullScreen").toString());
				editor.commit();
				// parseBoolean returns true only for "true" in any letter case. So "TRUE" keeps
				// the banner, while "false" or "1" hides it.
				if(!Boolean.parseBoolean(jo.get("android").toString())){
					AdView ads=(AdView)findViewById(R.id.tabmain_ads_banner);
					ads.setVisibility(View.GONE);
				}
				
				new CreateMainTabs().execute();
			}catch (Exception e) {
				noInternetDialog();
			}
			
			
		}
		
	}
	
	 /**
	  * Runs on CreateMainTabs' worker thread. Any parser failure is printed and yields null, which
	  * the caller turns into its error dialog.
	  */
	 public ArrayList<CategoryBean> getMainTabsLinks(){
		 ArrayList<CategoryBean> categoryList=null;
		 CategoriesParser categoryParser;
		try {
				categoryParser = new CategoriesParser("http://www.app-vendor.example/android/news/main_tabs_links.xml");
				categoryList = categoryParser.getCategoriesList();
		} catch (Exception e) {
				e.printStackTrace();
		}
		 return categoryList;
	}
	 
	/**
	 * Builds the tabs on the UI thread from the list that was loaded in the background.
	 */
	class CreateMainTabs extends AsyncTask<Void, Void, ArrayList<CategoryBean>>{

		@Override
		protected void onPreExecute() {
			
		}
		
		@Override
		protected ArrayList<CategoryBean> doInBackground(Void... params) {
			return getMainTabsLinks();
		}
		
		@Override
		protected void onPostExecute(ArrayList<CategoryBean> categoryList) {
			// Both start before any tab is added. checkNewVersion reads the network, so it runs on
			// its own thread, and it ignores every failure, so it cannot stop tab creation.
			checkRating();
			new Thread(new Runnable() {
				@Override
				public void run() {
					checkNewVersion();
				}
			}).start();
			try{
				// An empty list adds no tabs but still dismisses the splash. A null list throws on
				// size() and reaches the catch below.
				for(int i=0;i<categoryList.size();i++){
					category=categoryList.get(i);
					// Three fixed titles open TableActivity. Every other category opens
					// SecondTabBar, which is the only target that receives the project id.
					if (category.getTitle().equals("أسعار العملات") || category.getTitle().equals("درجات الحرارة") || category.getTitle().equals("مواقيت الصلاة") ) {
						intent= new Intent(context,TableActivity.class);
						intent.putExtra(intent_link, category.getLink());
						intent.putExtra(intent_parserType,category.getTitle());
						overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
					}else {
						intent= new Intent(context,SecondTabBar.class);
						intent.putExtra(intent_link, category.getLink());
						intent.putExtra(intent_parserType,category.getTitle());
						intent.putExtra(intent_projectId,category.getProjectId());
						overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
					}
					// The icon and tag follow the list position, not the title. Indexes above 4
					// match no case and reuse the previous values, so a sixth category would get
					// the news icon and a second "news" tag.
					switch (i) {
					case 0:
							resid=R.drawable.mainmenu_currency;
							tag="currency";
						break;
					case 1:
							resid=R.drawable.mainmenu_weather;
							tag="weather";
						break;
					case 2:
							resid=R.drawable.mainmenu_pray;
							tag="pray";
						break;
					case 3:
							resid=R.drawable.mainmenu_collection;
							tag="collection";
						break;
					case 4:
							resid=R.drawable.mainmenu_news;
							tag="news";
						break;
						
					}
					
					createTabWidget(resid, tag, intent);
				}
				// The splash is closed only on this success path.
				splashDialog.dismiss();
				//Show the news tab first
				th.setCurrentTabByTag("news");
				
			}catch(Exception e){
				// Any failure while adding tabs lands here. Tabs already added stay in place, and
				// OK finishes the activity.
				FlurryAgent.logEvent("Error Main Tabs links unavailable");
				AlertDialog alert = new AlertDialog.Builder(context).create();
				alert.setTitle("Alert");
				alert.setMessage("نأسف لوجود عطل فنى طارىء من فضلك اعد المحاولة بعد قليل");
				alert.setIcon(android.R.drawable.ic_dialog_alert);
				alert.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						killThisAvtivity();
						return;
					}
				});
				alert.show();
			}
			
		}
	}
	/**
	 * Runs FileCache.deleteExtraImgCache on a worker thread. It starts alongside adsLocker and
	 * does not wait for it.
	 */
	class CheckImagesCache extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			FileCache file=new FileCache(context);
			file.deleteExtraImgCache();
			return null;
		}
		
	}
	/**
	 * The three text links are underlined by OR-ing the flag into the existing paint flags, so the
	 * other flags stay set.
	 */
	public void applyDialog(){
		FlurryAgent.logEvent("Info Dialog");
		Dialog d=new Dialog(this);
		d.setContentView(R.layout.about_dialog);
		d.setTitle("About Us");
		d.show();
		
		TextView sendFeedback=(TextView)d.findViewById(R.id.dilog_tv5);
		sendFeedback.setPaintFlags(sendFeedback.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		sendFeedback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendUsFeedBack();
			}
		});
		
		TextView ahramsite=(TextView)d.findViewById(R.id.dilog_tv6);
		ahramsite.setPaintFlags(ahramsite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		ahramsite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openAhramWeb();
				
			}
		});
		
		TextView mitevelHyperlink=(TextView)d.findViewById(R.id.dilog_tv8);
		mitevelHyperlink.setPaintFlags(mitevelHyperlink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		mitevelHyperlink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openMitevelWeb();
			}
		});
	}
	private void openMitevelWeb() {
		FlurryAgent.logEvent("Mitevel Website");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-vendor.example")));
	}
	private void openAhramWeb() {
		FlurryAgent.logEvent("Alahram Website");
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.news-site.example")));
		
	}
	private void sendUsFeedBack() {
		FlurryAgent.logEvent("Send Feedback");
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"support@app-vendor.example"});
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "NewsApp Android Feedback");
		startActivity(emailIntent);
	}
	/**
	 * The counter lives in this activity's own preferences and rises once per tab build. Starting
	 * from 0, builds one to three raise it to 3. The fourth build shows the dialog and resets the
	 * counter to 0, so Cancel restarts the cycle. OK stores 4, which matches neither branch, so
	 * the prompt never shows again.
	 */
	public void checkRating(){
		final SharedPreferences pref=getPreferences(MODE_PRIVATE);
		
		if(!pref.contains("alahram_rating")){
			pref.getInt("alahram_rating", 0);
		}
		int numOfOPen=pref.getInt("alahram_rating", 0);
		
		if (numOfOPen<3) {
			SharedPreferences.Editor edit=pref.edit();
			edit.putInt("alahram_rating", pref.getInt("alahram_rating", 0)+1).commit();
			
		}else if(numOfOPen==3){
			
			final Dialog d=new Dialog(context,R.style.RightJustifyTheme);
			d.setContentView(R.layout.rating_dialog);
			d.setCancelable(false);
			d.setTitle("التقييم");
			d.show();
			
			Button b1=(Button)d.findViewById(R.id.rating_ok);
			b1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					logFlurry("Rating App");
					pref.edit().putInt("alahram_rating", 4).commit();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.mitevel.alahram.main")));
					d.dismiss();
				}
			});
			Button b2=(Button)d.findViewById(R.id.rating_cancel);
			b2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					logFlurry("Cancel Rating App");
					d.dismiss();
					
				}
			});
			// The reset is written right after show, before any button is pressed; a later OK
			// click overwrites it with 4.
			pref.edit().putInt("alahram_rating", 0).commit();
		}
	}
	/**
	 * Tab changes pass the tab tag here, so tags such as "news" become event names.
	 */
	private void logFlurry(String EventId){
		FlurryAgent.logEvent(EventId);
	}
	
	/**
	 * The first line of the remote file must be a plain integer compared with the installed
	 * versionCode. For example, "12" against versionCode 11 shows the dialog. A blank, non-numeric
	 * or unreachable file is silently ignored. It runs off the UI thread and posts the dialog to it.
	 */
	private void checkNewVersion(){
		try{
		    URL updateURL = new URL("http://www.app-vendor.example/android/news/version.txt");
		    BufferedReader in = new BufferedReader(new InputStreamReader(updateURL.openStream()));   
		    String strVersion;
		    if((strVersion = in.readLine()) != null){
		        if(Integer.parseInt(strVersion) > getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode)
		        	runOnUiThread(new Runnable() {
		        		@Override
		        		public void run() {
		        			displayNewVersionDialog();
		        		}
		        	});
		    }
		    in.close();
		}catch(Exception e){
		}
	}
	
	/**
	 * The dialog is not cancelable, so only its two buttons close it. It uses the context field
	 * set in onCreate.
	 */
	public void displayNewVersionDialog(){
		final Dialog d=new Dialog(context,R.style.RightJustifyTheme);
		d.setContentView(R.layout.dialog_new_version);
		d.setCancelable(false);
		d.setTitle("تحديث");
		d.show();
		
		Button b1=(Button)d.findViewById(R.id.download_now);
		b1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				logFlurry("Download new version");
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"com.mitevel.alahram.main")));
				d.dismiss();
			}
		});
		Button b2=(Button)d.findViewById(R.id.download_cancel);
		b2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				logFlurry("Download Cancel");
				d.dismiss();
				
			}
		});
	}
	
	public void registerReceivers()
	{
		// Both actions are prefixed with the package name. Any earlier registration is dropped
		// first, so onCreate and onResume together register each receiver once.
		unregisterReceivers();
		IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

		registerReceiver(mReceiver, intentFilter);
		registerReceiver(mBroadcastReceiver, new IntentFilter(getPackageName() + ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
	 * The empty catches make the first call, from onCreate, harmless.
	 */
	public void unregisterReceivers()
	{
		//Unregister receivers on pause
		try {
			unregisterReceiver(mReceiver);
		}catch (Exception e){
		}

		try {
			unregisterReceiver(mBroadcastReceiver);
		}catch (Exception e){
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		//Re-register receivers on resume
		registerReceivers();
		// Forwards resume to the tab activities once the receivers are registered again.
		mlam.dispatchResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		//Unregister receivers on pause
		unregisterReceivers();
		mlam.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mlam.dispatchDestroy(isFinishing());
		// Closes the splash left open when the tabs were never built. Dismissing a dialog that is
		// already dismissed does nothing.
		splashDialog.dismiss();
	}

	/**
	 * Only the first matching extra, in the order below, is reported, and a null intent is
	 * ignored. Clean-up always targets getIntent() rather than the argument, so for a broadcast it
	 * strips the activity's own intent.
	 */
	private void checkMessage(Intent intent)
	{
		if (null != intent)
		{
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) 
			{
				showMessage("push message is " + intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			}
			else if (intent.hasExtra("REGISTER_EVENT")) 
			{
				showMessage("register");
			} 
			else if (intent.hasExtra("UNREGISTER_EVENT")) 
			{
				showMessage("unregister");
			}
			else if (intent.hasExtra("REGISTER_ERROR_EVENT")) 
			{
				showMessage("register error");
			} 
			else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) 
			{
				showMessage("unregister error");
			}

			resetIntentValues();
		}
	}

	/**
	 * Removes one key per call, in the same order as checkMessage. For example, an intent holding
	 * both REGISTER_EVENT and UNREGISTER_EVENT loses only REGISTER_EVENT.
	 */
	private void resetIntentValues()
	{
		Intent mainAppIntent = getIntent();

		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) 
		{
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		}
		else if (mainAppIntent.hasExtra("REGISTER_EVENT")) 
		{
			mainAppIntent.removeExtra("REGISTER_EVENT");
		}
		else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) 
		{
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		}
		else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) 
		{
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		}
		else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) 
		{
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		setIntent(mainAppIntent);
	}

	private void showMessage(String message)
	{
		return;
	}

	/**
	 * Setting the new intent first makes resetIntentValues work on it. Replacing it with an empty
	 * Intent afterwards keeps the handled event from being seen again through getIntent().
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		checkMessage(intent);
		setIntent(new Intent());
	}

	
}
