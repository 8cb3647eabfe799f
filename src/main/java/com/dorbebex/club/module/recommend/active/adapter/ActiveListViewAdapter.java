/*
 * Feeds a ListView of activity entries using two row layouts. Position 0 uses a header layout with
 * one large rounded image; every later position uses an item layout with image, time,
 * status-marked title and view count. getView inflates a layout and a ViewHolder when no recycled
 * view is passed, otherwise it reads the holder from the view's tag, and then fills it from the
 * entry at that position. Images span the screen width minus 32 dp at a fixed aspect ratio.
 * setNoPictureMode switches rows from loading each entry's URL to a local gray placeholder.
 */
package com.dorbebex.club.module.recommend.active.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.FansCommon;
import com.dorbebex.club.R;
import com.dorbebex.club.module.forum.spans.VerticalImageSpan;
import com.dorbebex.club.module.recommend.active.bean.ActivityItemEntity;
import com.dorbebex.club.utils.LogUtil;
import com.dorbebex.club.utils.glide_agent.GlideConstance;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.Vector;

public class ActiveListViewAdapter extends BaseAdapter {

    /**
     * View type ids returned by getItemViewType. ListView needs them in the range 0 to VIEW_TYPE -
     * 1, and VIEW_TYPE counts them.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    private static final int VIEW_TYPE = 2;

    private Context context;
    /**
     * Kept as passed; getCount and getView read it on every call.
     */
    private Vector<ActivityItemEntity> list;
    private LayoutInflater mInflater;

    /**
     * When true, rows show a placeholder instead of loading images. It is read on each getView, so
     * only rows bound after a change follow it.
     */
    private Boolean mode= false;
    private float heightRatio = 1.0f;

    public ActiveListViewAdapter(Context context , Vector<ActivityItemEntity> entities, Activity activity) {
        super();
        this.list = entities;
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        heightRatio = FansCommon.getScreenWidthRadio(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.v("getView");
        ViewHolder holder = null;
        int type = getItemViewType(position);
        // getViewTypeCount reports both types, so ListView only hands back a recycled view of the
        // same type, and the tag cast below gets the matching holder.
        if(convertView == null) {
            switch (type) {
                case TYPE_1: {
                    convertView = mInflater.inflate(R.layout.fans_vote_activity_head_item, null);
                    holder = new ViewHolder();
                    holder.roundImage = (ImageView) convertView.findViewById(R.id.activity_image);
                    convertView.setTag(holder);
                    break;
                }
                case TYPE_2: {
                    convertView = mInflater.inflate(R.layout.fans_vote_activity_sub_item, null);
                    holder = new ViewHolder();
                    holder.timeTextView = (TextView) convertView.findViewById(R.id.vote_item_time);
                    holder.titleTextView = (TextView) convertView
                            .findViewById(R.id.vote_item_title);
                    holder.viewCountTextView =  (TextView)convertView.findViewById(R.id.vote_item_reply);
                    holder.image = (ImageView) convertView.findViewById(R.id.vote_img);

                    convertView.setTag(holder);
                    break;
                }
                default: {
                    LogUtil.e("ERROR: getItemViewType can not find !");
                    break;
                }
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The holder stays null when the type matches no case, and that view is returned unfilled.
        if(holder == null) {
            LogUtil.e("NULL HOLDER");
            return convertView;
        }

        ActivityItemEntity select_item = list.get(position);
        // With one column each image spans the full width minus 32 dp. For example, on a 1080 px
        // screen where 32 dp is 96 px, the width is 984 px and the height is round(984 ×
        // 0.41158536) = 405 px.
        int imageWidth = FansCommon.getScreenWidth(context)-DensityUtil.dp2px(32);
        int colnum = 1;
        int itemWidth = (imageWidth) / colnum;
        final int itemHeight = Math.round(itemWidth * 0.41158536f);


        switch(type) {
            case TYPE_1: {
                if(holder.roundImage!=null) {
                    // The size is set before loading so the rounded image is requested and drawn
                    // at the computed width and height.
                    if(!mode) {
                        holder.roundImage.getLayoutParams().width = itemWidth;
                        holder.roundImage.getLayoutParams().height = itemHeight;

                        GlideLoaderAgent.loadImageNormalRound(context, select_item.getImageUrl(),  holder.roundImage
                                , itemWidth, itemHeight, 8);

                    }else{
                        holder.roundImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        holder.roundImage.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_diable));
                        holder.roundImage.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_GRAY);
                    }
                }

                holder.roundImage.setContentDescription("广告图双击进入");
                break;
            }

            case TYPE_2: {

                if (holder.image != null) {
                    if(!mode) {
                        holder.image.getLayoutParams().width = itemWidth;
                        holder.image.getLayoutParams().height = itemHeight;
                        GlideLoaderAgent.loadImageNormalRound(context, select_item.getImageUrl(),  holder.image
                                , itemWidth, itemHeight, 8);
                    }else{
                        // In no-picture mode the image still gets the full size, so placeholder
                        // rows stay as tall as image rows.
                        ViewGroup.LayoutParams lp =holder.image .getLayoutParams();
                        lp.width = itemWidth;
                        lp.height = itemHeight;
                        holder.image.setLayoutParams(lp);
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_diable));
                        holder.image.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_GRAY);
                    }
                }

                holder.timeTextView.setText(select_item.getActivityTime());
                String title = select_item.getActivityTitle();
                // Status 0 uses ic_running, 1 uses ic_unstart, and any other value uses ic_stop.
                if (select_item.getStatus() == 0)
                {
                    setimage(holder, title, R.drawable.ic_running);
                } else if (select_item.getStatus() == 1)
                {
                    setimage(holder, title, R.drawable.ic_unstart);
                } else
                {
                    setimage(holder, title, R.drawable.ic_stop);
                }

                holder.viewCountTextView.setText(String.valueOf(select_item.getviews()));
                holder.timeTextView.setContentDescription("活动时间："+select_item.getActivityTime());
                holder.viewCountTextView.setContentDescription("浏览数："+select_item.getviews());
                holder.titleTextView.setContentDescription("标题："+title);
                break;
            }
            default: {
                LogUtil.v("ERROR: getItemViewType can not find !");
                break;
            }
        }

        LogUtil.v("position = "+position+"image url = "+select_item.getImageUrl());
        return convertView;
    }

    /**
     * Scales the icon to 20 dp high and keeps its aspect ratio using integer division. For
     * example, a 48×24 drawable with 20 dp = 60 px becomes 120×60 px. The span replaces the first
     * character of "p " + title, so the title follows the icon after a space.
     */
    private void setimage(ViewHolder holder, String title, int icon)
    {
        Drawable p = context.getResources().getDrawable(icon);
        int sdp_20 = FansCommon.dip2px(context, 20);
        int i = p.getIntrinsicWidth()*sdp_20 / p.getIntrinsicHeight();
        p.setBounds(0, 0, i, sdp_20);
        String text = "p " + title;
        SpannableString sText = new SpannableString(text);

        // The leading "p" placeholder character is replaced by the status icon
        VerticalImageSpan verticalImageSpan = new VerticalImageSpan(p, DynamicDrawableSpan.ALIGN_BASELINE);
        sText.setSpan(verticalImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.titleTextView.setText(sText);
    }

    /**
     * Only position 0 gets the header type, so a one-entry list shows just the header row.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    public void setNoPictureMode(Boolean mde) {
        mode = mde;
    }

    private static class ViewHolder {
        private TextView timeTextView;
        private TextView titleTextView;
        private TextView viewCountTextView;
        private ImageView roundImage;
        private ImageView image;
    }
}
