/*
 * Loads one item by id and type from the backend and hands it to a single listener.
 * requestWuliaoData posts a BusEvent_RequestWuliaoData on the default EventBus. onEventMainThread,
 * which the registered instance receives on the main thread, builds the getItem URL and queues a
 * HeaderStringRequest via the inherited addRequest. The reply is parsed into
 * ResponseJSONResultBean, and only a rescode of 0 passes the item to the listener set by
 * setListener; failures are only logged. getInstance keeps one shared instance.
 */
package com.brirenix.boringcore.model.provider;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.ralmeza.common.config.ServerConfig;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.net.HeaderStringRequest;
import com.ralmeza.common.request.VolleyRequester;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class WuliaoDataManager extends VolleyRequester {

    /**
     * Request parameters carried through EventBus; the caller tag sits behind a weak reference, so
     * a queued event does not keep its caller reachable.
     */
    static class BusEvent_RequestWuliaoData {
        WeakReference<Object> callerTagWRef;
        private int id;
        private int type;

        BusEvent_RequestWuliaoData(int wuliaoItemId, int wuliaoItemType, Object callerTag) {
            this.callerTagWRef = new WeakReference<Object>(callerTag);
            this.id = wuliaoItemId;
            this.type = wuliaoItemType;
        }
    }

    /**
     * Target type for fastjson when parsing the getItem reply; the setters let the parser fill
     * rescode, ts and item.
     */
    static class ResponseJSONResultBean{
        private int rescode;
        private long ts;
        private WuliaoItem item;

        private ResponseJSONResultBean() {}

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

        public WuliaoItem getItem() {
            return item;
        }

        public void setItem(WuliaoItem item) {
            this.item = item;
        }
    }

    public interface WuliaoDataListener {
        /**
         * 被加载的数据
         * @param wuliaoItem 被加载的无聊数据
         */
        void onWuliaoDataAvailable(WuliaoItem wuliaoItem);
    }

    /**
     * Held strongly and replaced by each setListener call, so only the last listener set receives
     * items.
     */
    WuliaoDataListener listener;

    private static WuliaoDataManager instance = null;

    public WuliaoDataManager() {
        EventBus.getDefault().register(this);
    }

    public static WuliaoDataManager getInstance() {
        if (instance == null) {
            synchronized (WuliaoDataManager.class) {
                if (instance == null) {
                    instance = new WuliaoDataManager();
                }
            }
        }

        return instance;
    }

    public void setListener(WuliaoDataListener listener) {
        this.listener = listener;
    }

    /**
     * 请求加载无聊数据
     *
     * @param id          无聊数据Id
     * @param type        无聊数据类型
     * @param callerTag 调用者
     */
    public void requestWuliaoData(int id, int type, Object callerTag){

        // Posting moves the URL building and queueing into onEventMainThread, which the bus runs
        // on the main thread.
        EventBus.getDefault().post(new BusEvent_RequestWuliaoData(id, type, callerTag));
    }

    public void onEventMainThread(final BusEvent_RequestWuliaoData event) {
        // A collected caller drops the request.
        if (event.callerTagWRef.get() == null) {
            return;
        }

        // For example, id 12 and type 2 give "<backendUrl>/api/wuliao/getItem?id=12&type=2".
        String url = ServerConfig.getInstance().getBackendUrl() +"/api/wuliao/getItem"+ "?id=" + event.id + "&type=" + event.type;
        // The handlers are anonymous inner classes, so they read the listener field as it is when
        // the reply arrives, not when the request was made.
        StringRequest request = new HeaderStringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        MyLog.log("zxf", "response");
                        // An empty or unreadable body produces no callback either.
                        try {
                            ResponseJSONResultBean result = JSON.parseObject(response, ResponseJSONResultBean.class);

                            MyLog.log("zxf", "rescode:" + result.getRescode());
                            // For example, a reply with rescode 1 only logs "rescode:1" and calls
                            // nothing.
                            if (listener != null && result.getRescode() == 0) {
                                listener.onWuliaoDataAvailable(result.getItem());
                            }
                        } catch (Exception e) {
                            MyLog.log("zxf", "exception e=" + e.getMessage() + ", response=<" + response + ">");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Not retried: the item opens only from a request that is answered.
                        MyLog.log("WuliaoDataManager", "onErrorResponse");
                    }
                });
        // The weak reference is read again because the caller may have been collected since the
        // first check; the tag lets requests be cancelled per caller.
        Object tag = event.callerTagWRef.get();
        if (tag != null) {
            request.setTag(tag);
        }
        addRequest(request);
    }


}
