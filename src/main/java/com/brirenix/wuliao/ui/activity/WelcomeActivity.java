/*
 * Splash screen that shows a downsampled launcher icon and, about 1.5 seconds later, opens the
 * main activity through DelayedStartThread and StartMainRunnable.
 */
package com.brirenix.wuliao.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import com.brirenix.wuliao.R;
import com.ralmeza.common.util.BitmapDecoder;
import com.ralmeza.common.ui.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {
	/**
	 * Created with the activity on the UI thread, so runnables that the background thread posts
	 * here run on the UI thread.
	 */
	Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_layout);
		setLogo();
		startSplashTimer();
	}

	private void setLogo() {
		ImageView logoImg = (ImageView) findViewById(R.id.loading_iv);
		Bitmap logo = BitmapDecoder.decodeSampledResource(this,
				R.mipmap.ic_launcher);
		logoImg.setImageBitmap(logo);
	}

	private void startSplashTimer() {
		DelayedStartThread thread = new DelayedStartThread(this);
		thread.start();
	}

}
