/*
 * Shows one task's details and lets the user apply, cancel or claim a reward for it. The task id
 * arrives in the extras. initData2 binds the views and shows the loading layout, then initViews
 * requests "taskview". onRequestSuccess parses that reply into the task bean, and bindTaskViews
 * derives every label, section visibility and button state from it. Button clicks post
 * "taskoperation" with a type chosen from the user status; a successful reply patches the bean,
 * reloads the details and records a RESULT_OK result carrying TaskId and UserStatus. A linked
 * prerequisite task opens another instance of this screen for a result, and its OK result is
 * passed up unchanged.
 */
package com.dorbebex.club.module.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineTaskDetailsBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DrawableImageTarget;
import unnamed.HttpResponse;
import unnamed.ImageLoadUtils;
import unnamed.PrivacyClickSpan;
import unnamed.TextFormatUtils;
import unnamed.ToastUtils;
import unnamed.UrlProvider;
import unnamed.UserSession;

/**
 * The lifecycle overrides call the imported instrumentation hooks around their super calls. Screen
 * state is held in two fields: taskId, read from the extras, and task, which replaces the whole
 * bean on each successful "taskview" reply.
 */
@NBSInstrumented
public class MineTaskDetailsActivity extends MineBaseActivity {

    public TextView taskNameView;

    public TextView rewardView;

    public TextView redRewardView;

    public TextView applyPeriodView;

    public TextView descriptionView;

    public TextView applicantsView;

    public Button applyButton;

    public Button cancelButton;

    public RelativeLayout preTaskLayout;

    public TextView preTaskGroupView;

    public TextView preTaskContentView;

    public TextView progressTextView;

    public ProgressBar progressBar;

    public ImageView headImageView;

    public ImageView preTaskLineView;

    public ImageView applyPeriodLineView;

    public RelativeLayout applyPeriodLayout;

    public LinearLayout contentLayout;

    public RelativeLayout progressLayout;

    public NBSTraceUnit _nbs_trace;

    public Boolean falseFlag = false;

    /**
     * Read from the "taskId" extra. It is appended to the "taskview" URL and returned to the
     * caller under the "TaskId" key.
     */
    public String taskId;

    /**
     * Stays null until the first successful "taskview" reply. handleOperationResult then changes
     * its userstatus and share URL in place.
     */
    public MineTaskDetailsBean task;

