/*
 * Lists the users who graded a post, under a header of grade columns. setRewardData copies users
 * and keys, stores the join count and calls updateData, and onDataUpdata then emits a head row, a
 * divider row and one row per user. The head holder shows each key's name and total, and the user
 * holder shows that user's count per key. Both show at most three columns, hide columns with no
 * key and reset their layout's weight sum to match the columns left visible. Clicks on a user row
 * or its avatar go to the BlogDetailView given to the constructor.
 */
package com.dorbebex.club.module.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.dorbebex.club.bean.forum.BlogGradeKey;
import com.dorbebex.club.bean.forum.BlogGradeUserInfo;
import com.dorbebex.club.bean.forum.UserInfo;
import com.dorbebex.club.module.forum.adapter.holder.EmptyDividerHolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickUtils;
import unnamed.ImageLoadUtils;
import unnamed.ListItem;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.BlogDetailView;
import unnamed.ViewTextUtils;

public class RewardUserAdapter extends BaseRecyclerAdapter<BlogGradeUserInfo> {
    /**
     * Matches the three-element view arrays in both holders; keys past the third are never shown.
     */
    public static final int COLUMN_COUNT = 3;

    /**
     * View types whose numbers match the literals in onDataUpdata, onBindViewHolder and
     * onCreateViewHolder.
     */
    public final int typeDivider = 1;

    public final int typeHead = 0;

    public final int typeUser = 2;

    public final BlogDetailView userClickListener;

    /**
     * Shown, formatted, in the head row.
     */
    public int joinCount;

    public final List<BlogGradeUserInfo> users = new ArrayList();

    public final List<BlogGradeKey> keys = new ArrayList();

    public Context context;

    public RewardUserAdapter(Context context, BlogDetailView userClickListener) {
        this.context = context;
        this.userClickListener = userClickListener;
    }

    /**
     * Null lists become empty; even with no users, the head and divider rows are still emitted,
     * and the head still binds because the keys field is never null.
     */
    public void setRewardData(List<BlogGradeUserInfo> list, List<BlogGradeKey> keys, int joinCount) {
        this.joinCount = joinCount;
        this.users.clear();
        if (list != null) {
            this.users.addAll(list);
        }
        this.keys.clear();
        if (keys != null) {
            this.keys.addAll(keys);
        }
        updateData();
    }

    /**
     * Head and divider rows come first, so user i sits at adapter position i + 2.
     */
    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public void onDataUpdata() {
        this.mDatas.add(new ListItem(0));
        this.mDatas.add(new ListItem(1));
        int count = this.users.size();
        for (int i = 0; i < count; i++) {
            BlogGradeUserInfo user = this.users.get(i);
            ListItem item = new ListItem(2);
            item.setData(user);
            this.mDatas.add(item);
        }
    }

    /**
     * Dispatches by view type; the divider only applies its background and carries no data, and
     * types other than 0 to 2 are ignored.
     */
    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public void onBindViewHolder(AbstractBaseViewHolder holder, int position) {
        holder.setTagUICallback(getTagUICallback());
        ListItem<BlogGradeUserInfo> item = getItemData(position);
        int viewType = getItemViewType(position);
        if (viewType != 0) {
            if (viewType != 1) {
                if (viewType == 2) {
                    ((RewardUserHolder) holder).bind(this.keys, item.getData(), this.userClickListener);
                    return;
                }
                return;
            }
            ((EmptyDividerHolder) holder).applyBackgroundDivider();
            return;
        }
        ((RewardHeadHolder) holder).bind(this.keys, this.joinCount);
    }

