/*
 * Base list-row holder for blog posts: bindItem stores the row's positions and size helper, turns
 * the generic model into a BlogItemInfo through setModel, and hands both to the subclass's
 * bindContent. User actions on the row are forwarded to an optional PostCallback, and every
 * forwarding method does nothing while no listener is set. Shared helpers build the accessibility
 * text, the group-name prefix and the title with its state icon, and followUser sends a follow
 * request and, on success, updates follow flags and the follow control's visibility.
 */
package com.dorbebex.club.holder.blogListItems;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.BaseStateInfo;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;

import unnamed.BlogModel;
import unnamed.ActivityStateUtils;
import unnamed.ErrorHandler;
import unnamed.GetRequestBuilder;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.LoginNavigator;
import unnamed.NetUtil;
import unnamed.PostCallback;
import unnamed.RequestFactory;
import unnamed.ItemSizeHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ResourceUtils;
import unnamed.ViewTextUtils;

/**
 * 用于长列表或 RecyclerView 显示 BlogItem 的 ViewHolder
 * 父类处理{@link BlogItemInfo}对象的交互，并委托给外部 listener
 * 子类实现以{@link BlogItemInfo}为参数的 UI 填充
 */

public abstract class BaseBlogItemInListHolder<D extends BlogModel>
        extends AbstractBaseViewHolder {

    /**
     * model and blogInfo are only kept as a pair when written through setModel; both fields are
     * public, so direct writes can leave them out of step.
     */
    public D model; // 数据模型
    public BlogItemInfo blogInfo; // item 对应的 bean
    public PostCallback<D> listener; // 外部回调
    /**
     * position and subPosition are whatever the caller passed to the last bindItem; nothing here
     * checks their range.
     */
    public int position;
    public int subPosition;

    /**
     * 子类用 item 数据填充 UI
     */
    public abstract void bindContent(BlogItemInfo basicData, D model);

    /**
     * 构造方法
     * @param parent 父容器
     * @param layoutId item 布局文件
     */
    public BaseBlogItemInListHolder(@NonNull ViewGroup parent,
                                    int layoutId) {
        super(parent, layoutId);
    }

    /**
     * 保存位置和数据，然后填充内容
     */
    public void bindItem(D item, int position, int subPosition,
                         ItemSizeHelper sizeHelper) {
        // Positions and the size helper are stored before the model so they are in place even when
        // the method returns early below.
        setItemPosition(position);
        setSubPosition(subPosition);
        setSizeCallback(sizeHelper);
        setModel(item);
        BlogItemInfo basicData = getBlogInfo();
        // A null item, or one whose translate returns null, stops here: the fields are updated but
        // bindContent is skipped, so the row's views keep what the previous binding put there.
        if (basicData == null) {
            return;
        }
        bindContent(basicData, item);
    }

    /**
     * 保存数据模型及其转换出的 BlogItemInfo
     */
    public final void setModel(D item) {
        // translate runs on every bind and blogInfo is assigned before model; a null item clears
        // both.
        this.blogInfo = item != null ? item.translate() : null;
        this.model = item;
    }

    /**
     * 委托给外部的 listener
     */
    public void onItemClicked(BlogItemInfo model) {
        // As in each forwarding method below, a missing listener turns the call into a silent
        // no-op.
        if (listener == null) {
            return;
        }
        listener.onBlogClick(model);
    }

    /**
     * 委托给外部的 listener
     * @param model item 的数据对象
     */
    public void onItemMenuClick(BlogItemInfo model) {
        if (listener == null) {
            return;
        }
        // The menu action reaches the listener as onItemLongTap.
        listener.onItemLongTap(model);
    }

    /**
     * 委托给外部的 listener
     */
    public void notifyItemAction(BlogItemInfo basicData,
                                 D model, int pos, int tid) {
        if (listener == null) {
            return;
        }
        listener.onItemAction(basicData, model, pos, tid);
    }

    /**
     * 委托给外部的 listener
     */
    public void onItemAction(BlogItemInfo model) {
        if (listener == null) {
            return;
        }
        // Forwards to the listener's onPlateClick.
        listener.onPlateClick(model);
    }

    /**
     * 委托给外部的 listener
     */
    public void onItemShare(BlogItemInfo model) {
        if (listener == null) {
            return;
        }
        listener.onShareClick(model);
    }

    /**
     * 委托给外部的 listener
     */
    public void onItemReport(BlogItemInfo model) {
        if (listener == null) {
            return;
        }
        // Forwards to the listener's onTopicClick.
        listener.onTopicClick(model);
    }

    /**
     * 委托给外部的 listener
     */
    public void onItemRefresh() {
        if (listener == null) {
            return;
        }
        listener.onRefreshItem();
    }

    /**
     * 设置外部接口
     */
    public void setListener(PostCallback<D> listener) {
        this.listener = listener;
    }

    /**
     * 没有 listener 时返回 false
     */
    public boolean isListenerReady() {
        if (listener == null) {
            return false;
        }
        // The result is the listener's canLoadMore answer, so false covers both a missing listener
        // and one that declines.
        return listener.canLoadMore();
    }

    /**
     * 没有 listener 时返回 false
     */
    public boolean isListenerVisible() {
        if (listener == null) {
            return false;
        }
        // The result is the listener's isActive answer.
        return listener.isActive();
    }

    /**
     * 用当前 item 数据更新数据模型
     */
    public final void notifyModelUpdated() {
        if (model == null) {
            return;
        }
        // Pushes the current blogInfo back into the model through updateByItemAction, so edits
        // made to blogInfo after binding, such as a changed follow flag, are carried into the
        // model; a null blogInfo is passed on as is.
        model.updateByItemAction(blogInfo);
    }

    /**
     * 外部 listener 设置当前 item 选中状态
     */
    public void setListenerSelected(boolean selected) {
        if (listener == null) {
            return;
        }
        listener.onListenerSelected(selected);
    }

    /**
     * 设置特定 view 是否可见
     */
    public void setGroupVisible(final ViewGroup group, boolean visible) {
        if (group == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden group also gives up its layout space.
        group.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 按帖子类型设置 content description
     */
    public final void setDescription(final View contentView) {
        // blogInfo is read without a check and must be non-null; an isheyshow of 1 overrides the
        // view type with case 5.
        int type = blogInfo.getItemViewType();
        if (blogInfo.getIsheyshow() == 1) {
            type = 5;
        }

        // Example: author "A", subject "S", 10 views, 2 replies and type 0 give the description
        // "AS;阅读数：10;评论数：2普通帖".
        String itemDescription = ";" +
                "阅读数：" + blogInfo.getViews() +
                ";" +
                "评论数：" + blogInfo.getReplies();

        // Types outside 0 to 5 match no case, so the view's previous content description stays.
        switch (type) {
            case 0:
                contentView.setContentDescription(
                        blogInfo.getAuthor() +
                                blogInfo.getSubject() +
                                itemDescription +
                                "普通帖"
                );
                break;

            case 1:
                contentView.setContentDescription(
                        blogInfo.getAuthor() +
                                blogInfo.getSubject() +
                                itemDescription +
                                "随手拍帖"
                );
                break;

            case 2:
                contentView.setContentDescription(
                        blogInfo.getAuthor() +
                                blogInfo.getSubject() +
                                itemDescription +
                                "问题反馈帖"
                );
                break;

            case 3:
                contentView.setContentDescription(
                        blogInfo.getAuthor() +
                                blogInfo.getSubject() +
                                itemDescription +
                                "视频帖"
                );
                break;

            case 4:
                contentView.setContentDescription(
                        blogInfo.getAuthor() +
                                blogInfo.getSubject() +
                                itemDescription +
                                "PK帖"
                );
                break;

            case 5:
                contentView.setContentDescription(
                        blogInfo.getAuthor() +
                                blogInfo.getSubject() +
                                itemDescription +
                                "嘿哈秀"
                );
                break;
        }
    }

    // Utils method

    /**
     * 圈子名前缀，超过 12 个字符时截断
     */
    public final String buildGroupPrefix(BlogItemInfo blogInfo) {
        StringBuilder builder = new StringBuilder();
        String groupName = blogInfo.getGroupname();
        String plateName = blogInfo.getMytype();

        if (!TextUtils.isEmpty(groupName)) {
            // Names longer than 12 characters keep their first 11 and gain "...": a 15-character
            // name becomes 14 characters, while one of exactly 12 is kept whole. A non-empty
            // result ends with two spaces; a null or empty name gives an empty string.
            if (groupName.length() > 12) {
                groupName = groupName.substring(0, 11) + "...";
            }
            builder.append(groupName);
            builder.append("  ");
        }

        return builder.toString();
    }

    /**
     * 设置管理 title icon
     */
    public final void bindTitleIcon(
            BlogItemInfo blogInfo, TextView titleView) {
        ViewTextUtils.setBoldOutline(titleView);

        // Display orders -4 to -1 show the subject with a fixed state icon; any other value shows
        // the subject, passed together with iconurl to setTextWithSmiley when iconurl is set.
        switch (blogInfo.getDisplayorder()) {
            case -4:
                bindStateIcon(blogInfo, titleView, R.drawable.list_ic_draft);
                titleView.setContentDescription(blogInfo.getSubject());
                break;

            case -3:
                bindStateIcon(blogInfo, titleView, R.drawable.list_ic_noraml);
                titleView.setContentDescription(blogInfo.getSubject());
                break;

            case -2:
                bindStateIcon(blogInfo, titleView, R.drawable.list_ic_checking);
                titleView.setContentDescription(blogInfo.getSubject());
                break;

            case -1:
                bindStateIcon(blogInfo, titleView, R.drawable.list_ic_delete);
                titleView.setContentDescription(blogInfo.getSubject());
                break;

            default:
                if (StringUtils.isEmpty(blogInfo.getIconurl())) {
                    titleView.setText(blogInfo.getSubject());
                    titleView.setContentDescription(blogInfo.getSubject());
                } else {
                    // This branch sets no content description itself, unlike the others.
                    ViewTextUtils.setTextWithSmiley(blogInfo.getIconurl(), blogInfo.getSubject(), titleView);
                }
                break;
        }
    }

    public final void bindStateIcon(BlogItemInfo data, TextView titleView, int res) {
        // The drawable is looked up by resource id and drawn with the subject using the
        // application context, not the holder's view context.
        ViewTextUtils.setTextWithDefaultIcon(HwFansApplication.getInstance(), titleView, data.getSubject(), ResourceUtils.getDrawable(res));
    }

    /**
     * 关注作者
     */
    public final void followUser(Context context,
                                 BlogItemInfo data,
                                 FocusBean.RecommendedThreadsBean model,
                                 ViewGroup groupWrapper, boolean send) {
        // The checks run in order: a logged-out user is sent to login, a missing network shows a
        // toast, and a finishing screen drops the request silently; only after all three pass is
        // the request sent.
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
            return;
        }

        if (!NetUtil.isNetworkAvailable(context)) {
            ToastUtils.showToast(R.string.networking_tips);
            return;
        }

        if (ActivityStateUtils.isFinishing(getUIContextTag())) {
            return;
        }

        // data is read here to build the URL, so it must be non-null even though the callback
        // checks it again.
        GetRequestBuilder req = RequestFactory.get(
                ServerUrls.buildDefaultInterfaceUrl("addfollow") +
                "&uid=" + data.getAuthorid()
        );
        req.tag(context)
                .execute(new JsonCallback<BaseStateInfo>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseStateInfo> result) {
                        BaseStateInfo stateInfo = result.body();
                        int resultCode = stateInfo.getResult();

                        // 请求成功处理
                        if (resultCode == 0) {
                            // send chooses what a successful request does: true marks both beans
                            // as followed, hides groupWrapper and shows a toast; false only shows
                            // groupWrapper.
                            if (send) {
                                if (data != null)
                                    data.setIsfollow(true);
                                if (model != null)
                                    model.setIsfollow(true);

                                setGroupVisible(groupWrapper, false);
                                ToastUtils.showText(context.getResources().getString(
                                        R.string.msg_follow_add_success));
                            } else {
                                setGroupVisible(groupWrapper, true);
                            }
                            // Any non-zero result skips the flag updates and goes to ErrorHandler
                            // with the server message.
                            return;
                        }

                        // 错误处理
                        ErrorHandler.checkError(resultCode, stateInfo.getResultmsg());
                    }
                });
    }

    /**
     * get & set methods
     */
    public D getModel() {
        return model;
    }

    public int getSubPosition() {
        return subPosition;
    }

    /**
     * Holds the last translation set by setModel, and is null after a null item.
     */
    public BlogItemInfo getBlogInfo() {
        return blogInfo;
    }

    /**
     * Returns the position stored by the last bindItem.
     */
    public int getItemPosition() {
        return position;
    }

    public PostCallback<D> getListener() {
        return listener;
    }

    public void setSubPosition(int subPosition) {
        this.subPosition = subPosition;
    }

    public void setItemPosition(int position) {
        this.position = position;
    }
}
