/*
 * Renders the sign-in card: the sign button, a reminder switch, a horizontal strip of day cells
 * and a vertical list of quick-entry banners. The two nested adapters are created on the first
 * bind and kept in fields, so later binds only swap their data; this works because the outer list
 * holds one card. Toggling the switch posts the reminder setting. Tapping a banner posts a click
 * report and then opens that entry. release() also releases the banner adapter.
 */
package com.dorbebex.club.module.signdays.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.signdays.bean.SignListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityStateUtils;
import unnamed.HttpResponse;
import unnamed.JsonCallback;
import unnamed.Logger2;
import unnamed.Nullable;
import unnamed.PostRequest;
import unnamed.PushTokenManager;
import unnamed.RequestFactory;
import unnamed.ServiceRouter;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.LoginNavigator;

public class SingEveryDayAdapter extends BaseQuickAdapter<SignListBean, BaseViewHolder> {
    /**
     * Request body map reused across click reports; each report overwrites its "id" entry.
     */
    public Map<String, String> params = new HashMap<>();
    public SignDaysListAdapter signDaysAdapter;
    public SignImgAdapter signImgAdapter;
    public Activity activity;
    /**
     * Content width handed to the banner adapter when it is created; setWidth updates it and
     * rebinds every item.
     */
    public float width;
    /* 构造方法 */
    public SingEveryDayAdapter(int layoutResId, @Nullable List<SignListBean> data, Activity activity,float width) {
        super(layoutResId, data);
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void convert(BaseViewHolder holder, final SignListBean item) {

        if(item == null )return;

        Button btn = holder.getView(R.id.sign_button);
        // When already signed, the button shows the signed text and background and stops taking
        // clicks; otherwise it shows the sign-now text and background.
        if (item.isAlready_sign()) {//已经签到
            btn.setText(mContext.getResources().getString(R.string.sign_today));
            btn.setClickable(false);
            btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.signed_button));
        }else{//未签到
            btn.setText(mContext.getResources().getString(R.string.text_sign_now));
            btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.sign_button));
        }
        // Registers the button with the base adapter's click handling; the fragment's item
        // listener checks for this id to start sign-in.
        holder.addOnClickListener(R.id.sign_button);
        Switch signSW = holder.getView(R.id.sign_switch);
        // The saved state is applied before this bind's listener is attached, so that listener
        // does not see it.
        signSW.setChecked(item.isSignremind());
        signSW.setContentDescription("签到提醒开关");
        signSW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A guest is sent to login and the switch is turned back off, so no reminder
                // setting is posted without a logged-in user.
                if(!UserSession.isLogin()){
                    LoginNavigator.toLogin();
                    signSW.setChecked(false);
                    return;
                }
                // The setting is posted for both on and off, but the push switch is only updated
                // when reminders are turned on.
                setSignRemind(isChecked);
                if (isChecked){
                    PushTokenManager.updatePushSwitch(isChecked);
                }
            }
        });

        RecyclerView signDaysRv = holder.getView(R.id.sing_days_recycleview);
        //签到天标签
        if(item.getRewardlist()==null)return;

        // The first bind builds the strip with a horizontal layout and 6 dp right gaps. Later
        // binds reuse it and only replace the data, so no extra item decoration is stacked on each
        // bind.
        if(signDaysAdapter == null){
            signDaysAdapter = new SignDaysListAdapter(R.layout.sign_days_list_item, item.getRewardlist());
            signDaysRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
            signDaysRv.addItemDecoration(new SpacesItemDecoration_sign(UserSession.dpToPx(mContext,6)));
            signDaysRv.setAdapter(signDaysAdapter);
        }else{
            signDaysAdapter.setNewData(item.getRewardlist());
            signDaysAdapter.notifyDataSetChanged();
        }

        if (item.getQuickenter() == null) {
            return;
        } else {
            RecyclerView signImgRv = holder.getView(R.id.sign_days_img_recycleview);
            // Same create-once pattern for the banners, spaced with a 12 dp top gap and sharing
            // this adapter's UI callback tag.
            if (signImgAdapter == null) {
                signImgAdapter = new SignImgAdapter(R.layout.sign_days_img_item, item.getQuickenter(),width);
                signImgAdapter.setTagUICallback(getTagUICallback());
                signImgRv.setLayoutManager(new LinearLayoutManager(mContext));
                signImgRv.addItemDecoration(new SpacesItemDecoration_sign(0, UserSession.dpToPx(mContext, 12)));
                signImgRv.setAdapter(signImgAdapter);
            } else {
                signImgAdapter.setNewData(item.getQuickenter());
                signImgAdapter.notifyDataSetChanged();
            }

            UserSession.initRecyclerView(signImgRv);
            // The listener captures this bind's item, so the position indexes its quick-entry
            // list; the click report is posted first, then the entry is opened with the held
            // activity.
            signImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    //福利点击上报
                    reportQuickEnterClick(item.getQuickenter().get(position).getId());
                    ServiceRouter.openQuickEnter(activity,item.getQuickenter().get(position));
                }
            });
        }
    }

    public void setWidth(float width) {
        this.width = width;
        notifyDataSetChanged();
    }

    //设置签到提醒
    public void setSignRemind(boolean isOpen){
        // Skipped when the UI context tag is invalid. Posts the setsignin URL with open=1 or
        // open=0. A 403 gets its own toast and any other error a generic one. A success body whose
        // result isn't "0000" shows the server's resultmsg; parse failures are only printed.
        if(ActivityStateUtils.isContextInvalid(getUIContextTag()))return;
        String flag = isOpen ? "1":"0";
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("setsignin"));
        url.append("&open=" + flag);

        ((PostRequest) RequestFactory.post(url.toString()).tag(this)).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> hr) {
                if(hr.code() == 403){
                    ToastUtils.showToast(R.string.data_return_403);
                    return;
                }
                ToastUtils.showToast(R.string.data_failed_tips);
            }

            @Override
            public void onSuccess(HttpResponse<String> hr) {
                String s = hr.body();
                Logger2.log(s);
                try {
                    JSONObject jb = new JSONObject(s);

                    if(!jb.optString("result").equals("0000")){
                        ToastUtils.showMessage(jb.optString("resultmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void reportQuickEnterClick(String id){
        // Posts the click URL with type=quickenter and the JSON body {"id": id}. Errors and
        // non-"0000" results are reported in the same way as in setSignRemind.
        if(ActivityStateUtils.isContextInvalid(getUIContextTag()))return;
        StringBuilder url = new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("click"));
        url.append("&type=quickenter");

        params.put("id",id);
        JSONObject jb = new JSONObject(params);
        ((PostRequest) RequestFactory.post(url.toString()).tag(this)).upJson(jb).execute(new JsonCallback<String>() {
            @Override
            public void onError(HttpResponse<String> hr) {
                if(hr.code() == 403){
                    ToastUtils.showToast(R.string.data_return_403);
                    return;
                }
                ToastUtils.showToast(R.string.data_failed_tips);
            }

            @Override
            public void onSuccess(HttpResponse<String> hr) {
                String s = hr.body();
                Logger2.log(s);
                try {
                    JSONObject jb = new JSONObject(s);

                    if(!jb.optString("result").equals("0000")){
                        ToastUtils.showMessage(jb.optString("resultmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setNewData(@Nullable List<SignListBean> data) {
        // Only delegates to the base adapter.
        super.setNewData(data);
    }

    @Override
    public void release() {
        super.release();
        // The banner adapter was given this adapter's UI callback tag, so it is released together
        // with it.
        if (signImgAdapter != null) {
            signImgAdapter.release();
        }
    }

}
