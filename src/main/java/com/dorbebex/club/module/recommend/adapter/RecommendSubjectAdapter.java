/*
 * Flattens a recommend feed into typed list items and maps each type to its view holder.
 * setRecommendData and updateList replace or extend dataList, setFuliList replaces fuliList, and
 * each then calls the inherited updateData. onDataUpdata appends to mDatas, in order: a pinned
 * header entry when a header holder exists, a welfare row and an optional sub-title row when
 * fuliList is non-empty, and one entry per feed item. The type of each feed item comes from its
 * idtype, special, images and cover and from the no-picture preference. onCreateViewHolder and
 * onBindViewHolder switch on the same type constants, and the welfare row hosts a nested
 * horizontal FuliAdapter.
 */
package com.dorbebex.club.module.recommend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerHeaderFooterAdapter;
import com.dorbebex.club.holder.blogListItems.ItemViewOfTopicBlogsHolder;
import com.dorbebex.club.holder.blogListItems.ItemViewOfUrlHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgOneWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgSnapWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemImgThreeWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemPkWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemTextWithBottomAvatarListHolder;
import com.dorbebex.club.holder.blogListItems.bottomhead.BlogItemVideoWithBottomAvatarListHolder;
import com.dorbebex.club.module.forum.adapter.holder.SubTagHolder;
import com.dorbebex.club.module.recommend.bean.RecommendBean;
import com.dorbebex.club.module.recommend.bean.RecommendBean.ListBean;
import com.dorbebex.club.module.recommend.fuli.bean.FuliListBean;
import com.dorbebex.club.module.recommend.topicrank.adapter.TopicRankDataAdapter;

import java.util.List;

import unnamed.AnalyticsReporter;
import unnamed.ClickUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NavigationUtils;
import unnamed.NonNull;
import unnamed.PostCallback;
import unnamed.PrefsCache;
import unnamed.ResourceUtils;
import unnamed.ViewClickBinder;
import unnamed.ViewTextUtils;

/**
 * <p> 类描述：首页发表话题adapter
 */

public class RecommendSubjectAdapter extends BaseRecyclerHeaderFooterAdapter<ListBean> {

    public AnalyticsReporter.Callback2 clickListener;
    /**
     * Notified before each data update and handed to every feed-item holder that takes a listener.
     */
    public PostCallback adapterListener;
    /**
     * Feed items for all loaded pages; after a refresh, or a first load, it is the caller's own
     * list, so later appends change that list too.
     */
    public List<ListBean> dataList;
    /**
     * Kept from the last setRecommendData call, even when that call returns early on an empty
     * refresh.
     */
    public RecommendBean recommendBean;
    /**
     * Passed down to the welfare row on bind and called with the entry the user picks.
     */
    public TopicRankDataAdapter.OnItemSelectedListener<FuliListBean.WelfarelistBean> topicRankCallback;

    //福利 和子标题title
    public static final int TYPE_FULI = 8;
    /**
     * Values 8 and 9 lie outside the feed types 0–7, and the header uses Integer.MAX_VALUE, so no
     * two row kinds share a type.
     */
    public static final int TYPE_SUB_TAG = 9;


    /**
     * Returns false without touching the list when a refresh brings no items, so the current feed
     * stays on screen; otherwise returns what updateList reports, which is true only when items
     * arrived. Example: a refresh with a null bean returns false and leaves dataList as it was.
     */
    public boolean setRecommendData(RecommendBean recommendBean, boolean isRefresh) {
        this.recommendBean = recommendBean;
        List<ListBean> dataList = (recommendBean == null ? null : recommendBean.getList());
        if (isRefresh && ListUtils.isEmpty(dataList)) {
            //刷新数据为空时、UI无需变化
            return false;
        }
        //返回：true-获取到数据
        return updateList(dataList, isRefresh);
    }

    /**
     * A refresh replaces dataList even with null or empty input. A load-more with items appends to
     * the existing list, or adopts the new list if nothing is loaded yet. An empty load-more
     * leaves dataList unchanged. updateData runs in every case.
     */
    public boolean updateList(List<ListBean> datas, boolean isRefresh) {
        boolean result = !ListUtils.isEmpty(datas);
        if (isRefresh) {
            dataList = datas;
        } else if (result) {
            if (ListUtils.isEmpty(dataList)) {
                dataList = datas;
            } else {
                // Update Data
                dataList.addAll(datas);
            }
        }
        updateData();
        return result;
    }

