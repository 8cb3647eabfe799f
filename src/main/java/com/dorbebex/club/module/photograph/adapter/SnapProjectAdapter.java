/*
 * Binds each photo-project row in a list: a cover image, a stopped or ongoing state label, the
 * title and counts, and a NineGridImageView of the project's joined works. convert fills one row
 * from an ActiveBean and finishes by giving the whole row one spoken description built along the
 * way. Grid cells are drawn through the shared NineGridAdapter field T. Taps go to a listener
 * created in convert: it opens the tapped work's post, or, from the ninth cell of a large project,
 * the project's own topic or activity page. The disableImage flag and the stored Activity are the
 * state shared by all rows, and the flag is read on every bind.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.bean.photograph.ActiveBean;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.petalshop.view.gridimageview.NineGridImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.ColorConstants;
import unnamed.DensityUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.Logger2;
import unnamed.NineGridAdapter;
import unnamed.OnGridImageClickListener;
import unnamed.OnGridImageLongClickListener;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

/**
 * 拍摄项目列表适配器
 */
public class SnapProjectAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {

    // 为 true 时不加载封面图，只显示占位图
    public Boolean disableImage = false;

    /**
     * The no-picture setting: when on, covers show a placeholder instead of loading.
     */
    public void setNoPictureModule(Boolean noPictureModule) {
        // Has the same effect as setDisableImage: both write the one flag that convert checks, so
        // the change shows only on rows bound after it.
        this.disableImage = noPictureModule;
    }


    public void setDisableImage(Boolean disableImage) {
        this.disableImage = disableImage;
    }

    /**
     * The Activity handed to the detail screens opened from grid taps. The anonymous listeners
     * reach it through the static getActivity helper.
     */
    public Activity activity;

