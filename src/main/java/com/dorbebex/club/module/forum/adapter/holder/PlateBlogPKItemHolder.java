/*
 * Fills one list row for a forum post that carries a PK debate, and wires its clicks and votes.
 * bind copies a BlogItemInfo into the title, author, group name, counts, medal, avatar and the
 * two-sided vote widget, and stores the item and PostCallback that later clicks use. Choosing a
 * side posts the post id and a stand to the adddebate interface, but only for a logged-in user. A
 * reply with result 0 writes the new join state and vote totals back into the bound debate and
 * redraws the widget. The like area toggles through LikeRequest and moves the stored recommend
 * count up or down by one.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.AttachImg;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.mine.widget.PkPostView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.ClickUtils;
import unnamed.InputFilterUtils;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.JsonUtils;
import unnamed.LikeCallback;
import unnamed.LikeRequest;
import unnamed.LoginNavigator;
import unnamed.Logger2;
import unnamed.NetworkUtils;
import unnamed.Nullable;
import unnamed.OnPkClickListener;
import unnamed.PostCallback;
import unnamed.PostRequest;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

/**
 * One holder is reused across rows, so every view state that bind can change is set on both
 * branches.
 */
public class PlateBlogPKItemHolder extends AbstractBaseViewHolder {
    public final Context context;
    public final View rootView;
    public final ImageView medalIcon; //勋章
    public final View divider; //分隔
    public final TextView title; //标题
    public final TextView topicName; //话题名称
    public final TextView nickName; //昵称
    public final TextView subjectTime; //发帖时间
    public final TextView viewName; //已阅
    public final TextView repliesNum; //回复数量
    public final TextView zanNum; //点赞数量
    public final TextView shareNum; //转发数量
    public final ImageView avatar; //头像
    public final ImageView isVip; // 是否是认证
    public final LinearLayout shareLayout; //分享
    public final ImageView zanIcon; //点赞图
    public final ImageView praiseIcon; //内部点赞图
    public final LinearLayout zanLayout; //点赞点击区域
    public final ImageView readingNumberImage; //帖子阅读数
    public final TextView readingNumberText; //帖子阅读数
    public final PkPostView pkPostView; //pk帖子view
    /**
     * The item from the latest bind call; click handlers and the image-load check read it.
     */
    public BlogItemInfo blogItemInfo;
    /**
     * Receives the avatar, row, share and topic clicks routed through clickListener.
     */
    public PostCallback presenter;
    public ArrayList<String> imageUrls;
    /**
     * A subList view over imageUrls holding at most MAX_IMAGE_COUNT entries, rebuilt on each bind.
     */
    public List<String> displayImages;
    /**
     * Caps the attachment count in getImageUrls and again for displayImages, so 5 attachments give
     * 3 URLs.
     */
    public static final int MAX_IMAGE_COUNT = 3; //话题图片最大限制

