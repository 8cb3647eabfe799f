/*
 * Builds the share content for a forum post in BlogItemInfo for ShareDialog. getShareListener
 * takes the content from initShareCallback, wraps it in a DelegatingShareContent, and when the
 * host is a BaseActionActivity, clears that delegate once the Activity is destroyed. The default
 * initShareCallback maps post fields to the dialog's questions: whether only text is shared,
 * per-target summary, title and content, description, poster and content id. Subclasses may
 * override initShareCallback to supply other content.
 */
package com.dorbebex.club.base.fragment;

import android.app.Activity;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.bean.forum.BlogItemInfo;
import com.dorbebex.club.module.forum.dialog.ShareDialog;

import unnamed.ActivityLifecycleAdapter;
import unnamed.ShareTextUtils;
import unnamed.ViewTextUtils;
import unnamed.DeviceInfo2;

public abstract class BaseShareFragment extends BaseLifeFragment {


    private static final String TAG_BASE = "BaseShareFragment";


    public final ShareDialog.ShareContent getShareListener(BlogItemInfo info) {
        // initShareCallback runs once, eagerly, when the wrapper is built, not when the dialog
        // asks for content.
        ShareDialog.DelegatingShareContent delegating = new ShareDialog.DelegatingShareContent()
                .setDelegate(initShareCallback(info));
        FragmentActivity activity = getActivity();
        // instanceof is false for a null host, so without a BaseActionActivity no cleanup is
        // registered, though the wrapper is still returned.
        if (activity instanceof BaseActionActivity) {
            BaseActionActivity baseActionActivity = (BaseActionActivity) activity;
            // Activity销毁时断开对分享回调的引用
            baseActionActivity.addActivityLifecycleCallback(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);
                    // After this the wrapper no longer holds the anonymous content, which captures
                    // both info and this fragment.
                    delegating.setDelegate(null);
                }
            });
        }
        return delegating;
    }

    /**
     * @desc 可以由子Fragment复写实现
     */
    public ShareDialog.ShareContent initShareCallback(BlogItemInfo info) {
        // The anonymous class captures info; every method except getDescription reads it without a
        // null check.
        return new ShareDialog.AbstractIdShareContent() {
            @Override
            public boolean isTextOnly() {
                // Text-only unless any flag is set: special 1 or 5, or a non-zero isheyshow, ispk,
                // isfeedback or isauction value. For example, special 5 gives false.
                return !(ViewTextUtils.isNonZero(info.getIsheyshow())
                        || info.getSpecial() == 1
                        || info.getSpecial() == 5
                        || ViewTextUtils.isNonZero(info.getIspk())
                        || ViewTextUtils.isNonZero(info.getIsfeedback())
                        || ViewTextUtils.isNonZero(info.getIsauction())
                );
            }

            @Override
            public String getSummaryFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
                // Target types 1 to 4 are handled alike: with type 3 and two images the first
                // image's thumb is returned; type 5, a null target or an empty or null image list
                // gives null.
                boolean isWeiChatSummary = target != null && target.type == 1;

                boolean isWeiXinTimeLineSummary = target != null && target.type == 2;

                boolean isQQSummary = target != null && target.type == 3;

                boolean isWeiBoSummary = target != null && target.type == 4;

                if (isWeiChatSummary || isWeiXinTimeLineSummary || isQQSummary || isWeiBoSummary) {
                    if (info.getAttachimg() != null && info.getAttachimg().size() > 0) {
                        return info.getAttachimg().get(0).getThumb();
                    }
                }
                return null;
            }

            @Override
            public String getDescription() {
                // Null info or a post without video info gives null; otherwise the video URL.
                if (info == null){
                    return null;
                }
                BlogItemInfo.VideoinfoBean videoinfoBean = info.getVideoinfo();
                if (videoinfoBean == null){
                    return null;
                }else {
                    return videoinfoBean.getVideourl();
                }

            }

            /**
             * 帖子标题
             */
            @Override
            public String getTitleFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
                return info.getSubject();
            }

            /**
             * 帖子内容
             */
            @Override
            public String getContentFor(ShareDialog.ShareTarget target, ResolveInfo resolveInfo) {
                String threadName = info.getSubject();
                // With no target the text comes from DeviceInfo2.buildShareText(subject, link).
                // Type 4 joins subject and link through ShareTextUtils with false as the flag. Any
                // other type gets only the subject.
                if (target == null) {
                    return DeviceInfo2.buildShareText(threadName, getLink()).toString();
                } else if (target.type == 4 ) {
                    return ShareTextUtils.joinWithLink(threadName, getLink(), false);
                }
                return threadName;
            }

            @Override
            public String getPoster() {
                String threadPoster = info.getAuthor();
                return threadPoster;
            }

            @Override
            public long getContentId() {
                // The post's tid is widened to long as the content id.
                long contentId = info.getTid();
                return contentId;
            }
        };
    }
}
