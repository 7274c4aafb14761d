/*
 * Main screen with three content tabs in a view pager, a bottom tab bar, share agents and item
 * lookups from launch or push intents. While the screen is paused, RefreshHandler fires once a
 * minute and asks WuliaoNewDataManager whether the current page has newer data. A positive answer
 * arrives in onNewDataState, which flags the cached fragment. The next onPostResume either
 * refreshes that page or shows its hint, depending on how long the screen was away, and stops the
 * timer. Tab taps move the pager, and PageChangeListener repaints the bar and records currentPage,
 * which the check and the resume logic both read.
 */
package com.brirenix.wuliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirenix.boringcore.bus.events.BusEventHintVisibility;
import com.brirenix.boringcore.fragment.BoringBaseFragment2;
import com.brirenix.boringcore.model.provider.WuliaoDataManager;
import com.brirenix.boringcore.model.provider.WuliaoNewDataManager;
import com.brirenix.wuliao.R;
import com.brirenix.wuliao.app.Prefs;
import com.brirenix.wuliao.prompt.NiceDialogHelper;
import com.brirenix.wuliao.ui.adapter.MainPagerAdapter;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.share.QqAgent;
import com.ralmeza.common.share.ShareDispatcher;
import com.ralmeza.common.share.WeixinAgent;
import com.ralmeza.common.analytics.EventStats;
import com.ralmeza.common.ui.view.HackyViewPager;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * Hosts the three tabs in a pager. New-data checks run once a minute only while paused, and
 * onPostResume acts on what they found.
 */
