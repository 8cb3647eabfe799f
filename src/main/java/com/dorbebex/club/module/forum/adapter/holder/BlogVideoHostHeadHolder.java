/*
 * Fills the header of a video blog page with the host post's author, avatar, group title, device,
 * time, medal, follow buttons and a title that can carry a state icon and be cut to two lines with
 * a show-all marker. Data comes in through bind, or through bindPosition, which looks the item up
 * in dataProvider. bind stores the item's detail, host floor and slide parts in fields that
 * updateSubject, the layout listeners and onClick read later. setCallbacks must run before bind
 * gets non-null data, because bind and updateSubject call actionListener without a null check.
 * Layout listeners cap the name and group widths and redo the title ellipsis once real widths are
 * known.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.VideoPagerItemData;
import com.dorbebex.club.bean.forum.VideoSlideListData;
import com.dorbebex.club.bean.forum.Wearmedal;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.AccessibilityUtil;
import unnamed.BlogUtil;
import unnamed.VerticalImageSpan;
import unnamed.VideoPagerDataProvider;
import unnamed.BlogVideoActionListener;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.NonNull;
import unnamed.DateUtil;
import unnamed.ToastUtil;
import unnamed.DensityUtil;
import unnamed.ImageLoaderUtil;

/**
 * 主贴楼层控制器
 */
@NBSInstrumented
public class BlogVideoHostHeadHolder extends AbstractBaseViewHolder implements View.OnClickListener {
    // Fields
    public VideoPagerDataProvider dataProvider;
    /**
     * Receives the follow, show-all, host and author clicks and is asked isContentVisible by
     * updateSubject; it is dereferenced without a null check in bind, updateSubject and the follow
     * and avatar click paths.
     */
    public BlogVideoActionListener actionListener;
    // UI constraints
    private static final int screenWidth = StatusBarUtil.getScreenWidth(HwFansApplication.getInstance());

    // Views
    public final View headerView = itemView;
    public final View titleContainer;
    public final View authorLayout;
    public final View groupDeviceLayout;
    public final ImageView bigVIcon;
    public final TextView groupNameView;
    public final TextView deviceView;
    public final View showAllView;
    public final View followButton;
    public final TextView addFollowButton;
    public final TextView delFollowButton;
    public final ImageView hostHeadImage;
    public final TextView blogTitleView;
    public final TextView timeView;
    public final TextView hostNameView;
    public final ImageView wearMedalIcon;
    public final FrameLayout topicsContainer;
    public final Context context;
    /**
     * Nested holder whose view lives inside topicsContainer for the life of this header; it is
     * rebound on each bind.
     */
    private BlogTalkVideoHolder talkVideoHolder;

    // Cached data
    private int position;
    /**
     * The four fields below are set only by bind and are null when the item or that part of it is
     * missing.
     */
    private VideoPagerItemData pagerItemData;
    private BlogDetailInfo blogDetailInfo;
    private BlogFloorInfo hostFloorInfo;
    private VideoSlideListData.Videoslide videoSlide;