    /**
     * Entries go in in display order, so each feed item comes after whichever header, welfare and
     * sub-title rows were added first.
     */
    @Override
    public void onDataUpdata() {
        // first entry for pinner
        //悬停
        if (getHeaderHolder() != null) {
            // Integer.MAX_VALUE marks the pinned header entry; it is none of this adapter's own
            // types, so creating and binding its holder is left to the base class.
            mDatas.add(new ListItem<ListBean>(Integer.MAX_VALUE));
        }

        //福利
        if (!ListUtils.isEmpty(fuliList)) {
            ListItem<ListBean> fItem = new ListItem<ListBean>(TYPE_FULI);
            mDatas.add(fItem);

            // The sub-title row is added only when there are more than two welfare entries and the
            // first feed item's raw item type is not TYPE_URL; the test uses getItemType, not the
            // type derived below.
            if (ListUtils.size(fuliList) > 2 && ListUtils.size(dataList) > 0 && dataList.get(0).getItemType() != TYPE_URL) {
                //添加子标题title
                ListItem<ListBean> stItem = new ListItem<ListBean>(TYPE_SUB_TAG);
                mDatas.add(stItem);
            }
        }

        //首页数据
        for (int i = 0, n = ListUtils.size(dataList); i < n; ++i) {
            ListBean element = dataList.get(i);

            //special：11-视频；10、4-封面图；5-pk
            int special = element.getSpecial();

            int imgSize = ListUtils.size(element.getImgurl());
            // Read again for each element; when true, the cover and image branches never yield an
            // image type.
            boolean noShowImage = PrefsCache.getBooleanSafe(PrefsCache.getFansSettingsPrefs(), "no_picture_module", false);
            final String idtype = element.getIdtype();
            int type = -1;//根据每个字段协调及判断item类型
            // A null idtype throws NullPointerException here, since a Java string switch rejects
            // null.
            switch (idtype) {
                case "url":
                    type = TYPE_URL;
                    break;
                case "topiclist":
                    type = TYPE_TOPIC_BLOGS;
                    break;
                default:
                    // Items with a non-zero isheyshow flag become cover rows before special is
                    // checked, whatever the picture setting.
                    if (ViewTextUtils.isNonZero(element.getIsheyshow())) {
                        type = TYPE_IMG_SNAP;
                        break;
                    }

                    //视频
                    if (special == 11) {
                        type = TYPE_VIDEO;
                        break;
                    }
                    //封面图
                    if (!noShowImage && (special == 10 && (!ListUtils.isEmpty(element.getImgurl()) || element.getCoverimg() != null)
                            || special == 4 && element.getCoverimg() != null)) {
                        type = TYPE_IMG_SNAP;
                        break;
                    }
                    if (special == 5) {
                        type = TYPE_PK;
                        break;
                    }

                    //既不是封面图又不是视频、走下面逻辑
                    type = element.getItemType();

                    // Remaining items start from their own item type and are narrowed to what can
                    // actually be shown; item types outside the three cases below pass through
                    // unchanged.
                    switch (type) {
                        case TYPE_IMG_THREE:
                        case TYPE_TEXT:
                        case TYPE_IMG_ONE:
                            // Example: a TEXT item with four image urls, no cover and pictures
                            // allowed becomes TYPE_IMG_THREE; with two urls it becomes
                            // TYPE_IMG_ONE; with the no-picture setting on it becomes TYPE_TEXT.
                            if (element.getCoverimg() != null && !noShowImage) {
                                type = TYPE_IMG_SNAP;
                                break;
                                //无封面图
                            } else if (!noShowImage && imgSize >= 1) {
                                if (imgSize >= 3) {
                                    //大于3张图
                                    type = TYPE_IMG_THREE;
                                    break;
                                } else {//1-2张图片
                                    type = TYPE_IMG_ONE;
                                    break;
                                }
                            }
                            //无图
                            type = TYPE_TEXT;
                            break;
                        case TYPE_IMG_SNAP:
                            // Cover rows drop to text when pictures are off, or when there is
                            // neither an image url nor a cover.
                            if (noShowImage || imgSize < 1 && element.getCoverimg() == null) {
                                //无图
                                type = TYPE_TEXT;
                            }
                            break;
                        case TYPE_VIDEO:
                            // A video item without video info is shown as a text row.
                            if (element.getVideoinfo() != null) {
                                type = TYPE_VIDEO;
                                break;
                            }
                            type = TYPE_TEXT;
                            break;

                        default:
                            break;

                    }
                    break;
            }

            // indexInDatas keeps the item's index in dataList, which is offset from the adapter
            // position by the rows above it; with header, welfare and sub-title rows present, item
            // 0 sits at adapter position 3.
            ListItem item = new ListItem<ListBean>(type).setData(element).setIndexInDatas(i);
            mDatas.add(item);
        }
    }

