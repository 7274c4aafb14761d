package com.ralmeza.common.share;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The trailing int of each share method selects the stats counter in ShareDispatcher: 1 joke, 2
 * photo, anything else video. The boolean of shareToSina is true for a video.
 */
public interface ShareTarget {
	
	/** 分享到QQ好友
	 * @param desc 分享信息
	 * @param imgUrl 图片地址
	 * @param targetUrl 跳转地址
	 */
	public abstract void shareToQq(String desc,String imgUrl,String targetUrl,int type);
	
	/** 分享到QQ空间
	 * @param desc 分享信息
	 * @param path 图片地址列表
	 * @param targetUrl 跳转地址
	 */
	public abstract void shareToQzone(String desc,ArrayList<String> path,String targetUrl,int type);
	/**
	 * 
	 * @param message
	 * @param url
	 * @param defaultPic
	 */
	public abstract void shareToWeixin(String message,String url,Bitmap defaultPic, int type);
	/**
	 * 
	 * @param message
	 * @param url
	 * @param defaultPic
	 */
	public abstract void shareToWeixinCircle(String message,String url,Bitmap defaultPic, int type);
	/**
	 * 
	 * @param shareMsg 文字内容
	 * @param bm  图片，可空
	 * @param targetUrl 跳转地址
	 * @param isVideo 
	 */
	public abstract void shareToSina(String shareMsg, Bitmap bm,String targetUrl,boolean isVideo, int type);
	/**
	 * 发送到我的电脑
	 * @param desc
	 */
	public abstract void sendToComputer(String desc);
}
