/*
 * Shows a topic picker backed by the "topicranking" endpoint. initData loads the first page,
 * sending the viewed-history ids, and fills a recent list (top_list) and a main list (all_list).
 * initMoreData appends later pages to all_list. Typing in the search field swaps the main
 * adapter's data for results from initSeaarchData, and clearing the field reloads through
 * initData. Rows are marked through each bean's ischose flag, preset from the choseid extra.
 * Picking a row posts the chosen bean on the event bus through choselistTopic and finishes the
 * activity.
 */
package com.dorbebex.club.module.recommend.topicchose.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dorbebex.club.R;
import com.dorbebex.club.base.BaseActivity;
import com.dorbebex.club.bean.eventData.ForumEvent;
import com.dorbebex.club.callback.JsonCallbackHf;
import com.dorbebex.club.common.CodeFinal;
import com.dorbebex.club.eventbus.BusFactory;
import com.dorbebex.club.eventbus.CommonEvent;
import com.dorbebex.club.eventbus.Event;
import com.dorbebex.club.module.forum.listeners.OnSingleClickListener;
import com.dorbebex.club.module.recommend.topicchose.adapert.TopicChoseAdapter;
import com.dorbebex.club.module.recommend.topicchose.adapert.TopicChoseRecentAdapter;
import com.dorbebex.club.module.recommend.topicchose.bean.TopicChoseBean;
import com.dorbebex.club.request.HfPostRequest;
import com.dorbebex.club.request.HttpRequest;
import com.dorbebex.club.request.httpmodel.Response;
import com.dorbebex.club.utils.GsonUtil;
import com.dorbebex.club.utils.StringUtil;
import com.dorbebex.club.utils.ToastUtils;
import com.dorbebex.club.utils.TopicHistoryUtil;
import com.dorbebex.club.view.refresh.SmartRefreshLayout;
import com.dorbebex.club.view.refresh.api.RefreshLayout;
import com.dorbebex.club.view.refresh.listener.OnLoadMoreListener;
import com.dorbebex.club.view.refresh.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TextWatcher itself, so changes in the search field drive the list content directly
 * through onTextChanged. beforeTextChanged and afterTextChanged are left empty.
 */
public class TopicChoseActivity extends BaseActivity implements TextWatcher {

    ListView recycleview_topic_listview;
    TextView  search_null,topic_cancle_search,text_topic_all;
    EditText et_seach_text;
    /**
     * Most recently parsed response, from either initData or initSeaarchData. The search click
     * handlers index into it, so it must hold the search response while search results are shown.
     */
    TopicChoseBean topicChoseBean;
    /**
     * Set only by initData. choseAllTopic reads it, so a later search response that overwrites
     * topicChoseBean does not change which list all_list indexes resolve against.
     */
    TopicChoseBean allChoseBean;
    /**
     * Recently viewed topics shown in the header's own ListView. Reassigned from each initData
     * response, and it becomes null when that response has no date.
     */
    List<TopicChoseBean.DateBean.Bean> top_list = new ArrayList<>();
    /**
     * Full topic list bound to the main ListView. initMoreData appends each further page to it.
     */
    List<TopicChoseBean.DateBean.Bean> all_list = new ArrayList<>();
    TopicChoseAdapter topicChoseAdapter;
    TopicChoseRecentAdapter topicrecentAdapter;
    ListView recycleview_topic_rencent;
    /**
     * Current search results. Each search response replaces it, and the same adapter that shows
     * all_list shows it while a search is active.
     */
    List<TopicChoseBean.DateBean.Bean> search_list = new ArrayList<>();
    private LinearLayout recent_layout;

    private View serach_layuout;
    SmartRefreshLayout topic_chose_smart_refresh;
    /**
     * Page counter sent as begin. initData and initSeaarchData set it to 1, initMoreData raises
     * it, and every onError lowers it by one.
     */
    int mLoadMoreIndex=0;
    /**
     * Page size sent as length, so each request asks for 20 items.
     */
    int M_PROJECT_INIT_LOAD_NUM=20;
    String url;
    /**
     * Id of the topic that starts as chosen, read from the choseid extra. It is null after the
     * one-argument ComeIn, and then every row starts unmarked.
     */
    String choseid;
    ImageView ic_topic_null;
    LinearLayout ll_loading_progress_layout;

