/*
 * Fetches a share URL for an item from the backend in two steps. requestShareUrl posts a
 * BusEvent_RequestShareUrl on the default EventBus, and onEventMainThread, called by the bus on
 * the main thread, builds the GET URL and queues a HeaderStringRequest through the inherited
 * addRequest. The reply goes to ShareUrlResponseListener, which reads the listener field set by
 * setListener; failures go to ShareUrlErrorListener. getInstance hands out one shared instance,
 * and every constructed instance registers itself with the bus.
 */
package com.brirenix.boringcore.model.provider;

import com.ralmeza.common.config.ServerConfig;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.net.HeaderStringRequest;
import com.ralmeza.common.request.VolleyRequester;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

/**
 * 无聊分享的url管理类
 */
public class ShareUrlManager extends VolleyRequester{

    /**
     * Request parameters carried through EventBus. The caller tag is held weakly, so a queued
     * request never keeps its caller alive.
     */
    static class BusEvent_RequestShareUrl{
        WeakReference<Object> callerRef;
        private int id;
        private int type;

        BusEvent_RequestShareUrl(int wuliaoItemId, int wuliaoItemType, Object callerTag){
            this.callerRef = new WeakReference<Object>(callerTag);
            this.id = wuliaoItemId;
            this.type = wuliaoItemType;
        }
    }

    public interface ShareUrlListener {
        /**
         * 从网络获取到url
         * @param url
         */
        void onShareUrl(String url);
    }

    ShareUrlListener listener;


    public ShareUrlManager() {
        // Registration routes each BusEvent_RequestShareUrl posted on the default bus here; a
        // second constructed instance would handle each post as well.
        EventBus.getDefault().register(this);
    }

    private static  ShareUrlManager instance = null;


    public static ShareUrlManager getInstance() {
        if(instance == null) {
            synchronized (ShareUrlManager.class) {
                if(instance == null) {
                    instance = new ShareUrlManager();
                }
            }
        }

        return instance;
    }

    /**
     * Held strongly: the share utilities keep no other reference to the callback they set here.
     */
    public void setListener(ShareUrlListener listener) {

        this.listener = listener;
    }

    public void requestShareUrl(int wuliaoItemId, int wuliaoItemType, Object callerTag){
        EventBus.getDefault().post(new BusEvent_RequestShareUrl(wuliaoItemId, wuliaoItemType, callerTag));

    }

    public void onEventMainThread(BusEvent_RequestShareUrl event) {
        // A collected caller drops the request.
        if (event.callerRef.get() == null) {
            return;
        }
        // For example, id 5 and type 1 in wuliao mode give
        // "<backendUrl><shareApiPath>?id=5&type=1&from=wuliao"; outside that mode from is
        // touxiang.
        String url = ServerConfig.getInstance().getBackendUrl() + com.ralmeza.common.AppConfig.getShareApiPath()
                +"?id="+event.id+"&type="+event.type+"&from="+ (com.ralmeza.common.AppConfig.isWuliaoMode()?"wuliao":"touxiang");

        MyLog.log("ShareUrlManager", "request url = " + url);
        com.android.volley.toolbox.StringRequest request = new HeaderStringRequest(url, new ShareUrlResponseListener(this), new ShareUrlErrorListener(this, event));
        // The caller is read again because it may have been collected since the check above; the
        // tag lets queued requests be cancelled per caller.
        Object tag = event.callerRef.get();
        if (tag != null) {
            request.setTag(tag);
        }
        addRequest(request);
    }

}
