/*
 * Lays out a post's images inside a list row and opens a full viewer when one is tapped.
 * getAnchorView copies the item's images and reads the screen width, then picks a layout by count.
 * One image spans the row, two or four form rows of two, and any other count forms rows of three,
 * each row placed below the previous row's first view. Each image view is stored in imageViews at
 * its image's index, and onClick looks up the tapped view there to pass its position.
 * GifClickListener reads images and imageViews for the first image.
 */
package com.brirenix.boringcore.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.WuliaoImageLoader;
import com.brirenix.boringcore.share.IdGenerator;
import com.brirenix.boringcore.share.WuliaoShareUtil;
import com.brirenix.boringcore.activity.BoringShowHeadActivity;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bean.WuliaoItemImage;
import com.brirenix.boringcore.view.GifBadgeImageView;
import com.ralmeza.common.AppConfig;

import java.util.ArrayList;
import java.util.List;

import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;
import static android.widget.RelativeLayout.ALIGN_PARENT_RIGHT;
import static android.widget.RelativeLayout.BELOW;

public class WuliaoImageHolder extends BoringViewHolder implements View.OnClickListener{
	/**
	 * Set on each getAnchorView call; buildRowParams and buildGridParams read it, so they only
	 * give correct sizes after that.
	 */
	private int screenWidth = 0;
	List<WuliaoItemImage> images = new ArrayList<WuliaoItemImage>();


	private ArrayList<String> imageUrls = new ArrayList<String>();

	GifBadgeImageView[] imageViews = new GifBadgeImageView[9];

	public WuliaoImageHolder(View itemView,boolean isNice) {
		super(itemView,isNice);
	}

	@Override
	View getAnchorView(WuliaoItem item) {
		int count = 0;
		Context context = itemView.getContext();
		images.clear();
		images.addAll(item.getImages());

		imageUrls.clear();
		for(WuliaoItemImage image : images){
			imageUrls.add(image.getUrl());
		}

		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = ((Activity)context).getWindowManager();
		wm.getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;  // 屏幕宽度（像素）

		count = images.size();
		if (count == 1) {
			imageViews[0] = new GifBadgeImageView(context);

			int photoWidth = screenWidth - (padding * 2);
			RelativeLayout.LayoutParams params;
			// Long images are shown as a square of the full width, with a play button for GIFs or
			// a share hint otherwise.
			if (WuliaoImageLoader.isLongImageItem(images.get(0))) {
				params = new LayoutParams(photoWidth, photoWidth);
				params.addRule(BELOW,contentText.getId());
				params.setMargins(padding, (int) (padding*0.75), padding, 0);
				imageViews[0].setId(IdGenerator.generateId());
				((RelativeLayout) itemView).addView(imageViews[0], params);

				if(images.get(0).isGif()){
					addGifButton(imageViews[0],photoWidth,photoWidth);
				}else {
					addHintView(imageViews[0],photoWidth);
				}
			}else{
				// Missing dimensions default to 400, so the aspect calculation below never divides
				// by zero.
				int imageWidth = images.get(0).getWidth();
				imageWidth = imageWidth==0?400:imageWidth;

				int imageHeight = images.get(0).getHeight();
				imageHeight = imageHeight==0?400:imageHeight;

				// Height keeps the image's aspect ratio: an 800 by 600 image at photoWidth 1020
				// gets 600 * 1020 / 800 = 765.
				int photoHeight = imageHeight * photoWidth / imageWidth;
				params = new LayoutParams(photoWidth, photoHeight);
				params.addRule(BELOW,contentText.getId());
				params.setMargins(padding, (int) (padding*0.75), padding, 0);
				imageViews[0].setId(IdGenerator.generateId());
				((RelativeLayout) itemView).addView(imageViews[0], params);
				// No GIF badge in this case; a GIF gets the centred play button instead.
				imageViews[0].setGif(false);
				if(images.get(0).isGif()){
					addGifButton(imageViews[0],photoWidth,photoHeight);
				}

			}

			WuliaoImageLoader.loadImage(images.get(0), imageViews[0], true);
			imageViews[0].setOnClickListener(this);
			return imageViews[0];
		}else if(count==2||count==4){
			View imageAnchor = contentText;

			// Makes count/2 rows of two cells (types 3 and 4), and each next row sits below the
			// left cell of the row above.
			for(int i = 0;i<count/2;i++){
				addItemView(context,i*2,3,imageAnchor);
				addItemView(context,i*2+1,4,imageAnchor);
				imageAnchor = imageViews[i*2];
			}
			// Returns the last view added, which is the lower right cell.
			return imageViews[count-1];
		}else{
			View imageAnchor = contentText;

			// Rows = (count - 1) / 3 + 1. For example, 5 images give 2 rows with indices 0,1,2 and
			// then 3,4, and the bound checks skip the empty third slot of row two.
			for(int i = 0; i< (count - 1) / 3 + 1; i++){
				int index = 0;
				addItemView(context,i*3+index,index,imageAnchor);
				index++;
				if(i*3+index<count){
					addItemView(context,i*3+index,index,imageAnchor);
				}
				index++;
				if(i*3+index<count) {
					addItemView(context, i * 3 + index, index, imageAnchor);
				}
				// The row's first cell becomes the next row's anchor, and every cell in a row is
				// placed BELOW the same anchor, so they share a top edge.
				imageAnchor = imageViews[i*3];
			}
			return imageViews[count-1];
		}
	}

	@Override
	Bitmap getShareBitmap() {
		// Falls back to the app's default share icon when no first image view has been created
		// yet.
		if(imageViews[0]!=null) {
			return WuliaoShareUtil.captureViewBitmap(imageViews[0]);
		}else{
			return BitmapFactory.decodeResource(itemView.getResources(), AppConfig.getDefaultShareIcon());
		}
	}

