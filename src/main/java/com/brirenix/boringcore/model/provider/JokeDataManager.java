/*
 * A singleton that serves paged item lists for each content type from an in-memory cache, fetches
 * more from the backend when the cache runs short, and forwards comment requests to a
 * JokeCommentsDataManager. createJokes maps a type name to a shared JokeSourceIMPL, whose
 * requestJokes marks it BUSY and posts a request event. onEventAsync either answers from the cache
 * or sends a Volley request whose items are appended to the cache. Unless the caller is gone, the
 * work ends with a notify event, and onEventMainThread handles it by slicing the requested range
 * from the cache, calling the callback and setting the source back to IDLE.
 */
package com.brirenix.boringcore.model.provider;

import android.os.Bundle;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.net.CharsetStringRequest;
import com.ralmeza.common.request.JokeRequester;
import com.ralmeza.common.request.StatefulTask;
import com.ralmeza.common.request.VolleyRequester;
import com.ralmeza.common.request.JokesCallback;
import com.ralmeza.common.request.RequestState;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JokeDataManager extends VolleyRequester {
	
	
	private static JokeDataManager instance = null;
	/**
	 * Sources are shared per type code by all callers and are only ever added, so each cache lives
	 * as long as the class.
	 */
	private static SparseArray<JokeRequester> sourcesByType = new SparseArray<JokeRequester>();
	
    /**
     * synchronized, so concurrent first calls create only one instance; the constructor also
     * registers that instance on the EventBus.
     */
    public static synchronized JokeDataManager getInstance() {
		if (instance == null) {
			instance = new JokeDataManager();
		}
		return instance;
    }
    
	static final String logTag = JokeDataManager.class.getSimpleName();
	
	/**
	 * Holds the parsed body of one list page, which fastjson fills through the setters.
	 */
	static class ResponseJSONResultBean {
		
		int rescode;
		long ts;
		long minTime;
		List<WuliaoItem> items;
		
		public int getRescode() {
			return rescode;
		}
		public void setRescode(int rescode) {
			this.rescode = rescode;
		}
		public long getTs() {
			return ts;
		}
		public void setTs(long ts) {
			this.ts = ts;
		}
		
		public long getMinTime() {
			return minTime;
		}
		public void setMinTime(long minTime) {
			this.minTime = minTime;
		}
		public List<WuliaoItem> getItems() {
			return items;
		}
		public void setItems(List<WuliaoItem> items) {
			this.items = items;
		}
		private ResponseJSONResultBean() {
			
		}

	}

	/**
	 * Carries one list request from requestJokes to onEventAsync; successful is set once a network
	 * answer has been handled.
	 */
	static class BusEvent_RequestJokes {
		
		BusEvent_RequestJokes(JokeSourceIMPL jokeSourceIMPL, int reqOffset, int reqNum,
				Object caller, JokesCallback listener, Bundle bundle) {
			this.jokeSrcImpl = jokeSourceIMPL;
			this.reqOffset = reqOffset;
			this.reqNum = reqNum;
			this.callerTagWRef = new WeakReference<Object>(caller);
			this.callerListenerWRef = new WeakReference<JokesCallback>(listener);
			this.callerCookie = bundle;
		}
		
		JokeSourceIMPL jokeSrcImpl;
		/** 请求笑话列表 偏移位置 */
		int reqOffset;
		/** 请求笑话列表 项目数 */
		int reqNum;
		
		WeakReference<Object> callerTagWRef;
		WeakReference<JokesCallback> callerListenerWRef;
		Bundle callerCookie;
		
		boolean successful;
		
		
	}
	
	
	private static String getApiHost() {
		return AppConfig.getInstance().getBackendUrl();
	}
	
	
	/**
	 * Holds the state of one content type: its URL, the items fetched so far in arrival order, and
	 * the IDLE/BUSY state from StatefulTask that allows one request at a time.
	 */
	static class JokeSourceIMPL extends StatefulTask {
		
		/**
		 * Items are appended as pages arrive, so the last cached item is taken as the oldest. An
		 * empty cache gives 0, and the next request then goes out without a time parameter.
		 */
		public long getOldestItemTimeStamp() {
			// from cached item.
			// find the oldest item time.
			long oldest = 0;
			int size = cachedItems.size();
			if (size > 0) {
				oldest = cachedItems.get(size -1).getCreateTime();
			}
				
			return oldest;
		}
		
		

		/** 已经拉取到的笑话 */
    	List<WuliaoItem> cachedItems = new ArrayList<WuliaoItem>();
        String typeRequestURL;
    	int type;
    	boolean isEnded;
    	
    	/**
    	 * createJokes only passes the codes 1 to 5, and each code selects one endpoint.
    	 */
    	JokeSourceIMPL(int type) {
    		this.type = type;
    		// 设定获取笑话列表的地址
    		if (type == 4) {
    			typeRequestURL = getApiHost()
    					+ "/api/wuliao/getHot";
    			
    		} else if (type == 1) {
    			typeRequestURL = getApiHost()
    					+ "/api/wuliao/getVideo";
    			
    		} else if (type == 2) {
    			typeRequestURL = getApiHost()
    					+ "/api/wuliao/getImage";
    			
    		} else if (type == 3) {
    			typeRequestURL = getApiHost()
    					+ "/api/wuliao/getJoke";
    		} else if (type == 5) {
				typeRequestURL = getApiHost()
						+ "/api/wuliao/getRecVideos";
			}
    	}
    	
    	@Override
    	public String getToken() {
    		// The token is unique per type, for example JokeSourceIMPL#3.
    		return JokeSourceIMPL.class.getSimpleName() + "#" + type;
    	}
    	
    	public void cancelPendingRequests(Object tag) {
    		// Cancels through the singleton's request queue, matching the caller tag that
    		// onEventAsync sets.
    		JokeDataManager.getInstance().cancelRequests(tag);
    	}
    	
    	@Override
		public boolean requestJokes(int offset, int num, 
				Object caller, JokesCallback listener, Bundle bundle) {
    		
    		// A busy source rejects the call. It returns to IDLE only in the notify handler, or
    		// when the caller has been dropped.
    		if (getState() != RequestState.IDLE) {
    			return false;
    		}
    		
    		MyLog.log(logTag, "JokeSourceIMPL#" + type + ".requestJokes() : 新的搜索请求");
    		
    		// The state is set before posting, so a second call is rejected even before the async
    		// handler runs.
    		setState(RequestState.BUSY);
    		
    		// 发送申请事件
        	BusEvent_RequestJokes event = new BusEvent_RequestJokes(
        			JokeSourceIMPL.this, offset, num, caller, listener, bundle);
        	EventBus.getDefault().post(event);
        	
    		return true;
        }
    	
    		
    }
    
	private JokeCommentsDataManager commentsManager;

	/**
	 * Maps joke_type to a type code (hot 4, video 1, image 2, joke 3, recommend 5) and returns the
	 * shared source, creating it on first use. Unknown names give null. synchronized keeps two
	 * callers from creating two sources for the same type.
	 */
	@Override
	protected synchronized JokeRequester createJokes(Bundle bundle) {
		
		// 返回相应的笑话源
		String strType = bundle.getString("joke_type");
		int type;
		if (strType.equals("hot")) {
			type = 4;
			
		} else if (strType.equals("video")) {
			type = 1;
			
		} else if (strType.equals("image")) {
			type = 2;
			
		} else if (strType.equals("joke")) {
			type = 3;
		} else if (strType.equals("recommend")) {
			type = 5;
		} else {
			MyLog.log(logTag, "onGetJokeSource() : unknown sType=" + strType);
			return null;
		}
		if (sourcesByType.get(type) == null) {
			sourcesByType.append(type, new JokeSourceIMPL(type));
		}
	
		return sourcesByType.get(type);
	}

		
    
	/**
	 * Registers for the request and notify events; the comments manager it owns registers itself
	 * separately.
	 */
	protected JokeDataManager() {
		EventBus.getDefault().register(this);
		commentsManager = new JokeCommentsDataManager();
	}
	
	
	/**
	 * False means another comment request is still open.
	 */
	public boolean requestComments(int id, int type, int offset, int num,
			Object caller, JokesCallback listener, Bundle bundle) {
		return commentsManager.requestComments(id, type, offset, num, caller, listener, bundle);
	}

	
	
	
	/*==========以下是处理笑话列表请求的注解函数==========*/

	static class BusEvent_NotifyDataAvailable {
		
		/**
		 * Copies the request's fields, including successful and any offset already reset by
		 * onEventAsync, for the main-thread handler.
		 */
		BusEvent_NotifyDataAvailable(BusEvent_RequestJokes reqJokesEvent) {
			jokeSrcImpl = reqJokesEvent.jokeSrcImpl;
			reqOffset = reqJokesEvent.reqOffset;
			reqNum = reqJokesEvent.reqNum;
			callerTagWRef = reqJokesEvent.callerTagWRef;
			callerListenerWRef = reqJokesEvent.callerListenerWRef;
			callerCookie = reqJokesEvent.callerCookie;
			successful = reqJokesEvent.successful;
		}
		
		JokeSourceIMPL jokeSrcImpl;
		/** 请求笑话列表 偏移位置 */
		int reqOffset;
		/** 请求笑话列表 项目数 */
		int reqNum;
		
		WeakReference<Object> callerTagWRef;
		WeakReference<JokesCallback> callerListenerWRef;
		Bundle callerCookie;
		
		boolean successful;
		
		
	}
	
	

	
    /**
     * Runs on the main thread, so every callback from this path is made there.
     */
    public void onEventMainThread(BusEvent_NotifyDataAvailable finished) {
    	
    	JokeSourceIMPL jokeSrcImpl = finished.jokeSrcImpl;
    	
    	if (finished.callerTagWRef.get() == null
    				|| finished.callerListenerWRef.get() == null) {
    			jokeSrcImpl.setState(RequestState.IDLE);
    			return;
    		}
    	
    	
    	int reqOffset = finished.reqOffset;
    	int reqNum = finished.reqNum;
    	List<WuliaoItem> cachedJokes = jokeSrcImpl.cachedItems;
    	// After a refresh onEventAsync has already set the offset to 0, so this branch acts only
    	// on events whose offset is still negative.
    	if (reqOffset < 0) {
			// 刷新结果则首先清空缓存
			cachedJokes.clear();
			reqOffset = 0;
			finished.reqOffset = reqOffset;
		}
    	
    	
    	
    	JokesCallback callback = finished.callerListenerWRef.get();
    	
    	if (callback != null) {
        	
    		// 用于返回的结果
    		List<WuliaoItem> resultItems= new ArrayList<WuliaoItem>();
    		MyLog.log(logTag, "cachedItems size = " + cachedJokes.size());
        	// Returns at most reqNum items starting at reqOffset, and fewer when the cache is
        	// short. For example, 25 cached, offset 20 and num 10 give items 20 to 24; an offset
        	// past the end gives an empty list.
        	for (int index = reqOffset; index < cachedJokes.size() && index < reqOffset+ reqNum; index++) {
        		resultItems.add(cachedJokes.get(index));
    		}
    		
    		MyLog.log(logTag, "resultItems size = " + resultItems.size());
    		// 只返回请求数量的笑话
        	callback.onResult(resultItems, finished.callerCookie);
    	}
    	
    	// The source is freed only after the callback, so a request made from inside onResult is
    	// rejected as BUSY.
    	jokeSrcImpl.setState(RequestState.IDLE);
    }
    
    
	
	
	
    /**
     * Runs on an EventBus background thread, so the network request is queued off the caller's
     * thread.
     */
    public void onEventAsync(BusEvent_RequestJokes request) {
    	
		JokeSourceIMPL jokeSrcImpl = request.jokeSrcImpl;
		
		if (request.callerTagWRef.get() == null || request.callerListenerWRef.get() == null) {
			jokeSrcImpl.setState(RequestState.IDLE);
			return;
		}
		
		int reqOffset = request.reqOffset;
		int reqNum = request.reqNum;
		List<WuliaoItem> cachedItems = jokeSrcImpl.cachedItems;
		
		if (reqOffset < 0) {
			// 刷新结果则首先清空缓存
			cachedItems.clear();
			request.reqOffset = 0;
		}
		
		// Answers from the cache when this event already succeeded or the cache covers offset+num.
		// For example, with 30 cached, offset 10 and num 20, 30 <= 30 so no request is sent.
		if (request.successful
				|| reqOffset + reqNum <= cachedItems.size()) {
			
			// 第一个条件：先前请求成功了就不再重复请求
			// 第二个条件：缓存中已经有足够的数据
			
			BusEvent_NotifyDataAvailable finished = new BusEvent_NotifyDataAvailable(request);
        	EventBus.getDefault().post(finished);
			
			return;
		}
		
		// 准备请求
		final String typeUrl;
		// When items are cached, the oldest one's create time is sent as the time parameter; an
		// empty cache uses the plain type URL.
		if (jokeSrcImpl.getOldestItemTimeStamp() == 0) {
			typeUrl = jokeSrcImpl.typeRequestURL;
		} else {
			typeUrl = jokeSrcImpl.typeRequestURL + "?time="
					+ jokeSrcImpl.getOldestItemTimeStamp();
		}
		MyLog.log(logTag, "请求后台无聊 : .url=" + typeUrl);
		
		
		CharsetStringRequest srequest = new CharsetStringRequest(typeUrl,
				new Response.Listener<String>() {
					
					@Override
					public void onResponse(String strResponse) {
						// 解析返回结果
						ResponseJSONResultBean rsBean;
						
						try {
							rsBean = JSON.parseObject(strResponse,
									ResponseJSONResultBean.class);

							// successful is also set for an empty page, so the notify handler then
							// serves whatever the cache holds.
							if (rsBean.getItems().size() > 0) {
								cachedItems.addAll(rsBean.getItems());
							} else {
								// 已经没有更多的数据
								jokeSrcImpl.isEnded = true;
							}
							
							request.successful = true;
							MyLog.log(logTag, "rsBean size = " + rsBean.getItems().size()
									+ "cachedItems size = " + cachedItems.size());
							BusEvent_NotifyDataAvailable finished = new BusEvent_NotifyDataAvailable(request);
				        	EventBus.getDefault().post(finished);

						} catch (Exception e) {
							MyLog.log(logTag, "exception e=" + e.getMessage()
									+ ", response=<" + strResponse + ">");
							// Parse and network errors are not retried: the caller gets what the
							// cache holds, and the source goes back to IDLE.
							EventBus.getDefault().post(new BusEvent_NotifyDataAvailable(request));
							return;
						}
						
						
					}
				}, 
				
				new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						MyLog.log(logTag, " : onError = " + error.getMessage());
						// Network errors also end in a notify event, so the caller gets the cached
						// slice and the source becomes IDLE again.
						EventBus.getDefault().post(new BusEvent_NotifyDataAvailable(request));
					}
				});
		
		srequest.setCharset("utf-8");
		
		// 设置请求标签
		Object tag = request.callerTagWRef.get();
		if (tag != null) {
			// Tagging the request with the caller lets cancelPendingRequests find it.
			srequest.setTag(tag);
		}
		
		// 添加到请求队列
		addRequest(srequest);
		
		
	}
	
	
}
