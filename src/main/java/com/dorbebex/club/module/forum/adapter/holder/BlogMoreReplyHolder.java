/*
 * Drives the footer row under a floor's replies. bindLoadMoreState makes the row either a disabled
 * "no more replies" label or an enabled "load more" row with a down arrow. It decides this from
 * the main floor's PageParams and the last post of the loaded page. bindExpandState instead shows
 * "hide" with an up arrow, or "load more" with a down arrow, depending on detailItem.expanded. A
 * click, accepted only while detailItem.loading is true, flips the hot-floor fold flag on
 * replyCallback and refreshes the adapter. Both bind methods store the fields that the click
 * handler reads.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;

import java.util.List;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PageParams;

/**
 * 跟随回复，加载更多items
 */
public class BlogMoreReplyHolder extends AbstractBaseViewHolder {

    public BaseBlogDetailsAdapter.BlogDetailsData detailItem;
    public BlogFloorData replyCallback;

    public TextView tipView;

    /**
     * The handler acts only when detailItem is set and its loading flag is true; otherwise the
     * click is ignored. It inverts the fold flag, so folded becomes unfolded and the other way
     * round.
     */
    public final View.OnClickListener clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener(){
        @Override
        public void onSingleClick(final View v) {
            if(detailItem == null || (!detailItem.loading)) return;
            boolean _ex = !replyCallback.isHotFloorFolded();
            replyCallback.setHotFloorFolded(_ex);
            replyCallback.refreshAdapter(false);
        }
    });

    //加载更多
    public BlogMoreReplyHolder(@NonNull final ViewGroup parent) {
        // The whole row is the click target, and the bind methods turn it off with
        // setEnabled(false).
        super(parent, R.layout.item_blog_more_reply);
        tipView = itemView.findViewById(R.id.tv_more_tip);
        itemView.setOnClickListener(clickListener);
    }

    public void bindLoadMoreState(final BaseBlogDetailsAdapter.BlogDetailsData detailItem, final BlogFloorData mainFloor
            , final BlogFloorData replyCallback){
        this.detailItem = detailItem;
        this.replyCallback = replyCallback;

        // mainFloor must be non-null. Without PageParams nothing is updated, so the row keeps
        // whatever an earlier bind showed.
        final PageParams pageParams = mainFloor.getPageParams();
        if(pageParams == null) return;

        // First end test: the current page equals the total, for example page 5 of 5. While
        // detailItem.loading is true, neither end test applies and the row stays clickable.
        final boolean end0 = pageParams.getCurrent() == pageParams.getTotal();
        if(end0 && (!detailItem.loading)){
            //没有更多
            tipView.setText(R.string.msg_has_no_more_reply);
            tipView.setCompoundDrawables(null, null, null, null);
            itemView.setEnabled(false);
        } else {
            final BlogDetailInfo detailInfo = (mainFloor.getBlogDetail() == null ? null
                    : mainFloor.getBlogDetail());

            List<BlogFloorInfo> lastPage = (detailInfo == null ? null : detailInfo.getPostlist());
            // This is the last post of the loaded page, or null when the detail or its post list
            // is missing or empty.
            final BlogFloorInfo lastInfo = ListUtils.isEmpty(lastPage) ? null
                    : lastPage.get(ListUtils.size(lastPage) - 1);

            //是最后一页 并且最后一条 position == 2
            final boolean end1 = pageParams.isLast()
                    && (lastInfo == null || lastInfo.getPosition() == 2);

            // Second end test: PageParams reports the last page, and either no post was found or
            // the last post has position 2. For example, isLast() true with a final post at
            // position 7 still offers "load more".
            if (end1 && (!detailItem.loading)) {
                //没有更多
                tipView.setText(R.string.msg_has_no_more_reply);
                tipView.setCompoundDrawables(null, null, null, null);
                itemView.setEnabled(false);
            } else {
                //有更多点击加载
                Drawable drawable = HwFansApplication.getInstance().getResources()
                        .getDrawable(R.mipmap.icon_to_down_blue);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are first
                // set to the intrinsic size; with empty bounds the arrow would not appear.
                drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight()));
                tipView.setCompoundDrawables(null, null, drawable, null);
                tipView.setText(R.string.msg_load_more_reply);
                itemView.setEnabled(true);
            }
        }
    }

    /**
     * This method reads PageParams only to return early when it is missing; its page values aren't
     * used here.
     */
    public void bindExpandState(final BaseBlogDetailsAdapter.BlogDetailsData detailItem, final BlogFloorData mainFloor
    , final BlogFloorData replyCallback){
        this.detailItem = detailItem;
        this.replyCallback = replyCallback;

        final PageParams pageParams = mainFloor.getPageParams();
        if(pageParams == null) return;

        // The expanded branch shows the up arrow with "hide" text. Unlike the other branch, it
        // doesn't call setEnabled, so the row keeps the enabled state an earlier bind left.
        if(detailItem.expanded){
            Drawable drawable = HwFansApplication.getInstance().getResources()
                    .getDrawable(R.mipmap.icon_to_up_blue);
            drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight()));
            tipView.setCompoundDrawables(null, null, drawable, null);
            tipView.setText(R.string.btn_hide);
        } else {
            //有更多点击加载
            Drawable _drawable = HwFansApplication.getInstance().getResources()
                    .getDrawable(R.mipmap.icon_to_down_blue);
            _drawable.setBounds(new Rect(0, 0, _drawable.getIntrinsicWidth(),
                    _drawable.getIntrinsicHeight()));
            tipView.setCompoundDrawables(null, null, _drawable, null);
            tipView.setText(R.string.msg_load_more_reply);
            itemView.setEnabled(true);
        }
    }
}
