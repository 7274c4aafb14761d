/*
 * Fills the header row shown above a comment list from three values given by the caller.
 * bindComments picks the heading from isHot, and hasHotComment alone decides whether the count,
 * top view and separator are all shown or all hidden together.
 */
package com.brirenix.boringcore.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brirenix.boringcore.AppResources;

public class CommentHeaderHolder extends RecyclerView.ViewHolder {
    TextView typeView;
    TextView countView;
    View topView;
    View separatorView;

    public CommentHeaderHolder(View itemView) {
        super(itemView);
        topView = itemView.findViewById(AppResources.Ids.boring_hot_smart_top_view);
        separatorView = itemView.findViewById(AppResources.Ids.boring_hot_smart_top_separator_view);
        countView = (TextView) itemView.findViewById(AppResources.Ids.boring_hot_smart_comment_count_tv);
        typeView = (TextView) itemView.findViewById(AppResources.Ids.boring_hot_smart_comment_type_tv);
    }

    public void bindComments(String count, boolean hasHotComment, boolean isHot) {
        // The heading follows isHot only, and it is set even when the rest of the header is
        // hidden.
        typeView.setText(isHot?itemView.getResources().getString(AppResources.Strings.hot_comments):itemView.getResources().getString(AppResources.Strings.latest_comments));
        if (hasHotComment) {
            // Html.fromHtml renders the count in bold after a fixed label, with count inserted
            // exactly as passed.
            countView.setText(Html.fromHtml("评论 <b>" + count + "</b>"));
            topView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        }
    }
}
