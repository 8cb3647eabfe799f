/*
 * Renders the footer of one forum floor: a preview list of reply comments under a non-host floor,
 * the divider or separator between floors, and a toggle that expands or collapses that list. bind
 * stores the floor and the shared page data, then justUpdate sets visibility and side margins
 * before bindComments rebuilds one inflated row per shown comment. Each row's text is built from
 * clickable author spans, optional host tags, a reply prefix and the formatted comment body. Taps
 * and long-presses are passed back to BlogFloorData, and the clickConsumed flag, set by a tap on
 * an author name, makes the next row click skip its reply action.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogFloorInfo;
import com.dorbebex.club.bean.forum.CommentInfos.CommentItemInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import unnamed.ViewTextUtils;
import unnamed.Keep;
import unnamed.BlogFloorData;
import unnamed.DensityUtils;
import unnamed.DateUtil;
import unnamed.LayoutConstants;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.NonNull;
import unnamed.VerticalImageSpan;
import unnamed.ClickUtils;

public final class BlogFooterHolder extends AbstractBaseViewHolder {

    /**
     * Number of comments shown while a floor's list is collapsed; the toggle is also offered only
     * when the floor reports more comments than this.
     */
    public static final int MAX_PREVIEW_COUNT = 3;

    public final Context context;

    /**
     * Replaced on every bind and read by the show-all click handler, so bind must have run before
     * that toggle is tapped.
     */
    public BlogFloorInfo floorInfo;

    /**
     * Shared page data that receives every click in this footer; justUpdate draws nothing while it
     * is null.
     */
    public BlogFloorData data;

    public final View commentsLayout;

    /**
     * Found by the same id as commentContainer, so both fields refer to one view and the
     * visibility set later in bindComments is the one that remains.
     */
    public final View commentContainerView;

    public final LinearLayout commentContainer;

    public final LinearLayout commentItemContainer;

    public final LinearLayout showAllLayout;

    public final TextView showAllText;

    public final View itemLayout;

    public final View floorSeparator;

    public final View floorDivider;

    public BlogFloorSubRemindHolder subRemindHolder;

    /**
     * Set true when an author name span is tapped and reset by the next click on a comment row,
     * which then skips its reply action.
     */
    public boolean clickConsumed = false;


    public final View rootView;


    public BlogFooterHolder(@NonNull ViewGroup container) {
        super(container, R.layout.item_blog_floor_footer);

        rootView = itemView;

        context = container.getContext();

        commentsLayout = rootView.findViewById(R.id.layout_comments);
        commentContainerView = rootView.findViewById(R.id.ll_comment_container_floor);
        itemLayout = rootView.findViewById(R.id.ll_item);
        floorDivider = rootView.findViewById(R.id.iv_floor_divider);
        floorSeparator = rootView.findViewById(R.id.iv_floor_seperator);
        commentContainer = rootView.findViewById(R.id.ll_comment_container_floor);
        commentItemContainer = rootView.findViewById(R.id.ll_comment_item_container_floor);
        showAllLayout = rootView.findViewById(R.id.ll_comment_show_all);
        showAllText = rootView.findViewById(R.id.tv_show_all);
        // Registered here so the toggle responds before any comments are bound; bindComments sets
        // the same listener again.
        showAllLayout.setOnClickListener(clickListener);
    }


    /**
     * Both arguments are kept in fields because the click handlers created during binding read
     * them later.
     */
    public void bind(BlogFloorInfo info, BlogFloorData floorData) {
        this.floorInfo = info;
        this.data = floorData;
        justUpdate();
    }

    /**
     * Applies the rounded background only in corner style; otherwise the existing background is
     * left unchanged.
     */
    public final void updateBackground() {
        if (null != data && data.isCornerStyle()) {
            commentsLayout.setBackgroundResource(R.drawable.shape_cornor_f7);
        }
    }


    @Override
    public void justUpdate() {
        // Any missing piece, whether page data, its blog detail or the floor, leaves the views
        // exactly as they were.
        if (data == null) {
            return;
        }
        if (data.getBlogDetail() == null) {
            return;
        }
        BlogFloorInfo fInfo = floorInfo;
        if (null == fInfo) {
            return;
        }

        // Comments show only under non-host floors with at least one comment; the host floor shows
        // the divider while every other floor shows the separator.
        boolean isComments = !fInfo.isHostPost() && fInfo.getCommentdata() != null && fInfo.getCommentdata().size() > 0;
        commentContainerView.setVisibility(isComments ? View.VISIBLE : View.GONE);
        floorDivider.setVisibility(fInfo.isHostPost() ? View.VISIBLE : View.GONE);
        floorSeparator.setVisibility(fInfo.isHostPost() ? View.GONE : View.VISIBLE);

        // Host floors use one margin on both sides, other floors use separate left and right
        // values; all are given in dp and converted to pixels.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemLayout.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dp2px(fInfo.isHostPost() ? LayoutConstants.hostFloorMargin() : LayoutConstants.floorLeftMargin());
        layoutParams.rightMargin = DensityUtils.dp2px(fInfo.isHostPost() ? LayoutConstants.hostFloorMargin() : LayoutConstants.floorRightMargin());

        bindComments(fInfo);
    }

    /**
     * Rebuilds the rows from scratch on each call: old rows are removed, then up to
     * MAX_PREVIEW_COUNT rows, or all loaded ones when the floor is opened, are inflated, filled
     * and added.
     */
    public final void bindComments(BlogFloorInfo info) {
        List<CommentItemInfo> comments = (null == info) ? null : info.getCommentdata();
        boolean isComments = (comments != null && comments.size() > 0
                && !info.isHostPost());
        // A floor flagged by isSd_is_banpost hides its comment list even when comments exist.
        if(info.isSd_is_banpost()){
            isComments = false;
        }
        commentContainer.setVisibility(isComments? View.VISIBLE: View.GONE);
        if (isComments) {
            commentItemContainer.removeAllViews();
            // Example: with 5 loaded comments, max is 3 while collapsed and becomes 5 once
            // isOpenAll is true.
            int max = Math.min(MAX_PREVIEW_COUNT, comments.size());
            CharSequence replyPrefix;
            if (info.isOpenAll()) {
                max=comments.size();
            }
            for (int i = 0; i < max; i++) {
                final CommentItemInfo item = comments.get(i);
                // Inflated without a parent, so the row gets default layout params when it is
                // added to commentItemContainer.
                final LinearLayout commentView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_blog_comment_ll, null);
                TextView tv = commentView.findViewById(R.id.tv_reply_content);
                TextView time = commentView.findViewById(R.id.tv_reply_create_time);
                TextView tv_ip = commentView.findViewById(R.id.tv_reply_create_ip);
                LinearLayout ll_comment_item = commentView.findViewById(R.id.ll);
                long dateline = item.getDateline();//创建时间
                String nowtDataYear = DateUtil.currentYear();
                String is_year = DateUtil.formatYear(dateline);
                String createtime = DateUtil.formatDateTime(dateline);
                String disdatetime = "";
                // Comments from the current year show month, day and time only; older ones keep
                // the full date-time text.
                if (nowtDataYear.equals(is_year)) {
                    createtime = DateUtil.formatMonthDayTime(dateline);//同一年，不显示年
                    time.setText(createtime);
                } else {
                    disdatetime = is_year + "" + "年";
                    time.setText(createtime);
                }
                // disdatetime feeds only the content description: it starts with the year and its
                // unit only for other years, then adds month, day, hour and minute, each with its
                // unit, separated by semicolons.
                disdatetime += DateUtil.formatMonth(dateline) + "" + "月;"
                        + DateUtil.formatDayOfMonth(dateline) + "" + "日;"
                        + DateUtil.formatHourOfDay(dateline) + "" + "时;"
                        + DateUtil.formatMinute(dateline) + "" + "分";
                tv_ip.setText(item.getArea());//地理位置
                if (null != data && data.isCornerStyle() && info.isHostPost()) {
                    ViewTextUtils.setTextColorRes(tv, R.color.textcolor_1a);
                }
                ViewTextUtils.enableLinkMovement(tv);
                // The first row gets 12dp of top padding and later rows 8dp, leaving more space
                // above the first entry.
                if (i == 0) {
                    commentView.setPadding(DensityUtils.dp2px(12f), DensityUtils.dp2px(12f), DensityUtils.dp2px(6f), DensityUtils.dp2px(4f));
                } else {
                    commentView.setPadding(DensityUtils.dp2px(12f), DensityUtils.dp2px(8f), DensityUtils.dp2px(6f), DensityUtils.dp2px(4f));
                }

                replyPrefix = context.getString(R.string.reply_prefix);
                String content = item.getComment();
                ViewTextUtils.enableLinkMovement(tv);
                // Text is built in order: author span, optional host tag, then for replies the
                // reply prefix, target span and its host tag, then the separator and the formatted
                // comment.
                tv.setText(createAuthorSpan(info, item, true));
                // isEqualToOne on the threaduser value decides whether the author gets the host
                // tag image.
                if (ViewTextUtils.isEqualToOne(item.getThreaduser())) {
                    tv.append(createHostTag());
                }
                if (!TextUtils.isEmpty(item.getTousername())) {
                    tv.append(replyPrefix);
                    tv.append(createAuthorSpan(info, item, false));
                    if (ViewTextUtils.isEqualToOne(item.getTothreaduser())) {
                        tv.append(createHostTag());
                    }
                }
                tv.append(" : ");
                tv.append(StringUtils.formatContent(content));
                ViewTextUtils.enableLinkMovement(tv);
                tv.setTag(item);
                // A long press starts a reply to this comment through the page data; returning
                // true keeps the normal click from also firing.
                tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        NBSActionInstrumentation.onLongClickEventEnter(v, this);
                        data.onReplyTo(info, item, false, false);
                        NBSActionInstrumentation.onLongClickEventExit();
                        return true;
                    }
                });
                // A row tap replies to the floor unless an author span has just set clickConsumed;
                // in that case only the flag is cleared.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (isClickConsumed(BlogFooterHolder.this)) {
                            setClickConsumed(BlogFooterHolder.this, false);
                        } else {
                            data.onReplyToFloor(info, item);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                // The accessibility description joins the full row text, the spoken date and the
                // area, separated by semicolons.
                ll_comment_item.setContentDescription(tv.getText().toString() + ";" + disdatetime + ";" + tv_ip.getText().toString());
                commentItemContainer.addView(commentView);
            }
            // The toggle is selected and shows the collapse text only when the reported comment
            // count equals the rows shown; example: count 5 with max 3 shows the expand text.
            showAllLayout.setSelected(info.getCommentcount() == max);
            if (info.getCommentcount() == max) {
                showAllText.setText(R.string.msg_comment_gather_up);
            } else {
                showAllText.setText(R.string.msg_comment_all);
            }
            // Visibility depends on the floor's reported count, not on how many comments are
            // loaded.
            showAllLayout.setVisibility(info.getCommentcount() > MAX_PREVIEW_COUNT ? View.VISIBLE : View.GONE);
            showAllLayout.setOnClickListener(clickListener);
        }
    }


    /**
     * Builds a tag whose two middle characters are covered by the host icon, leaving a space on
     * each side. The icon is scaled to 13dp high with its aspect ratio kept: a 60x30 drawable at
     * density 2 becomes 26px high and round(60*26/30) = 52px wide.
     */
    @Keep
    public final SpannableString createHostTag() {
        SpannableString spannableString = new SpannableString(" 楼主 ");
        int imgSuper = R.mipmap.icon_tag_host;
        Drawable drawable = getContext().getResources().getDrawable(imgSuper);
        int originWidth = drawable.getIntrinsicWidth();
        int originHeight = drawable.getIntrinsicHeight();
        int height = UserSession.dp2px(getContext(), 13.0f);
        int width = Math.round(originWidth * 1.0f * height / originHeight);
        VerticalImageSpan imageSpan = new VerticalImageSpan(getContext(), imgSuper, 4);
        imageSpan.setDrawableBounds(new Rect(0, 0, width, height));
        spannableString.setSpan(imageSpan, 1, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Wraps either the comment author (isAuthor true) or the replied-to user in an AuthorSpan
     * covering the whole name; a null name becomes an empty string, so the span then covers no
     * characters.
     */
    @Keep
    public final SpannableString createAuthorSpan(BlogFloorInfo info, CommentItemInfo item, boolean isAuthor) {
        CharSequence author = isAuthor ? item.getAuthor() : item.getTousername();
        author = (null == author) ? "" : author;
        SpannableString spannableString = new SpannableString(author);
        AuthorSpan span = new AuthorSpan(info, item);
        span.setAuthor(isAuthor);
        spannableString.setSpan(span, 0, author.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Clickable user name inside a comment row, drawn in blue without an underline; a tap opens
     * that user through the page data.
     */
    @NBSInstrumented
    public class AuthorSpan extends ClickableSpan {

        public boolean isAuthor;
        public final BlogFloorInfo floorInfo;
        public final CommentItemInfo item;

        /**
         * Time of the previous tap on this span; every tap moves it forward, whether or not it was
         * acted on.
         */
        public long lastClickTime;

        public AuthorSpan(BlogFloorInfo floorInfo, CommentItemInfo item) {
            this.floorInfo = floorInfo;
            this.item = item;
        }

        public AuthorSpan setAuthor(boolean val) {
            isAuthor = val;
            return this;
        }

        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            // Set on every tap, even an ignored one, so the row's next click skips its reply
            // action.
            setClickConsumed(BlogFooterHolder.this, true);
            long currentTime = System.currentTimeMillis();
            // Example: taps at 1000 and 1150 ms open the user once, since 150 is not above 200; a
            // third tap at 1400 opens it again because its gap from 1150 is 250.
            if (currentTime - lastClickTime > 200) {
                if (null != data) {
                    data.onCommentUserClick(isAuthor, item);
                }

            }
            lastClickTime = currentTime;
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(context.getResources().getColor(R.color.tc_dn_blue_ff2));

        }


    }

    public static boolean isClickConsumed(BlogFooterHolder holder) {
        return holder.clickConsumed;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setClickConsumed(BlogFooterHolder holder, boolean val) {
        return holder.clickConsumed = val;
    }

    /**
     * Filters rapid repeat taps through SingleClickListener and reacts only to the show-all
     * layout.
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == showAllLayout)//展开/收起
            {
                // Opening asks the page data to load the full comment list for this holder;
                // closing redraws at once with the collapsed count.
                floorInfo.setOpenAll(!floorInfo.isOpenAll());
                if (floorInfo.isOpenAll()) {
                    if (null != data) {
                        data.loadComments(BlogFooterHolder.this, floorInfo);
                    }
                } else {
                    justUpdate();
                }
            }
        }
    };


}
