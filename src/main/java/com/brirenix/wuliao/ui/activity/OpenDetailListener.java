/*
 * Opens the detail screen once the data manager delivers an item. WuliaoMainActivity.handleIntent
 * installs a new instance before each request. The item travels as a Serializable under
 * "wuliao_item" in the intent extras.
 */
package com.brirenix.wuliao.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brirenix.boringcore.activity.BoringDetailActivity;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.model.provider.WuliaoDataManager;
import com.ralmeza.common.logger.MyLog;

class OpenDetailListener implements WuliaoDataManager.WuliaoDataListener {
	final WuliaoMainActivity activity;
	OpenDetailListener(WuliaoMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void onWuliaoDataAvailable(WuliaoItem item) {
		MyLog.log("debug", "onWuliaoDataAvailable");
		// A null item opens nothing.
		if(null != item) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("wuliao_item", item);
			intent.putExtras(bundle);
			intent.setClass(activity, BoringDetailActivity.class);
			activity.startActivity(intent);
		}
	}
}
