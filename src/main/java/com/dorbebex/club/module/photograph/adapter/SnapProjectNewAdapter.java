/*
 * Binds each photo-project row the same way as the grid-view adapter: cover, state label, title,
 * counts and one spoken description for the whole row. The works area has two layouts. Exactly one
 * work shows as a single square image. Any other count, including none, fills a three-column
 * RecyclerView through a fresh NineImageAdapter built on each bind. A tap on the single image or a
 * grid cell opens that work's post, while the ninth cell of a large project opens the project's
 * topic or activity page instead. The disableImage flag and the stored Activity are the state all
 * rows share.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.bean.photograph.ActiveBean;
import com.dorbebex.club.fragment_activity.TopicDetailsFragmentContainerActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.ColorConstants;
import unnamed.DensityUtils;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

/**
 * 拍摄项目列表适配器
 */
public class SnapProjectNewAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {

    // 为 true 时不加载封面图，只显示占位图
    public Boolean disableImage = false;

    /**
     * The no-picture setting: when on, covers show a placeholder instead of loading.
     */
    public void setNoPictureModule(Boolean noPictureModule) {
        // Has the same effect as setDisableImage: both write the flag convert reads, so only rows
        // bound afterwards change.
        this.disableImage = noPictureModule;
    }


    public void setDisableImage(Boolean disableImage) {
        this.disableImage = disableImage;
    }

    /**
     * The Activity used to open detail screens from taps, read through the static getActivity
     * helper inside the listeners.
     */
    public Activity activity;

