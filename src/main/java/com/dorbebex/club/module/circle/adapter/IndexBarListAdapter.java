/*
 * Lists friends for inviting into one circle, identified by the circle fid given at construction.
 * Each row shows a nickname, an avatar and a status button whose label and enabled state follow
 * the friend's circle status. The adapter itself listens to the buttons: the position in the
 * button tag leads back to the friend, and an invite request is posted. On success the friend's
 * status becomes invited and the list redraws.
 */
package com.dorbebex.club.module.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.module.circle.activity.InviteFriendsActivity;
import com.dorbebex.club.module.circle.bean.MyFriendBean;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.NetworkUtils;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.glide_agent.GlideLoaderAgent;
import com.dorbebex.club.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexBarListAdapter extends BaseAdapter implements View.OnClickListener {


    public static class ViewHolder {
        public TextView nickText;
        public CircleImageView headImage;
        public Button status;
    }

    private Context mContext;
    /**
     * Must not be null, because getCount and getItem read it without a check.
     */
    private List<MyFriendBean> mListItems;
    private int mCircleFid;
    private LayoutInflater mLayoutInflater;

    public IndexBarListAdapter(Context context, List<MyFriendBean> listItems, int circleFid) {
        this.mContext = context;
        this.mListItems = listItems;
        this.mCircleFid = circleFid;
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return mListItems.size();
    }

    public Object getItem(int position) {
        return mListItems.get(position);
    }

    public long getItemId(int position) {

        // The id comes from the bean's hashCode, so it is only as stable as that method is for the
        // bean.
        return mListItems.get(position).hashCode();
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Rows are reused through the holder stored in the view tag, so the view lookups run once
        // per inflated row.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(
                    R.layout.fans_invite_friends_list_item, null);
            holder.nickText = (TextView) view.findViewById(R.id.tv_nick_name);
            holder.headImage = (CircleImageView) view.findViewById(R.id.iv_head_image);
            holder.status = (Button) view.findViewById(R.id.btn_status);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        MyFriendBean item = (MyFriendBean) getItem(position);
        if (item != null) {
            holder.nickText.setText(item.getNickName());
            String imageUrl = item.getHeadImageUrl();
            // With no URL, the default avatar drawable is set directly, which also replaces any
            // image left from a recycled row.
            if(!TextUtils.isEmpty(imageUrl)) {
                GlideLoaderAgent.loadAvatar(mContext, imageUrl, holder.headImage);
            }else{
                holder.headImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_avatar));
            }
            // onClick uses this position tag to find the friend; the adapter is the shared
            // listener for every row.
            holder.status.setTag(position);
            holder.status.setOnClickListener(this);
            switch (item.getCircleStatus()) { // 0：未邀请 1：已加入 2：已邀请 3：已申请
                case 0:
                    // Only status 0 leaves the button enabled, so only friends not yet invited can
                    // trigger an invite.
                    holder.status.setEnabled(true);
                    holder.status.setText(mContext.getString(R.string.invite));
                    break;
                case 1:
                    holder.status.setEnabled(false);
                    holder.status.setText(mContext.getString(R.string.circle_status_joined));
                    break;
                case 2:
                    holder.status.setEnabled(false);
                    holder.status.setText(mContext.getString(R.string.circle_status_invited));
                    break;
                case 3:
                    holder.status.setEnabled(false);
                    holder.status.setText(mContext.getString(R.string.circle_status_applyed));
                    break;
                default:
                    break;
            }
        }
        return view;
    }


    private void inviteFriendToThisCircle(final MyFriendBean item) {
        // Without a network, it stops before building the request and shows a toast instead.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext.getString(R.string.net_no_available));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The builder gets the action name, the circle fid and the friend's user id, and it fills
        // params; whatever it puts there is posted as the JSON body.
        String urlHead = InviteFriendsActivity.buildFriendInviteUrl("invitegroup", mCircleFid, item.getUserId(), params);
        ((HfPostRequest) HttpRequest.post(urlHead).tag(mContext)).upHfJson(new JSONObject(params))
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        JSONObject json;
                        try {
                            json = new JSONObject(response.body());
                            // A missing result field reads as -1 and takes the failure branch.
                            int result = json.optInt("result",
                                    -1);
                            // Result 0 means success: status 2 makes the redraw disable and
                            // relabel the button, without reloading the list.
                            if (result == 0) {
                                item.setCircleStatus(2);
                                notifyDataSetChanged();
                            } else {
                                // Shows the server's resultmsg when present, otherwise a generic
                                // failure text.
                                String msg = json.optString("resultmsg", mContext.getResources()
                                        .getString(R.string.OPERATION_fail));
                                ToastUtils.show(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(mContext.getResources().getString(
                                R.string.OPERATION_fail));
                    }
                });
    }


    @Override
    public boolean areAllItemsEnabled() {
        // Returning false tells the list that not every row is selectable.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_status:
                // The tag holds the position from the last bind; the bounds check guards against a
                // list that has shrunk since then.
                int position = (int) v.getTag();
                if (position < 0 || position >= getCount()) {
                    break;
                }
                MyFriendBean item = (MyFriendBean) getItem(position);
                if (item != null)
                    inviteFriendToThisCircle(item);
                break;
            default:
                break;
        }
    }
}
