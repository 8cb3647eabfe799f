/*
 * Combines locally stored publish records and server posts into one list for a "my posts" screen.
 * replacePosts and setPublishRecords refill their own lists and then call updateData, which
 * rebuilds the adapter's rows through onDataUpdata. Publish records come first, as title-and-time
 * entries flagged as publishing, followed by the posts. Rows are bound by BlogItemOfMineHolder,
 * and the dataListener is told before each rebuild and passed to every holder.
 */
package com.dorbebex.club.module.mine.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.holder.blogListItems.others.BlogItemOfMineHolder;
import com.dorbebex.club.module.forum.parser.PublishRecoder;
import com.dorbebex.club.module.mine.bean.MinePostBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogItemData;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PostCallback;

public class MyPostOfMineAdapter extends BaseRecyclerAdapter<MinePostBean> {
    /**
     * Adapter-owned copies: callers' lists are copied in with addAll, so later changes to those
     * lists do not reach the adapter.
     */
    public final List<MinePostBean> posts = new ArrayList<>();
    public final List<PublishRecoder.Record> publishRecords = new ArrayList<>();
    public PostCallback<MinePostBean> dataListener;

    public void replacePosts(List<MinePostBean> list, boolean isFirst) {
        // isFirst starts a new list, as when loading the first page. Otherwise the new posts are
        // appended after the ones already loaded.
        if (isFirst)
            posts.clear();
        if (!ListUtils.isEmpty(list))
            posts.addAll(list);
        updateData();
    }

    public void setPublishRecords(List<PublishRecoder.Record> records) {
        publishRecords.clear();
        if (!ListUtils.isEmpty(records))
            publishRecords.addAll(records);
        updateData();
    }

    public PublishRecoder.Record getRecord(int pos) {

        // The record is set only for the publish-record rows at the front. With 2 records and 3
        // posts, getRecord(1) returns a record and getRecord(3) returns null.
        return ((PublishItem) getItemData(pos)).getRecord();
    }

    @Override
    public void onDataUpdata() {
        int size = ListUtils.size(publishRecords);
        for (int i = 0; i < size; i++) {
            PublishRecoder.Record mItem = publishRecords.get(i);
            MinePostBean item = MinePostBean.createPublishHistroyItrm(
                    TextUtils.isEmpty(mItem.getTitle()) ? "无标题" : mItem.getTitle(), mItem.getDraftUpdateTime());
            item.setPublish(true);
            // Every row uses view type 0, so onCreateViewHolder always builds the same holder
            // kind.
            PublishItem<MinePostBean> listItem = new PublishItem<>(0);
            listItem.setData(item);
            listItem.setRecord(mItem);
            mDatas.add(listItem);
        }

        int dataSize = ListUtils.size(posts);
        for (int i = 0; i < dataSize; i++) {
            MinePostBean item = posts.get(i);
            PublishItem<MinePostBean> listItem = new PublishItem<>(0);
            listItem.setData(item);
            mDatas.add(listItem);
        }
    }

    @Override
    public void onPrepareUpdateData() {
        if (dataListener != null) {
            // The listener is told before the base class prepares the update.
            dataListener.onPrepareUpdate();
        }
        super.onPrepareUpdateData();
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder holder, int position) {
        BlogItemOfMineHolder viewHolder = (BlogItemOfMineHolder) holder;
        viewHolder.setListener(dataListener);
        // Each row's data is cast to BlogItemData, so every MinePostBean placed in mDatas has to
        // be one.
        BlogItemData item = (BlogItemData) getItemData(position).getData();
        viewHolder.bind(item, position, null);
    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BlogItemOfMineHolder<>(parent);
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public MyPostOfMineAdapter setDataListener(PostCallback<MinePostBean> listener) {
        this.dataListener = listener;
        return this;
    }

    /**
     * Row wrapper that can also carry the publish record behind a row; it is an inner class, so
     * each instance is tied to its adapter.
     */
    public class PublishItem<T> extends ListItem<T> {
        public PublishRecoder.Record record;

        public PublishRecoder.Record getRecord() {
            return record;
        }

        public void setRecord(PublishRecoder.Record record) {
            this.record = record;
        }

        public PublishItem(int type) {
            super(type);
        }
    }

}
