/*
 * Lays out recommended posts as cards in a two-column staggered grid, with an optional full-width
 * header and footer, each a single view supplied by the caller. getItemCount, getItemViewType and
 * toDataPosition must agree: position 0 is the header when one is set, the last position is the
 * footer when one is set, and every other position maps to an entry of recommends. Binding sizes
 * each card's image from its height-to-width ratio, loads the image and avatar, and wires clicks
 * that open the post, open the author's page, or toggle a like that updates the bean and the count
 * in place. updatePraise applies a like state received from elsewhere.
 */
package com.dorbebex.club.module.photograph.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseWindowSizeRecyclerAdapter;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.bean.photograph.ParseRecommenBean;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.Iterator;
import java.util.List;

import unnamed.NetworkUtils;
import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.NavigationUtils;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.UserSession;

public class SnapDiscoverAdapter extends BaseWindowSizeRecyclerAdapter<SnapDiscoverAdapter.DiscoverViewHolder> {
    /**
     * getItemViewType and onCreateViewHolder use the literal values 1, 2 and 3, which must stay
     * equal to these constants.
     */
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 3;

    /**
     * Subtracted from the window width before it is split into two columns.
     */
    public static final int horizontalMargin = DensityUtils.dp2px(18.0f);
    public Context context;
    public ViewGroup footerView;
    public boolean flag;
    public ViewGroup headerView;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear after a
     * notify call.
     */
    public List<ParseRecommenBean> recommends;

    public SnapDiscoverAdapter(Context context, List<ParseRecommenBean> list) {
        this.context = context;
        this.recommends = list;
    }

