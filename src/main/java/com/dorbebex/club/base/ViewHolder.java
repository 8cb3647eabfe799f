/*
 * Holds one list row. A new holder inflates the layout and stores itself in the row view's tag,
 * and getLayout later reads it back from a recycled view, updating only the position. Child views
 * are looked up once by id and cached in a SparseArray, so later binds skip findViewById. It also
 * carries a bitmap that a caller attaches to the row.
 */
package com.dorbebex.club.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表一行的视图持有者：行视图第一次创建时挂在视图的 tag 上，之后复用；子视图按 id 查找并缓存。
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private int position;
    private Bitmap icon;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        // Inflated with the parent for layout params but not attached, because the list attaches
        // the returned row itself.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.convertView.setTag(this);
    }

    /** convertView 为空或不是由本类创建时新建一行，否则复用。 */
    public static ViewHolder getLayout(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A view whose tag holds something other than a holder gets a new holder instead of a
        // failing cast.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled holder keeps its cached views and icon; only the position is updated.
        holder.position = position;
        return holder;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getWidget(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A miss is cached too, so an id that is not in the layout stays null on later calls.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // in the caller.
        return (T) view;
    }

    public ViewHolder setTextView(int viewId, CharSequence text) {
        TextView view = getWidget(viewId);
        view.setText(text);
        return this;
    }

    /** 这一行已加载的图标，供按下状态的图片使用。 */
    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
