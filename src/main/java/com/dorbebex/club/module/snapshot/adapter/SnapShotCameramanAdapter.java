/*
 * Binds each photographer entry to a list row showing avatar, optional medal, VIP mark, name,
 * group, formatted title, a follow button and a row of three post thumbnails. convert drives the
 * binding and wires three kinds of clicks: thumbnails open their post, the avatar opens the user's
 * page, and the follow button goes through a login check and then handleFollowClick, which sends
 * an add or delete follow request. The request callbacks show a toast and report the new state
 * through followListener, so setFollowListener must be called before any follow request completes.
 */
package com.dorbebex.club.module.snapshot.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.forum.ConstanceResultCode;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CameramanItem;
import unnamed.RoundedCenterCrop;
import unnamed.AnalyticsReporter;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import unnamed.FocusUserSettingDialog;
import unnamed.ForumRequests;
import unnamed.GlideRequestListener;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.ItemState;
import unnamed.JsonCallback;
import unnamed.LoginNavigator;
import unnamed.NetUtil;
import unnamed.PushTokenManager;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class SnapShotCameramanAdapter extends MineBaseAdapter<CameramanItem> {
    public Activity activity;
    public SnapShotCameraUserAdapter.FollowListener followListener;
    public AlertDialog alertDialog;
    /**
     * Both callbacks return false, so the load is not treated as handled and Glide still puts the
     * loaded image or the error drawable on the target itself.
     */
    public GlideRequestListener<Drawable> glideListener = new GlideRequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    };
    public Bundle bundle = new Bundle();

    /**
     * data may be null. activity is kept for opening posts and for the follow settings dialog,
     * while profile navigation and toast strings use the base adapter's mContext.
     */
    public SnapShotCameramanAdapter(@Nullable List<CameramanItem> data, Activity activity) {
        super(R.layout.item_snapshot_cameraman,data);
        this.activity = activity;
    }

    @Override
    public void convert(final BaseViewHolder holder, final CameramanItem item) {
        bindImages(holder, item.images);
        ViewTextUtils.setBoldOutline((TextView) holder.getView(R.id.focus_on));
        ViewTextUtils.setBold((TextView) holder.getView(R.id.focus_on_false), true);
        ImageLoadUtils.loadAvatar(getUIContextTag(), item.getAvatarUrl(), (ImageView) holder.getView(R.id.personal_image));
        // The medal view is hidden explicitly when there is no medal URL, so a recycled row never
        // shows the previous item's medal.
        if (!TextUtils.isEmpty(item.getMedalUrl())) {
            holder.setVisible(R.id.user_medal_img, true);
            loadMedalImage(item.getMedalUrl(), (ImageView) holder.getView(R.id.user_medal_img));
        } else {
            holder.setVisible(R.id.user_medal_img, false);
        }
        holder.setVisible(R.id.is_vip, item.isVip());
        holder.setText(R.id.picture_author, item.getAuthorName());
        holder.setText(R.id.group_name, item.getGroupName());
        holder.setText(R.id.title_text, formatTitle(item.getTitle(), item.getSubtitle()));
        ((TextView)holder.getView(R.id.picture_author)).getPaint().setFakeBoldText(true);
        ViewTextUtils.setOutlineStroke((TextView) holder.getView(R.id.picture_author), 5);
        ViewTextUtils.setOutlineStroke((TextView) holder.getView(R.id.title_text), 5);
        // Both this label and the click handler below read item.isFollowed(); the follow requests
        // never change the item, they only notify followListener.
        holder.setTextRes(R.id.focus_on, item.isFollowed() ? R.string.follows_sheyingshi : R.string.follow_sheyingshi);
        holder.getView(R.id.focus_on_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Logged-out users are sent to login and no request is made.
                if (!UserSession.isLoggedIn()) {
                    LoginNavigator.navigateToLogin();
                } else {
                    handleFollowClick(holder, item, item.isFollowed());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.getView(R.id.personal_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The tap is reported to analytics before navigating, and the uid string is
                // converted with StringUtils.parseInt for the profile page.
                Map<String, Object> map = new HashMap<>();
                map.put("用户id", item.getUid());
                AnalyticsReporter.reportPhoto("PhotoProHomeClick", map);
                HisCenterActivity.openMedalPage(getProfileContext(),StringUtils.parseInt(item.getUid()));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills the sheyingshi_item_title format resource with title and subtitle, in that order.
     */
    public final String formatTitle(String title, String subtitle) {
        return ResourceUtils.getFormattedString(R.string.sheyingshi_item_title, title, subtitle);
    }

    /**
     * Medals skip the disk cache, and the same drawable serves as placeholder and error image.
     * Nothing loads when mContext is null, so the view keeps whatever it showed before.
     */
    public final void loadMedalImage(String medalUrl, ImageView imageView){
        RequestOptions requestOption = RequestOptions
                .diskCacheStrategyOf(DiskCacheStrategy.NONE)
                .placeholder(R.mipmap.ic_huafans_diable)
                .error(R.mipmap.ic_huafans_diable);
        if (mContext != null) {
            Glide.with(getUIContextTag()).load(medalUrl).apply(requestOption).listener(glideListener).into(imageView);
        }
    }

    public final void bindImages(BaseViewHolder holder, List<ItemState> image) {
        if (image == null) {
            holder.setVisible(R.id.normal_image_Layout, false);
            return;
        }
        int size = image.size();
        // The image row appears only with three or more images; any images past the third are
        // ignored. With fewer than three the whole row is hidden. A null list also hides the row
        // and returns early.
        if (size >= 3) {
            holder.setVisible(R.id.normal_image_Layout, true);
            // Click handlers are set before the images load, and each thumbnail opens its own
            // post. The left and right images get rounded outer corners, while the middle one
            // passes null and is loaded fit-center without rounding.
            bindPostClick(image.get(0),holder.getView(R.id.image_post_img1));
            bindPostClick(image.get(1),holder.getView(R.id.image_post_img2));
            bindPostClick(image.get(2),holder.getView(R.id.image_post_img3));
            loadPostImage(image.get(0), holder.getView(R.id.image_post_img1), RoundedCenterCrop.CornerType.LEFT);
            loadPostImage(image.get(1), holder.getView(R.id.image_post_img2), null);
            loadPostImage(image.get(2), holder.getView(R.id.image_post_img3), RoundedCenterCrop.CornerType.RIGHT);
        } else {
            holder.setVisible(R.id.normal_image_Layout,false);
        }

    }

    /**
     * The post id is the ItemState name; Long.valueOf throws NumberFormatException if that name is
     * not a decimal number. The stored activity, not mContext, is the launch context.
     */
    public final void bindPostClick(final ItemState itemState, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Map<String, Object> map = new HashMap<>();
                map.put("帖子id", itemState.getName());
                AnalyticsReporter.reportPhoto("PhotoProfessorClick", map);
                BlogDetailsActivity.openBlogWithPid(activity, Long.valueOf(itemState.getName()),0L,null,0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Sizes view to a share of the window width and then loads url into it. Width is the window
     * width minus marginDip in pixels, divided by divider, so divider must be nonzero. With
     * divider 1 and isOriginalNotCropped, height is width times 4/3 and the image loads rounded at
     * that size; otherwise divider above 1 gives a square and divider 1 uses imgRate.
     */
    public final void bindImage(View view, String url, int radiusDip, float imgRate, int marginDip, int divider, boolean isOriginalNotCropped, RoundedCenterCrop.CornerType alignment) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without layout params get wrap-content params, which are then overwritten with the
        // computed size.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if (isOriginalNotCropped && divider == 1) {
            int width = (getWindowWidth() - DensityUtils.dpToPx(marginDip)) / divider;
            int height = Math.round(width * 1.3333334f);
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);

            ImageLoadUtils.loadRoundedSized(getUIContextTag(), url, (ImageView) view, width, height, radiusDip);
        } else {
            // Example from loadPostImage: with a 1080 px window and dpToPx(66) returning 198,
            // width is (1080 - 198) / 3 = 294, and since divider is 3 the height is also 294.
            int width = (getWindowWidth() - DensityUtils.dpToPx(marginDip)) / divider;
            int height = divider > 1 ? width : Math.round(width * imgRate);
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);

            // A null alignment loads fit-center and ignores radiusDip. Otherwise the computed
            // width and height, radiusDip and the corner type are passed to loadImageWithListener.
            if (alignment == null) {
                ImageLoadUtils.loadFitCenter(getUIContextTag(), url, (ImageView) view);
            } else {
                ImageLoadUtils.loadImageWithListener(getUIContextTag(), url, (ImageView) view, width, height, radiusDip,alignment);
            }
        }
    }

    public final void loadPostImage(ItemState image, View view, RoundedCenterCrop.CornerType alignment) {
        // The .webp suffix is added only when isLoaded is true; otherwise the link is used
        // unchanged.
        StringBuilder builder = new StringBuilder(image.getLink());
        if (image.isLoaded()) {
            builder.append(".webp");
        }
        // The rate is mode over count, with 4/3 as the default when count is zero or negative so
        // nothing divides by zero. For example, mode 600 and count 400 give 1.5. Because divider
        // is 3 here, bindImage makes the thumbnail square and ignores this rate.
        float imgRate = image.getCount() > 0 ? image.getMode() * 1.0f / image.getCount() : 1.3333334f;
        bindImage(view, builder.toString(), 8, imgRate, 66, 3, false, alignment);
    }


    /**
     * isFollowed chooses between delete and add; helper is not used. After an add request is sent,
     * and without waiting for its result, a follow settings dialog is shown unless push is already
     * on.
     */
    public final void handleFollowClick(BaseViewHolder helper, CameramanItem model, boolean isFollowed) {
        if (isFollowed) {
            unfollowUser(StringUtils.parseInt(model.getUid()));
        } else {
            followUser(StringUtils.parseInt(model.getUid()));
            if (PushTokenManager.isPushOn()) {
                return;
            }
            Dialog settingDialog = FocusUserSettingDialog.createWithoutCallback(activity, "follow_setting");
            DialogUtils.show(settingDialog);
        }
    }

    public void followUser(final int uid) {
        // When offline, only a no-network toast is shown and no request is sent.
        if (NetUtil.isConnected()) {
            ForumRequests.addFollow(getUIContextTag(), uid, new JsonCallback<String>() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.getBody());
                        // A missing or non-integer result becomes -1, which falls to the generic
                        // branch. Only result 0 notifies followListener; the self-follow and
                        // already-followed codes get their own toasts and leave the listener
                        // alone. A body that is not a JSON object throws JSONException, which is
                        // only printed, so the user sees no toast.
                        int result = json.optInt("result", -1);
                        String msg = MineBaseAdapter.parseResultMsg(response.getBody());
                        if (result == 0) {
                            ToastUtils.showMessage(getFollowContext().getString(R.string.focus_on_success));
                            getFollowListener().onFollowChanged(uid, true);
                        } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOW_SELF_ERROR) {
                            ToastUtils.showMessage(getSelfFollowContext().getString(R.string.focus_on_yourself));
                        } else if (result == ConstanceResultCode.RESULT_CODE_FOLLOWED) {
                            ToastUtils.showMessage(getAlreadyFollowContext().getString(R.string.focus_on_already));
                        } else {
                            // A server-supplied message takes precedence over the generic failure
                            // text.
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showMessage(msg);
                            } else {
                                ToastUtils.showMessage(getFollowFailContext().getString(R.string.msg_follow_add_fail));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(HttpResponse<String> response) {
                    // Errors get JsonCallback's default handling only: no toast here, and the
                    // listener is not called.
                    super.onError(response);
                }
            });
        } else {
            ToastUtils.showToast(R.string.net_no_available);
        }
    }

    public void unfollowUser(final int uid) {
        if (NetUtil.isConnected()) {
            ForumRequests.deleteFollow(getUIContextTag(), uid, new JsonCallback<String>() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    // Any successful response counts as an unfollow, because the body is not
                    // inspected as it is in followUser. There is no onError override, so failures
                    // get JsonCallback's default handling.
                    ToastUtils.showMessage(getCancelContext().getString(R.string.focus_on_cancel));
                    getFollowListener().onFollowChanged(uid, false);
                }
            });

        } else {
            ToastUtils.showToast(R.string.net_no_available);
        }
    }

    /**
     * All of these context getters return the base adapter's mContext. They serve navigation and
     * the toast strings inside request callbacks.
     */
    private Context getProfileContext() {
        return mContext;
    }

    private Context getFollowContext() {
        return mContext;
    }

    public SnapShotCameraUserAdapter.FollowListener getFollowListener() {
        return followListener;
    }

    private Context getSelfFollowContext() {
        return mContext;
    }

    private Context getAlreadyFollowContext() {
        return mContext;
    }

    private Context getFollowFailContext() {
        return mContext;
    }

    private Context getCancelContext() {
        return mContext;
    }

    /**
     * Stores the listener that the follow and unfollow callbacks call without a null check.
     */
    public void setFollowListener(SnapShotCameraUserAdapter.FollowListener followListener) {
        this.followListener = followListener;
    }

    public interface FollowListener {
        void onFollowChanged(int uid, boolean isFollow);
    }
}
