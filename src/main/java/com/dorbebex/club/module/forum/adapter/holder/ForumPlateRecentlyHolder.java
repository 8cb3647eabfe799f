/*
 * Renders recently viewed plates as a set of tappable text chips inside a flow layout. The
 * constructor inflates the layout and makes the holder both the tag and the click listener of its
 * root view. bindPlates rebuilds every chip from the given list and passes a chip tap to the
 * supplied listener with that chip's plate. A tap on the root only reports enter and exit events
 * to the instrumentation agent.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import unnamed.ResourceUtils;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.PlateItemInfo;
import com.dorbebex.club.widget.FlowLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickHandler;
import unnamed.NetworkUtils;
import unnamed.PlateSelectListener;

/**
 * 最近浏览 模块
 */
@NBSInstrumented
public class ForumPlateRecentlyHolder extends AbstractBaseViewHolder implements View.OnClickListener {
  public Context context;
  public final FlowLayout flowLayout;
  public final List<ForumPlateItemHolder> itemHolders;
  /**
   * Holds the list from the latest bindPlates call, including null.
   */
  public List<PlateItemInfo> recentPlates;

  public ForumPlateRecentlyHolder(ViewGroup parent) {
    super(parent, R.layout.item_forum_plate_recently);
    this.context = parent.getContext();
    flowLayout = itemView.findViewById(R.id.flowlayout);
    itemHolders = new ArrayList<>();
    itemView.setTag(this);
    itemView.setOnClickListener(this);
  }

  public void bindPlates(List<PlateItemInfo> recentPlates, int height, PlateSelectListener listener) {
    this.recentPlates = recentPlates;
    // A null list hides the whole row; an empty list keeps it visible with no chips, since the
    // loop below adds nothing.
    if (recentPlates == null) {
      itemView.setVisibility(View.GONE);
    } else {
      itemView.setVisibility(View.VISIBLE);
      // All chips share this one params object: wrap-content size with an 8 dp right and bottom
      // margin, which spaces chips along a row and between wrapped rows.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup
              .LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      lp.setMargins(0, 0,
          NetworkUtils.dpToPx(context, 8),
          NetworkUtils.dpToPx(context, 8));
      if (this.flowLayout != null) {
        // Clearing the old chips first keeps a recycled holder from showing chips from an earlier
        // bind next to the new ones.
        flowLayout.removeAllViews();
      }
      for (final PlateItemInfo plate : recentPlates) {
        TextView textView = new TextView(context);
        textView.setPadding(NetworkUtils.dpToPx(context, 12),
            NetworkUtils.dpToPx(context, 8),
            NetworkUtils.dpToPx(context, 12),
            NetworkUtils.dpToPx(context, 8));
        textView.setTextColor(ResourceUtils.getColor(R.color.forum_all_selector_text_1a1a1a));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
        textView.setText(plate.getName());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setBackgroundResource(R.drawable.bg_plate_item_special);

        textView.setOnClickListener(new ClickHandler.SingleClickListener() {
          @Override
          public void onSingleClick(View v) {
            // The listener may be null, and then chip taps do nothing; the final plate captured
            // here ties each chip to its own item.
            if (listener != null) {
              listener.onPlateSelected(plate);
            }
          }
        });

        textView.setLayoutParams(lp);
        flowLayout.addView(textView, lp);
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Only the instrumentation bracket runs here; a tap on the row itself selects nothing.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    NBSActionInstrumentation.onClickEventExit();
  }
}
