/*
 * Redeclares onItemClick with the item typed as a PopupMenuItem, so lambdas get the window, the
 * item and its row position.
 */
package unnamed;

import com.dorbebex.club.module.forum.popup.BasePopupWindow;
import com.dorbebex.club.module.forum.popup.OnPopupItemSelectorListener;

/**
 * Told which row of a BasePopupWindow was clicked (an OnPopupItemSelectorListener of menu items).
 */
public interface OnPopupItemClickListener<T extends PopupMenuItem> extends OnPopupItemSelectorListener<T> {
    @Override
    void onItemClick(BasePopupWindow window, T item, int position);
}
