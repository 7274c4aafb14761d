package com.ralmeza.common.share;

import android.widget.Toast;

import org.json.JSONObject;

class AvatarSettingListener extends QqAgent.BaseUiListener {

	final QqAgent agent;
	
	AvatarSettingListener(final QqAgent agent, String name) {
		super(name);
		this.agent = agent;
	}

	/**
	 * Called only for a non-empty JSON response; shows the success toast.
	 */
	@Override
	protected void onAuthResult(JSONObject json) {
		// After release the context is null, and the result is ignored.
		if (this.agent.context != null) {
			Toast.makeText(this.agent.context, "QQ头像设置成功！", Toast.LENGTH_SHORT).show();
		}
	}
	
}
