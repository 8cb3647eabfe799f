/*
 * Shows one announcement message. It reads the message id from the launch extras, requests the
 * detail JSON, parses it into a MineMessagePublicBean and renders the text into the card
 * container. The loading view stays up until the first response or error; after that the refresh
 * layout is shown, and a pull repeats the same request. While rendering, the first tag-free piece
 * of the message that starts with "http:" becomes a tappable link. A tap on it opens a forum
 * thread, an in-app web page or an outside handler.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.R;
import com.dorbebex.club.base.WebActivity;
import com.dorbebex.club.module.forum.activity.BlogDetailsActivity;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineMessagePublicBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResponse;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.RefreshListener;
import unnamed.TextFormatUtils;
import unnamed.UrlProvider;
import unnamed.UrlUtils;
import unnamed.UserSession;

/**
 * 我的-消息详情页 公告
 */
@NBSInstrumented
public class MineMessagePublicActivity extends MineBaseActivity {

    public SmartRefreshLayout refreshLayout;
    public MineMessagePublicBean messageBean;
    public TextView timeView;
    public LinearLayout messageContainer;
    public LinearLayout loadingLayout;
    /**
     * 消息id
     */
    public int messageId;
    /**
     * Link taken from the message by showMessage and read again when the link view is tapped; it
     * holds the untrimmed text of the split piece.
     */
    public String messageUrl;
    public NBSTraceUnit _nbs_trace;

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_message_public;
    }

    @Override
    public void parseIntent(Intent data) {
        super.parseIntent(data);
        // A missing extra gives -1 here. onCreate reads the same extra again after super.onCreate,
        // with default 0, and overwrites this value.
        messageId = data.getIntExtra("id", -1);
    }

    @Override
    public void onReadExtras(Bundle data) {
        super.onReadExtras(data);
        messageId = data.getInt("id", -1);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.message_details);
    }

    @Override
    public Toolbar createToolbar() {
        // Sets the inherited toolbar field as well as returning it.
        toolbar = findViewCached(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initViews() {
        refreshLayout = findViewCached(R.id.smartrefresh_layout);
        timeView = findViewCached(R.id.message_card_time);
        messageContainer = findViewCached(R.id.message_card_message);
        loadingLayout = findViewCached(R.id.ll_loading_progress_layout);


        // Only pull-to-refresh is enabled; the page holds a single message, so there is nothing
        // more to load.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        // The loading view stays up and the content stays hidden until a request handler swaps
        // them.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getUrl builds the URL from whatever messageId holds at the moment it is called,
                // not at the moment this listener is set.
                requestData(new UrlProvider() {
                    @Override
                    public String getUrl() {
                        return getDetailUrl(messageId);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        requestData(new UrlProvider() {
            @Override
            public String getUrl() {
                return getDetailUrl(messageId);
            }
        });
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String action) {
        MineMessagePublicBean messageDetailsBean = new MineMessagePublicBean();
        messageDetailsBean = parseMessage(response.body());
        // A null bean (non-zero result) or an empty message leaves the card as it was. Both
        // branches still hide the loading view, show the content and end the refresh, so a pull is
        // never left spinning.
        if (messageDetailsBean != null && !TextUtils.isEmpty(messageDetailsBean.getMessage())) {
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            showMessage(messageDetailsBean);
        } else {
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Appends the action and the id to the "mypm" interface URL; for mid 42 the result is that
     * base URL followed by "&do=viewg&mid=42". The first parameter is joined with "&", so the base
     * URL is expected to already carry a query string.
     */
    public final String getDetailUrl(int mid) {
        String baseUrl = ServerUrls.buildDefaultInterfaceUrl("mypm");
        StringBuffer buffer = new StringBuffer(baseUrl);
        buffer.append("&");
        buffer.append("do");
        buffer.append("=");
        buffer.append("viewg");
        buffer.append("&");
        buffer.append("mid");
        buffer.append("=");
        buffer.append(mid);
        return buffer.toString();
    }

    @Override
    public void onRequestError(HttpResponse<String> response, String action) {
        // Only the loading and refresh states are reset, the same as in the success path; any
        // content shown earlier stays in place.
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.finishRefresh();
    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Returns null only when a "result" key is present and non-zero; a missing "result" counts as
     * success. Each field is optional and is copied only if its key exists.
     */
    public MineMessagePublicBean parseMessage(String json) {

        MineMessagePublicBean bean = new MineMessagePublicBean();
        try {
            JSONObject dataObject = new JSONObject(json);
            if (dataObject.has("result")) {
                int result = dataObject.getInt("result");
                if (result != 0) {
                    return null;
                }
            }
            if (dataObject.has("title")) {
                bean.setTitle(dataObject.getString("title"));
            }
            if (dataObject.has("dateline")) {
                bean.setTime(dataObject.getLong("dateline"));
            }
            if (dataObject.has("mid")) {
                bean.setId(dataObject.getInt("mid"));
            }
            if (dataObject.has("msgfromid")) {
                bean.setFromUid(dataObject.getInt("msgfromid"));
            }
            if (dataObject.has("msgfrom")) {
                bean.setFromWho(dataObject.getString("msgfrom"));
            }
            if (dataObject.has("message")) {
                bean.setMessage(dataObject.getString("message"));
            }
            if (dataObject.has("forward")) {
                bean.setForward(dataObject.getInt("forward"));
            }
            if (dataObject.has("avaterurl")) {
                bean.setFromImgURl(dataObject.getString("avaterurl"));
            }

        } catch (JSONException e) {

        }

        // Also reached after a swallowed JSONException, so the bean may be partly filled. Fields
        // read before the failing key keep their values, and a body that is not JSON leaves every
        // field unset.
        return bean;
    }

    public final void showMessage(MineMessagePublicBean bean) {
        timeView.setText(bean.getTime());
        String message = TextFormatUtils.formatText(bean.getMessage());
        String regex = "<[^>]+>";
        String[] sp = message.split(regex);
        // Any exception while building the views is swallowed; views already added before it stay
        // in the card.
        try {
            // stays past the last part when the message holds no link
            int index = sp.length;
            StringBuffer preMessage = new StringBuffer();//标签A标签之Before
            StringBuffer sufMessage = new StringBuffer();//标签A标签之After
            for (int i = 0; i < sp.length; i++) {
                // Pieces are compared after trimming, but the untrimmed piece is what gets stored
                // as the link.
                if (!(sp[i].trim()).startsWith("http:")) {
                    preMessage.append(sp[i]);
                } else {
                    messageUrl = sp[i];
                    index = i;
                    break;
                }
            }
            // The pieces after the link are joined with no separator, the same as those before it,
            // so text that a tag had split is rejoined directly.
            for (int i = index + 1; i < sp.length; i++) {

                sufMessage.append(sp[i]);
            }
            String beforeMessage = preMessage.toString();
            String afterMessage = sufMessage.toString();

            // Clears the views from an earlier render so that a refresh does not stack a second
            // copy.
            messageContainer.removeAllViews();
            // If the message reduces to nothing, one empty text view is still added to the card.
            if (TextUtils.isEmpty(beforeMessage) && TextUtils.isEmpty(messageUrl) && TextUtils.isEmpty(afterMessage)) {
                TextView mView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                mView.setText(beforeMessage);
                messageContainer.addView(mView);
            } else {
                if (!TextUtils.isEmpty(beforeMessage)) {
                    TextView mView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                    mView.setText(beforeMessage);
                    messageContainer.addView(mView);
                }
                if (!TextUtils.isEmpty(messageUrl)) {
                    TextView mView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                    // The span covers the whole link text, from 0 to its length.
                    URLSpan urlSpan = new URLSpan(messageUrl);
                    SpannableString spannableString = new SpannableString(messageUrl);
                    spannableString.setSpan(urlSpan, 0, messageUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mView.setText(spannableString);
                    messageContainer.addView(mView);
                    // The target is chosen from the trimmed link. A local URL with "tid=" opens
                    // that thread: "...tid=123&page=2" reads "123" and opens thread 123. A local
                    // URL without "tid=" opens a web page titled like this screen, and any other
                    // URL goes to NavigationUtils.openUrl.
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            try {
                                if (UrlUtils.isLocalUrl(messageUrl.trim())) {
                                    // Only the digits right after "tid=" are parsed as an int. If
                                    // there are none, parseInt throws. The catch below swallows
                                    // that, and the tap then does nothing.
                                    if (messageUrl.contains("tid=")) {
                                        int start = messageUrl.indexOf("tid=");
                                        String tidText = messageUrl.substring(start + 4).trim();
                                        int end = 0;
                                        while (end < tidText.length() && Character.isDigit(tidText.charAt(end))) {
                                            end++;
                                        }
                                        int tid = Integer.parseInt(tidText.substring(0, end));
                                        // Zero is never opened, so "tid=0" does nothing.
                                        if (tid != 0) {
                                            BlogDetailsActivity.openBlog(MineMessagePublicActivity.this, tid);
                                        }
                                    } else {
                                        WebActivity.start(MineMessagePublicActivity.this, messageUrl, getString(R.string.message_details));
                                    }
                                } else {
                                    NavigationUtils.openUrl(getActivity(), messageUrl);
                                }

                            } catch (Exception e) {

                            }
                            // Exit is recorded even after a swallowed exception, which keeps it
                            // paired with the enter call above.
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
                if (!TextUtils.isEmpty(afterMessage)) {
                    TextView mView = (TextView) LayoutInflater.from(this).inflate(R.layout.my_message_details_text, null);
                    mView.setText(afterMessage);
                    messageContainer.addView(mView);
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the base setup falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // The default here is 0, unlike the -1 in parseIntent and onReadExtras, and this value
            // overwrites any messageId set earlier.
            messageId = intent.getIntExtra("id", 0);
        }
        // With no id, the window style step is skipped. The activity is not finished, and the
        // create-end call still runs before the return.
        if (messageId == 0) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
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
