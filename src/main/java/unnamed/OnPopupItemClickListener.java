package unnamed;

import com.dorbebex.club.module.forum.popup.BasePopupWindow;

/**
 * Told which row of a BasePopupWindow was clicked.
 */
public interface OnPopupItemClickListener<T extends PopupMenuItem> {
    void onItemClick(BasePopupWindow window, T item, int position);
}
