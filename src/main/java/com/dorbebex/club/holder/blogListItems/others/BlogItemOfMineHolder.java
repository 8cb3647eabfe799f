/*
 * Binds one row in a list of the user's own posts: avatar, VIP badge, group name, a
 * status-labelled title, view count and relative time. bind stores position, size callback and
 * model, then hands the blog info to bindContent. setSubjectWithStatus picks one title decoration
 * in fixed priority, and for an icon URL it may load the icon asynchronously through Glide. The
 * load listener applies the icon only if the holder still shows the same item, and posts that
 * update to the title view.
 */
package com.dorbebex.club.holder.blogListItems.others;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.holder.blogListItems.BaseBlogItemInListHolder;

import unnamed.ClickUtils;
import unnamed.DateUtil;
import unnamed.GlideRequestListener;
import unnamed.ImageLoadUtils;
import unnamed.BlogItemData;
import unnamed.ItemSizeHelper;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.StringUtils;
import unnamed.ViewTextUtils;

public class BlogItemOfMineHolder<D extends BlogItemData> extends BaseBlogItemInListHolder<D> {

    //点击事件
    public View.OnClickListener clickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Only the body layout has this listener, so other taps on the row do nothing here.
            if (v == subjectItemLayout) {
                notifyItemAction(getBlogInfo(), getModel(), getItemPosition(), getSubPosition());
            }
        }
    });

    public final ImageView faceImage;
    public final ImageView vipIcon;
    public final TextView userNameView;
    public final LinearLayout subjectItemLayout;
    public final TextView titleView;
    public final TextView timeView;
    public final TextView viewsView;

    /**
     * Looks up all child views once and bolds the title and user name.
     */
    public BlogItemOfMineHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_view_blog_of_mine);
        faceImage = (ImageView) $(R.id.face_img);
        vipIcon = (ImageView) $(R.id.is_vip);
        userNameView = (TextView) $(R.id.user_name);
        subjectItemLayout = (LinearLayout) $(R.id.subjec_item);
        titleView = (TextView) $(R.id.title);
        timeView = (TextView) $(R.id.time);
        viewsView = (TextView) $(R.id.views);

        ViewTextUtils.setBoldOutline(titleView);
        ViewTextUtils.setBoldOutline(userNameView);

        //添加点击事件
        subjectItemLayout.setOnClickListener(clickListener);
    }

    /**
     * 绑定Item Model，每次调用时更新自己的参数
     *
     * @param model 这一项对应的模型
     * @param pos   这一项显示的位置
     */
    public void bind(D model, int pos, ItemSizeHelper sizeCallback) {
        // Position, size callback and model are stored even when there is no blog info; in that
        // case only bindContent is skipped.
        setItemPosition(pos);
        setSizeCallback(sizeCallback);
        setModel(model);
        final BlogItemInfo b = getBlogInfo();
        if (b == null) {
            return;
        }
        bindContent(b, model);
    }


    /**
     * 设置标题与帖子状态
     * 比如审核忽略、审核中、置顶
     * 有iconUrl时异步加载图标
     *
     * @param b 帖子信息
     */
    public final void setSubjectWithStatus(final BlogItemInfo b, TextView titleView) {
        // Only the first matching decoration is applied. For example, displayorder −2 on a private
        // post shows the reviewing label, not the privacy label.
        String subject = b.getSubject();
        int displayorder = b.getDisplayorder();

        // Only the four listed displayorder values have labels. Any other value falls through to
        // the privacy, sticky and icon checks.
        switch (displayorder) {
            case -3:
                ViewTextUtils.setTextWithIcon(
                        HwFansApplication.getInstance(),
                        titleView,
                        subject,
                        "审核忽略;",
                        HwFansApplication.getInstance().getDrawable(R.drawable.list_ic_noraml)
                );
                return;
            case -4:
                ViewTextUtils.setTextWithIcon(
                        HwFansApplication.getInstance(),
                        titleView,
                        subject,
                        "草稿;",
                        HwFansApplication.getInstance().getDrawable(R.drawable.list_ic_draft)
                );
                return;
            case -2:
                ViewTextUtils.setTextWithIcon(
                        HwFansApplication.getInstance(),
                        titleView,
                        subject,
                        "审核中;",
                        HwFansApplication.getInstance().getDrawable(R.drawable.list_ic_checking)
                );
                return;
            case -1:
                ViewTextUtils.setTextWithIcon(
                        HwFansApplication.getInstance(),
                        titleView,
                        subject,
                        "已删除;",
                        HwFansApplication.getInstance().getDrawable(R.drawable.list_ic_delete)
                );
                return;
        }

        // Privacy is checked only when displayorder matched none of the cases, and it outranks the
        // sticky flag.
        if (b.getIsprivacy() == 1) {
            ViewTextUtils.setTextWithIcon(
                    HwFansApplication.getInstance(),
                    titleView,
                    subject,
                    "私密;",
                    HwFansApplication.getInstance().getDrawable(R.drawable.list_ic_privacy)
            );
            return;
        }

        if (b.isIsstick()) {
            ViewTextUtils.setTextWithIcon(
                    HwFansApplication.getInstance(),
                    titleView,
                    subject,
                    "置顶;",
                    HwFansApplication.getInstance().getDrawable(R.drawable.icon_post_top)
            );
            return;
        }

        // A null icon URL means plain text, with the subject also used as the accessibility
        // description.
        final String iconUrl = b.getIconurl();
        if (iconUrl == null) {
            titleView.setText(subject);
            titleView.setContentDescription(subject);
            return;
        }

        // When setTextWithSmiley returns false, the icon is fetched asynchronously.
        if (!ViewTextUtils.setTextWithSmiley(iconUrl, subject, titleView)) {
            loadStatusIcon(titleView, b, subject);
        }

    }


    /**
     * 设置头像、大V、用户名、所在群组
     *
     * @param b 帖子信息
     */
    public void bindUserInfo(BlogItemInfo b) {
        // The avatar URL is replaced by an empty string when null before it is passed to the
        // loader.
        if (b == null) {
            return;
        }
        ImageLoadUtils.loadAvatarImage(getUIContextTag(), StringUtils.emptyIfNull(b.getHeadimg()), faceImage);
        vipIcon.setVisibility(b.isIsvip() ? View.VISIBLE : View.GONE);

        userNameView.setText(buildGroupPrefix(b));
        userNameView.setContentDescription("用户组：" + b.getGroupname());
    }


    @Override
    public void bindContent(BlogItemInfo blogInfo, D item) {
        // Skips binding when there is no blog info.
        if (blogInfo == null) {
            return;
        }
        setDescription(subjectItemLayout);
        bindUserInfo(blogInfo);
        setSubjectWithStatus(blogInfo, titleView);
        viewsView.setText(blogInfo.getViews() + " 阅读");
        viewsView.setContentDescription("阅读数：" + blogInfo.getViews());
        // The dateline is shown as a relative time through DateUtil.
        timeView.setText(DateUtil.formatRelativeDateTime(blogInfo.getDateline()));
    }


    /**
     * The listener keeps the item and subject of this call, so a later result can be checked
     * against the row's current item.
     */
    public final void loadStatusIcon(TextView titleView, BlogItemInfo item, String subject) {
        ImageLoadUtils.loadPlainTarget(getUIContextTag(), item.getIconurl(), new IconLoadListener(this, item, titleView, subject));
    }

    /**
     * 加载状态图标
     */
    private class IconLoadListener extends GlideRequestListener<Drawable> {

        /**
         * The holder is kept so the listener can compare items and get a context when the load
         * ends.
         */
        private final BlogItemOfMineHolder holder;
        private final BlogItemInfo item;
        private final TextView view;
        private final String subject;

        IconLoadListener(BlogItemOfMineHolder holder, BlogItemInfo item, TextView view, String subject) {
            this.holder = holder;
            this.item = item;
            this.view = view;
            this.subject = subject;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning true tells Glide the failure is handled, so the title keeps its text
            // without an icon.
            return true;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // Comparing by reference drops results for a row that has since been rebound to
            // another item.
            if (item == holder.getBlogInfo()) {
                view.post(new ShowIconRunnable(this, resource));
            }
            // Returning true stops Glide from giving the drawable to the target, so the title is
            // only updated through the posted runnable.
            return true;
        }

        private class ShowIconRunnable implements Runnable {
            private final Drawable drawable;
            private final IconLoadListener listener;

            ShowIconRunnable(IconLoadListener listener, Drawable drawable) {
                this.listener = listener;
                this.drawable = drawable;
            }

            @Override
            public void run() {
                // The label argument is null here, so the loaded drawable is shown next to the
                // subject.
                ViewTextUtils.setTextWithIcon(listener.holder.getContext(), listener.view, listener.subject, null, drawable);
            }
        }

    }

}
