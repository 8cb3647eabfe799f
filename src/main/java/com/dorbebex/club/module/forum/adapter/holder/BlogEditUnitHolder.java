/*
 * Binds one editable block of a blog post draft: a text field plus a grid of its pictures, ending
 * with an add tile. bindUnit links the holder and the BlogEditUnit to each other. update then
 * copies the unit's text into the field and rebuilds the grid. Typing flows back into the unit
 * through the text watcher. The PublishTopicView listener is told about content changes, touches,
 * previews, deletions and add requests. The inner adapter and picture holders read the outer unit
 * and listener fields when clicked, so they act on whatever unit was bound last.
 */
package com.dorbebex.club.module.forum.adapter.holder;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorbebex.club.HwFansApplication;
import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.module.forum.activity.publish.base.PicItem;
import com.dorbebex.club.module.forum.parser.GifEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlogEditUnit;
import unnamed.ClickUtils;
import unnamed.ContextUtils;
import unnamed.ForumRequests;
import unnamed.ImageLoadUtils;
import unnamed.ListItem;
import unnamed.ListUtils;
import unnamed.NonNull;
import unnamed.PublishTopicView;
import unnamed.StringUtils;
import unnamed.TextWatcherAdapter;
import unnamed.ViewTextUtils;

public class BlogEditUnitHolder extends AbstractBaseViewHolder {
    public final View rootView;

    public final GifEditText contentEdit;
    public final GridView picGrid;

    public PicAdapter adapter;

    /**
     * Both fields are stored even when null; each handler checks listener first, and update
     * returns early when unit is null.
     */
    public BlogEditUnit unit;
    public PublishTopicView listener;

