/*
 * Passed to the QQ share, Qzone share and send-to-computer calls; onAuthResult does nothing, so
 * results are only logged.
 */
package com.ralmeza.common.share;

import org.json.JSONObject;

class QzoneShareListener extends QqAgent.BaseUiListener {

	final QqAgent agent;
	
	QzoneShareListener(final QqAgent agent, String name) {
		super(name);
		this.agent = agent;
	}

	@Override
	protected void onAuthResult(JSONObject json) {
		
	}
}