    public SnapProjectNewAdapter(int layoutResId, @Nullable List<ActiveBean> data, Activity activity) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, ActiveBean item) {
        // The cover spans the window width less 32dp, at a fixed 131dp height. If dp2px(32f)
        // returned 96, a 1080-pixel window would give 984 pixels.
        int width = getWindowWidth() - DensityUtils.dp2px(32f);
        int height = DensityUtils.dp2px(131f);

        ImageView imageView = helper.getView(R.id.active_img);
        if (!disableImage) {
            ImageLoadUtils.loadRoundedSized(getUIContextTag(), item.getImgurl(), imageView, width, height, 8);
        } else {
            // With images off, the placeholder icon is centred over the placeholder background and
            // no load starts.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_huafans_diable_loading));
            imageView.setBackgroundColor(ColorConstants.PLACEHOLDER_BG_COLOR);
        }

        // Gathers title, state and counts into one text, set on root_layout at the end of convert
        // so the row is read out as one item.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("活动名称：" + item.getTitle() + ";");

        TextView textView = helper.getView(R.id.active_item_state);
        // An expired value of "1" shows the stopped text in grey; any other value shows the
        // ongoing text followed by "...". getExpired must not be null here.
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

        ImageView iv_single = helper.getView(R.id.iv_single);
        ImageView iv_play = helper.getView(R.id.iv_play);
        RecyclerView rv_nine = helper.getView(R.id.rv_nine);
        CardView cardView = helper.getView(R.id.cardview);
        // The card padding is zeroed on every bind. The works area is the window width less 56dp:
        // if dp2px(56f) returned 168, a 1080-pixel window would give 912.
        cardView.setPadding(0, 0, 0, 0);
        int picWidth = getWindowWidth() - DensityUtils.dp2px(56f);
        // Exactly one work takes the single-image path. A null or empty list, or two or more
        // works, takes the grid path.
        if (!ListUtils.isEmpty(item.getJointhreadBeans()) && item.getJointhreadBeans().size() == 1) {
            iv_single.setVisibility(View.VISIBLE);
            rv_nine.setVisibility(View.GONE);
            ActiveBean.JointhreadBean joinBean = item.getJointhreadBeans().get(0);
            // The play icon shows only for a video work. Both branches set its visibility, so a
            // reused row never keeps the previous row's state.
            if (joinBean.isIsvideoshow()) {
                iv_play.setVisibility(View.VISIBLE);
            } else {
                iv_play.setVisibility(View.GONE);
            }
            // Adds ".webp" to the URL only when the work's webp_status is set.
            StringBuilder imageUrl = new StringBuilder(joinBean.getImgurl());
            if (joinBean.isWebp_status()) {
                imageUrl.append(".webp");
            }
            // The image is square at picWidth on both sides. These FrameLayout params require
            // iv_single's parent to be a FrameLayout.
            iv_single.setLayoutParams(new FrameLayout.LayoutParams(picWidth, picWidth));
			ImageLoadUtils.loadTargetDefault(getUIContextTag(), imageUrl.toString(), iv_single, picWidth, picWidth, 0);
            iv_single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instrumentation enter and exit calls bracket the handler body.
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Opens the single work's post. A null tid leaves pid at 0, and a non-numeric
                    // tid makes parseLong throw.
                    String tid = joinBean.getTid();
                    long pid = 0;
                    if (tid != null) {
                        pid = Long.parseLong(tid);
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("帖子id", String.valueOf(tid));
                    AnalyticsReporter.reportPhoto("PhotoActivityClick", map);
                    BlogDetailsActivity.openBlogWithPid(SnapProjectNewAdapter.getActivity(SnapProjectNewAdapter.this), pid, 0L, null,0 );
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            iv_single.setVisibility(View.GONE);
            rv_nine.setVisibility(View.VISIBLE);
            // A new three-column layout manager and a new adapter are made on every bind, so no
            // grid state carries over from the row this view showed before. With nested scrolling
            // off, the grid does not take scrolls from the outer list.
            rv_nine.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_nine.setNestedScrollingEnabled(false);
            // The adapter starts with null data; setNewData then gives it this row's works, and
            // its cells share the picWidth total.
            NineImageAdapter adapter = new NineImageAdapter(null, picWidth);
            rv_nine.setAdapter(adapter);
            rv_nine.setPadding(0, 0, 0, 0);
            adapter.setNewData(item.getJointhreadBeans());
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    String tid;
                    // isNinthall is true when the count text has two or more characters, is above
                    // 9, or fails to parse. "9" gives false, "12" and "abc" give true.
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
                    // Only in that case does position 8 open the whole project: a topic page for
                    // type 1, otherwise the activity post by parsed tid.
                    if (position == 8 && isNinthall) {
                        tid = item.getTid();
                        if(item.getType() == 1){
                            Map<String, Object> map = new HashMap<>();
                            map.put("话题id", String.valueOf(tid));
                            AnalyticsReporter.reportPhoto("PhotoTopicClick", map);
                            TopicDetailsFragmentContainerActivity.open(SnapProjectNewAdapter.getActivity(SnapProjectNewAdapter.this), ResourceUtils.getString(R.string.input_topics), tid);
                        }else{
                            String title = item.getTitle();
                            long pid = 0;
                            if (tid != null) {
                                pid = Long.parseLong(tid);
                            }
                            Map<String, Object> map = new HashMap<>();
                            map.put("帖子id", String.valueOf(tid));
                            AnalyticsReporter.reportPhoto("PhotoActivityClick", map);
                            BlogDetailsActivity.openBlogSnapActive(SnapProjectNewAdapter.getActivity(SnapProjectNewAdapter.this), pid);
                        }
                    } else {
                        // Other cells read the tapped work from the grid adapter by position and
                        // open its post, reporting the id first.
                        ActiveBean.JointhreadBean jointhreadBean = (ActiveBean.JointhreadBean) adapter.getItem(position);
                        tid = jointhreadBean.getTid();
                        long pid = 0;
                        if (tid != null) {
                            pid = Long.parseLong(tid);
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("帖子id", String.valueOf(tid));
                        AnalyticsReporter.reportPhoto("PhotoActivityClick", map);
                        BlogDetailsActivity.openBlogWithPid(SnapProjectNewAdapter.getActivity(SnapProjectNewAdapter.this), pid, 0L, null,0 );
                    }
                }
            });
        }

        helper.getView(R.id.root_layout).setContentDescription(stringBuilder);
    }

    /**
     * Static accessor for the stored Activity, called with SnapProjectNewAdapter.this from the
     * anonymous listeners.
     */
    public static Activity getActivity(SnapProjectNewAdapter adapter) {
        return adapter.activity;
    }

    /**
     * Inner cell adapter for the three-column works grid. Each cell is a square image with top and
     * right divider views and overlays for video and for the all-works cell.
     */
    public class NineImageAdapter extends BaseQuickAdapter<ActiveBean.JointhreadBean, BaseViewHolder> {

        /**
         * Total pixel width the three columns share, taken from the outer adapter's picWidth.
         */
        public int totalWidth;

        public NineImageAdapter(@Nullable List<ActiveBean.JointhreadBean> data, int width) {
            super(R.layout.nine_image_item, data);
            this.totalWidth = width;
        }

        @Override
        public void convert(BaseViewHolder helper, ActiveBean.JointhreadBean item) {
            // Three cells fill totalWidth less 8dp. With totalWidth 912 and dp2px(8f) at 24, each
            // cell is 888 / 3 = 296 pixels; integer division drops any remainder.
            int picWidth = (totalWidth - DensityUtils.dp2px(8f)) / 3;

            ImageView iv_image = helper.getView(R.id.iv_image);
            View v_top = helper.getView(R.id.v_top);
            View v_right = helper.getView(R.id.v_right);
            ImageView iv_all = helper.getView(R.id.iv_all);
            ImageView iv_play = helper.getView(R.id.iv_play);

            // Dividers follow the column, position % 3: columns 0 and 1 show the right divider and
            // column 2 hides it. Only the first row, positions 0 to 2, hides the top divider.
            // Position 4 is column 1 of row two, so both dividers show.
            if (helper.getAbsoluteAdapterPosition() % 3 == 0) {
                v_right.setVisibility(View.VISIBLE);
                if (helper.getAbsoluteAdapterPosition() == 0) {
                    v_top.setVisibility(View.GONE);
                } else {
                    v_top.setVisibility(View.VISIBLE);
                }
            } else if (helper.getAbsoluteAdapterPosition() % 3 == 1) {
                v_right.setVisibility(View.VISIBLE);
                if (helper.getAbsoluteAdapterPosition() == 1) {
                    v_top.setVisibility(View.GONE);
                } else {
                    v_top.setVisibility(View.VISIBLE);
                }
            } else if (helper.getAbsoluteAdapterPosition() % 3 == 2) {
                v_right.setVisibility(View.GONE);
                if (helper.getAbsoluteAdapterPosition() == 2) {
                    v_top.setVisibility(View.GONE);
                } else {
                    v_top.setVisibility(View.VISIBLE);
                }
            }

            StringBuilder stringBuilder = new StringBuilder(item.getImgurl());
            if (item.isWebp_status()) {
                stringBuilder.append(".webp");
            }
            // These RelativeLayout params require iv_image's parent to be a RelativeLayout.
            iv_image.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picWidth));
            ImageLoadUtils.loadCenterCropSized(getUIContextTag(), stringBuilder.toString(), iv_image, picWidth, picWidth, 0, new GlideRequestListener<Drawable>() {
                @Override
                @SuppressLint("NewApi")
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    iv_image.setPadding(0, 0, 0, 0);
                    iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    iv_image.setImageDrawable(resource);
                    // The play icon and the all-works overlay are set only once the image is
                    // ready; until then they keep whatever state the cell already had.
                    if (item.isIsvideoshow()) {
                        iv_play.setVisibility(View.VISIBLE);
                    } else {
                        iv_play.setVisibility(View.GONE);
                    }
                    // The position is read when the load finishes. Cell 8 shows the all-works
                    // overlay at cell size whatever the project's count; the click rule in convert
                    // decides where that cell leads.
                    if (helper.getAbsoluteAdapterPosition() == 8) {
                        iv_all.setVisibility(View.VISIBLE);
                        iv_all.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picWidth));
                    } else {
                        iv_all.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
        }
    }
}
