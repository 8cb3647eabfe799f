/*
 * Binds recommended users to list rows: name, intro, avatar, VIP mark and a follow button. Tapping
 * the name or avatar opens the user's page. Tapping follow, once logged in, sends an addfollow GET
 * through requestFollow, whose success callback marks the bean followed, hides the button, posts a
 * FOCUS_FOLLOW_USER event and shows a toast. parseResult and parseResultMsg read the result code
 * and message from the JSON reply.
 */
package com.dorbebex.club.module.recommend.focus.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.module.recommend.focus.bean.FocusBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ViewTextUtils;
import unnamed.ActivityStateUtils;
import unnamed.JsonCallback;
import unnamed.ToastUtils;
import unnamed.HttpResponse;
import unnamed.FocusUserSettingDialog;
import unnamed.EventBusHelper;
import unnamed.ImageLoadUtils;
import unnamed.GetRequestBuilder;
import unnamed.FollowStatus;
import unnamed.UserSession;
import unnamed.PushTokenManager;
import unnamed.RequestFactory;
import unnamed.LoginNavigator;
import unnamed.DialogUtils;
import unnamed.NetUtil;

public class FocusUserAdapter extends BaseQuickAdapter<FocusBean.RecommendedThreadsBean.RecommendedBean, BaseViewHolder> {
    public AlertDialog dialog;

    public FocusUserAdapter(@Nullable List<FocusBean.RecommendedThreadsBean.RecommendedBean> data) {
        super(R.layout.focususeritem, data);
    }
    @Override
    public void convert(final BaseViewHolder helper, final FocusBean.RecommendedThreadsBean.RecommendedBean bean) {

        LinearLayout linearLayout = helper.getView(R.id.focususer_item);
        // The spoken position is 1-based: the row at adapter position 0 reads as 第1个.
        linearLayout.setContentDescription("当前推荐关注第" + (helper.getAdapterPosition() +1) + "个选项卡");

        helper.setText(R.id.focus_user_name, bean.getUsername());
        ViewTextUtils.setOutlineStroke(((TextView)helper.getView(R.id.focus_user_name)),5);

        helper.setText(R.id.focus_user_intro, bean.getIntro());
        ImageView imageView_icon = helper.getView(R.id.focus_user_img);
        imageView_icon.setContentDescription("用户名" +bean.getUsername() + ";用户组" +bean.getIntro() + ";双击进入个人中心");

        helper.getView(R.id.focus_user_name).setOnClickListener((View v) -> {
            // The uid is turned into text and parsed as an int, so text that is not an int, such
            // as a value beyond Integer.MAX_VALUE, throws NumberFormatException.
            HisCenterActivity.openMedalPage(mContext, Integer.parseInt(bean.getUid() + ""));
        });
        imageView_icon.setOnClickListener((View v) -> {
            HisCenterActivity.openMedalPage(mContext, Integer.parseInt(bean.getUid() + ""));
        });

        // A missing head image is passed on as an empty string instead of null.
        if (bean.getHeadimg() != null) {
            ImageLoadUtils.loadAvatarImage(getUIContextTag(), bean.getHeadimg(), imageView_icon);
        } else {
            ImageLoadUtils.loadAvatarImage(getUIContextTag(), "", imageView_icon);

        }
        LinearLayout LinearLayout_focus_on = helper.getView(R.id.focus_on_group);
        LinearLayout LinearLayout_focus_on_yes = helper.getView(R.id.focus_on_group_yes);

        // The _yes group is hidden on every path here and in requestFollow, so a followed user
        // shows neither group and an unfollowed one only the follow button.
        if (bean.isIsfollow()) {
            LinearLayout_focus_on.setVisibility(View.GONE);
            LinearLayout_focus_on_yes.setVisibility(View.GONE);
        } else {
            LinearLayout_focus_on.setVisibility(View.VISIBLE);
            LinearLayout_focus_on_yes.setVisibility(View.GONE);
        }
        helper.getView(R.id.ic_vip).setVisibility(bean.isIsvip() ? View.VISIBLE : View.GONE);

        LinearLayout_focus_on.setOnClickListener(v -> {
            // Logged-out users are sent to login and no request is made.
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.toLogin();
                return;
            }
            // Stops before the request when the context behind getUIContextTag is no longer valid.
            if (ActivityStateUtils.isContextInvalid(getUIContextTag())) return;
            String url = ServerUrls.buildDefaultInterfaceUrl("addfollow");
            // The uid is added as one more query parameter after the interface URL.
            String addUrl = url + "&uid=" + bean.getUid();
            // false makes a success mark the user as followed, since the stored flag is the
            // negation of this argument.
            requestFollow(bean, addUrl, LinearLayout_focus_on, LinearLayout_focus_on_yes, false);
            // With push turned off, the follow-settings dialog opens right after the request is
            // sent, without waiting for its result.
            if (!PushTokenManager.isPushOn()) {
                DialogUtils.showDialog(FocusUserSettingDialog.createWithoutCallback(mContext, "follow_setting"));
            }
        });
        LinearLayout_focus_on_yes.setOnClickListener(v -> {
            if (!UserSession.isLoggedIn()) {
                LoginNavigator.toLogin();
                return;
            }
            String url = ServerUrls.buildDefaultInterfaceUrl("addfollow");
            String addUrl = url + "&uid=" + bean.getUid();
            requestFollow(bean, addUrl, LinearLayout_focus_on, LinearLayout_focus_on_yes, false);

        });
    }
    /**
     * 关注请求
     */
    public final void requestFollow(FocusBean.RecommendedThreadsBean.RecommendedBean bean, String url,
        LinearLayout LinearLayout_focus_on, LinearLayout LinearLayout_focus_on_yes, boolean giveFollowResult) {
        // When offline, only a toast is shown; the bean and buttons stay as they were.
        if (!NetUtil.isConnected(mContext)) {
            ToastUtils.showRes(R.string.networking_tips);
            return;
        }
        ((GetRequestBuilder) RequestFactory.get(url).tag(this)).execute(
            new JsonCallback<String>() {
                @Override
                public void onError(HttpResponse<String> response) {
                }
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    // Only result 0 counts as success; a reply that is not JSON or lacks result
                    // gives -1 and takes the error branch.
                    if (parseResult(response.body()) == 0) {
                        bean.setIsfollow(!giveFollowResult);
                        LinearLayout_focus_on.setVisibility(bean.isIsfollow() ? View.GONE : View.VISIBLE);
                        LinearLayout_focus_on_yes.setVisibility(View.GONE);
                        // The event carries the new follow state and the uid for subscribers of
                        // FOCUS_FOLLOW_USER.
                        EventBusHelper.getInstance()
                            .post(new Event(CommonEvent.EventCode.FOCUS_FOLLOW_USER, new FollowStatus(!giveFollowResult, bean.getUid())));
                        // The add-follow message is shown whatever giveFollowResult was.
                        ToastUtils.showRes(R.string.msg_follow_add_success);
                    } else {
                        ToastUtils.showMessage(parseResultMsg(response.body()));
                    }
                }
            });

    }
    /**
     * optInt also accepts a numeric string, so {"result":"0"} yields 0 just like {"result":0}.
     */
    public static int parseResult(String response) {
        try {
            return new JSONObject(response).optInt("result", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Gives an empty string when the reply is not JSON or has no resultmsg, so the error toast can
     * be blank.
     */
    public static String parseResultMsg(String response) {
        try {
            return new JSONObject(response).optString("resultmsg");
        } catch (JSONException e) {
            return "";
        }
    }




}
