/*
 * Parses one history page in a queued task and hands the result to onMessagesLoaded. A missing or
 * non-zero result shows a failure toast. On success, the reply may also update the avatar URL on
 * the activity and the adapter. In load-more mode, beans the activity already holds, as judged by
 * contains, are skipped, and an empty page shows a no-more-data toast and ends the load-more
 * animation. A non-empty page is sorted by the bean's natural order before it is delivered.
 */
package com.dorbebex.club.module.mine.activity;

import com.dorbebex.club.R;
import com.dorbebex.club.module.mine.bean.MineMessageDetailsBean;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.ToastUtils;

public class ParseMessagesTask implements Runnable {
    public final LoadMessagesCallback callback;
    public final HttpResponse response;

    @Override
    public void run() {
        try {
            final String respBody = (String) this.response.getBody();
            JSONObject json = new JSONObject(respBody);
            // optInt defaults to -1, so a reply without a result field counts as a failure.
            if (json.optInt("result", -1) != 0) {
                ToastUtils.showToast(this.callback.activity.getString(R.string.load_more_fail));
            } else {
                if (json.has("avaterurl")){
                    MineMessageDetailsActivity.setHisHeadUrl(this.callback.activity,json.optString("avaterurl"));
                    if (this.callback.activity.adapter!=null){
                        this.callback.activity.adapter.setAvatarUrl(MineMessageDetailsActivity.getHisHeadUrl(this.callback.activity));
                    }
                }
                JSONArray array = json.optJSONArray("list");
                if (array != null && array.length() > 0) {
                    MineMessageDetailsBean bean;
                    for (int i1 = 0; i1 < array.length(); i1++) {
                        JSONObject obj = array.optJSONObject(i1);
                        if (obj != null) {
                            bean = MineMessageDetailsBean.parseChatMsgEntity(obj, MineMessageDetailsActivity.getHisUid(this.callback.activity));
                            // Only load more is checked for duplicates; in refresh mode
                            // onMessagesLoaded clears the held list first, so duplicates cannot
                            // pile up.
                            if (this.callback.mode == MineMessageDetailsActivity.LOAD_MODE_MORE) {
                                if (!MineMessageDetailsActivity.getMessages(this.callback.activity).contains(bean)) {
                                    this.callback.messages.add(bean);
                                }
                            } else {
                                this.callback.messages.add(bean);
                            }
                        }
                    }
                }
                if (this.callback.messages.size() != 0) {
                    Collections.sort(this.callback.messages);
                } else if (MineMessageDetailsActivity.LOAD_MODE_MORE == this.callback.mode) {
                    ToastUtils.showToast(this.callback.activity.getString(R.string.load_more_fail_no_more_data));
                    this.callback.activity.refreshLayout.finishLoadMore();
                }
            }
            // Reached for success and for failure results alike, always with a non-null list, so
            // in refresh mode onMessagesLoaded clears the held list even when the page came back
            // empty.
            MineMessageDetailsActivity.onMessagesLoadedStatic(this.callback.activity, this.callback.messages, this.callback.mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ParseMessagesTask(LoadMessagesCallback callback, HttpResponse response) {
        this.callback = callback;
        this.response = response;
    }
}
