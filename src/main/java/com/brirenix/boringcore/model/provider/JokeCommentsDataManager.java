/*
 * Fetches and caches comment pages for an item, keyed by type and id, and hands them back through
 * a JokesCallback. requestComments takes a single busy flag and posts a request event on the
 * EventBus. onEventAsync then picks the cache for the type and either answers from the cached
 * pages or queues a Volley request for the next page. Each cache entry is the list of parsed pages
 * for one id, and merged lists are rebuilt from it. Callers are held weakly, and the callerCookie
 * bundle carries niceCommentsSize back to them.
 */
package com.brirenix.boringcore.model.provider;

import android.os.Bundle;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirenix.boringcore.bean.WuliaoItemComment;
import com.ralmeza.common.config.AppConfig;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.net.CharsetStringRequest;
import com.ralmeza.common.request.VolleyRequester;
import com.ralmeza.common.request.JokesCallback;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JokeCommentsDataManager extends VolleyRequester {
	
	/**
	 * Allows only one comment request at a time. It is set until the request is answered or its
	 * caller is gone. Volatile, because the UI thread sets it and the bus and response threads clear
	 * it.
	 */
	volatile boolean loadingComments = false;
	static final String logTag = JokeCommentsDataManager.class.getSimpleName();
	
	/**
	 * Holds the parsed body of one comment page, which fastjson fills through the setters.
	 */
	static class ResponseJSONResultBean {
		
		int rescode;
		long ts;
		List<WuliaoItemComment> comments;
		List<WuliaoItemComment> niceComments;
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
		
		public List<WuliaoItemComment> getComments() {
			return comments;
		}
		public void setComments(List<WuliaoItemComment> comments) {
			this.comments = comments;
		}
		
		public List<WuliaoItemComment> getNiceComments() {
			return niceComments;
		}
		public void setNiceComments(List<WuliaoItemComment> items) {
			this.niceComments = items;
		}
		
		private ResponseJSONResultBean() {
			
		}
		
	}

	/**
	 * Carries one comment request from requestComments to onEventAsync. The caller and listener
	 * are weak references, so a pending request keeps neither of them alive. successful is set
	 * once a network answer has been delivered.
	 */
	static class BusEvent_RequestJokesComments {
		
		BusEvent_RequestJokesComments(int jokeId, int jokeType, int reqOffset, int reqNum,
				Object caller, JokesCallback listener, Bundle bundle) {
			this.jokeId = jokeId;
			this.jokeType = jokeType;
			this.reqOffset = reqOffset;
			this.reqNum = reqNum;
			this.callerTagWRef = new WeakReference<Object>(caller);
			this.callerListenerWRef = new WeakReference<JokesCallback>(listener);
			this.callerCookie = bundle;
		}
		
		/** 笑话ID*/
		int jokeId;
		/** 笑话类型*/
		int jokeType;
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
	 * Registering here is what makes onEventAsync receive the events posted by requestComments.
	 */
	protected JokeCommentsDataManager() {
		EventBus.getDefault().register(this);
	}
	
	/* package */boolean requestComments(int id, int type, int offset, int num, 
			Object caller, JokesCallback listener, Bundle bundle) {
		
		// Returns false without posting while another request is still open. True only means the
		// request was queued, not that any data arrived.
		if (loadingComments) {
			// 防止请求队列堆积
			return false;
		}
		
		// The flag is set before posting, because the async handler may clear it on another
		// thread.
		loadingComments = true;
		
		BusEvent_RequestJokesComments event = new BusEvent_RequestJokesComments(id,
				type, offset, num, caller, listener, bundle);
		EventBus.getDefault().post(event);
		
		return true;
	}
	
	
	/** 评论列表 */
    private SparseArray<ArrayList<ResponseJSONResultBean>> videoComments = new SparseArray<ArrayList<ResponseJSONResultBean>>();

    /** 评论列表 */
    private SparseArray<ArrayList<ResponseJSONResultBean>> imageComments = new SparseArray<ArrayList<ResponseJSONResultBean>>();

    /** 评论列表 */
    private SparseArray<ArrayList<ResponseJSONResultBean>> jokeComments = new SparseArray<ArrayList<ResponseJSONResultBean>>();
	
    /**
     * Runs on an EventBus background thread. Types 1, 2 and 3 select the video, image and joke
     * caches.
     */
    public void onEventAsync(BusEvent_RequestJokesComments comment) {
		
		// A request whose caller is gone frees the lock and makes no callback.
		if (comment.callerTagWRef.get() == null || comment.callerListenerWRef.get() == null) {
			loadingComments = false;
			return;
		}
		
		int type = comment.jokeType;
		
		switch (type) {
		case 1:
			deliverComments(videoComments, comment);
			break;
		case 2:
			deliverComments(imageComments, comment);
			break;
		case 3:
			deliverComments(jokeComments, comment);
			break;
		default:
			break;
		}
	    
	    
	}
	


    /**
     * Answers from the cached pages of this id when they are enough, and otherwise requests the
     * next page. The page number is the count of cached pages, so pages are fetched strictly in
     * order.
     */
    private void deliverComments(final SparseArray<ArrayList<ResponseJSONResultBean>> commentList,
                                 final BusEvent_RequestJokesComments comment) {
        int jokeId = comment.jokeId;
        int jokeType = comment.jokeType;
        int reqOffset = comment.reqOffset;
        int reqNum = comment.reqNum;
		
		// This is a new list built from the cached pages; the response listener below appends to
		// this same list.
		List<WuliaoItemComment> mergedComments = mergeComments(commentList.get(jokeId));
		
		if (reqOffset < 0) {
			// 刷新结果则首先清空缓存
			// Removing the joke's pages makes the answer count as its first page again.
			commentList.remove(jokeId);
			mergedComments.clear();
			
			// The refresh is done here; the event now asks from offset 0.
			comment.reqOffset = 0;
		}
		
		// This is a cache hit when the event already succeeded, when the cached comments cover
		// offset+num, or when a request at offset 0 finds 1 to 9 comments, which are taken as all
		// there are. For example, with 25 cached, offset 10 and num 10, 20 <= 25 so no request is
		// sent.
		if (comment.successful
				|| reqOffset + reqNum <= mergedComments.size()
				|| (mergedComments.size() < 10 && mergedComments.size() > 0 
				&& reqOffset == 0)) {
			// 第一个条件：先前请求成功了就不再重复请求
			// 第二和第三个条件：缓存中已经有足够的数据 或者 已经没有更多的数据
			if (commentList.get(jokeId).get(0).getNiceComments() != null) {
				// The cookie says how many leading entries of the merged list are nice comments,
				// counted from the first cached page.
				comment.callerCookie.putInt("niceCommentsSize", commentList.get(jokeId).get(0).getNiceComments().size());
			} else {
				comment.callerCookie.putInt("niceCommentsSize", 0);
			}

			// The listener is read again, because the weak reference may have been cleared since
			// the check in onEventAsync.
			JokesCallback callback = comment.callerListenerWRef.get();
			if (callback != null) {
				callback.onResult(mergedComments, comment.callerCookie);
			}
			
			loadingComments = false;
			return;
		}
		
		// 准备请求
		final String commentsUrl;

		// For example, two cached pages give page 2, which buildCommentsUrl sends as page=3; after
		// a refresh the page is 0.
		int page = commentList.get(jokeId) ==null ? 0 : commentList.get(jokeId).size();
		commentsUrl = buildCommentsUrl(jokeId, jokeType, page);
		MyLog.log(logTag, "请求评论内容 : .url=" + commentsUrl);
		
		
		CharsetStringRequest srequest = new CharsetStringRequest(commentsUrl,
				new Response.Listener<String>() {
					
					@Override
					public void onResponse(String strResponse) {
						// 解析返回结果
						ResponseJSONResultBean rsBean;
						try {

							rsBean = JSON.parseObject(strResponse, ResponseJSONResultBean.class);
							// An existing entry means this is a follow-up page. A non-empty page
							// is cached, and the callback gets only that page's comments, not the
							// merged list, with niceCommentsSize 0.
							if (commentList.get(jokeId) != null) {
								if (rsBean.getComments() != null && rsBean.getComments().size() > 0) {
									commentList.get(jokeId).add(rsBean);
									mergedComments.addAll(rsBean.getComments());
								}
								comment.callerCookie.putInt("niceCommentsSize", 0);
								comment.successful = true;
								JokesCallback callback = comment.callerListenerWRef.get();
								if (callback != null) {
									callback.onResult(rsBean.getComments(), comment.callerCookie);
								}
							} else {
								// This is the first page for this id: it is cached even when it is
								// empty. The callback gets the nice comments followed by the
								// regular comments, and niceCommentsSize marks where the regular
								// ones start.
								ArrayList<ResponseJSONResultBean> array = new ArrayList<ResponseJSONResultBean>();
								array.add(rsBean);
								commentList.append(jokeId, array);


								if (rsBean.getNiceComments() != null && rsBean.getNiceComments().size() > 0) {
									mergedComments.addAll(rsBean.getNiceComments());
									comment.callerCookie.putInt("niceCommentsSize", rsBean.getNiceComments().size());
								} else {
									comment.callerCookie.putInt("niceCommentsSize", 0);
								}

								if (rsBean.getComments() != null && rsBean.getComments().size() > 0) {
									mergedComments.addAll(rsBean.getComments());
								}
								
								comment.successful = true;
								JokesCallback callback = comment.callerListenerWRef.get();
								if (callback != null) {
									callback.onResult(mergedComments, comment.callerCookie);
								}
							}
							loadingComments = false;

						} catch (Exception e) {
							MyLog.log(logTag, "exception e=" + e.getMessage()
									+ ", response=<" + strResponse + ">");
							// A parse failure frees the lock; the caller can ask again.
							loadingComments = false;
							return;
						}
					}
				}, 
				
				new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						MyLog.log(logTag, " : onError = " + error.getMessage());
						// The request is not repeated: the lock is freed so the caller can ask again.
						loadingComments = false;
					}
				});
		
		// Forces the response body to be decoded as UTF-8.
		srequest.setCharset("utf-8");
		
		// 设置请求标签
		Object tag = comment.callerTagWRef.get();
		if (tag != null) {
			// Tagging the request with the caller lets its pending requests be cancelled by tag.
			srequest.setTag(tag);
		}
		
		// 添加到请求队列
		addRequest(srequest);
		
		
	}

    /**
     * Flattens the cached pages into one list in page order, with each page's nice comments before
     * its regular comments. A null list gives an empty result.
     */
    private List<WuliaoItemComment> mergeComments(ArrayList<ResponseJSONResultBean> responseBeanList) {
        List<WuliaoItemComment> rsList = new ArrayList<>();
        if (responseBeanList != null) {
            for (ResponseJSONResultBean bean : responseBeanList) {
                // A page may come without either list.
                if (bean.getNiceComments() != null) {
                    rsList.addAll(bean.getNiceComments());
                }
                if (bean.getComments() != null) {
                    rsList.addAll(bean.getComments());
                }
            }
        }
        return rsList;
    }

    /**
     * The backend URL is used as the host prefix, and page is shifted to one-based numbering.
     */
    private String buildCommentsUrl(int jokeId, int jokeType, int page) {
		// For example, jokeId 42, type 3 and page 0 give getComment?id=42&type=3&page=1 on the
		// backend URL.
		return AppConfig.getInstance().getBackendUrl()
				+ "/api/wuliao/getComment"
				+ "?id=" + jokeId + "&type=" + jokeType + "&page=" + (page + 1);
	}
	
	
}
