/*
 * Binds each post of a picture feed into a snap_item_find card with author, title, praise count
 * and state, picture count, avatar, and a cover image whose width is half the usable window width.
 * Three paths change praise, and all of them write the same post fields: the count is stored
 * through setTime and the flag through setPinned. sendPraise sends an addrecommend request and
 * updates the views it is handed. The click listener in convert goes through
 * LikeRequest.togglePraise. updatePraiseState applies an outside event and redraws the list.
 * convert reads those fields on every bind, so a recycled card shows whatever the last path
 * stored.
 */
package com.dorbebex.club.module.snapshot.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.activity.BaseActionActivity;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.bean.forum.BlogPraiseInfo;
import com.dorbebex.club.module.mine.adapter.MineBaseAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.ActivityLifecycleAdapter;
import unnamed.HttpResponse;
import com.dorbebex.club.utils.glide_agent.transform.RoundTransform;
import unnamed.ImageLoadUtils;
import unnamed.JsonCallback;
import unnamed.LikeCallback;
import unnamed.LikeCallbackDefaults;
import unnamed.LikeRequest;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.LoginNavigator;
import unnamed.NetUtil;
import unnamed.NetworkUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.RequestFactory;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ThreadDetail;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewTextUtils;

public class SnapShotFindAdpter extends MineBaseAdapter<ThreadDetail.Post> {
    /**
     * Every card inflates snap_item_find. The lifecycle callback is registered only when the host
     * activity is a BaseActionActivity; other hosts get none.
     */
    public SnapShotFindAdpter(FragmentActivity mContext, @Nullable List<ThreadDetail.Post> dataList) {
        super(R.layout.snap_item_find, dataList);

        if (mContext instanceof BaseActionActivity) {
            ((BaseActionActivity) mContext).registerLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    super.onActivityDestroyed(activity);

                }
            });
        }
    }

    /**
     * Sends a praise request for item and, on success, updates num_praise, forum_digest and
     * picture_praise directly instead of rebinding the row. The caller must pass the views that
     * belong to item's card.
     */
    public void sendPraise(ThreadDetail.Post item, TextView num_praise, ImageView forum_digest, ImageView picture_praise) {

        final String baseurl = ServerUrls.buildDefaultInterfaceUrl("addrecommend");
        final String url = baseurl + "&tid=" + item.getId();
        Logger.info("addPerfectProcess " + "发现 " + url);
        // The login check comes before the network check, so a logged-out user is sent to login
        // even when offline. The URL is built and logged before either check.
        if (!UserSession.isLogin()) {
            LoginNavigator.toLogin();
            return;
        }

        if (!NetUtil.isConnected()) {
            ToastUtils.showRes(R.string.net_no_available);
            return;
        }


        RequestFactory.get(url)

                .tag(mContext)
                .execute(new JsonCallback<String>() {

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        Logger.info("addPerfectProcess error " );

                    }

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // A missing "result" key throws JSONException, which is caught below,
                            // so neither the views nor the toast change.
                            int resultcode = jsonObject.getInt("result");
                            String resultdes;
                            if (resultcode == 0) {
                                // The count is read from item.getTime(), so "12" becomes "13". The
                                // text is set even when the item is already pinned, but the stored
                                // count and flag change only inside the branch below.
                                String count = String.valueOf(Integer.parseInt(item.getTime()) + 1);
                                num_praise.setText(count);
                                // 点赞动画
                                if (!item.isPinned()) {
                                    forum_digest.setImageResource(R.drawable.ic_zan_press);
                                    LikeRequest.playPraiseAnimation(forum_digest, picture_praise);
                                    num_praise.setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
                                    item.setPinned(true);
                                    item.setTime(count);
                                }
                                resultdes = mContext.getString(R.string.msg_praise_host_success);
                            } else if (resultcode == 7101 || resultcode == 9004) {
                                resultdes = mContext.getString(R.string.pic_praised);
                            } else {
                                // A missing "resultmsg" also throws JSONException and is caught,
                                // so no toast is shown.
                                resultdes = jsonObject.getString("resultmsg");
                            }
                            // Shows a toast only for a non-null, non-empty message, so a blank
                            // server message produces no toast.
                            if (resultdes != null && !"".equals(resultdes)) {
                                ToastUtils.show(resultdes);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void convert(BaseViewHolder holder, ThreadDetail.Post item) {
        Logger.info("snapshotfindadapter_loadimg = w = " + item.getReplyCount() + " h" + item.getViewCount());

        // isHidden controls the video badge and isLocked controls the vip badge, each shown when
        // true.
        holder.setVisible(R.id.video_icon, item.isHidden());
        holder.setVisible(R.id.is_vip, item.isLocked());


        holder.setText(R.id.picture_author1, item.getName());
        // The title text comes from getAvatar(), and the avatar URL at the bottom comes from
        // getPostTitle(). Both content descriptions reuse the same values.
        holder.setText(R.id.title_tv, item.getAvatar());
        TextView authorView = holder.getView(R.id.picture_author1);
        TextView titleView = holder.getView(R.id.title_tv);

        authorView.setContentDescription("作者:" + item.getName());
        titleView.setContentDescription("标题:" + item.getAvatar());
        ViewTextUtils.setBoldOutline((TextView) holder.getView(R.id.title_tv));

        // The visible count goes through formatCountString, while the accessibility text uses the
        // raw stored value.
        holder.setText(R.id.num_praise, UserSession.formatCountString(item.getTime()));
        ((TextView) holder.getView(R.id.num_praise)).setContentDescription("点赞数：" + item.getTime());
        // getExtra() must parse as an int. For "3" the picture-count group is shown with "3"; for
        // "1" or "0" it is hidden.
        if (Integer.valueOf(item.getExtra()) > 1) {
            holder.setVisible(R.id.image_item_num_group, true);
            holder.setText(R.id.image_item_num, item.getExtra());
        } else {
            holder.setVisible(R.id.image_item_num_group, false);
        }

        ((TextView) holder.getView(R.id.image_item_num)).setContentDescription("图片数量：" + item.getExtra() + "张");

        // Every bind resets the icon and colour from isPinned, because a recycled view may still
        // hold another post's state. Only the unpinned branch hides picture_praise2.
        if (!item.isPinned()) {
            ((ImageView) holder.getView(R.id.picture_praise)).setImageResource(R.mipmap.ic_like);
            ((TextView) holder.getView(R.id.num_praise)).setTextColor(ResourceUtils.getColor(R.color.list_item_bottom_text_color));
            holder.getView(R.id.picture_praise2).setVisibility(View.GONE);
        } else {
            ((ImageView) holder.getView(R.id.picture_praise)).setImageResource(R.mipmap.ic_like_hl);
            ((TextView) holder.getView(R.id.num_praise)).setTextColor(ResourceUtils.getColor(R.color.tab_select_text_color));
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current isPinned value is passed last, so togglePraise is told which
                // direction the click goes. The callback then updates both the views and the post.
                LikeRequest.togglePraise(String.valueOf(item.getId()), holder.getView(R.id.picture_praise), holder.getView(R.id.picture_praise2), new LikeCallback() {
                    @Override
                    public void onLikeResult(boolean isLiked) {

                        ((TextView) holder.getView(R.id.num_praise)).setTextColor(ResourceUtils.getColor(isLiked ? R.color.tab_select_text_color : R.color.list_item_bottom_text_color));
                        // A stored count of "5" becomes "6" on like and "4" on unlike.
                        // NetworkUtils.toInt converts the stored text before the step.
                        item.setTime(String.valueOf(isLiked ? NetworkUtils.toInt(item.getTime()) + 1 : NetworkUtils.toInt(item.getTime()) - 1));
                        String praiseCountText = item.getTime();
                        ((TextView) holder.getView(R.id.num_praise)).setText(UserSession.formatCountString(praiseCountText));
                        item.setPinned(isLiked);
                        holder.getView(R.id.praise).setContentDescription("点赞数" + item.getTime());
                    }

                    @Override
                    public void onLikeFailed() {

                    }

                    @Override
                    public void onFinish() {
                        LikeCallbackDefaults.defaultOnFinish(this);
                    }
                }, item.isPinned());
            }
        };
        // The praise area and the count text share one listener, so tapping either one toggles the
        // praise.
        holder.getView(R.id.praise).setOnClickListener(onClickListener);
        holder.getView(R.id.praise).setContentDescription("点赞数" + item.getTime());
        holder.getView(R.id.num_praise).setOnClickListener(onClickListener);
        ImageLoadUtils.loadAvatar(getUIContextTag(), item.getPostTitle(), holder.getView(R.id.personal_image));
        loadItemImage(holder, item);
    }

    /**
     * Sizes the cover to half the usable width with a height taken from the post's own ratio. It
     * then loads the image at exactly that size with only the top corners rounded.
     */
    public final void loadItemImage(BaseViewHolder holder, ThreadDetail.Post item) {
        ImageView view = holder.getView(R.id.image_item);
        int ww = getWindowWidth();
        int wh = getWindowHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        // DensityUtils.dp2px(mContext, 38f) is subtracted from the window width before
        // halving. The result is used as a pixel width.
        int width = ww - DensityUtils.dp2px(mContext, 38f);
        // The ratio is getViewCount() over getReplyCount(). With values of 1600 and 1200 it is
        // 1.333.
        float imgH = item.getViewCount() / (float) item.getReplyCount();
        int w = width / 2;
        // Suppose the margin is 114 px and the window is 1080×1920. Then width is 966, w is 483,
        // and h is round(483 × 1.333) = 644.
        int h = Math.round(w * imgH);
        // Tall images are capped at half the window height. A ratio of 4 would give 1932, which is
        // cut to 960 on a 1920 px window.
        if (h > wh / 2) {
            h = wh / 2;
        }
        layoutParams.width = w;
        layoutParams.height = h;

        view.setLayoutParams(layoutParams);

        // When isChecked() is true, ".webp" is appended to the stored URL before loading.
        StringBuilder urlBuilder = new StringBuilder(item.getUrl());
        if (item.isChecked()) {
            urlBuilder.append(".webp");
        }
        // The {w, h} array matches the layout params just set, so the loader works at the card's
        // final pixel size.
        ImageLoadUtils.loadWithModeAndSize(getUIContextTag(), urlBuilder.toString(), view, item.getLikeCount(), RoundTransform.RoundType.TOP, new int[]{w, h});
        Logger.info("我的美摄会3：---" + item.toString()+w+"...."+h);
    }

    /**
     * 更新点赞状态+个数
     *
     * @param event 事件
     */
    public void updatePraiseState(BlogPraiseInfo event) {
        // A null event or an empty list returns without redrawing.
        if (event == null) {
            return;
        }
        if (ListUtils.isEmpty(mData)) {
            return;
        }
        for (ThreadDetail.Post news : mData) {
            if (news == null) {
                continue;
            }
            // The event tid is turned into text and compared with each post id. Only the first
            // matching post is updated because of the break.
            if (StringUtils.safeToString(event.getTid()).equals(news.getId())) {
                news.setPinned(event.isPraised());
                news.setTime(StringUtils.safeToString(event.getPraiseCount()));
                break;
            }
        }
        // The whole list is redrawn even when no post matched.
        notifyDataSetChanged();
    }
}
