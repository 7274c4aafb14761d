/*
 * Image view that, after setGif(true), draws a GIF badge over its image: a translucent black disc
 * of radius 50 at the center, white centered "GIF" text and a white ring of radius 52.
 */
package com.brirenix.boringcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.brirenix.boringcore.AppResources;

public class GifBadgeImageView extends ImageView{

    private boolean showGif = false;

    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    public GifBadgeImageView(Context context) {

        super(context);

        setBackgroundColor(getResources().getColor(AppResources.Colors.picture_background));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showGif) {
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            // Alpha is set after setColor because setColor also sets alpha from the color value.
            paint.setAlpha(100);
            paint.setStyle(Paint.Style.FILL);  //设置填满
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 50, paint);    //画出圆形

            paint.setColor(Color.WHITE);
            paint.setAlpha(255);
            paint.setTextSize(30);
            paint.setStrokeWidth(8);
            paint.setTextAlign(Paint.Align.LEFT);
            //文字要居中
            Rect bounds = new Rect();
            String text = "GIF";
            paint.getTextBounds(text, 0, text.length(), bounds);
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            // Centers the text vertically: with top -28 and bottom 8 on a 200-pixel view, (200 - 8
            // - 28) / 2 + 28 = 110.
            int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(text, getMeasuredWidth()/2 - bounds.width()/2, baseline, paint);

            paint.setStyle(Paint.Style.STROKE);  //设置空心
            paint.setStrokeWidth(4);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, 52, paint);    //画出空心圆边框

        }
    }

    public void setGif(boolean showGif) {
        // The flag is only read in onDraw, so the badge changes from the next draw of the view.
        this.showGif = showGif;

    }

}
