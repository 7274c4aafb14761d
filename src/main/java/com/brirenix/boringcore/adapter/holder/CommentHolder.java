/*
 * Binds one comment into a recycled list row: avatar, user name, text and praise count. bind
 * always makes the bottom divider visible and resets the row padding. To drop the divider, call
 * hide after bind, since a later bind turns it back on.
 */
package com.brirenix.boringcore.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.share.IdGenerator;
import com.brirenix.boringcore.bean.WuliaoItemComment;
import com.ralmeza.common.transform.RoundedTransformation;
import com.bumptech.glide.Glide;

public class CommentHolder extends RecyclerView.ViewHolder {
    private ImageView avatarView;
    private TextView nameView;
    private TextView contentView;
    private TextView praiseView;
    private View bottomView;

    public CommentHolder(View itemView) {
        super(itemView);
        avatarView = (ImageView) itemView.findViewById(AppResources.Ids.boring_smart_comment_avatar_iv);
        nameView = (TextView) itemView.findViewById(AppResources.Ids.boring_smart_comment_name_tv);
        contentView = (TextView) itemView.findViewById(AppResources.Ids.boring_smart_comment_content_tv);
        praiseView = (TextView) itemView.findViewById(AppResources.Ids.boring_smart_comment_praise_count_tv);
        bottomView = itemView.findViewById(AppResources.Ids.boring_smart_comment_bottom_view);
    }

    public void bind(WuliaoItemComment item){
        // Glide loads the avatar asynchronously, showing the placeholder until it arrives, and
        // applies the rounded transformation to the result.
        Glide.with(itemView.getContext()).load(item.getAvatar())
                .placeholder(AppResources.Drawables.avatar_place_holder)
                .bitmapTransform(new RoundedTransformation(itemView.getContext() ,100, 0))
                .into(avatarView);

        // The string concatenation matters here, because TextView.setText(int) would treat a bare
        // number as a string resource id.
        praiseView.setText(""+item.getPraise());
        nameView.setText(item.getUserName());
        contentView.setText(item.getContent());

        // Reset on every bind because a recycled row may still carry GONE from an earlier hide
        // call.
        bottomView.setVisibility(View.VISIBLE);

        // Converts 12dp to pixels for the current screen density and applies it to the left, top
        // and right, keeping the bottom padding at 0.
        int px = IdGenerator.dpToPx(12.0F, itemView.getResources());
        itemView.setPadding(px,px,px,0);
    }

    public void hide() {
        bottomView.setVisibility(View.GONE);
    }
}
