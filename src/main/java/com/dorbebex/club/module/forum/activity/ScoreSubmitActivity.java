/*
 * Shows a post's scoring categories, lets the user set a value for each and submits them as a
 * rating on the post. createIntent packs the topic id, post id, score JSON and event tag, and
 * parseIntent reads them back, decoding the JSON into scoreStateInfo. initActionBar builds a bar
 * with close and submit buttons, initData2 sets up the list with a ScoreAdapter that reports back
 * to this activity, and initViews gives the adapter the decoded state. Each edit calls
 * onValueChanged, which re-runs canSubmit to enable or disable submit. A successful submit sets
 * RESULT_OK and posts a bus event carrying the event tag.
 */
package com.dorbebex.club.module.forum.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.ScoreStateInfo;
import com.dorbebex.club.bean.forum.SpecialStateInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.ScoreAdapter;
import com.dorbebex.club.module.forum.widget.KeybordLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Map;

import unnamed.AccountRedirectUtils;
import unnamed.ClickUtils;
import unnamed.DialogUtils;
import unnamed.ErrorHandler;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.ToastUtils;
import unnamed.UserSession;

@NBSInstrumented
public class ScoreSubmitActivity extends BaseActivity implements ScoreAdapter.ScoreEditListener {

    /**
     * Extra key for the score state JSON, decoded into scoreStateInfo by parseIntent.
     */
    public static final String SCORE_JSON_KEY = "score_json";
    public static final String TID_KEY = "tid";
    public static final String PID_KEY = "pid";

    public NBSTraceUnit _nbs_trace;

    /**
     * Topic and post ids sent with the rating; their zero defaults are also the fallbacks
     * parseIntent passes to getLongExtra.
     */
    public long topicId;
    public long postId;

    /**
     * Custom keypad, hidden until a score field takes focus; it then types into that field.
     */
    public KeybordLayout keyboardLayout;
    public RecyclerView recyclerView;

    public TextView titleView;
    public ImageView closeButton;
    public TextView submitButton;

    /**
     * Created in initData2, so initViews and onValueChanged need initData2 to have run first.
     */
    public ScoreAdapter scoreAdapter;

    /**
     * Null when the JSON extra is missing or fails to decode; canSubmit then returns false, so
     * submit stays disabled.
     */
    public ScoreStateInfo scoreStateInfo;

    public ScoreSubmitActivity() {
    }

    @NonNull
    public static final Intent createIntent(String eventTag, long topicId, long postId, String scoreJson) {
        // The application context is used, so callers can build the intent without holding an
        // activity.
        Intent intent = new Intent(HwFansApplication.getInstance(), ScoreSubmitActivity.class);
        intent.putExtra(TID_KEY, topicId);
        intent.putExtra(PID_KEY, postId);
        intent.putExtra(SCORE_JSON_KEY, scoreJson);
        // The event tag is later read through getEventTag() and copied into the ForumEvent posted
        // after a successful submit.
        intent.putExtra("event_tag", eventTag);
        return intent;
    }

