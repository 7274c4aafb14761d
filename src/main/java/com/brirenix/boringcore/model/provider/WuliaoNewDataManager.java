/*
 * Asks the backend whether a list tab has items newer than the last saved time. checkNewData reads
 * that time from WuliaoPreferences under the given key, maps the key to a type number and posts a
 * BusEvent_CheckNewData on the default EventBus. onEventMainThread then builds the getNewRemind
 * URL and queues a HeaderStringRequest. NewDataResponseListener reports hasNew and the event's
 * position to the weakly held listener, and NewDataErrorListener logs failures. getInstance keeps
 * one shared instance.
 */
package com.brirenix.boringcore.model.provider;

import com.brirenix.boringcore.cache.WuliaoPreferences;
import com.ralmeza.common.config.ServerConfig;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.net.HeaderStringRequest;
import com.ralmeza.common.request.VolleyRequester;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public class WuliaoNewDataManager extends VolleyRequester{

    static class BusEvent_CheckNewData {
        WeakReference<Object> callerRef;
        long maxTime;

        /**
         * 无聊数据类型
         * 0：热门
         * 1：笑话
         * 2：趣图
         * 3：视频
         */
        int type;

        /**
         * ListView中的当前加载位置
         */
        int position;


        BusEvent_CheckNewData(long maxTime, int type, int position, Object callerTag){
            this.callerRef = new WeakReference<Object>(callerTag);
            this.maxTime = maxTime;
            this.type = type;
            this.position = position;
        }
    }

    public interface WuliaoNewDataListener {
        /**
         * 返回是否有新的更新数据
         *
         * @param hasNew
         */
        public void onNewDataState(boolean hasNew, int position);
    }

    /**
     * Held weakly, so a listener can be collected while still set; NewDataResponseListener checks
     * both the reference and its target for null before calling.
     */
    WeakReference<WuliaoNewDataListener> listener;


    public WuliaoNewDataManager() {
        EventBus.getDefault().register(this);
    }

    private static  WuliaoNewDataManager instance = null;


    public static WuliaoNewDataManager getInstance() {
        if(instance == null) {
            synchronized (WuliaoNewDataManager.class) {
                if(instance == null) {
                    instance = new WuliaoNewDataManager();
                }
            }
        }

        return instance;
    }

    public void setListener(WuliaoNewDataListener listener) {

        this.listener = new WeakReference<WuliaoNewDataListener>(listener);
    }

    /**
     * 请求加载无聊数据
     *
     * @param key         Preferences中Key
     * @param position          ListView中位置
     * @param callerTag 调用者
     */
    public void checkNewData(String key, int position, Object callerTag){
        // A key that was never saved gives maxTime 0.
        long maxTime = WuliaoPreferences.getInstance().getLong(key, 0L);
        int type = 0;
        // A null key throws a NullPointerException in this string switch. Any unlisted key, for
        // example "foo", falls to the default and becomes type 3, the same as the video key.
        switch (key) {
            case "hot_item_max_time":
                type = 0;
                break;
            case "joke_item_max_time":
                type = 1;
                break;
            case "picture_item_max_time":
                type = 2;
                break;
            case "video_item_max_time":
                type = 3;
                break;
            default:
                type = 3;
                break;
        }

        EventBus.getDefault().post(new BusEvent_CheckNewData(maxTime, type, position, callerTag));

    }

    public void onEventMainThread(BusEvent_CheckNewData event) {
        // A collected caller drops the check.
        if (event.callerRef.get() == null) {
            return;
        }
        // For example, maxTime 1000 and type 2 give
        // "<backendUrl>/api/wuliao/getNewRemind?maxTime=1000&type=2".
        String url = ServerConfig.getInstance().getBackendUrl() + "/api/wuliao/getNewRemind"
                +"?maxTime="+event.maxTime+"&type="+event.type;

        MyLog.log("WuliaoNewDataManager", "查询是否有新数据 ：url = " + url);
        com.android.volley.toolbox.StringRequest request = new HeaderStringRequest(url, new NewDataResponseListener(this, event), new NewDataErrorListener(this, event));
        // Read again because the caller may have been collected since the check above.
        Object tag = event.callerRef.get();
        if (tag != null) {
            request.setTag(tag);
        }
        addRequest(request);
    }


}
