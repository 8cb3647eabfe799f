package com.dorbebex.club.module.recommend.base;

import android.content.pm.ResolveInfo;

import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.dialog.ShareDialog;

import unnamed.FragmentStatsHelper;
import unnamed.ShareTextUtils;
import unnamed.ToggleContract;
import unnamed.VisibilityListener;

/**
 * 推荐栏下的tab切换刷新
 */
public abstract class SubTabClickRefreshChildFragment extends TabClickRefreshChildFragment implements VisibilityListener, ToggleContract{

    public ToggleContract.Toggle parentListener;
    public boolean selected;
    public boolean userVisible;

    /**
     * The pager tells the page when it is the one shown.
     */
    @Override
    public void setUserVisible(boolean visible) {
        userVisible = visible;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    @Override
    public void onSelectChanged(boolean isSelect) {

    }

    @Override
    public void reportShow(boolean show, int size, boolean isFirst) {
    }

    @Override
    public void onTabReselect() {
        FragmentStatsHelper.onTabReselect(this);
    }

    @Override
    public final boolean isTabSelected() {
        return selected;
    }

    /**
     * Final so subclasses keep isTabSelected and setTabSelected backed by the single selected
     * flag.
     */
    @Override
    public final void setTabSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The pager shows this page as the selected one.
     */
    @Override
    public void setSelected2(boolean selected) {
        setTabSelected(selected);
    }

    /**
     * A tap on the selected tab brings the page back to its top; pages with a list override it.
     */
    public void scrollToTop() {
    }

    /**
     * What the share dialog of a post on this page shares: its title, its text (with the link for
     * Weibo, target type 4), its first picture and its author.
     */
    public static ShareDialog.ShareContent getShareListener(final BlogItemInfo info) {
        return new ShareDialog.AbstractIdShareContent() {
            @Override
            public long getContentId() {
                return info.getTid();
            }

            @Override
            public boolean isTextOnly() {
                return false;
            }

            @Override
            public String getTitleFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
                return info.getSubject();
            }

            @Override
            public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
                if (target != null && target.type == 4) {
                    return ShareTextUtils.getShareMessage(info.getSubject(), getLink(), false);
                }
                return info.getSubject();
            }

            @Override
            public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
                if (info.getAttachimg() != null && !info.getAttachimg().isEmpty()) {
                    return info.getAttachimg().get(0).getThumb();
                }
                return null;
            }

            @Override
            public String getShareTag() {
                return info.getAuthor();
            }
        };
    }

    public boolean hasParentListener() {
        return parentListener != null;
    }

    /**
     * Returns this so the call can be chained right after construction; passing null detaches the
     * parent.
     */
    public SubTabClickRefreshChildFragment setParentListener(Toggle parentListener) {
        this.parentListener = parentListener;
        return this;
    }

    public boolean isEnabled() {
        // Without a parent toggle this reports disabled; the result follows the parent only while
        // one is attached.
        return parentListener != null && parentListener.isEnabled();
    }
}
