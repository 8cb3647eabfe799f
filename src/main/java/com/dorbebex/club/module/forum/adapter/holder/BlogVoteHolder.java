/*
 * Renders a poll attached to a blog floor as a list item and turns user clicks into option
 * selections and a submit request. bind reads the poll from the floor data, fills the title,
 * deadline and tip texts, and then builds one of four option layouts: single or multiple choice,
 * each as text rows or as two-column image cells. Each option row is a small holder that draws one
 * PollItemInfo and is tagged with itself, so the shared optionClickListener can recover the holder
 * from the clicked view. Selection state lives on the PollItemInfo objects (isSd_selected), and
 * both listeners read it from there. submitClickListener gathers the selected option ids and hands
 * them to the VotePresenter.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BlogDetailInfo;
import com.dorbebex.club.bean.forum.PollDetail;
import com.dorbebex.club.module.forum.adapter.base_image_adapter.BasePicBrowserViewPagerAdapter;
import com.dorbebex.club.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BlogFloorData;
import unnamed.ClickHandler;
import unnamed.ConfigUtils;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListUtils;
import unnamed.PrivacyClickSpan;
import unnamed.ResourceUtils;
import unnamed.SafeLinkMovementMethod;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewTextUtils;
import unnamed.VotePresenter;

/**
 * The constructor tags the item view with this holder. bind must run before either listener can
 * act, because both listeners read pollDetail and the holder lists that bind fills.
 */
public class BlogVoteHolder extends AbstractBaseViewHolder {

    /**
     * Kept so that the image option holders can open the picture browser through it when an image
     * is tapped.
     */
    public BlogFloorData floorData;

    /**
     * Recomputed from the poll's option type in each bind call. It decides which holder list is
     * built and which branch of the option listener runs.
     */
    public boolean singleChoice = true;    //是否为“单选型”投票
    /**
     * Set to true in bind when any option has a non-null image URL. It picks image cells over text
     * rows, together with singleChoice.
     */
    public boolean hasImages = false;     //投票是否包含图片

    public BlogDetailInfo blogDetail;      //一楼的blog数据
    public PollDetail pollDetail;    //一楼blog的投票详情
    public VotePresenter votePresenter;//presenter类

    //View
    public final View rootView = itemView;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final TextView descText;
    public final TextView tipText;
    public final View submitButton;

    //多选项数据表
    public List<MultiOptionHolder> multiOptionHolders;
    //单选项数据表
    public List<SingleOptionHolder> singleOptionHolders;
    //单选图片封装模块holder例
    public List<SingleImageOptionHolder> singleImageHolders;
    //多选图片封装模块holder例
    public List<MultiImageOptionHolder> multiImageHolders;

    /**
     * Cleared at the start of each bind, then set to an option that is already marked selected.
     * After that, the option listener moves it from option to option and unmarks the one it
     * replaces.
     */
    public PollDetail.PollItemInfo selectedItem;   //当前投票模式为单选时，该用户在当前pollItem上选中的pollItemInfo

    /**
     * Holds what VotePresenter.submitPoll returned. While it is true the submit button stays
     * disabled, until resetSubmitState clears it.
     */
    public boolean submitting;

    //点击监听器
    public View.OnClickListener submitClickListener = new ClickHandler.SingleClickListener() {
        @Override
        public void onSingleClick(final View v) {
            // The listener is only attached to the submit button, so this guard drops calls from
            // any other view.
            if (submitButton != v) {
                return;
            }

            // Only a poll whose status is 1 accepts a submission. Every other status returns
            // without feedback.
            if (!isVoteOpen()) {
                return;
            }
            if (singleChoice) {
                // In single mode the vote is the one option in selectedItem. With nothing chosen,
                // a toast asks the user to pick an option.
                if (selectedItem == null) {
                    ToastUtils.showToast(R.string.vote_nothing_checked);    //选择列表中的一项投票
                } else if (votePresenter != null) {
                    // The button is disabled when submitPoll reports that a request is in flight,
                    // which stops a second tap from sending the vote twice.
                    submitting = votePresenter.submitPoll(submitButton, StringUtils.valueOf(selectedItem.getPolloptionid()));
                    submitButton.setEnabled(!submitting);//投票选项控件改变
                }
            } else {
                // In multiple mode, the ids of all selected options are joined with commas in
                // holder order. For example, options 3 and 7 selected give "3,7". Only the holder
                // list that matches hasImages is scanned, because only that list was bound.
                StringBuilder sb = new StringBuilder();
                if (!hasImages) {//无图片 普通多选
                    for (int i = 0, size = multiOptionHolders.size(); i < size; i++) {
                        PollDetail.PollItemInfo item = multiOptionHolders.get(i).pollItem;
                        if (item != null && item.isSd_selected()) {
                            sb.append(sb.length() > 0 ? "," : "");
                            sb.append(item.getPolloptionid());
                        }
                    }
                } else {//有图片 多选带图片视图
                    for (int i = 0, size = multiImageHolders.size(); i < size; i++) {
                        PollDetail.PollItemInfo item = multiImageHolders.get(i).pollItem;
                        if (item != null && item.isSd_selected()) {
                            sb.append(sb.length() > 0 ? "," : "");
                            sb.append(item.getPolloptionid());
                        }
                    }
                }
                // An empty builder means nothing is ticked. The user gets the same toast as in
                // single mode and no request is sent.
                if (sb.length() > 0) {
                    if (votePresenter != null) {
                        submitting = votePresenter.submitPoll(submitButton, sb.toString());
                        submitButton.setEnabled(!submitting);
                    }
                } else {
                    ToastUtils.showToast(R.string.vote_nothing_checked);
                }
            }
        }
    };


