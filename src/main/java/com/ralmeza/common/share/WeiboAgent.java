/*
 * Sends one Weibo post holding an optional image and a text built from the caller's text, the app
 * title tag and the target URL. The share API is created and registered on every call, and any
 * exception along the way is caught and logged, so callers get no error back.
 */
package com.ralmeza.common.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.logger.MyLog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboAgent {
	
	private Activity activity;
	
	public WeiboAgent(Activity activity){
		this.activity = activity;
	}
	
	public void shareToWeibo(String shareText,Bitmap bm,String targetUrl){
		MyLog.log("WeiboAgent", "shareWuliaoToWeibo() : entered.");
		try {
			IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.activity, AppConfig.getInstance().getStringLookup().getValue(3));
			mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
			WeiboMultiMessage weiboMsg = new WeiboMultiMessage();


			//图片内容
			if(bm != null){
					// Without a bitmap the post carries text only.
					ImageObject imageObject = new ImageObject();
					imageObject.setImageObject(bm);
					weiboMsg.imageObject = imageObject;
			}
			//文字内容
			TextObject textObject = new TextObject();
			// Null text becomes a default line; either way the hashtag and target URL are
			// appended, e.g. a null targetUrl is appended as the text null.
			if(shareText == null){
				shareText = com.ralmeza.common.AppConfig.getAppTitle() + "APP好有趣！";
			}
			shareText+=("#" + com.ralmeza.common.AppConfig.getAppTitle() + "#看搞笑段子图片视频请戳" + targetUrl);
			textObject.text = shareText;
			weiboMsg.textObject = textObject;

			// 初始化从第三方到微博的消息请求
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			// 用transaction唯一标识一个请求
			request.transaction = "wuliao"+String.valueOf(System.currentTimeMillis());
			request.multiMessage = weiboMsg;
			mWeiboShareAPI.sendRequest(request);
			

		}catch (Exception e) {
			MyLog.log("WeiboAgent", "shareWuliaoToWeibo() exception e="+e.getMessage(), e.getStackTrace());
		}
	}
	
}
