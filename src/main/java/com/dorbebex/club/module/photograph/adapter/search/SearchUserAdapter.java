/*
 * Binds user search results into rows showing the user name, group name, a VIP badge and an
 * avatar. A compact flag can cap the rows at 8 for a short preview.
 */
package com.dorbebex.club.module.photograph.adapter.search;

import android.widget.ImageView;

import com.dorbebex.club.R;
import com.dorbebex.club.base.base_recycler_adapter.BaseQuickAdapter;
import com.dorbebex.club.base.base_recycler_adapter.BaseViewHolder;
import com.dorbebex.club.module.photograph.db.bean.UserList;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.Nullable;

/**
 * 搜索用户
 */

public class SearchUserAdapter  extends BaseQuickAdapter<UserList.UsersBean,BaseViewHolder>{
    /**
     * When set, the list reports at most 8 items, fewer when the data holds fewer.
     */
    public boolean compact;

    public SearchUserAdapter(int layoutResId, @Nullable List<UserList.UsersBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserList.UsersBean item) {
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_group, item.getGroupname());
        // Only an isvgroup value of exactly 1 shows the badge. Any other value hides it, which
        // also clears a badge left on a recycled row.
        if(item.getIsvgroup()==1){
            helper.setVisible(R.id.ic_vip,true);
        }else{
            helper.setVisible(R.id.ic_vip,false);
        }
        ImageView imageView=helper.getView(R.id.iv_img);
        // The avatar loads through loadAvatar with the adapter's UI context tag.
        ImageLoadUtils.loadAvatar(getUIContextTag(), item.getAvatar(),imageView);
    }

    /**
     * Only stores the flag. The cap applies the next time the list asks getItemCount for its
     * count.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Compact mode reports at most 8 rows, fewer when the data holds fewer.
     */
    @Override
    public int getItemCount() {
        if (compact) {
            // Example: in compact mode 20 users report 8 and 3 users report 3, so rows past the
            // eighth are never bound.
            return Math.min(8, mData.size());
        }
        return mData.size();
    }
}
