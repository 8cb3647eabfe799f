/*
 * Binds the header row of one reply floor in a forum thread: the avatar, pin icon, praise or
 * "useful" count, author name with medal, verified and host tags, floor label, device, time, group
 * title and area. bindData stores the floor, reads the thread details from actionListener and
 * fills the counts. It then calls bindHostInfo and bindTitleInfo, which fit the author name and
 * group title to container widths cached by the two layout listeners. When a container's width
 * changes, its listener rebinds that row from the stored floorInfo and posts a requestLayout.
 * Clicks and long clicks are forwarded to actionListener with the current floorInfo.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.Wearmedal;

import unnamed.BlogFloorData;
import unnamed.ClickUtils;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class BlogHeadHolder extends AbstractBaseViewHolder {
    public final RelativeLayout moreBtnContainer;
    public final TextView createTimeView;
    public final TextView createIpView;
    public final ImageView wearMedalIcon;
    public final ImageView bigVIcon;
    public final TextView groupNameView;
    public final TextView replyFromView;
    public final TextView floorHostView;
    public final TextView tagHostView;
    public final TextView hostNameView;
    public final ImageView topIcon;
    public final ImageView hostHeadImage;
    public final View praiseLayout;
    public final View usefulLayout;
    public final View praiseBtnContainer;
    public final TextView praiseCountView;
    public final TextView usefulCountView;
    /**
     * Captured once from the inflated layout so updateHostNameColor can restore the full
     * state-based colours after a highlight; without it a recycled row would keep the highlight
     * colour.
     */
    private final ColorStateList defaultHostNameColors;

    public final Context context;
    public final View contentView;
    public BlogFloorData actionListener;

    /**
     * Holds the last nonzero width in pixels that titleLayoutListener saw for titleContainer.
     * While it is 0, bindHostInfo's fit test fails and the name gets the weighted layout.
     */
    public int titleContainerHeight = 0;
    /**
     * Holds the last nonzero width of otherContainer. While it is 0, the full group title can
     * never fit, so bindTitleInfo shows the shortened title.
     */
    public int otherContainerHeight = 0;
    public final View titleContainer;
    public final View otherContainer;
    public View.OnLayoutChangeListener titleLayoutListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if(v == titleContainer){
                int titleContWidth = right - left;
                // Comparing with the cached width ends the cycle: the posted requestLayout causes
                // another layout with the same width, and that pass is skipped instead of
                // rebinding again.
                if(titleContWidth >  0 && titleContWidth != titleContainerHeight){//布局的宽度
                    titleContainerHeight = titleContWidth;
                    if(floorInfo != null){
                        bindHostInfo(floorInfo);
                        // The layout params changed by bindHostInfo only apply on a later layout
                        // pass, so the request is queued to run after the current pass ends.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                v.requestLayout();
                            }
                        });
                    }
                }
            }
        }
    };

    public View.OnLayoutChangeListener otherLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v == otherContainer) {
                int otherContWidth = right - left;
                // Same guard as the title listener, but a change here reruns bindTitleInfo, which
                // depends on otherContainerHeight.
                if (otherContWidth > 0 && otherContWidth != otherContainerHeight) {//布局的宽度
                    otherContainerHeight = otherContWidth;
                    if (floorInfo != null) {
                        bindTitleInfo(floorInfo);
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                v.requestLayout();
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Dispatches on the clicked view. Every branch uses floorInfo as it stands at click time,
     * which is the floor from the most recent bindData.
     */
    public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (moreBtnContainer == v) {//点击更多按钮
                if (floorInfo != null) {
                    actionListener.showFloorMenu(v, floorInfo);
                }
            } else if (v == hostHeadImage) {//点击头像
                if (floorInfo != null && actionListener != null) {
                    actionListener.onAuthorAvatarClick(floorInfo);
                }
            } else if (v == praiseBtnContainer) {//点击点赞按钮
                // Praise and whole-row clicks are ignored on host post floors; the more button and
                // the avatar still respond on them.
                if (actionListener != null && !floorInfo.isHostPost()) {
                    actionListener.onPraiseClick(floorInfo);
                }
            } else if (v == contentView) {
                if (actionListener != null && !floorInfo.isHostPost()) {
                    actionListener.onReplyToFloor(floorInfo, null);
                }
            }
        }
    };
    public BlogFloorInfo floorInfo;

    public BlogHeadHolder(ViewGroup viewGroup, BlogFloorData actionListener) {
        super(viewGroup, R.layout.item_blog_floor_header);

        context = viewGroup.getContext();
        contentView = itemView;
        this.actionListener = actionListener;
        moreBtnContainer = (RelativeLayout) contentView.findViewById(R.id.ll_more_btn_container);
        createTimeView = (TextView) contentView.findViewById(R.id.tv_blog_create_time);
        createIpView = (TextView) contentView.findViewById(R.id.tv_blog_create_ip);
        titleContainer = contentView.findViewById(R.id.title_container);
        otherContainer = contentView.findViewById(R.id.other_container);
        wearMedalIcon = (ImageView) contentView.findViewById(R.id.iv_wearmedal);
        bigVIcon = (ImageView) contentView.findViewById(R.id.iv_big_v);
        groupNameView = (TextView) contentView.findViewById(R.id.tv_group_name);
        replyFromView = (TextView) contentView.findViewById(R.id.tv_reply_from);
        floorHostView = (TextView) contentView.findViewById(R.id.tv_floor_host);
        tagHostView = (TextView) contentView.findViewById(R.id.tv_tag_host);
        hostNameView = (TextView) contentView.findViewById(R.id.tv_host_name);
        defaultHostNameColors = hostNameView.getTextColors();
        topIcon = (ImageView) contentView.findViewById(R.id.iv_top);
        hostHeadImage = (ImageView) contentView.findViewById(R.id.iv_host_head_image);

        praiseLayout = contentView.findViewById(R.id.ll_praise);
        usefulLayout = contentView.findViewById(R.id.ll_userfull);
        praiseBtnContainer = contentView.findViewById(R.id.ll_praise_btn_container);
        praiseCountView = (TextView) contentView.findViewById(R.id.iv_praise_count);
        usefulCountView = (TextView) contentView.findViewById(R.id.iv_userfull_count);

        titleContainer.addOnLayoutChangeListener(titleLayoutListener);
        otherContainer.addOnLayoutChangeListener(otherLayoutListener);
        moreBtnContainer.setOnClickListener(clickListener);
        contentView.setOnClickListener(clickListener);
        // Long press always consumes the event, even with no listener, and passes floorInfo, which
        // is null before the first bindData.
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (actionListener != null) {
                    actionListener.onReplyTo(floorInfo, null, false,true);

                }
                return true;
            }
        });
        praiseBtnContainer.setOnClickListener(clickListener);
        ViewTextUtils.setBoldOutline(hostNameView);
    }

    /**
     * Without a listener nothing is stored. If the thread details are null, floorInfo is still
     * kept, so later layout callbacks can rebind the host and title rows from it.
     */
    public void bindData(BlogFloorInfo blogFloorInfo){
        if (actionListener == null) {
            return;
        }
        this.floorInfo = blogFloorInfo;
        BlogDetailInfo sThreadInfo = actionListener.getBlogDetail();
        if (sThreadInfo == null || floorInfo == null) {
            return;
        }
        String avurl = blogFloorInfo.getAvatar();

        // The avatar click is registered here on each bind rather than in the constructor, but it
        // goes to the same clickListener.
        ImageLoadUtils.loadAvatar(getUIContextTag(), avurl, hostHeadImage,true);
        hostHeadImage.setOnClickListener(clickListener);

        //显示置顶
        topIcon.setVisibility(blogFloorInfo.getIsstick() > 0 ? View.VISIBLE : View.GONE);

        // Feedback threads hide the praise layout and show the "useful" layout instead. Both count
        // texts are still filled below.
        boolean isfeedback = ViewTextUtils.isNonZero(sThreadInfo.getIsfeedback());
        praiseLayout.setVisibility(isfeedback ? View.GONE : View.VISIBLE);
        usefulLayout.setVisibility(isfeedback ? View.VISIBLE : View.GONE);
        // Integer division truncates. For example, 12345 becomes 12 and shows "12k", while 9999
        // shows as "9999". Zero or negative counts show the R.string.msg_parise text.
        if(blogFloorInfo.getSupport() > 9999){//赞数超过9999显示k
            praiseCountView.setText(blogFloorInfo.getSupport() / 1000 + "k");
        }else if(blogFloorInfo.getSupport() > 0){//有赞数
            praiseCountView.setText(blogFloorInfo.getSupport() + "");
        }else {//无赞数
            praiseCountView.setText(R.string.msg_parise);
        }

        //是否已经点过赞
        praiseBtnContainer.setSelected(blogFloorInfo.getAttitude() > 0 ? true : false);

        if(blogFloorInfo.getSupport() > 0) {//有赞数
            // Uses the same support count as the praise text. For example, 3 gives the useful
            // label, then " 3 ".
            usefulCountView.setText(context.getResources().getString(R.string.answer_useful) + " " + blogFloorInfo.getSupport() + " ");
        }else {//无赞数
            usefulCountView.setText(context.getResources().getString(R.string.answer_useful)+" ");
        }

        // Both row binds run on every bind with the widths cached so far. If those are still 0,
        // the layout listeners rebind once real widths arrive.
        bindHostInfo(blogFloorInfo);

        bindTitleInfo(blogFloorInfo);

        updateHostNameColor();
    }


    /**
     * An empty device type falls back to the R.string.pc text. A post from the current year shows
     * month, day and time; older posts show the full date and time.
     */
    public final void bindTitleInfo(BlogFloorInfo floorInfoStruct){
        String mtype = floorInfoStruct.getMtype();
        if (TextUtils.isEmpty(mtype)) {
            mtype = context.getString(R.string.pc);
        }
        replyFromView.setText(mtype);
        String currentYear =DateUtil.currentYear();
        String curdateYear=DateUtil.formatYear(floorInfoStruct.getDateline());

        final String dateTime = DateUtil.formatDateTime(floorInfoStruct.getDateline());
        if(currentYear.equals(curdateYear)){
            createTimeView.setText(DateUtil.formatMonthDayTime(floorInfoStruct.getDateline()));
        }else {
            createTimeView.setText(dateTime);
        }

        int totalWidth = otherContainerHeight;
        String groupName = floorInfoStruct.getAuthortitle();
        int fullGroupNameWidth = ViewTextUtils.getTextWidthOfView(groupNameView, groupName);
        int groupNameMaxLength = 5;
        // The limit is checked with StringUtils.textLength but the cut uses character count. A
        // name longer than 5 by that measure keeps its first 5 chars plus an ellipsis.
        if (StringUtils.textLength(groupName) > groupNameMaxLength) {
            groupName = groupName.substring(0, groupNameMaxLength) + "\u2026";
        }

        int groupNameWidth = ViewTextUtils.getTextWidthOfView(groupNameView, groupName);
        // Measures the full date-time string, plus an 8dp gap, even when the view shows the
        // shorter same-year form, so the estimate never runs under the visible text.
        int timestampWidth = ViewTextUtils.getTextWidthOfView(createTimeView, dateTime) + DensityUtils.dp2px(8);
        int fromDeviceWidth = ViewTextUtils.getTextWidthOfView(replyFromView, mtype);

        // The full title is kept only when the container is strictly wider than the sum. For
        // example, with a 300px title, 200px time and 80px device, a 600px row shows the full
        // title and a 560px row shows the shortened one.
        if (totalWidth > fullGroupNameWidth + timestampWidth + fromDeviceWidth) {//完整圈名宽度+时间宽度+回复方式宽度
            groupNameView.setText(floorInfoStruct.getAuthortitle());
        } else {
            groupNameView.setText(groupName);
        }

        createIpView.setText(floorInfoStruct.getArea());

    }
    /**
     * Fits the author name beside the medal, host tag and floor label inside titleContainer, using
     * the width cached by titleLayoutListener.
     */
    public final void bindHostInfo(BlogFloorInfo floorInfoStruct) {
        Wearmedal medalInfo = floorInfoStruct.getWearmedal();
        String iconUrl = null;
        if (medalInfo != null) {
            iconUrl = medalInfo.getImage();
        }
        wearMedalIcon.setVisibility(medalInfo != null ? View.VISIBLE : View.GONE);
        if (medalInfo != null) {
            ImageLoadUtils.loadAdaptive(getUIContextTag(), iconUrl ,wearMedalIcon);
        }
        //楼层标题
        final String floorText = BlogFloorInfo.getFloorText(floorInfoStruct);
        floorHostView.setText(floorText);
        //大V认证
        boolean isBigV = ViewTextUtils.isEqualToOne(floorInfoStruct.getIsVGroup());
        bigVIcon.setVisibility(isBigV ? View.VISIBLE : View.GONE);
        //楼主
        boolean threaduser = ViewTextUtils.isEqualToOne(floorInfoStruct.getThreaduser());
        tagHostView.setVisibility(threaduser ? View.VISIBLE : View.GONE);
        String content = floorInfoStruct.getAuthor();
        {
            int totalWidth = titleContainerHeight;
            int measureWidth = ViewTextUtils.getTextWidthOfView(hostNameView, content);
            int floorWidth = ViewTextUtils.getTextWidthOfView(floorHostView, floorText) + DensityUtils.dp2px(8);
            // The medal is counted at a fixed 17dp whenever a medal object exists, even if its
            // image URL is null.
            int wearMedalWidth =  medalInfo != null ? DensityUtils.dp2px(17) : 0;
            int tagHostWidth = 0;
            if (threaduser) {
                // The host tag text is measured with groupNameView's paint, not its own, plus a
                // 3dp gap.
                tagHostWidth = ViewTextUtils.getTextWidthOfView(groupNameView, tagHostView.getText().toString()) + DensityUtils.dp2px(3);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hostNameView.getLayoutParams();
            // If everything fits, the name wraps its content. Otherwise it gets width 0 and weight
            // 1, so the LinearLayout limits it to the space its siblings leave. The text is the
            // same in both branches.
            if (totalWidth > measureWidth + wearMedalWidth + tagHostWidth + floorWidth) {
                layoutParams.weight = 0;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                hostNameView.setText(content);
            } else {
                layoutParams.weight = 1;
                layoutParams.width = 0;
                hostNameView.setText(content);
            }
        }
    }


    /**
     * Sets the highlight colour for host posts and restores the default colour otherwise. Assumes
     * actionListener and floorInfo are not null.
     */
    public final void updateHostNameColor() {
        if (actionListener.shouldHighlightHost() && floorInfo.isHostPost()) {
            ViewTextUtils.setTextColorRes(hostNameView, R.color.textcolor_1a);
        } else {
            // Restores the whole ColorStateList taken at construction, not a single colour, so
            // state-dependent colours from the layout come back.
            hostNameView.setTextColor(defaultHostNameColors);
        }
    }

}