	private void addGifButton(final View anchor, int width, int height){
		final ImageView loadingView = new ImageView(itemView.getContext());
		loadingView.setImageResource(AppResources.Drawables.gif_button);
		// The button is a square one fifth of the width, centred on the image. For width 1000 and
		// height 600 it is 200 wide, at left 400 and top 200.
		RelativeLayout.LayoutParams loadingLP = new RelativeLayout.LayoutParams(width/5, width/5);
		loadingLP.addRule(RelativeLayout.ALIGN_TOP, anchor.getId());
		loadingLP.addRule(RelativeLayout.ALIGN_LEFT, anchor.getId());
		loadingLP.leftMargin = width/2-width/5/2;
		loadingLP.topMargin = height/2-width/5/2;
		((RelativeLayout) itemView).addView(loadingView, loadingLP);

		// Passes the button's params to the listener so the loading spinner can take the button's
		// place.
		loadingView.setOnClickListener(new GifClickListener(this,width,height,anchor,loadingLP));
	}

	private void addHintView(final View anchor,int width){
		TextView hintView = new TextView(itemView.getContext());
		hintView.setText(itemView.getResources().getText(AppResources.Strings.click_to_share_full_picture));
		hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		hintView.setTextColor(itemView.getResources().getColor(AppResources.Colors.item_big_picture_hint_text_color));
		hintView.setGravity(Gravity.CENTER);
		hintView.setBackgroundColor(itemView.getResources().getColor(AppResources.Colors.item_big_picture_hint_background_color));
		// The hint strip is as wide as the image and 2.5 times the padding in height, and it is
		// pinned to the image's bottom edge.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int)(padding * 2.5));
		params.addRule(RelativeLayout.ALIGN_BOTTOM,anchor.getId());
		params.leftMargin = padding;
		((RelativeLayout) itemView).addView(hintView, params);
	}

	private void addItemView(Context context,int pos,int type,View anchor){
		imageViews[pos] = new GifBadgeImageView(context);
		((RelativeLayout) itemView).addView(imageViews[pos], createLayoutParams(anchor, type));
		// The id must be set here because the next row's params call getId on this view through
		// BELOW.
		imageViews[pos].setId(IdGenerator.generateId());
		imageViews[pos].setGif(images.get(pos).isGif());
		WuliaoImageLoader.loadImage(images.get(pos), imageViews[pos], false);
		imageViews[pos].setOnClickListener(this);
	}

	// types 0-2: column of a three-wide grid; 3/4: left/right half of a two-wide row
	private RelativeLayout.LayoutParams createLayoutParams(View anchor,int type){
		RelativeLayout.LayoutParams params = null;

		// Any type outside 0 to 4 leaves params null.
		switch (type){
			case 0:
				params = buildGridParams(anchor, 0);
				break;
			case 1:
				params = buildGridParams(anchor, 1);
				break;
			case 2:
				params = buildGridParams(anchor, 2);
				break;
			case 3:
				params = buildRowParams(anchor,true);
				break;
			case 4:
				params = buildRowParams(anchor,false);
				break;
		}

		return params;
	}

	private RelativeLayout.LayoutParams buildRowParams(View anchor, boolean left) {
		// Two cells share the width left after both paddings and one 8px gap. A 1080 screen with
		// padding 30 gives (1080 - 60 - 8) / 2 = 506.
		int photoWidth = (screenWidth - (padding * 2)-8)/2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(photoWidth,photoWidth);
		params.addRule(BELOW,anchor.getId());

		if(left){
			params.addRule(ALIGN_PARENT_LEFT);
			params.setMargins(padding,8,0,0);
		}else{
			params.addRule(ALIGN_PARENT_RIGHT);
			params.setMargins(0,8,padding,0);
		}
		return params;
	}

	private LayoutParams buildGridParams(View anchor, int pos) {
		// Three cells share the width left after both paddings and two 8px gaps. A 1080 screen
		// with padding 30 gives (1080 - 60 - 16) / 3 = 334 each.
		int photoWidth = (screenWidth - (padding * 2)-16)/3;
		LayoutParams params = new LayoutParams(photoWidth,photoWidth);
		params.addRule(BELOW,anchor.getId());

		if(pos==0){
			params.addRule(ALIGN_PARENT_LEFT);
			params.setMargins(padding,8,0,0);
		}else if(pos==1){
			params.addRule(ALIGN_PARENT_LEFT);
			// The middle cell is centred on the screen: (1080 - 334) / 2 = 373 from the left.
			params.setMargins((screenWidth-photoWidth)/2,8,0,0);
		}else{
			params.addRule(ALIGN_PARENT_RIGHT);
			params.setMargins(0,8,padding,0);
		}

		return params;
	}

	@Override
	public void onClick(View v) {
		// Matching uses identity against the stored views, so i is the slot index, which equals
		// the image's index in images.
		for(int i = 0;i<imageViews.length;++i){
			if(imageViews[i]==v){
				Bundle mBundle=new Bundle();

				mBundle.putInt("width", v.getWidth());
				mBundle.putInt("height", v.getHeight());
				mBundle.putInt("position",i);
				// The cast holds because images is created as an ArrayList; the viewer gets the
				// whole list plus the tapped position and size.
				mBundle.putSerializable("image_data", (ArrayList<WuliaoItemImage>)images);
				Intent intent=new Intent();
				intent.setClass(itemView.getContext(),BoringShowHeadActivity.class);
				intent.putExtras(mBundle);
				itemView.getContext().startActivity(intent);
			}
		}
	}

}
