/*
 * Keeps one process-wide wrapper around the Tencent SDK for QQ login, avatar setting and sharing.
 * init creates the Tencent object and must run before any share or avatar call, since those
 * dereference it; release logs out, frees it and clears the context and activity. Every SDK call
 * takes one of four listeners built once per agent, each extending BaseUiListener, which drops
 * empty results and hands non-empty JSON to onAuthResult. Setting an avatar while logged out
 * starts a login first and keeps the path for the login listener to retry with.
 */
package com.ralmeza.common.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralmeza.common.ResourceIds;
import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.logger.MyLog;
import com.tencent.connect.avatar.QQAvatar;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

public class QqAgent {
	
	private static QqAgent instance = null;
	private Activity activity;
	/**
	 * Application context from AppConfig; null until init and again after release, which the
	 * listeners check before showing toasts.
	 */
	Context context;
	// Tencent对象
	private Tencent tencent;
	// 当前前台 Activity 的弱引用
	WeakReference<Activity> activityRef;
	// 保存待set为头像的path
	String pendingAvatarPath;

	// 设置qq头像login监听器
	private IUiListener avatarLoginListener = new AvatarLoginListener(this, "avatarLoginListener");
	// 设置qq头像callback监听器
	private IUiListener avatarSettingListener = new AvatarSettingListener(this, "avatarSettingListener");
	// qq分享listener
	private IUiListener qqShareListener = new QqShareListener(this, "qqShareListener");
	// qzone分享listener
	private IUiListener qzoneShareListener = new QzoneShareListener(this, "qzoneShareListener");

	/**
	 * Synchronized lazy creation, so concurrent first calls still share one instance; the agent is
	 * not usable until init runs.
	 */
	public synchronized static QqAgent getInstance() {
		if (instance == null) {
			instance = new QqAgent();
		}
		return instance;
	}
	
	private QqAgent() {
		
	}
	
	/**
	 * True from init until release; ShareDispatcher checks this to choose between sharing and
	 * opening its fallback screen.
	 */
	public boolean isInitialized(){
		return tencent != null;
	}

	public void init(Activity activity){
		this.activity = activity;
		context = AppConfig.getInstance().getContext();
		tencent = Tencent.createInstance(AppConfig.getInstance().getStringLookup().getString(2), context);
	}
	
	public void release(){
		if (tencent != null) {
			tencent.logout(context);
			tencent.releaseResource();
			tencent = null;
		}
		
		context = null;
		this.activity = null;
	}
	
	/**
	 * 从登录结果中设置 access token 与 openid
	 * 
	 * @param json 登录结果
	 */
	void applyAuthToken(JSONObject json) {
		// A missing key makes getString throw, which is caught and logged, leaving the session
		// unchanged. The values are applied only when all three are non-empty, e.g. an empty
		// openid skips both setters.
		try {
			String token = json.getString("access_token");
			String expires = json.getString("expires_in");
			String openId = json.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
			MyLog.log("QQAgent2", "initOpenidAndToken() : e=" + e.getMessage());
		}
	}

	public boolean isLoggedIn() {
		return tencent != null && tencent.isSessionValid() && tencent.getOpenId() != null;
	}

	
	
	public void setQqAvatar(Activity curActivity, final String path) {
		if (curActivity == null) {
			MyLog.log("QQAgent2", "setQQAvatar() : oops! curForegroundActivity==null");
			return;
		}

		activityRef = new WeakReference<Activity>(curActivity);

		if (!isLoggedIn()) {
			MyLog.log("QQAgent2", "setQQAvatar() : to login() .curForegroundActivity=" + curActivity);
			tencent.login(curActivity, "all", avatarLoginListener);
			// Stored so AvatarLoginListener can retry with this path once the login completes.
			pendingAvatarPath = path;
		} else {
			MyLog.log("QQAgent2", "set Avatar start ! PATH = " + path + ", URI = "
					+ Uri.parse(path));

			// The path is treated as a local file; the Uri.parse above only feeds the log line.
			Uri imageUri = Uri.fromFile(new File(path));

			QQAvatar mAvatar = new QQAvatar(tencent.getQQToken());
			mAvatar.setAvatar(curActivity,imageUri, avatarSettingListener,ResourceIds.AnimIds.zoomout);
		}
	}
	
	public void shareToQzone(String summary,ArrayList<String> imageUrl,String targetUrl) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", com.ralmeza.common.AppConfig.getAppTitle());
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		// A null or empty list falls back to a one-item list holding the app logo URL.
		if(imageUrl == null || imageUrl.size() == 0){
			ArrayList<String> imgArrList = new ArrayList<String>();
			imgArrList.add(com.ralmeza.common.AppConfig.getLogoUrl());
			params.putStringArrayList("imageUrl", imgArrList);
		}else{
			params.putStringArrayList("imageUrl", imageUrl);
		}
		
		tencent.shareToQzone(activity, params, qzoneShareListener);
	}

	public void shareToQq(String shareText,String imageUrl,String targetUrl) {
		final Bundle params = new Bundle();
		//分享类型, 1为图文分享
		params.putInt("req_type", 1);
		// When the image is the app logo, the title is a single space and the text goes in the
		// summary; any other image puts the text in the title with an empty summary.
		if(com.ralmeza.common.AppConfig.getLogoUrl().equals(imageUrl)){
			params.putString("title", " ");
			params.putString("summary", shareText);
		}else{
			//标题
			params.putString("title", shareText);
			params.putString("summary", "");
		}
		//点击后跳转的页面
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
        params.putString("appName", "返回"+com.ralmeza.common.AppConfig.getAppTitle());
		tencent.shareToQQ(activity, params, qzoneShareListener);
	}
	
	public void sendToMyComputer(String imgUrl){
		final Bundle params = new Bundle();
		params.putString("app_name", "头像大师");

		params.putInt("req_type", 6);

		params.putString("description", imgUrl);

		tencent.sendToMyComputer(activity, params, qzoneShareListener);
	}

	// 回调基类
	abstract static class BaseUiListener implements IUiListener {
		private String listenerName;

		BaseUiListener(String listenerName) {
			this.listenerName = listenerName;
		}

		public void onComplete(Object response) {
			MyLog.log("QQAgent2", ("BaseUiListener<'" + listenerName + "'> : onComplete()"));
			// Null or empty responses stop here, so onAuthResult only ever sees a JSONObject with
			// at least one key.
			if (null != response && ((JSONObject) response).length() != 0) {
				JSONObject json = (JSONObject) response;
				onAuthResult(json);
			}
		}
		
		public void onError(UiError e) {
			MyLog.log("QQAgent2", ("BaseUiListener<'" + listenerName + "'> : onError()"));
		};
		
		public void onCancel() {
			MyLog.log("QQAgent2", ("BaseUiListener<'" + listenerName + "'> : onCancel()"));
		}

		protected abstract void onAuthResult(JSONObject json);
	}
}