public class WuliaoMainActivity extends BaseFragmentActivity2 implements
		View.OnClickListener, WuliaoNewDataManager.WuliaoNewDataListener {

	/**
	 * Created in onCreate with a one-minute interval. The version check and rating prompt posted
	 * on each resume also run through it.
	 */
	RefreshHandler refreshHandler;
	WuliaoNewDataManager newDataManager;

	TextView pageTitle;
	TextView videoTabText;
	TextView jokeTabText;
	TextView pictureTabText;
	private LinearLayout videoTab;
	private LinearLayout jokeTab;
	private LinearLayout pictureTab;
	ImageView videoTabIcon;
	ImageView jokeTabIcon;
	ImageView pictureTabIcon;

	/**
	 * Used by RatingPromptRunnable five seconds after each resume.
	 */
	NiceDialogHelper niceDialogHelper;

	private HackyViewPager viewPager;
	private MainPagerAdapter pagerAdapter;

	/**
	 * Pager position written by PageChangeListener. It starts at 0, the pager's first page.
	 */
	int currentPage;
	/**
	 * Guards the hint flag between onNewDataState and the check in onPostResume.
	 */
	private final Object resumeLock = new Object();
	/**
	 * Set in onCreate and in every onPause. onPostResume compares it with the clock to choose
	 * between refreshing and hinting.
	 */
	long lastPauseTime = 0;

	private Intent lastIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuliao_main);

		WeixinAgent.getInstance().init(this);
		QqAgent.getInstance().init(this);

		setImmerseLayout(findViewById(R.id.boring_top_fl));

		pageTitle = (TextView) findViewById(R.id.page_title);
		videoTabText = (TextView) findViewById(R.id.id_tab_video_tv);
		jokeTabText = (TextView) findViewById(R.id.id_tab_joke_tv);
		pictureTabText = (TextView) findViewById(R.id.id_tab_picture_tv);
		videoTab = (LinearLayout) findViewById(R.id.id_tab_video);
		jokeTab = (LinearLayout) findViewById(R.id.id_tab_joke);
		pictureTab = (LinearLayout) findViewById(R.id.id_tab_picture);
		videoTabIcon = (ImageView) findViewById(R.id.id_tab_video_img);
		jokeTabIcon = (ImageView) findViewById(R.id.id_tab_joke_img);
		pictureTabIcon = (ImageView) findViewById(R.id.id_tab_picture_img);

		initViewPager();

		niceDialogHelper = new NiceDialogHelper(this);

		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
		// The adapter must be in place before onPostResume reads cached fragments through it.
		viewPager.setAdapter(pagerAdapter);
		
		// Registers this activity with the shared manager so new-data answers reach
		// onNewDataState.
		newDataManager = WuliaoNewDataManager.getInstance();
		newDataManager.setListener(this);
		

		// Stored tab usage times are reported and cleared once per activity creation.
		reportTabUsageTime();
		
		// 60000 ms means the new-data check repeats once a minute while the screen is paused.
		refreshHandler = new RefreshHandler(60000, this);

		// Seeds the pause time so the first onPostResume measures its gap from creation.
		lastPauseTime = System.currentTimeMillis();
		
		if ("qihu360".equals("check")) {
			ShareDispatcher helper = new ShareDispatcher(this, false);
			pageTitle.setOnClickListener(new RegIdClickListener(this,helper));
		}
		
		// Launch intents go through the same path as those from onNewIntent. Without extras,
		// itemId and itemType fall back to 0.
		handleIntent(getIntent(), true);
	}

	private void initViewPager() {
		viewPager = (HackyViewPager) findViewById(R.id.wuliao_activity_layout_view_pager);
		// With three pages, a limit of 2 keeps every page created whichever one is showing.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		videoTab.setOnClickListener(this);
		jokeTab.setOnClickListener(this);
		pictureTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case only moves the pager. The tab repaint and the currentPage update come from
		// PageChangeListener.onPageSelected.
		switch (v.getId()) {
		case R.id.id_tab_video:
			EventStats.trackEvent(this, "click_video_tab_count");
			viewPager.setCurrentItem(0);
			break;
		case R.id.id_tab_joke:
			EventStats.trackEvent(this, "click_joke_tab_count");
			viewPager.setCurrentItem(1);
			break;
		case R.id.id_tab_picture:
			EventStats.trackEvent(this, "click_photo_tab_count");
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	/**
	 * Puts all three tabs in the unselected look. PageChangeListener calls it before highlighting
	 * the chosen tab.
	 */
	final void resetTabIcons() {
		int unselectedColor = getResources().getColor(
				R.color.bottom_layout_text_color_unselected);
		videoTabIcon.setImageResource(R.mipmap.video_icon);
		videoTabText.setTextColor(unselectedColor);
		jokeTabIcon.setImageResource(R.mipmap.joke_icon);
		jokeTabText.setTextColor(unselectedColor);
		pictureTabIcon.setImageResource(R.mipmap.picture_icon);
		pictureTabText.setTextColor(unselectedColor);
	}

	public void handleIntent(Intent intent, boolean checkVision) {
		
		int itemId = intent.getIntExtra("itemId", 0);
		int itemType = intent.getIntExtra("itemType", 0);
		
		// The listener is installed before the request, so even a result delivered inside
		// requestWuliaoData opens the detail screen.
		WuliaoDataManager.getInstance().setListener(new OpenDetailListener(this));
		WuliaoDataManager.getInstance().requestWuliaoData(itemId, itemType, this);
			
	}


	/**
	 * The resume's work runs once the tabs have resumed too, so a refresh reaches them on the bus.
	 */
	@Override
	protected void onPostResume() {
		super.onPostResume();
		// Both runnables are posted to refreshHandler, so they run after this method returns. The
		// rating prompt waits 5000 ms.
		postVersionCheck();
		scheduleRatingPrompt();
		MobclickAgent.onPageStart("WuliaoMainActivity");
		
		long currentTime = System.currentTimeMillis();
		// Held across the flag read and the refresh or hint, so onNewDataState cannot set the flag
		// partway through.
		synchronized (resumeLock) {			
			BoringBaseFragment2 fragment = (BoringBaseFragment2) pagerAdapter.getCachedFragment(currentPage);
			// Nothing happens unless the page's hint flag is set, as onNewDataState does after a
			// positive check.
			if(fragment != null && fragment.isHintVisible()){
				// 600000 ms is ten minutes. Away 11 minutes gives 660000 > 600000, so the page
				// refreshes and a bus event hides the hint. Away 5 minutes gives 300000, so only
				// the hint is shown.
				if(currentTime - lastPauseTime > 600000L){//自动刷新
					fragment.refresh();
					EventBus.getDefault().post(new BusEventHintVisibility(false));
					MyLog.log("MAIN", "开始刷新");			
				} else {
					fragment.showHint(true);
					MyLog.log("MAIN", "提示");
				}
			}
		}
		// Stops the minute timer started in onPause. removeMessages drops only WHAT_REFRESH
		// messages, so the version check and rating prompt posted above still run.
		refreshHandler.cancelPending();
		
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd("WuliaoMainActivity");
		super.onPause();
		// Feeds the ten-minute test on the next resume. scheduleNext then queues the first check
		// one interval (60 s) from now.
		lastPauseTime = System.currentTimeMillis();
		refreshHandler.scheduleNext();
	}

	private void postVersionCheck() {
		refreshHandler.post(new VersionCheckRunnable(this));
	}

	private void scheduleRatingPrompt() {
		refreshHandler.postDelayed(new RatingPromptRunnable(this), 5000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Releases the agents initialised in onCreate.
		QqAgent.getInstance().release();
		WeixinAgent.getInstance().release();
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		MyLog.log("WuliaoMainActivity", "onNewIntent() : .intent=" + intent);
		super.onNewIntent(intent);
		// Repeats the item lookup for intents delivered to an existing instance.
		lastIntent = intent;
		handleIntent(intent, false);
	}

	/**
	 * Static with only a weak reference, so queued messages do not keep a destroyed activity
	 * reachable.
	 */
	private static class RefreshHandler extends Handler {

		/**
		 * The only constructor always overwrites this 10-second default.
		 */
		private int refreshIntervalMillis = 10 * 1000;
		private WeakReference<WuliaoMainActivity> activityRef;
		private static final int WHAT_REFRESH = 111;

		RefreshHandler(int refreshIntervalMillis, WuliaoMainActivity activity) {
			activityRef = new WeakReference<WuliaoMainActivity>(activity);
			this.refreshIntervalMillis = refreshIntervalMillis;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Each WHAT_REFRESH runs one check and queues the next, so checks repeat every
			// interval until cancelPending. If the activity has been cleared, the check is skipped
			// but the chain continues.
			case WHAT_REFRESH:
				if(activityRef != null){
					WuliaoMainActivity activity = activityRef.get();
					if(activity != null){
						activity.checkCurrentPageForNewData();
					}
				}
				restart();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

		public void restart() {
			// Cancelling first keeps at most one WHAT_REFRESH queued.
			cancelPending();
			scheduleNext();
		}

		public void scheduleNext() {
			sendMessageDelayed(obtainMessage(WHAT_REFRESH),
					refreshIntervalMillis);
		}

		public void cancelPending() {
			removeMessages(WHAT_REFRESH);
		}

	}

	@Override
	public void onNewDataState(boolean hasNew, int index) {
		// index is the page that checkCurrentPageForNewData passed to checkNewData.
		BoringBaseFragment2 fragment = (BoringBaseFragment2) pagerAdapter.getCachedFragment(index);
		// A negative answer, or a page with no cached fragment, leaves everything unchanged.
		if(hasNew && fragment != null){
			synchronized (resumeLock) {
				// This only sets the flag. onPostResume decides between showing the hint and
				// refreshing.
				fragment.setHintVisible(true);
			}
		}
	}
	
	/**
	 * Asks for data newer than the current fragment's max time key, passing this activity as the
	 * listener. It does nothing until that page's fragment is cached.
	 */
	public void checkCurrentPageForNewData(){		
		BoringBaseFragment2 fragment = (BoringBaseFragment2) pagerAdapter.getCachedFragment(currentPage);
		if(fragment != null){
			newDataManager.checkNewData(fragment.getMaxTimeKey(), currentPage, this);
		}
	}
	
	/**
	 * For each tab, a positive stored count of seconds is cleared, then reported only if under
	 * 86400 (one day). For example, 3600 is reported, while 90000 is cleared but not reported.
	 * Zero or negative values stay as stored.
	 */
	public void reportTabUsageTime(){
		long timeInSeconds = Prefs.getLong("wuliao_video_fragment_use_time", 0);
		if(timeInSeconds > 0){
			Prefs.putLong("wuliao_video_fragment_use_time", 0);
			if(timeInSeconds < 86400L){
				EventStats.trackEventWithCount(this, "wuliao_video_tab_use_time", timeInSeconds);
			}
		}
		
		timeInSeconds = Prefs.getLong("wuliao_joke_fragment_use_time", 0);
		if(timeInSeconds > 0){
			Prefs.putLong("wuliao_joke_fragment_use_time", 0);
			if(timeInSeconds < 86400L){
				EventStats.trackEventWithCount(this, "wuliao_joke_tab_use_time", timeInSeconds);
			}
		}
		
		timeInSeconds = Prefs.getLong("wuliao_pic_fragment_use_time", 0);
		if(timeInSeconds > 0){
			Prefs.putLong("wuliao_pic_fragment_use_time", 0);
			if(timeInSeconds < 86400L){
				EventStats.trackEventWithCount(this, "wuliao_pic_tab_use_time", timeInSeconds);
			}
		}
	}
	
}
