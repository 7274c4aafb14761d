/*
 * Implements ShareTarget by routing each share to the QQ, Weixin or Weibo agent. The QQ and Weixin
 * paths first check that their singleton agent was set up; if not, they post a task that opens the
 * configured target screen and finishes the activity instead of sharing. A routed share records
 * two stats events, one keyed by content type and platform and one running total, before calling
 * the agent. The Weibo path has no readiness check, and its agent is created here per dispatcher.
 */
package com.ralmeza.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ralmeza.common.analytics.EventStats;

import java.util.ArrayList;

public class ShareDispatcher implements ShareTarget {
	
	/**
	 * Package-visible so LaunchActivityTask can start from and finish this activity.
	 */
	Activity activity;
	private boolean finishAfterShare = false;

	private QqAgent qqAgent;
	private WeixinAgent weixinAgent;
	private WeiboAgent weiboAgent;

	public ShareDispatcher(Activity activity,boolean finishAfterShare) {
		this.finishAfterShare = finishAfterShare;
		this.activity = activity;
		qqAgent = QqAgent.getInstance();
		weixinAgent = WeixinAgent.getInstance();
		weiboAgent = new WeiboAgent(this.activity);
	}
	
	private void openShareScreen(){
		// With no activity there is nothing to launch from, so the fallback is skipped silently.
		if(activity!=null){
			activity.runOnUiThread(new LaunchActivityTask(this));
		}
		
	}
	
	@Override
	public void sendToComputer(final String imgUrl) {
		if (!qqAgent.isInitialized()) {
			this.openShareScreen();
		}else{
			qqAgent.sendToMyComputer(imgUrl);
		}
	}
	
	@Override
	public void shareToWeixin(String message,String url,Bitmap defaultPic, int type) {
		
		if(!weixinAgent.isApiReady()){
			this.openShareScreen();
		}else{
			// Stats are recorded before the agent call, so a share that fails inside the agent is
			// still counted.
			EventStats.trackEventWithType(activity, this.getShareCountKey(type), "weixin");
			EventStats.trackEvent(activity, "share_wuliao_total_count");
			weixinAgent.shareWebpageToSession(message,url, defaultPic);
		}
	}

	@Override
	public void shareToWeixinCircle(String message,String url,Bitmap defaultPic, int type) {
		if(!weixinAgent.isApiReady()){
			this.openShareScreen();
		}else{
			EventStats.trackEventWithType(activity, this.getShareCountKey(type), "weixincircle");
			EventStats.trackEvent(activity, "share_wuliao_total_count");
			weixinAgent.shareWebpageToTimeline(message,url, defaultPic);
		}
	}
	

	@Override
	public void shareToQq(String message, String imageUrl,String targetUrl, int type) {
		if (!qqAgent.isInitialized()) {
			this.openShareScreen();
		}else{
			EventStats.trackEventWithType(activity, this.getShareCountKey(type), "qq");
			EventStats.trackEvent(activity, "share_wuliao_total_count");
			qqAgent.shareToQq(message,imageUrl,targetUrl);
		}
		
	}

	@Override
	public void shareToQzone(String desc, ArrayList<String> urlList,String targetUrl,int type) {
		if (!qqAgent.isInitialized()) {
			this.openShareScreen();
		}else{
			EventStats.trackEventWithType(activity, this.getShareCountKey(type), "qq_zone");
			EventStats.trackEvent(activity, "share_wuliao_total_count");
			qqAgent.shareToQzone(desc, urlList,targetUrl);
		}
		
	}

	@Override
	public void shareToSina(String shareText, Bitmap bm,
			String targetUrl, boolean isVideo, int type) {
		
		EventStats.trackEventWithType(activity, this.getShareCountKey(type), "sina");
		EventStats.trackEvent(activity, "share_wuliao_total_count");
		weiboAgent.shareToWeibo(shareText,bm,targetUrl);
		
	}
	
	private String getShareCountKey(int type){
		// The initial value is the fallback, so case 3 only restates it; e.g. type 0 or 7 also
		// yields the video key.
		String shareCountKey = "share_video_count";
		switch(type){
			case 1:
				shareCountKey = "share_joke_count";
				break;
			case 2:
				shareCountKey = "share_photo_count";
				break;
			case 3:
				shareCountKey = "share_video_count";
				break;
		}
		
		return shareCountKey;
	}
	
}