    /**
     * Shared by every option holder. The clicked view's tag is the holder it belongs to:
     * rootLayout for text rows, checkableLayout for image cells.
     */
    public View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logged-out users can't change a selection. The click is ignored and the login tip
            // set in bind stays on screen.
            if (!ConfigUtils.isLoggedIn()) {//是否登录
                return;
            }
            // SingleImageOptionHolder is a subclass of SingleOptionHolder, so the !hasImages test
            // is what keeps image cells out of this text branch.
            if (singleChoice && !hasImages && v.getTag() instanceof SingleOptionHolder) {//单选 无图片 普通单选
                SingleOptionHolder holder = (SingleOptionHolder) v.getTag();
                PollDetail.PollItemInfo oldItem = BlogVoteHolder.this.selectedItem;
                selectedItem = holder.pollItem;//选中控件
                holder.optionContainer.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                // Single choice holds at most one selection. The option chosen before is unmarked
                // unless the user tapped that same option again.
                if (oldItem != null && oldItem != selectedItem) {
                    oldItem.setSd_selected(false);//旧控件未选
                }
                // Tapping the option that is already selected leaves it selected, because single
                // choice has no toggle-off. A tapped option that is not yet marked gets marked
                // here.
                if (holder.pollItem.isSd_selected()) {//选中状态
                    if (oldItem != selectedItem) {
                        holder.optionContainer.setContentDescription("未选中");
                    } else {
                        holder.optionContainer.setContentDescription("已选中");
                    }
                } else {
                    selectedItem.setSd_selected(true);//选中
                    holder.optionContainer.setContentDescription("已选中");
                }
                // Once an option is chosen, the submit button switches to its highlighted style.
                submitButton.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_blue_20dp));
                ((Button) submitButton).setTextColor(ResourceUtils.getColor(R.color.white_text_color));
                // Every text row is redrawn, so the row that lost its selection also updates its
                // checked state and description.
                refreshSingleTextHolders();

            } else if (!singleChoice && !hasImages && v.getTag() instanceof MultiOptionHolder) {//多选 无图片 普通多选
                MultiOptionHolder holder = (MultiOptionHolder) v.getTag();

                if (holder.pollItem != null) {
                    holder.optionContainer.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                    if (holder.pollItem.isSd_selected()) {//取消
                        holder.pollItem.setSd_selected(false);
                        holder.optionContainer.setContentDescription("未选中");
                    } else {
                        // A new tick is allowed only while fewer than maxchoices options are
                        // selected. With a limit of 2 and two already ticked, a third tap changes
                        // nothing and shows no message.
                        int maxChoices = blogDetail.getPoll().getMaxchoices();   //可投票选数
                        int count = 0;

                        for (int i = 0, size = multiOptionHolders.size(); i < size; i++) {//是否达到最大选数
                            PollDetail.PollItemInfo item = multiOptionHolders.get(i).pollItem;
                            if (item != null && item.isSd_selected()) {
                                count++;
                            }
                        }
                        if (count < maxChoices) {   //未达到
                            holder.pollItem.setSd_selected(true);     //选择，
                            holder.optionContainer.setContentDescription("已选中");
                        }
                    }
                    // The submit button is highlighted when at least one option is ticked, and
                    // falls back to the default style when the last tick is removed.
                    boolean hasChoice = false;
                    for (int i = 0; i < multiOptionHolders.size(); i++) {//是否已选择
                        PollDetail.PollItemInfo item = multiOptionHolders.get(i).pollItem;
                        if (item != null && item.isSd_selected()) {
                            hasChoice = true;
                            break;
                        }
                    }
                    if (hasChoice) {
                        ((Button) submitButton).setTextColor(ResourceUtils.getColor(R.color.white_text_color));
                        submitButton.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_blue_20dp));
                    } else {
                        submitButton.setBackground(ResourceUtils.getDrawable(R.drawable.emui5_btn_default));
                        ((Button) submitButton).setTextColor(ResourceUtils.getColor(R.color.theme_color_blue));
                    }
                }
                // Only the clicked row is redrawn, because ticking in multiple mode never changes
                // another option.
                holder.refresh();
            } else if (!singleChoice && hasImages && v.getTag() instanceof MultiImageOptionHolder) {//多选 有图片 多选带图片视图
                MultiImageOptionHolder holder = (MultiImageOptionHolder) v.getTag();
                if (holder.pollItem != null) {
                    holder.checkableLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                    if (holder.pollItem.isSd_selected()) {//如果已选择
                        holder.pollItem.setSd_selected(false);//取消选择
                        holder.checkableLayout.setContentDescription("未选中");
                    } else {//未选择项
                        // The limit comes from the same poll field as in the text branch. For
                        // example, a limit of 1 makes a multiple-choice image poll behave like
                        // single choice, except that a tick can be removed.
                        int maxChoices = blogDetail.getPoll().getMaxchoices();
                        int count = 0;

                        for (int i = 0, size = multiImageHolders.size(); i < size; i++) {//是否达到最大选数
                            MultiImageOptionHolder optionHolder = multiImageHolders.get(i);
                            PollDetail.PollItemInfo pollItem = optionHolder.pollItem;
                            if (pollItem != null && pollItem.isSd_selected()) {
                                count++;
                            }
                        }
                        if (count < maxChoices) {   //未达到
                            holder.pollItem.setSd_selected(true);
                            holder.checkableLayout.setContentDescription("已选中");
                        }
                    }
                    boolean hasChoice = false;
                    for (int i = 0; i < multiImageHolders.size(); i++) {//投票按钮样式
                        PollDetail.PollItemInfo pollItemInfo = multiImageHolders.get(i).pollItem;
                        if (pollItemInfo != null && pollItemInfo.isSd_selected()) {
                            hasChoice = true;
                            break;
                        }
                    }
                    if (hasChoice) {
                        ((Button) submitButton).setTextColor(ResourceUtils.getColor(R.color.white_text_color));
                        submitButton.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_blue_20dp));
                    } else {
                        submitButton.setBackground(ResourceUtils.getDrawable(R.drawable.emui5_btn_default));
                        ((Button) submitButton).setTextColor(ResourceUtils.getColor(R.color.theme_color_blue));
                    }
                }
                holder.refresh();//重置选项样式
            } else if (singleChoice && hasImages && v.getTag() instanceof SingleImageOptionHolder) {//单选 有图片 单选带图片视图
                SingleImageOptionHolder holder = (SingleImageOptionHolder) v.getTag();
                // Same swap as the single text branch. The previous selection is unmarked when a
                // different cell is tapped.
                PollDetail.PollItemInfo oldItem = BlogVoteHolder.this.selectedItem;
                BlogVoteHolder.this.selectedItem = holder.pollItem;
                holder.checkableLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                if (oldItem != null && oldItem != selectedItem) {
                    oldItem.setSd_selected(false);
                }
                submitButton.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_blue_20dp));
                ((Button) submitButton).setTextColor(ResourceUtils.getColor(R.color.white_text_color));
                // A repeated tap on the selected cell keeps it selected. Otherwise the tapped
                // cell's item becomes the only selected one.
                if (holder.pollItem.isSd_selected()) {
                    if (oldItem != selectedItem) {
                        holder.checkableLayout.setContentDescription("未选中");
                    } else {
                        holder.optionContainer.setContentDescription("已选中");
                    }
                } else {
                    selectedItem.setSd_selected(true);
                    holder.checkableLayout.setContentDescription("已选中");
                }
                // All image cells are redrawn so that the unmarked cell's CheckableLinearLayout
                // clears its checked state.
                refreshSingleImageHolders();
            }
        }
    };


    /**
     * Inflates the floor vote layout through the base holder and looks up the views that bind
     * fills.
     */
    public BlogVoteHolder(ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_vote);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.forum_blog_vote_content);
        submitButton = rootView.findViewById(R.id.forum_blog_vote_submit);
        titleText = (TextView) rootView.findViewById(R.id.forum_blog_vote_title);
        descText = (TextView) rootView.findViewById(R.id.forum_blog_vote_desc);
        tipText = (TextView) rootView.findViewById(R.id.forum_blog_vote_tip);

        // The item view carries this holder as its tag, so code that has only the view can get
        // back to it.
        rootView.setTag(this);

        // The submit listener is attached once here. The option listener is attached to each
        // option holder during bind.
        submitButton.setOnClickListener(submitClickListener);
    }

    //组件绑定
    public void bind(BlogFloorData floor, VotePresenter votePresenter) {
        // floor and votePresenter are stored before the null checks, so the listeners and the
        // image browser can still reach them when the floor carries no poll.
        this.floorData = floor;
        this.votePresenter = votePresenter;

        blogDetail = (floor != null) ? floor.getBlogDetail() : null;
        // Cleared before the early return, so a poll from an earlier bind can't leak into
        // submission.
        selectedItem = null;
        if (blogDetail == null || blogDetail.getPoll() == null) {
            return;
        }
        pollDetail = blogDetail.getPoll();
        // A poll counts as single choice only when its option type is "radio" in any letter case.
        this.singleChoice = isRadioPoll(pollDetail);

        //投票标题
        Context context = HwFansApplication.getInstance();
        String type = context.getResources().getString(this.singleChoice ? R.string.vote_radio : R.string.vote_cb);
        long totalVotes = pollDetail.getVoterscount();
        // The voter count is cast to int to choose the plural form, and the full long value fills
        // the text.
        titleText.setText(context.getResources().getQuantityString(R.plurals.vote_title, (int) totalVotes, type, totalVotes));

        //获取投票状态
        int pollStatus = pollDetail.getPollstatus();
        // Status 4 shows the vote_invalid text and hides the tip and the submit button. The option
        // list is still bound below.
        if (pollStatus == 4) {
            descText.setText(context.getResources().getString(R.string.vote_invalid));
            descText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);
        } else {
            //投票日期
            long expirationTime = pollDetail.getExpirationsdateline() * 1000L;
            // The deadline field is multiplied by 1000, so it is read as seconds and turned into
            // milliseconds. A zero deadline hides the description text.
            if (ViewTextUtils.isNonZeroLong(expirationTime)) {
                //减去实际时间与获取时间
                long timeline = expirationTime - (System.currentTimeMillis() - pollDetail.getCs_OffsetTime());
                // For example, if dayMillis, hourMillis and minuteMillis are 86400000, 3600000 and
                // 60000, then 90061000 ms left gives 1 day, 1 hour and 1 minute. The hour is taken
                // from the remainder after whole days, and the minute from the remainder after
                // whole hours.
                int day = (int) (timeline / DateUtil.dayMillis());
                int hour = (int) (timeline % DateUtil.dayMillis() / DateUtil.hourMillis());
                int minute = (int) (timeline % DateUtil.hourMillis() / DateUtil.minuteMillis());
                String endDay = context.getResources().getQuantityString(R.plurals.vote_end_day, day, day);
                String endHour = context.getResources().getQuantityString(R.plurals.vote_end_hour, hour, hour);
                String endMinute = context.getResources().getQuantityString(R.plurals.vote_end_minute, minute, minute);
                descText.setText(context.getResources().getString(R.string.vote_timeline, endDay, endHour, endMinute));
                descText.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
            }

            // Status 3 hides the submit button. It is shown for every other status, but it can be
            // pressed only at status 1.
            submitButton.setVisibility(pollStatus == 3 ? View.GONE : View.VISIBLE);
            submitButton.setEnabled(pollStatus == 1);

            // The tip starts hidden and is shown by the checks below. For a logged-in user, the
            // public-vote text is set after the no-permission text, so it replaces it when both
            // apply.
            tipText.setVisibility(View.GONE);
            if (ConfigUtils.isLoggedIn()) {
                if (pollStatus == 2) {
                    tipText.setText(String.format(context.getResources().getString(R.string.vote_tip), context.getResources().getString(R.string.vote_tip_no_permissions)));
                    tipText.setVisibility(View.VISIBLE);
                }

                if (pollDetail.getOvert() == 1) {//公开投票
                    tipText.setText(String.format(context.getResources().getString(R.string.vote_tip), context.getResources().getString(R.string.vote_tip_open)));
                    tipText.setVisibility(View.VISIBLE);
                }
            } else {
                tipText.setText(context.getResources().getString(R.string.msg_login_vote_tip));//需要登录提示
                tipText.setVisibility(View.VISIBLE);
            }
        }
        //绑定项目列表
        Map<Integer, PollDetail.PollItemInfo> polloptions = pollDetail.getPollinfo();
        // Only in single mode, an option that arrives already selected becomes selectedItem. If
        // several arrive selected, the last one in map order wins.
        for (PollDetail.PollItemInfo item : polloptions.values()) {
            if (singleChoice && item != null && item.isSd_selected()) {
                selectedItem = item;
            }
        }
        // One option with a non-null image URL is enough to switch the whole poll to image cells.
        for (Map.Entry<Integer, PollDetail.PollItemInfo> option : polloptions.entrySet()) {//检查是否有图片选择选项
            if (option.getValue().getImgurl() != null) {
                this.hasImages = true;
                break;
            }
        }
        // Only one of the four bind methods runs, and each one clears contentLayout first, so
        // views from an earlier mode are removed.
        if (singleChoice) {
            if (hasImages) {
                bindSingleImageOptions(pollDetail.getPollinfo());//绑定有图选项列表
            } else {
                bindSingleTextOptions(pollDetail.getPollinfo());
            }
        } else {
            if (hasImages) {
                bindMultiImageOptions(pollDetail.getPollinfo());//绑定多图选择列表
            } else {
                bindMultiTextOptions(pollDetail.getPollinfo());//绑定多文字选择列表
            }
        }
    }

    /**
     * 是否为"单选型"投票
     */
    public final boolean isRadioPoll(PollDetail poll) {
        // A null poll counts as multiple choice.
        return poll != null && "radio".equalsIgnoreCase(poll.getOptiontype());
    }

    //是否投票打开
    public final boolean isVoteOpen() {
        // Shared test for the submit path. Status 1 is the only status in which votes can be
        // submitted.
        return pollDetail != null && pollDetail.getPollstatus() == 1;
    }

    //重置提交状态，投票打开时恢复提交按钮
    public void resetSubmitState() {
        // Called after a submit attempt ends. It re-enables the button only when a poll is bound
        // and its status is still 1.
        submitting = false;
        submitButton.setEnabled(blogDetail != null && pollDetail != null && pollDetail.getPollstatus() == 1);
    }

    /**
     * ListUtils.size is used because the list stays null until the first single-text bind.
     */
    public final void refreshSingleTextHolders() {
        final int size = ListUtils.size(singleOptionHolders);
        for (int i = 0; i < size; i++) {
            singleOptionHolders.get(i).refresh();
        }
    }

    /**
     * Same as refreshSingleTextHolders, for image cells, and it also tolerates a null list.
     */
    public final void refreshSingleImageHolders() {
        final int size = ListUtils.size(singleImageHolders);
        for (int i = 0; i < size; i++) {
            singleImageHolders.get(i).refresh();
        }
    }


    /**
     * 动态绑定单图像列表
     *
     * @param dataList
     */
    public final void bindSingleImageOptions(Map<Integer, PollDetail.PollItemInfo> dataList) {
        // Options are laid out two per horizontal row. For example, three options give row one
        // with options 1 and 2, and row two with option 3 plus an invisible filler cell that keeps
        // option 3 at half width.
        contentLayout.removeAllViews();
        contentLayout.setDividerDrawable(null);
        // An empty or null option map leaves contentLayout empty.
        if (ListUtils.isEmpty(dataList)) {//如果为空列表 返回
            return;
        }
        // The holder list persists across binds, so earlier holders and their views are reused
        // rather than inflated again.
        if (ListUtils.isNull(singleImageHolders)) {//保护
            singleImageHolders = new ArrayList<>();
        }

        // Counts the holders bound in this pass. It also indexes the cached list, so after the
        // loop it marks where unused holders begin.
        int i = 0;
        for (Iterator<Map.Entry<Integer, PollDetail.PollItemInfo>> iter = dataList.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<Integer, PollDetail.PollItemInfo> entry = iter.next();
            //创建线性布局文件
            LinearLayout layout = new LinearLayout(getContext());
            // A weight sum of 2 splits each row into two equal cells.
            layout.setWeightSum(2.0f);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(layout, layoutParams);

            SingleImageOptionHolder holder;
            // A cached holder may still sit in a row from the previous bind. It is detached from
            // that row first, because a view can have only one parent.
            if (i < singleImageHolders.size()) {//若仍有缓存控件，设置可见
                holder = singleImageHolders.get(i);
                holder.rootLayout.setVisibility(View.VISIBLE);

                final ViewGroup parent = (ViewGroup) holder.rootLayout.getParent();
                if (parent != null) {
                    parent.removeView(holder.rootLayout);
                }
            } else {
                holder = new SingleImageOptionHolder(layout);
                singleImageHolders.add(holder);
            }
            // The holder is bound after it is attached, so the click listener and refresh act on
            // the view that is now on screen.
            layout.addView(holder.rootLayout);
            holder.bind(entry.getValue(), pollDetail, optionClickListener);//设置点击
            i++;
            // An odd final option gets a freshly made, invisible filler cell. The filler is added
            // to the list without advancing i, so a later bind can reuse it as a real cell.
            if (!iter.hasNext()) {//投票表项是否有更多
                holder = new SingleImageOptionHolder(layout);
                singleImageHolders.add(holder);
                holder.rootLayout.setVisibility(View.INVISIBLE);//隐藏当前项
                continue;
            }
            // The second cell of a row follows the same reuse-or-create rule. A newly created
            // second cell also hides its divider.
            if (i < singleImageHolders.size()) {
                holder = singleImageHolders.get(i);
                holder.rootLayout.setVisibility(View.VISIBLE);

                final ViewGroup parent = (ViewGroup) holder.rootLayout.getParent();
                if (parent != null) {
                    parent.removeView(holder.rootLayout);
                }
            } else {
                holder = new SingleImageOptionHolder(layout);
                singleImageHolders.add(holder);
                holder.dividerView.setVisibility(View.GONE);//隐藏分割线
            }
            // The second cell is aligned to the row's end edge, so the pair sits at both sides.
            holder.rootLayout.setGravity(Gravity.END);
            layout.addView(holder.rootLayout);//将文本控件加入线性布局中
            holder.bind(iter.next().getValue(), pollDetail, optionClickListener);
            i++;
        }
        // Holders left over from a longer earlier poll have their item cleared, so refresh skips
        // them and the submit and click scans ignore them.
        for (int count = singleImageHolders.size(); i < count; i++) {
            singleImageHolders.get(i).pollItem = null;
        }
    }

    /**
     * 动态绑定多图像列表
     *
     * @param dataList
     */
    public final void bindMultiImageOptions(Map<Integer, PollDetail.PollItemInfo> dataList) {
        // Same two-per-row layout as bindSingleImageOptions, with MultiImageOptionHolder cells
        // stored in multiImageHolders.
        contentLayout.removeAllViews();
        contentLayout.setDividerDrawable(null);
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        if (ListUtils.isNull(multiImageHolders)) {
            multiImageHolders = new ArrayList<>();
        }

        int i = 0;
        for (Iterator<Map.Entry<Integer, PollDetail.PollItemInfo>> iter = dataList.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<Integer, PollDetail.PollItemInfo> entry = iter.next();
            LinearLayout layout = new LinearLayout(getContext());
            layout.setWeightSum(2.0f);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            contentLayout.addView(layout, layoutParams);
            MultiImageOptionHolder holder;
            if (i < multiImageHolders.size()) {
                holder = multiImageHolders.get(i);
                holder.rootLayout.setVisibility(View.VISIBLE);

                final ViewGroup parent = (ViewGroup) holder.rootLayout.getParent();
                if (parent != null) {
                    parent.removeView(holder.rootLayout);
                }
            } else {
                holder = new MultiImageOptionHolder(layout);
                multiImageHolders.add(holder);
            }
            layout.addView(holder.rootLayout);
            holder.bind(entry.getValue(), pollDetail, optionClickListener);
            i++;
            if (!iter.hasNext()) {
                holder = new MultiImageOptionHolder(layout);
                multiImageHolders.add(holder);
                holder.rootLayout.setVisibility(View.INVISIBLE);
                continue;
            }
            if (i < multiImageHolders.size()) {
                holder = multiImageHolders.get(i);
                holder.rootLayout.setVisibility(View.VISIBLE);

                final ViewGroup parent = (ViewGroup) holder.rootLayout.getParent();
                if (parent != null) {
                    parent.removeView(holder.rootLayout);
                }
            } else {
                holder = new MultiImageOptionHolder(layout);
                multiImageHolders.add(holder);
                holder.dividerView.setVisibility(View.GONE);
            }
            holder.rootLayout.setGravity(Gravity.END);
            layout.addView(holder.rootLayout);
            holder.bind(iter.next().getValue(), pollDetail, optionClickListener);
            i++;
        }
        for (int count = multiImageHolders.size(); i < count; i++) {
            multiImageHolders.get(i).pollItem = null;
        }
    }

    /**
     * 动态绑定单列表
     *
     * @param dataList
     */
    public final void bindSingleTextOptions(Map<Integer, PollDetail.PollItemInfo> dataList) {
        // Text options are one row each, appended straight to contentLayout in the map's iteration
        // order.
        contentLayout.removeAllViews();

        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        if (ListUtils.isNull(singleOptionHolders)) {
            singleOptionHolders = new ArrayList<>();
        }

        // i ends as the number of options bound, and holders beyond it are cleared below.
        int i = 0;
        for (Iterator<Map.Entry<Integer, PollDetail.PollItemInfo>> iter = dataList.entrySet().iterator(); iter.hasNext(); ) {
            SingleOptionHolder holder;//简单文本视图
            if (i < singleOptionHolders.size()) {
                holder = singleOptionHolders.get(i);
            } else {
                holder = new SingleOptionHolder(contentLayout);
                singleOptionHolders.add(holder);
            }
            // A reused holder needs no detaching here, because removeAllViews above has already
            // removed it from contentLayout, its only parent.
            contentLayout.addView(holder.rootLayout);//添加到布局文件中
            holder.bind(iter.next().getValue(), pollDetail, optionClickListener);//绑定数据
            i++;
        }

        // Cached rows that are no longer used get a null item. refresh then returns early and the
        // selection scans skip them.
        for (int count = singleOptionHolders.size(); i < count; i++) {
            singleOptionHolders.get(i).pollItem = null;
        }
    }

    /**
     * 动态绑定多列表
     *
     * @param dataList
     */
    public final void bindMultiTextOptions(Map<Integer, PollDetail.PollItemInfo> dataList) {
        // One row per option, like the single-choice text list. Unused cached holders are
        // cleared at the end.
        contentLayout.removeAllViews();

        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        if (ListUtils.isNull(multiOptionHolders)) {
            multiOptionHolders = new ArrayList<>();
        }

        int i = 0;
        for (Iterator<Map.Entry<Integer, PollDetail.PollItemInfo>> iter = dataList.entrySet().iterator(); iter.hasNext(); ) {
            MultiOptionHolder holder;
            if (i < multiOptionHolders.size()) {
                holder = multiOptionHolders.get(i);
            } else {
                holder = new MultiOptionHolder(contentLayout);
                multiOptionHolders.add(holder);
            }
            contentLayout.addView(holder.rootLayout);
            holder.bind(iter.next().getValue(), pollDetail, optionClickListener);
            i++;
        }

        for (int count = multiOptionHolders.size(); i < count; i++) {
            multiOptionHolders.get(i).pollItem = null;
        }
    }

    /**
     * 返回实例静态图文项目
     */
    public static class SingleOptionHolder extends BaseOptionHolder {
        /**
         * Single-choice text row. Its base class inflates this layout and fills its views.
         */
        @Override
        public int getLayoutId() {
            return R.layout.item_blog_floor_sub_vote_single;
        }

        public SingleOptionHolder(ViewGroup parent) {
            super(parent);
        }


        /**
         * Sets the row's accessibility description to match the item's selection and turns off the
         * live region. The click listener turns the live region on just before a change.
         */
        @Override
        public void refresh() {
            super.refresh();
            if (pollItem == null) {
                return;
            }
            //Ture 选中
            if (pollItem.isSd_selected()) {
                optionContainer.setContentDescription("已选中");
            } else {
                optionContainer.setContentDescription("未选中");
            }
            optionContainer.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        }
    }

    /**
     * 返回静态多个实例文本项
     */
    public static class MultiOptionHolder extends BaseOptionHolder {

        /**
         * Multiple-choice text row. It differs from the single row only in its layout resource.
         */
        @Override
        public int getLayoutId() {
            return R.layout.item_blog_floor_sub_vote_multi;
        }

        public MultiOptionHolder(ViewGroup parent) {
            super(parent);
        }

        /**
         * Same description and live-region handling as the single row.
         */
        @Override
        public void refresh() {
            super.refresh();
            if (pollItem == null) {
                return;
            }
            if (pollItem.isSd_selected()) {//如果选择了
                optionContainer.setContentDescription("已选中");
            } else {
                optionContainer.setContentDescription("未选中");
            }
            optionContainer.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        }
    }

    /**
     * 静态图片单选内容实例
     */
    public class SingleImageOptionHolder extends SingleOptionHolder {
        @Override
        public int getLayoutId() {
            return R.layout.item_blog_floor_sub_vote_single_image;
        }

        /**
         * The checkable area is looked up after the base constructor has inflated the layout. It
         * is tagged with this holder, so the option listener can identify image cells through it.
         */
        public SingleImageOptionHolder(ViewGroup parent) {
            super(parent);

            checkableLayout = (CheckableLinearLayout) rootLayout.findViewById(R.id.ll_checkbox);
            checkableLayout.setTag(this);
        }

        public CheckableLinearLayout checkableLayout;

        @Override
        public void bind(final PollDetail.PollItemInfo item, PollDetail pollDetail, View.OnClickListener listener) {
            super.bind(item, pollDetail, listener);
            if (item == null) {//如果控件为空
                return;
            }
            checkableLayout.setOnClickListener(listener);
            rootLayout.setOnClickListener(null);
            // Each cell width is half of the window width after 12dp and 56dp are taken off. For
            // example, a 1080-pixel window at density 3 gives (1080 - 36 - 168) / 2 = 438 pixels.
            int width = (getWindowWidth() - DensityUtils.dpToPx(12.0F) - DensityUtils.dpToPx(56.0F)) / 2;

            // Tapping the image opens the floor's picture browser on this single image at index 0.
            // Nothing happens when the item has no image URL or no floor is bound.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//调出图片像框浏览
                    if (item.getImgurl() == null) {
                        return;
                    }
                    List<BasePicBrowserViewPagerAdapter.BrowserPic> browserPics = new ArrayList<>();
                    if (!ListUtils.isNull(browserPics)) {
                        browserPics.clear();
                    }
                    BasePicBrowserViewPagerAdapter.BrowserPic pic = BasePicBrowserViewPagerAdapter.BrowserPic.createBrowserPic(item.getImgurl(), 0);
                    browserPics.add(pic);

                    if (floorData != null) {
                        floorData.openPictureBrowser(browserPics, browserPics.get(0));
                    }
                }
            });
            // An image URL loads a rounded, square image the width of the cell. Without one, a
            // placeholder icon is centred in a square frame of the same size.
            if (item.getImgurl() != null) {
                ImageLoadUtils.loadRoundedSized(getContext(), item.getImgurl(), imageView, width, width, 8);
            } else {//如果 图片不存在 图片为空
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, width);
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.mipmap.ic_huafans_diable);//未找到图标
                imageView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_e8_20dp));//大图背景
            }

            // Title and vote texts are set to the cell width, so long text wraps inside the cell
            // instead of widening it.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(p);
            votesText.setLayoutParams(p);
        }

        /**
         * Besides the base row state, it syncs the checkable area's checked state and
         * accessibility description with the item.
         */
        @Override
        public void refresh() {
            super.refresh();
            if (pollItem == null) {
                return;
            }
            checkableLayout.setChecked(pollItem.isSd_selected());
            if (pollItem.isSd_selected()) {
                checkableLayout.setContentDescription("已选中");
            } else {
                checkableLayout.setContentDescription("未选中");
            }
            checkableLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        }
    }

    /**
     * 静态图片多项选择实例
     */
    public class MultiImageOptionHolder extends MultiOptionHolder {
        @Override
        public int getLayoutId() {
            return R.layout.item_blog_floor_sub_vote_multi_image;
        }

        /**
         * Besides the tag that routes clicks, the checkable area gets a neutral description and no
         * live region until its first refresh.
         */
        public MultiImageOptionHolder(ViewGroup parent) {
            super(parent);
            checkableLayout = (CheckableLinearLayout) rootLayout.findViewById(R.id.ll_checkbox);
            checkableLayout.setTag(this);
            checkableLayout.setContentDescription("选项");
            checkableLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        }

        public CheckableLinearLayout checkableLayout;

        /**
         * Same image, click-routing and sizing logic as SingleImageOptionHolder.bind, for
         * multiple-choice cells.
         */
        @Override
        public void bind(final PollDetail.PollItemInfo item, PollDetail pollInfo, View.OnClickListener listener) {
            super.bind(item, pollInfo, listener);
            if (item == null) {
                return;
            }
            checkableLayout.setOnClickListener(listener);//实现监听
            rootLayout.setOnClickListener(null);//底层监听为空
            // Same width formula as the single image cell, so both image layouts size their cells
            // the same way.
            int width = (getWindowWidth() - DensityUtils.dpToPx(12.0F) - DensityUtils.dpToPx(56.0F)) / 2;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//调用图片像框浏览
                    if (item.getImgurl() == null) {
                        return;
                    }

                    List<BasePicBrowserViewPagerAdapter.BrowserPic> browserPics = new ArrayList<>();
                    if (!ListUtils.isNull(browserPics)) {
                        browserPics.clear();
                    }
                    BasePicBrowserViewPagerAdapter.BrowserPic pic = BasePicBrowserViewPagerAdapter.BrowserPic.createBrowserPic(item.getImgurl(), 0);
                    browserPics.add(pic);

                    if (floorData != null) {
                        floorData.openPictureBrowser(browserPics, browserPics.get(0));
                    }
                }
            });
            if (item.getImgurl() != null) {
                ImageLoadUtils.loadRoundedSized(getContext(), item.getImgurl(), imageView, width, width, 8);
            } else {
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(width, width);
                imageView.setLayoutParams(imageParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.mipmap.ic_huafans_diable);
                imageView.setBackground(ResourceUtils.getDrawable(R.drawable.shape_circle_rect_e8_20dp));//大图背景
            }


            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(p);
            votesText.setLayoutParams(p);

        }

        /**
         * Keeps the checkable area's checked state and description in step with the item's
         * selection flag.
         */
        @Override
        public void refresh() {
            super.refresh();
            if (pollItem == null) {
                return;
            }
            checkableLayout.setChecked(pollItem.isSd_selected());
            if (pollItem.isSd_selected()) {
                checkableLayout.setContentDescription("已选中");
            } else {
                checkableLayout.setContentDescription("未选中");
            }
            checkableLayout.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        }
    }

    /**
     * 静态基类构造简单项目的内容
     */
    public abstract static class BaseOptionHolder {
        /**
         * 当前pollItem所在的poll
         */
        public PollDetail poll;
        /**
         * Null means this holder is cached but not in use for the current poll, and every refresh
         * skips it.
         */
        public PollDetail.PollItemInfo pollItem;    //当前holder所绑定的选项



        /**
         * The inflated root view. It is also the click target for text rows and carries this
         * holder as its tag.
         */
        public CheckableLinearLayout rootLayout;
        public final TextView titleText;//title标题
        public final TextView votesText;//表达内容
        public final ImageView imageView;//图片资源
        public final View dividerView;
        public final View optionContainer;//选项容器

        /**
         * getLayoutId is called during this constructor, before subclass fields are set, so any
         * override must return a value that does not depend on those fields.
         */
        public BaseOptionHolder(ViewGroup parent) {

            // The layout is inflated with the parent given but not attached. The bind methods
            // attach the root view themselves.
            rootLayout = (CheckableLinearLayout) LayoutInflater.from(HwFansApplication.getInstance())
                    .inflate(getLayoutId(), parent, false);
            optionContainer = rootLayout.findViewById(R.id.polltion);//捆绑控件选项容器
            titleText = (TextView) rootLayout.findViewById(android.R.id.text1);//标题
            votesText = (TextView) rootLayout.findViewById(android.R.id.text2);//内同
            imageView = (ImageView) rootLayout.findViewById(R.id.image);//图片展示
            dividerView = rootLayout.findViewById(R.id.v);//分割线
            rootLayout.setTag(this);//自绑定
        }

        /**
         * @param item 选项的数据实例
         * @param poll 整个Poll的信息
         */
        public void bind(PollDetail.PollItemInfo item, PollDetail poll, View.OnClickListener listener) {
            // poll and pollItem are stored before refresh runs, because refresh reads both.
            this.poll = poll;
            this.pollItem = item;
            rootLayout.setOnClickListener(listener);
            refresh();
        }

        /**
         * Picks the layout that the constructor inflates for each kind of option.
         */
        public abstract int getLayoutId();//抽象类 获取布局

        /**
         * 刷新文本值
         */
        public final void bindPercentText(Context context) {
            // Builds text such as "40%" plus the vote count followed by 票, formatted by the
            // vote_percent string. The plain text is set first, so it stays on screen if the span
            // work below throws.
            String percent = pollItem.getPercent() + "%";
            String content = ResourceUtils.getString(R.string.vote_percent, percent, pollItem.getVotes() + "票");
            votesText.setText(content);

            // The percent part is given a PrivacyClickSpan, and the text is then set again with a
            // link movement method and a transparent highlight.
            try {
                SpannableString ss = new SpannableString(content);// 创建一个SpanableString对象
                int start = 0;
                start = applyLinkSpan(ss, content, start, percent, new PrivacyClickSpan(context, null));

                SpannableStringBuilder spanBuild = new SpannableStringBuilder();
                // This second call starts from the index returned by the first call.
                applyLinkSpan(ss, content, start, percent, new PrivacyClickSpan(context, null));
                spanBuild.append(ss);
                votesText.setText(spanBuild);
                votesText.setMovementMethod(new SafeLinkMovementMethod());// 如果想让链接可以点击必须设置这个
                votesText.setHighlightColor(context.getResources().getColor(R.color.transparent));// 去掉点击后文本块的白色背景，不去掉点击阅读文字的时候背景是白色
            } catch (IndexOutOfBoundsException e) {
            }
        }

        /**
         * Wraps ViewTextUtils.setSpanAfterIndex. A result of zero or less keeps the old start, so
         * a key that isn't found doesn't move the search position.
         */
        public final int applyLinkSpan(SpannableString ss, String content, int start, String key, Object obj) {
            int index = ViewTextUtils.setSpanAfterIndex(ss, content, start, key, obj);

            return index > 0 ? index : start;
        }

        /**
         * Redraws one option from pollItem and poll. It does nothing for a cached holder whose
         * item has been cleared.
         */
        public void refresh() {
            if (pollItem == null) {
                return;
            }
            titleText.setText(pollItem.getPolloption());//设置标题
            bindPercentText(HwFansApplication.getInstance());
            // When visiblepoll is 1, the percentage is made INVISIBLE rather than GONE, so the row
            // keeps its height.
            if (poll.getVisiblepoll() == 1) {//未参与不可视
                votesText.setVisibility(View.INVISIBLE);
            } else {
                votesText.setVisibility(View.VISIBLE);
            }

            // The option container is shown only while the poll's status is 1, and removed from
            // the layout for every other status.
            if (poll.getPollstatus() == 1) {//参与可视
                optionContainer.setVisibility(View.VISIBLE);
            } else {
                optionContainer.setVisibility(View.GONE);
            }
            // The root's checked state mirrors the item's selection flag. This is how a refresh
            // after a click shows the new selection.
            rootLayout.setChecked(pollItem.isSd_selected());//修改视图
        }
    }
}
