/*
 * Message-detail screen that implements MineBaseActivity and BlogDetailView. It supplies its
 * layout and, on Android 10 and later, applies the UserSession window style after creation. Its
 * view, data, network, click, refresh and load-more callbacks have no body, and it declares paging
 * fields and request-code constants.
 */
package com.dorbebex.club.module.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorbebex.club.module.mine.base.MineBaseActivity;

import unnamed.BlogDetailView;
import unnamed.HttpResponse;
import unnamed.RefreshLayout;
import unnamed.UserSession;

public class FansMessageDetailsActivity extends MineBaseActivity implements BlogDetailView {
    public static final int STATE_NONE = 0 ;
    public static final int STATE_ACTIVE = 1 ;
    public static final int DETAIL_TYPE_FOUR = 4;
    public static final int REQUEST_CODE_41001 = 41001;
    public static final int REQUEST_CODE_41002 = 41002;
    public static final int REQUEST_CODE_41003 = 41003;
    public static final int REQUEST_CODE_41004 = 41004;
    public static final int REQUEST_CODE_41005 = 41005;
    public static final int REQUEST_CODE_41006 = 41006;
    public static final int REQUEST_CODE_41007 = 41007;
    public static final int REQUEST_CODE_41008 = 41008;
    /**
     * Java sets this to 0 by default, since no initializer is given.
     */
    public int pageNo ;
    public int pageSize = 20;//每页条数
    public String messageType;


    @Override
    public void initViews() {
    }



    @Override
    public void initData2() {

    }

    @Override
    public void onRequestError(HttpResponse<String> response, String requestTag) {
    }

    @Override
    public void onRequestSuccess(HttpResponse<String> response, String requestTag) {

    }

    @Override
    public void onNetworkUnavailable() {

    }

    @Override
    public int getLayoutId() {
        return com.dorbebex.club.R.layout.fans_mine_activity_message_details;
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Applied after super.onCreate, once the window exists, and only on Android 10 (Q) or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UserSession.applyWindowStyle(getWindow());
        }
    }


    /**
     * Both pull-to-refresh and load-more hooks come from BlogDetailView and receive the
     * RefreshLayout that triggered them.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }



}
