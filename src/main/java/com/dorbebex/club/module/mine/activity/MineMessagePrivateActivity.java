/*
 * Sets up the private-message detail screen: a refreshable message list plus a text box whose send
 * button is enabled only while the box holds text. initData2 binds the views, wires click
 * handling, the text watcher and the scroll listener, and installs the input filters. Responses
 * for the "mypm" and "sendpm" actions go to the base class's parseResult, and the two URL builders
 * return the endpoints for those actions.
 */
package com.dorbebex.club.module.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.ServerUrls;
import com.dorbebex.club.module.mine.base.MineBaseActivity;
import com.dorbebex.club.module.mine.bean.MineMessageDetailsBean;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.footer.MessageFooter;
import com.dorbebex.club.view.refresh.header.MessageHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputFilterUtils;
import unnamed.TextInputFilters;
import unnamed.HttpResponse;
import unnamed.AnimationStyle;
import unnamed.StringUtils;
import unnamed.UserSession;

public class MineMessagePrivateActivity extends MineBaseActivity {

    public ImageView sendButton;
    public EditText inputText;
    public SmartRefreshLayout refreshLayout;
    public LinearLayout loadingLayout;
    public RecyclerView recyclerView;
    public List<MineMessageDetailsBean> messages = new ArrayList<>();
    public RelativeLayout detailsLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fans_mine_activity_message_details;
    }

    @Override
    public void onReadExtras(Bundle savedState) {
        super.onReadExtras(savedState);
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent(intent);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData2() {
        loadingLayout = (LinearLayout) findViewCached(R.id.ll_loading_progress_layout);
        refreshLayout = (SmartRefreshLayout) findViewCached(R.id.smartrefresh_layout);
        detailsLayout = (RelativeLayout) findViewCached(R.id.message_details_layout);
        inputText = (EditText) findViewCached(R.id.et_input_text);
        recyclerView = (RecyclerView) findViewCached(R.id.recycler_list);
        sendButton = (ImageView) findViewCached(R.id.iv_send);

        // The send button starts disabled because the input is empty; inputWatcher enables it once
        // text appears.
        setOnClick(new View[]{sendButton});
        sendButton.setEnabled(false);
        inputText.addTextChangedListener(inputWatcher);
        // The header and footer both use the scale spinner style, and the header hides its
        // last-refresh time.
        refreshLayout.setRefreshHeader(new MessageHeader(this).setSpinnerStyle(AnimationStyle.Scale).setEnableLastTime(false));
        refreshLayout.setRefreshFooter(new MessageFooter(this).setSpinnerStyle(AnimationStyle.Scale));
        recyclerView.addOnScrollListener(scrollListener);
        // The filters run in array order on each edit: the createFilter(false) filter, then the
        // blank filter, then an 800-character cap. A paste that goes over the cap is cut to fit.
        inputText.setFilters(new InputFilter[]{InputFilterUtils.createFilter(false),TextInputFilters.blankFilter(), new InputFilter.LengthFilter(800)});
    }

    public final void onListCleared() {
    }

    public final void onInputCleared() {
    }

    public final String getMyPmType() {
        // The StringBuilder returns the built URL unchanged, so the result is the default
        // interface URL for the "mypm" action; the next method does the same for "sendpm".
        return new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("mypm")).toString();
    }

    public final String getSendPmType() {
        return new StringBuilder(ServerUrls.buildDefaultInterfaceUrl("sendpm")).toString();
    }

    public TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after every edit. For example, deleting the last character disables the
            // button, and typing "a" enables it.
            if(TextUtils.isEmpty(s.toString())){
                sendButton.setEnabled(false);
            }else{
                sendButton.setEnabled(true);
            }
        }
    };

    // Clears any text selection in a focused TextView once the list starts scrolling
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any non-idle state, dragging or settling, triggers the reset; the idle state is
            // ignored.
            if(newState != RecyclerView.SCROLL_STATE_IDLE){
                View focus = recyclerView.findFocus();
                // The instanceof check also rules out a null focus, so only a focused TextView
                // inside the list is touched.
                if(focus instanceof TextView){
                    TextView tv = (TextView) focus;
                    if(tv != null){
                        tv.setSelected(false);
                        CharSequence text = tv.getText();
                        if(!StringUtils.isEmpty(text) && text instanceof Spannable){
                            Spannable sp = (Spannable) text;
                            // Collapsing the selection to offset 0 removes the highlight without
                            // changing the text.
                            Selection.setSelection(sp, 0, 0);
                        }
                    }
                }

            }
        }
    };

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onNetworkUnavailable() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window style is applied only on Android 10 (API 29) and newer, after super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> result, String act) {
        String methodName = act;
        // A switch on a String throws NullPointerException when act is null; any other act value
        // is ignored.
        switch (methodName) {
            case "sendpm":
            case "mypm":
                // Both actions share one parser, which receives the raw response body.
                MineBaseActivity.parseResult(result.body());
                break;
        }
    }

    @Override
    public void onRequestError(HttpResponse<String> result, String act) {
    }
}
