/*
 * Binds the header of a thread's opening post: the title with an optional state or topic icon,
 * author, avatar, medal, verified icon, device, time, area, view/reply/praise counts and the
 * follow button, and builds the header's accessibility description. bindData stores the floor and
 * thread details, tells actionListener through onHostBind, fills the title and counts, then runs
 * updateFollowState, bindHostInfo and bindTitleInfo in that order. The order matters because
 * bindTitleInfo reads the title and author text and the follow button's visibility. Two layout
 * listeners cache container widths: one refits the author name, the other caps the group title
 * width when the row is too narrow. A long press on the title copies it to the clipboard.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import unnamed.NonNull;
import unnamed.StringUtils;
import unnamed.InputFilterUtils;
import unnamed.ToastUtils;
import unnamed.VerticalImageSpan;
import unnamed.ViewTextUtils;

public class BlogHostHeadHolder extends AbstractBaseViewHolder {
    public final LinearLayout headerInfoLayout;
    public final View titleContainer;
    public final View otherContainer;
    public final TextView createTimeView;
    public final View numInfosLayout;
    public final ImageView bigVIcon;
    public final TextView groupNameView;
    public final TextView replyFromView;
    public final TextView floorHostView;
    public final TextView createIpView;
    public final TextView viewNumsView;
    public final TextView replyNumsView;
    public final TextView praiseNumsView;
    public final TextView hostNameView;
    public final TextView blogTitleView;
    public final ImageView wearMedalIcon;
    public final TextView addFollowButton;
    public final TextView delFollowButton;
    public final View followButton;
    public final ImageView hostHeadImage;
    public final ImageView replyFromIcon;
    public final int maxLines = 6;
    public Bundle extras = new Bundle();

    public final Context context;
    public final View contentView;
    public BlogFloorData actionListener;
    /**
     * Reassigned on every bindData, null included. Follow clicks are ignored while it is null.
     */
    public BlogDetailInfo detailInfo;
    /**
     * Holds the last nonzero width of titleContainer. bindHostInfo compares the author name
     * against it, and 0 forces the weighted layout.
     */
    public int titleContainerHeight = 0;
    /**
     * Unlike the title width, this is updated to any new value, 0 included, because the width is
     * taken as an absolute difference with no positive check.
     */
    public int otherContainerHeight = 0;

    public View.OnLayoutChangeListener titleLayoutListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if(v == titleContainer){
                int titleContWidth = right - left;
                // The guard stops the posted requestLayout from rebinding again once the width is
                // stable.
                if(titleContWidth >  0 && titleContWidth != titleContainerHeight){//布局的宽度
                    titleContainerHeight = titleContWidth;
                    if(floorInfo != null){
                        bindHostInfo(floorInfo);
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

    public BlogFloorInfo floorInfo;

    public View.OnLayoutChangeListener otherLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Returning before the width is cached means the first layout after a bind still sees
            // a change and runs the fit check.
            if (floorInfo == null) {
                return;
            }
            if (v == otherContainer) {
                int otherContWidth = Math.abs(right - left);
                if (otherContWidth != otherContainerHeight) {//布局的宽度
                    otherContainerHeight = otherContWidth;
                    //是否需要重新设置gropName（灵活设置长度）
                    String fromDeviceInfo = floorInfo.getMtype();
                    // The row is judged too narrow against the group view's current measured
                    // width, the time view's measured width plus 6.33dp, and the device text
                    // measured with floorHostView's paint plus 6.33dp.
                    int maxLength = groupNameView.getMeasuredWidth();
                    int fromDeviceWidth = ViewTextUtils.getTextWidthOfView(floorHostView, fromDeviceInfo) + DensityUtils.dp2px(6.33f);
                    // The cap is only ever set here, never lifted when the row fits again;
                    // bindTitleInfo clears it on the next bind.
                    if (otherContWidth < maxLength + (createTimeView.getMeasuredWidth() + DensityUtils.dp2px(6.33f)) + fromDeviceWidth) {
                        String groupName = floorInfo.getAuthortitle();
                        int minLength = StringUtils.isEmpty(groupName) ? 0 : groupName.length();
                        // A title of more than 6 chars is capped at the width
                        // ViewTextUtils.getTextWidthOfViewWithLimit returns for a limit of 6. A
                        // shorter or empty title is left uncapped.
                        if (minLength > 6) {
                            int defaultLength = ViewTextUtils.getTextWidthOfViewWithLimit(groupNameView, groupName, 6);
                            groupNameView.setMaxWidth(defaultLength);
                        }else {
                            groupNameView.setMaxWidth(Integer.MAX_VALUE);
                        }
                    }
                }

            }
        }
    };

    /**
     * A follow click is forwarded only once thread details exist. An avatar click reads the
     * holder's current floorInfo, not a captured copy.
     */
    public ClickUtils.SingleClickListener2 followClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            if (followButton == v) {
                if(detailInfo != null) {
                    actionListener.onFollowClick();
                }
            }else if (v == hostHeadImage) {//点击头像
                BlogFloorInfo floorInfo = BlogHostHeadHolder.this.floorInfo;
                if (floorInfo != null) {
                    actionListener.onAuthorAvatarClick(floorInfo);
                }
            }
        }
    });

    public BlogHostHeadHolder(@NonNull ViewGroup viewGroup, BlogFloorData actionListener) {
        super(viewGroup, R.layout.item_blog_floor_host_header);

        contentView = itemView;
        context = viewGroup.getContext();
        this.actionListener = actionListener;
        headerInfoLayout = (LinearLayout)contentView.findViewById(R.id.rl_header_info);
        titleContainer = contentView.findViewById(R.id.title_container);
        otherContainer = contentView.findViewById(R.id.other_container);
        createTimeView = (TextView) contentView.findViewById(R.id.tv_blog_create_time);
        numInfosLayout = contentView.findViewById(R.id.ly_num_infos);
        bigVIcon = (ImageView)contentView.findViewById(R.id.iv_big_v);
        groupNameView = (TextView)contentView.findViewById(R.id.tv_group_name);
        replyFromView = (TextView)contentView.findViewById(R.id.tv_reply_from);
        floorHostView = (TextView) contentView.findViewById(R.id.tv_floor_host);
        createIpView = (TextView) contentView.findViewById(R.id.tv_blog_create_ip);
        viewNumsView = (TextView) contentView.findViewById(R.id.tv_view_nums);
        replyNumsView = (TextView) contentView.findViewById(R.id.tv_reply_nums);
        praiseNumsView = (TextView) contentView.findViewById(R.id.tv_praise_nums);
        hostNameView = (TextView) contentView.findViewById(R.id.tv_host_name);
        blogTitleView = (TextView) contentView.findViewById(R.id.tv_blog_title);
        wearMedalIcon = (ImageView) contentView.findViewById(R.id.iv_wearmedal);
        InputFilterUtils.setFilters(blogTitleView, InputFilterUtils.createFilter(false));
        replyFromIcon = (ImageView)contentView.findViewById(R.id.iv_reply_from);
        addFollowButton = (TextView) contentView.findViewById(R.id.btn_add_follow);
        delFollowButton = (TextView) contentView.findViewById(R.id.btn_del_follow);
        followButton = contentView.findViewById(R.id.btn_follow);
        followButton.setOnClickListener(followClickListener);
        hostHeadImage = (ImageView) contentView.findViewById(R.id.iv_host_head_image);
        ViewTextUtils.setBoldOutline(hostNameView);
        ViewTextUtils.setBoldOutline(blogTitleView);
        // The counts row starts hidden. bindData fills its text views but does not change its
        // visibility.
        numInfosLayout.setVisibility(View.GONE);

        titleContainer.addOnLayoutChangeListener(titleLayoutListener);
        otherContainer.addOnLayoutChangeListener(otherLayoutListener);
        ViewTextUtils.setBoldOutline(addFollowButton);
        ViewTextUtils.setBoldOutline(delFollowButton);
        // Copies the title as shown, including the icon placeholder space, with a null clip label.
        // An empty title returns false, so the long press is not consumed.
        blogTitleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //复制标题到剪贴板
                CharSequence anyText = blogTitleView.getText();
                if (!StringUtils.isEmpty(anyText)) {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(
                            Context.CLIPBOARD_SERVICE);
                    ClipData cd = ClipData.newPlainText(null, anyText);
                    cm.setPrimaryClip(cd);
                    ToastUtils.show(R.string.msg_copy_success);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * floorInfo and detailInfo are both stored before the null check, so the layout listeners and
     * click handlers see this bind's values even when it stops early.
     */
    public void bindData(BlogFloorInfo blogFloorInfo) {
        floorInfo = blogFloorInfo;
        BlogDetailInfo sThreadInfo = actionListener.getBlogDetail();
        this.detailInfo = sThreadInfo;
        if (sThreadInfo == null || floorInfo == null) {
            return;
        }
        this.actionListener.onHostBind();
        String mtype = blogFloorInfo.getMtype();
        // An empty device type shows the R.string.pc text with the PC icon. Any other value shows
        // that text with the phone icon.
        replyFromView.setText(TextUtils.isEmpty(mtype) ? context.getString(R.string.pc) : mtype);
        replyFromIcon.setImageResource(TextUtils.isEmpty(mtype) ? R.mipmap.icon_pc : R.mipmap.icon_phone);
        // Negative counts are clamped to 0 before StringUtils.formatCount formats them.
        viewNumsView.setText(StringUtils.formatCount(Math.max(detailInfo.getShowViews(), 0)));
        replyNumsView.setText(StringUtils.formatCount(Math.max(detailInfo.getReplies(), 0)));
        praiseNumsView.setText(StringUtils.formatCount(Math.max(detailInfo.getRecommendnums(), 0)));

        // A state icon is drawn as an image span over a single space, followed by another space
        // and the subject. EXCLUSIVE_EXCLUSIVE keeps the appended text outside the span.
        int resIdRes = detailInfo.getStateResId();
        if (resIdRes > 0) {//设置状态图标
            VerticalImageSpan verticalPrefixSpan = new VerticalImageSpan(getContext(), resIdRes , 4);
            SpannableString spannableString = new SpannableString(" ");
            spannableString.setSpan(verticalPrefixSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(spannableString);
            builder.append(" ").append(blogFloorInfo.getSubject());
            blogTitleView.setText(builder);
        } else {
            // Without a state icon, a topic icon URL is passed with the subject to
            // setTextWithSmiley. Otherwise the subject is set as plain text.
            String topicImgUrl = detailInfo.getIconurl();
            if (!StringUtils.isEmpty(topicImgUrl)) {//贴子类型
                ViewTextUtils.setTextWithSmiley(topicImgUrl,blogFloorInfo.getSubject(), blogTitleView);
            } else {
                blogTitleView.setText(blogFloorInfo.getSubject());
            }
        }

        String avurl = blogFloorInfo.getAvatar();
        ImageLoadUtils.loadAvatar(getUIContextTag(), avurl, hostHeadImage,true);

        // Avatar clicks share followClickListener, which tells them apart from follow clicks by
        // the clicked view.
        hostHeadImage.setOnClickListener(followClickListener);
        // Must run before bindTitleInfo, which reads followButton's visibility to choose the
        // follow text for the description.
        updateFollowState();

        bindHostInfo(blogFloorInfo);
        bindTitleInfo(blogFloorInfo);


    }


    public final void bindTitleInfo(BlogFloorInfo floorInfoStruct) {
        // Always the full date and time, unlike reply headers, which shorten same-year dates.
        String createTime = DateUtil.formatDateTime(floorInfoStruct.getDateline());
        createTimeView.setText(createTime);

        String mtype = floorInfoStruct.getMtype();
        floorHostView.setText(TextUtils.isEmpty(mtype) ? context.getString(R.string.pc) : mtype);

        String groupName = floorInfoStruct.getAuthortitle();
        // Clears any cap from otherLayoutListener left over from an earlier floor. The listener
        // sets it again only when the container width changes.
        groupNameView.setMaxWidth(Integer.MAX_VALUE);
        groupNameView.setText(groupName);

        createIpView.setText(floorInfoStruct.getArea());
        int isFollow = actionListener.getBlogDetail().getIsfollow();
        boolean isFollowed = isFollow>0;
        // The follow text stays empty while the button is hidden, which updateFollowState does for
        // the user's own thread.
        String followText = "";
        if (followButton.getVisibility() ==View.VISIBLE){
            followText = isFollowed?"已关注" : "关注";
        }
        // Joins the fields with semicolons in this order: title, author, group, the from-device
        // phrase, time, area and follow text. This makes the whole header read as one item.
        headerInfoLayout.setContentDescription(blogTitleView.getText().toString()+";"+hostNameView.getText().toString()+";"+
                groupName+";来自"+floorHostView.getText().toString() + ";"+
                createTime+";"+floorInfoStruct.getArea()+";"+followText
        );
    }

    /**
     * A lighter version of the reply header's fit: only the author name and a fixed 17dp medal
     * width count against titleContainer's cached width.
     */
    public final void bindHostInfo(BlogFloorInfo floorInfoStruct) {
        Wearmedal medalInfo = floorInfoStruct.getWearmedal();
        String iconUrl = null;
        if (medalInfo != null) {
            iconUrl = medalInfo.getImage();
        }
        wearMedalIcon.setVisibility(medalInfo != null ? View.VISIBLE : View.GONE);
        if (medalInfo != null) {
            ImageLoadUtils.loadAdaptive(getUIContextTag(), iconUrl,wearMedalIcon);
        }

        //大V认证
        boolean isBigV = ViewTextUtils.isEqualToOne(floorInfoStruct.getIsVGroup());
        bigVIcon.setVisibility(isBigV ? View.VISIBLE : View.GONE);
        String content = floorInfoStruct.getAuthor();
        int totalWidth = titleContainerHeight;
        int wearMedalWidth =  medalInfo != null ? DensityUtils.dp2px(17) : 0;
        int measureWidth = ViewTextUtils.getTextWidthOfView(hostNameView, content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hostNameView.getLayoutParams();
        // If the name fits, it wraps its content. Otherwise width 0 with weight 1 limits it to the
        // remaining space. The text is the same either way.
        if (totalWidth > measureWidth + wearMedalWidth) {
            layoutParams.weight = 0;
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            hostNameView.setText(content);
        } else {
            layoutParams.weight = 1;
            layoutParams.width = 0;
            hostNameView.setText(content);
        }
    }



    /**
     * The follow button shows only when isself is 0, and is selected when isfollow is positive.
     * The add and remove labels swap between VISIBLE and INVISIBLE, so the button keeps its space
     * for both labels.
     */
    public final void updateFollowState() {
        if(actionListener.getBlogDetail() == null){
            return;
        }
        followButton.setVisibility(actionListener.getBlogDetail().getIsself() == 0 ? View.VISIBLE : View.GONE);
        boolean isFollowed = actionListener.getBlogDetail().getIsfollow() > 0 ? true : false;
        followButton.setSelected(isFollowed);
        addFollowButton.setVisibility(isFollowed ? View.INVISIBLE : View.VISIBLE);
        delFollowButton.setVisibility(isFollowed ? View.VISIBLE : View.INVISIBLE);
    }


}
