/*
 * Shows the user's followed users in a paged, searchable list and lets them pick some, up to a
 * configurable limit, then posts the picked users on the event bus and closes. newIntent packs ids
 * that arrive already selected as JSON, and parseIntent restores them into selectedIds. onCreate
 * asks for the config, whose callback updates maxCount. initViews then loads page 1 through
 * loadFollowUsers, which marks selected users and hands each page to UserListAdapter; the adapter
 * filters rows by the keyword fed from searchWatcher. Holder callbacks reach onSelectChanged,
 * which enforces the limit and refreshes the title count and done button.
 */
package com.dorbebex.club.module.forum.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.eventbus.CommonEvent;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.activity.branch.BaseActivity;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.bean.forum.FollowUserData;
import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.adapter.holder.EmptyPageHolder;
import com.dorbebex.club.module.forum.adapter.holder.ItemUserHolder;
import com.dorbebex.club.module.forum.fragment.FansConfigInfo;
import com.dorbebex.club.module.mine.activity.HisCenterActivity;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImmersiveUtils;
import unnamed.ListItem;
import unnamed.BlogDetailView;
import unnamed.ClickUtils;
import com.dorbebex.club.utils.ConfigUtils;
import unnamed.ForumRequests;
import unnamed.HttpResponse;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.Nullable;
import unnamed.NonNull;
import unnamed.RefreshLayout;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;
import unnamed.UserItemListener;

@NBSInstrumented
public class FollowUsersActivity extends BaseActivity implements BlogDetailView, UserItemListener, ConfigUtils.ConfigCallback {
    public static final String EXTRA_USER_ID_LIST = "user_id_list";
    public RecyclerView friendList;
    public SmartRefreshLayout refreshLayout;
    public UserListAdapter adapter;
    public EditText searchEdit;
    public TextView cancelView;
    public TextView emptyView;
    public TextView titleView;
    public View progressBar;
    public TextView allowAtTip;
    /**
     * Used as the selection limit and in the tip text until onConfigGeted replaces it with the
     * configured value.
     */
    public int maxCount = 15;
    public FansConfigInfo fansConfig;
    /**
     * Last page loaded successfully; it changes only when a response has result 0, so a failed
     * load-more retries the same page next time.
     */
    public int pageIndex = 1;
    public TextView sureButton;
    public ImageView breakIcon;
    public View backLayout;
    /**
     * Ids passed in through the intent; these users are shown selected and locked, and they count
     * toward maxCount.
     */
    public List<Long> selectedIds = new ArrayList<>( );
    /**
     * Users picked on this screen; only this list is sent when the done button is tapped.
     */
    public List<UserInfo> selectedUsers = new ArrayList<>( );
    public NBSTraceUnit traceUnit;

    @NonNull
    public static final Intent newIntent(String eventTag, List<Long> users) {
        String json = JsonUtils.toJson( users );
        Intent intent = new Intent( HwFansApplication.getContext(), FollowUsersActivity.class );
        intent.putExtra( EXTRA_USER_ID_LIST, json );
        intent.putExtra( "event_tag", eventTag );
        return intent;
    }

    /**
     * Example: with pageIndex 3, a load-more requests page 4 and pageIndex becomes 4 only on
     * success, while a refresh always requests page 1. onFinish hides the progress view and ends
     * the refresh or load animation whether the request succeeded or not.
     */
    public final void loadFollowUsers(boolean isRefresh) {
        // A refresh starts again from page 1, loading more asks for the next page
        int readPage = isRefresh ? 1 : pageIndex + 1;
        ForumRequests.getFollowList( this, readPage, new ForumRequests.TimedRequestCallback<FollowUserData>( ) {
            @Override
            public void onFinish() {
                super.onFinish( );
                progressBar.setVisibility( View.GONE );
                refreshFinish( refreshLayout );
            }

            @Override
            public void onSuccess(HttpResponse<FollowUserData> data) {
                FollowUserData       followData  = data.body( );
                int                  result      = followData.getResult( );
                String               message     = followData.getMsg( );
                // A non-zero result shows the server message and leaves the adapter list and
                // pageIndex as they were.
                if (result != 0) {
                    ToastUtils.showToast( message );
                } else {
                    pageIndex = readPage;
                    List<UserInfo> respondList = followData.getList( );
                    if (!ListUtils.isEmpty( respondList )) {
                        int userSize = ListUtils.size( respondList );
                        for (int index = 0; index < userSize; index++) {
                            UserInfo userInfo = respondList.get( index );
                            // Users passed in by id stay selected and cannot be unselected
                            if (!ListUtils.isEmpty( selectedIds ) && selectedIds.contains( userInfo.getUid( ) )) {
                                userInfo.setChangeable( false );
                                userInfo.setSelected( true );
                            }
                            // Users found in selectedUsers through contains are shown checked
                            // again but stay changeable, unlike the locked ids above.
                            if (!ListUtils.isEmpty( selectedUsers ) && selectedUsers.contains( userInfo )
                                    ) {
                                userInfo.setSelected( true );
                            }
                        }
                    } else {
                        // An empty page on load-more means there is nothing further to fetch; an
                        // empty page on refresh shows no toast and ends up as the empty
                        // placeholder row.
                        if (!isRefresh) {
                            ToastUtils.showToastRes( R.string.msg_load_more_fail_no_more_data );
                        }
                    }
                    // The list is passed even when empty so a refresh still clears the old rows.
                    adapter.setUsers( respondList, isRefresh );
                }
            }
        } );
    }

