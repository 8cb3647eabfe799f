/*
 * Wraps one inflated hot-board row. bind shows a board's name and today's post count and stores
 * the listener; a click reports the bound board to that listener. The holder is stored as the
 * view's tag so callers can get it back from the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.PlateItemInfo;

/**
 * 热门板块元素
 *
 */

public class PlateHotViewHolder {
    public Context context;
    public PlateSelectListener listener;
    public PlateItemInfo plateInfo;
    public final TextView titleView;
    public final TextView postsView;
    public final View view;

    public PlateHotViewHolder(ViewGroup parent) {
        this.context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.item_plate_hot, parent, false);
        titleView = view.findViewById(R.id.item_title);
        postsView = view.findViewById(R.id.tv_todayposts);
        view.setTag(this);
        // clickListener is set by a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        view.setOnClickListener(clickListener);
    }

    public void bind(PlateItemInfo item, PlateSelectListener listener) {
        this.listener = listener;
        this.plateInfo = item;
        view.setOnClickListener(clickListener);
        if (item != null) {
            titleView.setText(item.getName());
            if (!TextUtils.isEmpty(item.getHotTodayposts())) {
                postsView.setText(item.getHotTodayposts());
            } else {
                // An empty count shows "0". A null item leaves the previous texts in place.
                postsView.setText("0");
            }
        }
    }

    public ClickHandler.SingleClickListener clickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (listener != null) {
                listener.onPlateSelected(plateInfo);
            }
        }
    };

    /**
     * After this, clicks do nothing until bind supplies a listener again.
     */
    public void clearListener() {
        this.listener  = null;
    }
}