    /**
     * Starts the picker with only an event tag, stored under the key event_tag, so no topic is
     * preselected.
     */
    public static void ComeIn(Activity mContext, String event_tag) {
        Intent intent = new Intent(mContext, TopicChoseActivity.class);
        intent.putExtra("event_tag", event_tag);
        mContext.startActivity(intent);
    }

    /**
     * Same as the other ComeIn, but also passes choseid, the topic id whose row starts marked as
     * chosen.
     */
    public static void ComeIn(Activity mContext, String event_tag,String choseid) {
        Intent intent = new Intent(mContext, TopicChoseActivity.class);
        intent.putExtra("event_tag", event_tag);
        intent.putExtra("choseid", choseid);
        mContext.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.topic_chose_activity;
    }

    @Override
    public String initTitle() {
        return "选择话题";
    }

    @Override
    public void widgetClick(View v) {

    }
    protected ImageView mBackView;
    protected TextView mTitleView;

    /**
     * Replaces the default action bar content with a custom view that fills the bar. Title, home
     * and up are turned off, so only the custom view shows, and its back icon finishes the
     * activity. The whole block is skipped when getSupportActionBar returns null.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();

        mToolbar = (Toolbar) $(R.id.toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams al = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            View mActionbarView = LayoutInflater.from(this).inflate(
                    R.layout.view_actionbar_custom, null);

            mActionBar.setCustomView(mActionbarView, al);

            mBackView = (ImageView) mActionbarView.findViewById(R.id.noedit_break);
            mBackView.setImageResource(R.mipmap.icon_to_delete_or_back);
            mTitleView = (TextView) mActionbarView.findViewById(R.id.noedit_title);
            mTitleView.setText("选择话题");
            mBackView.setOnClickListener(new OnSingleClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void initView() {
        // Read before any request is sent, so ListChose and the search marking can preselect the
        // matching row.
        choseid=getIntent().getStringExtra("choseid");
        recycleview_topic_listview=$(R.id.recycleview_topic_listview);
        ic_topic_null=$(R.id.ic_topic_null);
        ic_topic_null.setVisibility(View.GONE);

        // Must run after the topic ListView is found, because it adds the header to that list. The
        // adapter is attached later in a response callback, after the header is already in place.
        initSearch();
        et_seach_text=$(R.id.et_seach_text);
        topic_cancle_search=$(R.id.topic_cancle_search);
        et_seach_text.addTextChangedListener(this);
        topic_cancle_search.setVisibility(View.GONE);
        topic_cancle_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires onTextChanged with an empty sequence, which restores
                // the full list through initData.
                et_seach_text.setText("");
            }
        });
        topic_chose_smart_refresh=$(R.id.topic_chose_smart_refresh);
        ll_loading_progress_layout = $(R.id.ll_loading_progress_layout);
        // The loading view stays up until the first successful initData, which hides it and shows
        // the refresh layout. The onError callbacks do not touch these two views.
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        topic_chose_smart_refresh.setVisibility(View.GONE);
        // Pull-to-refresh reloads from page 1, and load-more asks for the page after
        // mLoadMoreIndex.
        topic_chose_smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    initData();
            }
        });
        topic_chose_smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    initMoreData();
            }
        });
    }

    // The search layout is added as a header of the topic list, so list positions are shifted by one
    public void initSearch(){
        serach_layuout= LayoutInflater.from(this).inflate(R.layout.topic_search_layout, null);
        // Passing false as isSelectable keeps the header from being treated as a selectable item.
        // The position-0 checks in the main list's click handlers cover the same case.
        recycleview_topic_listview.addHeaderView(serach_layuout, null, false);
        // The recent list, the empty-search message, the recent section and the all label are all
        // found inside the header, so they scroll together with the main list.
        recycleview_topic_rencent=serach_layuout.findViewById(R.id.recycleview_topic_rencent);
        search_null=serach_layuout.findViewById(R.id.search_null);
        recent_layout=serach_layuout.findViewById(R.id.recent_layout);
        text_topic_all=serach_layuout.findViewById(R.id.text_topic_all);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Picks a mode from the current text length. Empty text re-enables paging, takes the adapter
     * out of search mode and reloads page 1 through initData. Non-empty text hides the recent
     * section and the all label, disables refresh and load-more, and sends a search for the whole
     * current text. This keeps initMoreData from appending pages to all_list while results are
     * shown. A request goes out on every change: typing "ab" sends a search for "a" and then one
     * for "ab".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(s.length()==0){
            topic_chose_smart_refresh.setEnableRefresh(true);
            topic_chose_smart_refresh.setEnableLoadMore(true);
            topic_cancle_search.setVisibility(View.GONE);
            // The adapter is still null if the first initData response has not arrived yet.
            if(topicChoseAdapter!=null){
                topicChoseAdapter.isSearch(false);
                topicChoseAdapter.setSearchKey("");
            }

            initData();

        }else{
            recent_layout.setVisibility(View.GONE);
            topic_chose_smart_refresh.setEnableLoadMore(false);
            topic_chose_smart_refresh.setEnableRefresh(false);
            topic_cancle_search.setVisibility(View.VISIBLE);
            text_topic_all.setVisibility(View.GONE);
            if(topicChoseAdapter!=null){
                topicChoseAdapter.isSearch(true);
                topicChoseAdapter.setSearchKey(s.toString());
            }
            initSeaarchData(s.toString());
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Requests page 1 of the topics matching sted. On success the results replace search_list and
     * are shown in the main adapter, with marks taken from choseid or from all_list. With no
     * matches, the adapter falls back to all_list and the empty-search message is shown.
     */
    public void initSeaarchData(String sted){
        mLoadMoreIndex = 1;
        url = CodeFinal.getBaseUrl(this, "topicranking");
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("length", M_PROJECT_INIT_LOAD_NUM);
        mHashMap.put("begin", mLoadMoreIndex);
        mHashMap.put("searchkey", sted);

        HttpRequest.post(url).tag(this)
                .upHfJson(GsonUtil.encodeJsonRequestParameters(mHashMap))
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        if(topic_chose_smart_refresh!=null){
                            stopSmart(topic_chose_smart_refresh);
                        }
                        topicChoseBean = GsonUtil.fromJson(data, TopicChoseBean.class);

                        // clear() empties whatever list search_list currently points to, before
                        // the response list is assigned. When the response has no list, that
                        // emptied old list stays in place and the no-results branch below runs.
                        if(search_list.size()>0){
                            search_list.clear();
                        }
                        if(topicChoseBean.getDate().getList()!=null){
                            search_list=topicChoseBean.getDate().getList();
                        }

                        ic_topic_null.setVisibility(View.GONE);
                        if(search_list.size()>0){
                            search_null.setVisibility(View.GONE);
                            // No adapter yet means initData has not created one, so the search
                            // results become the adapter's first data and their marks come from
                            // choseid.
                            if(topicChoseAdapter==null){
                                for(int i=0;i<search_list.size();i++){
                                    if(!StringUtil.isEmpty(choseid)){
                                        if(choseid.equals(search_list.get(i).getTopic_id())){
                                            search_list.get(i).setIschose(true);
                                        }else{
                                            search_list.get(i).setIschose(false);
                                        }
                                    }else{
                                        search_list.get(i).setIschose(false);
                                    }
                                }
                                topicChoseAdapter=new TopicChoseAdapter(TopicChoseActivity.this,search_list,R.layout.topicchoseitem);
                                recycleview_topic_listview.setAdapter(topicChoseAdapter);
                                recycleview_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        for (TopicChoseBean.DateBean.Bean bean : search_list) {
                                            if(position==0){
                                                return;
                                            }
                                            bean.setIschose(false);
                                            search_list.get(position-1).setIschose(true);
                                            topicChoseAdapter.notifyDataSetChanged();
                                        }
                                        // position-1 is applied to topicChoseBean's list, which is
                                        // the response that filled search_list unless another
                                        // response has replaced the field since.
                                        if (topicChoseBean.getDate() != null) {
                                            choselistTopic(topicChoseBean.getDate(), position-1,"");
                                        }
                                        finish();
                                    }
                                });
                                // Adapter-level checks report an index into the adapter's data
                                // with no header offset, so index is used as it is.
                                topicChoseAdapter.setOnItemChecked(new TopicChoseAdapter.OnItemChecked() {
                                    @Override
                                    public void isChecked(int index) {
                                        for (TopicChoseBean.DateBean.Bean bean : search_list) {
                                            bean.setIschose(false);
                                            search_list.get(index).setIschose(true);
                                            topicChoseAdapter.notifyDataSetChanged();
                                        }
                                        if (topicChoseBean.getDate() != null) {
                                            choselistTopic(topicChoseBean.getDate(), index,"");
                                        }
                                        finish();
                                    }
                                });
                            }else{
                                // Marks are copied from all_list by topic_id, so a topic already
                                // marked in the full list stays marked among the results. Example:
                                // all_list marks id 5, and a search returning ids 3 and 5 marks
                                // only the row for 5.
                                if(all_list!=null&&all_list.size()>0){
                                    for(int l=0;l<all_list.size();l++) {
                                        for (int i = 0; i < search_list.size(); i++) {
                                            if (search_list.get(i).getTopic_id().equals(all_list.get(l).getTopic_id())) {
                                                if (all_list.get(l).isIschose()) {
                                                    search_list.get(i).setIschose(true);
                                                } else {
                                                    search_list.get(i).setIschose(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                // Leaves the empty-search state and re-registers both handlers,
                                // because the current ones may have been set by setAllListHandlers
                                // for all_list.
                                topicChoseAdapter.setSearchNull(false);
                                topicChoseAdapter.setList(search_list);
                                topicChoseAdapter.notifyDataSetChanged();
                                recycleview_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        for (TopicChoseBean.DateBean.Bean bean : search_list) {
                                            if(position==0){
                                                return;
                                            }
                                            bean.setIschose(false);
                                            search_list.get(position-1).setIschose(true);
                                            topicChoseAdapter.notifyDataSetChanged();
                                        }
                                        if (topicChoseBean.getDate() != null) {
                                            choselistTopic(topicChoseBean.getDate(), position-1,"");
                                        }
                                        finish();
                                    }
                                });
                                topicChoseAdapter.setOnItemChecked(new TopicChoseAdapter.OnItemChecked() {
                                    @Override
                                    public void isChecked(int index) {
                                        for (TopicChoseBean.DateBean.Bean bean : search_list) {
                                            bean.setIschose(false);
                                            search_list.get(index).setIschose(true);
                                            topicChoseAdapter.notifyDataSetChanged();
                                        }
                                        if (topicChoseBean.getDate() != null) {
                                            choselistTopic(topicChoseBean.getDate(), index,"");
                                        }
                                        finish();
                                    }
                                });
                            }

                        }else{
                            // No matches: the adapter shows the full list again, search_null shows
                            // the message, and the all-list handlers are restored to match that
                            // data.
                            if (topicChoseAdapter != null) {
                                topicChoseAdapter.setSearchNull(true);
                                topicChoseAdapter.isSearch(false);
                                topicChoseAdapter.setList(all_list);
                                topicChoseAdapter.notifyDataSetChanged();
                                setAllListHandlers();
                            }
                            search_null.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                        // A failure after the counter was set to 1 leaves it at 0.
                        mLoadMoreIndex--;
                        if(topic_chose_smart_refresh!=null){
                            stopSmart(topic_chose_smart_refresh);
                        }
                    }
                });
    }

    /**
     * Loads page 1 and sends the ids from TopicHistoryUtil as vieweds. The response fills the
     * recent list from getTop() and the main list from getList(), and both are marked against
     * choseid. The main adapter is then either created or rebound to all_list with the all-list
     * handlers, which also ends any search display.
     */
    @Override
    public void initData() {
        mLoadMoreIndex = 1;
        url = CodeFinal.getBaseUrl(this, "topicranking");
        List<Long> historyId = TopicHistoryUtil.getHistoryId();
        Map<String, Object> mHashMap = new HashMap<>();
        // Sent as an array built from the history id list.
        mHashMap.put("vieweds", historyId.toArray());
        mHashMap.put("length", M_PROJECT_INIT_LOAD_NUM);
        mHashMap.put("begin", mLoadMoreIndex);
        HttpRequest.post(url).tag(this)
                .upHfJson(GsonUtil.encodeJsonRequestParameters(mHashMap))
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        // The first success swaps the loading view for the refresh layout, and
                        // later calls set the same state again.
                        ll_loading_progress_layout.setVisibility(View.GONE);
                        topic_chose_smart_refresh.setVisibility(View.VISIBLE);

                        if(topic_chose_smart_refresh!=null){
                            stopSmart(topic_chose_smart_refresh);
                        }
                        topicChoseBean = GsonUtil.fromJson(data, TopicChoseBean.class);
                        // Both fields point to the same parsed object until a search response
                        // replaces topicChoseBean.
                        allChoseBean = topicChoseBean;
                        if(top_list!=null&&top_list.size()>0){
                            top_list.clear();
                        }
                        // A missing date leaves top_list null, which hides the recent section in
                        // the else branch below.
                        top_list=topicChoseBean.getDate()!=null?topicChoseBean.getDate().getTop():null;
                        if(top_list!=null){
                            recent_layout.setVisibility(View.VISIBLE);
                            if(topicrecentAdapter==null){
                                topicrecentAdapter=new TopicChoseRecentAdapter(TopicChoseActivity.this,top_list,R.layout.topicchoseitem);
                                recycleview_topic_rencent.setAdapter(topicrecentAdapter);
                            }else{
                                topicrecentAdapter.setList(top_list);
                                topicrecentAdapter.notifyDataSetChanged();
                            }
                            // Choosing a recent topic clears the marks in all_list and top_list,
                            // marks top_list at index, and posts from getTop() through the
                            // "recent" tag. The recent ListView has no header, so its positions
                            // need no offset.
                            topicrecentAdapter.setOnItemChecked(new TopicChoseAdapter.OnItemChecked() {
                                @Override
                                public void isChecked(int index) {
                                    for (TopicChoseBean.DateBean.Bean bean : top_list) {
                                        if(all_list!=null){
                                            for (TopicChoseBean.DateBean.Bean bean1 : all_list) {
                                                bean1.setIschose(false);
                                                topicChoseAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        bean.setIschose(false);
                                        top_list.get(index).setIschose(true);
                                        topicrecentAdapter.notifyDataSetChanged();
                                    }
                                    // topicChoseBean is read when the click happens, so it is
                                    // whichever response was parsed last.
                                    choselistTopic(topicChoseBean.getDate(),index,"recent");
                                    finish();
                                }
                            });
                            recycleview_topic_rencent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    for (TopicChoseBean.DateBean.Bean bean : top_list) {
                                        if(all_list!=null){
                                            for (TopicChoseBean.DateBean.Bean bean1 : all_list) {
                                                bean1.setIschose(false);
                                                topicChoseAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        bean.setIschose(false);
                                        top_list.get(position).setIschose(true);
                                        topicrecentAdapter.notifyDataSetChanged();
                                    }
                                    choselistTopic(topicChoseBean.getDate(),position,"recent");
                                    finish();
                                }
                            });
                        }else{
                            recent_layout.setVisibility(View.GONE);
                        }
                        // As with search_list, clear() acts on the list all_list points to before
                        // the field is replaced.
                        if(all_list!=null&&all_list.size()>0){
                            all_list.clear();
                        }
                        all_list=topicChoseBean.getDate().getList();
                        // Marks are applied to both lists before any adapter is given the new
                        // data.
                        ListChose(top_list,all_list);

                        if(topicChoseAdapter==null){
                            if(all_list!=null&&all_list.size()>0){
                                text_topic_all.setVisibility(View.VISIBLE);
                                topicChoseAdapter=new TopicChoseAdapter(TopicChoseActivity.this,all_list,R.layout.topicchoseitem);
                                recycleview_topic_listview.setAdapter(topicChoseAdapter);
                                recycleview_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The header sits at position 0. Any other row maps to
                                        // all_list at position-1, and that row becomes the only
                                        // one marked across both lists.
                                        if(position==0){
                                            return;
                                        }
                                        for (TopicChoseBean.DateBean.Bean bean : all_list) {
                                            if(top_list!=null){
                                                for (TopicChoseBean.DateBean.Bean bean1 : top_list) {
                                                    bean1.setIschose(false);
                                                    topicrecentAdapter.notifyDataSetChanged();
                                                }
                                            }
                                            bean.setIschose(false);
                                            all_list.get(position-1).setIschose(true);
                                            topicChoseAdapter.notifyDataSetChanged();
                                        }
                                        // Posts from topicChoseBean's list, which at this point is
                                        // the response that created all_list unless a later
                                        // response has replaced the field.
                                        choselistTopic(topicChoseBean.getDate(),position-1,"");
                                        finish();
                                    }
                                });
                            }else{
                                // An empty first page creates no adapter and shows only the empty
                                // icon. A later initData with data then takes the creation branch.
                                ic_topic_null.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // The adapter may be showing search results. Setting its list back to
                            // all_list and rebinding the handlers returns it to the full list. An
                            // empty full list shows ic_topic_null and hides the all label.
                            if(all_list!=null&&all_list.size()>0){
                                ic_topic_null.setVisibility(View.GONE);
                                text_topic_all.setVisibility(View.VISIBLE);
                                topicChoseAdapter.setSearchNull(false);
                            }else{
                                ic_topic_null.setVisibility(View.VISIBLE);
                                text_topic_all.setVisibility(View.GONE);
                                topicChoseAdapter.setSearchNull(true);
                            }
                            search_null.setVisibility(View.GONE);
                            topicChoseAdapter.setList(all_list);
                            topicChoseAdapter.notifyDataSetChanged();
                            setAllListHandlers();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                        mLoadMoreIndex--;
                        if(topic_chose_smart_refresh!=null){
                            stopSmart(topic_chose_smart_refresh);
                        }
                    }
                });
    }

    /**
     * Sets each bean's ischose to whether its topic_id equals choseid, and unmarks every bean when
     * choseid is empty. The two lists are handled independently, so a topic present in both is
     * marked in both. Example: if choseid matches the second of three beans, the flags become
     * false, true, false. Null or empty lists are skipped.
     */
    public void ListChose(List<TopicChoseBean.DateBean.Bean> top_list,List<TopicChoseBean.DateBean.Bean> all_list){
        if(top_list!=null&&top_list.size()>0){
            for(int i=0;i<top_list.size();i++){
                if(!StringUtil.isEmpty(choseid)){
                    if(choseid.equals(top_list.get(i).getTopic_id())){
                        top_list.get(i).setIschose(true);
                    }else{
                        top_list.get(i).setIschose(false);
                    }
                }else{
                    top_list.get(i).setIschose(false);
                }
            }
        }

        if(all_list!=null&&all_list.size()>0){
            for(int i=0;i<all_list.size();i++){
                if(!StringUtil.isEmpty(choseid)){
                    if(choseid.equals(all_list.get(i).getTopic_id())){
                        all_list.get(i).setIschose(true);
                    }else{
                        all_list.get(i).setIschose(false);
                    }
                }else{
                    all_list.get(i).setIschose(false);
                }
            }
        }
    }


    /**
     * Binds both click paths of the main list to choseAllTopic. Row clicks ignore the header and
     * subtract one, while adapter checks pass their index straight through. topicChoseAdapter must
     * already exist.
     */
    private void setAllListHandlers(){
        recycleview_topic_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    return;
                }
                choseAllTopic(position-1);
            }
        });
        topicChoseAdapter.setOnItemChecked(new TopicChoseAdapter.OnItemChecked() {
            @Override
            public void isChecked(int index) {
                choseAllTopic(index);
            }
        });
    }

    /**
     * Clears the recent marks and marks only all_list at index, then posts the bean from
     * allChoseBean's list and finishes. It reads allChoseBean rather than topicChoseBean because,
     * in the no-match search branch, topicChoseBean holds the search response while the adapter
     * shows all_list.
     */
    private void choseAllTopic(int index){
        if(top_list!=null){
            for (TopicChoseBean.DateBean.Bean bean1 : top_list) {
                bean1.setIschose(false);
                topicrecentAdapter.notifyDataSetChanged();
            }
        }
        for (TopicChoseBean.DateBean.Bean bean : all_list) {
            bean.setIschose(false);
        }
        all_list.get(index).setIschose(true);
        topicChoseAdapter.notifyDataSetChanged();
        choselistTopic(allChoseBean.getDate(),index,"");
        finish();
    }

    /**
     * Requests the page after mLoadMoreIndex and appends its items to all_list. Example: after
     * initData sets the counter to 1, the first load-more sends begin 2 and leaves the counter at
     * 2. If that request fails, onError brings the counter back to 1, so the next attempt asks for
     * page 2 again. An empty or missing page shows the no-more-data toast and leaves the counter
     * raised.
     */
    public void initMoreData(){
        url = CodeFinal.getBaseUrl(this, "topicranking");
        Map<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("length", M_PROJECT_INIT_LOAD_NUM);
        mHashMap.put("begin", mLoadMoreIndex+1);
        mLoadMoreIndex++;
        HttpRequest.post(url).tag(this)
                .upHfJson(GsonUtil.encodeJsonRequestParameters(mHashMap))
                .execute(new JsonCallbackHf<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String netData = response.body();
                        if(topic_chose_smart_refresh!=null){
                            stopSmart(topic_chose_smart_refresh);
                        }
                        // This local variable shadows the field, so topicChoseBean and
                        // allChoseBean still hold the earlier response.
                        TopicChoseBean topicChoseBean = GsonUtil.fromJson(netData, TopicChoseBean.class);
                        if(topicChoseBean.getDate().getList()!=null&&topicChoseBean.getDate().getList().size()!=0){
                            for(int i=0;i<topicChoseBean.getDate().getList().size();i++){
                                all_list.add(topicChoseBean.getDate().getList().get(i));
                            }
                            topicChoseAdapter.setList(all_list);
                            topicChoseAdapter.notifyDataSetChanged();
                            // Marks from choseid are reapplied to every row, old and new, after
                            // the adapter has already been notified.
                            ListChose(top_list,all_list);
                        }else{
                            Toast.makeText(TopicChoseActivity.this,getResources().getString(R.string.no_more_data),Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.show(R.string.load_photolist_error);
                        mLoadMoreIndex--;
                        if(topic_chose_smart_refresh!=null){
                            stopSmart(topic_chose_smart_refresh);
                        }
                    }
                });
    }

    /**
     * With tag "recent" the bean comes from getTop().get(position), and with any other tag from
     * getList().get(position), so position must be valid for that list. The bean is wrapped in a
     * ForumEvent addressed with getReciverEventTag().
     */
    public void choselistTopic(TopicChoseBean.DateBean topicChoseBean, int position, String tag) {
        ForumEvent event;
        if(tag.equals("recent")){
            event = new ForumEvent<>(getReciverEventTag()).setData(topicChoseBean.getTop().get(position));
        }else{
            event = new ForumEvent<>(getReciverEventTag()).setData(topicChoseBean.getList().get(position));
        }
        // The ForumEvent carries the receiver tag from the base class. It is wrapped in a bus Event
        // with code CODE_DO_ADD_TALK, so only subscribers that handle that code receive the chosen
        // topic.
        Event<ForumEvent> busEvent = new Event<>(CommonEvent.EventCode.CODE_DO_ADD_TALK);
        busEvent.setData(event);
        BusFactory.getBus().post(busEvent);
    }
}