    /**
     * Counts locked ids plus picked users, e.g. 2 ids and 1 pick give " ( 3 ) " in the title; any
     * count above zero, even from locked ids alone, enables the done button.
     */
    public final void refreshSelectionState() {
        int resultNum = ListUtils.size( selectedUsers ) + ListUtils.size( selectedIds );
        if (actionBar != null) {
            actionBar.setTitle(
                    getResources( ).getString( R.string.title_friends_selector_with_count, " ( " + resultNum + " ) "
                    ) );
        }
        sureButton.setEnabled( resultNum > 0 );
    }

    @Override
    public void onUserClick(UserInfo info) {
        // The profile screen gets the uid as an int under the "uid" key in a bundle.
        int  uid    = (int) info.getUid( );
        Intent i      = new Intent( this, HisCenterActivity.class );
        Bundle bundle = new Bundle( );
        bundle.putInt( "uid", uid );
        i.putExtras( bundle );
        startActivity( i );
    }

    @Override
    public void parseIntent(Intent intent) {
        super.parseIntent( intent );
        // Replaces the default empty list with whatever the JSON extra holds.
        selectedIds = JsonUtils.fromJson(
                intent.getStringExtra( EXTRA_USER_ID_LIST ),
                new TypeToken<List<Long>>( ) {}.getType( )
        );
    }