    public SnapProjectAdapter(int layoutResId, @Nullable List<ActiveBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ActiveBean item) {
        // The cover spans the window width less 32dp, at a fixed 131dp height. If dp2px(32f)
        // returned 96, a 1080-pixel window would give a 984-pixel-wide cover.
        int width = getWindowWidth() - DensityUtils.dp2px(32f);
        int height = DensityUtils.dp2px(131f);

        ImageView imageView = helper.getView(R.id.active_img);
        if (!disableImage) {
            ImageLoadUtils.loadRoundedSized(getUIContextTag(), item.getImgurl(), imageView, width, height, 8);
        } else {
            // With images off there is no network load: the placeholder icon is centred, only ever
            // scaled down, over the placeholder background colour.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_huafans_diable_loading));
            imageView.setBackgroundColor(ColorConstants.PLACEHOLDER_BG_COLOR);
        }

        // Gathers title, state and counts into one text, which is set on root_layout at the end of
        // convert so the row is read out as a single item.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("活动名称：" + item.getTitle() + ";");

        TextView textView = helper.getView(R.id.active_item_state);
        // An expired value of "1" marks the project as stopped and greys the label; any other
        // value shows the ongoing text with "..." after it. getExpired must not return null, since
        // equals is called on it.
        if (item.getExpired().equals("1") || item.getExpired() == "1") {
            helper.setText(R.id.active_item_state, mContext.getResources().getString(R.string.active_state_onstop));
            helper.setTextColor(R.id.active_item_state, mContext.getResources().getColor(R.color.blog_host_count_info_8d8d8d));
            textView.setContentDescription("状态：" + mContext.getResources().getString(R.string.active_state_onstop));
            stringBuilder.append("状态：" + mContext.getResources().getString(R.string.active_state_onstop) + ";");
        } else {
            helper.setText(R.id.active_item_state, mContext.getResources().getString(R.string.active_state_ongoing)+"...");
            helper.setTextColor(R.id.active_item_state, mContext.getResources().getColor(R.color.tab_select_text_color));
            textView.setContentDescription("状态：" + mContext.getResources().getString(R.string.active_state_ongoing));
            stringBuilder.append("状态：" + mContext.getResources().getString(R.string.active_state_ongoing) + ";");
        }
        helper.setText(R.id.active_item_title, item.getTitle());
        ViewTextUtils.setOutlineStroke(helper.getView(R.id.active_item_title), 5);
        helper.setText(R.id.active_item_num, item.getNum() + "篇作品，" + item.getViews() + mContext.getResources().getString(R.string.text_yuedu));
        ((TextView)helper.getView(R.id.active_item_title)).setContentDescription("标题：" + item.getTitle() );
        ((TextView)helper.getView(R.id.active_item_num)).setContentDescription(item.getNum() + "篇作品，" + item.getViews() + mContext.getResources().getString(R.string.text_yuedu));
        stringBuilder.append(item.getNum() + "篇作品;" + item.getViews() + mContext.getResources().getString(R.string.text_yuedu));

        // 九宫格图片
        NineGridImageView nineGridImageView = helper.getView(R.id.ngl_images);
        // Every row's grid shares adapter T, which only draws cells; the click listener set below
        // decides where a tap leads.
        nineGridImageView.setAdapter(T);
        try {
            // The post count string becomes the grid's number. A value that is not an integer, or
            // null, falls back to 10, which is above 9, as the click rule's fallback also treats
            // it.
            nineGridImageView.setmNum(Integer.valueOf(item.getNum()));
        } catch (Exception e) {
            nineGridImageView.setmNum(10);
        }

        // 加载图片
        nineGridImageView.setImagesData(item.getJointhreadBeans());
        nineGridImageView.setItemImageClickListener(new OnGridImageClickListener<ActiveBean.JointhreadBean>() {
            @Override
            public void onImageClick(Context context, ImageView imageView, int index, List<ActiveBean.JointhreadBean> list) {
                String tid;
                // isNinthall is true when the count text has two or more characters, is above 9,
                // or fails to parse. "9" gives false, "12" and "abc" give true. Only when it is
                // true does the ninth cell (index 8) act as a link to the whole project.
                boolean isNinthall = false;
                try {
                    if (item.getNum().length() < 2 && Integer.valueOf(item.getNum()) <= 9) {
                        isNinthall = false;
                    } else {
                        isNinthall = true;
                    }
                } catch (Exception e) {
                    isNinthall = true;
                }
                if (index == 8 && isNinthall) {
                    tid = item.getTid();
                    // Type 1 projects open as a topic page keyed by the project tid. Others open
                    // the activity post: a null tid leaves pid at 0, and a non-numeric one makes
                    // parseLong throw.
                    if(item.getType() == 1){
                        Map<String, Object> map = new HashMap<>();
                        map.put("话题id", String.valueOf(tid));
                        AnalyticsReporter.reportPhoto("PhotoTopicClick", map);
                        TopicDetailsFragmentContainerActivity.open(SnapProjectAdapter.getActivity(SnapProjectAdapter.this), ResourceUtils.getString(R.string.input_topics), tid);
                    }else{
                        String title = item.getTitle();
                        long pid = 0;
                        if (tid != null) {
                            pid = Long.parseLong(tid);
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("帖子id", String.valueOf(tid));
                        AnalyticsReporter.reportPhoto("PhotoActivityClick", map);
                        BlogDetailsActivity.openBlogSnapActive(SnapProjectAdapter.getActivity(SnapProjectAdapter.this), pid);
                    }
                } else {
                    // Any other cell opens the tapped work's own post, taking its tid from that
                    // entry of the grid's list, and first reports the id to analytics.
                    tid = list.get(index).getTid();
                    long pid = 0;
                    if (tid != null) {
                        pid = Long.parseLong(tid);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("帖子id", String.valueOf(tid));
                    AnalyticsReporter.reportPhoto("PhotoActivityClick", map);
                    BlogDetailsActivity.openBlogWithPid(SnapProjectAdapter.getActivity(SnapProjectAdapter.this), pid, 0L, null,0 );
                }
            }
        });
        //长按
        nineGridImageView.setItemImageLongClickListener(new OnGridImageLongClickListener<ActiveBean.JointhreadBean>() {
            @Override
            public boolean onImageLongClick(Context context, ImageView imageView, int index, List<ActiveBean.JointhreadBean> list) {
                return true;
            }
        });

        helper.getView(R.id.root_layout).setContentDescription(stringBuilder);
    }

    /**
     * Static accessor for the stored Activity, called with SnapProjectAdapter.this from inside the
     * anonymous click listener.
     */
    public static Activity getActivity(SnapProjectAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Draws the cells of every grid. It holds no per-row fields, so one instance serves all rows;
     * row data arrives in each displayImage call.
     */
    public NineGridAdapter<ActiveBean.JointhreadBean> T = new NineGridAdapter<ActiveBean.JointhreadBean>() {
        @Override
        public ImageView createImageView(Context context) {
            return super.createImageView(context);
        }

        @Override
        public void displayImage(Context context, ImageView imageView, List<ActiveBean.JointhreadBean> list, int position, int width, int column) {
            Logger2.debug("loadImageNormalPojectRoundListenerlog   onDisplayImage");
            // Cell index 8 with a column value above 9 becomes the all-works cell. The photo goes
            // into the background and the all_text_bg drawable is laid on top as the image. Its
            // spoken label asks the user to double-tap to open all works.
            if (position == 8 && column > 9) {
                imageView.setContentDescription("当前最后一个选项，双击打开全部作品");
                ImageLoadUtils.loadCenterCropSized(getUIContextTag(), list.get(position).getImgurl(), imageView, width, width, 8, new GlideRequestListener<Drawable>() {

                    @Override
                    @SuppressLint("NewApi")
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageView.setBackground(resource);
                        imageView.setPadding(0, 0, 0, 0);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(HwFansApplication.getInstance().getResources().getDrawable(R.drawable.all_text_bg));
                        return true;
                    }
                });
            } else {
                // Video works: ".webp" is added to the image URL when webp_status is set. Once the
                // image loads, the frame becomes the background and the play icon is centred on
                // top of it.
                if (list.get(position).isIsvideoshow()) {
                    imageView.setContentDescription("当前第" + (position + 1) + "个作品");
                    ActiveBean.JointhreadBean jointhreadBean = list.get(position);
                    StringBuilder stringBuilder = new StringBuilder(jointhreadBean.getImgurl());
                    if (jointhreadBean.isWebp_status()) {
                        stringBuilder.append(".webp");
                    }
                    ImageLoadUtils.loadCenterCropSized(getUIContextTag(), stringBuilder.toString(), imageView, width, width, 0, new GlideRequestListener<Drawable>() {
                        @Override
                        @SuppressLint("NewApi")
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            imageView.setBackground(resource);
                            imageView.setPadding(0, 0, 0, 0);
                            Drawable drawable = ResourceUtils.getDrawable(R.drawable.ic_play);
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                            imageView.setImageDrawable(drawable);
                            return true;
                        }
                    });
                } else {
                    imageView.setContentDescription("当前第" + (position + 1) + "个作品");
                    ActiveBean.JointhreadBean jointhreadBean = list.get(position);
                    StringBuilder stringBuilder = new StringBuilder(jointhreadBean.getImgurl());
                    if (jointhreadBean.isWebp_status()) {
                        stringBuilder.append(".webp");
                    }
                    ImageLoadUtils.loadCenterCropSized(getUIContextTag(), stringBuilder.toString(), imageView, width, width, 0, new GlideRequestListener<Drawable>() {
                        @Override
                        @SuppressLint("NewApi")
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Plain works show only the photo. The image drawable is cleared so
                            // that a play icon or overlay set earlier on this view does not stay
                            // over it.
                            imageView.setPadding(0, 0, 0, 0);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.setImageDrawable(null);
                            imageView.setBackground(resource);
                            Logger2.debug("loadImageNormalPojectRoundListenerlog   onResourceReady");
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load is only logged here; nothing on the view is changed.
                            Logger2.debug("loadImageNormalPojectRoundListenerlog   onloadfailed");
                            return true;
                        }
                    });
                }
            }
        }

        // Left empty: taps on cells are handled by the listener convert sets on each grid view.
        @Override
        public void onImageClick(Context context, ImageView imageView, int position, List<ActiveBean.JointhreadBean> list) {
        }

        @Override
        public boolean onImageLongClick(Context context, ImageView imageView, int index, List<ActiveBean.JointhreadBean> list) {
            // Long presses on cells do nothing but return true.
            return true;
        }
    };
}
