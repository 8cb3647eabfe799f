/*
 * Shows a share sheet dialog of channel icons laid out as pages of a grid, and shares a post's
 * title, link, summary and content through whichever channel is tapped. A factory method stores a
 * ShareContent on the dialog and seeds its text fields. refreshPager then builds the ShareTarget
 * list, splits it into SharePage chunks in TabSharePagerAdapter and binds each chunk to a GridView
 * of ResolveItemHolder cells. On a tap, the cell reloads the text for that channel from the
 * ShareContent. A ShareTarget sends it through a channel helper, while a ResolveInfo entry starts
 * another app or this app's publish screen. The copy-link and cancel buttons are handled by one
 * shared listener that the constructor creates.
 */
package com.dorbebex.club.module.forum.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.module.forum.activity.publish.BlogPublishActivity;
import com.dorbebex.club.utils.WxSdkUtil;
import com.dorbebex.club.utils.exporter.third_app.QQAgent;
import com.dorbebex.club.utils.exporter.third_app.ShareUrlUtils;
import com.dorbebex.club.module.forum.activity.publish.base.PublishType;
import com.dorbebex.club.widget.TabPagerView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLifecycleAdapter;
import unnamed.AnalyticsReporter;
import unnamed.BaseDialog;
import unnamed.ClickUtils;
import unnamed.DensityUtils;
import unnamed.DeviceInfo2;
import unnamed.DialogUtils;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.ResourceUtils;
import unnamed.ShareCreditHelper;
import unnamed.ShareTextUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class ShareDialog extends BaseDialog {
    /**
     * Shared by the cancel and copy-link buttons. The constructor assigns it before calling
     * initView, which attaches it to both buttons.
     */
    public ClickUtils.SingleClickListener clickListener;
    public Activity activity;
    public String link;
    public String title;
    public String content;
    public boolean bottomSheet;
    /**
     * Taken from the context in initView and used by ResolveItemHolder to load icons and labels
     * for ResolveInfo entries.
     */
    public PackageManager packageManager;
    /**
     * The field defaults (3 columns, 2 rows, pageSize 6) are set at construction and then
     * overwritten by the constructor with 4 and 1, so every pager built afterwards uses pages of 4
     * items.
     */
    public int gridColumns = 3;
    public int compactColumns = 2;
    /**
     * When true, buildShareTargets offers only WeChat friends. createShareDialog sets it after the
     * constructor's first refreshPager, and its later setShareData call rebuilds the pager so the
     * flag takes effect.
     */
    public boolean quickShare;
    public int pageSize = gridColumns * 2;
    public TabPagerView tabPager;
    public TextView copyLinkButton;
    public View dividerLine;
    public TextView cancelButton;
    public TabSharePagerAdapter pagerAdapter;
    /**
     * Source of the per-channel text. Every tap reloads title, link, content, summary and shareTag
     * from it. createShareDialog sets it to null when the host activity is destroyed.
     */
    public ShareContent shareContent;
    public String shareTag;
    public String summary;
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String SINA_WEIBO_PACKAGE = "com.sina.weibo";
    public static final String WECHAT_TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String WECHAT_SHARE_IMG_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";

    /**
     * ShareContent keyed by a numeric post id: its link is the post URL built from that id, and a
     * completed share records pending credits for the same id. Subclasses supply the id plus the
     * title, content, summary, tag and text-only answers.
     */
    public abstract static class AbstractIdShareContent implements ShareContent {
        public abstract long getContentId();

        @Override
        public void onShared() {
            ShareCreditHelper.setPendingCredits(getContentId());
        }

        @Override
        public String getLink() {
            return ShareUrlUtils.getBlogUrl(getContentId());
        }

        @Override
        public String getCoverUrl() {
            // A post's id names no cover picture; the target's summary picture is shared.
            return null;
        }

        @Override
        public String getDescription() {
            // No description of its own: the target's summary is shared.
            return null;
        }
    }

    /**
     * Forwards every ShareContent call to a replaceable delegate. While no delegate is set, string
     * getters return null, isTextOnly returns false and onShared does nothing. share wraps the
     * dialog's ShareContent in one of these before passing it to the WeChat and QQ helpers.
     */
    public static class DelegatingShareContent implements ShareInfoCallback {
        public ShareContent delegate;

        public DelegatingShareContent setDelegate(ShareContent shareContent) {
            this.delegate = shareContent;
            return this;
        }

        @Override
        public String getTitleFor(ShareTarget target, ResolveInfo resolveInfo) {
            return delegate == null ? null : delegate.getTitleFor(target, resolveInfo);
        }

        @Override
        public boolean isTextOnly() {
            return delegate == null ? false : delegate.isTextOnly();
        }

        @Override
        public String getShareTag() {
            return delegate == null ? null : delegate.getShareTag();
        }

        @Override
        public void onShared() {
            if (delegate == null) {
                return;
            }
            delegate.onShared();
        }

        @Override
        public String getLink() {
            return delegate == null ? null : delegate.getLink();
        }

        @Override
        public String getSummaryFor(ShareTarget target, ResolveInfo resolveInfo) {
            return delegate == null ? null : delegate.getSummaryFor(target, resolveInfo);
        }

        @Override
        public String getCoverUrl() {
            return delegate == null ? null : delegate.getCoverUrl();
        }

        @Override
        public String getDescription() {
            return delegate == null ? null : delegate.getDescription();
        }

        @Override
        public String getContentFor(ShareTarget target, ResolveInfo resolveInfo) {
            return delegate == null ? null : delegate.getContentFor(target, resolveInfo);
        }
    }

    /**
     * One SDK-backed share channel: a type code, a display label, an icon resource and a package
     * name.
     */
    public static class ShareTarget {
        public static final int TYPE_WECHAT_FRIENDS = 1;
        public static final int TYPE_WECHAT_CIRCLE = 2;
        public static final int TYPE_QQ = 3;
        public static final int TYPE_WEIBO = 4;

        /**
         * These constants are built when the class is first initialised, and forType reads labels
         * through HwFansApplication.getInstance(), so the application instance must exist before
         * ShareTarget is first used.
         */
        public static final ShareTarget WECHAT_FRIENDS = forType(TYPE_WECHAT_FRIENDS);
        public static final ShareTarget WECHAT_CIRCLE = forType(TYPE_WECHAT_CIRCLE);
        public static final ShareTarget QQ = forType(TYPE_QQ);
        public static final ShareTarget WEIBO = forType(TYPE_WEIBO);

        public final int type;
        public final String label;
        public final int iconRes;
        public final String packageName;

        public ShareTarget(int type, String label, int iconRes, String packageName) {
            this.type = type;
            this.label = label;
            this.iconRes = iconRes;
            this.packageName = packageName;
        }

        /**
         * Builds the target for one of the four type codes with its localized label and icon. Any
         * other code returns null, and a null item is bound as the "more" cell.
         */
        public static ShareTarget forType(int type) {
            Context context = HwFansApplication.getInstance();
            switch (type) {
                case TYPE_WECHAT_FRIENDS:
                    return new ShareTarget(type, context.getString(R.string.share_to_weixin_friend), R.mipmap.icon_share_weixin, "com.tencent.mm");
                case TYPE_WECHAT_CIRCLE:
                    return new ShareTarget(type, context.getString(R.string.share_to_weixin), R.mipmap.icon_share_weixin_friends, "com.sina.weibo");
                case TYPE_QQ:
                    return new ShareTarget(type, context.getString(R.string.share_to_qq), R.mipmap.icon_share_qq, "com.tencent.mobileqq");
                case TYPE_WEIBO:
                    return new ShareTarget(type, context.getString(R.string.other_app_name_sina), R.mipmap.icon_sina, "com.tencent.mm");
                default:
                    return null;
            }
        }

        /**
         * 通过对应渠道的SDK分享，未接入SDK的渠道返回false
         */
        public boolean share(Activity activity, String title, String link, String summary, String content, ShareContent shareContent) {
            // All four known types hand off to their helper and return true, so the dialog
            // dismisses itself. The default branch only logs an "other" event and returns false,
            // which sends the caller on to the ResolveInfo path. Weibo receives the raw
            // ShareContent, while WeChat and QQ receive it wrapped in a DelegatingShareContent.
            // Each branch reports the title, content, link and a channel name to analytics.
            boolean result = false;
            Map<String, Object> logMap = new HashMap<>();
            switch (this.type) {
                case TYPE_WECHAT_FRIENDS:
                    WxSdkUtil.sendToWx(activity.getApplicationContext(), Boolean.FALSE, title, link, summary, content, new DelegatingShareContent().setDelegate(shareContent));
                    result = true;
                    logMap.put("帖子标题", title);
                    logMap.put("帖子内容", content);
                    logMap.put("帖子链接", link);
                    logMap.put("分享渠道", "微信好友");
                    AnalyticsReporter.reportShare("ShareWechatFriends", logMap);
                    break;
                case TYPE_WECHAT_CIRCLE:
                    // Same call as for friends, but with Boolean.TRUE in place of Boolean.FALSE;
                    // the two branches differ only in that argument and their analytics labels.
                    WxSdkUtil.sendToWx(activity.getApplicationContext(), Boolean.TRUE, title, link, summary, content, new DelegatingShareContent().setDelegate(shareContent));
                    result = true;
                    logMap.put("帖子标题", title);
                    logMap.put("帖子内容", content);
                    logMap.put("帖子链接", link);
                    logMap.put("分享渠道", "微信朋友圈");
                    AnalyticsReporter.reportShare("ShareWechatCircle", logMap);
                    break;
                case TYPE_QQ:
                    QQAgent.share(activity, title, content, link, summary, new DelegatingShareContent().setDelegate(shareContent));
                    result = true;
                    logMap.put("帖子标题", title);
                    logMap.put("帖子内容", content);
                    logMap.put("帖子链接", link);
                    logMap.put("分享渠道", "QQ");
                    AnalyticsReporter.reportShare("ShareQQ", logMap);
                    break;
                case TYPE_WEIBO:
                    ShareTextUtils.shareWithImage(activity, title, content, link, summary, shareContent);
                    result = true;
                    logMap.put("帖子标题", title);
                    logMap.put("帖子内容", content);
                    logMap.put("帖子链接", link);
                    logMap.put("分享渠道", "新浪微博");
                    AnalyticsReporter.reportShare("ShareSinaWeibo", logMap);
                    break;
                default:
                    logMap.put("帖子标题", title);
                    logMap.put("帖子内容", content);
                    logMap.put("帖子链接", link);
                    logMap.put("分享渠道", "其他");
                    AnalyticsReporter.reportShare("ShareOther", logMap);
            }

            return result;
        }

    }

    /**
     * Quick share yields only WeChat friends. Otherwise both WeChat entries are always added and
     * QQ and Weibo only when installed. Example: QQ installed and Weibo not gives three targets,
     * which fits on one page of four.
     */
    public final List<ShareTarget> buildShareTargets() {
        List<ShareTarget> targets = new ArrayList<>();
        if (quickShare) {
            targets.add(ShareTarget.WECHAT_FRIENDS);
        } else {
            targets.add(ShareTarget.WECHAT_FRIENDS);
            targets.add(ShareTarget.WECHAT_CIRCLE);
            if (DeviceInfo2.isAppInstalled(QQ_PACKAGE)) {
                targets.add(ShareTarget.QQ);
            }
            // Any Throwable from the Weibo check is swallowed, so the list is built without Weibo
            // and without an error.
            try {
                if (ShareTextUtils.isWeiboAppInstalled()) {
                    targets.add(ShareTarget.WEIBO);
                }
            } catch (Throwable ignored) {

            }
        }
        return targets;
    }

    /**
     * The items shown on one pager page: a slice of the targets followed by a slice of the resolve
     * entries. Either list is null when the page holds none of that kind.
     */
    public class SharePage {
        public final List<ShareTarget> shareTargets;
        public final List<ResolveInfo> resolveInfos;

        public SharePage(List<ShareTarget> shareTargets, List<ResolveInfo> resolveInfos) {
            this.shareTargets = shareTargets;
            this.resolveInfos = resolveInfos;
        }
    }

    /**
     * One pager page, inflated from a grid layout. bindPage replaces the grid's adapter each time
     * the page is bound.
     */
    public class ShareGridPageHolder extends TabPagerView.PageHolder {
        public GridView gridView;
        public ShareGridAdapter gridAdapter;

        public ShareGridPageHolder(int type, Context context, ViewGroup parent) {
            super(type, context, LayoutInflater.from(context).inflate(R.layout.item_pager_gride, parent, false));
            gridView = itemView.findViewById(R.id.gridview);
            gridView.setNumColumns(gridColumns);
        }

        public void bindPage(SharePage page, int pageIndex) {
            gridAdapter = new ShareGridAdapter(page, pageIndex);
            // Uses as many columns as there are items, capped at 4. For example, a page of 3
            // targets shows 3 columns so the icons fill the width, and 6 items would wrap to a
            // second row of 2.
            gridView.setNumColumns(Math.min(gridAdapter.getCount(), 4));  // 计算gridview显示的列数
            gridView.setAdapter(gridAdapter);
        }

        public class ShareGridAdapter extends BaseAdapter {
            public SharePage page;
            public int pageIndex;

            public ShareGridAdapter(SharePage page, int pageIndex) {
                this.page = page;
                this.pageIndex = pageIndex;
            }

            @Override
            public int getCount() {
                // Targets come first and resolve entries after them, so the count is the sum of
                // the two slices.
                return ListUtils.size(page.shareTargets) + ListUtils.size(page.resolveInfos);
            }

            @Override
            public Object getItem(int position) {
                // Positions below the number of targets index into the targets. Later positions
                // are shifted down by that count. Example: with 2 targets, position 3 maps to
                // resolveInfos index 1.
                int offset = ListUtils.size(page.shareTargets);
                if (position < offset) {
                    return page.shareTargets.get(position + 0);
                } else {
                    return page.resolveInfos.get(position - offset);
                }
            }

            @Override
            public long getItemId(int position) {
                // Items have no stable ids; every position reports 0.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView;
                ResolveItemHolder holder;
                // A new cell gets a holder, which stores itself as the view's tag in its
                // constructor. A recycled view gets its holder back from that tag, so the cast
                // holds only for views this adapter created.
                if (item == null) {
                    holder = new ResolveItemHolder(parent);
                    item = holder.itemView;
                } else {
                    holder = (ResolveItemHolder) item.getTag();
                }
                // Passes the page index rather than the cell position. The holder stores it, and
                // the "more" cell uses it to move the pager.
                holder.bind(getItem(position), pageIndex);
                return item;
            }
        }

    }

    /**
     * Owns copies of the target and resolve lists and splits them into SharePage chunks of
     * pageSize items. TabPagerView builds one ShareGridPageHolder per chunk.
     */
    public class TabSharePagerAdapter extends TabPagerView.BaseTabsAdapter {
        public static final int TYPE_SHARE_PAGE = 1;
        public List<SharePage> pages = new ArrayList<>();
        public List<ResolveInfo> resolveInfos = new ArrayList<>();
        public List<ShareTarget> shareTargets = new ArrayList<>();

        public TabSharePagerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemType(int position) {
            return TYPE_SHARE_PAGE;
        }

        @Override
        public TabPagerView.PageHolder createHolder(ViewGroup parent, int itemType) {
            return new ShareGridPageHolder(TYPE_SHARE_PAGE, context, parent);
        }

        @Override
        public void bindHolder(ViewGroup parent, int position, TabPagerView.PageHolder holder) {
            SharePage page = pages.get(position);
            ((ShareGridPageHolder) holder).bindPage(page, position);
        }

        @Override
        public void loadItems() {
            // Walks the combined sequence of targets then resolve entries in steps of pageSize.
            // Each page takes targets first; if targets run out mid-page, the rest of the page is
            // filled from resolve entries, offset by the target count. Example with 2 targets, 5
            // resolve entries and pageSize 4 (total 7): page one holds targets 0–1 and resolve
            // entries 0–1. Page two starts at 4 and its end is capped at 7, giving resolve entries
            // 2–4.
            pages = new ArrayList<>();
            int targetCount = ListUtils.size(shareTargets);
            int total = ListUtils.size(shareTargets) + ListUtils.size(resolveInfos);
            for (int index = 0; index < total; ) {
                List<ShareTarget> targets = null;
                List<ResolveInfo> infos = null;
                int startIndex = index;
                index += pageSize;
                int endIndex = index;
                if (startIndex < targetCount) {
                    endIndex = Math.min(index, targetCount);
                    // subList returns views over the adapter's own lists. setShareData replaces
                    // those lists with fresh copies before calling loadItems, so the views never
                    // see the caller's lists.
                    targets = shareTargets.subList(startIndex, endIndex);
                    startIndex = endIndex;
                    endIndex = index;
                }
                if (startIndex < endIndex) {
                    // Caps the last page at the total so the resolve slice never runs past the
                    // end.
                    endIndex = Math.min(endIndex, total);
                    infos = resolveInfos.subList(startIndex - targetCount, endIndex - targetCount);
                }
                pages.add(new SharePage(targets, infos));
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void ensureIndicators() {
            // Adds hidden indicator views until there is one per page. Surplus views from an
            // earlier, larger page count are left in place.
            while (indicatorViews.size() < getCount()) {
                View indicatorView = LayoutInflater.from(context).inflate(R.layout.view_tabs_points_share, null);
                indicatorViews.add(indicatorView);
                indicatorView.setVisibility(View.GONE);
            }
        }

        /**
         * Copies both inputs into new lists, treating null or empty as an empty list, then
         * re-splits the pages at once. Callers must still set the adapter on the pager for the
         * change to appear.
         */
        public void setShareData(List<ResolveInfo> resolveInfos, List<ShareTarget> targets) {
            this.resolveInfos = new ArrayList<>();
            if (!ListUtils.isEmpty(resolveInfos)) {
                this.resolveInfos.addAll(resolveInfos);
            }
            this.shareTargets = new ArrayList<>();
            if (!ListUtils.isEmpty(targets)) {
                this.shareTargets.addAll(targets);
            }
            loadItems();
        }
    }

    /**
     * View holder for one grid cell. A cell holds either a ShareTarget or a ResolveInfo, never
     * both, and holds neither when it is the "more" cell. Its click listener picks the share path
     * from which of the two is set.
     */
    public class ResolveItemHolder {

        /**
         * Index of the pager page this cell sits on, set by bind. The "more" cell uses it to move
         * the pager.
         */
        public int position;
        public View itemView;
        public ImageView iconView;
        public TextView labelView;
        public ShareTarget target;
        public ResolveInfo resolveInfo;
        public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
            /**
             * 处理分享逻辑
             */
            private void performShare() {
                // With title, link and content all empty there is nothing to share: the click is
                // ignored and the dialog stays open.
                if (StringUtils.isEmpty(getTitle(ShareDialog.this))
                        && StringUtils.isEmpty(getLinkText(ShareDialog.this))
                        && StringUtils.isEmpty(getContent(ShareDialog.this))) {
                    return;
                }
                // Only a target whose share returns true dismisses the dialog here. A target that
                // returns false falls through to the ResolveInfo check, which is null for target
                // cells, so it ends in the "more" branch.
                if (target != null && target.share(getHostActivity(ShareDialog.this), getTitle(ShareDialog.this), getLinkText(ShareDialog.this), getSummary(ShareDialog.this), getContent(ShareDialog.this), getShareContent(ShareDialog.this))) {
                    // 针对已经接入SDK实现分享的渠道进行处理
                    DialogUtils.dismiss(ShareDialog.this);
                } else {
                    if (resolveInfo != null) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        // An entry whose package is this app sends the content to the publish
                        // screen as a draft. Any other package is launched directly with a text
                        // intent.
                        if (HwFansApplication.getInstance().getPackageName().equals(packageName)) {
                            // 发布内容APP,主要是分享到帖子
                            shareToBlog();
                        } else {
                            // 分享到其他APP
                            launchResolveActivity();
                        }
                        Map<String, Object> logMap = new HashMap<>();
                        logMap.put("帖子标题", getTitle(ShareDialog.this));
                        logMap.put("帖子内容", getContent(ShareDialog.this));
                        logMap.put("帖子链接", getLinkText(ShareDialog.this));
                        logMap.put("分享渠道", "其他");
                        AnalyticsReporter.reportShare("ShareOther", logMap);
                    } else {
                        // 查看更多
                        TabPagerView tabPager = getPagerView(ShareDialog.this);
                        // Moves the pager to the page index held in position.
                        tabPager.setCurrentItem(position);
                    }
                }
            }

            @Override
            public void onSingleClick(View v) {
                // 分享内容始终是最新的
                ShareDialog.loadShareContentFor(getOuterDialog(), target, resolveInfo);
                performShare();
            }
        };

        public ResolveItemHolder(ViewGroup parent) {
            // The dialog's bottomSheet flag picks one of two cell layouts.
            itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            labelView = (TextView) itemView.findViewById(R.id.tv_label);
            // The tag is how ShareGridAdapter.getView finds this holder again when it recycles the
            // view.
            itemView.setTag(this);
            itemView.setOnClickListener(clickListener);
        }

        public final int getLayoutRes() {
            return isBottomSheet(ShareDialog.this) ? R.layout.item_dialog_app : R.layout.item_dialog_app_landscape;
        }

        /**
         * Dispatches on the item's runtime type. A null item is bound through bindResolveInfo, so
         * it shows the "more" icon.
         */
        public void bind(Object item, int pageIndex) {
            this.position = pageIndex;
            if (item == null) {
                bindResolveInfo(null);
            } else if (item instanceof ShareTarget) {
                bindTarget((ShareTarget) item);
            } else {
                bindResolveInfo((ResolveInfo) item);
            }
        }

        public final void bindTarget(ShareTarget target) {
            // Clears the other field so the click listener sees only one of target and
            // resolveInfo.
            this.resolveInfo = null;
            this.target = target;
            if (target != null) {
                iconView.setImageResource(target.iconRes);
                labelView.setText(target.label);
            } else {  // 空项显示为“更多”图标
                iconView.setImageResource(R.mipmap.icon_to_more_small);
                labelView.setText(R.string.show_more);
            }
        }

        public final void bindResolveInfo(ResolveInfo resolveInfo) {
            this.target = null;
            this.resolveInfo = resolveInfo;
            if (resolveInfo != null) {
                // Entries from the Weibo package get a fixed label and icon in place of the ones
                // loaded from the package manager.
                if (SINA_WEIBO_PACKAGE.equals(resolveInfo.activityInfo.packageName)) {
                    labelView.setText(R.string.other_app_name_sina);
                    iconView.setImageResource(R.mipmap.icon_sina);
                } else {
                    Drawable drawable = this.resolveInfo.loadIcon(packageManager);
                    SoftReference<Drawable> softReference = new SoftReference<>(drawable);
                    // The icon is set only when loadIcon returned a drawable. Otherwise a recycled
                    // cell keeps its previous icon.
                    if (softReference.get() != null) {
                        iconView.setImageDrawable(softReference.get());
                    }
                    labelView.setText(this.resolveInfo.loadLabel(packageManager));
                }
            } else {  // 空项显示为“更多”图标
                iconView.setImageResource(R.drawable.icon_share_more);
                labelView.setText(R.string.show_more);
            }
        }

        public final Intent buildIntent(ResolveInfo appInfo, Intent sharedIntent) {
            // Copies the share intent and adds an explicit component, taken from the entry's
            // application package and activity name, so only that activity receives it.
            Intent intent = new Intent(sharedIntent);
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            ActivityInfo activity = appInfo.activityInfo;
            ComponentName targetComponent = new ComponentName(activity.applicationInfo.packageName, activity.name);
            intent.setComponent(targetComponent);
            return intent;
        }


        /**
         * 分享到其他APP,调起应用自身的分享界面
         */
        public final void launchResolveActivity() {
            // Dismisses before launching, so the dialog is closed even if the launch throws.
            DialogUtils.dismiss(ShareDialog.this);
            try {
                Intent shared = DeviceInfo2.createShareTextIntent(getContent(ShareDialog.this));
                shared = buildIntent(resolveInfo, shared);
                Context context = getContext();
                context.startActivity(shared);
                // onShared runs only after startActivity returns. A SecurityException skips it and
                // is swallowed without any message.
                if (getShareContent(ShareDialog.this) != null) {
                    getShareContent(ShareDialog.this).onShared();
                }
            } catch (SecurityException ignored) {
            }
        }

        /**
         * 分享到自己,把内容作为草稿带到发帖界面
         */
        public final void shareToBlog() {
            // When checkNetworkAndLogin returns false nothing happens here, and the dialog stays
            // open.
            if (ViewTextUtils.checkNetworkAndLogin(null, true)) {
                Intent intent = DeviceInfo2.createShareClipIntent(getContent(ShareDialog.this));
                Context context = getContext();
                // Wraps the clip intent for the publish screen in normal mode, so the content is
                // carried over as a draft.
                intent = BlogPublishActivity.createShareIntent(context, PublishType.Type.MODE_NORMAL, intent);
                DialogUtils.dismiss(ShareDialog.this);
                try {
                    context.startActivity(intent);
                    if (getShareContent(ShareDialog.this) != null) {
                        getShareContent(ShareDialog.this).onShared();
                    }
                } catch (SecurityException ignored) {
                }
            }
        }

        final ShareDialog getOuterDialog() {
            return ShareDialog.this;
        }
    }


    /**
     * A ShareContent as the share channels' helpers take it.
     */
    public interface ShareInfoCallback extends ShareContent {
    }

    /**
     * Supplies the share text per channel. The target and ResolveInfo arguments identify the
     * tapped channel; createShareDialog passes null for both to get the defaults.
     */
    public interface ShareContent {
        String getContentFor(ShareTarget target, ResolveInfo resolveInfo);

        boolean isTextOnly();

        String getTitleFor(ShareTarget target, ResolveInfo resolveInfo);

        void onShared();

        String getLink();

        String getDescription();

        String getSummaryFor(ShareTarget target, ResolveInfo resolveInfo);

        String getCoverUrl();

        String getShareTag();
    }

    public ShareDialog(@NonNull Activity context) {
        this(context, true);
    }

    public ShareDialog(@NonNull Activity context, boolean bottomSheet) {
        super(context);
        // Copy-link works only when link is non-empty. It copies the trimmed link as plain text
        // with a null label, dismisses the dialog and shows a toast. With an empty link the tap
        // does nothing.
        clickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (v == cancelButton) {
                    DialogUtils.dismiss(ShareDialog.this);
                } else if (v == copyLinkButton && !TextUtils.isEmpty(link)) {
                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText(null, link.trim()));
                    DialogUtils.dismiss(ShareDialog.this);
                    ToastUtils.show(R.string.msg_copy_success);
                }
            }
        };

        this.activity = context;
        this.bottomSheet = bottomSheet;
        // Overrides the field defaults before initView, whose refreshPager pages the targets with
        // pageSize 4.
        gridColumns = 4;
        compactColumns = 1;
        pageSize = gridColumns * compactColumns;
        initView();
    }

    public void initView() {
        packageManager = getContext().getPackageManager();
        // Must come before setContentView, because Android refuses window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(getLayoutRes(), null));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Bottom sheet: anchored to the bottom centre and raised by 16dp. Otherwise: centred, as
        // wide as the screen minus 32dp, with a rounded background.
        if (bottomSheet) {
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.y = UserSession.dp2px(getContext(), 16.0F);
            getWindow().setAttributes(lp);
        } else {
            getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(32.0F);
            getWindow().setAttributes(lp);
            getWindow().setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.shape_cornor_rect_dn_ff_26_16dp));
        }
        tabPager = findViewById(R.id.vp_share_resolvers);
        // With tabs hidden, the pager shows only pages and their indicators.
        tabPager.setTabsVisibility(false);
        copyLinkButton = findViewById(R.id.btn_copy_link_url);
        dividerLine = findViewById(R.id.divide_line);
        cancelButton = findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(clickListener);
        copyLinkButton.setOnClickListener(clickListener);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(null);
        setOnDismissListener(null);
        refreshPager();
    }

    public void updateLinkVisibility(boolean noLink) {
        // Returns quietly when called before initView has found the views.
        if (copyLinkButton == null || dividerLine == null) {
            return;
        }
        copyLinkButton.setVisibility(noLink ? View.GONE : View.VISIBLE);
        dividerLine.setVisibility(noLink ? View.GONE : View.VISIBLE);
    }

    public final int getLayoutRes() {
        return bottomSheet ? R.layout.dialog_share : R.layout.dialog_share_landscape;
    }

    public final void setShareData(String title, String link, String content) {
        this.title = title;
        this.link = link;
        this.content = content;
        refreshPager();
    }

    public final void refreshPager() {
        // The adapter is created once and reused, so refreshPager can be called again to rebuild
        // the pages in place.
        if (pagerAdapter == null) {
            pagerAdapter = new TabSharePagerAdapter(getContext());
        }
        if (tabPager != null) {
            // newResolveList always returns an empty list, so the pages hold only SDK targets.
            pagerAdapter.setShareData(newResolveList(), buildShareTargets());
            tabPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * Base for ShareContent that is never text-only and has no cover picture or description of its
     * own. Subclasses supply the link, title, content, summary, tag and onShared.
     */
    public abstract static class AbstractTextShareContent implements ShareContent {

        @Override
        public boolean isTextOnly() {
            return false;
        }

        @Override
        public String getCoverUrl() {
            return null;
        }

        @Override
        public String getDescription() {
            // No description of its own: the target's summary is shared.
            return null;
        }

    }

    public final void loadShareContent(ShareTarget target, ResolveInfo resolveInfo) {
        // Does nothing when shareContent is null, leaving the previous values in place.
        if (shareContent != null) {
            title = shareContent.getTitleFor(target, resolveInfo);
            link = shareContent.getLink();
            content = shareContent.getContentFor(target, resolveInfo);
            String description = shareContent.getDescription();
            // A non-empty description takes precedence. Otherwise the channel-specific summary is
            // used.
            summary = StringUtils.isEmpty(description) ? shareContent.getSummaryFor(target, resolveInfo) : description;
            shareTag = shareContent.getShareTag();
        }
    }

    public final List<ResolveInfo> newResolveList() {
        return new ArrayList<>();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void show() {
        super.show();
    }


    /**
     * Static accessors over the dialog's fields, used by the inner holders and callbacks.
     */
    public static String getLinkText(ShareDialog shareDialog) {
        return shareDialog.link;
    }

    public static String getTitle(ShareDialog shareDialog) {
        return shareDialog.title;
    }

    public static String getContent(ShareDialog shareDialog) {
        return shareDialog.content;
    }

    public static String getSummary(ShareDialog shareDialog) {
        return shareDialog.summary;
    }

    public static boolean isBottomSheet(ShareDialog shareDialog) {
        return shareDialog.bottomSheet;
    }

    public static PackageManager getPackageManager2(ShareDialog shareDialog) {
        return shareDialog.packageManager;
    }

    public static TextView getCancelButton(ShareDialog shareDialog) {
        return shareDialog.cancelButton;
    }

    public static TextView getCopyLinkButton(ShareDialog shareDialog) {
        return shareDialog.copyLinkButton;
    }

    public static Activity getHostActivity(ShareDialog shareDialog) {
        return shareDialog.activity;
    }

    public static TabPagerView getPagerView(ShareDialog shareDialog) {
        return shareDialog.tabPager;
    }

    public static ShareContent getShareContent(ShareDialog shareDialog) {
        return shareDialog.shareContent;
    }

    public static ShareContent setShareContent(ShareDialog shareDialog, ShareContent shareContent) {
        shareDialog.shareContent = shareContent;
        return shareContent;
    }

    public static void loadShareContentFor(ShareDialog shareDialog, ShareTarget shareTarget, ResolveInfo resolveInfo) {
        shareDialog.loadShareContent(shareTarget, resolveInfo);
    }

    /**
     * Returns null without creating anything when activity is null. The dialog is returned
     * unshown, so the caller must call show(). The summary and the first text are computed with a
     * null target, i.e. the defaults, and a "ListThreadShare" event is logged with the title and
     * link.
     */
    public static ShareDialog createShareDialog(Activity activity, @NonNull ShareContent shareContent, boolean isQuickShared, boolean bottomSheet) {
        if (activity == null) {
            return null;
        }
        final ShareDialog dialog = new ShareDialog(activity, bottomSheet);
        dialog.quickShare = isQuickShared;
        dialog.shareContent = shareContent;

        String description = shareContent.getDescription();
        dialog.summary = StringUtils.isEmpty(description) ? shareContent.getSummaryFor(null, null) : description;

        String title = shareContent.getTitleFor(null, null);
        String link = shareContent.getLink();
        String content = shareContent.getContentFor(null, null);
        Map<String, Object> logMap = new HashMap<>();
        logMap.put("分享title", title);
        logMap.put("分享link", link);
        AnalyticsReporter.reportShare("ListThreadShare", logMap);
        // Rebuilds the pager now that quickShare is set, replacing the pages built during
        // construction.
        dialog.setShareData(title, link, content);
        // Ties the dialog to the host's lifecycle. On destroy, the content reference is dropped
        // and the dialog dismissed, so a later tap reloads nothing and the dialog does not outlive
        // its activity.
        if (activity instanceof BaseActionActivity) {
            ((BaseActionActivity) activity).addActivityCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    setShareContent(dialog, null);
                    DialogUtils.dismiss(dialog);
                }
            });
        }
        return dialog;
    }

    /**
     * 默认分享,以底部弹出方式显示
     */
    public static ShareDialog createShareDialogDefault(Activity activity, @NonNull ShareContent shareContent) {
        return createShareDialog(activity, shareContent, false, true);
    }

    /**
     * Same as the default factory but with a caller-chosen layout. Quick share is always off.
     */
    public static ShareDialog createShareDialogForFlag(Activity activity, @NonNull ShareContent shareContent, boolean bottomSheet) {
        return createShareDialog(activity, shareContent, false, bottomSheet);
    }

}