    @Override
    public void initActionBar() {
        super.initActionBar( );
        toolbar = (Toolbar) findViewCached( R.id.toolbar );
        if (toolbar != null) {
            setSupportActionBar( toolbar );
        }
        actionBar = getSupportActionBar( );
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled( false );
            actionBar.setDisplayHomeAsUpEnabled( false );
            actionBar.setDisplayShowTitleEnabled( false );
            actionBar.setDisplayShowCustomEnabled( true );
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
            View                   actionbarView         = LayoutInflater.from( this ).inflate( R.layout.view_actionbar_custom, null );
            actionBar.setCustomView( actionbarView, layoutParams );
            breakIcon = actionbarView.findViewById( R.id.noedit_break );
            backLayout = actionbarView.findViewById( R.id.back_layout );

            titleView = actionbarView.findViewById( R.id.noedit_title );
            titleView.setText( getResources( ).getString( R.string.select_friends ) );
            sureButton = actionbarView.findViewById( R.id.ab_sure );
            // Starts disabled; refreshSelectionState below enables it once the count is above
            // zero.
            sureButton.setEnabled( false );
            sureButton.setText( R.string.ac_btn_completed );
            sureButton.setVisibility( View.VISIBLE );
            ViewClickBinder.bind( sureButton, this );
            ClickUtils.SingleClickListener listener = new ClickUtils.SingleClickListener( ) {
                @Override
                public void onSingleClick(View widget) {
                    onNavigationClick( );
                }
            };
            ViewClickBinder.bind( backLayout, listener );
            ViewClickBinder.bind( breakIcon, listener );
            refreshSelectionState( );
        }
    }

    @Override
    public void initViews() {
        progressBar.setVisibility( View.VISIBLE );
        loadFollowUsers( true );
    }

    @Override
    public void initData2() {
        progressBar = findViewCached( R.id.layout_progressBar );
        searchEdit = (EditText) findViewCached( R.id.et_seach_text );
        cancelView = (TextView) findViewCached( R.id.tv_cancle );
        allowAtTip = (TextView) findViewCached( R.id.tv_allow_at_tip );
        emptyView = (TextView) findViewCached( R.id.empty_view );
        emptyView.setVisibility( View.GONE );
        refreshLayout = (SmartRefreshLayout) findViewCached( R.id.refresh_layout );
        friendList = (RecyclerView) findViewCached( R.id.rc_friend_list );
        cancelView.setVisibility( View.INVISIBLE );
        // Shows the default limit first; onConfigGeted rewrites the text once the config arrives.
        allowAtTip.setText( getResources( ).getString( R.string.msg_max_followed_users, maxCount ) );
        adapter = new UserListAdapter( );
        adapter.setTagUICallback( getTagUICallback( ) );
        friendList.setLayoutManager( new LinearLayoutManager( getApplicationContext( ) ) );
        friendList.setAdapter( adapter );
        adapter.setItemListener( this );
        refreshLayout.setRefreshListener( this );
        cancelView.setOnClickListener( this );
        searchEdit.addTextChangedListener( searchWatcher );
    }

    @Override
    public void onConfigGeted(FansConfigInfo config) {
        fansConfig = config;
        maxCount = ConfigUtils.getAllowat( config );
        if (allowAtTip != null) {
            allowAtTip.setText( getResources( ).getString( R.string.msg_max_followed_users, maxCount ) );
        }
    }

    @Override
    public View getCustomView() {
        return friendList;
    }

    @Override
    public boolean canSelectMore() {
        return ListUtils.size( selectedUsers ) + ListUtils.size( selectedIds ) < maxCount;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadFollowUsers( true );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate( savedInstanceState );
        getWindow( ).setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        ConfigUtils.getFansConfig( this );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ImmersiveUtils.setup( this );
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown( keyCode, event );
    }

    public TextWatcher searchWatcher = new TextWatcherAdapter( ) {
        // Shows the cancel view only while there is text and pushes every change to the adapter as
        // the new filter keyword.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged( s, start, before, count );
            cancelView.setVisibility( s.length( ) > 0 ? View.VISIBLE : View.INVISIBLE );
            if (adapter != null) {
                adapter.setKeyword( StringUtils.asString( s ) );
            }
        }
    };

    @Override
    public void onDestroy() {
        ViewTextUtils.hideKeyboard( searchEdit );
        super.onDestroy( );
    }

    /**
     * Holds the full user list and, on each updateData, builds display rows from it in
     * onDataUpdata: one row per matching user, or a single placeholder row when nothing matches.
     */
    public static class UserListAdapter extends BaseRecyclerAdapter<UserInfo> {
        /**
         * Row types: a user, the empty-follow placeholder, and the no-search-result placeholder.
         */
        public static final int TYPE_ITEM      = 0;
        public static final int TYPE_EMPTY     = 1;
        public static final int TYPE_NO_RESULT = 2;

        public List<UserInfo> users;
        public UserItemListener    itemListener;
        public String         keyword;


        public void setUsers(List<UserInfo> users, boolean refresh) {
            // A refresh, or the first page, starts a new list, and later pages are appended; e.g.
            // 20 users plus a 10-user page gives 30. Empty input leaves the list as it is but
            // still refreshes the rows.
            if (refresh || ListUtils.isEmpty( this.users )) {
                this.users = new ArrayList<>( );
            }
            if (!ListUtils.isEmpty( users )) {
                this.users.addAll( users );
            }
            updateData( );
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
            updateData( );
        }

        @Override
        public void onDataUpdata() {
            int  userNumber    = ListUtils.size( users );
            boolean isEmptyUsers = true;
            for (int index = 0; index < userNumber; index++) {
                UserInfo user = users.get( index );
                if (StringUtils.isEmpty( keyword ) || user.getUsername( ).contains( keyword )
                        ) {
                    isEmptyUsers = false;
                    mDatas.add( new ListItem( TYPE_ITEM ).setData( user ) );
                }
            }
            // Nothing to show: empty list without keyword, no match with keyword
            if (isEmptyUsers) {
                if (StringUtils.isEmpty( keyword )) {
                    mDatas.add( new ListItem( TYPE_EMPTY ) );
                } else {
                    mDatas.add( new ListItem( TYPE_NO_RESULT ) );
                }
            }
        }

        @Override
        public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
            ListItem item      = getItemData( position );
            holder.setTagUICallback( getTagUICallback( ) );
            switch (item.getViewType( )) {
                case TYPE_NO_RESULT:
                    ((EmptyPageHolder) holder).showSearchEmpty( );
                    break;
                case TYPE_EMPTY:
                    ((EmptyPageHolder) holder).showFollowEmpty( );
                    break;
                case TYPE_ITEM:
                    ((ItemUserHolder) holder).bind( (UserInfo) item.getData( ), itemListener, keyword );
                    break;
                default:
                    break;
            }
        }

        @Override
        public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both placeholder types share EmptyPageHolder; bind chooses which message it shows.
            // An unknown type yields null.
            switch (viewType) {
                case TYPE_ITEM:
                    return new ItemUserHolder( parent );
                case TYPE_EMPTY:
                case TYPE_NO_RESULT:
                    return new EmptyPageHolder( parent );
                default:
                    return null;
            }
        }

        public void setItemListener(UserItemListener itemListener) {
            this.itemListener = itemListener;
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId( )) {
            case R.id.tv_cancle:
                // Clearing the text fires searchWatcher, which hides the cancel view and removes
                // the filter.
                searchEdit.setText( "" );
                break;
            case R.id.ab_sure:
                // Only selectedUsers goes into the event, tagged with this screen's event tag; the
                // locked ids are not included.
                ForumEvent   eboardEvent = new ForumEvent( getEventTag( ) ).setData( selectedUsers );
                Event<ForumEvent> busEvent        = new Event<>( CommonEvent.EventCode.CODE_DO_AT_FOLLOW_USER_PUBLISH );
                busEvent.setData( eboardEvent );
                BusFactory.getBus( ).post( busEvent );
                finish( );
            default:
                break;
        }
    }

    @Override
    public void onSelectChanged(UserInfo user) {
        if (user.isSelected( )) {
            if (canSelectMore( )) {
                selectedUsers.add( user );
            } else {
                user.setSelected( false );
                ToastUtils.showToast( getResources( ).getString( R.string.msg_max_followed_users, maxCount ) );
            }
        } else {
            selectedUsers.remove( user );
        }
        adapter.notifyDataSetChanged( );
        refreshSelectionState( );
    }


    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadFollowUsers( false );
    }
}
