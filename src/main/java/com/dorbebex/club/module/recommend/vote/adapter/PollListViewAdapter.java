/*
 * Binds a list of poll entries to ListView rows. The entry at position 0 is shown as a wide banner
 * image, and every later entry is a row with a thumbnail, a status icon before the title, a time
 * and a vote count. getItemViewType picks the layout for each position. getView inflates that
 * layout once, caches its child views in a holder stored as the view's tag, then fills them from
 * the entry at the same position. A no-picture flag set through setNoPictureMode replaces each
 * image load with a gray placeholder, and rows already bound keep their images until getView binds
 * them again.
 */
package com.dorbebex.club.module.recommend.vote.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dorbebex.club.module.recommend.vote.bean.PollItemEntity;
import com.dorbebex.club.utils.glide_agent.GlideConstance;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.view.refresh.util.DensityUtil;

import java.util.List;

public class PollListViewAdapter extends BaseAdapter {
    /**
     * list数据
     */
    private List<PollItemEntity> list;

    /**
     * 上下文
     */
    private Context context;

    /**
     * LayoutInflater
     */
    private LayoutInflater mInflater;

    /**
     * 运行在哪个Activity
     */
    private Activity mActivity;

    /**
     * 无图模式，默认false
     */
    private Boolean mode = false;

    /**
     * 构造函数传递相关参数
     */
    public PollListViewAdapter(Context context, List<PollItemEntity> list, Activity parent) {
        // The list is held by reference, so later changes to it show up in getCount and getView.
        this.list = list;
        this.context = context;
        mInflater = (LayoutInflater)this.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = parent;
    }

    /**
     * Only stores the flag; nothing is rebound here.
     */
    public void setNoPictureMode(Boolean _mode) {
        mode = _mode;
    }

