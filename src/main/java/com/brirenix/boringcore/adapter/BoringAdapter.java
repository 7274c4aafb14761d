/*
 * Feeds a RecyclerView list of WuliaoItem entries. It picks a plain, image or small-video holder
 * by item type and binds each holder with the adapter's ShareTarget. Each bound row gets a
 * PositionClickListener that reports taps to the ItemClickListener. Each video holder gets a
 * HolderReadyListener, which records that holder once playback starts, so pauseVideos and
 * resumeVideos act on that single holder. setItems and addItems change the list, and each one is
 * followed by a full refresh.
 */
package com.brirenix.boringcore.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brirenix.boringcore.AppResources;
import com.brirenix.boringcore.adapter.holder.BoringViewHolder;
import com.brirenix.boringcore.adapter.holder.PlainViewHolder;
import com.brirenix.boringcore.adapter.holder.SmallVideoHolder;
import com.brirenix.boringcore.adapter.holder.WuliaoImageHolder;
import com.brirenix.boringcore.bean.WuliaoItem;
import com.ralmeza.common.share.ShareTarget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BoringAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, read by position in getItemViewType, bindHolder and PositionClickListener;
     * setItems and addItems copy entries into it rather than keeping the caller's list.
     */
    List<WuliaoItem> items = new ArrayList<>();
    ItemClickListener itemClickListener;

    public BoringAdapter(ShareTarget shareTarget) {
        this.shareTarget = shareTarget;
    }

    private ShareTarget shareTarget;

    /**
     * Set by HolderReadyListener when a bound video holder starts playback; the reference is weak,
     * so this field alone does not keep the holder alive.
     */
    WeakReference<SmallVideoHolder> holderRef;

    public BoringViewHolder createHolder(ViewGroup parent, int viewType) {
        BoringViewHolder holder = null;

        // All three holder kinds share this one layout, inflated with no parent view.
        View view = View.inflate(parent.getContext(), AppResources.Layouts.abs_boring_view_holder_layout, null);

        switch (viewType) {
            case 1:
                holder = new PlainViewHolder(view, true);
                break;
            case 2:
                holder = new WuliaoImageHolder(view, true);
                break;
            case 3:
                holder = new SmallVideoHolder(view, true, shareTarget);
                break;
            default:
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {

        WuliaoItem item = items.get(position);

        // Types 1, 2 and 3 pass through unchanged and any other type maps to 0; for example, type
        // 5 gives 0.
        return item.getType() == 1 ? 1 : (item.getType() == 2 ? 2 : (item.getType() == 3 ? 3 : 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BoringViewHolder) holder, position);
    }

    public void setItems(List<WuliaoItem> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<WuliaoItem> list, boolean isAppend) {
        if (isAppend) {
            items.addAll(list);
        } else {
            // With isAppend false, the new items go before the existing ones and keep their own
            // order: existing [a, b] plus [c] gives [c, a, b].
            items.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    public void bindHolder(BoringViewHolder holder, int position) {

        holder.bind(items.get(position));

        // The listener keeps the position from bind time and looks the item up in items only when
        // the row is tapped.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position));

        if (holder instanceof SmallVideoHolder){
            ((SmallVideoHolder)holder).setCallback(new HolderReadyListener(this, holder));
        }

        holder.setShareTarget(shareTarget);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public void pauseVideos(){
        if (holderRef != null){
            SmallVideoHolder holder = holderRef.get();
            if (holder != null){
                holder.pause();
            }
        }
    }

    public void resumeVideos(){
        if (holderRef != null){
            SmallVideoHolder holder = holderRef.get();
            if (holder != null){
                holder.resume();
            }
        }
    }

    public interface ItemClickListener{
        void onItemClick(WuliaoItem item);
    }
}
