/*
 * Builds a detail list for one WuliaoItem. Row 0 shows the item itself; then come an optional
 * header with the smart comments, and an optional header with the plain comments. setComments
 * splits one incoming list into the two groups by a count. getItemViewType, getItemCount and
 * toListIndex all derive the row layout from the two group sizes, so they must change together. A
 * video holder in row 0 records itself in holderRef when playback starts, and pauseVideos and
 * resumeVideos use it.
 */
package com.brirenix.boringcore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.adapter.holder.BoringViewHolder;
import com.brirenix.boringcore.adapter.holder.CommentHeaderHolder;
import com.brirenix.boringcore.adapter.holder.CommentHolder;
import com.brirenix.boringcore.adapter.holder.PlainViewHolder;
import com.brirenix.boringcore.adapter.holder.SmallVideoHolder;
import com.brirenix.boringcore.adapter.holder.WuliaoImageHolder;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.brirenix.boringcore.bean.WuliaoItemComment;
import com.ralmeza.common.logger.MyLog;
import com.ralmeza.common.share.ShareTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WuliaoItem item;
    private List<WuliaoItemComment> smartComments = new ArrayList<>();
    private List<WuliaoItemComment> comments = new ArrayList<>();
    private ShareTarget shareTarget;

    public CommentAdapter(WuliaoItem item, ShareTarget shareTarget) {
        this.item = item;
        this.shareTarget = shareTarget;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {

            case 0:
                View itemView = View.inflate(parent.getContext(), AppResources.Layouts.abs_boring_view_holder_layout, null);
                // Row 0 uses the same holder kinds as BoringAdapter but passes false, so the
                // nice-comment panel is not drawn inside the item.
                if (item.getType() == 1) {
                    holder = new PlainViewHolder(itemView, false);
                    break;
                } else if (item.getType() == 2) {
                    holder = new WuliaoImageHolder(itemView, false);
                    break;
                } else if (item.getType() == 3) {
                    holder = new SmallVideoHolder(itemView, false, shareTarget);
                    break;
                }
                // 其他类型的条目继续使用评论布局

            case 3:
                View view = View.inflate(parent.getContext(), AppResources.Layouts.boring_smart_comment_layout, null);
                holder = new CommentHolder(view);
                break;

            case 1:
            case 2:
                View titleView = View.inflate(parent.getContext(), AppResources.Layouts.boring_hot_smart_layout, null);
                holder = new CommentHeaderHolder(titleView);
                break;

            default:
                break;

        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == 3) {

            ((CommentHolder) holder).bind(getComment(position));


            // Applies only to the last smart comment: with two smart comments they sit in rows 2
            // and 3, and row 3 gets hide().
            if (position - 2 == smartComments.size() - 1 && smartComments.size() != 0) {
                ((CommentHolder) holder).hide();
            }
        }

        // An item of another type sits in a comment holder (see onCreateViewHolder) and is not
        // bound.
        if (viewType == 0 && holder instanceof BoringViewHolder) {

            ((BoringViewHolder) holder).bind(item);
            if (holder instanceof SmallVideoHolder) {
                ((SmallVideoHolder) holder).setCallback(new CommentHolderReadyListener(this, holder));
            }
            ((BoringViewHolder) holder).setShareTarget(shareTarget);
        }

        if (viewType == 1) {
            ((CommentHeaderHolder) holder).bindComments(item.getComment() + "", position == 1, true);
        }

        if (viewType == 2) {
            ((CommentHeaderHolder) holder).bindComments(item.getComment() + "", position == 1, false);
        }

    }

    private WuliaoItemComment getComment(int position) {
        WuliaoItemComment comment;

        // Rows 2 to smartComments.size() + 1 hold smart comments; later rows hold plain comments.
        if (position < smartComments.size() + 2) {
            comment = smartComments.get(toListIndex(position));
        } else {
            comment = comments.get(toListIndex(position));
        }

        return comment;
    }

    private int toListIndex(int adapterPosition) {
        // When both groups exist, subtracts the item row, both headers and the smart comments;
        // otherwise only the item row and one header come first. With 2 smart and 3 plain
        // comments, rows 2 and 3 map to smart indices 0 and 1, row 4 is the plain header, and rows
        // 5 to 7 map to 5-3-2=0 through 2.
        if ((comments.size() != 0 && (smartComments.size() != 0) && adapterPosition > smartComments.size() + 2)) {
            return adapterPosition - 3 - smartComments.size();
        }

        return adapterPosition - 2;
    }

    /**
     * 0: 条目本身, 1: 神评论标题, 2: 评论标题, 3: 评论
     */
    @Override
    public int getItemViewType(int position) {
        // Row 0 is the item. Row 1 is the smart header if smart comments exist; otherwise it is
        // the plain header. With both groups, the plain header sits at smartComments.size() + 2.
        if (position == 0) {
            return 0;
        }
        if (smartComments.size() == 0) {
            if (comments.size() == 0) {
                return 3;
            }
            if (position != 1) {
                return 3;
            }

            return 2;
        }

        if (comments.size() == 0) {
            if (position == 1) {
                return 1;
            }

            return 3;
        }

        if (position == 1) {
            return 1;
        }

        if (position == smartComments.size() + 2) {
            return 2;
        }

        return 3;
    }

    @Override
    public int getItemCount() {

        // One row for the item, one per comment, plus one header per non-empty group: 2 smart and
        // 3 plain comments give 1+2+3+1+1 = 8 rows.
        int count = 1 + smartComments.size() + comments.size();

        if (smartComments.size() != 0) {
            count++;
        }

        if (comments.size() != 0) {
            count++;
        }

        return count;
    }

    public void setComments(List<WuliaoItemComment> list, int bestCommentCount) {

        // Both groups are cleared first, so each call replaces the earlier comments instead of
        // adding to them.
        smartComments.clear();
        comments.clear();

        splitComments(list, bestCommentCount);

    }

    public void splitComments(List<WuliaoItemComment> list, int bestCommentCount) {

        // The first bestCommentCount entries become smart comments and the rest become plain ones;
        // the count must be between 0 and list.size(), or subList throws. Called directly, this
        // appends to the current groups without clearing them.
        smartComments.addAll(list.subList(0, bestCommentCount));
        comments.addAll(list.subList(bestCommentCount, list.size()));

        MyLog.log("BoringDetailAdapter", "mSmartCommentList size = " + smartComments.size() + "mCommentList = " + comments.size());

        notifyDataSetChanged();
    }

    WeakReference<SmallVideoHolder> holderRef;


    public void pauseVideos() {
        if (holderRef != null) {
            SmallVideoHolder holder = holderRef.get();
            if (holder != null) {
                holder.pause();
            }
        }
    }


    public void resumeVideos() {
        if (holderRef != null) {
            SmallVideoHolder holder = holderRef.get();
            if (holder != null) {
                holder.resume();
            }
        }
    }
}
