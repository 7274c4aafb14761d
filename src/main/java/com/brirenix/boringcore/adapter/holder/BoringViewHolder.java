/*
 * Base holder that fills the shared item layout from a WuliaoItem: date, content text, hot, praise
 * and comment counts, plus a share area that opens a share popup. Subclasses supply the anchor
 * view that the rest of the layout is placed below, and the bitmap used for sharing. When the
 * panel is enabled, bind inserts a titled list of nice comments under the anchor, chaining each
 * new view below the previous one by id. It then moves the center view below the last of them. The
 * adapters set the share target after bind.
 */
package com.brirenix.boringcore.adapter.holder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.share.IdGenerator;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bean.WuliaoItemComment;
import com.ralmeza.common.transform.RoundedTransformation;
import com.ralmeza.common.share.ShareTarget;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BoringViewHolder extends RecyclerView.ViewHolder {

    protected TextView dateText;
    protected TextView  contentText;
    protected Button shareButton;
    protected View centerView;
    protected TextView hotText;
    protected TextView commentText;
    protected TextView praiseText;
    protected RelativeLayout shareLayout;

    protected View topView;
    protected View topView2;

    /**
     * Base spacing unit, set in the constructor; the nice-panel sizes and margins are multiples of
     * it.
     */
    protected int padding = 0;

    public BoringViewHolder(View itemView, boolean niceDrawEnable) {
        super(itemView);

        // The field initializer for nicePanelEnabled runs before this line, so this argument
        // always wins; BoringAdapter passes true and CommentAdapter passes false.
        this.nicePanelEnabled = niceDrawEnable;

        // The holder is kept out of RecyclerView reuse; bind adds child views to itemView on every
        // call and never removes them.
        setIsRecyclable(false);

        dateText = (TextView) itemView.findViewById(AppResources.Ids.boring_view_holder_date_tv);
        contentText = (TextView) itemView.findViewById(AppResources.Ids.boring_view_holder_content_tv);
        shareButton = (Button) itemView.findViewById(AppResources.Ids.boring_view_holder_share_iv);
        centerView = itemView.findViewById(AppResources.Ids.boring_view_holder_center_view);
        hotText = (TextView) itemView.findViewById(AppResources.Ids.boring_view_holder_hot_tv);
        commentText = (TextView) itemView.findViewById(AppResources.Ids.boring_view_holder_comment_tv);
        praiseText = (TextView) itemView.findViewById(AppResources.Ids.boring_view_holder_nice_tv);
        shareLayout = (RelativeLayout) itemView.findViewById(AppResources.Ids.boring_view_holder_share_rl);

        topView = itemView.findViewById(AppResources.Ids.boring_view_holder_top_view);
        topView2 = itemView.findViewById(AppResources.Ids.boring_view_holder_top_view2);

        // Holds whatever dpToPx returns for 12.0F with these resources; the worked examples below
        // assume 36.
        padding = IdGenerator.dpToPx(12.0F, contentText.getResources());
    }


    ShareTarget shareTarget;
    public void setShareTarget(ShareTarget shareTarget){
        this.shareTarget = shareTarget;
    }

    /**
     * The last item passed to bind; the share listeners read it together with shareTarget.
     */
    WuliaoItem item;

    /**
     * 是否允许绘制“神评论”面板。
     */
    private boolean nicePanelEnabled = true;

    public void bind(WuliaoItem item) {

        this.item = item;

        dateText.setText(formatDate(this.item.getCreateTime()));
        String content = this.item.getContent();
        // Blank or whitespace-only content shows a placeholder string instead: the picture one for
        // type 2, the video one for any other type.
        if (content == null || content.trim().isEmpty()){
            contentText.setText(contentText.getResources().getString(this.item.getType() == 2
                    ? AppResources.Strings.hot_picture
                    : AppResources.Strings.hot_video));
        }else {
            contentText.setText(this.item.getContent());
        }

        // anchor tracks the view that the next added view, and finally the center view, is placed
        // below.
        View anchor = getAnchorView(this.item);


        if (nicePanelEnabled && this.item.getNiceComments().size()!=0){
            TextView niceTitle = createNiceTitle();
            RelativeLayout.LayoutParams params = createNiceParams(anchor);

            ((RelativeLayout)itemView).addView(niceTitle, params);
            anchor = niceTitle;

            Context context = itemView.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (WuliaoItemComment comment: this.item.getNiceComments()){
                View view = inflater.inflate(AppResources.Layouts.boring_smart_comment_layout, null);
                // Each inflated comment gets a generated id, so the next comment or the center
                // view can name it in a BELOW rule; the title gets one for the same reason.
                view.setId(IdGenerator.generateViewId());
                view.setBackgroundColor(view.getResources().getColor(AppResources.Colors.smart_comment_text_background_color));

                TextView praiseCountView = (TextView) view.findViewById(AppResources.Ids.boring_smart_comment_praise_count_tv);
                praiseCountView.setText(String.valueOf(comment.getPraise()));

                TextView nameText = (TextView)view.findViewById(AppResources.Ids.boring_smart_comment_name_tv);
                nameText.setText(comment.getUserName());

                TextView contentText = (TextView) view.findViewById(AppResources.Ids.boring_smart_comment_content_tv);
                contentText.setText(comment.getContent());

                ImageView avatarView = (ImageView) view.findViewById(AppResources.Ids.boring_smart_comment_avatar_iv);
                Glide.with(itemView.getContext()).load(comment.getAvatar())
                        .bitmapTransform(new RoundedTransformation(itemView.getContext(), 100, 0))
                        .into(avatarView);

                RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The left margin is padding and the right margin is 1.5 times padding, truncated
                // to an int: a padding of 36 gives 36 and 54.
                itemParams.setMargins(padding, 0, (int) (padding * 1.5), 0);
                itemParams.addRule(RelativeLayout.BELOW, anchor.getId());
                ((RelativeLayout)itemView).addView(view, itemParams);
                anchor = view;
            }

            // Only the last nice comment's bottom view is hidden; it is looked up inside the final
            // anchor view.
            View bottomView = anchor.findViewById(AppResources.Ids.boring_smart_comment_bottom_view);
            bottomView.setVisibility(View.GONE);

        }

        // Without nice comments, the center view goes directly below the subclass anchor; either
        // way its top margin is 1.5 times padding.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) centerView.getLayoutParams();
        params1.addRule(RelativeLayout.BELOW, anchor.getId());
        params1.topMargin = (int) (padding * 1.5);
        centerView.setLayoutParams(params1);


        // Counts above 10000 are shown in units of 10000 with two decimals: 25300 becomes 2.53 and
        // shows as "  2.53 万", while exactly 10000 stays "  10000".
        if (this.item.getHotDegree() > 10000) {
            String temp = new DecimalFormat(".00").format(1.0F * this.item.getHotDegree() / 10000);
            hotText.setText("  " + temp + " 万");
        } else {
            hotText.setText("  " + this.item.getHotDegree());
        }

        praiseText.setText("  " + this.item.getPraise());
        commentText.setText("  " + this.item.getComment());

        // A new listener is set on every bind; it opens the share popup for this holder.
        shareLayout.setOnClickListener(new MoreClickListener(this));

    }

    abstract View getAnchorView(WuliaoItem item);

    private String formatDate(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Date(long) reads the timestamp as milliseconds since the epoch, and the formatter uses
        // the device's default time zone.
        return sdf.format(new Date(timestamp));
    }

    private TextView createNiceTitle() {
        Resources resources = itemView.getResources();
        TextView textView = new TextView(itemView.getContext());
        textView.setText("神评论");
        textView.setBackgroundColor(resources.getColor(AppResources.Colors.smart_comment_title_background));
        textView.setTextColor(resources.getColor(AppResources.Colors.smart_comment_title_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setGravity(Gravity.CENTER);
        textView.setId(IdGenerator.generateViewId());

        return textView;
    }

    private RelativeLayout.LayoutParams createNiceParams(View anchor) {
        // The title is 4 by 1.5 times padding, for example 144 by 54 when padding is 36, with left
        // and top margins of padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(4 * padding, (int) (1.5 * padding));
        params.addRule(RelativeLayout.BELOW, anchor.getId());
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.setMargins(padding, padding, 0, 0);

        return params;
    }

    /**
     * 分享时使用的图片
     */
    abstract Bitmap getShareBitmap();

}