    /**
     * Looks for the first entry whose tid equals the decimal text of i (for example, i = 42
     * matches tid "42") and returns the top of its stored rect. A null list, an empty list, no
     * match or a null rect all give 0, which can't be told apart from a real top of 0.
     */
    public int findItemTop(int i) {
        List<ParseRecommenBean> list = this.recommends;
        if (list != null && list.size() != 0) {
            for (int i2 = 0; i2 < this.recommends.size(); i2++) {
                ParseRecommenBean parseRecommenBean = this.recommends.get(i2);
                if (parseRecommenBean.getTid().equals("" + i)) {
                    if (parseRecommenBean.mRect != null) {
                        return parseRecommenBean.mRect.top;
                    }
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * Removes one slot when a header is present, e.g. with a header position 5 maps to data
     * index 4; the footer sits after the last item.
     */
    public final int toDataPosition(int i) {
        return hasHeader() ? i - 1 : i;
    }

    /**
     * hasHeader, and through it the count, the view types and the data positions, depends only on
     * whether this field is non-null.
     */
    public void setHeaderView(ViewGroup viewGroup) {
        this.headerView = viewGroup;
    }

    public void setFooterView(ViewGroup viewGroup) {
        this.footerView = viewGroup;
    }

    public boolean hasHeader() {
        return this.headerView != null;
    }

    public boolean hasFooter() {
        return this.footerView != null;
    }

    public class DiscoverViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout praiseLayout;
        public TextView author;
        public TextView title;
        public TextView imageNum;
        public TextView authorAlt;
        public TextView praiseCount;
        public CircleImageView avatarView;
        public ImageView praiseIcon;
        public ImageView praiseIconPressed;
        public ImageView videoIcon;
        public ViewGroup praiseContainer;
        public ImageView vipIcon;
        public LinearLayout imageNumGroup;

        public DiscoverViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.image_item);
            this.praiseLayout = (RelativeLayout) view.findViewById(R.id.praise);
            this.author = (TextView) view.findViewById(R.id.picture_author);
            this.authorAlt = (TextView) view.findViewById(R.id.picture_author1);
            this.praiseCount = (TextView) view.findViewById(R.id.num_praise);
            this.avatarView = (CircleImageView) view.findViewById(R.id.personal_image);
            this.praiseIcon = (ImageView) view.findViewById(R.id.picture_praise);
            this.praiseIconPressed = (ImageView) view.findViewById(R.id.picture_praise2);
            this.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
            this.title = (TextView) view.findViewById(R.id.title_tv);
            this.imageNum = (TextView) view.findViewById(R.id.image_item_num);
            this.praiseContainer = (ViewGroup) view.findViewById(R.id.fl_picture_praise_layout);
            this.vipIcon = (ImageView) view.findViewById(R.id.is_vip);
            this.imageNumGroup = (LinearLayout) view.findViewById(R.id.image_item_num_group);
        }
    }

    /**
     * Adds one slot for each of the header and footer that is present. Example: 10 posts with both
     * give 12, with only one of them 11, and with neither 10. A null list counts as 0 posts, so a
     * header and footer still appear on their own.
     */
    @Override
    public int getItemCount() {
        List<ParseRecommenBean> list = this.recommends;
        if (hasHeader() && hasFooter()) {
            return list == null ? 2 : list.size() + 2;
        }
        if (!hasHeader() && !hasFooter()) {
            if (list == null) {
                return 0;
            }
            return list.size();
        } else if (list == null) {
            return 1;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Example with 10 posts, a header and a footer: position 0 is type 1, position 11 is type
        // 2, and positions 1 through 10 are type 3. With only a footer and no posts, the count is
        // 1 and position 0 is the footer.
        if (i == 0 && hasHeader()) {
            return 1;
        }
        // The footer is reported after the last item.
        if (i == getItemCount() - 1 && hasFooter()) {
            return 2;
        }
        return 3;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(DiscoverViewHolder discoverViewHolder, int i) {
        // Header and footer rows get fresh staggered-grid params marked as full span, so they
        // stretch across both columns instead of taking one.
        if (getItemViewType(i) == 1 || getItemViewType(i) == 2) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            discoverViewHolder.itemView.setLayoutParams(layoutParams);
            StaggeredGridLayoutManager.LayoutParams currentParams = (StaggeredGridLayoutManager.LayoutParams) discoverViewHolder.itemView.getLayoutParams();
            if (currentParams != null) {
                currentParams.setFullSpan(true);
            }
        } else if (!ListUtils.isEmpty(this.recommends)) {
            final ParseRecommenBean parseRecommenBean = this.recommends.get(toDataPosition(i));
            discoverViewHolder.author.setText(parseRecommenBean.getUsername());
            discoverViewHolder.authorAlt.setText(parseRecommenBean.getUsername());
            discoverViewHolder.videoIcon.setVisibility(parseRecommenBean.isIsvideoshow() ? View.VISIBLE : View.GONE);
            discoverViewHolder.imageNum.setText(parseRecommenBean.getMultigraph());
            // The image-count badge shows only for non-video posts with more than one image.
            if (parseRecommenBean.isIsvideoshow() || parseRecommenBean.getMultigraphNum() <= 1) {
                discoverViewHolder.imageNumGroup.setVisibility(View.GONE);
            } else {
                discoverViewHolder.imageNumGroup.setVisibility(View.VISIBLE);
            }
            discoverViewHolder.title.setText(parseRecommenBean.getSubject());
            discoverViewHolder.vipIcon.setVisibility(parseRecommenBean.isVGroup == 1 ? View.VISIBLE : View.GONE);
            discoverViewHolder.title.getPaint().setFakeBoldText(true);
            // An ishandphoto of 0 hides the like count, the like icon and the main author label,
            // and shows the alternate author label; any other value shows them and colors the
            // count and icon by the praised state.
            if (parseRecommenBean.getIshandphoto() == 0) {
                discoverViewHolder.praiseCount.setVisibility(View.GONE);
                discoverViewHolder.praiseIcon.setVisibility(View.GONE);
                discoverViewHolder.author.setVisibility(View.GONE);
                discoverViewHolder.authorAlt.setVisibility(View.VISIBLE);
            } else {
                discoverViewHolder.author.setVisibility(View.VISIBLE);
                discoverViewHolder.authorAlt.setVisibility(View.GONE);
                discoverViewHolder.praiseCount.setVisibility(View.VISIBLE);
                discoverViewHolder.praiseIcon.setVisibility(View.VISIBLE);
                discoverViewHolder.praiseCount.setText(parseRecommenBean.getPerfect());
                if (!parseRecommenBean.isPraised()) {
                    discoverViewHolder.praiseIcon.setImageResource(R.drawable.ic_zan);
                    discoverViewHolder.praiseCount.setTextColor(ResourceUtils.getColor(R.color.title_color));
                    discoverViewHolder.praiseIconPressed.setVisibility(View.GONE);
                } else {
                    discoverViewHolder.praiseIcon.setImageResource(R.drawable.ic_zan_press);
                    discoverViewHolder.praiseCount.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                }
            }
            ViewGroup.LayoutParams imageParams = discoverViewHolder.image.getLayoutParams();
            // getLayoutParams returns null when no params were set, so a wrap-content fallback is
            // made.
            if (imageParams == null) {
                imageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Two columns; height follows the image's aspect ratio, capped
            int windowWidth = (getWindowWidth() - horizontalMargin) / 2;
            int maxHeight = DensityUtils.dp2px(376.0f);
            // Example, if dp2px scales by a density of 3 on a 1080-pixel window: the margin is 54
            // pixels, the column is (1080 - 54) / 2 = 513, and an image 800 high and 600 wide
            // gives 800 / 600 * 513 = 684, below the 1128-pixel cap. A width of 0 with a positive
            // height gives an infinite quotient whose int cast is Integer.MAX_VALUE, which the cap
            // then brings down.
            int height = (int) ((((float) parseRecommenBean.getHeight()) * 1.0f) / ((float) parseRecommenBean.getWidth()) * ((float) windowWidth));
            if (height > maxHeight) {
                height = maxHeight;
            }
            imageParams.width = windowWidth;
            imageParams.height = height;
            discoverViewHolder.image.setLayoutParams(imageParams);
            Logger2.log(parseRecommenBean.getImgurl());
            // The loader receives the same width and height that were just set on the view.
            ImageLoadUtils.loadWithModeAndSize(getUIContextTag(), parseRecommenBean.getImgurl(), discoverViewHolder.image, NetworkUtils.toInt(parseRecommenBean.getColor()), RoundTransform.RoundType.TOP, new int[]{imageParams.width, imageParams.height});
            ImageLoadUtils.loadAvatar(getUIContextTag(), parseRecommenBean.getAvatar(), discoverViewHolder.avatarView);
            // Listeners are set on every bind because holders are recycled, which keeps a reused
            // card from opening the post it showed before. Both branches open the post by tid, and
            // the second also logs the image URL.
            if (parseRecommenBean.isIsacitvity()) {
                discoverViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        NavigationUtils.openBlogDetailsById(view.getContext(), StringUtils.toNumber(parseRecommenBean.getTid()));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                discoverViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        NavigationUtils.openBlogDetailsById(view.getContext(), StringUtils.toNumber(parseRecommenBean.getTid()));
                        Logger2.logTagged("DiscoverImgUrl=:", parseRecommenBean.getImgurl());
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            View.OnClickListener avatarClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Integer.parseInt throws NumberFormatException if the uid is not a decimal
                    // integer.
                    HisCenterActivity.openMedalPage(SnapDiscoverAdapter.contextOf(SnapDiscoverAdapter.this), Integer.parseInt(parseRecommenBean.getUid()));
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            discoverViewHolder.avatarView.setOnClickListener(avatarClickListener);
            // The views are captured as finals so that the like callback can update them.
            final TextView praiseCountView = discoverViewHolder.praiseCount;
            final ImageView praiseIconView = discoverViewHolder.praiseIcon;
            final ImageView praiseIconPressedView = discoverViewHolder.praiseIconPressed;
            View.OnClickListener praiseClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // The current praised state is passed in so toggleLike knows which way to
                    // switch. On a result z, the count moves by one from its current value: if
                    // toInt reads it as 12, it becomes 13 when z is true and 11 when z is false.
                    // The color and the praised flag follow z, and a failure changes nothing here.
                    LikeRequest.toggleLike(String.valueOf(parseRecommenBean.getTid()), praiseIconView, praiseIconPressedView, new LikeCallback() {
                        @Override
                        public void onLikeResult(boolean z) {
                            praiseCountView.setTextColor(ResourceUtils.getColor(z ? R.color.tab_select_text_color : R.color.title_color));
                            parseRecommenBean.setPerfect(String.valueOf(z ? NetworkUtils.toInt(parseRecommenBean.getPerfect()) + 1 : NetworkUtils.toInt(parseRecommenBean.getPerfect()) - 1));
                            praiseCountView.setText(UserSession.formatCountString(parseRecommenBean.getPerfect()));
                            parseRecommenBean.setPraised(z);
                        }

                        @Override
                        public void onLikeFailed() {
                        }

                        @Override
                        public void onFinish() {
                            LikeCallbackDefaults.onFinish(this);
                        }
                    }, parseRecommenBean.isPraised());
                    NBSActionInstrumentation.onClickEventExit();
                }
            };
            // Both praise areas share one listener, so a tap on either one toggles the same post.
            discoverViewHolder.praiseLayout.setOnClickListener(praiseClickListener);
            discoverViewHolder.praiseContainer.setOnClickListener(praiseClickListener);
        }
    }

    /**
     * Lets the anonymous avatar listener reach the context given to the constructor.
     */
    public static Context contextOf(SnapDiscoverAdapter snapDiscoverAdapter) {
        return snapDiscoverAdapter.context;
    }

    /**
     * Types 1 and 2 wrap the single header or footer view supplied by the caller and paint it
     * white. Type 3 inflates a fresh card without attaching it, because RecyclerView does the
     * attaching.
     */
    @Override
    public DiscoverViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            this.headerView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            return new DiscoverViewHolder(this.headerView);
        } else if (i != 2) {
            if (i != 3) {
                return null;
            }
            View inflate = LayoutInflater.from(this.context).inflate(R.layout.snap_item_discover, viewGroup, false);
            return new DiscoverViewHolder(inflate);
        } else {
            this.footerView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            return new DiscoverViewHolder(this.footerView);
        }
    }

    /**
     * Copies the like state and count from the info onto the first bean whose tid equals the
     * info's tid as a string, then refreshes every row, even when no bean matched. A null info or
     * an empty list does nothing.
     */
    public void updatePraise(BlogPraiseInfo blogPraiseInfo) {
        if (blogPraiseInfo != null && !ListUtils.isEmpty(this.recommends)) {
            Iterator<ParseRecommenBean> it = this.recommends.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ParseRecommenBean next = it.next();
                if (next != null && StringUtils.asString(blogPraiseInfo.getTid()).equals(next.getTid())) {
                    next.setPraised(blogPraiseInfo.isPraised());
                    next.setPerfect(StringUtils.asString(blogPraiseInfo.getPraiseCount()));
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * bool is unboxed, so passing null throws NullPointerException.
     */
    public void setFlag(Boolean bool) {
        this.flag = bool.booleanValue();
    }
}
