/*
 * Keeps an ordered list of attachment items for a post being published and mirrors it into a pool
 * of row views added to one parent ViewGroup. Each change to the list goes through updateUI, which
 * reuses rows by index, creates and appends rows when the list outgrows the pool, and binds null
 * to surplus rows so they hide instead of being removed. Tapping a row's options icon marks its
 * item deleted, removes it from the list through the outer holder, and cancels requests tagged
 * with that item. setListener should be called before items are added, since the callback reaches
 * rows only when they are bound.
 */
package com.dorbebex.club.module.forum.activity.publish.base.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.bean.forum.UriMode;
import com.dorbebex.club.module.forum.activity.publish.base.PublishCallback;
import com.dorbebex.club.module.forum.activity.publish.base.UriItem;
import com.dorbebex.club.module.forum.parser.ForumBaseElementTagGroup;
import com.dorbebex.club.module.forum.parser.IForumElement;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileUtils;
import unnamed.ForumRequests;
import unnamed.ListUtils;
import unnamed.NonNull;

public class PublishEnclosureHolder {

    /**
     * Live list handed out by getFileItems; after updateUI, row i shows element i of this list.
     */
    private final List<UriItem> fileItems = new ArrayList<>();
    /**
     * Row pool that only grows, so after removals the surplus rows stay in the parent, hidden.
     */
    private List<PubishEnclosureItemHolder> holders = new ArrayList<>();
    private ViewGroup parent;
    private PublishCallback mListener;

    public PublishEnclosureHolder(@NonNull ViewGroup parent) {
        this.parent = parent;
    }

    public void delFileItem(UriItem item) {
        fileItems.remove(item);
        updateUI();
    }

    public void addFileItem(UriItem item) {
        fileItems.add(item);
        updateUI();
    }

    /**
     * Replaces the list contents; with a null or empty input the list is cleared but the rows are
     * not rebound here.
     */
    public void initFileItems(List<UriItem> list) {
        fileItems.clear();
        if (ListUtils.isEmpty(list)) {
            return;
        }
        fileItems.addAll(list);
        updateUI();
    }

    /**
     * Walks the larger of the two sizes. Example: 3 items and 5 rows gives n = 5, so rows 0-2 bind
     * items and rows 3-4 bind null and go GONE; 4 items and 2 rows creates rows 2 and 3, appends
     * them to the parent in order, then binds them.
     */
    public void updateUI() {
        int mSize = ListUtils.size(fileItems);
        int mHSize = ListUtils.size(holders);
        int n = Math.max(mSize, mHSize);
        for (int i = 0; i < n; i++) {
            PubishEnclosureItemHolder holder;
            if (i >= mHSize) {
                holder = new PubishEnclosureItemHolder(parent);
                holders.add(holder);
                parent.addView(holder.itemView);
            } else {
                holder = holders.get(i);
            }
            UriItem uriItem = i < mSize ? fileItems.get(i) : null;
            holder.bind(uriItem, mListener);
        }
    }

    public List<UriItem> getFileItems() {
        return fileItems;
    }

    public void setListener(PublishCallback mListener) {
        this.mListener = mListener;
    }

    /**
     * One attachment row; as an inner class it can call the outer delFileItem to drop its own
     * item.
     */
    @NBSInstrumented
    public class PubishEnclosureItemHolder extends AbstractBaseViewHolder implements View.OnClickListener {
        private final View mConvertView;
        private final View llContainer;
        private final View progress;
        private final ImageView icon;
        private final TextView tvName;
        private final TextView tvSize;
        private final ImageView options;
        private UriItem uriItem;
        private PublishCallback mListener;

        public PubishEnclosureItemHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_publish_enclosure);
            mConvertView = itemView;
            // Tags the row view with its holder so code holding only the view can get back to it.
            mConvertView.setTag(this);
            llContainer = mConvertView.findViewById(R.id.ll_title);
            progress = mConvertView.findViewById(R.id.hfProgress);
            icon = mConvertView.findViewById(R.id.iv_icon);
            tvName = mConvertView.findViewById(R.id.tv_enclosure);
            tvSize = mConvertView.findViewById(R.id.tv_size);
            options = mConvertView.findViewById(R.id.iv_options);
            llContainer.setOnClickListener(this);
            options.setOnClickListener(this);
        }

        /**
         * 更新显示UI
         */
        public void update() {
            bind(this.uriItem, this.mListener);
        }

        /**
         * 绑定数据
         *
         * @param uriItem  对象
         * @param mListener 回调
         */
        public void bind(UriItem uriItem, PublishCallback mListener) {
            // Checks run in order: null or deleted items hide the row; an item with a uri mode
            // shows its file name and formatted size; an item with only a tag shows the tag's name
            // and attachment size; anything else hides.
            this.mListener = mListener;
            this.uriItem = uriItem;
            if (uriItem == null) {
                mConvertView.setVisibility(View.GONE);
            } else if (uriItem.isDeleted()) {
                mConvertView.setVisibility(View.GONE);
            } else if (uriItem.getUriMode() != null) {
                UriMode m = uriItem.getUriMode();
                mConvertView.setVisibility(View.VISIBLE);
                tvName.setText(m.getFileName());
                tvSize.setText(FileUtils.formatByteSize(m.getFileSize()));
                // Progress and icon are mutually exclusive: until the item has a tag the progress
                // view shows and the icon hides.
                progress.setVisibility(uriItem.getTag() != null ? View.GONE : View.VISIBLE);
                icon.setVisibility(uriItem.getTag() != null ? View.VISIBLE : View.GONE);
            } else if (uriItem.getTag() != null) {
                ForumBaseElementTagGroup t = uriItem.getTag();
                IForumElement.AttachInfo info = t.getAttachInfo();
                mConvertView.setVisibility(View.VISIBLE);
                tvName.setText(t.getfileName());
                tvSize.setText(FileUtils.formatByteSize(info.getFilesize()));
                progress.setVisibility(View.GONE);
                icon.setVisibility(View.VISIBLE);
            } else {
                mConvertView.setVisibility(View.GONE);
            }
        }

        /**
         * 单击事件监听回调
         *
         * @param v 控件
         */
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only the options icon acts here; clicks on the title container reach this method but
            // change nothing.
            if (v == options) {
                UriItem item = uriItem;
                // Marking the item deleted first means any later bind of this same item hides the
                // row.
                item.setDeleted(true);
                delFileItem(item);
                // Pending requests tagged with the item are cancelled after it has left the list
                // and the rows are rebound.
                ForumRequests.cancelByTag(item);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
