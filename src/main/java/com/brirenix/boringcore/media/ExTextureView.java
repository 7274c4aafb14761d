package com.brirenix.boringcore.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * TextureView that can drop its surface on demand while staying attached to its parent.
 */
public class ExTextureView extends TextureView {

	public ExTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExTextureView(Context context) {
		super(context);
	}

	/**
	 * Runs the TextureView detach path, which frees its surface, without removing the view.
	 */
	public void releaseSurface(){
		onDetachedFromWindow();
	}

	/**
	 * A long press on the centre play button; nothing more happens on it, and the click still
	 * follows.
	 */
	public void onLongPress() {
	}
}
