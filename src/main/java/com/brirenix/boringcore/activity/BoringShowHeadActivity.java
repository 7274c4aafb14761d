/*
 * Full-screen pager over the images passed in the "image_data" extra, opening at the "position"
 * extra. onCreate inflates one page view per image in advance, using a GIF layout or a photo
 * layout, and ImagePagerAdapter reuses those views by index and starts loading when a page is
 * instantiated. GIF pages load a sized thumbnail and then the animated GIF. Photo pages load only
 * a thumbnail when the aspect ratio is over 5, and a thumbnail plus the full image otherwise. All
 * pages share one progress bar, hidden by any listener whose load succeeds, and a tap on a page
 * closes the activity.
 */
package com.brirenix.boringcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.WuliaoImageLoader;
import com.brirenix.boringcore.bean.WuliaoItemImage;
import com.brirenix.boringcore.view.BoringHeadView;
import com.ralmeza.common.loading.ProgressBarCircularIndeterminate;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.ui.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

public class BoringShowHeadActivity extends Activity {

    /**
     * Package-private and shared by all pages; the load listeners reach it through
     * ImagePagerAdapter.activity.
     */
    ProgressBarCircularIndeterminate progressBar;
    private HackyViewPager viewPager;
    private int position;
    /**
     * Thumbnail size from the intent, 0 when absent, passed to every load call.
     */
    private int thumbWidth;
    private int thumbHeight;

    /**
     * One view per image, index-aligned with images and built once in onCreate.
     */
    private List<View> pageViews = new ArrayList<View>();
    private List<WuliaoItemImage> images = new ArrayList<WuliaoItemImage>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_boring_show_head);
        Intent intent = getIntent();
        // The extra must be present and non-null, because the loop below iterates it.
        images = (List<WuliaoItemImage>) intent.getSerializableExtra("image_data");
        thumbWidth = intent.getIntExtra("width", 0);
        thumbHeight = intent.getIntExtra("height", 0);
        position = intent.getIntExtra("position", 0);
        MyLog.log("BoringShowHeadActivity", "ThumbWidth = " + thumbWidth + ", ThumbHeight = " + thumbHeight);
        LayoutInflater inflate = getLayoutInflater();
        for (WuliaoItemImage wuliaoItemImage : images) {
            View view = null;
            if (wuliaoItemImage.isGif()) { // 播放Gif
                // Inflated without a parent; the pager adds the view in instantiateItem.
                view = inflate.inflate(AppResources.Layouts.boring_show_head_gif_view, null);
            } else { // 显示照片
                view = inflate.inflate(AppResources.Layouts.boring_show_head_photo_view, null);
            }
            pageViews.add(view);
        }
        progressBar = (ProgressBarCircularIndeterminate) findViewById(AppResources.Ids.head_scan_view_progress_bar_circular_indeterminate);
        // Stays visible until some page's image or GIF finishes loading.
        progressBar.setVisibility(View.VISIBLE);
        viewPager = (HackyViewPager) findViewById(AppResources.Ids.boring_show_head_activity_view_pager);
        ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
        viewPager.setAdapter(imagePagerAdapter);
        // ViewPager clamps an out-of-range position to a valid page.
        viewPager.setCurrentItem(position);
    }

    /**
     * Serves the pre-built page views and starts each page's image loading when the pager
     * instantiates it.
     */
    class ImagePagerAdapter extends PagerAdapter {

        // 供页面监听器访问外部Activity
        final BoringShowHeadActivity activity = BoringShowHeadActivity.this;

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            MyLog.log("BoringShowHeadActivity", "destroyItem:" + position);
            // The view stays in pageViews, so the same object is re-added and reloaded when the
            // page comes back.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View view = pageViews.get(position);
            if (images.get(position).isGif()) { // 显示Gif
                ImageView photoImageView = (ImageView) view.findViewById(AppResources.Ids.boring_show_head_gif_view);
                ImageView photoImageThumbView = (ImageView) view.findViewById(AppResources.Ids.boring_show_head_gif_thumb_iv);
                // The thumbnail shows while the GIF loads, and GifLoadListener hides it once the
                // GIF is ready.
                WuliaoImageLoader.loadImageSized(images.get(position), photoImageThumbView, thumbWidth, thumbHeight);
                RelativeLayout finishRL = (RelativeLayout)view.findViewById(AppResources.Ids.finish_rl);
                WuliaoImageLoader.loadGif(
                        images.get(position), new GifLoadListener(this, photoImageThumbView), photoImageView);
                // A click on this area closes the viewer.
                finishRL.setOnClickListener(new FinishClickListener(this));
            } else { // 显示普通Bitmap或超长图
                BoringHeadView photoView = (BoringHeadView) view.findViewById(AppResources.Ids.boring_show_head_photo_view);
                photoView.setProgressBar(progressBar); // 设置消息传递接口，终止图片加载的动画
                photoView.setShowMode(2); // 设置显示模型
                photoView.setViewEdgeType(1); // 设置边缘样式
                photoView.showLoading(); // 显示文件加载中
                int width = images.get(position).getWidth();
                int height = images.get(position).getHeight();
                photoView.setOnPhotoImageViewTouchListener(new GestureListener(this));
                MyLog.log("BoringShowHeadActivity", "instantiateItem ： width = " + width + ", height = " + height);
                // Float ratio test: 100x600 gives 600/100 = 6.0 > 5, so the oversized path;
                // 400x300 gives 1.33 and 0.75, so the normal path. Width 0 with a positive height
                // makes height/width infinite, which counts as oversized, while 0x0 gives NaN,
                // which fails both tests.
                if (width * 1.0f / height > 5.0f || height * 1.0f / width > 5.0f) { // 显示超长缩略图
                    MyLog.log("BoringShowHeadActivity", "超长图");
                    // 如果图片超长，加载缩略图
                    ThumbnailTarget target = new ThumbnailTarget(this, photoView, photoView);
                    // Only the thumbnail is loaded here; the full-size URL goes to the view
                    // itself.
                    photoView.setLargeImageUrl(images.get(position).getUrl());
                    // The last argument is true only when the viewer holds a single image.
                    WuliaoImageLoader.loadImageToTarget(photoView.getContext(), images.get(position), target, thumbWidth, thumbHeight, images.size() == 1);
                } else {
                    BitmapTarget target = new BitmapTarget(this, photoView, photoView);
                    BitmapLoadListener listener = new BitmapLoadListener(this);
                    WuliaoImageLoader.loadImageWithThumbnail(photoView.getContext(), images.get(position), listener, target, thumbWidth, thumbHeight, images.size() == 1);
                }
            }
            container.addView(view);
            // Returns the same view that was added, matching isViewFromObject.
            return pageViews.get(position);
        }
    }
}