    /**
     * The listener is told before the base class prepares the update.
     */
    @Override
    public void onPrepareUpdateData() {
        if (adapterListener != null) {
            adapterListener.onBeforeUpdate();
        }
        super.onPrepareUpdateData();
    }

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG_SNAP = 1;
    public static final int TYPE_IMG_THREE = 2;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_PK = 4;
    public static final int TYPE_URL = 5;
    public static final int TYPE_TOPIC_BLOGS = 6;
    public static final int TYPE_IMG_ONE = 7;

    /**
     * 福利列表
     */
    public List<FuliListBean.WelfarelistBean> fuliList;
    /**
     * Replacing the welfare list rebuilds the items, since whether the welfare and sub-title rows
     * exist depends on it.
     */
    public void setFuliList(List<FuliListBean.WelfarelistBean> fuliList) {
        this.fuliList = fuliList;
        updateData();
    }

    /**
     * Each cast relies on onCreateViewHolder having built the matching holder for the same type
     * constant; the header and any other type go to the base class.
     */
    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        ListItem<ListBean> object = getItemData(position);
        ListBean data = object.getData();
        holder.setTagUICallback(getTagUICallback());
        holder.setSizeCallback(getSizeCallback());
        switch (type) {

            case TYPE_TEXT:
                BlogItemTextWithBottomAvatarListHolder textHolder = (BlogItemTextWithBottomAvatarListHolder) holder;
                textHolder.setListener(adapterListener);
                textHolder.bindItem(data, position, object.getIndexInDatas(), getSizeCallback());
                break;
            case TYPE_IMG_SNAP:
                BlogItemImgSnapWithBottomAvatarListHolder imgSnapWithBottomAvatarListHolder = (BlogItemImgSnapWithBottomAvatarListHolder) holder;
                imgSnapWithBottomAvatarListHolder.setListener(adapterListener);
                imgSnapWithBottomAvatarListHolder.bindItem(data, position, object.getIndexInDatas(), getSizeCallback());
                break;

            case TYPE_IMG_ONE:
                BlogItemImgOneWithBottomAvatarListHolder imgOneWithBottomAvatarListHolder = (BlogItemImgOneWithBottomAvatarListHolder) holder;
                imgOneWithBottomAvatarListHolder.setListener(adapterListener);
                imgOneWithBottomAvatarListHolder.bindItem(data, position, object.getIndexInDatas(), getSizeCallback());

                break;

            case TYPE_IMG_THREE:
                BlogItemImgThreeWithBottomAvatarListHolder imgThreeWithBottomAvatarListHolder = (BlogItemImgThreeWithBottomAvatarListHolder) holder;
                imgThreeWithBottomAvatarListHolder.setListener(adapterListener);
                imgThreeWithBottomAvatarListHolder.bindItem(data, position, object.getIndexInDatas(), getSizeCallback());

                break;

            case TYPE_VIDEO:
                BlogItemVideoWithBottomAvatarListHolder videoWithBottomAvatarListHolder = (BlogItemVideoWithBottomAvatarListHolder) holder;
                videoWithBottomAvatarListHolder.setListener(adapterListener);
                videoWithBottomAvatarListHolder.bindItem(data, position, object.getIndexInDatas(), getSizeCallback());

                break;
            case TYPE_PK:
                BlogItemPkWithBottomAvatarListHolder blogItemPkWithBottomAvatarListHolder = (BlogItemPkWithBottomAvatarListHolder) holder;
                blogItemPkWithBottomAvatarListHolder.setListener(adapterListener);
                blogItemPkWithBottomAvatarListHolder.bindItem(data, position, object.getIndexInDatas(), getSizeCallback());

                break;
            case TYPE_URL:
                ItemViewOfUrlHolder itemViewOfUrlHolder = (ItemViewOfUrlHolder) holder;
                itemViewOfUrlHolder.setListener(adapterListener);
                itemViewOfUrlHolder.bindData(data, getSizeCallback());

                break;
            case TYPE_TOPIC_BLOGS:
                ItemViewOfTopicBlogsHolder itemViewOfTopicBlogsHolder = (ItemViewOfTopicBlogsHolder) holder;
                // Topic-blog rows get no adapterListener, unlike the other feed rows.
                itemViewOfTopicBlogsHolder.bindData(data, position, getSizeCallback());
                break;
            //福利
            case TYPE_FULI:
                FuliViewHolder fuliViewHolder = (FuliViewHolder) holder;
                // The welfare row binds the adapter's whole fuliList and the callback, not the
                // item's own data.
                fuliViewHolder.bindData(fuliList, topicRankCallback);
                break;
            case TYPE_SUB_TAG:
                SubTagHolder subTagHolder = (SubTagHolder) holder;
                subTagHolder.bindJingxuan();
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    /**
     * Builds one holder class per type constant; any other type, such as the header entry, is
     * created by the base class.
     */
    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TEXT:
                return new BlogItemTextWithBottomAvatarListHolder(parent);

            case TYPE_IMG_SNAP:
                return new BlogItemImgSnapWithBottomAvatarListHolder<>(parent);

            case TYPE_IMG_ONE:
                return new BlogItemImgOneWithBottomAvatarListHolder<>(parent);

            case TYPE_IMG_THREE:
                return new BlogItemImgThreeWithBottomAvatarListHolder<>(parent);
            case TYPE_VIDEO:
                return new BlogItemVideoWithBottomAvatarListHolder<>(parent);

            case TYPE_PK:
                return new BlogItemPkWithBottomAvatarListHolder<>(parent);

            case TYPE_URL:
                return new ItemViewOfUrlHolder(parent);

            case TYPE_TOPIC_BLOGS:
                return new ItemViewOfTopicBlogsHolder(parent);
            case TYPE_FULI:
                return new FuliViewHolder(parent);

            case TYPE_SUB_TAG:
                return new SubTagHolder(parent);

            default:
                break;

        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 福利列表ViewHolder
     */
    public static class FuliViewHolder extends AbstractBaseViewHolder {
        /**
         * Holder for the welfare row: a horizontal list of welfare entries plus a look-more link.
         */
        public ViewGroup fuliLayout;
        public RecyclerView fuliRecyclerView;
        public FuliAdapter fuliAdapter;
        public List<FuliListBean.WelfarelistBean> fuliList;
        public ViewGroup lookMoreLayout;
        public TextView lookMoreText;

        public TopicRankDataAdapter.OnItemSelectedListener<FuliListBean.WelfarelistBean> topicRankCallback;

        //福利空间
        public FuliViewHolder(@NonNull ViewGroup parent) {
            // Field initializers, moreClickListener among them, run right after this super call,
            // so the listener is already set when it is bound at the end of the constructor.
            super(parent, R.layout.item_view_recommend_fuli);

            fuliLayout = $(R.id.fuli_layout);
            lookMoreLayout = $(R.id.ll_look_more);
            lookMoreText = $(R.id.look_more);

            fuliRecyclerView = $(R.id.fuli_recycleview);
            // Entries scroll sideways in a single row.
            fuliRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            //固定大小
            fuliRecyclerView.setHasFixedSize(true);

            //点击监听
            ViewClickBinder.bind(lookMoreLayout, moreClickListener);
        }

        /**
         * The parameters shadow the fields of the same names; the click listener below captures
         * the parameters from the latest bind.
         */
        public void bindData(List<FuliListBean.WelfarelistBean> fuliList, TopicRankDataAdapter.OnItemSelectedListener<FuliListBean.WelfarelistBean> topicRankCallback) {
            this.fuliList = fuliList;
            this.topicRankCallback = topicRankCallback;
            // The look-more link shows only with more than two entries, the same threshold that
            // adds the sub-title row.
            if (ListUtils.size(fuliList) > 2) {
                lookMoreLayout.setVisibility(View.VISIBLE);
            } else {
                lookMoreLayout.setVisibility(View.GONE);
            }
            // The nested adapter is created on the first bind and reused on later binds, where it
            // gets the new list and a full refresh.
            if (fuliAdapter == null) {
                fuliAdapter = new FuliAdapter(R.layout.fuli_item_layout, fuliList);
                fuliAdapter.setTagUICallback(getTagUICallback());
                fuliAdapter.setSizeCallback(getSizeCallback());
                fuliRecyclerView.setAdapter(fuliAdapter);
            } else {
                fuliAdapter.setNewData(fuliList);
                fuliAdapter.notifyDataSetChanged();
            }
            // The listener is replaced on every bind; the size check ignores clicks at positions
            // past the end of the current list.
            fuliAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (ListUtils.size(fuliList) > position) {
                        if (topicRankCallback != null) {
                            topicRankCallback.onItemSelected(fuliList.get(position));
                        }
                    }
                }
            });
        }

        public final View.OnClickListener moreClickListener = new ClickUtils.SingleClickListener2(new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the full welfare list, passing the fans_welfare string resource.
                NavigationUtils.openFuliList(getUIContextTag(), ResourceUtils.getString(R.string.fans_welfare));
            }
        });
    }

    /**
     * Setters return this so they can be chained after construction.
     */
    public RecommendSubjectAdapter setClickListener(AnalyticsReporter.Callback2 clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public RecommendSubjectAdapter setAdapterListener(PostCallback adapterListener) {
        this.adapterListener = adapterListener;
        return this;
    }

    public RecommendSubjectAdapter setTopicRankCallback(TopicRankDataAdapter.OnItemSelectedListener<FuliListBean.WelfarelistBean> topicRankCallback) {
        this.topicRankCallback = topicRankCallback;
        return this;
    }
}
