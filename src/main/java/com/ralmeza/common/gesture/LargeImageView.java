/*
 * A custom Android view that shows either one in-memory bitmap or a large image decoded in tiles,
 * fits it into a padded content area, and lets gestures pan and zoom it. updateLayout sets the
 * layout fields offsetX/offsetY and displayWidth/displayHeight from the view size, padding and
 * showMode. Scrolling, zooming and setShowRectF then change those same fields and call refresh,
 * which invalidates the view and reports the new rectangle to the location listener. onDraw maps
 * the visible part of the display rectangle back to image pixels, draws a cropped bitmap or the
 * tiles returned for that region and scale, then paints the padding bands. Every constructor
 * creates the touch handler, which the listener and zoom setters need.
 */
package com.ralmeza.common.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralmeza.common.tile.Tile;
import com.ralmeza.common.tile.TileDecoder;
import com.ralmeza.common.region.InputStreamRegionDecoder;
import com.ralmeza.common.region.PathRegionDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 以屏幕大小显示图像的ImageView，适用于大图
 */
public class LargeImageView extends View implements TileDecoder.RefreshListener{
    /**
     * viewWidth/viewHeight are set only in onSizeChanged. contentWidth/contentHeight are the view
     * size minus padding, recomputed by updateLayout. imageWidth/imageHeight come from the bitmap
     * or from the region decoder.
     */
    protected int viewWidth, viewHeight;        //本View的大小
    protected int contentWidth, contentHeight;  //可显示的区域
    protected int imageWidth,imageHeight;       //图像大小
    
    /**
     * Offsets are in content-area coordinates, without padding; padding is added only when
     * drawing. They go negative when the image is panned past the left or top edge.
     */
    private int displayWidth, displayHeight;    //显示的图像大小
    private int offsetX, offsetY;               //显示图像相对左上角的位置
    
    /**
     * Used directly in bitmap mode. In tile mode it is drawn as a placeholder until tiles arrive,
     * and drawTiles then clears it.
     */
    private Bitmap sourceBitmap;
    
    /**
     * Padding stays zero unless aspectMode is 1, in which case onSizeChanged computes it from
     * fixedWidth:fixedHeight.
     */
    private int paddingLeft=0, paddingRight=0;  //上下左右的空白填充
    private int paddingTop=0, paddingBottom=0;	
    private int fixedWidth, fixedHeight;        //固定长宽比时的比例值
    
    /**
     * Fitted size from the last updateLayout; zoom factors are measured as displayWidth / fitWidth
     * against this baseline.
     */
    private int fitWidth, fitHeight;            //图像按指定尺寸显示时的长宽
    
    /**
     * Limits on displayWidth / fitWidth; updateLayout resets them and may raise maxScale for tiled
     * images.
     */
    private float minScale = 1;                 //图像最小缩放比
    private float midScale = 2;                 //图像中等缩放比
    private float maxScale = 4;                 //图像最大缩放比
    
    /**
     * Paints the padding bands in onDraw.
     */
    private Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    
    private ZoomTouchHandler touchHelper;
    private LocationChangeListener locationListener;
    private PhotoTouchListener touchListener;
    
    /**
     * When 1, onSizeChanged letterboxes the view to the fixed aspect ratio through the padding
     * fields.
     */
    private int aspectMode = 0;
    private int showMode = 1;                   //显示模式：1 填满窗口并顶端对齐，2 固定宽度，其他 整图居中显示
    /**
     * Read by scrollBy when an unmoved drag is reported as hitting an edge: 0 for any drag, 1 only
     * for horizontal strokes, 2 only for vertical strokes.
     */
    private int viewEdgeType = 0;               //与父View边接触时的处理方式：0 全部，1 水平，2 竖直

    /**
     * Display pixels per image pixel after the last layout. The draw methods use a local variable
     * with the same name and the inverse ratio.
     */
    private float scale = 1;					//图像缩放比
    private int pendingState = 0;
    /**
     * 0 means the single sourceBitmap, 1 means tiled drawing through tileManager; onDraw and
     * hasImage branch on it.
     */
    private int imageType = 0;
    
    private TileDecoder tileManager;

    /**
     * 设置定位变化监听器
     * @param l 缩放定位监听器
     */
    public void setOnLocationChangeListener(LocationChangeListener l){
        // Notifying right away gives the new listener the current rectangle without waiting for a
        // move.
        locationListener = l;
        notifyLocationChanged();
    }