    /**
     * Any view type other than 0, 1 or 2 yields null.
     */
    @Override // com.dorbebex.club.base.base_recycler_adapter.BaseRecyclerAdapter
    public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RewardHeadHolder(parent);
        }
        if (viewType == 1) {
            return new EmptyDividerHolder(parent);
        }
        if (viewType != 2) {
            return null;
        }
        return new RewardUserHolder(parent);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.mDatas.size();
    }

    /**
     * User row with an avatar, a name, a VIP icon and three count columns laid out like the head's
     * columns.
     */
    public static class RewardUserHolder extends AbstractBaseViewHolder {
        public View[] columnViews = new View[3];
        public TextView[] countViews = new TextView[3];
        public BlogDetailView listener;
        public BlogGradeUserInfo user;
        /**
         * These initializers run after super(...) returns, so they read views from the already
         * inflated layout.
         */
        public View rootView = this.itemView;
        public ImageView avatar = ((ImageView) this.rootView.findViewById(R.id.iv_avatar));
        public View columnContainer = this.rootView.findViewById(R.id.user_column);
        public LinearLayout rootLayout = ((LinearLayout) this.rootView.findViewById(R.id.item_root));
        public TextView userName = ((TextView) this.rootView.findViewById(R.id.item_user));
        public ImageView vipIcon = ((ImageView) this.rootView.findViewById(R.id.iv_vip));
        /**
         * Builds a UserInfo carrying only the uid of the user most recently bound to this holder,
         * so a recycled holder reports its current user.
         */
        public ClickUtils.SingleClickListener clickListener = new ClickUtils.SingleClickListener() {

            @Override
            public void onSingleClick(View view) {
                if (RewardUserHolder.this.listener != null) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(RewardUserHolder.this.user.getUid());
                    RewardUserHolder.this.listener.onUserClick(userInfo);
                }
            }
        };

        public RewardUserHolder(ViewGroup parent) {
            super(parent, R.layout.item_reward_info);
            View rootView2 = this.itemView;
            for (int i = 0; i < this.columnViews.length; i++) {
                // Resolves ids named item_column_0 to item_column_2 and item_count_0 to
                // item_count_2 by name through ResourceUtils, so the layout must define all six.
                this.columnViews[i] = rootView2.findViewById(ResourceUtils.getResourceId("item_column_" + i, "id"));
                this.countViews[i] = ((TextView) rootView2.findViewById(ResourceUtils.getResourceId("item_count_" + i, "id")));
            }
        }

        public void bind(List<BlogGradeKey> keys, BlogGradeUserInfo user, BlogDetailView listener) {
            // Does nothing if keys or user is null, leaving the recycled view's previous content
            // in place.
            if (keys != null && user != null) {
                this.listener = listener;
                this.user = user;
                this.userName.setText(user.getUsername());
                this.vipIcon.setVisibility(ViewTextUtils.isEqualToOne(user.getIsVGroup()) ? View.VISIBLE : View.GONE);
                ImageLoadUtils.loadAvatar(getUIContextTag(), user.getAvatar(), this.avatar, true);
                this.avatar.setOnClickListener(this.clickListener);
                this.rootView.setOnClickListener(this.clickListener);
                // The sum starts from the user column's weight and grows by each visible column's
                // weight; if the user column has weight 2, each count column weight 1 and there
                // are two keys, the third column is hidden and the weight sum becomes 4, so the
                // visible views fill the row.
                float totalCount = ((LinearLayout.LayoutParams) this.columnContainer.getLayoutParams()).weight;
                int count = this.countViews.length;
                for (int i = 0; i < count; i++) {
                    BlogGradeKey key = null;
                    // Column i pairs with key i; when there are fewer keys than columns, the extra
                    // columns get no key and are hidden.
                    if (i < keys.size()) {
                        key = keys.get(i);
                    }
                    List<BlogGradeUserInfo.ID_NUM> numList = user.getScore();
                    if (key != null) {
                        int count2 = 0;
                        int j = 0;
                        while (true) {
                            if (j >= numList.size()) {
                                break;
                            }
                            BlogGradeUserInfo.ID_NUM id_num = numList.get(j);
                            // Takes the first score whose id equals the key's id; when no score
                            // matches, the count stays 0, and the num string is parsed with a
                            // fallback of 0.
                            if (key.getId() == id_num.getId()) {
                                count2 = StringUtils.parseIntOrDefault(id_num.getNum(), 0);
                                break;
                            }
                            j++;
                        }
                        // A count of zero or less shows "-" in a different color from a positive
                        // count, so a num of "5" shows 5 while a missing score shows "-".
                        String countString = count2 > 0 ? String.valueOf(count2) : "-";
                        this.countViews[i].setTextColor(ResourceUtils.getColor(count2 > 0 ? R.color.tc_dn_1a_8d : R.color.tc_dn_cc_ff));
                        this.countViews[i].setText(countString);
                        this.columnViews[i].setVisibility(View.VISIBLE);
                        totalCount += ((LinearLayout.LayoutParams) this.columnViews[i].getLayoutParams()).weight;
                    } else {
                        this.columnViews[i].setVisibility(View.GONE);
                    }
                }
                // Set after the loop so it covers only the columns made visible in this bind.
                this.rootLayout.setWeightSum(totalCount);
            }
        }
    }

    /**
     * Header row: the join count, then each key's name and total across up to three columns,
     * following the same column layout as the user rows.
     */
    public static class RewardHeadHolder extends AbstractBaseViewHolder {
        public View[] columnViews = new View[3];
        public TextView[] columnNames = new TextView[3];
        public TextView[] columnCounts = new TextView[3];
        public View headView = this.itemView;
        public View columnsContainer = this.headView.findViewById(R.id.column_users);
        public LinearLayout rootLayout = ((LinearLayout) this.headView.findViewById(R.id.ll_head_root));
        public TextView joinCountView = ((TextView) this.headView.findViewById(R.id.tv_join_count));

        public RewardHeadHolder(ViewGroup parent) {
            super(parent, R.layout.item_reward_head);
            View headView2 = this.itemView;
            for (int i = 0; i < this.columnViews.length; i++) {
                // Needs ids column_0 to column_2, tv_column_name_0 to tv_column_name_2 and
                // tv_count_0 to tv_count_2 in the layout.
                this.columnViews[i] = headView2.findViewById(ResourceUtils.getResourceId("column_" + i, "id"));
                this.columnNames[i] = ((TextView) headView2.findViewById(ResourceUtils.getResourceId("tv_column_name_" + i, "id")));
                this.columnCounts[i] = ((TextView) headView2.findViewById(ResourceUtils.getResourceId("tv_count_" + i, "id")));
            }
        }

        public void bind(List<BlogGradeKey> keys, int count) {
            // Without keys nothing is bound, not even the join count.
            if (keys != null) {
                this.joinCountView.setText(StringUtils.formatNumber(Integer.valueOf(count)));
                // Same weight bookkeeping as the user rows, starting from the users column's
                // weight, so the head's columns line up with those below when both are bound with
                // the same keys.
                float totalCount = ((LinearLayout.LayoutParams) this.columnsContainer.getLayoutParams()).weight;
                int names = this.columnNames.length;
                for (int i = 0; i < names; i++) {
                    BlogGradeKey key = null;
                    if (i < keys.size()) {
                        key = keys.get(i);
                    }
                    if (key != null) {
                        String name = key.getName();
                        int scoreCount = key.getTotal();
                        this.columnNames[i].setText(name);
                        this.columnCounts[i].setText(StringUtils.formatNumber(Integer.valueOf(scoreCount)));
                        this.columnViews[i].setVisibility(View.VISIBLE);
                        totalCount += ((LinearLayout.LayoutParams) this.columnViews[i].getLayoutParams()).weight;
                    } else {
                        this.columnViews[i].setVisibility(View.GONE);
                    }
                }
                this.rootLayout.setWeightSum(totalCount);
            }
        }
    }
}