    @Override
    public int getCount() {
        // Every entry counts as a row, including the first one, which is drawn as the banner.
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

    private static final int TYPE_1 = 0;

    private static final int TYPE_2 = 1;

    private static final int VIEW_TYPE = 2;

    /**
     * Position 0 gets the banner layout and all other positions get the list-row layout. Because
     * getViewTypeCount returns 2, ListView recycles each layout only into positions of the same
     * type, so the tag read back in getView matches the layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (0 == position) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    private float heightRatio = 1.0f;

    /**
     * Scratch values for the thumbnail size, recomputed and overwritten on each non-banner bind;
     * they carry nothing from one row to the next.
     */
    int width = 0;

    int height = 0;

    int totalWidth = 0;

    float scan = 0;

    /**
     * Holds the child views of one inflated row so they are looked up once per view rather than on
     * every bind. The banner holder fills only roundImage, and the row holder fills only the other
     * four.
     */
    private static class viewHolder {
        private ImageView image = null;

        private TextView titleTextView = null;

        private TextView timeTextView = null;

        private TextView viewCountTextView = null;

        // for case 0
        private ImageView roundImage = null;

        public viewHolder() {
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        viewHolder holder = null;
        // A new view is inflated only when ListView offers no recycled view of this type.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    view = mInflater.inflate(R.layout.fans_activity_head_item, null);
                    holder = new viewHolder();
                    holder.roundImage = (ImageView)view.findViewById(R.id.vote_image);
                    view.setTag(holder);
                    break;
                case TYPE_2:
                    view = mInflater.inflate(R.layout.fans_activity_sub_item, null);
                    holder = new viewHolder();
                    holder.image = (ImageView)view.findViewById(R.id.vote_img);
                    holder.titleTextView = (TextView)view.findViewById(R.id.vote_item_title);
                    holder.timeTextView = (TextView)view.findViewById(R.id.vote_item_time);
                    holder.viewCountTextView = (TextView)view.findViewById(R.id.vote_item_reply);
                    view.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            holder = (viewHolder)view.getTag();
        }
        // A view whose type matched neither case has no holder and is returned without binding.
        if (null == holder) {
            return view;
        }
        final PollItemEntity item = list.get(position);
        switch (type) {
            case TYPE_1:
                if (holder.roundImage != null) {
                    if (!mode) {
                        // Banner width is the screen width minus 32 dp of margin, and the height
                        // keeps a fixed ratio to it. For a realWidth of 1000 px the height is
                        // round(1000 × 0.41158536) = 412 px. Dividing by 1 leaves the width
                        // unchanged.
                        int realWidth = FansCommon.getScreenWidth(context) - DensityUtil.dp2px(32);
                        int nomalItem = realWidth / 1;
                        int roundImageHeight = Math.round(nomalItem * 0.41158536f);
                        holder.roundImage.getLayoutParams().width = nomalItem;
                        holder.roundImage.getLayoutParams().height = roundImageHeight;
                        // The width and height passed to the loader match the layout params just
                        // set.
                        GlideLoaderAgent.loadImageNormalRound(context, item.getImageUrl(),
                            holder.roundImage, nomalItem, roundImageHeight,
                            8);
                    } else {
                        int realWidth = FansCommon.getScreenWidth(context) - DensityUtil.dp2px(32);
                        int nomalItem = realWidth / 1;
                        int realRoundImageHeight = Math.round(nomalItem * 0.41158536f);
                        // This branch writes the params back through setLayoutParams, so the
                        // placeholder box gets the same banner size. CENTER_INSIDE keeps the icon
                        // centered and never scales it up, over a gray background.
                        ViewGroup.LayoutParams params = holder.roundImage.getLayoutParams();
                        params.width = nomalItem;
                        params.height = realRoundImageHeight;
                        holder.roundImage.setLayoutParams(params);
                        holder.roundImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        holder.roundImage.setImageDrawable(
                            context.getResources().getDrawable(R.mipmap.ic_diable));
                        holder.roundImage.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_GRAY);
                    }
                    // Set in both modes, so accessibility services describe the banner the same
                    // way with or without pictures.
                    holder.roundImage.setContentDescription("广告图双击进入");
                }
                break;
            case TYPE_2:
                if (holder.image != null) {
                    holder.image.setVisibility(View.VISIBLE);
                    if (!mode) {
                        // Thumbnails take a third of the screen width left after 48 dp of margin,
                        // and their height is a fixed fraction of that width. For a totalWidth of
                        // 900 px, width is 300 px and height is round(300 × 0.60747665) = 182 px.
                        totalWidth = FansCommon.getScreenWidth(context) - FansCommon.dip2px(context,
                                48.0f);
                        width = totalWidth / 3;
                        scan = 0.60747665f;
                        height = Math.round(width * scan);
                        holder.image.getLayoutParams().height = height;
                        holder.image.getLayoutParams().width = width;
                        GlideLoaderAgent.loadImageNormalRound(context, item.getImageUrl(),
                            holder.image, width, height, 4);
                    } else {

                        // In no-picture mode the thumbnail's layout size is not recomputed, so it
                        // keeps whatever size the layout or an earlier bind of this recycled view
                        // gave it.
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        holder.image.setImageDrawable(
                            context.getResources().getDrawable(R.mipmap.ic_diable));
                        holder.image.setBackgroundColor(GlideConstance.COLOR_BACKGROUND_GRAY);
                    }
                }
                holder.timeTextView.setText(item.getTime());
                holder.titleTextView.setText(item.getVoteTitle());

                String title = item.getVoteTitle();
                // Status 0 prefixes the title with the running icon, and any other status uses the
                // stop icon. The spanned text built here replaces the plain title set just above.
                if (item.getStatus() == 0) {
                    Drawable drawable = context.getResources()
                        .getDrawable(R.drawable.ic_running);
                    // This local height, the 20 dp icon height in pixels, shadows the thumbnail
                    // height field. The icon width is scaled by the same factor to keep the
                    // drawable's aspect ratio: an intrinsic 48×24 icon at 60 px gets bounds of
                    // 120×60. Multiplying before dividing avoids losing precision in integer
                    // division.
                    int height = FansCommon.dip2px(context, 20);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * height
                        / drawable.getIntrinsicHeight(), height);
                    // The leading "p" is only a character for the image span over range 0 to 1 to
                    // draw over; the space keeps a gap between the icon and the title.
                    SpannableString ss = new SpannableString("p " + title);
                    int len = ss.length();
                    ss.setSpan(new VerticalImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 替换第一个字符为上线图标
                    holder.titleTextView.setText(ss);
                } else {
                    Drawable drawable = context.getResources()
                        .getDrawable(R.drawable.ic_stop);
                    int height = FansCommon.dip2px(context, 20);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * height / drawable.getIntrinsicHeight(),
                            height);
                    SpannableString ss = new SpannableString("p " + title);
                    int len = ss.length();
                    ss.setSpan(new VerticalImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 替换第一个字符为结束图标
                    holder.titleTextView.setText(ss);
                }

                // String.valueOf makes setText receive text, because an int passed directly would
                // be read as a string resource id.
                holder.viewCountTextView.setText(String.valueOf(item.getVoteCount()));
                break;
            default:
                break;
        }
        return view;
    }
}
