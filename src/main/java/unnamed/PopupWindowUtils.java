/*
 * Helpers that dismiss popups only while shown and that position a BasePopupWindow against its
 * anchor view before showing it. show keeps the popup inside the screen's right edge, showAtEnd
 * lines up the popup's right edge with the anchor's, and both show only while the anchor's window
 * token is alive.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.dorbebex.club.module.forum.popup.BasePopupWindow;

public class PopupWindowUtils {
    public static void dismissPopup(PopupWindow sourcePopup) {
        if (null != sourcePopup && sourcePopup.isShowing()) {
            sourcePopup.dismiss();
        }
    }

    public static void dismiss(ListPopupWindow sourcePopup) {
        dismissListPopup(sourcePopup);
    }

    public static void dismissListPopup(ListPopupWindow sourcePopup) {
        if (null != sourcePopup && sourcePopup.isShowing()) {
            sourcePopup.dismiss();
        }
    }

    public static void show(BasePopupWindow popupWindow, int yoffset, int padding) {
        int[] outCorrds = new int[2];
        View anchor = popupWindow.getAnchorView();
        anchor.getLocationInWindow(outCorrds);

        Rect mRect = new Rect();
        anchor.getLocalVisibleRect(mRect);

        // col is the anchor's horizontal center in window coordinates: its left x plus half its
        // visible width.
        int col = outCorrds[0] + Math.abs(mRect.left - mRect.right) / 2;
        int uhw = popupWindow.getWidth();
        int width = DensityUtils.getScreenWidth();
        // shift the popup left when it would run past the right edge of the screen
        if (col + uhw / 2 + padding > width) {
            // Worked case: screen 1080, anchor at x 900 with visible width 100 gives col 950;
            // popup 300 and padding 20 make 950+150+20 = 1120 > 1080, so the offset is
            // 1080-(900+300+20) = -140, moving the popup left.
            popupWindow.setHorizontalOffset(width - (outCorrds[0] + uhw + padding));
        }
        popupWindow.setVerticalOffset(yoffset);
        // Showing only when not already shown and the anchor's window token is alive keeps show
        // from being attempted against a detached window.
        if (!popupWindow.isShowing()) {
            if (null != popupWindow.getAnchorView()) {
                if (null != popupWindow.getAnchorView().getWindowToken()) {
                    if (popupWindow.getAnchorView().getWindowToken().isBinderAlive()) {
                        popupWindow.show();
                    }
                }
            }
        }
    }

    public static void showAtEnd(BasePopupWindow popupWindow, int yoffset, int padding) {
        int[] outCorrds = new int[2];
        View anchor = popupWindow.getAnchorView();
        anchor.getLocationInWindow(outCorrds);

        Rect mRect = new Rect();
        anchor.getLocalVisibleRect(mRect);

        int popupWindowWidth = popupWindow.getWidth();
        DensityUtils.getScreenWidth();
        // For example an anchor width of 400 and a popup width of 300 give an offset of 100.
        popupWindow.setHorizontalOffset(anchor.getMeasuredWidth() - popupWindowWidth);
        popupWindow.setVerticalOffset(yoffset);
        if (!popupWindow.isShowing()) {
            if (null != popupWindow.getAnchorView()) {
                if (null != popupWindow.getAnchorView().getWindowToken()) {
                    if (popupWindow.getAnchorView().getWindowToken().isBinderAlive()) {
                        popupWindow.show();
                    }
                }
            }
        }
    }
}
