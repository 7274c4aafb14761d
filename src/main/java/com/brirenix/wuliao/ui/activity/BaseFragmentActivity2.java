package com.brirenix.wuliao.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralmeza.common.ui.base.BaseActivity;

/**
 * Support FragmentActivity base of the main screen.
 */
public class BaseFragmentActivity2 extends FragmentActivity {

	/**
	 * Same as BaseActivity's: a translucent status bar, the given top view padded by its height.
	 */
	protected void setImmerseLayout(View view) {
		BaseActivity.setImmerseLayout(this, view);
	}
}
