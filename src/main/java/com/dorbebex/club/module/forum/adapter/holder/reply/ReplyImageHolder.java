/*
 * Shows the images of a forum reply in a grid inside a list item, and sets that item's margins.
 * The constructor finds the grid and its container and adds a layout listener to the grid.
 * bindImages then builds a ReplyImageAdapter for the given media groups, connects it to the grid
 * and sets the container margins, with cartoon mode changing the top and bottom margins. The
 * layout listener calls refresh on whatever adapter is current each time the grid is laid out with
 * a non-zero width, so it has no effect until bindImages has run once.
 */
package com.dorbebex.club.module.forum.adapter.holder.reply;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.adapter.BaseBlogDetailsAdapter;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.ForumContext;
import unnamed.NonNull;
import unnamed.ReplyImageAdapter;
import unnamed.ReplyImageMargins;

public class ReplyImageHolder  extends AbstractBaseViewHolder {
    /**
     * Holds the margins that bindImages rewrites on every bind; it is looked up once, when the
     * holder is created.
     */
    private final View container ;

    private GridView gridView;
    private ReplyImageAdapter adapter;

    public ReplyImageHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_reply_image);

        gridView = itemView.findViewById(R.id.gridview_id);

        // Let the adapter recalculate its items once the grid has a real width
        gridView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A width of zero means the grid has no size yet, so a refresh would have nothing
                // to measure against; a null adapter means bindImages has not been called yet.
                if (Math.abs(left - right) > 0) {
                    if (adapter != null) {
                        adapter.refresh();
                    }
                }
            }
        });

        container =  itemView.findViewById(R.id.reply_image_lycontainer);
    }

    /**
     * Called per bind with the click settings of the item; each call replaces the adapter, so the
     * layout listener always refreshes the one for the latest data.
     */
    public void bindImages(ForumContext c, BaseBlogDetailsAdapter.ItemParams clickitem, List<ForumBaseElementTagGroup> mediaGroupList){
        StringBuffer result = new StringBuffer();
        ForumBaseElementTagGroup group;
        for(int i = 0; i <mediaGroupList.size();i++){
            group = mediaGroupList.get(i);
             if(group == null){
                continue;
            }
            result.append(group.getImageUrl());
        }

        // The cast requires the container's parent to give it margin-capable layout params, or a
        // ClassCastException is thrown here.
        ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        boolean use_carton_mode =clickitem.cartonMode;

        // The adapter gets its click listener before it is attached to the grid, so touches on the
        // new cells are already routed.
        adapter = new ReplyImageAdapter(getContext(),mediaGroupList,c);
        adapter.setListener(clickitem.listener);

        adapter.attachGridView(gridView);
        gridView.setAdapter(adapter);
        DensityUtil.getPagePadding();
        DensityUtil.getItemPadding();
        marginlayoutparams.rightMargin = DensityUtil.dp2px(ReplyImageMargins.rightMargin());
        marginlayoutparams.leftMargin = DensityUtil.dp2px(ReplyImageMargins.leftMargin());
        // Only the vertical margins depend on cartoon mode; the left and right margins are the
        // same in both modes.
        marginlayoutparams.topMargin = DensityUtil.dp2px(ReplyImageMargins.topMargin(use_carton_mode));
        marginlayoutparams.bottomMargin = DensityUtil.dp2px(ReplyImageMargins.bottomMargin(use_carton_mode));
    }

}