    @Override
    public void initData2() {
        contentLayout = (LinearLayout) findViewCached(R.id.ll_content);
        progressLayout = (RelativeLayout) findViewCached(R.id.rl_progress);
        preTaskLayout = (RelativeLayout) findViewCached(R.id.rl_task_detail_pre);
        applyPeriodLayout = (RelativeLayout) findViewCached(R.id.rl_apply_cycle);
        headImageView = (ImageView) findViewCached(R.id.nv_head_img);
        preTaskLineView = (ImageView) findViewCached(R.id.line14);
        applyPeriodLineView = (ImageView) findViewCached(R.id.line12);
        taskNameView = (TextView) findViewCached(R.id.tv_task_name);
        applicantsView = (TextView) findViewCached(R.id.tv_people_num);
        rewardView = (TextView) findViewCached(R.id.tv_reward_num);
        redRewardView = (TextView) findViewCached(R.id.tv_red_reward_num);
        applyPeriodView = (TextView) findViewCached(R.id.tv_apply_cycle_content);
        descriptionView = (TextView) findViewCached(R.id.tv_task_detail_describe_content);
        preTaskGroupView = (TextView) findViewCached(R.id.tv_task_detail_pre_group);
        preTaskContentView = (TextView) findViewCached(R.id.tv_task_detail_pre_content);
        progressTextView = (TextView) findViewCached(R.id.tv_task_detail_precent);
        applyButton = (Button) findViewCached(R.id.btn_apply);
        cancelButton = (Button) findViewCached(R.id.btn_cancel);
        progressBar = (ProgressBar) findViewCached(R.id.pb_detail_precent);

        // Both buttons go through widgetClick. The loading layout stays on screen, and the content
        // stays hidden, until a "taskview" reply with result 0 swaps them.
        setOnClick(applyButton, cancelButton);
        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // Lets a long description scroll inside its own TextView.
        descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String tag) {
        // The tags match the ones passed to requestDataByTag and requestPostDataByTag in this
        // class.
        switch (tag) {
            case "taskview":
                try {
                    JSONObject jsonObject = new JSONObject(response.getBody());
                    int result = jsonObject.optInt("result");
                    String msg = jsonObject.optString("resultmsg", "");
                    // The body is parsed twice: once here for result and message, and again by
                    // parseTaskBean for the full bean.
                    if (result == 0) {
                        task = parseTaskBean(response.getBody());
                        contentLayout.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        bindTaskViews();
                    } else {
                        ToastUtils.showText(msg);
                        // For these two result codes the toast is followed by closing the screen.
                        // Any other nonzero result only shows the toast and leaves the loading
                        // layout up.
                        if (result == 8502 || result == 8507) {
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, so the screen keeps showing the loading
                    // layout.
                    e.printStackTrace();
                }
                break;
            case "taskoperation":
                handleOperationResult(response.getBody());
                break;
        }
    }

    /**
     * Does nothing, so after a failed first load the loading layout set in initData2 stays
     * visible.
     */
    @Override
    public void onRequestError(HttpResponse<String> response, String tag) {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void onReadExtras(Bundle extras) {
        super.onReadExtras(extras);
        // Uses the same key that openRelatedTask puts into its Intent, so a nested instance
        // receives the related task's id.
        taskId = extras.getString("taskId");
    }

    @Override
    public void initViews() {
        // The URL provider calls buildTaskViewUrl only when the URL is requested, so it reads
        // taskId as it is at that moment.
        requestDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return MineTaskDetailsActivity.getTaskViewUrl(MineTaskDetailsActivity.this);
            }
        }, "taskview");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_task_detail_fragment;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.task_details);
    }

    @Override
    public Toolbar createToolbar() {
        // Assigns the toolbar field inherited from the base class as well as returning it.
        return toolbar = (Toolbar) findViewCached(R.id.toolbar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        // The window style helper runs only on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void widgetClick(View v) {
        // Neither button sends its own action. getOperationType derives the request type from the
        // current user status and which button was pressed.
        switch (v.getId()) {
            case R.id.btn_apply:
                // The apply button is enabled only for user status -1, 1 or 3, so this sends
                // "apply" or "draw".
                requestTaskOperation(false);
                break;
            case R.id.btn_cancel:
                // The cancel button is shown only for status 2, 5 or 7. Status 2 sends "delete",
                // and 5 or 7 send "apply".
                requestTaskOperation(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        super.handleActivityResult(requestCode, resultCode, intent);
        // Request code 0 is the one openRelatedTask uses when it opens the related task in a
        // nested instance of this screen.
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // Passes the nested screen's result Intent up as it is, so the caller sees the
                    // related task's TaskId and UserStatus rather than this one's.
                    finishWithResult(intent);
                }
                break;
        }
    }

    public final void handleOperationResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A reply without "result" falls into the default branch and shows its resultmsg, or
            // an empty toast when that is missing too.
            int result = -1;
            if (jsonObject.has("result")) {
                result = jsonObject.optInt("result", -1);
            }
            switch (result) {
                case 0:
                    // Only the fields present in the reply overwrite the bean. This needs task to
                    // be non-null, which holds once a "taskview" reply has loaded.
                    int userStatus = 0;
                    if (jsonObject.has("userstatus")) {
                        userStatus = jsonObject.optInt("userstatus", 0);
                        task.setUserstatus(userStatus);
                    }
                    if (jsonObject.has("shareurl")) {
                        String shareUrl = jsonObject.optString("shareurl");
                        task.setShareUrl(shareUrl);
                    }
                    // Fetches fresh details from the server. When that reply arrives,
                    // onRequestSuccess replaces task and binds the views again.
                    requestDataByTag(new UrlProvider() {
                        @Override
                        public String getUrl() {
                            return MineTaskDetailsActivity.getTaskViewUrl(MineTaskDetailsActivity.this);
                        }
                    }, "taskview");
                    // Rebinds at once with the patched userstatus, so the buttons change before
                    // the reload finishes.
                    this.bindTaskViews();
                    // Passing null builds the default result from taskId and the updated status.
                    finishWithResult(null);
                    break;
                // This code gets a fixed string resource instead of the server's resultmsg.
                case 8505:
                    ToastUtils.showTextRes(R.string.fans_task_cannot_reward);
                    break;
                default:
                    String msg = "";
                    if (jsonObject.has("resultmsg")) {
                        msg = jsonObject.optString("resultmsg");
                    }
                    ToastUtils.showText(msg);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 把任务ID和用户状态作为结果返回给上一个页面
     */
    public final void finishWithResult(Intent intent) {
        // Without an Intent from the caller, a result is built from this screen's taskId and the
        // current user status. This reads task, so task must already be loaded.
        if (null == intent) {
            intent = new Intent();
            intent.putExtra("TaskId", taskId);
            intent.putExtra("UserStatus", task.getUserstatus());
        }
        // Only sets the result. The screen is not finished here and stays open until the user
        // leaves it.
        this.setResult(Activity.RESULT_OK, intent);
    }

    public final void requestTaskOperation(boolean isCancel) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", getOperationType(isCancel));
        // Reads task directly, so a click must come after the first "taskview" reply has loaded
        // the bean.
        params.put("id", task.getTaskid());
        requestPostDataByTag(new UrlProvider() {
            @Override
            public String getUrl() {
                return MineTaskDetailsActivity.getTaskOperationUrl(MineTaskDetailsActivity.this);
            }
        }, params, "taskoperation");
    }

    public final String getOperationType(Boolean isCancel) {
        if (task == null) {
            return "";
        }
        // Type by user status. Status 2 with cancel gives "delete". Status 2 without cancel has no
        // break, so it falls through to case 3 and gives "draw". Status 3 gives "draw". Every
        // other status, including 5 and 7, gives "apply".
        switch (task.getUserstatus()) {
            case 2:
                if (isCancel) {
                    return "delete";
                }
            case 3:
                return "draw";
            case -1:
            case 1:
            default:
                return "apply";
        }
    }

    /**
     * The static forwarders let the anonymous UrlProvider classes reach the instance URL builders.
     */
    public static String getTaskViewUrl(MineTaskDetailsActivity activity) {
        return activity.buildTaskViewUrl();
    }

    public static String getTaskOperationUrl(MineTaskDetailsActivity activity) {
        return activity.buildTaskOperationUrl();
    }

    public final String buildTaskViewUrl() {
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append(ServerUrls.buildDefaultInterfaceUrl("taskview"));
        // taskId is appended without encoding. A null taskId becomes the text "null" in the URL.
        sbUrl.append("&id=").append(this.taskId);
        return sbUrl.toString();
    }

    public final String buildTaskOperationUrl() {
        StringBuilder sbUrl = new StringBuilder();
        // This URL carries no task id; the id and type go in the POST parameters built by
        // requestTaskOperation.
        sbUrl.append(ServerUrls.buildDefaultInterfaceUrl("taskoperation"));
        return sbUrl.toString();
    }

    public static void jumpToRelatedTask(MineTaskDetailsActivity activity) {
        activity.openRelatedTask();
    }

    public final void openRelatedTask() {
        if (task == null) {
            return;
        }
        // The related id is passed on even when it is empty. bindTaskViews makes the link
        // clickable only when both the related id and name are non-empty.
        String relatedTaskId = task.getRelatedtaskid();
        Intent intent = new Intent(MineTaskDetailsActivity.this, MineTaskDetailsActivity.class);
        intent.putExtra("taskId", relatedTaskId);
        // Uses request code 0 so that handleActivityResult can forward the nested screen's OK
        // result.
        startActivityForResult(intent, 0);
    }

    public final void noOp() {
    }

    public final String formatDescription(String description) {
        String tmpDescription;
        // First unescapes the text, then reduces the result to plain text. The order matters
        // because toPlainText works on the unescaped string.
        tmpDescription = TextFormatUtils.unescape(description);
        tmpDescription = TextFormatUtils.toPlainText(tmpDescription);
        return tmpDescription;
    }

    /**
     * Never returns null. Each bean field is set only when its key is present, so absent keys
     * leave the bean's defaults in place.
     */
    public MineTaskDetailsBean parseTaskBean(String jsonTaskDetail) {
        JSONObject jsonTaskBean = null;
        MineTaskDetailsBean taskBean = new MineTaskDetailsBean();
        try {
            jsonTaskBean = new JSONObject(jsonTaskDetail);
            // getInt throws when "result" is not numeric. The catch then returns the bean with
            // only the fields set before that point.
            if (jsonTaskBean.has("result")) {
                taskBean.setResult(jsonTaskBean.getInt("result"));
            }
            if (jsonTaskBean.has("resultmsg")) {
                taskBean.setResultMsg(jsonTaskBean.optString("resultmsg"));
            }
            if (jsonTaskBean.has("name")) {
                taskBean.setName(jsonTaskBean.optString("name"));
            }

            if (jsonTaskBean.has("taskid")) {
                taskBean.setTaskid(jsonTaskBean.optString("taskid"));
            }
            if (jsonTaskBean.has("userstatus")) {
                taskBean.setUserstatus(jsonTaskBean.optInt("userstatus"));
            }
            if (jsonTaskBean.has("viewmessage")) {
                taskBean.setViewmessage(jsonTaskBean.optString("viewmessage"));
            }
            if (jsonTaskBean.has("icon")) {
                taskBean.setIcon(jsonTaskBean.optString("icon"));
            }
            if (jsonTaskBean.has("applicants")) {
                taskBean.setApplicants(jsonTaskBean.optString("applicants"));
            }
            if (jsonTaskBean.has("applyperiod")) {
                taskBean.setApplyperiod(jsonTaskBean.optString("applyperiod"));
            }
            if (jsonTaskBean.has("reward")) {
                taskBean.setReward(jsonTaskBean.optString("reward"));
            }
            if (jsonTaskBean.has("bonus")) {
                taskBean.setBonus(jsonTaskBean.optString("bonus"));
            }
            if (jsonTaskBean.has("comment")) {
                taskBean.setComment(jsonTaskBean.optString("comment"));
            }
            if (jsonTaskBean.has("status")) {
                taskBean.setStatus(jsonTaskBean.optInt("status"));
            }
            if (jsonTaskBean.has("csc")) {
                taskBean.setCsc(jsonTaskBean.optInt("csc"));
            }
            if (jsonTaskBean.has("prize")) {
                taskBean.setPrize(jsonTaskBean.optString("prize"));
            }
            if (jsonTaskBean.has("relatedtaskid")) {
                taskBean.setRelatedtaskid(jsonTaskBean.optString("relatedtaskid"));
            }
            if (jsonTaskBean.has("relatedtaskname")) {
                taskBean.setRelatedtaskname(jsonTaskBean.optString("relatedtaskname"));
            }
            if (jsonTaskBean.has("shareurl")) {
                taskBean.setShareUrl(jsonTaskBean.optString("shareurl"));
            }
            if (jsonTaskBean.has("description")) {
                taskBean.setDescription(jsonTaskBean.optString("description"));
            }

            if (jsonTaskBean.has("applyperm")) {
                taskBean.setApplyPerm(jsonTaskBean.optString("applyperm"));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON gives an empty bean. The caller has already checked
            // result == 0 on the same body, so this path is rare.
            return taskBean;
        }
        return taskBean;
    }

    public void bindTaskViews() {
        // Returns at once when no bean has been parsed yet, leaving the views as they are.
        if (task == null) {
            return;
        }
        int imageDefault = R.drawable.big_get;

        ImageLoadUtils.DrawableLoader.loadDrawableTargetDefault(this, task.getIcon(), imageDefault, imageDefault, null,
                new DrawableImageTarget(headImageView));
        taskNameView.setText(task.getName());
        applicantsView.setText(task.getApplicants());
        StringBuilder sb = new StringBuilder();
        StringBuilder sbRedReward = new StringBuilder();
        String reward = getResources().getString(R.string.fans_task_detail_reward_money);
        String rewardMoney = task.getReward();
        String prize = task.getPrize();
        String bonus = task.getBonus();

        // The server may send the literal text "null"; it is treated the same as a missing value.
        rewardMoney = rewardMoney == null || rewardMoney.equalsIgnoreCase("null") ? "" : rewardMoney;
        prize = prize == null || prize.equalsIgnoreCase("null") ? "" : prize;
        bonus = bonus == null || bonus.equalsIgnoreCase("null") ? "" : bonus;
        // The reward line appears only when there is a prize or a bonus. A reward amount alone is
        // not shown. Example: reward "10", prize "" and bonus "5" give the formatted reward text
        // for "10" in sb and "5" in sbRedReward.
        if (!TextUtils.isEmpty(prize) || !TextUtils.isEmpty(bonus)) {
            sb.append(String.format(reward, rewardMoney));
            sbRedReward.append(prize + bonus);
        }

        // With no prize and no bonus, this sets the text to three spaces and leaves the red reward
        // view empty.
        rewardView.setText(sb.toString() + "   " + sbRedReward.toString());
        redRewardView.setText(sbRedReward.toString());
        String applyPeriod = task.getApplyperiod();

        // The apply period row and its divider line are shown or hidden together.
        if (TextUtils.isEmpty(applyPeriod)) {
            applyPeriodLayout.setVisibility(View.GONE);
            applyPeriodLineView.setVisibility(View.GONE);
        } else {
            applyPeriodLayout.setVisibility(View.VISIBLE);
            applyPeriodLineView.setVisibility(View.VISIBLE);
            applyPeriodView.setText(applyPeriod);
        }

        String viewMessage = task.getViewmessage();
        String description = task.getDescription();
        StringBuilder sbPretty = new StringBuilder();
        // The description and the view message are formatted one after the other and joined with
        // no separator. Only the description is checked for the "null" text.
        description = description == null || description.equalsIgnoreCase("null") ? "" : description;
        if (!TextUtils.isEmpty(description)) {
            sbPretty.append(formatDescription(description));
        }

        if (!TextUtils.isEmpty(viewMessage)) {
            sbPretty.append(formatDescription(viewMessage));
        }
        descriptionView.setText(sbPretty.toString());

        String preTaskName = task.getRelatedtaskname();
        String preTaskId = task.getRelatedtaskid();
        String group = task.getApplyPerm();
        // Group, related id and related name each get the same "null" cleanup, so that the empty
        // checks below are reliable.
        group = group == null || group.equalsIgnoreCase("null") ? "" : group;
        preTaskId = preTaskId == null || preTaskId.equalsIgnoreCase("null") ? "" : preTaskId;
        preTaskName = preTaskName == null || preTaskName.equalsIgnoreCase("null") ? "" : preTaskName;
        /*没有前置任务和用户群组*/
        boolean noPreTaskFlag = false;
        // A prerequisite counts only when both the name and the id are present. A name with no id
        // hides the link.
        if ("".equals(preTaskName) || "".equals(preTaskId)) {
            noPreTaskFlag = true;
        }
        boolean noGroupFlag = TextUtils.isEmpty(group);
        // The whole section and its divider are hidden only when there is no prerequisite and no
        // group. If either exists, the section shows and each row is toggled on its own.
        if (noPreTaskFlag && noGroupFlag) {
            preTaskLayout.setVisibility(View.GONE);
            preTaskLineView.setVisibility(View.GONE);
        } else {
            preTaskLayout.setVisibility(View.VISIBLE);
            preTaskLineView.setVisibility(View.VISIBLE);
            /*有用户群组限制时显示群组*/
            if (!noGroupFlag) {
                // Fills the group name into the group format string resource.
                preTaskGroupView.setVisibility(View.VISIBLE);
                preTaskGroupView.setText(String.format(getResources().getString(R.string.fans_task_detail_group), group));
            } else {
                preTaskGroupView.setVisibility(View.GONE);
            }
            if (!noPreTaskFlag) {
                preTaskContentView.setVisibility(View.VISIBLE);
                String taskContent = String.format(getResources().getString(R.string.fans_task_detail_pre_tips), preTaskName);
                SpannableStringBuilder ssb = new SpannableStringBuilder(taskContent);
                // The clickable span covers the first place the task name appears in the formatted
                // tip. Clicking it opens the related task in a new instance of this screen.
                int startPosition = taskContent.indexOf(preTaskName);
                ssb.setSpan(
                        new PrivacyClickSpan(this, () -> MineTaskDetailsActivity.jumpToRelatedTask(MineTaskDetailsActivity.this)),
                        startPosition,
                        startPosition + preTaskName.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                preTaskContentView.setText(ssb);
                // Without LinkMovementMethod the TextView would not send touches to the click
                // span.
                preTaskContentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                preTaskContentView.setVisibility(View.GONE);
            }

        }

        // Both branches set the bar to the csc value, so the zero check changes nothing.
        int precent = task.getCsc();
        if (precent == 0) {
            progressBar.setProgress(0);
        } else {
            progressBar.setProgress(precent);

        }
        StringBuilder progerssBuilder = new StringBuilder();
        String progressText = "";
        // Status -2 shows the not-started tip, -1 the failed text, 0 the percentage (for example
        // csc 40 shows "40%"), and 1 the done text. Any other status leaves the text empty.
        switch (task.getStatus()) {
            case -2:
                progressText = getResources().getString(R.string.fans_task_detail_unstart_tips);
                break;
            case -1:
                progressText = getResources().getString(R.string.fans_task_btn_failed);
                break;
            case 0:
                progerssBuilder.append(String.valueOf(precent)).append("%");
                progressText = progerssBuilder.toString();
                break;
            case 1:
                progressText = getResources().getString(R.string.fans_task_btn_did);
                break;
            default:
                break;

        }
        progressTextView.setText(progressText);

        // The same user status drives both buttons, and getOperationType later reads it again to
        // pick the request type.
        int status = task.getUserstatus();
        updateApplyButton(status);

        updateCancelButton(status);
    }

    public final void updateApplyButton(int status) {
        // Only statuses -1, 1 and 3 leave the apply button enabled. Statuses 2, 4, 5, 6 and 7 show
        // it disabled, and unknown values hide it.
        switch (status) {
            case -1:
            case 1:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_apply));
                applyButton.setTextColor(getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                applyButton.setBackgroundResource(R.drawable.task_button_normal);
                applyButton.setEnabled(true);
                applyButton.setTag(0);
                break;
            case 2:
                /*报名中*/
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getString(R.string.fans_task_btn_doing));
                // 报名中不可点击
                applyButton.setEnabled(false);
                applyButton.setBackgroundResource(R.drawable.task_button_select);
                applyButton.setTextColor(getResources().getColor(R.color.task_btn_bg_line));
                applyButton.setTag(2);
                break;
            // Claim-reward state: the button stays enabled, and getOperationType maps status 3 to
            // "draw".
            case 3:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_reward));
                applyButton.setBackgroundResource(R.drawable.task_button_normal);
                applyButton.setTextColor(getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                applyButton.setEnabled(true);
                applyButton.setTag(1);
                break;
            // Both 4 and 5 show the done state. Status 5 also shows the cancel button labelled as
            // "again".
            case 4:
            case 5:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setTypeface(null);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_did));
                applyButton.setEnabled(false);
                applyButton.setTextColor(getResources().getColor(R.color.task_btn_bg_line));
                applyButton.setBackgroundResource(R.drawable.task_button_select);
                applyButton.setPadding(0, 0, 0, 0);
                applyButton.setTag(3);
                break;
            // Both 6 and 7 show the failed state. Status 7 also shows the cancel button labelled
            // as "again".
            case 6:
            case 7:
                applyButton.setVisibility(View.VISIBLE);
                applyButton.setText(getResources().getString(R.string.fans_task_btn_failed));
                applyButton.setEnabled(false);
                applyButton.setTextColor(getResources().getColor(R.color.task_btn_bg_line));
                applyButton.setBackgroundResource(R.drawable.task_button_select);
                applyButton.setPadding(0, 0, 0, 0);
                applyButton.setTag(4);
                break;
            default:
                applyButton.setVisibility(View.GONE);
                break;
        }
    }

    public final void updateCancelButton(int status) {
        // Status 2 shows the cancel label, which sends "delete". Statuses 5 and 7 show the "again"
        // label, which sends "apply".
        switch (status) {
            case 2:
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
                cancelButton.setBackgroundResource(R.drawable.task_button_normal);
                cancelButton.setText(getResources().getString(R.string.fans_task_btn_cancel));
                cancelButton.setTextColor(getResources().getColor(R.color.fans_btn_textcolor));
                cancelButton.setTag(1);
                break;
            case 5:
            case 7:
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
                cancelButton.setText(getResources().getString(R.string.fans_task_btn_again));
                cancelButton.setBackgroundResource(R.drawable.task_button_normal);
                cancelButton.setTextColor(getResources().getColor(R.color.fans_btn_textcolor));
                cancelButton.setTag(0);
                break;
            // For every other status, including -1, 1 and 3, the cancel button is hidden.
            default:
                cancelButton.setVisibility(View.GONE);
                break;
        }
    }
}
