/*
 * Handles a completed QQ login started by QqAgent.setQqAvatar: it stores the returned token and
 * openid, then retries setting the avatar with the saved activity and path.
 */
package com.ralmeza.common.share;

import android.widget.Toast;

import com.ralmeza.common.logger.MyLog;

import org.json.JSONObject;

class AvatarLoginListener extends QqAgent.BaseUiListener {

	final QqAgent agent;

	AvatarLoginListener(final QqAgent agent, String name) {
		super(name);
		this.agent = agent;
	}

	@Override
	protected void onAuthResult(JSONObject json) {
		// release() clears context, so a login that completes after release is ignored.
		if (this.agent.context != null) {
			Toast.makeText(this.agent.context, "qq授权成功", Toast.LENGTH_SHORT).show();
			this.agent.applyAuthToken(json);

			MyLog.log("QQAgent2", "avatarLoginListener.doComplete() : before setQQAvatar()");
			this.agent.setQqAvatar(this.agent.activityRef.get(), this.agent.pendingAvatarPath);
		}
	}
}
