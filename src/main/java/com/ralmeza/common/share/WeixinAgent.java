/*
 * Holds one process-wide Weixin API handle and sends webpage links to a chat or to the timeline.
 * init reads the app key from the configured lookup, creates the API and registers it; isApiReady
 * is false before that and after release. Both share methods funnel into sendWebpage, whose
 * boolean picks the scene and how title and description are filled, with a thumbnail from the
 * caller's bitmap or a bundled icon.
 */
package com.ralmeza.common.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralmeza.common.ResourceIds;
import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.util.BitmapCompressor;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinAgent{

	private static WeixinAgent instance = null;
	/** 上下文 */
	private Activity activity;
	// 微信分享api
	private IWXAPI api;

	public static WeixinAgent getInstance(){
		if(instance == null){
			synchronized (WeixinAgent.class) {
				if(instance == null){
					instance = new WeixinAgent();
				}
			}
		}
		return instance;
	}
	
	private WeixinAgent(){
		
	}

	public boolean isApiReady(){
		return api != null;
	}

	public void init(Activity activity){
		this.activity = activity;
		String appKey = AppConfig.getInstance().getStringLookup().getValue(4);

		api = WXAPIFactory.createWXAPI(this.activity.getApplicationContext(), appKey);
		this.api.registerApp(appKey);
	}
	
	public void release(){
		// activity is set only by init, so a release without init skips the SDK calls and just
		// clears the fields.
		if (this.activity != null) {
			api.unregisterApp();
			api.detach();
		}

		api = null;
		this.activity = null;
	}
	
	public void shareWebpageToTimeline(String message,String url,Bitmap defaultPic) {
		this.sendWebpage(message,url, false, defaultPic);
	}

	public void shareWebpageToSession(String message,String url,Bitmap defaultPic) {
		this.sendWebpage(message,url, true, defaultPic);
	}
	
	private void sendWebpage(String message,String url, boolean toSession, Bitmap defaultPic) {

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if(defaultPic != null){
			msg.title = message;
			msg.description = "";
			
			
			// createScaledBitmap stretches to 150x150 whatever the aspect ratio, e.g. a 600x400
			// picture is squeezed to a square.
			Bitmap bitmap = Bitmap.createScaledBitmap(defaultPic, 150, 150, true);
			msg.thumbData = BitmapCompressor.compressSquarePng(bitmap, true);
			// A PNG over 32000 bytes is replaced by a JPEG of a thumbnail that BitmapCompressor
			// makes from the original bitmap.
			if (msg.thumbData.length > 32000) {
				Bitmap thumbnail = BitmapCompressor.toThumbnail(defaultPic);
				msg.thumbData = BitmapCompressor.compressToJpeg(thumbnail);
			}
		}else{
			// With no picture, a chat gets an empty title and the message as description, while
			// the timeline gets the message in both.
			msg.title = toSession? "" : message;
			msg.description = message;
			Bitmap sysBm = null;
			if(com.ralmeza.common.AppConfig.isWuliaoMode()==true){
				// Decoding uses the activity's resources, so init must have run first.
				sysBm= BitmapFactory.decodeResource(this.activity.getResources(), ResourceIds.DrawableIds.default_share_icon2);
			}else{
				sysBm= BitmapFactory.decodeResource(this.activity.getResources(), ResourceIds.DrawableIds.default_share_icon);
			}
			Bitmap bitmap = Bitmap.createScaledBitmap(sysBm, 150, 150, true);
			msg.thumbData = BitmapCompressor.compressSquarePng(bitmap, true);
			if (msg.thumbData.length > 32000) {
				Bitmap thumbnail = BitmapCompressor.toThumbnail(sysBm);
				msg.thumbData = BitmapCompressor.compressToJpeg(thumbnail);
			}
		}
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "img" + String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		
		this.api.sendReq(req);
	}
	
}
