/*
 * Lays out a list of users as a grid, with each RecyclerView item holding one row. appendUsers
 * changes the backing users list and calls updateData, and onDataUpdata cuts users into rows of
 * columnCount entries. Each row's holder keeps a growing set of per-user cell holders inside a
 * weighted LinearLayout and binds each cell's name, badge and avatar. A click on a cell passes
 * that cell's user to the BlogDetailView callback.
 */
package com.dorbebex.club.module.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.UserInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.ContextUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListItem;
import unnamed.BlogDetailView;
import unnamed.ViewTextUtils;

public class FeedbackUserAdapter extends BaseRecyclerAdapter<List<UserInfo>> {

    /**
     * Every row item uses this single view type, and onCreateViewHolder ignores the type and
     * always builds a row holder.
     */
    public final int viewType;
    public Context context;
    public final BlogDetailView callback;
    /**
     * Users per row, also used as the row's weight sum so that each cell takes 1/columnCount of
     * the width; it must be positive.
     */
    public int columnCount;
    public final List<UserInfo> users;

    public FeedbackUserAdapter(Context context, BlogDetailView callback, int columnCount) {
        this.viewType = 1;
        this.users = new ArrayList();
        this.context = context;
        this.callback = callback;
        this.columnCount = columnCount;
    }

    /**
     * With clear false, the new users go after the existing ones; a null list only triggers the
     * rebuild.
     */
    public void appendUsers(List<UserInfo> users, boolean clear) {
        if (clear) {
            this.users.clear();
        }
        if (users != null) {
            this.users.addAll(users);
        }
        updateData();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Every row reports the same id, 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Passes the row's users, the column count, whether this is the first row, and the callback.
     */
    @Override
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        ((UserLinesHolder) holder).bindUsers(getItemData(position).getData(), columnCount, position == 0, callback);
    }

    @Override
    public void onDataUpdata() {
        int columns = this.columnCount;
        int size = this.users.size();
        int count = 0;
        int start = 0;
        // one row per group of columnCount users
        while (count < size) {
            // Rows are subList views over users, not copies, so users must not be changed
            // structurally without rebuilding the rows. For example, 7 users in 3 columns give
            // [0,3), [3,6) and [6,7).
            int end = Math.min(size, start + columns);
            List<UserInfo> listSubList = this.users.subList(start, end);
            ListItem<List<UserInfo>> listItem = new ListItem<>(this.viewType);
            listItem.setData(listSubList);
            mDatas.add(listItem);
            count += columns;
            start = end;
        }
    }

    @Override
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserLinesHolder(parent);
    }

    public class UserItemHolder {
        public BlogDetailView callback;
        public final View itemLayout;
        public final ImageView iconView;
        public final View itemView;
        public final TextView nameView;
        public final ImageView vipView;
        public UserInfo user;
        /**
         * Reads user and callback only when clicked, so rebinding changes what is reported; with
         * no callback bound, a click does nothing.
         */
        public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (callback != null) {
                    callback.onUserClick(user);
                }
            }
        };

        public UserItemHolder(ViewGroup viewGroup) {
            // Inflated with the themed context and no parent, so the cell gets layout params only
            // when a row adds it.
            itemView = LayoutInflater.from(ContextUtils.getThemeContext(FeedbackUserAdapter.this.context)).inflate(R.layout.item_user, null, false);
            nameView = (TextView) itemView.findViewById(R.id.item_name);
            iconView = (ImageView) itemView.findViewById(R.id.item_icon);
            vipView = (ImageView) itemView.findViewById(R.id.iv_vip);
            itemLayout = itemView.findViewById(R.id.item);
            itemView.setTag(this);
        }

        public void bind(UserInfo userInfo, BlogDetailView callback) {
            this.callback = callback;
            this.user = userInfo;
            this.itemView.setOnClickListener(this.clickListener);
            // A null user still sets the click listener, but the previous name, badge and avatar
            // stay on screen.
            if (userInfo != null) {
                this.nameView.setText(userInfo.getUsername());
                // INVISIBLE, not GONE, so the badge keeps its space and names line up across the
                // grid.
                this.vipView.setVisibility(ViewTextUtils.isNonZero(userInfo.getIsVGroup()) ? View.VISIBLE : View.INVISIBLE);
                ImageLoadUtils.loadAvatar(FeedbackUserAdapter.this.getUIContextTag(), userInfo.getAvatar(), this.iconView, true);
            }
        }
    }

    /**
     * Holds one row; cell holders are created on demand and kept across binds, never removed.
     */
    public class UserLinesHolder extends AbstractBaseViewHolder {
        public final LinearLayout container;
        public final List<UserItemHolder> itemHolders;
        public List<UserInfo> users;

        public UserLinesHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.item_forum_plate_columns);
            this.container = (LinearLayout) this.itemView.findViewById(R.id.ll_column_container);
            this.itemHolders = new ArrayList();
            this.itemView.setTag(this);
        }

        public void bindUsers(List<UserInfo> list, int columnCount, boolean isTopLayout, BlogDetailView callback) {
            this.itemView.setPadding(DensityUtils.dp2px(6.0f), DensityUtils.dp2px(12.0f), DensityUtils.dp2px(6.0f), DensityUtils.dp2px(12.0f));
            this.users = list;
            // The weight sum equals columnCount, so a short last row does not stretch its cells:
            // for example, 2 users in a 3-column row each take a third.
            this.container.setWeightSum(columnCount);
            List<UserInfo> list2 = this.users;
            if (list2 != null && !list2.isEmpty()) {
                this.itemView.setVisibility(View.VISIBLE);
                int columns = this.users.size();
                // Holders grow only up to the largest row seen. addView gives each new cell
                // LinearLayout params, which are then set to zero width and weight 1.
                for (int index = this.itemHolders.size(); index < columns; index++) {
                    UserItemHolder itemHolder = new UserItemHolder(this.container);
                    this.itemHolders.add(itemHolder);
                    if (itemHolder.itemView.getParent() == null) {
                        this.container.addView(itemHolder.itemView);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemHolder.itemView.getLayoutParams();
                        layoutParams.width = 0;
                        layoutParams.weight = 1.0f;
                    }
                }
                // Holders beyond this row's size are made INVISIBLE, so they keep their slot.
                for (int index = 0; index < this.itemHolders.size(); index++) {
                    if (index < this.users.size()) {
                        this.itemHolders.get(index).itemView.setVisibility(View.VISIBLE);
                        this.itemHolders.get(index).bind(this.users.get(index), callback);
                    } else {
                        this.itemHolders.get(index).itemView.setVisibility(View.INVISIBLE);
                    }
                }
                return;
            }
            // A null or empty row is hidden entirely.
            this.itemView.setVisibility(View.GONE);
        }
    }
}