    /**
     * Looks up each child view once; only the topic name gets its click listener here, and the
     * others get theirs in bind.
     */
    public PlateBlogPKItemHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.item_blog_list_pk_container);
        context = viewGroup.getContext();
        rootView = itemView;
        medalIcon = rootView.findViewById(R.id.medal_icon_img);
        divider = rootView.findViewById(R.id.divider);
        title = rootView.findViewById(R.id.title);
        topicName = rootView.findViewById(R.id.topic_name);
        ViewTextUtils.setBoldOutline(topicName);
        InputFilterUtils.setFilters(title, InputFilterUtils.createFilter(false));
        nickName = rootView.findViewById(R.id.nick_name);
        subjectTime = rootView.findViewById(R.id.subject_time);
        viewName = rootView.findViewById(R.id.view_name);
        repliesNum = rootView.findViewById(R.id.replies_num);
        zanNum = rootView.findViewById(R.id.zan_num);
        shareNum = rootView.findViewById(R.id.share_num);
        avatar = rootView.findViewById(R.id.avatar);
        pkPostView = rootView.findViewById(R.id.pkpost);
        // The margin value is applied once, when the holder is created, not per bind.
        pkPostView.setMagin(56);
        isVip = rootView.findViewById(R.id.is_vip);
        shareLayout = rootView.findViewById(R.id.share_linearlayout);
        zanIcon = rootView.findViewById(R.id.zan_icon);
        praiseIcon = rootView.findViewById(R.id.picture_praise2);
        zanLayout = rootView.findViewById(R.id.zan_layout);
        readingNumberImage = rootView.findViewById(R.id.reading_number_image);
        readingNumberText = rootView.findViewById(R.id.reading_number_textview);
        topicName.setOnClickListener(clickListener);
    }

    /**
     * Tells views apart by identity against the held fields, and ignores any other view. It relies
     * on the presenter and item stored by the latest bind.
     */
    public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view == avatar) { //博主头像
                presenter.onAuthorClick(blogItemInfo);
            }  else if (view == rootView) { //整体区域
                presenter.onBlogClick(blogItemInfo);
            } else if (view == shareLayout) { //转发
                presenter.onShareClick(blogItemInfo);
            } else if (view == topicName) { //话题名称
                presenter.onTopicClick(blogItemInfo);
            }
        }
    };

    /**
     * 话题列表数据适配
     */
    public void bind(final BlogItemInfo blogItemInfo, PostCallback presenter) {
        // Both fields are stored before the null check, so a null item replaces the old reference
        // but leaves the views showing the previous content.
        this.blogItemInfo = blogItemInfo;
        this.presenter = presenter;
        if (blogItemInfo == null) {
            return;
        }

        imageUrls = getImageUrls(blogItemInfo);

        ViewTextUtils.isNoPictureMode();

        bindTitle(blogItemInfo);

        //昵称
        nickName.setText(blogItemInfo.getAuthor());
        ViewTextUtils.setOutlineStroke(nickName, 5);

        if (StringUtils.isEmpty(blogItemInfo.getTopicname())) {
            topicName.setVisibility(View.GONE);
        } else {
            topicName.setVisibility(View.VISIBLE);
            topicName.setText(blogItemInfo.getTopicname());
        }

        //pk话题样式
        pkPostView.setVisibility(View.VISIBLE);
        // The debate object is read without a null check; its two vote counts feed both the number
        // labels and the blue/red proportion.
        pkPostView.setBlueContent(blogItemInfo.getDebate().getAffirmpoint());
        pkPostView.setRedContent(blogItemInfo.getDebate().getNegapoint());
        pkPostView.setRedVote(String.valueOf(blogItemInfo.getDebate().getNegavotes()));
        pkPostView.setBlueVote(String.valueOf(blogItemInfo.getDebate().getAffirmvotes()));
        pkPostView.setProportion(blogItemInfo.getDebate().getAffirmvotes(), blogItemInfo.getDebate().getNegavotes());
        // An isend of 1 shows the final result; any other value resets it, so a recycled row does
        // not keep an earlier result.
        if (blogItemInfo.getDebate().getIsend() == 1) {
            pkPostView.showResult(blogItemInfo.getDebate().getAffirmvotes(), blogItemInfo.getDebate().getNegavotes());
        } else {
            pkPostView.resetResult();
        }
        // The join value from the server marks which side the user already picked.
        pkPostView.setIsPkType(blogItemInfo.getDebate().getJoin()); // 设置初始化的择边

        if (blogItemInfo.getWearmedal() != null) {
            ImageLoadUtils.loadAdaptive(getUIContextTag(), blogItemInfo.getWearmedal(), medalIcon);
            medalIcon.setVisibility(View.VISIBLE);
        } else {
            medalIcon.setVisibility(View.GONE);
        }

        // The left side sends stand 1 and the right sends stand 2; both capture this bind's item,
        // so the vote targets the post shown when the listener was set.
        pkPostView.setLeftClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View view) {
                requestVote(getVoteUrl(), buildVoteParams(blogItemInfo.getTid(), 1), pkPostView, blogItemInfo);
            }
        });

        pkPostView.setRightClickListener(new OnPkClickListener() {
            @Override
            public void onClick(View view) {
                requestVote(getVoteUrl(), buildVoteParams(blogItemInfo.getTid(), 2), pkPostView, blogItemInfo);
            }
        });

        //版块名称
        subjectTime.setText(buildGroupName(blogItemInfo));

        //已阅
        if (blogItemInfo.getViews() >= 5000) {
            viewName.setVisibility(View.VISIBLE);
            viewName.setText(UserSession.formatCount(blogItemInfo.getViews()) + "阅读");
        } else {
            viewName.setVisibility(View.GONE);
        }

        //帖子浏览数量
        readingNumberText.setText(UserSession.formatCount(blogItemInfo.getViews(), "阅读"));

        //回复
        repliesNum.setText(UserSession.formatCountString(blogItemInfo.getReplies(), "评论"));
        //点赞
        zanNum.setText(UserSession.formatCountString(blogItemInfo.getRecommendnums(), "赞"));
        zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current liked flag so the request knows which way to toggle. On a
                // result it recolors the count, parses the stored count and moves it by one (for
                // example "7" becomes "8" on like), then saves the new flag.
                LikeRequest.requestLike(String.valueOf(blogItemInfo.getTid()), zanIcon, praiseIcon, new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean isLiked) {
                        zanNum.setTextColor(ResourceUtils.getColor(isLiked ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        //更新点赞数量
                        blogItemInfo.setRecommendnums(String.valueOf(isLiked ? NetworkUtils.parseCount(blogItemInfo.getRecommendnums()) + 1 : NetworkUtils.parseCount(blogItemInfo.getRecommendnums()) - 1));
                        zanNum.setText(UserSession.formatCountString(blogItemInfo.getRecommendnums(), "赞"));
                        blogItemInfo.setIsprise(isLiked);
                    }
                    @Override
                    public void onLikeFailed() {
                    }
                }, blogItemInfo.isIsprise());
            }
        });

        //如果有点赞过，则状态为highlight
        if(blogItemInfo.isIsprise()) {
            zanIcon.setImageResource(R.mipmap.ic_like_hl);
            zanNum.setTextColor(context.getResources().getColor(R.color.tab_select_text_color));
        } else{
            zanIcon.setImageResource(R.mipmap.ic_like);
            zanNum.setTextColor(context.getResources().getColor(R.color.list_item_bottom_text_color));
            praiseIcon.setVisibility(View.GONE);
        }

        //转发
        shareNum.setText(UserSession.formatCountString(blogItemInfo.getSharetimes(), "分享"));
        shareLayout.setOnClickListener(clickListener);

        // The default image is set first so a recycled row does not show the previous author's
        // avatar while the new one loads.
        avatar.setImageResource(R.mipmap.icon_avatar_default);

        isVip.setVisibility(ViewTextUtils.isNonZero(blogItemInfo.getIsVGroup()) ? View.VISIBLE : View.GONE);

        ImageLoadUtils.loadAvatar(getUIContextTag(), blogItemInfo.getAvatar(), avatar, true);
        avatar.setOnClickListener(clickListener);

        //从列表中获取话题图片
        displayImages = imageUrls != null ?
                imageUrls.subList(0, Math.min(imageUrls.size(), MAX_IMAGE_COUNT)) : null;

        rootView.setOnClickListener(clickListener);

    }


    public final ArrayList<String> getImageUrls(BlogItemInfo postInfo) {
        // A null attachment list yields an empty list, and only the first MAX_IMAGE_COUNT
        // attachments are read.
        ArrayList<String> results = new ArrayList<>();
        List<AttachImg> list = postInfo.getAttachimg();
        int size = list != null ? Math.min(list.size(), MAX_IMAGE_COUNT) : 0;
        for (int i = 0; i < size; i++) {
            results.add(list.get(i).getAttachment());
        }
        return results;
    }
    /**
     * 话题分组名称
     *
     * @return 分组名称
     */
    public final String buildGroupName(BlogItemInfo topicInfo) {
        // A missing or empty group name gives "". A name over 12 characters keeps its first 11 and
        // gains "...", so a 15-character name becomes 14 characters; two spaces then follow.
        StringBuilder sb = new StringBuilder();
        String groupName = topicInfo.getGroupname();
        boolean hasGroup = !TextUtils.isEmpty(groupName);
        topicInfo.getMytype();
        if (hasGroup) {
            // 版块名称
            sb.append(groupName.length() > 12 ? groupName.substring(0, 11) + "..." : groupName);
            sb.append("  ");
        }
        return sb.toString();
    }

    /**
     * 获取PK按钮的键值对
     */
    public final Map<String,Object> buildVoteParams(long tid, int stand) {
        // The keys tid and stand become the JSON body of the vote request.
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("stand", stand);
        return map;
    }

    /**
     * 请求投票接口
     */
    public void requestVote(String url, final Map<String, Object> map, final PkPostView pkPostView, final BlogItemInfo blogItemInfo) {
        // A guest is sent to login and no request is made.
        if (!UserSession.isLoggedIn()) {
            LoginNavigator.navigateToLogin();
            return;
        }

        // Skips the request when the hosting screen is already destroyed, so the callback cannot
        // touch a dead UI.
        if (ActivityStateUtils.isActivityDestroyed(getUIContextTag())) {
            return;
        }

        ((PostRequest) RequestFactory.create(url).tag(this))
                .setBody(JsonUtils.toJson(map)).execute(new JsonCallback<String>() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                Logger2.debug("pkvote", "adddebatejson   " + response.body());
                try {
                    // A missing result defaults to -1 and counts as failure, while a missing join
                    // defaults to 0 and passes the join check. For example, result 0, join 1,
                    // affirmvotes 10, negavotes 4 animates to side 1 and stores and draws a 10:4
                    // split.
                    JSONObject jsonObject = new JSONObject(response.body());
                    int result = jsonObject.optInt("result", -1);
                    int join = jsonObject.optInt("join");
                    int affirmVotes = jsonObject.optInt("affirmvotes");
                    int negaVotes = jsonObject.optInt("negavotes");
                    // Any other reply shows the server's resultmsg as a toast; a body that is not
                    // JSON is dropped silently.
                    if (result == 0 && join >= 0) {
                        //参与投票
                        pkPostView.setIsPkTypeAnim(join);
                        blogItemInfo.getDebate().setJoin(join);
                        //设置红蓝比例和pk
                        blogItemInfo.getDebate().setAffirmvotes(affirmVotes);
                        blogItemInfo.getDebate().setNegavotes(negaVotes);
                        pkPostView.updateLineProportion(affirmVotes, negaVotes);
                        pkPostView.setRedVote(String.valueOf(negaVotes));
                        pkPostView.setBlueVote(String.valueOf(affirmVotes));
                    } else {
                        ToastUtils.show(parseResultMsg(response.body()));
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
            }
        });
    }

    public final String getVoteUrl() {
        return ServerUrls.buildDefaultInterfaceUrl("adddebate");
    }

    /**
     * Returns resultmsg, or "" when the key is missing or the text is not valid JSON.
     */
    public static String parseResultMsg(String json) {
        try {
            return new JSONObject(json).optString("resultmsg");
        } catch (JSONException ignored) {
        }
        return "";
    }

    /**
     * With an icon URL the subject is drawn through the smiley helper; otherwise it is plain text
     * that is also used as the content description.
     */
    public final void bindTitle(BlogItemInfo topicInfo) {
        String subject = topicInfo.getSubject();
        ViewTextUtils.setOutlineStroke(title, 5);
        if (!StringUtils.isEmpty(topicInfo.getIconurl())) {
            ViewTextUtils.setTextWithSmiley(topicInfo.getIconurl(), subject, title);
        } else {
            title.setText(subject);
            title.setContentDescription(subject);
        }
    }

    /**
     * On a first failure it posts one retry to the title's message queue with isRetry true; a
     * second failure stops there. Returning true from both callbacks tells Glide the listener
     * handled the result, so the target is not updated.
     */
    public final void loadTopicImage(final BlogItemInfo blogItemInfo, final String subject, final boolean isRetry) {
        ImageLoadUtils.loadPlainTarget(getUIContextTag(), blogItemInfo.getIconurl(), new GlideRequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // 首次加载失败时重试一次
                if (!isRetry) {
                    title.post(new Runnable() {
                        @Override
                        public void run() {
                            loadTopicImage(blogItemInfo, subject, true);
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Applies the icon only if the holder still shows the same item, so a late load
                // does not draw onto a row recycled for another post.
                if (blogItemInfo == PlateBlogPKItemHolder.this.blogItemInfo) {
                    ViewTextUtils.setTextWithDefaultIcon(PlateBlogPKItemHolder.this.getContext(), title, subject, resource);
                }
                return true;
            }
        });
    }

}
