/*
 * Gets the row's position together with its bean in one call.
 */
package unnamed;

import com.dorbebex.club.module.mine.bean.MineBlackListBean;

/** Hears the remove button of a black-list row. */
public interface OnItemDeleteListener {
    void onDelete(int position, MineBlackListBean item);
}