    /**
     * Read any extra parameters from the {@link Intent}.
     *
     * @param intent The {@link Intent} object.
     */
    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
        String value = intent.getStringExtra(SCORE_JSON_KEY);
        topicId = intent.getLongExtra(TID_KEY, topicId);
        postId = intent.getLongExtra(PID_KEY, postId);
        // parse score json
        scoreStateInfo = (ScoreStateInfo) JsonUtils.fromJson(
                value
                , new TypeToken<ScoreStateInfo>() {
                }.getType());
    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        // toolbar and actionBar are fields of the base activity; here they are filled with this
        // layout's toolbar.
        toolbar = (Toolbar) findViewCached(R.id.toolbar);
        if (null != toolbar) {
            setSupportActionBar(toolbar);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Every built-in title and home element is turned off, so only the custom view
            // inflated below is shown.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            View actionBarLayout = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            actionBar.setCustomView(actionBarLayout, params);
            // 标题
            closeButton = actionBarLayout.findViewById(R.id.noedit_break);
            titleView = actionBarLayout.findViewById(R.id.noedit_title);
            titleView.setText(R.string.title_reward);

            closeButton.setOnClickListener(new ClickUtils.SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ScoreSubmitActivity.this.finish();
                }
            });

            // 完成
            submitButton = actionBarLayout.findViewById(R.id.ab_sure);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(R.string.submit);
            // Enabled state comes from the intent's initial values, so submit starts disabled if
            // they already fail canSubmit.
            submitButton.setEnabled(canSubmit());
            // Clicks go to the activity's listener, which reaches widgetClick; submitScore runs
            // only when the view is this button.
            submitButton.setOnClickListener(this);
        }
    }

    @Override
    public void initData2() {
        recyclerView = (RecyclerView) findViewCached(R.id.rc_score_commit);
        keyboardLayout = (KeybordLayout) findViewCached(R.id.key_board);
        keyboardLayout.setVisibility(View.GONE);

        // The list takes focus before its children, so no score field claims focus on its own when
        // the list lays out.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        scoreAdapter = new ScoreAdapter(this);
        scoreAdapter.setTagUICallback(getTagUICallback());
        recyclerView.setAdapter(scoreAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing these flags lets the window take focus and input-method interaction.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The system keyboard stays hidden; input goes through keyboardLayout, which onEditFocused
        // shows.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.adjustWindow(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Valid only when each entry lies between its min and the smaller of its max and its residue,
     * and the values sum to non-zero. Example: min 0, max 10, residue 4, value 6 fails because 6 >
     * min(10, 4) = 4. Two entries at 0 pass the range check, but the sum is 0, so it returns
     * false. If min allows negatives, 3 and -3 also sum to zero and are rejected.
     */
    public final boolean canSubmit() {
        if (null == scoreStateInfo) {
            return false;
        }
        int amount = 0;
        if (null != scoreStateInfo && null != scoreStateInfo.getScores() && scoreStateInfo.getScores().size() > 0) {
            for (Map.Entry<String, ScoreStateInfo.ScoreInfo> entry : scoreStateInfo.getScores().entrySet()) {
                ScoreStateInfo.ScoreInfo scoreInfo = entry.getValue();
                if (scoreInfo.getSc_currentValue() < scoreInfo.getMin() || scoreInfo.getSc_currentValue() > Math.min(scoreInfo.getMax(), scoreInfo.getResidue())) {
                    return false;
                }
                amount += scoreInfo.getSc_currentValue();
            }
        }
        return (amount != 0);
    }

    @Override
    public void onValueChanged() {
        // Called by the adapter on each edit; the button state and the adapter's tips are
        // refreshed together.
        final boolean can = canSubmit();
        submitButton.setEnabled(can);
        scoreAdapter.refreshTips();
    }

    @Override
    public void onEditFocused(EditText editText) {
        // A null field leaves the keypad in its current state.
        if (null != editText) {
            keyboardLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setEditText(editText);
        }
    }

    @Override
    public void widgetClick(View view) {
        if (submitButton == view) {
            submitScore();
        }
    }

    /**
     * Returns without sending when isStatusBarTranslucent() is false. The scores map is sent as
     * held in scoreStateInfo.
     */
    public final void submitScore() {
        if (!isStatusBarTranslucent()) {
            return;
        }

        ForumRequests.addRateWithScores(this, topicId, postId, scoreStateInfo.getScores()
                , new ForumRequests.TimedRequestCallback<SpecialStateInfo>() {
                    @Override
                    public void onSuccess(HttpResponse<SpecialStateInfo> response) {
                        SpecialStateInfo stateInfo = response.getData();

                        // Missing data maps to -1 and falls into the final else branch, which
                        // shows a toast with a null message and finishes.
                        int ret = (stateInfo == null) ? -1 : stateInfo.getResult();
                        String retMsg = (stateInfo == null) ? null : stateInfo.getResultmsg();

                        // On ret 0 the activity is not finished here; it only sets RESULT_OK and
                        // notifies listeners through the bus.
                        if (ret == 0) {
                            ToastUtils.showLong(R.string.msg_reward_success);
                            ScoreSubmitActivity.this.setActivityResult(RESULT_OK);
                            ForumEvent event = new ForumEvent<>(ScoreSubmitActivity.this.getEventTag()).setData(Boolean.TRUE);
                            // notify listeners that the rating was submitted
                            Event busEvent = new Event<>(CommonEvent.EventCode.CODE_DO_SCORE_RESULT);
                            busEvent.setData(event);
                            BusFactory.getBus().post(busEvent);
                        } else if (ret == 10000) {
                            // This branch is reached only when stateInfo is non-null, since null
                            // gives -1. The activity stays open while the account redirect runs.
                            String accountUrl = stateInfo.getAccounturl();
                            AccountRedirectUtils.startRedirect(ScoreSubmitActivity.this, accountUrl);
                        } else {
                            ErrorHandler.showToast(retMsg);
                            ScoreSubmitActivity.this.finish();
                        }
                    }

                    @Override
                    public Dialog initDialog() {
                        // A loading dialog is shown while the request runs.
                        return DialogUtils.createLoadingDialog(ScoreSubmitActivity.this);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_commit;
    }

    @Override
    public void initViews() {
        // Passes the decoded state, which may be null, to the adapter built in initData2.
        scoreAdapter.setScoreState(scoreStateInfo);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call in begin and end tracing hooks, so the
        // traced time covers the base class's work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
