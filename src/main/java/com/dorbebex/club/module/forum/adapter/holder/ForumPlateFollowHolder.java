/*
 * Builds a flow of plate name chips and rebuilds every child view on each bind. When isShow is
 * true, every plate gets a chip. When it is false, only the first five plates do, and a sixth
 * plate, if present, is replaced by an unfold button whose click reports a placeholder plate with
 * fid 0 to the listener. Chip clicks look up the plate in the plates field at click time, so they
 * report entries from the list stored by the latest bind.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import unnamed.ClickUtils;
import unnamed.ResourceUtils;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.PlateSelectListener;

@NBSInstrumented
public class ForumPlateFollowHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final FlowLayout flowLayout;
    public final List<ForumPlateItemHolder> itemHolders;
    public Context context;
    public List<PlateItemInfo> plates;

    public ForumPlateFollowHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_recently);
        context = parent.getContext();
        flowLayout = (FlowLayout) itemView.findViewById(R.id.flowlayout);
        itemHolders = new ArrayList<>();
        itemView.setTag(this);
        itemView.setOnClickListener(this);
    }

    public void bindPlates(List<PlateItemInfo> columns, int totalColumns,
                           PlateSelectListener listener, boolean isShow) {
        this.plates = columns;

        if (plates != null && !plates.isEmpty()) {
            itemView.setVisibility(View.VISIBLE);
            // One LayoutParams object is shared by every chip: wrap content with 8dp right and
            // bottom margins, which makes the gap between chips in both directions.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, NetworkUtils.dp2px(context, 8),
                    NetworkUtils.dp2px(context, 8));
            if (flowLayout != null) {
                // Views are not reused; each bind starts from an empty flow.
                flowLayout.removeAllViews();
            }
            for (int i = 0; i < columns.size(); i++) {
                Logger2.log("name===" + columns.get(i).getName()+ "i====" + i + "open=====" + isShow + "columns.size()=====" + columns.size());
                // Collapsed example: with 8 plates, indices 0 to 4 get chips, index 5 gets the
                // unfold button, and the loop returns at index 6. With exactly 6 plates the sixth
                // plate is replaced by the button, and with 5 or fewer plates no button appears.
                if (isShow) {
                    addPlateView(i, lp, listener);
                } else {
                    if (i < 5) {
                        addPlateView(i, lp, listener);
                    } else if (i == 5) {
                        // collapsed: show an "expand" button instead of the remaining plates
                        ImageView imageView = new ImageView(context);
                        // A new PlateItemInfo whose only set field is fid 0; this is what the
                        // listener receives for the unfold button.
                        PlateItemInfo info = new PlateItemInfo();
                        info.setFid(0);

                        imageView.setPadding(NetworkUtils.dp2px(context, 12), NetworkUtils.dp2px(context, 12), NetworkUtils.dp2px(context, 12), NetworkUtils.dp2px(context, 12));
                        // The unfold icon is sized 10 by 6 dp and sits inside 12dp of padding on
                        // each side.
                        Drawable drawable = NetworkUtils.getSizedDrawable(R.drawable.ic_unfold, NetworkUtils.dp2px(context, 10), NetworkUtils.dp2px(context, 6));
                        imageView.setImageDrawable(drawable);
                        imageView.setBackgroundResource(R.drawable.bg_plate_item_special);
                        imageView.setOnClickListener(new ClickUtils.SingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                if (listener != null) {
                                    listener.onPlateSelected(info);
                                }
                            }
                        });
                        imageView.setContentDescription("查看更多按钮");
                        imageView.setLayoutParams(lp);
                        flowLayout.addView(imageView, lp);
                    } else {
                        // Leaves the whole method, not just the loop; nothing follows the loop, so
                        // the effect is the same.
                        return;
                    }
                }

            }

        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public final void addPlateView(final int i, LinearLayout.LayoutParams lp, final PlateSelectListener listener) {

        TextView textView = new TextView(context);
        textView.setPadding(NetworkUtils.dp2px(context, 12), NetworkUtils.dp2px(context, 8), NetworkUtils.dp2px(context, 12), NetworkUtils.dp2px(context, 8));
        textView.setTextColor(ResourceUtils.getColor(R.color.forum_all_selector_text_1a1a1a));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setText(plates.get(i).getName());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setBackgroundResource(R.drawable.bg_plate_item_special);
        textView.setOnClickListener(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    // Reads plates when clicked, not when the chip was built, so the reported
                    // plate is index i of whatever list the latest bind stored.
                    listener.onPlateSelected(plates.get(i));
                }
            }
        });
        textView.setLayoutParams(lp);
        flowLayout.addView(textView, lp);

    }

    @Override
    public void onClick(View v) {
        // The row-level click only passes through the instrumentation enter and exit pair; chips
        // and the unfold button carry their own listeners.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        NBSActionInstrumentation.onClickEventExit();
    }
}