    public BlogEditUnitHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_edit_unit);
        rootView = itemView;
        rootView.setTag(this);
        contentEdit = (GifEditText) rootView.findViewById(R.id.ev_content);
        picGrid = (GridView) rootView.findViewById(R.id.gv_pics);

        contentEdit.addTextChangedListener(textWatcher);
        contentEdit.setOnCustomTouchListener(touchListener);
    }

    public BlogEditUnit getUnit() {
        return unit;
    }

    /**
     * With a non-null unit and listener, the unit gets a reference back to this holder, the
     * listener is told the unit is unchecked, and the view is refreshed; otherwise the fields are
     * stored and nothing is drawn.
     */
    public void bindUnit(BlogEditUnit unitItem, PublishTopicView parentListener) {
        unit = unitItem;
        listener = parentListener;

        if (unit == null || listener == null) {
            return;
        }
        unit.setHolder(this);
        listener.setItemChecked(unit, false);
        update();
    }

    /**
     * Assumes unit is non-null, which update ensures. Setting the text fires the text watcher, but
     * the watcher sees the same string the unit already holds, so it neither rewrites the unit nor
     * reports a change. The cursor is then moved to the end of the restored text.
     */
    public final void refreshEditText() {
        if (listener != null) {
            contentEdit.setHint(listener.getEditUnitHint());
        }
        contentEdit.setText(unit.getText() == null ? "" : unit.getText());
        ViewTextUtils.moveCursorToEnd(contentEdit);
    }

    public void update() {
        if (unit == null) {
            return;
        }
        refreshEditText();
        updatePics();
    }

    public EditText getEditText() {
        return contentEdit;
    }

    public TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            if (unit == null) {
                return;
            }

            // Text is compared as strings, so only a real difference in characters copies the edit
            // into the unit and notifies the listener.
            String unitText = StringUtils.valueOf(unit == null ? "" : StringUtils.valueOf(unit.getText()));
            String editTextString = StringUtils.valueOf(s);
            if (!StringUtils.isEqual(unitText, editTextString, true)) {
                // The unit receives a new builder copied from the live Editable, so further typing
                // does not alter the stored text until the watcher copies it again.
                SpannableStringBuilder builder = new SpannableStringBuilder(s);
                unit.setText(builder);
                if (listener != null) {
                    listener.onContentChanged();
                }
            }
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only a finger lift marks this unit as the checked one. Returning false leaves the
            // event to the field's normal handling, so cursor placement and the keyboard still
            // work.
            if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                listener.setItemChecked(unit, true);
            }
            return false;
        }
    };

    /**
     * Each instance inflates its own tile with no parent and stores itself as the tile's tag,
     * which is how the adapter recovers it from a recycled view.
     */
    public class PicViewHolder {
        public final View rootView;

        public final ImageView picView;
        public final ImageView deleteView;
        public final View loadingView;

        public PicItem picItem;

        public PicViewHolder() {
            rootView = LayoutInflater.from(ContextUtils.wrap(HwFansApplication.getInstance())).inflate(R.layout.item_blog_edit_sub_pic, null, false);
            rootView.setTag(this);

            picView = (ImageView) rootView.findViewById(R.id.iv_pic);
            deleteView = (ImageView) rootView.findViewById(R.id.iv_del);
            loadingView = rootView.findViewById(R.id.fl_loading);

            rootView.setOnClickListener(clickListener);
            deleteView.setOnClickListener(clickListener);
        }

        /**
         * The loading overlay stays visible while the picture item has no tag and hides once one
         * is set; the file is drawn with corner radius 4.
         */
        public void bindLocal(PicItem item) {
            picItem = item;
            loadingView.setVisibility(picItem.getTag() != null ? View.GONE : View.VISIBLE);
            ImageLoadUtils.loadRoundedFile(getUIContextTag(), item.getFilePath(), picView, 4);
        }

        public void bindNet(PicItem item) {
            picItem = item;
            loadingView.setVisibility(View.GONE);
            ImageLoadUtils.loadRounded(getUIContextTag(), item.getImageUrl(), picView, 4);
        }
        /**
         * 点击事件
         */
        public View.OnClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Deleting removes the picture from the unit, flags it and cancels requests tagged
                // with it. It then rebinds the whole unit, so text and grid are rebuilt before the
                // listener is notified.
                if (v == deleteView) {
                    resetTime();
                    unit.removePic(picItem);
                    picItem.setDeleted(true);//设置删除标识
                    ForumRequests.cancelByTag(picItem);
                    //重新布局
                    bindUnit(unit, listener);
                    if (listener != null) {
                        listener.onPicDeleted(picItem);
                        listener.onContentChanged();
                    }
                } else if (v == rootView) {
                    if (listener != null) {
                        listener.preview(picItem);
                    }
                }
            }
        };
    }

    /**
     * Each row holds either a picture, local or network, or the single add tile, which is always
     * last.
     */
    public class PicAdapter extends BaseAdapter {
        public static final int TYPE_LOCAL = 0;
        public static final int TYPE_NET = 1;
        public static final int TYPE_ADD = 2;

        public List<ListItem<PicItem>> items = new ArrayList<>();

        public PicAdapter() {
        }

        /**
         * Replaces the list with one row per picture, typed local when isFromLocalOrNet is true
         * and network otherwise, then appends the add row. For example, three pictures give four
         * rows with the add tile at position 3, and no pictures give just the add tile.
         */
        public void setItems(BlogEditUnit unit) {
            items = new ArrayList<>();
            List<PicItem> pics = unit.getPics();
            int picCount = ListUtils.size(pics);
            for (int index = 0; index < picCount; index++) {
                PicItem picItem = pics.get(index);
                items.add(new ListItem<PicItem>(picItem.isFromLocalOrNet() ? TYPE_LOCAL : TYPE_NET).setData(picItem));
            }
            items.add(new ListItem<PicItem>(TYPE_ADD));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem item = getItem(position);
            View view = convertView;
            PicViewHolder holder;
            switch (item.getViewType()) {
                case TYPE_ADD:
                    // The add tile has no holder; its click listener is attached once, when the
                    // view is first inflated.
                    if (view == null) {
                        view = LayoutInflater.from(HwFansApplication.getInstance()).inflate(R.layout.item_blog_edit_sub_pic_add, null, false);
                        view.setOnClickListener(addClickListener);
                    }
                    break;
                case TYPE_NET:
                    if (view == null) {
                        holder = new PicViewHolder();
                        view = holder.rootView;
                    } else {
                        holder = (PicViewHolder) view.getTag();
                    }
                    holder.bindNet((PicItem) item.getData());
                    break;
                case TYPE_LOCAL:
                    if (view == null) {
                        holder = new PicViewHolder();
                        view = holder.rootView;
                    } else {
                        holder = (PicViewHolder) view.getTag();
                    }
                    if (holder != null) {
                        holder.bindLocal((PicItem) item.getData());
                    }
                    break;
            }
            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getViewType();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ListItem getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        public final ClickUtils.SingleClickListener addClickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (listener != null) {
                    listener.onAddPicClick(unit);
                }
            }
        };
    }

    /**
     * The adapter is created and attached on first use and reused afterwards; each call rebuilds
     * its rows from the current unit and redraws the grid.
     */
    public void updatePics() {
        if (adapter == null) {
            adapter = new PicAdapter();
            picGrid.setAdapter(adapter);
        }
        adapter.setItems(unit);
        adapter.notifyDataSetChanged();
    }
}