    public BlogVideoHostHeadHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_video_host_header);
        // Header views
        context = parent.getContext();
        titleContainer = headerView.findViewById(R.id.title_container);
        authorLayout = headerView.findViewById(R.id.ly_auther);
        groupDeviceLayout = headerView.findViewById(R.id.ly_group_and_device);
        bigVIcon = headerView.findViewById(R.id.iv_big_v);
        groupNameView = headerView.findViewById(R.id.tv_group_name);
        deviceView = headerView.findViewById(R.id.tv_device);
        hostNameView = headerView.findViewById(R.id.tv_host_name);
        blogTitleView = headerView.findViewById(R.id.tv_blog_title);
        wearMedalIcon = headerView.findViewById(R.id.iv_wearmedal);
        timeView = headerView.findViewById(R.id.tv_time);
        addFollowButton = headerView.findViewById(R.id.btn_add_follow);
        delFollowButton = headerView.findViewById(R.id.btn_del_follow);
        followButton = headerView.findViewById(R.id.btn_follow);
        showAllView = headerView.findViewById(R.id.iv_show_all);
        hostHeadImage = headerView.findViewById(R.id.iv_host_head_image);
        topicsContainer = headerView.findViewById(R.id.fl_topics);

        // Topics
        this.talkVideoHolder = new BlogTalkVideoHolder(topicsContainer);
        // The nested view is added once here, so later binds only rebind it and never add views
        // again.
        topicsContainer.addView(this.talkVideoHolder.itemView);

        // Misc views
        BlogUtil.setTextBold(blogTitleView, true);
        BlogUtil.setTextBold(hostNameView, true);
        // Long-press copies the title text, including any ellipsis set by ellipsizeLines, to the
        // clipboard. It consumes the event only when there was text to copy.
        blogTitleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v, this);
                CharSequence text = blogTitleView.getText();
                if (!StringUtils.isEmpty(text)) {
                    ClipboardManager c = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    c.setPrimaryClip(ClipData.newPlainText(null, text));
                    ToastUtil.showToast(R.string.msg_copy_success);
                    NBSActionInstrumentation.onLongClickEventExit();
                    return true;
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
        });

        // A relayout of the title that changes its width re-runs updateSubject, because
        // ellipsizeLines needs the measured Layout, which only exists after layout.
        blogTitleView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Relayouts that keep the same width return here, so the text set by updateSubject
                // does not trigger the method again at the same width.
                if (right - left == oldRight - oldLeft) return;
                updateSubject(hostFloorInfo);
            }
        });
        // Both header rows share one listener, which tells them apart by the view it is given.
        groupDeviceLayout.addOnLayoutChangeListener(layoutChangeListener);
        authorLayout.addOnLayoutChangeListener(layoutChangeListener);
    }

    /**
     * Sets the name, big-V badge, device, time and group title from the floor. The max widths are
     * reset to unbounded first, so a cap set by layoutChangeListener for an earlier item does not
     * clip this one; the listener sets a new cap after the next layout.
     */
    private void bindHeader(final BlogFloorInfo floorInfo) {
        groupNameView.setMaxWidth(Integer.MAX_VALUE);
        hostNameView.setMaxWidth(Integer.MAX_VALUE);

        final String authorName = floorInfo.getAuthor();
        final String userInfo = floorInfo.getAuthortitle();

        boolean isBigV = BlogUtil.isVGroup(floorInfo.getIsVGroup());
        hostNameView.setText(authorName);
        bigVIcon.setVisibility(isBigV ? View.VISIBLE : View.GONE);

        String strType = floorInfo.getMtype();
        // An empty device type falls back to the R.string.pc text. setAccessibilityText applies
        // the same fallback.
        if (TextUtils.isEmpty(strType)) {
            strType = context.getString(R.string.pc);
        }
        deviceView.setText(strType);

        String strTime = DateUtil.formatDate(floorInfo.getDateline());
        timeView.setText(strTime);

        groupNameView.setText(userInfo);
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    private static final int contentMaxWidth = screenWidth - StatusBarUtil.dp2px(HwFansApplication.getInstance(), 167.0F);

    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Author row: the name is capped so the row leaves 110dp plus room for the medal and
            // follow button. For example, at density 3 on a 1080px screen, with a medal shown and
            // another user's post: reserved = 57 + 240 = 297, target = 1080 - 330 - 297 = 453px.
            if (view == authorLayout) {
                HwFansApplication.getInstance();
                // This uses hostFloorInfo without the null check that the other branch has.
                final boolean isSelf = BlogUtil.isSelf(hostFloorInfo.getAuthorid());
                final int plateLabelWidth = (wearMedalIcon.getVisibility() == View.VISIBLE ? DensityUtil.dip2px(19.0F) : 0)
                        + (isSelf ? 0 : DensityUtil.dip2px(80.0F));
                final int targetMaxWidth = BlogVideoHostHeadHolder.getScreenWidth() - DensityUtil.dip2px(110.0F) - plateLabelWidth;
                // The row's current width; narrower rows than the target keep whatever cap they
                // already have.
                if (Math.abs(left - right) < targetMaxWidth) return;
                hostNameView.setMaxWidth(targetMaxWidth);

            } else if (view == groupDeviceLayout) {
                // Group/device row: once it is at least screen width minus 124dp, a group title
                // longer than 6 characters is capped at the width BlogUtil.getTextWidth gives for
                // that title and the 6 limit. For example, "Senior Member" (13 characters) is
                // capped, while "Fan" (3) is unbounded.
                final int width = BlogVideoHostHeadHolder.getScreenWidth() - StatusBarUtil.dp2px(HwFansApplication.getInstance(), 124.0F);
                if (Math.abs(left - right) >= width) {
                    if (hostFloorInfo == null) return;
                    String authorTitle = hostFloorInfo.getAuthortitle();
                    int lineLimit = 6;
                    int length = StringUtils.isEmpty(authorTitle) ? 0 : authorTitle.length();
                    if (length > lineLimit) {
                        int targetWidth = BlogUtil.getTextWidth(groupNameView, authorTitle, lineLimit);
                        groupNameView.setMaxWidth(targetWidth);
                    } else {
                        groupNameView.setMaxWidth(Integer.MAX_VALUE);
                    }
                }
            }
        }
    };

    /**
     * Cuts the title to fit two lines, using the TextView's measured Layout. With no layout yet it
     * does nothing, which is why the width listener re-runs updateSubject. builder must hold the
     * same text the view shows, because the indices come from the view's layout. It cuts when the
     * text runs past a second line, or when the second line plus the show-all marker is wider than
     * the view.
     */
    private void ellipsizeLines(TextView textView, SpannableStringBuilder builder) {
        final Layout layout = textView == null ? null : textView.getLayout();
        if (layout == null) return;

        final int lineCount = layout.getLineCount();
        if (lineCount <= 1) {
            return;
        }
        final int lineIndex = 1;

        final int endIndex = layout.getLineVisibleEnd(lineIndex);
        final float textWidth = layout.getLineWidth(lineIndex);
        if (lineCount > 2 || (textWidth + showAllView.getMeasuredWidth() > textView.getMeasuredWidth())) {
            final SpannableStringBuilder ellipsized = new SpannableStringBuilder();
            // The last three visible characters of the second line are dropped to make room for
            // the ellipsis. For example, if the second line's visible end is 40, characters 0 to
            // 36 are kept and "…" is added. subSequence of a SpannableStringBuilder keeps its
            // spans, so the state icon survives.
            final int ellipsisIndex = endIndex - 3;
            ellipsized.append(builder.subSequence(0, ellipsisIndex)).append("\u2026");
            textView.setText(ellipsized);
        }
    }

    /**
     * Builds the header's content description from pagerItemData, not from the cached fields. It
     * returns early, leaving any earlier description in place, when either part is missing.
     * StringBuffer writes a null author, title or subject as the text "null".
     */
    private void setAccessibilityText() {
        VideoPagerItemData data = pagerItemData;
        BlogDetailInfo detailInfo = data != null ? data.getBlogDetailInfo() : null;
        BlogFloorInfo floorInfo = data != null ? data.getHostFloorInfo() : null;

        if (detailInfo == null || floorInfo == null) {
            return;
        }

        String deviceType = floorInfo.getMtype();
        if (TextUtils.isEmpty(deviceType)) {
            deviceType = context.getString(R.string.pc);
        }

        StringBuffer accessText = new StringBuffer();
        accessText.append(floorInfo.getAuthor()).append(" ")
                .append(floorInfo.getAuthortitle()).append(" ")
                .append(deviceType).append(" ")
                .append(floorInfo.getSubject()).append(" ");

        AccessibilityUtil.setContentDescription(headerView, accessText.toString());
    }

    /**
     * The follow area shows only when isself is 0. Add and remove are swapped with INVISIBLE so
     * they keep their space in the layout, and an isfollow value above 0 shows the remove button.
     * pagerItemData must be non-null; bind calls this only after its null checks pass.
     */
    private void updateFollowButtons() {
        final BlogDetailInfo blogInfo = pagerItemData.getBlogDetailInfo();
        if (blogInfo != null) {
            followButton.setVisibility(blogInfo.getIsself() == 0 ? View.VISIBLE : View.GONE);
            final boolean isFollowing = blogInfo.getIsfollow() > 0;
            addFollowButton.setVisibility(isFollowing ? View.INVISIBLE : View.VISIBLE);
            delFollowButton.setVisibility(isFollowing ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * With no dataProvider the item is null, and bind then hides the header.
     */
    public void bindPosition(int position) {
        VideoPagerDataProvider dataProvider = this.dataProvider;
        VideoPagerItemData itemData = dataProvider != null
                ? dataProvider.getItemData(position) : null;
        this.pagerItemData = itemData;
        this.bind(itemData, position);
    }

    /**
     * Stores the item parts first, because updateSubject, the listeners and onClick all read the
     * fields rather than parameters. The title is clickable only when the host message is
     * non-empty. A missing detail or floor hides the whole row (GONE) rather than showing an empty
     * header.
     */
    public void bind(VideoPagerItemData videoPagerItemData, int position) {

        this.position = position;
        this.pagerItemData = videoPagerItemData;
        this.blogDetailInfo = videoPagerItemData != null ?
                videoPagerItemData.getBlogDetailInfo() : null;
        this.hostFloorInfo = videoPagerItemData != null ?
                videoPagerItemData.getHostFloorInfo() : null;
        this.videoSlide = videoPagerItemData != null ?
                videoPagerItemData.getVideoslide() : null;

        followButton.setOnClickListener(this);
        blogTitleView.setOnClickListener(hostFloorInfo != null && !StringUtils.isEmpty(hostFloorInfo.getMessage()) ? this : null);

        final BlogDetailInfo blogDetailInfo = this.blogDetailInfo;
        final BlogFloorInfo floorInfo = this.hostFloorInfo;
        if (blogDetailInfo == null || floorInfo == null) {
            itemView.setVisibility(View.GONE);
            // Accessibility
            setAccessibilityText();
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        actionListener.onDetailBound();

        // Blog title
        updateSubject(floorInfo);

        // Host head image
        final String headImage = floorInfo.getAvatar();
        final ImageView imageView = hostHeadImage;
        ImageLoaderUtil.loadAvatar(getContext(), headImage, imageView, true);
        imageView.setOnClickListener(this);

        bindHeader(floorInfo);

        // Topics
        talkVideoHolder.bind(actionListener, this.blogDetailInfo);

        //wearmedal
        final Wearmedal wearmedal = floorInfo.getWearmedal();
        final String wearmedalImage = wearmedal != null ? wearmedal.getImage() : null;
        final ImageView medalImageView = wearMedalIcon;
        // Medal visibility also changes the width reserved for the name in layoutChangeListener on
        // the next layout.
        medalImageView.setVisibility(wearmedal != null ? View.VISIBLE : View.GONE);
        if (wearmedal != null) {
            ImageLoaderUtil.loadImage(getContext(), wearmedalImage, medalImageView);
        }

        // Follow / add follow
        updateFollowButtons();

        // Accessibility
        setAccessibilityText();
    }

    /**
     * Must be called before bind or bindPosition; bindPosition reads dataProvider and bind calls
     * actionListener.
     */
    public void setCallbacks(BlogVideoActionListener actionListener, VideoPagerDataProvider dataProvider) {
        this.actionListener = actionListener;
        this.dataProvider = dataProvider;
    }

    /**
     * The title can be expanded when the listener reports the content hidden and the message is
     * not blank. In that case it is fixed to two lines and ellipsized, and the show-all marker is
     * shown; otherwise it is unlimited. A state resource id above 0 adds a placeholder space
     * carrying the icon span and one more space before the subject. It reads the blogDetailInfo
     * field, so bind must have set it to a non-null value.
     */
    public void updateSubject(BlogFloorInfo floorInfo) {

        final boolean contentEmpty = StringUtils.isBlank(floorInfo.getMessage());
        final boolean expandable = !actionListener.isContentVisible() && !contentEmpty;
        // Display details
        boolean allTopicShow = expandable;
        final View showAllImage = showAllView;
        showAllImage.setVisibility(allTopicShow ? View.VISIBLE : View.GONE);

        final TextView detailTitleView = blogTitleView;

        final int imageResId = blogDetailInfo.getStateResId();
        if (imageResId > 0) {
            VerticalImageSpan imageSpan =
                    new VerticalImageSpan(getContext(), imageResId, 4);
            SpannableString placeHolder = new SpannableString(" ");
            placeHolder.setSpan(imageSpan, 0, placeHolder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(placeHolder).append(" ").append(floorInfo.getSubject());
            detailTitleView.setText(builder);
            if (allTopicShow) {
                detailTitleView.setLines(2);
                ellipsizeLines(detailTitleView, builder);
            } else {
                // Undoes the fixed two lines that an earlier expandable bind may have left on this
                // reused view.
                detailTitleView.setMinLines(0);
                detailTitleView.setMaxLines(Integer.MAX_VALUE);
            }
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(floorInfo.getSubject());
            detailTitleView.setText(builder);
            if (allTopicShow) {
                detailTitleView.setLines(2);
                ellipsizeLines(detailTitleView, builder);
            } else {
                detailTitleView.setMinLines(0);
                detailTitleView.setMaxLines(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Every exit, including the early returns, calls onClickEventExit to match the enter call.
     * Follow fires only when detail info exists. Show-all also sets the showAll flag on the item
     * data before telling the listener. For the avatar, the host floor is preferred, with the
     * slide's author id used when there is no floor.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (followButton == v) {
            if (this.blogDetailInfo != null) {
                actionListener.onFollowClick();
            }
        } else if (v == showAllView || v == blogTitleView) {
            if (actionListener == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (pagerItemData == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (hostFloorInfo == null || StringUtils.isEmpty(hostFloorInfo.getMessage())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            this.pagerItemData.setShowAll(true);

            actionListener.onShowAllClick(true);
        } else if (v == hostHeadImage) {
            BlogFloorInfo hostInfo = hostFloorInfo;
            if (hostInfo != null) {
                actionListener.onHostClick(hostInfo);
            } else {
                VideoSlideListData.Videoslide vs = videoSlide;
                if (vs != null && actionListener != null) {
                    actionListener.onAuthorClick(vs.getAuthorid());
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