    public void setOnPhotoImageViewTouchListener(PhotoTouchListener l){
        // Relies on touchHelper already existing, which every constructor guarantees.
        touchListener = l;
        touchHelper.setCallback(l);
    }

    /**
     * 设置与父View边接触时的手势冲突处理方式
     * @param viewEdgeType 处理方式
     */
    public void setViewEdgeType(int viewEdgeType) {
        this.viewEdgeType = viewEdgeType;
    }

    /**
     * 设置是否响应手势缩放
     * @param is 是否可缩放
     */
    public void setZoomable(boolean is) {
        touchHelper.setEnabled(is);
    }

    public LargeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTouchHelper();
    }
    
    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchHelper();
    }

    public LargeImageView(Context context) {
        super(context);
        initTouchHelper();
    }
    
    private void initTouchHelper(){
        touchHelper = new ZoomTouchHandler(this);
    }
    
    /**
     * 图像的显示模式
     * 
     * @param mode 显示的模式
     */
    public void setShowMode(int mode){
        // Re-running layout discards any zoom or pan and returns to the fitted size for the new
        // mode.
        showMode = mode;
        updateLayout();
    }
    
    /*
     * 计算显示坐标
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw,
            int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The guard compares the new size with the content size from the last layout; when they
        // match, nothing is recomputed.
        if(contentWidth!=w||contentHeight!=h){
            //显示区域的大小如果改变，更新长、宽、中间位置
            viewWidth = w;
            viewHeight = h;
            
            if(aspectMode==1){
                //缩放空间有固定比例
                if(fixedWidth*viewHeight>fixedHeight*viewWidth){
                    paddingLeft = paddingRight = 0;//上下缩放
                    paddingTop = paddingBottom = (viewHeight-fixedHeight*viewWidth/fixedWidth)/2;
                }else{
                    paddingTop = paddingBottom = 0;//左右缩放
                    // Example: ratio 1:1 in an 800x600 view takes this branch, so left and right
                    // padding are (800 - 600)/2 = 100 each.
                    paddingLeft = paddingRight = (viewWidth-fixedWidth*viewHeight/fixedHeight)/2;
                }
            }
            updateLayout();
        }
    }
    
    /**
     * scrollBy ignores horizontal movement until zoomAt or getZoomRect clears this flag.
     */
    public void lockScroll() {
        scrollLocked = true;
    }
    
    /**
     * 设置一个Bitmap用于展示
     * 
     * @param bitmap 要显示的bitmap
     */
    public void setImageBitmap(Bitmap bitmap) {
        // Any tile decoder is released first so the view does not keep decoding tiles for the old
        // image.
        recycleTiles();
        imageType = 0;
        sourceBitmap = bitmap;
        updateLayout();
    }
    
    /**
     * Calling this again is harmless, because tileManager is nulled after release.
     */
    public void recycleTiles(){
        if(tileManager!=null){
            tileManager.release();
            tileManager = null;
        }
    }
    
    /**
     * 设置图像文件以实现分块显示
     * 
     * @param path 图像路径
     */
    public void setLargeImage(String path){
        try {
            // The decoder and its size are obtained before the old tiles are released. If creating
            // the decoder throws IOException, the previous image and tile manager stay in place.
            BitmapRegionDecoder decoder = new PathRegionDecoder(path).createDecoder();
            imageWidth = decoder.getWidth();
            imageHeight = decoder.getHeight();
            recycleTiles();
            // Passing this as the refresh listener lets finished tiles trigger onRefresh and a
            // redraw.
            tileManager = new TileDecoder(getContext(),decoder,this);
            imageType = 1;
            updateLayout();
        } catch (IOException e) {
        }
    }
    
    /**
     * 设置图像文件以实现分块显示
     * 
     * @param in 图像源
     */
    public void setLargeImage(InputStream in){
        try {
            // Same sequence as the path variant, but reads from a stream; on failure the stack
            // trace is printed and the old state is kept.
            BitmapRegionDecoder decoder = new InputStreamRegionDecoder(in).createDecoder();
            imageWidth = decoder.getWidth();
            imageHeight = decoder.getHeight();
            recycleTiles();
            tileManager = new TileDecoder(getContext(),decoder,this);
            imageType = 1;
            updateLayout();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 取得当前显示的中央位置图像
     * 
     * @return 中央位置的Bitmap
     */
    public Bitmap getCenterBitmap() {
        // Stays null when no image or tile manager is loaded.
        Bitmap result = null;
        if (imageType == 0) 
        {
            if(sourceBitmap!=null)
            {
                // Maps the content range [0, contentWidth] back to bitmap columns with the ratio
                // bitmapWidth / displayWidth, clamped to the bitmap. Example: a bitmap 2000 wide
                // shown 1000 wide at offsetX -300 with contentWidth 500 gives x1 = 600 and x2 =
                // min(800*2, 2000) = 1600.
                int x1 = Math.max(0, -offsetX * sourceBitmap.getWidth() / displayWidth);
                int x2 = Math.min((contentWidth - offsetX) * sourceBitmap.getWidth() / displayWidth, sourceBitmap.getWidth());
                int y1 = Math.max(0, -offsetY * sourceBitmap.getWidth() / displayWidth);
                int y2 = Math.min((contentHeight - offsetY) * sourceBitmap.getWidth() / displayWidth, sourceBitmap.getHeight());
                result = Bitmap.createBitmap(sourceBitmap, x1, y1, x2 - x1, y2 - y1);
            }

        } 
        else if(imageType == 1)
        {
            if(tileManager!=null)
            {
                //先取得瓦片模式中屏幕显示图像在原图上的坐标和大小
                int fw = offsetX, fh = offsetY, ew = offsetX + displayWidth, eh = offsetY + displayHeight;
                int x1 = Math.max(0, fw), y1 = Math.max(0, fh);
                int x2 = Math.min(ew, contentWidth), y2 = Math.min(eh, contentHeight);
                
                // Example: imageWidth 8000, displayWidth 2000, offsetX -1000, contentWidth 1000
                // gives x1 = 0 and x2 = 1000, so sx1 = 1000*4 = 4000 and sx2 = 1000*4 + 4000 =
                // 8000.
                int sx1 = (x1 - fw) * imageWidth / displayWidth;
                int sy1 = (y1 - fh) * imageHeight / displayHeight;
                int sx2 = (x2 - x1) * imageWidth / displayWidth + sx1;
                int sy2 = (y2 - y1) * imageHeight / displayHeight + sy1;
                
                // Image pixels per display pixel, which is 4 in the example above. It is passed to
                // the decoder along with the source rectangle.
                float scale = (float)imageHeight / displayHeight;
                result = tileManager.decodeRegion(scale, new Rect(sx1, sy1, sx2, sy2));
            }
        }
        return result;
    }
    
    /**
     * 是否加载好图像
     * 
     * @return 是否加载好图像
     */
    protected boolean hasImage(){
        boolean result = true;
        if(imageType==0)
        {
            if (sourceBitmap == null) {
                result = false;
            }
        }
        else
        {
            if(tileManager==null){
                result = false;
            }
        }
        return result;
    }
    
    /**
     * 更新显示界面的布局
     */
    private void updateLayout() {
        // Zoom limits go back to their defaults on each layout; the tile branch below may raise
        // them.
        minScale = 1;
        midScale = 2;
        maxScale = 4;
        
        if (imageType == 0) {
            // With no bitmap the layout fields keep their previous values, and only a redraw and
            // listener notification happen.
            if (sourceBitmap == null) {
                refresh();
                return;            
            }
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();
        }
        
        contentWidth = viewWidth - paddingLeft - paddingRight;
        contentHeight = viewHeight - paddingTop - paddingBottom;
        
        //根据图片的长宽比决定缩放的类型，并以此求出显示图像的大小和位置
        switch (showMode) {
        // Fixed width: the image spans the content width and its height follows the aspect ratio.
        // A taller-than-content image is top aligned, a shorter one is centered. Example: content
        // 1000x500 and image 1000x2000 give 1000*2000 > 500*1000, so displayHeight is 2000 and
        // offsetY is 0.
        case 2:
            displayWidth = contentWidth;
            displayHeight = displayWidth * imageHeight / imageWidth;
            offsetX = 0;
            if(contentWidth * imageHeight > contentHeight * imageWidth){
                    offsetY = 0;
            }else{
                offsetY = (contentHeight - displayHeight) / 2;
            }
            break;
        case 1:
            // Fill mode: the image covers the whole content area on both axes. Example: content
            // 1000x500 and a 400x400 image give 1000*400 > 500*400, so the display is 1000x1000
            // and its lower half lies below the window.
            if(contentWidth*imageHeight>contentHeight*imageWidth){
                displayWidth = contentWidth;
                offsetX = 0;
                displayHeight = displayWidth * imageHeight / imageWidth;
                offsetY = (contentHeight - displayHeight) / 2;
            }else{
                displayHeight = contentHeight;
                offsetY = 0;
                displayWidth = displayHeight * imageWidth / imageHeight;
                offsetX = (contentWidth - displayWidth) / 2;
            }
            // Forcing offsetY to 0 after either branch top aligns the image; in the height-filling
            // branch it is already 0.
            offsetY = 0;
            break;
        default:
            // Whole-image mode: the limiting axis fills the content and the other axis is
            // centered. Example: content 1000x500 and a 400x400 image give a 500x500 display at
            // offsetX 250.
            if(contentWidth*imageHeight>contentHeight*imageWidth){
                displayHeight=contentHeight;
                offsetY = 0;
                displayWidth = displayHeight * imageWidth / imageHeight;
                offsetX = (contentWidth - displayWidth) / 2;
            }else{
                displayWidth=contentWidth;
                offsetX = 0;
                displayHeight = displayWidth * imageHeight / imageWidth;
                offsetY = (contentHeight - displayHeight) / 2;
            }
            break;
        }
        // The fitted size is recorded before any zoom, so zoom factors and corrections refer back
        // to it.
        fitHeight = displayHeight;
        fitWidth = displayWidth;
        scale = (float)displayWidth / imageWidth;
        
        // The zero checks avoid dividing by zero. Example: an 8000x6000 image shown at 1000x750
        // gives integer ratios 8 and 8, so maxScale is max(4, 8) = 8 and midScale is about 2.83.
        if (imageType == 1 && displayWidth != 0 && displayHeight != 0) {
            minScale = 1;
            maxScale = Math.max(4, Math.min(imageWidth/displayWidth, imageHeight/displayHeight));
            midScale = (float)Math.sqrt(maxScale);
        }
        refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制图像
        if (imageType == 0) {
            drawSingleImage(canvas);
        } else if (imageType==1) {
            drawTiles(canvas);
        }
        
        //绘制边界
        if(paddingTop>0)
            canvas.drawRect(0, 0, viewWidth, paddingTop, backgroundPaint);
        // The bands are painted after the image because both draw methods clip only to the view
        // bounds, so any part of the image that spilled into the padding is covered.
        if(paddingRight>0)
            canvas.drawRect(viewWidth-paddingRight, 0, viewWidth, viewHeight, backgroundPaint);
        if(paddingBottom>0)
            canvas.drawRect(0, viewHeight-paddingBottom, viewWidth, viewHeight, backgroundPaint);
        if(paddingLeft>0)
            canvas.drawRect(0, 0, paddingLeft, viewHeight, backgroundPaint);
    }

    /*
     * 绘制单一图像
     */
    private void drawSingleImage(Canvas canvas) {
        // Returns early when the size is zero, which also prevents division by displayWidth or
        // displayHeight below.
        if (sourceBitmap == null || sourceBitmap.isRecycled() || displayWidth == 0 || displayHeight == 0)
            return;
        
        // Screen coordinates of the image: content offsets plus padding.
        int fw = offsetX + paddingLeft, fh = offsetY+paddingTop;//目标位置大小
        int ew = offsetX + displayWidth + paddingLeft;
        int eh = offsetY + displayHeight + paddingTop;
        int x1 = Math.max(0, fw), y1 = Math.max(0, fh);//offset位图可能超出View的范围，需要修正
        int x2 = Math.min(ew, viewWidth), y2 = Math.min(eh, viewHeight);
        
        Rect source = new Rect();
        // Example: imageWidth 1000, displayWidth 2000, fw -400, viewWidth 800 give x1 = 0 and x2 =
        // 800, so source.left = 400*1000/2000 = 200 and source.right = 800*1000/2000 + 200 = 600.
        source.left = (x1-fw) * imageWidth/displayWidth;
        source.top = (y1-fh) * imageHeight/displayHeight;
        source.right = (x2-x1) * imageWidth/displayWidth+source.left;
        source.bottom = (y2-y1) * imageHeight/displayHeight+source.top;
        Rect dest = new Rect(x1, y1, x2, y2);//根据修正后的值显示
        canvas.drawBitmap(sourceBitmap, source, dest, bitmapPaint);
    }
    
    /*
     * 绘制分块图像
     */
    private void drawTiles(Canvas canvas) {
        if(tileManager==null||displayWidth==0||displayHeight==0) return;
        //显示图像大概位置
        int fw = offsetX + paddingLeft, fh = offsetY+paddingTop;
        int ew = offsetX + displayWidth + paddingLeft;
        int eh = offsetY + displayHeight + paddingTop;
        int x1 = Math.max(0, fw), y1 = Math.max(0, fh);//offset位图可能超出View的范围，需要修正
        int x2 = Math.min(ew, viewWidth), y2 = Math.min(eh, viewHeight);
        //求绘制的源数据在图像上的坐标和尺寸
        int sx1 = (x1 - fw) * imageWidth / displayWidth;
        int sy1 = (y1 - fh) * imageHeight / displayHeight;
        int sx2 = (x2 - x1) * imageWidth / displayWidth + sx1;
        int sy2 = (y2 - y1) * imageHeight / displayHeight + sy1;
        //根据显示比例和位置计算需要显示的图块及其在屏幕上位置
        float scale = (float)imageHeight / displayHeight;
        List<Tile> tiles = tileManager.getTiles(scale, new Rect(sx1, sy1, sx2, sy2));
        
        // Until tiles are ready, the low-resolution sourceBitmap is drawn if one is set.
        if(tiles==null||tiles.size()<=0){
            //绘制可以加载的缩略图
            drawSingleImage(canvas);
        }else{
            // Once tiles are returned, the placeholder bitmap reference is dropped.
            sourceBitmap = null;
            //绘制加载的图块
            for (Tile tile : tiles) {
                Rect r = tile.region;
                //求图块在屏幕上的坐标
                int nx1 = r.left * displayHeight / imageHeight + offsetX + paddingLeft;
                int ny1 = r.top * displayHeight / imageHeight + offsetY + paddingTop;
                int nx2 = r.right * displayHeight / imageHeight + offsetX + paddingLeft;
                int ny2 = r.bottom * displayHeight / imageHeight + offsetY + paddingTop;
                // The whole tile bitmap is stretched into its screen rectangle, whatever
                // resolution it was decoded at.
                Rect source = new Rect(0, 0, tile.bitmap.getWidth(), tile.bitmap.getHeight());
                Rect dest = new Rect(nx1, ny1, nx2, ny2);
                canvas.drawBitmap(tile.bitmap, source, dest, bitmapPaint);
            }
        }
    }

    boolean scrollLocked = false;
    /**
     * 1 for a mainly horizontal stroke and 0 otherwise, fixed when a stroke starts.
     */
    private int scrollDirection = 0;

    /**
     * 根据移动量滚动图像
     * 
     * @param xMove 水平移动量
     * @param yMove 竖直移动量
     */
    protected boolean scrollBy(int xMove, int yMove, boolean isStroke) {
        // The return value is true when the move left the image in place and the viewEdgeType rule
        // applies. Otherwise the new offsets are applied and false is returned.
        boolean result = false;
        if (isStroke) {
            // When both moves have the same magnitude, the stroke is counted as vertical.
            if (Math.abs(xMove) > Math.abs(yMove)) {
                scrollDirection = 1;
            } else {
                scrollDirection = 0;
            }
        }
        if (xMove == 0 && yMove == 0){
            return false;
        }
        
        int x = offsetX;
        int y = offsetY;
        if (xMove != 0 && !scrollLocked) {
            // A wider image keeps offsetX within [contentWidth - displayWidth, 0], and a move
            // never pushes it further outside that range. Example: content 1000, display 1500,
            // offsetX -100 and xMove 300 give x = 0.
            if (displayWidth > contentWidth) {
                //宽度大于View，图片正常移动
                if(xMove>0){
                    if(offsetX<0){
                        x = Math.max(Math.min(0, offsetX + xMove),offsetX);
                    }
                }else if(xMove<0){
                    if(offsetX>contentWidth-displayWidth){
                        x = Math.min(Math.max(offsetX + xMove, contentWidth - displayWidth),offsetX);
                    }
                }
            } else if(displayWidth < contentWidth){
                //宽度小于View时，移动超出边界的一定范围
                if(xMove>0){
                    if (offsetX < contentWidth-displayWidth) {
                        x = Math.max(Math.min(offsetX + xMove, contentWidth-displayWidth), offsetX);
                    }
                }else if(xMove<0){
                    if(offsetX>0){
                        x = Math.min(Math.max(0, offsetX + xMove), offsetX);
                    }
                }
            }
        }
        // Vertical movement uses the same clamping as horizontal, but scrollLocked does not block
        // it.
        if (yMove != 0) {
            if (displayHeight > contentHeight) {
                if(yMove>0) {
                    if(offsetY<0) {
                        y = Math.max(Math.min(0, offsetY + yMove), offsetY);
                    }
                } else if(yMove<0) {
                    if (offsetY > contentHeight-displayHeight) {
                        y = Math.min(Math.max(offsetY + yMove, contentHeight-displayHeight), offsetY);
                    }
                }
            } else if(displayHeight < contentHeight) {
                if (yMove>0) {
                    if (offsetY < contentHeight-displayHeight) {
                        y = Math.max(Math.min(offsetY + yMove, contentHeight-displayHeight), offsetY);
                    }
                } else if(yMove<0) {
                    if (offsetY>0) {
                        y = Math.min(Math.max(0, offsetY + yMove), offsetY);
                    }
                }
            }
        }
        // In fill mode an unmoved drag is reported as an edge only when canMove is false, meaning
        // no gap needs correcting, and only for the drag axis that viewEdgeType selects.
        if(showMode == 1) {
            if (x == offsetX && y == offsetY) {
                if (viewEdgeType == 0) {
                    result = !canMove();
                }else if (viewEdgeType == 1) {
                    if(xMove != 0 && scrollDirection==1) {// 水平拖动时判断
                        result = !canMove();
                    }
                }else if (viewEdgeType == 2) {
                    if(yMove != 0 && scrollDirection==0) {// 竖直拖动时判断
                        result = !canMove();
                    }
                }
            } else {
                offsetX = x;
                offsetY = y;
                refresh();
            }
        } else if(showMode==2||showMode == 0){
            // In these modes a narrower image never reports an edge, so its moves are always
            // applied.
            if (displayWidth >= contentWidth) {
                //图像可以对边或者不占满View宽度
                if (viewEdgeType == 0){
                    result = (x == offsetX && y == offsetY);
                } else if (viewEdgeType == 1) {
                    if(xMove != 0 && scrollDirection==1) {// 水平拖动时判断
                        result = (x == offsetX);
                    }
                } else if (viewEdgeType == 2) {
                    if(yMove != 0 && scrollDirection==0) {// 竖直拖动时判断
                        result = (y == offsetY);
                    }
                }
            }
            // Offsets are applied only when no edge is reported, and a redraw happens only if
            // something changed.
            if(!result){
                if (x != offsetX || y != offsetY) {
                    offsetX = x;
                    offsetY = y;
                    refresh();
                }
            }
        }
        return result;
    }
    
    /**
     * Uses content coordinates, without padding.
     */
    public RectF getDisplayRectF(){
        return new RectF(offsetX,offsetY,offsetX+displayWidth,offsetY+displayHeight);
    }

    /**
     * 获得经调整后的图片位置的矩形对象，图像不足的边会充满屏幕
     * 
     * @return 调整后图像的位置对象
     */
    protected RectF getAdjustedRectF() {
        // Returns null when canMove is false, which means there is no gap to correct.
        RectF r = null;
            
        if(canMove()){
            int x = offsetX, y = offsetY, w = displayWidth, h = displayHeight;
            
            if (showMode == 1) {
                // An image zoomed below its fitted size is grown back to fit, scaling about its
                // own center. The result is then clamped so no edge leaves a gap. Example: fit
                // 1000x1500, display 800x1200 at (100,0) gives tScale 1.25 and x = 500 - 400*1.25
                // = 0.
                if(displayWidth<fitWidth||displayHeight<fitHeight){
                    w = fitWidth;
                    h = fitHeight;
                }
                float tScale = (float)h/displayHeight;
                int cx = offsetX+displayWidth/2;
                int cy = offsetY+displayHeight/2;
                x = (int)(cx-(cx-offsetX)*tScale);
                y = (int)(cy-tScale*(cy-offsetY));

                if(x>0)x=0;
                if(x+w<contentWidth)x=contentWidth-w;
                if(y>0)y=0;
                if(y+h<contentHeight)y=contentHeight-h;
                // Unless the image was already scrolled up, the top is pinned to 0 and only the
                // horizontal position is adjusted.
                if(offsetY<0){
                    r = new RectF(x,y,x+w,y+h);
                }else{
                    r = new RectF(x,0,x+w,h);//横向调整
                }
            } else if(showMode == 0){
                // At or below the fitted width the image snaps back to the centered fitted
                // rectangle.
                if(displayWidth<=fitWidth){
                    x = (contentWidth-fitWidth)/2;
                    y = (contentHeight-fitHeight)/2;
                    r = new RectF(x,y,(contentWidth+fitWidth)/2,(contentHeight+fitHeight)/2);
                }else{
                    // Larger images are centered on any axis that fits, and their edges are pulled
                    // flush on any axis that overflows.
                    if(displayWidth<=contentWidth){
                        x = (contentWidth-displayWidth)/2;
                    }else{
                        if(offsetX>0){
                            x = 0;
                        }else if(offsetX+displayWidth<contentWidth){
                            x = contentWidth-displayWidth;
                        }
                    }
                    if(displayHeight<=contentHeight){
                        y = (contentHeight-displayHeight)/2;
                    }else{
                        if(offsetY>0){
                            y = 0;
                        }else if (offsetY + displayHeight < contentHeight) {
                            y = contentHeight - displayHeight;
                        }
                    }
                    r = new RectF(x,y,x+w,y+h);
                }
            } else if(showMode == 2){
                // A zoom below content width snaps back to the fitted size at the left edge. A
                // short image is then centered vertically.
                if(w<contentWidth){
                    w = fitWidth;
                    h = fitHeight;
                    x = 0;
                }else if(x>0){
                    x = 0;
                }else if(x+w<contentWidth){
                    x = contentWidth-w;
                }
                if(h>contentHeight){
                    if(y>0){
                        y = 0;
                    }else if(y+h<contentHeight){
                        y = contentHeight-h;
                    }
                }else{
                    y = (contentHeight-h)/2;
                }
                r = new RectF(x,y,x+w,y+h);
            }
        }
        return r;
    }

    protected void setShowRectF(RectF rf){
        // Float edges are truncated to int, and width and height are derived from the truncated
        // values.
        offsetX = (int)rf.left;
        offsetY = (int)rf.top;
        displayWidth = (int)rf.right-offsetX;
        displayHeight = (int)rf.bottom-offsetY;
        refresh();
    }
    
    /**
     * 以指定位置为中心缩放图像
     * 
     * @param scaleFactor 缩放比
     * @param centerX 缩放中心X位置
     * @param centerY 缩放中心Y位置
     */
    protected void zoomAt(float scaleFactor, float centerX, float centerY) {
        // Zoom steps that would exceed maxScale relative to the fitted width are ignored; there is
        // no lower bound here. Example: fitWidth 1000, displayWidth 3800 and factor 1.1 give 4.18
        // > 4, so nothing happens.
        if(displayWidth*scaleFactor/fitWidth>maxScale)return;
        scrollLocked = false;
        // The gesture center is converted from view coordinates to content coordinates.
        centerX -= paddingLeft;
        centerY -= paddingTop;
        // Both sides are derived from one image-to-display ratio, which keeps the aspect ratio.
        float tScale = displayWidth*scaleFactor/imageWidth;
        displayWidth = (int) (imageWidth * tScale);
        displayHeight = (int) (imageHeight * tScale);
        // Keeps the point under the gesture center fixed. Example: centerX 500, offsetX 0 and
        // factor 2 give offsetX = 500 - 1000 = -500.
        offsetX = (int) (centerX-(centerX-offsetX) * scaleFactor);
        offsetY = (int) (centerY-(centerY-offsetY) * scaleFactor);
        refresh();
    }
    
    protected RectF getZoomRect(float centerX,float centerY){
        scrollLocked = false;
        float newScaleFactor;
        // The passed center is replaced, so this step always zooms about the middle of the content
        // area.
        centerX = contentWidth/2;
        centerY = contentHeight/2;
        
        // 缩放比依次由中等缩放到最大，再回到最小
        float currentFactor = (float)displayWidth/fitWidth;
        if(currentFactor < midScale) {
            newScaleFactor = midScale;
        }else if(currentFactor < maxScale) {
            newScaleFactor = maxScale;
        }else {
            newScaleFactor = minScale;
        }
        
        // 获得下一级缩放应有的图像尺寸
        int dw = (int)(fitWidth * newScaleFactor);
        int dh = (int)(fitHeight * newScaleFactor);
        // Ratio of the target size to the current size, used to keep the content center fixed.
        float tScale = (float)dw/displayWidth;
        
        // 换算缩放后中心点位置
        int x = (int)(centerX-(centerX-offsetX) * tScale);
        int y = (int)(centerY-(centerY-offsetY) * tScale);
        // Pulls the edges flush so a wider or taller image leaves no gap; the mode-specific code
        // below then handles images smaller than the content.
        x = Math.max(Math.min(0, x), contentWidth-dw);
        y = Math.max(Math.min(0, y), contentHeight-dh);
        
        if(showMode == 0){
            //修正缩放时的方位，图像不足的边居中
            if(dw<=contentWidth){
                x = (contentWidth-dw)/2;
            }else{
                if(x>0){
                    x = 0;
                }else if (x + dw < contentWidth) {
                    x = contentWidth - dw;
                }
            }
            if(dh<=contentHeight){
                y = (contentHeight-dh)/2;
            }else{
                if(y>0){
                    y = 0;
                }else if (y + dh < contentHeight) {
                    y = contentHeight - dh;
                }
            }
        }else if(showMode == 2){
            //修正缩放时的方位，在固定宽度方式下
            if(dw<contentWidth){
                dw=fitWidth;
                dh=fitHeight;
                x = 0;
            }else{
                if(x>0){
                    x = 0;
                }else if (x + dw < contentWidth) {
                    x = contentWidth - dw;
                }
            }
            if(dh>contentHeight){
                if(y>0){
                    y=0;
                }else if((y+dh)<contentHeight){
                    y = contentHeight-dh;
                }
            }else{
                y = (contentHeight-dh)/2;
            }
            // Only returns the target rectangle; apart from clearing scrollLocked, no layout field
            // changes until something applies it, for example setShowRectF.
            return new RectF(x,y,x+dw,y+dh);
        }
        return new RectF(x,y,x+dw,y+dh);
    }
    
    /**
     * 判断图像是否可以移动
     * 
     * @return 是否支持移动
     */
    protected boolean canMove() {
        if(showMode == 1){
            // True when any image edge leaves a visible gap inside the content area.
            return offsetX>0||offsetY>0||offsetX+displayWidth<contentWidth||offsetY+displayHeight<contentHeight;
        }else if(showMode == 0){
            // When the fit was by height, a vertical gap counts, and so does a horizontal gap
            // unless the image is exactly centered; otherwise the roles of the axes are swapped.
            if(fitHeight==contentHeight){
                return offsetY>0||offsetY+displayHeight<contentHeight
                ||((offsetX>0||offsetX+displayWidth<contentWidth)
                        &&offsetX*2+displayWidth!=contentWidth);
            }else{
                return offsetX>0||offsetX+displayWidth<contentWidth
                        ||((offsetY>0||offsetY+displayHeight<contentHeight)
                                &&offsetY*2+displayHeight!=contentHeight);
            }
        }else if(showMode == 2){
            // True when the image is narrower than the content, has a horizontal gap, is tall but
            // not pinned at the top, or is short but not centered.
            return displayWidth<contentWidth||offsetX>0||offsetX+displayWidth<contentWidth
                    ||(displayHeight>=contentHeight&&offsetY>0)
                    ||(displayHeight<contentHeight&&offsetY!=(contentHeight-displayHeight)/2);
        }
        return false;
    }

    /**
     * 刷新图像
     */
    private void refresh() {
        // The listener is notified on every redraw request, so each move and zoom reports its new
        // rectangle.
        this.invalidate();
        notifyLocationChanged();
    }
    
    private void notifyLocationChanged(){
        if(locationListener!=null){
            RectPair rp = new RectPair();
            // displayRect is the content area, and adjustedRect is the current image rectangle in
            // content coordinates.
            rp.displayRect = new Rect(0,0,contentWidth,contentHeight);
            rp.adjustedRect = new Rect(offsetX-paddingLeft, offsetY, offsetX-paddingLeft+displayWidth, offsetY+displayHeight);
            locationListener.onLocationChanged(rp);
        }
    }

    @Override
    public void onRefresh() {
        // Uses postInvalidate, which unlike invalidate may be called from a thread other than the
        // UI thread.
        this.postInvalidate();
    }

    /**
     * 缩放定位信息
     */
    public interface LocationChangeListener{
        public void onLocationChanged(RectPair rp);
    }
}
