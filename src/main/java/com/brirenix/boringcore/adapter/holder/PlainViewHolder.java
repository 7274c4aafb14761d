/*
 * Holder for plain-text items: nice comments and the center view are placed below the content
 * text, and the share bitmap is decoded from the default share icon on each call.
 */
package com.brirenix.boringcore.adapter.holder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.brirenix.boringcore.bean.WuliaoItem;
import com.ralmeza.common.AppConfig;

public class PlainViewHolder extends BoringViewHolder {


    public PlainViewHolder(View itemView, boolean niceDrawEnable) {
        super(itemView, niceDrawEnable);
    }

    @Override
    View getAnchorView(WuliaoItem item) {
        return contentText;
    }
    @Override
    Bitmap getShareBitmap() {
        return BitmapFactory.decodeResource(itemView.getResources(), AppConfig.getDefaultShareIcon());
    }
}
